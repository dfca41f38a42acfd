package com.zenlator.cgms.dfu;

import com.zenlator.cgms.CgmsApplication;
import com.zenlator.cgms.entity.DeviceUpdateRecord;

import io.objectbox.Box;

/** Records of transmitter updates/operations, kept in ObjectBox. */
public class RecordManager {
    private static final RecordManager instance = new RecordManager();
    private static Box<DeviceUpdateRecord> recordBox;
    private DeviceUpdateRecord updateRecord;

    public static RecordManager getInstance() {
        return instance;
    }

    public static synchronized Box<DeviceUpdateRecord> getRecordBox() {
        if (recordBox == null) {
            recordBox = CgmsApplication.boxStore.boxFor(DeviceUpdateRecord.class);
        }
        return recordBox;
    }

    public DeviceUpdateRecord getUpdateRecord() {
        return updateRecord;
    }

    public RecordManager result(String result) {
        if (updateRecord != null) updateRecord.setResult(result);
        return this;
    }

    public RecordManager ota1(int ota1) {
        if (updateRecord != null) updateRecord.setOta1(ota1);
        return this;
    }

    /** Companion-style access used from Java. */
    public static final class Companion {
        public static RecordManager getInstance() {
            return instance;
        }
    }
}
