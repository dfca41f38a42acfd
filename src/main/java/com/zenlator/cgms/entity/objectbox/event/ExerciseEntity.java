/*
 * Stores one exercise event in ObjectBox and fills the EventEntity contract: sync keys, owner,
 * state, and startTime as the event's time. The exercises of a record live in relList. ObjectBox
 * writes that list to a single String column through ExerciseDetailEntity, acting as the
 * converter, and reads it back the same way. getEventDescription joins each exercise's own
 * description, and getValueDescription shows the duration. Both return an empty string rather than
 * null when there is nothing to show.
 */
package com.zenlator.cgms.entity.objectbox.event;

import android.content.res.Resources;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;
import java.util.List;

@Entity
public class ExerciseEntity implements EventEntity {
    Date createTime;
    /**
     * ObjectBox primary key. It stays null on a new object, and the store assigns a value when the
     * object is first put.
     */
    @Id Long idx;
    @Index int state;
    @Index String id;
    @Index Long recordIndex;
    @Index int deleteStatus;
    @Index String recordUuid = UUID.randomUUID().toString(); // a new record gets its own, the sync key
    @Index Date startTime;
    Integer duration;
    Integer intensity;
    boolean isPreset;
    /**
     * Starts as an empty list so a new record never has a null relList. setRelList can still store
     * null, which getEventDescription checks for.
     */
    @Convert(converter = ExerciseDetailEntity.class, dbType = String.class) List<ExerciseDetailEntity> relList = new ArrayList<>();
    @Index String authorizationId;
    String language;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getIntensity() {
        return intensity;
    }

    public void setIntensity(Integer intensity) {
        this.intensity = intensity;
    }

    public boolean isPreset() {
        return isPreset;
    }

    public void setPreset(boolean isPreset) {
        this.isPreset = isPreset;
    }

    public List<ExerciseDetailEntity> getRelList() {
        return relList;
    }

    public void setRelList(List<ExerciseDetailEntity> relList) {
        this.relList = relList;
    }

    public String getAuthorizationId() {
        return authorizationId;
    }

    public void setAuthorizationId(String authorizationId) {
        this.authorizationId = authorizationId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * getTime and setTime read and write startTime, so code that handles any EventEntity sorts and
     * edits exercises by their start time.
     */
    public Date getTime() {
        return startTime;
    }

    public void setTime(Date time) {
        this.startTime = time;
    }

    /**
     * Joins each exercise's getEventDesc(null) with ", " between items, adding the separator only
     * once something has been appended; for two details described as "a" and "b" the result is "a,
     * b". A null or empty relList gives an empty string, because an exercise has no name field to
     * fall back on.
     */
    public String getEventDescription(Resources res) {
        if (relList != null && !relList.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (EventActions item : relList) {
                if (sb.length() > 0) sb.append(", ");
                sb.append(item.getEventDesc(null));
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * Returns the duration as decimal text, for example 45 gives "45", and a null duration gives
     * an empty string.
     */
    public String getValueDescription(Resources res) {
        return duration == null ? "" : duration.toString();
    }
}
