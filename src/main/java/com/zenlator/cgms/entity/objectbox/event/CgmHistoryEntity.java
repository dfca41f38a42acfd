/*
 * ObjectBox entity for one CGM reading from a transmitter, indexed on most fields so it can be
 * looked up by device, sensor and event index, time, state and record markers. eventData holds the
 * reading; getHighOrLowGlucoseType classifies it against URGENT_LOW and the hypo and hyper values
 * in Constant, updateEventWarning stores that class as eventWarning, and getEventDescription turns
 * eventWarning back into text, so updateEventWarning has to run after eventData is set for the
 * text to match. updateRecordUUID derives a repeatable recordUuid from device id, serial,
 * sensorIndex and eventIndex.
 */
package com.zenlator.cgms.entity.objectbox.event;

import android.content.res.Resources;

import com.zenlator.cgms.R;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import com.zenlator.cgms.constants.Constant;

@Entity
public class CgmHistoryEntity implements EventEntity {
    @Id Long idx;
    @Index int state;
    @Index String id;
    @Index String deviceSn;
    @Index Date deviceTime;
    @Index int eventIndex;
    @Index int sensorIndex;
    @Index int dataStatus;
    @Index Long recordIndex;
    @Index int deleteStatus;
    @Index int eventType;
    /**
     * Boxed Float so a reading can be absent; each method here that reads it checks for null
     * before unboxing.
     */
    Float eventData;
    Float eventDataOrgin;
    float calFactor;
    float calOffset;
    @Index int eventWarning;
    @Index String deviceId;
    @Index int type;
    Long deviceTimeLong;
    @Index String authorizationId;
    @Index String recordUuid;
    Float rawData1;
    Float rawData2;
    Float rawData3;
    Float rawData4;
    Float rawData5;
    Float rawData6;
    Float rawData7;
    Float rawData8;
    Float rawData9;
    /**
     * transient: ObjectBox stores neither createTime nor language, so a record read back holds the
     * time it was created in memory, not when it was first made.
     */
    transient Date createTime = new Date();
    transient String language = "";

    public Long getIdx() {
        return idx;
    }

