/*
 * ObjectBox entity for one blood glucose test: testTime, a tag index and the measured value, with
 * authorizationId, state, recordIndex, deleteStatus, recordUuid and testTime indexed for lookups.
 * As an EventEntity it exposes testTime through getTime and setTime, a fixed resource string as
 * event text and the value with one decimal. getTagText turns the tag index into a label from the
 * bg_test_tag string array.
 */
package com.zenlator.cgms.entity.objectbox.event;

import android.content.res.Resources;

import com.zenlator.cgms.R;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;
import java.util.Date;
import java.util.Locale;

@Entity
public class BloodGlucoseEntity implements EventEntity {
    @Index String authorizationId;
    Date createTime;
    @Id Long idx;
    @Index int state;
    @Index Long recordIndex;
    @Index int deleteStatus;
    @Index String recordUuid;
    String id;
    @Index Date testTime;
    int testTag;
    float bloodGlucose;
    /**
     * transient: not stored by ObjectBox, so only the in-memory object carries it.
     */
    transient String language = "";

    public String getAuthorizationId() {
        return authorizationId;
    }

    public void setAuthorizationId(String authorizationId) {
        this.authorizationId = authorizationId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getTestTime() {
        return testTime;
    }

    public void setTestTime(Date testTime) {
        this.testTime = testTime;
    }

    public int getTestTag() {
        return testTag;
    }

    public void setTestTag(int testTag) {
        this.testTag = testTag;
    }

    public float getBloodGlucose() {
        return bloodGlucose;
    }

    public void setBloodGlucose(float bloodGlucose) {
        this.bloodGlucose = bloodGlucose;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Date getTime() {
        return testTime;
    }

    public void setTime(Date time) {
        this.testTime = time;
    }

    public String getEventDescription(Resources res) {
        return res.getString(R.string.bg_event);
    }

    /**
     * One decimal in the device locale, e.g. 7.04 gives 7.0, or 7,0 in a comma-decimal locale.
     */
    public String getValueDescription(Resources res) {
        return String.format(Locale.getDefault(), "%.1f", bloodGlucose);
    }

    /**
     * testTag indexes the array; a negative or too large tag, such as 5 with a four-entry array,
     * gives an empty label instead of an exception.
     */
    public String getTagText(Resources res) {
        String[] tags = res.getStringArray(R.array.bg_test_tag);
        return testTag >= 0 && testTag < tags.length ? tags[testTag] : "";
    }

}
