package com.zenlator.cgms.entity;

import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity;

/**
 * A transmitter advert as CgmParser decodes it: device time (seconds), state, primary flag, the
 * current glucose and the newest record; receivedTime (seconds) is set when the phone takes it.
 */
public class BroadcastEntity {
    private long datetime;
    private int state;
    private int primary;
    private float glucose;
    private CgmHistoryEntity cgmHistory;
    private long receivedTime;

    public long getDatetime() { return datetime; }
    public void setDatetime(long datetime) { this.datetime = datetime; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public int getPrimary() { return primary; }
    public void setPrimary(int primary) { this.primary = primary; }
    public float getGlucose() { return glucose; }
    public void setGlucose(float glucose) { this.glucose = glucose; }
    public CgmHistoryEntity getCgmHistory() { return cgmHistory; }
    public void setCgmHistory(CgmHistoryEntity cgmHistory) { this.cgmHistory = cgmHistory; }
    public long getReceivedTime() { return receivedTime; }
    public void setReceivedTime(long receivedTime) { this.receivedTime = receivedTime; }

    @Override
    public String toString() {
        return "BroadcastEntity{datetime=" + datetime + ", state=" + state + ", primary=" + primary
                + ", glucose=" + glucose + ", cgmHistory=" + cgmHistory + ", receivedTime=" + receivedTime + "}";
    }
}
