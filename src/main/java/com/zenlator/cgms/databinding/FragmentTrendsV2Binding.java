/*
 * Wraps one inflated trends screen layout and hands callers a typed, final reference to each of
 * its named views. The static inflate overloads inflate the layout resource and pass its root to
 * bind. bind looks up every required descendant by ID in a fixed order and stops at the first one
 * absent. If all lookups succeed, the private constructor stores the root and each view in public
 * final fields, and the binding never changes after that. If one is absent, bind throws and names
 * the missing ID, so no half-filled binding can be returned.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlator.cgms.R;
import com.zenlator.cgms.fragment.trends.ExpandableGrid;
import com.zenlator.cgms.fragment.trends.LbgiCursorView;
import com.zenlator.cgms.fragment.trends.MultiChart;
import com.zenlator.cgms.fragment.trends.PieChartView;
import com.zenlator.cgms.widget.chart.TrendsChart;

public final class FragmentTrendsV2Binding implements ViewBinding {
    /**
     * Top of the inflated layout, returned by getRoot. It is the same object bind received, cast
     * to LinearLayout, so the layout's outermost element must be a LinearLayout or bind fails with
     * a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field below holds the view that bind found for the matching ID. Fields are final
     * and set once in the constructor, so a binding keeps pointing at the same views for its whole
     * life.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final TrendsChart chart;

    /**
     * Declared with the custom chart type, so the view at this ID must be a MultiChart or a
     * subclass. A view of another class fails the cast inside bind rather than being reported as
     * missing.
     */
    @NonNull
    public final MultiChart chartMulti;

    @NonNull
    public final ConstraintLayout clCoverTime;

    @NonNull
    public final LbgiCursorView cursorView;

    @NonNull
    public final TextView descHigh;

    @NonNull
    public final TextView descLow;

    @NonNull
    public final TextView descNormal;

    @NonNull
    public final ExpandableGrid expandableGrid;

    /**
     * The five Guideline fields come from separate lookups. bind needs each one to be present,
     * even though a Guideline only positions its siblings inside a ConstraintLayout.
     */
    @NonNull
    public final Guideline guideLineEnd;

    @NonNull
    public final Guideline guideLineOne;

    @NonNull
    public final Guideline guideLineStart;

    @NonNull
    public final Guideline guideLineThree;

    @NonNull
    public final Guideline guideLineTwo;

    @NonNull
    public final TextView highPercent;

    /**
     * Typed as NestedScrollView, so callers can use its scrolling methods directly without
     * casting.
     */
    @NonNull
    public final NestedScrollView homeScroll;

    @NonNull
    public final ImageView ivGenerationAgp;

    @NonNull
    public final ImageView ivGlucoseTrends;

    @NonNull
    public final ImageView ivHemoglobinTrends;

    @NonNull
    public final ImageView ivHighTrends;

    @NonNull
    public final ImageView ivLowTrends;

    @NonNull
    public final ConstraintLayout layoutActionbar;

    @NonNull
    public final LinearLayout llEhba1c;

    @NonNull
    public final LinearLayout llHigh;

    @NonNull
    public final LinearLayout llLow;

    @NonNull
    public final LinearLayout llMbg;

    @NonNull
    public final LinearLayout llMiddleAGP;

    @NonNull
    public final LinearLayout llMulti;

    @NonNull
    public final LinearLayout llNormal;

    /**
     * Held as a ConstraintLayout, not a LinearLayout. The field's type, not its name, decides what
     * the view at this ID must be.
     */
    @NonNull
    public final ConstraintLayout llPieChartDetail;

    @NonNull
    public final LinearLayout llScroll;

    @NonNull
    public final LinearLayout llTrends;

    @NonNull
    public final TextView lowPercent;

    @NonNull
    public final TextView normalPercent;

    @NonNull
    public final PieChartView pieChart;

    /**
     * Held as a LinearLayout. bind's lookup for this ID assigns to a LinearLayout local, so a view
     * of any other layout class at this ID fails.
     */
    @NonNull
    public final LinearLayout rlDateSpace;

    @NonNull
    public final RelativeLayout rlPieChart;

    @NonNull
    public final TextView timeBegin;

    @NonNull
    public final TextView timeEnd;

    @NonNull
    public final TextView timeSeparate;

    @NonNull
    public final TextView trendHemoglobin;

    /**
     * The only text field typed as AppCompatTextView. A plain TextView at this ID fails the cast
     * in bind, while the other TextView fields accept any TextView subclass.
     */
    @NonNull
    public final AppCompatTextView tvAverage;

    @NonNull
    public final TextView tvCoverTimePercent;

    @NonNull
    public final TextView tvCoverTimeTitle;

    @NonNull
    public final TextView tvCoverTimeValue;

    @NonNull
    public final TextView tvGlucoseAverage;

    @NonNull
    public final TextView tvMonitorTimesTitle;

    @NonNull
    public final TextView tvMonitorTimesValue;

    @NonNull
    public final TextView tvTrendsTitle;

    @NonNull
    public final TextView tvUnit;

    @NonNull
    public final TextView txtEmptyPies;

    @NonNull
    public final TextView txtTitleAgp;

    @NonNull
    public final TextView txtTitleGlucose;

    @NonNull
    public final TextView txtTitleLBGI;

    @NonNull
    public final TextView txtTitleMulti;

    @NonNull
    public final TextView txtTitleTir;

    @NonNull
    public final TextView txtUnitPercent;

    /**
     * Private, so bind is the only way a binding is built, and every argument has already passed
     * its null check. Many parameters share the type TextView or LinearLayout. Swapping two of
     * them at the call site still compiles but wires fields to the wrong views, so the order must
     * match the call in bind exactly.
     */
    private FragmentTrendsV2Binding(@NonNull LinearLayout rootView, @NonNull Barrier barrier,
            @NonNull TrendsChart chart, @NonNull MultiChart chartMulti,
            @NonNull ConstraintLayout clCoverTime, @NonNull LbgiCursorView cursorView,
            @NonNull TextView descHigh, @NonNull TextView descLow, @NonNull TextView descNormal,
            @NonNull ExpandableGrid expandableGrid, @NonNull Guideline guideLineEnd,
            @NonNull Guideline guideLineOne, @NonNull Guideline guideLineStart,
            @NonNull Guideline guideLineThree, @NonNull Guideline guideLineTwo,
            @NonNull TextView highPercent, @NonNull NestedScrollView homeScroll,
            @NonNull ImageView ivGenerationAgp, @NonNull ImageView ivGlucoseTrends,
            @NonNull ImageView ivHemoglobinTrends, @NonNull ImageView ivHighTrends,
            @NonNull ImageView ivLowTrends, @NonNull ConstraintLayout layoutActionbar,
            @NonNull LinearLayout llEhba1c, @NonNull LinearLayout llHigh,
            @NonNull LinearLayout llLow, @NonNull LinearLayout llMbg,
            @NonNull LinearLayout llMiddleAGP, @NonNull LinearLayout llMulti,
            @NonNull LinearLayout llNormal, @NonNull ConstraintLayout llPieChartDetail,
            @NonNull LinearLayout llScroll, @NonNull LinearLayout llTrends,
            @NonNull TextView lowPercent, @NonNull TextView normalPercent,
            @NonNull PieChartView pieChart, @NonNull LinearLayout rlDateSpace,
            @NonNull RelativeLayout rlPieChart, @NonNull TextView timeBegin,
            @NonNull TextView timeEnd, @NonNull TextView timeSeparate,
            @NonNull TextView trendHemoglobin, @NonNull AppCompatTextView tvAverage,
            @NonNull TextView tvCoverTimePercent, @NonNull TextView tvCoverTimeTitle,
            @NonNull TextView tvCoverTimeValue, @NonNull TextView tvGlucoseAverage,
            @NonNull TextView tvMonitorTimesTitle, @NonNull TextView tvMonitorTimesValue,
            @NonNull TextView tvTrendsTitle, @NonNull TextView tvUnit,
            @NonNull TextView txtEmptyPies, @NonNull TextView txtTitleAgp,
            @NonNull TextView txtTitleGlucose, @NonNull TextView txtTitleLBGI,
            @NonNull TextView txtTitleMulti, @NonNull TextView txtTitleTir,
            @NonNull TextView txtUnitPercent) {
        // Plain field stores with no checks of their own. Non-null values are ensured by bind,
        // which returns before this point if any lookup fails.
        this.rootView = rootView;
        this.barrier = barrier;
        this.chart = chart;
        this.chartMulti = chartMulti;
        this.clCoverTime = clCoverTime;
        this.cursorView = cursorView;
        this.descHigh = descHigh;
        this.descLow = descLow;
        this.descNormal = descNormal;
        this.expandableGrid = expandableGrid;
        this.guideLineEnd = guideLineEnd;
        this.guideLineOne = guideLineOne;
        this.guideLineStart = guideLineStart;
        this.guideLineThree = guideLineThree;
        this.guideLineTwo = guideLineTwo;
        this.highPercent = highPercent;
        this.homeScroll = homeScroll;
        this.ivGenerationAgp = ivGenerationAgp;
        this.ivGlucoseTrends = ivGlucoseTrends;
        this.ivHemoglobinTrends = ivHemoglobinTrends;
        this.ivHighTrends = ivHighTrends;
        this.ivLowTrends = ivLowTrends;
        this.layoutActionbar = layoutActionbar;
        this.llEhba1c = llEhba1c;
        this.llHigh = llHigh;
        this.llLow = llLow;
        this.llMbg = llMbg;
        this.llMiddleAGP = llMiddleAGP;
        this.llMulti = llMulti;
        this.llNormal = llNormal;
        this.llPieChartDetail = llPieChartDetail;
        this.llScroll = llScroll;
        this.llTrends = llTrends;
        this.lowPercent = lowPercent;
        this.normalPercent = normalPercent;
        this.pieChart = pieChart;
        this.rlDateSpace = rlDateSpace;
        this.rlPieChart = rlPieChart;
        this.timeBegin = timeBegin;
        this.timeEnd = timeEnd;
        this.timeSeparate = timeSeparate;
        this.trendHemoglobin = trendHemoglobin;
        this.tvAverage = tvAverage;
        this.tvCoverTimePercent = tvCoverTimePercent;
        this.tvCoverTimeTitle = tvCoverTimeTitle;
        this.tvCoverTimeValue = tvCoverTimeValue;
        this.tvGlucoseAverage = tvGlucoseAverage;
        this.tvMonitorTimesTitle = tvMonitorTimesTitle;
        this.tvMonitorTimesValue = tvMonitorTimesValue;
        this.tvTrendsTitle = tvTrendsTitle;
        this.tvUnit = tvUnit;
        this.txtEmptyPies = txtEmptyPies;
        this.txtTitleAgp = txtTitleAgp;
        this.txtTitleGlucose = txtTitleGlucose;
        this.txtTitleLBGI = txtTitleLBGI;
        this.txtTitleMulti = txtTitleMulti;
        this.txtTitleTir = txtTitleTir;
        this.txtUnitPercent = txtUnitPercent;
    }

    /**
     * Part of the ViewBinding contract. Callers use this view as the content to show, for example
     * as the value returned from a fragment's view-creation callback.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the root given to bind, not a copy, so layout changes made through it show up in
        // the live hierarchy.
        return rootView;
    }

    /**
     * Convenience form with no parent. The root is inflated without parent layout params and is
     * not attached anywhere. The caller must add getRoot() to a container itself.
     */
    @NonNull
    public static FragmentTrendsV2Binding inflate(@NonNull LayoutInflater inflater) {
        // Passing null with false is the only combination that works here. A true flag would reach
        // parent.addView in the other overload with a null parent.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the code calls addView on it.
     * When it is false, parent may be null, and then only serves to shape the root's layout
     * params.
     */
    @NonNull
    public static FragmentTrendsV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, even when the caller asked to attach.
        // LayoutInflater then returns the layout's own root rather than the parent. bind needs
        // that root, since it casts it to LinearLayout and searches under it.
        View root = inflater.inflate(R.layout.fragment_trends_v2, parent, false);
        // Attaching happens here instead of inside inflate. The view passed to bind is therefore
        // the layout root in both cases, while attaching still gives the parent the child it
        // expects.
        if (attachToParent) {
            // addView runs before bind. If a required view is missing, the root is already in the
            // parent when bind throws, and stays there unless the caller removes it.
            parent.addView(root);
        }
        // Every inflate path ends in bind, so inflated and already-existing view trees are checked
        // by the same ID rules.
        return bind(root);
    }

    /**
     * Works on any view tree, not only one made by inflate, provided its root is a LinearLayout
     * and it holds every required ID. Returns a complete binding or throws. It never returns null.
     */
    @NonNull
    public static FragmentTrendsV2Binding bind(@NonNull View rootView) {
        // Each lookup records its ID first so that a missing view can be reported by name.
        int id;
        // Labeled block used as an early exit. Each failed lookup breaks out with id still holding
        // the ID that was not found. A full run returns from inside the block, so the lines after
        // it run only on failure.
        missingId: {
            // Lookups run in field order, and the first null ends the search. If both this ID and
            // the chart ID were missing, the exception would name only this one. Reordering the
            // lookups changes which missing view gets reported.
            id = R.id.barrier;
            // findChildViewById searches the descendants of rootView, not rootView itself. An ID
            // placed only on the root element would be reported as missing.
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            // This ID and several below come from com.zenlator.cgms.lumi.mmol.R, while others
            // come from com.zenlator.cgms.R. A lookup matches only a view carrying the exact
            // integer from the class named on its line. Moving an ID to the other R class changes
            // which view is found, or whether one is found at all.
            id = com.zenlator.cgms.lumi.mmol.R.id.chart;
            // The target type comes from the local variable through the generic return. A view
            // found under this ID that is not a TrendsChart throws ClassCastException at this
            // assignment instead of breaking to the missing-ID report.
            TrendsChart chart = ViewBindings.findChildViewById(rootView, id);
            if (chart == null) {
                break missingId;
            }

            id = com.zenlator.cgms.lumi.mmol.R.id.chart_multi;
            MultiChart chartMulti = ViewBindings.findChildViewById(rootView, id);
            if (chartMulti == null) {
                break missingId;
            }

            // Taken from the app's own R class, unlike the chart lookups just above, so it must
            // match the integer that class assigns to this name.
            id = R.id.clCoverTime;
            ConstraintLayout clCoverTime = ViewBindings.findChildViewById(rootView, id);
            if (clCoverTime == null) {
                break missingId;
            }

            id = com.zenlator.cgms.lumi.mmol.R.id.cursor_view;
            LbgiCursorView cursorView = ViewBindings.findChildViewById(rootView, id);
            if (cursorView == null) {
                break missingId;
            }

            id = com.zenlator.cgms.lumi.mmol.R.id.desc_high;
            TextView descHigh = ViewBindings.findChildViewById(rootView, id);
            if (descHigh == null) {
                break missingId;
            }

            id = com.zenlator.cgms.lumi.mmol.R.id.desc_low;
            TextView descLow = ViewBindings.findChildViewById(rootView, id);
            if (descLow == null) {
                break missingId;
            }

            id = com.zenlator.cgms.lumi.mmol.R.id.desc_normal;
            TextView descNormal = ViewBindings.findChildViewById(rootView, id);
            if (descNormal == null) {
                break missingId;
            }

            id = com.zenlator.cgms.lumi.mmol.R.id.expandable_grid;
            ExpandableGrid expandableGrid = ViewBindings.findChildViewById(rootView, id);
            if (expandableGrid == null) {
                break missingId;
            }

            // First of five Guideline lookups. Removing a guideline from the layout while keeping
            // its field makes every bind of this layout throw, even if nothing else uses that
            // guideline.
            id = R.id.guide_line_end;
            Guideline guideLineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guideLineEnd == null) {
                break missingId;
            }

            id = R.id.guide_line_one;
            Guideline guideLineOne = ViewBindings.findChildViewById(rootView, id);
            if (guideLineOne == null) {
                break missingId;
            }

            id = R.id.guide_line_start;
            Guideline guideLineStart = ViewBindings.findChildViewById(rootView, id);
            if (guideLineStart == null) {
                break missingId;
            }

            id = R.id.guide_line_three;
            Guideline guideLineThree = ViewBindings.findChildViewById(rootView, id);
            if (guideLineThree == null) {
                break missingId;
            }

            id = R.id.guide_line_two;
            Guideline guideLineTwo = ViewBindings.findChildViewById(rootView, id);
            if (guideLineTwo == null) {
                break missingId;
            }

            id = com.zenlator.cgms.lumi.mmol.R.id.high_percent;
            TextView highPercent = ViewBindings.findChildViewById(rootView, id);
            if (highPercent == null) {
                break missingId;
            }

            // The scroll container is looked up like any other descendant. Views nested inside it
            // are still found, because the search covers the whole subtree below the root.
            id = R.id.home_scroll;
            NestedScrollView homeScroll = ViewBindings.findChildViewById(rootView, id);
            if (homeScroll == null) {
                break missingId;
            }

            id = com.zenlator.cgms.lumi.mmol.R.id.iv_generation_agp;
            ImageView ivGenerationAgp = ViewBindings.findChildViewById(rootView, id);
            if (ivGenerationAgp == null) {
                break missingId;
            }

            id = com.zenlator.cgms.lumi.mmol.R.id.iv_glucose_trends;
            ImageView ivGlucoseTrends = ViewBindings.findChildViewById(rootView, id);
            if (ivGlucoseTrends == null) {
                break missingId;
            }

            id = com.zenlator.cgms.lumi.mmol.R.id.iv_hemoglobin_trends;
            ImageView ivHemoglobinTrends = ViewBindings.findChildViewById(rootView, id);
            if (ivHemoglobinTrends == null) {
                break missingId;
            }

            id = com.zenlator.cgms.lumi.mmol.R.id.iv_high_trends;
            ImageView ivHighTrends = ViewBindings.findChildViewById(rootView, id);
            if (ivHighTrends == null) {
                break missingId;
            }

            id = com.zenlator.cgms.lumi.mmol.R.id.iv_low_trends;
            ImageView ivLowTrends = ViewBindings.findChildViewById(rootView, id);
            if (ivLowTrends == null) {
                break missingId;
            }

            id = com.zenlator.cgms.lumi.mmol.R.id.layout_actionbar;
            ConstraintLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
            if (layoutActionbar == null) {
                break missingId;
            }

            // The same null check repeats for every ID. Making a view optional would need this
            // check removed and the field and constructor parameter annotated @Nullable together.
            id = R.id.ll_ehba1c;
            LinearLayout llEhba1c = ViewBindings.findChildViewById(rootView, id);
            if (llEhba1c == null) {
                break missingId;
            }

            id = R.id.ll_high;
            LinearLayout llHigh = ViewBindings.findChildViewById(rootView, id);
            if (llHigh == null) {
                break missingId;
            }

            id = R.id.ll_low;
            LinearLayout llLow = ViewBindings.findChildViewById(rootView, id);
            if (llLow == null) {
                break missingId;
            }

            id = R.id.ll_mbg;
            LinearLayout llMbg = ViewBindings.findChildViewById(rootView, id);
            if (llMbg == null) {
                break missingId;
            }

            id = R.id.llMiddleAGP;
            LinearLayout llMiddleAGP = ViewBindings.findChildViewById(rootView, id);
            if (llMiddleAGP == null) {
                break missingId;
            }

            id = R.id.ll_multi;
            LinearLayout llMulti = ViewBindings.findChildViewById(rootView, id);
            if (llMulti == null) {
                break missingId;
            }

            id = R.id.ll_normal;
            LinearLayout llNormal = ViewBindings.findChildViewById(rootView, id);
            if (llNormal == null) {
                break missingId;
            }

            // The local is a ConstraintLayout to match the field. The view carrying this ID in the
            // layout must be a ConstraintLayout or a subclass of it.
            id = R.id.ll_pie_chart_detail;
            ConstraintLayout llPieChartDetail = ViewBindings.findChildViewById(rootView, id);
            if (llPieChartDetail == null) {
                break missingId;
            }

            id = R.id.ll_scroll;
            LinearLayout llScroll = ViewBindings.findChildViewById(rootView, id);
            if (llScroll == null) {
                break missingId;
            }

            id = R.id.ll_trends;
            LinearLayout llTrends = ViewBindings.findChildViewById(rootView, id);
            if (llTrends == null) {
                break missingId;
            }

            id = com.zenlator.cgms.lumi.mmol.R.id.low_percent;
            TextView lowPercent = ViewBindings.findChildViewById(rootView, id);
            if (lowPercent == null) {
                break missingId;
            }

            id = com.zenlator.cgms.lumi.mmol.R.id.normal_percent;
            TextView normalPercent = ViewBindings.findChildViewById(rootView, id);
            if (normalPercent == null) {
                break missingId;
            }

            id = com.zenlator.cgms.lumi.mmol.R.id.pie_chart;
            PieChartView pieChart = ViewBindings.findChildViewById(rootView, id);
            if (pieChart == null) {
                break missingId;
            }

            // Assigned to a LinearLayout local, so the layout element with this ID must be a
            // LinearLayout whatever its name suggests.
            id = com.zenlator.cgms.lumi.mmol.R.id.rl_date_space;
            LinearLayout rlDateSpace = ViewBindings.findChildViewById(rootView, id);
            if (rlDateSpace == null) {
                break missingId;
            }

            id = R.id.rl_pie_chart;
            RelativeLayout rlPieChart = ViewBindings.findChildViewById(rootView, id);
            if (rlPieChart == null) {
                break missingId;
            }

            id = com.zenlator.cgms.lumi.mmol.R.id.time_begin;
            TextView timeBegin = ViewBindings.findChildViewById(rootView, id);
            if (timeBegin == null) {
                break missingId;
            }

            id = com.zenlator.cgms.lumi.mmol.R.id.time_end;
            TextView timeEnd = ViewBindings.findChildViewById(rootView, id);
            if (timeEnd == null) {
                break missingId;
            }

            id = R.id.time_separate;
            TextView timeSeparate = ViewBindings.findChildViewById(rootView, id);
            if (timeSeparate == null) {
                break missingId;
            }

            id = com.zenlator.cgms.lumi.mmol.R.id.trend_hemoglobin;
            TextView trendHemoglobin = ViewBindings.findChildViewById(rootView, id);
            if (trendHemoglobin == null) {
                break missingId;
            }

            // The stricter AppCompatTextView type is checked here. A platform TextView at this ID
            // throws ClassCastException on this line, before its null check is reached.
            id = com.zenlator.cgms.lumi.mmol.R.id.tv_average;
            AppCompatTextView tvAverage = ViewBindings.findChildViewById(rootView, id);
            if (tvAverage == null) {
                break missingId;
            }

            id = R.id.tv_cover_time_percent;
            TextView tvCoverTimePercent = ViewBindings.findChildViewById(rootView, id);
            if (tvCoverTimePercent == null) {
                break missingId;
            }

            id = R.id.tv_cover_time_title;
            TextView tvCoverTimeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCoverTimeTitle == null) {
                break missingId;
            }

            id = com.zenlator.cgms.lumi.mmol.R.id.tv_cover_time_value;
            TextView tvCoverTimeValue = ViewBindings.findChildViewById(rootView, id);
            if (tvCoverTimeValue == null) {
                break missingId;
            }

            id = com.zenlator.cgms.lumi.mmol.R.id.tv_glucose_average;
            TextView tvGlucoseAverage = ViewBindings.findChildViewById(rootView, id);
            if (tvGlucoseAverage == null) {
                break missingId;
            }

            id = R.id.tv_monitor_times_title;
            TextView tvMonitorTimesTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMonitorTimesTitle == null) {
                break missingId;
            }

            id = com.zenlator.cgms.lumi.mmol.R.id.tv_monitor_times_value;
            TextView tvMonitorTimesValue = ViewBindings.findChildViewById(rootView, id);
            if (tvMonitorTimesValue == null) {
                break missingId;
            }

            // Lookups continue in field order to the end. A missing view late in the list is
            // reported only after every earlier lookup has succeeded.
            id = com.zenlator.cgms.lumi.mmol.R.id.tv_trends_title;
            TextView tvTrendsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTrendsTitle == null) {
                break missingId;
            }

            id = com.zenlator.cgms.lumi.mmol.R.id.tv_unit;
            TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvUnit == null) {
                break missingId;
            }

            id = com.zenlator.cgms.lumi.mmol.R.id.txt_empty_pies;
            TextView txtEmptyPies = ViewBindings.findChildViewById(rootView, id);
            if (txtEmptyPies == null) {
                break missingId;
            }

            id = com.zenlator.cgms.lumi.mmol.R.id.txt_title_agp;
            TextView txtTitleAgp = ViewBindings.findChildViewById(rootView, id);
            if (txtTitleAgp == null) {
                break missingId;
            }

            id = com.zenlator.cgms.lumi.mmol.R.id.txt_title_glucose;
            TextView txtTitleGlucose = ViewBindings.findChildViewById(rootView, id);
            if (txtTitleGlucose == null) {
                break missingId;
            }

            id = com.zenlator.cgms.lumi.mmol.R.id.txt_title_LBGI;
            TextView txtTitleLBGI = ViewBindings.findChildViewById(rootView, id);
            if (txtTitleLBGI == null) {
                break missingId;
            }

            id = R.id.txt_title_multi;
            TextView txtTitleMulti = ViewBindings.findChildViewById(rootView, id);
            if (txtTitleMulti == null) {
                break missingId;
            }

            id = com.zenlator.cgms.lumi.mmol.R.id.txt_title_tir;
            TextView txtTitleTir = ViewBindings.findChildViewById(rootView, id);
            if (txtTitleTir == null) {
                break missingId;
            }

            // Last lookup. Once it passes, every local is non-null and the constructor call below
            // cannot receive a null argument.
            id = R.id.txt_unit_percent;
            TextView txtUnitPercent = ViewBindings.findChildViewById(rootView, id);
            if (txtUnitPercent == null) {
                break missingId;
            }

            // The cast is unchecked until this line runs. A root that is a different layout type
            // passes every lookup above and only fails here. The argument list must follow the
            // constructor's parameter order exactly.
            return new FragmentTrendsV2Binding((LinearLayout) rootView, barrier, chart, chartMulti,
                    clCoverTime, cursorView, descHigh, descLow, descNormal, expandableGrid,
                    guideLineEnd, guideLineOne, guideLineStart, guideLineThree, guideLineTwo,
                    highPercent, homeScroll, ivGenerationAgp, ivGlucoseTrends, ivHemoglobinTrends,
                    ivHighTrends, ivLowTrends, layoutActionbar, llEhba1c, llHigh, llLow, llMbg,
                    llMiddleAGP, llMulti, llNormal, llPieChartDetail, llScroll, llTrends,
                    lowPercent, normalPercent, pieChart, rlDateSpace, rlPieChart, timeBegin,
                    timeEnd, timeSeparate, trendHemoglobin, tvAverage, tvCoverTimePercent,
                    tvCoverTimeTitle, tvCoverTimeValue, tvGlucoseAverage, tvMonitorTimesTitle,
                    tvMonitorTimesValue, tvTrendsTitle, tvUnit, txtEmptyPies, txtTitleAgp,
                    txtTitleGlucose, txtTitleLBGI, txtTitleMulti, txtTitleTir, txtUnitPercent);
        }
        // Reached only through a break, with id set to the ID that failed. getResourceName turns
        // it into a string of the form package:type/entry. For a lookup that stopped at the
        // guideline named guide_line_two, the entry part would be guide_line_two.
        String missingId = rootView.getResources().getResourceName(id);
        // Missing views surface as a NullPointerException with the resource name attached, not as
        // a null binding. A caller that needs to survive an incomplete layout must catch it around
        // inflate or bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
