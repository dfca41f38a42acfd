// Stand-in for the maker's transmitter library (blecomm): the radio link an app adapter implements
// (scan, connect, write) and reports back through (scan answers, adverts, link state, data).
package com.zenlator.blecomm;

public abstract class BleAdapter {
    protected static BleAdapter instance;
    private Listener listener;
    private int discoverTimeoutSeconds = 20;

    public static BleAdapter getInstance() {
        return instance;
    }

    /** What the adapter reports; BleController listens. */
    public interface Listener {
        void onScanRespond(String mac, int rssi, byte[] data);

        void onAdvertise(String mac, int rssi, byte[] data);

        void onConnectSuccess();

        void onConnectFailure();

        void onDisconnected();

        void onReceiveData(byte[] data);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public int getDiscoverTimeoutSeconds() {
        return discoverTimeoutSeconds;
    }

    public void setDiscoverTimeoutSeconds(int discoverTimeoutSeconds) {
        this.discoverTimeoutSeconds = discoverTimeoutSeconds;
    }

    public abstract void executeStartScan();

    public abstract void executeStopScan();

    public abstract boolean isReadyToConnect(String mac);

    public abstract void executeConnect(String mac);

    public abstract void executeDisconnect();

    public abstract void executeWrite(byte[] data);

    protected void onScanRespond(String mac, int rssi, byte[] data) {
        if (listener != null) listener.onScanRespond(mac, rssi, data);
    }

    protected void onAdvertise(String mac, int rssi, byte[] data) {
        if (listener != null) listener.onAdvertise(mac, rssi, data);
    }

    protected void onConnectSuccess() {
        if (listener != null) listener.onConnectSuccess();
    }

    protected void onConnectFailure() {
        if (listener != null) listener.onConnectFailure();
    }

    protected void onDisconnected() {
        if (listener != null) listener.onDisconnected();
    }

    protected void onReceiveData(byte[] data) {
        if (listener != null) listener.onReceiveData(data);
    }
}
