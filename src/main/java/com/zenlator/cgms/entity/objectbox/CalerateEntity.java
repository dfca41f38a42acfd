/*
 * ObjectBox entity for one calibration event: when it happened (calTime), the reference glucose
 * entered, and the factor, offset and sensor indexes around it. The class is a plain bean whose
 * getters and setters ObjectBox and other code use to read and fill each stored field. Through
 * EventEntity it presents calTime as the shared time via getTime and setTime, a fixed resource
 * string as its event text, and the reference glucose as its value text. The language field lives
 * only in memory.
 */
package com.zenlator.cgms.entity.objectbox;

import android.content.res.Resources;

import com.zenlator.cgms.R;
import com.zenlator.cgms.entity.objectbox.event.EventEntity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import java.util.Date;
import java.util.Locale;

@Entity
public class CalerateEntity implements EventEntity {
    /**
     * ObjectBox id; null on an object not yet put, and ObjectBox assigns it on the first put.
     */
    @Id Long idx;
    int state;
    String authorizationId;
    Date calTime;
    Date createTime;
    String id;
    String deviceId;
    Long recordIndex;
    int deleteStatus;
    String recordUuid;
    int sensorIndex;
    float referenceGlucose;
    int indexBeforeCal;
    int indexAfterCal;
    /**
     * calFactor and calOffset are kept as given; this class does no arithmetic with them.
     */
    float calFactor;
    float calOffset;
    /**
     * transient: ObjectBox does not store this field, so it holds only what was set on this
     * in-memory object.
     */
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

    public String getAuthorizationId() {
        return authorizationId;
    }

    public void setAuthorizationId(String authorizationId) {
        this.authorizationId = authorizationId;
    }

    public Date getCalTime() {
        return calTime;
    }

    public void setCalTime(Date calTime) {
        this.calTime = calTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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

    public String getRecordUuid() {
        return recordUuid;
    }

    public void setRecordUuid(String recordUuid) {
        this.recordUuid = recordUuid;
    }

    public int getSensorIndex() {
        return sensorIndex;
    }

    public void setSensorIndex(int sensorIndex) {
        this.sensorIndex = sensorIndex;
    }

    public float getReferenceGlucose() {
        return referenceGlucose;
    }

    public void setReferenceGlucose(float referenceGlucose) {
        this.referenceGlucose = referenceGlucose;
    }

    public int getIndexBeforeCal() {
        return indexBeforeCal;
    }

    public void setIndexBeforeCal(int indexBeforeCal) {
        this.indexBeforeCal = indexBeforeCal;
    }

    public int getIndexAfterCal() {
        return indexAfterCal;
    }

    public void setIndexAfterCal(int indexAfterCal) {
        this.indexAfterCal = indexAfterCal;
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

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * getTime and setTime are the EventEntity view of calTime; setting either changes the same
     * field.
     */
    public Date getTime() {
        return calTime;
    }

    public void setTime(Date time) {
        this.calTime = time;
    }

    /**
     * Always the same bg_calibrate text, whatever the record holds.
     */
    public String getEventDescription(Resources res) {
        return res.getString(R.string.bg_calibrate);
    }

    /**
     * One decimal in the device locale, so 5.56 shows as 5.6, or 5,6 where a comma is the decimal
     * mark.
     */
    public String getValueDescription(Resources res) {
        return String.format(Locale.getDefault(), "%.1f", referenceGlucose);
    }
}