    public void setIdx(Long idx) {
        this.idx = idx;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public Date getDeviceTime() {
        return deviceTime;
    }

    public void setDeviceTime(Date deviceTime) {
        this.deviceTime = deviceTime;
    }

    public int getEventIndex() {
        return eventIndex;
    }

    public void setEventIndex(int eventIndex) {
        this.eventIndex = eventIndex;
    }

    public int getSensorIndex() {
        return sensorIndex;
    }

    public void setSensorIndex(int sensorIndex) {
        this.sensorIndex = sensorIndex;
    }

    public int getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(int dataStatus) {
        this.dataStatus = dataStatus;
    }

    public Long getRecordIndex() {
        return recordIndex;
    }

    public void setRecordIndex(Long recordIndex) {
        this.recordIndex = recordIndex;
    }

    public int getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(int deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public Float getEventData() {
        return eventData;
    }

    public void setEventData(Float eventData) {
        this.eventData = eventData;
    }

    public Float getEventDataOrgin() {
        return eventDataOrgin;
    }

    public void setEventDataOrgin(Float eventDataOrgin) {
        this.eventDataOrgin = eventDataOrgin;
    }

    public float getCalFactor() {
        return calFactor;
    }

    public void setCalFactor(float calFactor) {
        this.calFactor = calFactor;
    }

    public float getCalOffset() {
        return calOffset;
    }

    public void setCalOffset(float calOffset) {
        this.calOffset = calOffset;
    }

    public int getEventWarning() {
        return eventWarning;
    }

    public void setEventWarning(int eventWarning) {
        this.eventWarning = eventWarning;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getDeviceTimeLong() {
        return deviceTimeLong;
    }

    public void setDeviceTimeLong(Long deviceTimeLong) {
        this.deviceTimeLong = deviceTimeLong;
    }

    public String getAuthorizationId() {
        return authorizationId;
    }

    public void setAuthorizationId(String authorizationId) {
        this.authorizationId = authorizationId;
    }

    public String getRecordUuid() {
        return recordUuid;
    }

    public void setRecordUuid(String recordUuid) {
        this.recordUuid = recordUuid;
    }

    public Float getRawData1() {
        return rawData1;
    }

    public void setRawData1(Float rawData1) {
        this.rawData1 = rawData1;
    }

    public Float getRawData2() {
        return rawData2;
    }

    public void setRawData2(Float rawData2) {
        this.rawData2 = rawData2;
    }

    public Float getRawData3() {
        return rawData3;
    }

    public void setRawData3(Float rawData3) {
        this.rawData3 = rawData3;
    }

    public Float getRawData4() {
        return rawData4;
    }

    public void setRawData4(Float rawData4) {
        this.rawData4 = rawData4;
    }

    public Float getRawData5() {
        return rawData5;
    }

    public void setRawData5(Float rawData5) {
        this.rawData5 = rawData5;
    }

    public Float getRawData6() {
        return rawData6;
    }

    public void setRawData6(Float rawData6) {
        this.rawData6 = rawData6;
    }

    public Float getRawData7() {
        return rawData7;
    }

    public void setRawData7(Float rawData7) {
        this.rawData7 = rawData7;
    }

    public Float getRawData8() {
        return rawData8;
    }

    public void setRawData8(Float rawData8) {
        this.rawData8 = rawData8;
    }

    public Float getRawData9() {
        return rawData9;
    }

    public void setRawData9(Float rawData9) {
        this.rawData9 = rawData9;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * getTime and setTime map to deviceTime for EventEntity users; deviceTimeLong is a separate
     * field they do not touch.
     */
    public Date getTime() {
        return deviceTime;
    }

    public void setTime(Date time) {
        this.deviceTime = time;
    }

    /**
     * Reads only eventWarning, not eventData: 1 high, 2 low, 3 urgent low, anything else empty, so
     * it shows nothing until updateEventWarning or setEventWarning has filled it.
     */
    public String getEventDescription(Resources res) {
        switch (eventWarning) {
            case 1:
                return res.getString(R.string.Glucose_High);
            case 2:
                return res.getString(R.string.Glucose_Low);
            case 3:
                return res.getString(R.string.urgent_low_title);
            default:
                return "";
        }
    }

    public String getValueDescription(Resources res) {
        // Empty text for a missing reading, else one decimal in the device locale, e.g. 5.56 gives
        // 5.6.
        return eventData == null ? "" : String.format(Locale.getDefault(), "%.1f", eventData);
    }
    /** 1 low, 2 high, 3 urgent low, 0 in range (against the user's thresholds). */
    public int getHighOrLowGlucoseType() {
        // Order matters: the urgent test runs first, so 2.5 gives 3 though it is also under the
        // hypo value, while 3.0 is not under URGENT_LOW and falls through. With a hypo value of
        // 3.9, 3.5 gives 1; with a hyper value of 10.0, 12.4 gives 2 and 6.0 gives 0. The null
        // check keeps the comparisons from unboxing null.
        if (eventData == null) return 0;
        if (eventData < URGENT_LOW) return 3;
        if (eventData < Constant.INSTANCE.getHypo_value()) return 1;
        if (eventData > Constant.INSTANCE.getHyper_value()) return 2;
        return 0;
    }

    /**
     * True for any of the three classes, urgent low included.
     */
    public boolean isHighOrLowGlucose() {
        return getHighOrLowGlucoseType() != 0;
    }

    /** Marks the warning the reading raises: 1 high, 2 low, 3 urgent low. */
    public void updateEventWarning() {
        // Swaps the codes: class 2 (high) becomes warning 1 and class 1 (low) warning 2, matching
        // getEventDescription. An in-range or missing reading leaves eventWarning untouched, so a
        // warning set earlier stays.
        switch (getHighOrLowGlucoseType()) {
            case 2: eventWarning = 1; break;
            case 1: eventWarning = 2; break;
            case 3: eventWarning = 3; break;
            default: break;
        }
    }

    public void updateRecordUUID() {
        // Name-based (MD5, version 3) UUID of deviceId_deviceSn_sensorIndex_eventIndex with dashes
        // removed, giving 32 hex characters; the same four values always give the same id, e.g.
        // d1_S9_2_15. A null deviceId or deviceSn enters as the text null, and getBytes uses the
        // platform default charset.
        recordUuid = UUID.nameUUIDFromBytes((deviceId + "_" + deviceSn + "_" + sensorIndex + "_" + eventIndex)
                .getBytes()).toString().replace("-", "");
    }

    /**
     * Fixed threshold compared directly with eventData, independent of the user-set hypo and hyper
     * values.
     */
    private static final float URGENT_LOW = 3.0f;
}
