// Stand-in for the maker's transmitter library (blecomm): one result of an operation (CgmOperation)
// with the answer's payload.
package com.zenlator.blecomm.entity;

import com.zenlator.blecomm.constant.CgmOperation;

import java.io.Serializable;

public class BleMessage implements Serializable {
    private final int operation;
    private final boolean success;
    private final byte[] data;

    public BleMessage(int operation) {
        this(operation, true, new byte[0]);
    }

    public BleMessage(int operation, boolean success, byte[] data) {
        this.operation = operation;
        this.success = success;
        this.data = data == null ? new byte[0] : data;
    }

    public int getOperation() {
        return operation;
    }

    public boolean isSuccess() {
        return success;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BleMessage{" + CgmOperation.getOperation(operation) + ", success=" + success + ", size=" + data.length + "}";
    }
}
