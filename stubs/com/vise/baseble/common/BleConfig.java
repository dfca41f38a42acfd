// Stand-in for com.vise.baseble (BLE library, not served): timeouts and retries of scans and links.
package com.vise.baseble.common;

public class BleConfig {
    private int scanTimeout = 20000;
    private int connectTimeout = 10000;
    private int operateTimeout = 5000;
    private int connectRetryCount = 3;
    private int connectRetryInterval = 1000;
    private int operateRetryCount = 3;
    private int operateRetryInterval = 1000;
    private int maxConnectCount = 5;

    public int getScanTimeout() { return scanTimeout; }
    public int getConnectTimeout() { return connectTimeout; }
    public int getOperateTimeout() { return operateTimeout; }
    public int getConnectRetryCount() { return connectRetryCount; }
    public int getConnectRetryInterval() { return connectRetryInterval; }
    public int getOperateRetryCount() { return operateRetryCount; }
    public int getOperateRetryInterval() { return operateRetryInterval; }
    public int getMaxConnectCount() { return maxConnectCount; }

    public BleConfig setScanTimeout(int scanTimeout) { this.scanTimeout = scanTimeout; return this; }
    public BleConfig setConnectTimeout(int connectTimeout) { this.connectTimeout = connectTimeout; return this; }
    public BleConfig setOperateTimeout(int operateTimeout) { this.operateTimeout = operateTimeout; return this; }
    public BleConfig setConnectRetryCount(int connectRetryCount) { this.connectRetryCount = connectRetryCount; return this; }
    public BleConfig setConnectRetryInterval(int connectRetryInterval) { this.connectRetryInterval = connectRetryInterval; return this; }
    public BleConfig setOperateRetryCount(int operateRetryCount) { this.operateRetryCount = operateRetryCount; return this; }
    public BleConfig setOperateRetryInterval(int operateRetryInterval) { this.operateRetryInterval = operateRetryInterval; return this; }
    public BleConfig setMaxConnectCount(int maxConnectCount) { this.maxConnectCount = maxConnectCount; return this; }
}
