/*
 * Stores one medication event in ObjectBox and fills the EventEntity contract, with takenTime as
 * the event's time. Several medicines can sit in relList, stored as one String column through
 * MedicationDetailEntity as the converter, next to a single medicineName and medicineDosage.
 * getEventDescription uses the list first and falls back to medicineName. getValueDescription
 * reports only medicineDosage.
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
public class MedicationEntity implements EventEntity {
    Date createTime;
    /**
     * ObjectBox primary key. It is null on a new object and gets its value when the object is
     * first put.
     */
    @Id Long idx;
    @Index int state;
    @Index String id;
    @Index Long recordIndex;
    @Index int deleteStatus;
    @Index String recordUuid = UUID.randomUUID().toString(); // a new record gets its own, the sync key
    /**
     * takenTime has no index, unlike the event times of the exercise and insulin records. It still
     * serves as this record's time through getTime.
     */
    Date takenTime;
    @Index String medicineName;
    Float medicineDosage;
    boolean isPreset;
    /**
     * Starts as an empty list so new records do not hold null. A later setRelList(null) is still
     * handled by getEventDescription.
     */
    @Convert(converter = MedicationDetailEntity.class, dbType = String.class) List<MedicationDetailEntity> relList = new ArrayList<>();
    int momentType;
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

    public Date getTakenTime() {
        return takenTime;
    }

    public void setTakenTime(Date takenTime) {
        this.takenTime = takenTime;
    }

    public String getMedicineName() {
        return medicineName;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    public Float getMedicineDosage() {
        return medicineDosage;
    }

    public void setMedicineDosage(Float medicineDosage) {
        this.medicineDosage = medicineDosage;
    }

    public boolean isPreset() {
        return isPreset;
    }

    public void setPreset(boolean isPreset) {
        this.isPreset = isPreset;
    }

    public List<MedicationDetailEntity> getRelList() {
        return relList;
    }

    public void setRelList(List<MedicationDetailEntity> relList) {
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

    /**
     * getTime and setTime alias takenTime, so generic EventEntity code edits the moment the
     * medicine was taken.
     */
    public Date getTime() {
        return takenTime;
    }

    public void setTime(Date time) {
        this.takenTime = time;
    }

    /**
     * A non-empty relList wins: each medicine's getEventDesc(null) is joined with ", ", so "a" and
     * "b" give "a, b". Only a null or empty list falls back to medicineName, and a null name
     * yields an empty string.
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
        return medicineName == null ? "" : medicineName;
    }

    /**
     * Float.toString formatting applies, so 0.5f shows as "0.5" and 2f as "2.0". A null dosage
     * yields an empty string, and quantities in relList are not included.
     */
    public String getValueDescription(Resources res) {
        return medicineDosage == null ? "" : medicineDosage.toString();
    }
}
