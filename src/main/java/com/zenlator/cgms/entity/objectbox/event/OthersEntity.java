/*
 * Stores a free-text note event in ObjectBox. It implements both EventEntity, so it appears among
 * the other event records, and EventActions, so it can give a one-line description like the detail
 * items do. A note has no separate event time: createTime doubles as the time behind getTime.
 * Every description method returns content, or an empty string when content is null.
 */
package com.zenlator.cgms.entity.objectbox.event;

import android.content.res.Resources;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;
import java.util.Date;
import java.util.UUID;

@Entity
public class OthersEntity implements EventEntity, EventActions {
    /**
     * ObjectBox primary key. It stays null until the store assigns a value on the first put.
     */
    @Id Long idx;
    @Index int state;
    @Index String id;
    @Index Long recordIndex;
    @Index int deleteStatus;
    @Index String recordUuid = UUID.randomUUID().toString(); // a new record gets its own, the sync key
    /**
     * Serves both as the creation time and as the event time, so changing it through setTime also
     * changes getCreateTime.
     */
    Date createTime;
    String content;
    /**
     * deleteFlag is a boxed Integer, so it can also be set to null, and it is kept apart from the
     * int deleteStatus.
     */
    Integer deleteFlag = 0; // a new note is listed (History lists deleteFlag 0)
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

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(Integer deleteFlag) {
        this.deleteFlag = deleteFlag;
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
     * Aliases createTime, because a note carries no other time field.
     */
    public Date getTime() {
        return createTime;
    }

    public void setTime(Date time) {
        this.createTime = time;
    }

    /**
     * Returns the note text, or an empty string when content is null.
     */
    public String getEventDescription(Resources res) {
        return content == null ? "" : content;
    }

    /**
     * A note has no value part, so this always returns an empty string.
     */
    public String getValueDescription(Resources res) {
        return "";
    }

    /**
     * Gives the same text as getEventDescription, so a note reads the same wherever EventActions
     * descriptions are joined.
     */
    @Override
    public String getEventDesc(String splitter) {
        return content == null ? "" : content;
    }

}
