/*
 * ObjectBox entity for one meal: its time, remark, total carbohydrate, moment type and a list of
 * foods stored as one JSON string through DietDetailEntity. As an EventEntity it exposes mealTime
 * as the time, the foods or else the remark as event text, and the carbohydrate as value text.
 * Unlike the other event entities here, language is a stored field, not transient.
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
public class DietEntity implements EventEntity {
    /**
     * ObjectBox id: null until the first put assigns it.
     */
    @Id Long idx;
    @Index int state;
    @Index String id;
    @Index Date createTime;
    @Index Long recordIndex;
    @Index int deleteStatus;
    @Index Date mealTime;
    @Index String recordUuid = UUID.randomUUID().toString(); // a new record gets its own, the sync key
    String mealRemark;
    /**
     * Boxed so a meal can have no carbohydrate figure; getValueDescription then shows empty text.
     */
    Integer carbohydrate;
    boolean isPreset;
    /**
     * Converted to and from a JSON string on each put and get; ObjectBox builds the converter from
     * DietDetailEntity's no-argument constructor, which Kotlin generates because every parameter
     * has a default. Starts empty, but setRelList can set null, which getEventDescription handles.
     */
    @Convert(converter = DietDetailEntity.class, dbType = String.class) List<DietDetailEntity> relList = new ArrayList<>();
    int momentType;
    @Index String authorizationId;
    String language;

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

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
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

    public Date getMealTime() {
        return mealTime;
    }

    public void setMealTime(Date mealTime) {
        this.mealTime = mealTime;
    }

    public String getRecordUuid() {
        return recordUuid;
    }

    public void setRecordUuid(String recordUuid) {
        this.recordUuid = recordUuid;
    }

    public String getMealRemark() {
        return mealRemark;
    }

    public void setMealRemark(String mealRemark) {
        this.mealRemark = mealRemark;
    }

    public Integer getCarbohydrate() {
        return carbohydrate;
    }

    public void setCarbohydrate(Integer carbohydrate) {
        this.carbohydrate = carbohydrate;
    }

    public boolean isPreset() {
        return isPreset;
    }

    public void setPreset(boolean isPreset) {
        this.isPreset = isPreset;
    }

    public List<DietDetailEntity> getRelList() {
        return relList;
    }

    public void setRelList(List<DietDetailEntity> relList) {
        this.relList = relList;
    }

    public int getMomentType() {
        return momentType;
    }

    public void setMomentType(int momentType) {
        this.momentType = momentType;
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

    public Date getTime() {
        return mealTime;
    }

    public void setTime(Date time) {
        this.mealTime = time;
    }

    /**
     * Foods win over the remark: two foods give text such as Rice 150g, Egg 1pc from each item's
     * getEventDesc; only an empty or null list falls back to the remark, and a null remark gives
     * empty text.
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
        return mealRemark == null ? "" : mealRemark;
    }

    public String getValueDescription(Resources res) {
        // Plain integer text, e.g. 45, with no unit.
        return carbohydrate == null ? "" : carbohydrate.toString();
    }
}
