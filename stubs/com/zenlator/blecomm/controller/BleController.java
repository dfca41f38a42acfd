// Stand-in for the maker's transmitter library (blecomm): owns the adapter's single link and routes
// scan answers, adverts, link state and data to the CgmController they belong to.
package com.zenlator.blecomm.controller;

import com.zenlator.blecomm.BleAdapter;
import com.zenlator.blecomm.parser.CgmParser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BleController {
    private static final List<CgmController> controllers = new CopyOnWriteArrayList<>();
    private static BleAdapter bleAdapter;
    private static CgmController linked;

    private static final BleAdapter.Listener listener = new BleAdapter.Listener() {
        @Override
        public void onScanRespond(String mac, int rssi, byte[] data) {
            String sn = CgmParser.getSn(data);
            for (CgmController c : controllers) {
                if (sn != null && c.isDiscovering() && sn.equalsIgnoreCase(c.getSn())) c.onDiscovered(mac, data);
            }
        }

        @Override
        public void onAdvertise(String mac, int rssi, byte[] data) {
            String sn = CgmParser.getSn(data);
            for (CgmController c : controllers) {
                if (sn != null && c.isRegistered() && !c.isPairing() && sn.equalsIgnoreCase(c.getSn())) {
                    c.onAdvertise(mac, data);
                }
            }
        }

        @Override
        public void onConnectSuccess() {
            if (linked != null) linked.onConnected();
        }

        @Override
        public void onConnectFailure() {
            CgmController c = linked;
            linked = null;
            if (c != null) c.onConnectFailure();
        }

        @Override
        public void onDisconnected() {
            CgmController c = linked;
            linked = null;
            if (c != null) c.onDisconnected();
        }

        @Override
        public void onReceiveData(byte[] data) {
            if (linked != null) linked.onReceive(data);
        }
    };

    private BleController() {
    }

    public static void setBleAdapter(BleAdapter adapter) {
        bleAdapter = adapter;
        if (adapter != null) adapter.setListener(listener);
    }

    public static BleAdapter getBleAdapter() {
        return bleAdapter;
    }

    static void add(CgmController controller) {
        if (!controllers.contains(controller)) controllers.add(controller);
    }

    static void startScan() {
        if (bleAdapter != null) bleAdapter.executeStartScan();
    }

    /** Starts linking to the controller's device; false when the link is busy or the device unseen. */
    static boolean connect(CgmController controller) {
        if (linked == controller) return true;
        if (linked != null || bleAdapter == null || controller.getMac() == null
                || !bleAdapter.isReadyToConnect(controller.getMac())) {
            return false;
        }
        linked = controller;
        bleAdapter.executeConnect(controller.getMac());
        return true;
    }

    static void write(CgmController controller, byte[] frame) {
        if (linked == controller && bleAdapter != null) bleAdapter.executeWrite(frame);
    }

    static void disconnect(CgmController controller) {
        if (linked == controller && bleAdapter != null) bleAdapter.executeDisconnect();
    }
}
