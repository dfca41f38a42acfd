package com.zenlator.cgms.dfu;

import com.zenlator.cgms.CgmsApplication;
import com.zenlator.cgms.entity.DeviceUpdateRecord;

import io.objectbox.Box;

/** Records of transmitter updates/operations, kept in ObjectBox. */
public class RecordManager {
    private static final RecordManager instance = new RecordManager();
    private static Box<DeviceUpdateRecord> recordBox;

    public static RecordManager getInstance() {
        return instance;
    }

    public static synchronized Box<DeviceUpdateRecord> getRecordBox() {
        if (recordBox == null) {
            recordBox = CgmsApplication.boxStore.boxFor(DeviceUpdateRecord.class);
        }
        return recordBox;
    }
}
