package com.zenlator.cgms.manager;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.zenlator.cgms.chart.dataset.BgDataSet;
import com.zenlator.cgms.chart.dataset.CalDataSet;
import com.zenlator.cgms.chart.dataset.GlucoseDataSet;
import com.zenlator.cgms.chart.uitl.XAxisUtils;
import com.zenlator.cgms.constants.Constant;
import com.zenlator.cgms.entity.objectbox.CalerateEntity;
import com.zenlator.cgms.entity.objectbox.event.BloodGlucoseEntity;
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity;
import com.zenlator.cgms.entity.objectbox.event.EventEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The chart data shared by the glucose charts: glucose line sets, calibration, BG and event points. */
public class ChartManager {
    private static final ChartManager instance = new ChartManager();
    /** A gap longer than this (in x units, hours) starts a new line set. */
    private static final float GAP = 0.5f;

    public final List<GlucoseDataSet> glucoseSets = new ArrayList<>();
    public final CalDataSet calSet = new CalDataSet();
    public final BgDataSet bgSet = new BgDataSet();
    public final ScatterDataSet eventSet = new ScatterDataSet(new ArrayList<>(), "event");
    private final LineDataSet currentGlucose = new GlucoseDataSet();
    private float granularity = 1f;
    private Function0<Unit> onUpdate;

    public static ChartManager instance() {
        return instance;
    }

    public float getLowerLimit() {
        return Constant.INSTANCE.getHypo_value();
    }

    public float getUpperLimit() {
        return Constant.INSTANCE.getHyper_value();
    }

    public Function0<Unit> getOnUpdate() {
        return onUpdate;
    }

    public void setOnUpdate(Function0<Unit> onUpdate) {
        this.onUpdate = onUpdate;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setGranularity(long hours) {
        granularity = hours;
    }

    public List<GlucoseDataSet> getGlucoseSets() {
        return glucoseSets;
    }

    public LineDataSet getCurrentGlucose() {
        return currentGlucose;
    }

    public void setCurrentGlucose(Date time, Float glucose) {
        currentGlucose.clear();
        if (time != null && glucose != null) {
            currentGlucose.addEntry(new Entry(XAxisUtils.INSTANCE.dateToX(time), glucose));
        }
    }

    public void clearCurrentGlucose() {
        currentGlucose.clear();
    }

    /** Merges the glucose readings into the sets by time (a reading at a time already held replaces it), earlier days too. */
    public synchronized void updateGlucoseSets(List<CgmHistoryEntity> histories) {
        TreeMap<Float, Entry> points = new TreeMap<>();
        for (GlucoseDataSet set : glucoseSets) {
            for (int i = 0; i < set.getEntryCount(); i++) points.put(set.getEntryForIndex(i).getX(), set.getEntryForIndex(i));
        }
        for (CgmHistoryEntity history : histories) {
            if (history.getEventData() == null || history.getDeviceTime() == null) continue;
            // Glucose readings only (types 7, 8 not marked -1), as the app's other glucose filters.
            if ((history.getEventType() != 7 && history.getEventType() != 8) || history.getEventWarning() == -1) continue;
            float x = XAxisUtils.INSTANCE.dateToX(history.getDeviceTime());
            points.put(x, new Entry(x, history.getEventData()));
        }
        List<GlucoseDataSet> sets = new ArrayList<>();
        GlucoseDataSet last = null;
        for (Entry entry : points.values()) {
            if (last == null || entry.getX() - last.getXMax() > GAP) {
                last = new GlucoseDataSet();
                sets.add(last);
            }
            last.addEntry(entry);
        }
        glucoseSets.clear();
        glucoseSets.addAll(sets);
    }

    public synchronized void clearGlucoseSets() {
        glucoseSets.clear();
    }

    public void initCalSet(List<CalerateEntity> cals) {
        calSet.clear();
        for (CalerateEntity cal : cals) {
            if (cal.getCalTime() == null) continue;
            calSet.addEntry(new Entry(XAxisUtils.INSTANCE.dateToX(cal.getCalTime()), cal.getReferenceGlucose()));
        }
    }

    public void initBgSet(List<BloodGlucoseEntity> bgs) {
        bgSet.clear();
        updateBgSet(bgs);
    }

    public void updateBgSet(List<BloodGlucoseEntity> bgs) {
        for (BloodGlucoseEntity bg : bgs) {
            if (bg.getTestTime() == null) continue;
            bgSet.addEntry(new Entry(XAxisUtils.INSTANCE.dateToX(bg.getTestTime()), bg.getBloodGlucose()));
        }
    }

    public void initIconSet(List<? extends EventEntity> events) {
        eventSet.clear();
        updateIconSet(events);
    }

    public void updateIconSet(List<? extends EventEntity> events) {
        for (EventEntity event : events) {
            if (event.getTime() == null) continue;
            eventSet.addEntry(new Entry(XAxisUtils.INSTANCE.dateToX(event.getTime()), getLowerLimit()));
        }
    }

    public void clearEventSets() {
        eventSet.clear();
    }

    public void clearAllEvent() {
        eventSet.clear();
        bgSet.clear();
        calSet.clear();
    }
}
