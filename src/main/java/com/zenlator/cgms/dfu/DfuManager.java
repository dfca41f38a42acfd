/*
 * Starts a Nordic DFU firmware update for a Bluetooth device and turns the DFU library's callbacks
 * into one 0..60 progress stream plus OTA flags. startDfuService launches the transfer, and
 * registerDfuProgressListener must be called with a context before the inner listener receives
 * events; unregister removes it. The listener reports milestones to the OnProgressChangeListener
 * the caller set. On completion, abort or error it clears the OTA-updating flag and marks DFU as
 * finished in OperationManager. The isDfuModeEnable flag carries state between callbacks and
 * decides how errors are handled.
 */
package com.zenlator.cgms.dfu;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zenlator.cgms.util.LogUtils;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

public class DfuManager {

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that happen once.
     */
    private static class Holder {
        private static final DfuManager INSTANCE = new DfuManager();
    }

    /**
     * True once the DFU process has started on the device; reset when a new connection attempt
     * begins, and read by onError.
     */
    private boolean isDfuModeEnable;

    public static final int NORMAL_OPERATION = 1;
    public static final int ABNORMAL_OPERATION = 2;
    public static final int ABNORMAL_OPERATION_RECOVERY = 3;
    /**
     * Always zero, so updateProgress forwards progress unchanged.
     */
    public final int mProgress = 0;

    public static DfuManager getInstance() {
        return Holder.INSTANCE;
    }

    private DfuManager() {
    }

    public void startDfuService(Context context, String macAddress, String deviceName, String firmwarePath) {

        // The DFU service posts notifications, and on API 26 and above their channel must exist
        // first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DfuServiceInitiator.createDfuNotificationChannel(context);
        }
        final DfuServiceInitiator starter = new DfuServiceInitiator(macAddress)
                .setDeviceName(deviceName)
                .setKeepBond(false);

