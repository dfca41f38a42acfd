// Stand-in for com.vise.baseble (BLE library, not served): link state of one device.
package com.vise.baseble.callback;

import com.vise.baseble.core.DeviceMirror;
import com.vise.baseble.exception.BleException;

public interface IConnectCallback {
    void onConnectSuccess(DeviceMirror deviceMirror);

    void onConnectFailure(BleException exception);

    /** isActive: the phone closed the link itself. */
    void onDisconnect(boolean isActive);

    /** The stack reported a GATT error status (133) while linking. */
    void onConnectError();
}
