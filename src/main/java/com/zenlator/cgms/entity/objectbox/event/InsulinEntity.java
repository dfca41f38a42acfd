/*
 * Stores one insulin event in ObjectBox and fills the EventEntity contract, with injectionTime as
 * the event's time. A record can carry several insulins in relList, stored as one String column
 * through InsulinDetailEntity as the converter. It can also carry a single insulinName and
 * insulinDosage. getEventDescription prefers the list and falls back to insulinName, while
 * getValueDescription shows only insulinDosage and never the quantities in the list.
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
public class InsulinEntity implements EventEntity {
    Date createTime;
    /**
     * ObjectBox primary key. It stays null on a new object until the store assigns a value on the
     * first put.
     */
    @Id Long idx;
    @Index int state;
    @Index String id;
    @Index Long recordIndex;
    @Index int deleteStatus;
    /**
     * injectionTime is indexed and backs getTime, so time-range queries on insulin events can use
     * the index.
     */
    @Index Date injectionTime;
    @Index String insulinName;
    @Index String recordUuid = UUID.randomUUID().toString(); // a new record gets its own, the sync key
    Float insulinDosage;
    boolean isPreset;
    @Index String authorizationId;
    /**
     * Starts as an empty list, so only an explicit setRelList(null) leaves it null;
     * getEventDescription handles both cases.
     */
    @Convert(converter = InsulinDetailEntity.class, dbType = String.class) List<InsulinDetailEntity> relList = new ArrayList<>();
    int momentType;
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

    public Date getInjectionTime() {
        return injectionTime;
    }

    public void setInjectionTime(Date injectionTime) {
        this.injectionTime = injectionTime;
    }

    public String getInsulinName() {
        return insulinName;
    }

    public void setInsulinName(String insulinName) {
        this.insulinName = insulinName;
    }

    public String getRecordUuid() {
        return recordUuid;
    }

    public void setRecordUuid(String recordUuid) {
        this.recordUuid = recordUuid;
    }

    public Float getInsulinDosage() {
        return insulinDosage;
    }

    public void setInsulinDosage(Float insulinDosage) {
        this.insulinDosage = insulinDosage;
    }

    public boolean isPreset() {
        return isPreset;
    }

    public void setPreset(boolean isPreset) {
        this.isPreset = isPreset;
    }

    public String getAuthorizationId() {
        return authorizationId;
    }

    public void setAuthorizationId(String authorizationId) {
        this.authorizationId = authorizationId;
    }

    public List<InsulinDetailEntity> getRelList() {
        return relList;
    }

    public void setRelList(List<InsulinDetailEntity> relList) {
        this.relList = relList;
    }

    public int getMomentType() {
        return momentType;
    }

    public void setMomentType(int momentType) {
        this.momentType = momentType;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * getTime and setTime map onto injectionTime, so generic EventEntity code moves the injection
     * time itself.
     */
    public Date getTime() {
        return injectionTime;
    }

    public void setTime(Date time) {
        this.injectionTime = time;
    }

    /**
     * With a non-empty relList, joins each insulin's getEventDesc(null) with ", ", so descriptions
     * "a" and "b" give "a, b". insulinName is used only when the list is null or empty, and a null
     * name gives an empty string. When both are set, the filled list hides insulinName.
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
        return insulinName == null ? "" : insulinName;
    }

    /**
     * Uses Float.toString, so a dose of 4.5f shows as "4.5" and 10f as "10.0", while a null dose
     * gives an empty string. Doses inside relList are not added in here.
     */
    public String getValueDescription(Resources res) {
        return insulinDosage == null ? "" : insulinDosage.toString();
    }
}