        // Firmware comes from a ZIP file path rather than a URI, and the bond is not kept after
        // the update.
        starter.setZip(null, firmwarePath);
        // Runs the update in AidexDfuService; results arrive later through dfuProgressListener,
        // not from this call.
        starter.start(context, AidexDfuService.class);
    }

    private OnProgressChangeListener progressChangeListener;

    public void setOnProgressChangeListener(OnProgressChangeListener progressChangeListener) {
        this.progressChangeListener = progressChangeListener;
    }

    /**
     * Lets other code push a status and progress to the same listener; nothing is sent when no
     * listener is set.
     */
    public void updateProgress(int status, int progess) {
        if (progressChangeListener != null) {
            progressChangeListener.onStateChange(status, progess + mProgress);
        }
    }

    /**
     * Without this registration none of the callbacks below run, so no progress is reported.
     */
    public void registerDfuProgressListener(Context context) {
        DfuServiceListenerHelper.registerProgressListener(context, dfuProgressListener);
    }

    public void unregisterDfuProgressListener(Context context) {
        DfuServiceListenerHelper.unregisterProgressListener(context, dfuProgressListener);

    }

    /**
     * Forwards DFU service events to the progress listener and updates the OTA state.
     */
    private final DfuProgressListener dfuProgressListener = new DfuProgressListenerAdapter() {
        @Override
        public void onDeviceConnecting(final String deviceAddress) {
            LogUtils.eAiDex("DfuManager onDeviceConnecting");
            // A fresh connection means DFU mode is not yet known to be active, so a later error is
            // handled at once.
            isDfuModeEnable = false;
        }

        @Override
        public void onDeviceConnected(final String deviceAddress) {
            super.onDeviceConnected(deviceAddress);
            LogUtils.eAiDex("DfuManager onDeviceConnected");
            if (progressChangeListener != null)
                progressChangeListener.onStateChange(NORMAL_OPERATION, 5);
        }

        @Override
        public void onDfuProcessStarting(final String deviceAddress) {
            LogUtils.eAiDex("DfuManager onDfuProcessStarting");
        }

        @Override
        public void onDfuProcessStarted(final String deviceAddress) {
            super.onDfuProcessStarted(deviceAddress);
            LogUtils.eAiDex("DfuManager onDfuProcessStarted");
            if (progressChangeListener != null)
                progressChangeListener.onStateChange(NORMAL_OPERATION, 10);
            isDfuModeEnable = true;
        }

        @Override
        public void onEnablingDfuMode(final String deviceAddress) {
            super.onEnablingDfuMode(deviceAddress);
            LogUtils.eAiDex("DfuManager onEnablingDfuMode");
        }

        @Override
        public void onProgressChanged(final String deviceAddress, final int percent, final float speed,
                                      final float avgSpeed, final int currentPart, final int partsTotal) {
            // Worked example for the mapping below: percent 50 gives 50/100*40+10 = 30 and percent
            // 100 gives 50, with the int cast truncating any fraction.
            super.onProgressChanged(deviceAddress, percent, speed,
                    avgSpeed, currentPart, partsTotal);
            // Map transfer percent into the 10..50 range of the overall progress
            if (progressChangeListener != null)
                progressChangeListener.onStateChange(NORMAL_OPERATION, (int) (percent / 100f * 40f + 10f));
        }

        @Override
        public void onFirmwareValidating(final String deviceAddress) {
            super.onFirmwareValidating(deviceAddress);

            LogUtils.eAiDex("DfuManager onFirmwareValidating");

        }

        @Override
        public void onDeviceDisconnecting(final String deviceAddress) {
            super.onDeviceDisconnecting(deviceAddress);
            LogUtils.eAiDex("DfuManager onDeviceDisconnecting");

        }

        @Override
        public void onDeviceDisconnected(final String deviceAddress) {
            super.onDeviceDisconnected(deviceAddress);
            LogUtils.eAiDex("DfuManager onDeviceDisconnected");
            // A disconnect after the transfer is reported as 55, between the transfer range and
            // the completion value.
            if (progressChangeListener != null)
                progressChangeListener.onStateChange(NORMAL_OPERATION, 55);
        }

        @Override
        public void onDfuCompleted(final String deviceAddress) {
            super.onDfuCompleted(deviceAddress);
            LogUtils.eAiDex("DfuManager onDfuCompleted");
            // Records the OTA1 outcome and sets the post-DFU flags before reporting the final 60.
            RecordManager.Companion.getInstance().result("OTA1:成功").ota1(1);
            OperationManager.INSTANCE.setAfterDfuComplete(true);
            OperationManager.INSTANCE.setOtaUpdating(false);
            if (progressChangeListener != null)
                progressChangeListener.onStateChange(NORMAL_OPERATION, 60);
        }

        @Override
        public void onDfuAborted(final String deviceAddress) {
            super.onDfuAborted(deviceAddress);
            LogUtils.eAiDex("DfuManager onDfuAborted");
            // An abort clears the same flags as completion but sends no progress update.
            OperationManager.INSTANCE.setOtaUpdating(false);
            OperationManager.INSTANCE.setAfterDfuComplete(true);
        }

        @Override
        public void onError(final String deviceAddress, final int error, final int errorType, final String message) {
            super.onError(deviceAddress, error, errorType, message);
            Log.e("DfuManager", "onError");

            // If the error came after DFU started, the flags are cleared only after 150 seconds on
            // the main looper; otherwise they are cleared at once.
            if (isDfuModeEnable) {
                LogUtils.eAiDex("OTA出错----DFU模式已开启---->开启2分半计时");
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    OperationManager.INSTANCE.setOtaUpdating(false);
                    OperationManager.INSTANCE.setAfterDfuComplete(true);
                }, 150 * 1000);
            } else {
                LogUtils.eAiDex("OTA出错----DFU模式未开启?---->继续后续流程");
                OperationManager.INSTANCE.setOtaUpdating(false);
                OperationManager.INSTANCE.setAfterDfuComplete(true);

            }

        }

    };
}
