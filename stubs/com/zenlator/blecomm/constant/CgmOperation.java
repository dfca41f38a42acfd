// Stand-in for the maker's transmitter library (blecomm): operation codes of BleMessage, also the
// command codes of the byte protocol (see CgmParser).
package com.zenlator.blecomm.constant;

public final class CgmOperation {
    public static final int DISCOVER = 1;
    public static final int CONNECT = 2;
    public static final int DISCONNECT = 3;
    public static final int PAIR = 4;
    public static final int UNPAIR = 5;
    public static final int BOND = 6;
    public static final int GET_HISTORIES = 9;
    public static final int GET_FULL_HISTORIES = 10;
    public static final int SET_NEW_SENSOR = 11;
    public static final int SET_DATETIME = 12;
    public static final int CALIBRATION = 17;
    public static final int GET_DEVICE_INFO = 0x1000;
    public static final int GET_DEFAULT_PARAM = 0x130D;
    public static final int SET_DEFAULT_PARAM = 0x130E;

    private CgmOperation() {
    }

    public static String getOperation(int operation) {
        switch (operation) {
            case DISCOVER: return "DISCOVER";
            case CONNECT: return "CONNECT";
            case DISCONNECT: return "DISCONNECT";
            case PAIR: return "PAIR";
            case UNPAIR: return "UNPAIR";
            case BOND: return "BOND";
            case GET_HISTORIES: return "GET_HISTORIES";
            case GET_FULL_HISTORIES: return "GET_FULL_HISTORIES";
            case SET_NEW_SENSOR: return "SET_NEW_SENSOR";
            case SET_DATETIME: return "SET_DATETIME";
            case CALIBRATION: return "CALIBRATION";
            case GET_DEVICE_INFO: return "GET_DEVICE_INFO";
            case GET_DEFAULT_PARAM: return "GET_DEFAULT_PARAM";
            case SET_DEFAULT_PARAM: return "SET_DEFAULT_PARAM";
            default: return "UNKNOWN_" + operation;
        }
    }
}
