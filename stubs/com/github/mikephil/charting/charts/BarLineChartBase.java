// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): a chart with X and two Y axes, a grid, limit lines,
// a visible X window that is dragged and moved, and tap/drag selection. As in the app's build of the library, the grid
// background can be limited to a band between two Y values (on the left axis, or the right one when the left is off).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
  protected YAxis mAxisLeft;
  protected YAxis mAxisRight;
  protected Transformer mLeftAxisTransformer;
  protected Transformer mRightAxisTransformer;
  protected RectF mContentRect;
  protected boolean mDrawGridBackground;
  protected Paint mGridBackgroundPaint;
  protected float mGridBackgroundStart;
  protected float mGridBackgroundEnd;
  protected float mMinOffset;
  /** Entry values are drawn only while the data has fewer entries than this (times the zoom). */
  protected int mMaxVisibleCount;
  private boolean mScaleXEnabled;
  private boolean mScaleYEnabled;
  private boolean mDragXEnabled;
  private boolean mDragYEnabled;
  private boolean mDragDecelerationEnabled;
  private boolean mHighlightPerDragEnabled;
  private float mViewLowX;
  private float mMinVisibleRange;
  private float mMaxVisibleRange;
  protected Paint mPaint;
  protected Paint mTextPaint;
  private GestureDetector mGestureDetector;

  public BarLineChartBase(Context context) { super(context); }
  public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }
  public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

  @Override
  protected void init() {
    super.init();
    mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    mLeftAxisTransformer = new Transformer();
    mRightAxisTransformer = new Transformer();
    mContentRect = new RectF();
    mGridBackgroundPaint = new Paint();
    mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
    mGridBackgroundStart = Float.NaN;
    mGridBackgroundEnd = Float.NaN;
    mMinOffset = 15f;
    mMaxVisibleCount = 100;
    mScaleXEnabled = mScaleYEnabled = mDragXEnabled = mDragYEnabled = true;
    mDragDecelerationEnabled = mHighlightPerDragEnabled = true;
    mViewLowX = Float.NaN;
    mMinVisibleRange = 0f;
    mMaxVisibleRange = Float.MAX_VALUE;
    mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  }

  public YAxis getAxisLeft() { return mAxisLeft; }
  public YAxis getAxisRight() { return mAxisRight; }
  public YAxis getAxis(YAxis.AxisDependency axis) { return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight; }
  public Transformer getTransformer(YAxis.AxisDependency axis) {
    return axis == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
  }
  public RectF getContentRect() { return mContentRect; }

  public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }
  public void setGridBackgroundColor(int color) { mGridBackgroundPaint.setColor(color); }
  public float getGridBackgroundStart() { return mGridBackgroundStart; }
  public void setGridBackgroundStart(float y) { mGridBackgroundStart = y; invalidate(); }
  public float getGridBackgroundEnd() { return mGridBackgroundEnd; }
  public void setGridBackgroundEnd(float y) { mGridBackgroundEnd = y; invalidate(); }
  public float getMinOffset() { return mMinOffset; }
  /** In dp. */
  public void setMinOffset(float minOffset) { mMinOffset = minOffset; }

  public void setScaleEnabled(boolean enabled) { mScaleXEnabled = enabled; mScaleYEnabled = enabled; }
  public boolean isScaleXEnabled() { return mScaleXEnabled; }
  public boolean isScaleYEnabled() { return mScaleYEnabled; }
  public boolean isDragXEnabled() { return mDragXEnabled; }
  public void setDragXEnabled(boolean enabled) { mDragXEnabled = enabled; }
  public boolean isDragYEnabled() { return mDragYEnabled; }
  public void setDragYEnabled(boolean enabled) { mDragYEnabled = enabled; }
  public boolean isDragDecelerationEnabled() { return mDragDecelerationEnabled; }
  public void setDragDecelerationEnabled(boolean enabled) { mDragDecelerationEnabled = enabled; }
  public boolean isHighlightPerDragEnabled() { return mHighlightPerDragEnabled; }
  public void setHighlightPerDragEnabled(boolean enabled) { mHighlightPerDragEnabled = enabled; }

  @Override
  public void notifyDataSetChanged() {
    if (mData == null) return;
    mData.notifyDataChanged();
    calcMinMax();
  }

  protected void calcMinMax() {
    boolean empty = mData.getEntryCount() == 0;
    mXAxis.calculate(empty ? 0f : mData.getXMin(), empty ? 1f : mData.getXMax());
    mAxisLeft.calculate(empty ? 0f : mData.getYMin(YAxis.AxisDependency.LEFT), empty ? 1f : mData.getYMax(YAxis.AxisDependency.LEFT));
    mAxisRight.calculate(empty ? 0f : mData.getYMin(YAxis.AxisDependency.RIGHT), empty ? 1f : mData.getYMax(YAxis.AxisDependency.RIGHT));
  }

  /** The visible X width: the set range within the axis range, or the whole axis. */
  public float getVisibleXRange() {
    float full = mXAxis.mAxisRange;
    float r = Math.max(mMinVisibleRange, Math.min(mMaxVisibleRange, full));
    return Math.min(r, full);
  }

  public float getLowestVisibleX() {
    float low = Float.isNaN(mViewLowX) ? mXAxis.mAxisMinimum : mViewLowX;
    return Math.max(mXAxis.mAxisMinimum, Math.min(mXAxis.mAxisMaximum - getVisibleXRange(), low));
  }

  public float getHighestVisibleX() { return getLowestVisibleX() + getVisibleXRange(); }

  public void setVisibleXRange(float minXRange, float maxXRange) {
    mMinVisibleRange = minXRange;
    mMaxVisibleRange = maxXRange;
    invalidate();
  }

  public void setVisibleXRangeMaximum(float maxXRange) { setVisibleXRange(mMinVisibleRange, maxXRange); }

  /** Puts x at the left edge, as far as the axis range allows. */
  public void moveViewToX(float xValue) {
    mViewLowX = xValue;
    invalidate();
  }

  /** Axis labels, content area and value-to-pixel mapping for the current data and window. */
  protected void prepare() {
    calcMinMax();
    mAxisLeft.computeEntries(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
    mAxisRight.computeEntries(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
    float low = getLowestVisibleX();
    float range = getVisibleXRange();
    mXAxis.computeEntries(low, low + range);
    float left = getExtraLeftOffset(), right = getExtraRightOffset();
    float top = getExtraTopOffset(), bottom = getExtraBottomOffset();
    if (mAxisLeft.needsOffset()) left += maxLabelWidth(mAxisLeft) + mAxisLeft.getXOffset() * 2;
    if (mAxisRight.needsOffset()) right += maxLabelWidth(mAxisRight) + mAxisRight.getXOffset() * 2;
    if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
      mTextPaint.setTextSize(mXAxis.getTextSize());
      float h = Utils.calcTextHeight(mTextPaint, "Q") + mXAxis.getYOffset();
      // Every position other than BOTTOM is treated as TOP here. MPAndroidChart also has
      // BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE, which draw labels on both edges or inside the
      // content area.
      if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) bottom += h;
      else top += h;
    }
    // The offsets leave no room for a legend, unlike MPAndroidChart, which adds the legend's size
    // when the legend is enabled and drawn outside the chart.
    float min = Utils.convertDpToPixel(mMinOffset);
    mContentRect.set(Math.max(min, left), Math.max(min, top), getWidth() - Math.max(min, right), getHeight() - Math.max(min, bottom));
    mLeftAxisTransformer.prepare(mContentRect, low, range, mAxisLeft.mAxisMinimum, mAxisLeft.mAxisRange);
    mRightAxisTransformer.prepare(mContentRect, low, range, mAxisRight.mAxisMinimum, mAxisRight.mAxisRange);
  }

  private float maxLabelWidth(YAxis axis) {
    mTextPaint.setTextSize(axis.getTextSize());
    float w = 0;
    for (int i = 0; i < axis.mEntries.length; i++) w = Math.max(w, Utils.calcTextWidth(mTextPaint, axis.getFormattedLabel(i)));
    return w;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (mData == null) return;
    prepare();
    drawGridBackground(canvas);
    drawXAxisLines(canvas);
    drawYAxisLines(canvas, mAxisLeft);
    drawYAxisLines(canvas, mAxisRight);
    int save = canvas.save();
    canvas.clipRect(mContentRect);
    drawData(canvas);
    if (valuesToHighlight()) drawHighlighted(canvas, mIndicesToHighlight);
    drawLimitLines(canvas, mAxisLeft);
    drawLimitLines(canvas, mAxisRight);
    canvas.restoreToCount(save);
    drawXLabels(canvas);
    drawYLabels(canvas, mAxisLeft);
    drawYLabels(canvas, mAxisRight);
    drawDescription(canvas, mContentRect.right, mContentRect.bottom);
  }

  protected abstract void drawData(Canvas c);

  protected abstract void drawHighlighted(Canvas c, Highlight[] highs);

  protected void drawGridBackground(Canvas c) {
    if (!mDrawGridBackground) return;
    RectF r = new RectF(mContentRect);
    if (!Float.isNaN(mGridBackgroundStart) && !Float.isNaN(mGridBackgroundEnd)) {
      YAxis.AxisDependency axis = mAxisLeft.isEnabled() ? YAxis.AxisDependency.LEFT : YAxis.AxisDependency.RIGHT;
      float[] pts = {0f, mGridBackgroundStart, 0f, mGridBackgroundEnd};
      getTransformer(axis).pointValuesToPixel(pts);
      r.top = Math.max(mContentRect.top, Math.min(pts[1], pts[3]));
      r.bottom = Math.min(mContentRect.bottom, Math.max(pts[1], pts[3]));
    }
    c.drawRect(r, mGridBackgroundPaint);
  }

  private void prepareLinePaint(AxisBase axis, boolean grid) {
    mPaint.setStyle(Paint.Style.STROKE);
    mPaint.setShader(null);
    mPaint.setColor(grid ? axis.getGridColor() : axis.getAxisLineColor());
    mPaint.setStrokeWidth(grid ? axis.getGridLineWidth() : axis.getAxisLineWidth());
    mPaint.setPathEffect(grid ? axis.getGridDashPathEffect() : null);
  }

  private void drawXAxisLines(Canvas c) {
    if (!mXAxis.isEnabled()) return;
    if (mXAxis.isDrawGridLinesEnabled()) {
      prepareLinePaint(mXAxis, true);
      for (float v : mXAxis.mEntries) {
        float x = xToPixel(v);
        android.graphics.Path p = new android.graphics.Path();
        p.moveTo(x, mContentRect.bottom);
        p.lineTo(x, mContentRect.top);
        c.drawPath(p, mPaint);
      }
    }
    if (mXAxis.isDrawAxisLineEnabled()) {
      prepareLinePaint(mXAxis, false);
      float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? mContentRect.bottom : mContentRect.top;
      c.drawLine(mContentRect.left, y, mContentRect.right, y, mPaint);
    }
  }

  private void drawYAxisLines(Canvas c, YAxis axis) {
    if (!axis.isEnabled()) return;
    if (axis.isDrawGridLinesEnabled()) {
      prepareLinePaint(axis, true);
      for (float v : axis.mEntries) {
        float y = yToPixel(axis, v);
        c.drawLine(mContentRect.left, y, mContentRect.right, y, mPaint);
      }
    }
    if (axis.isDrawAxisLineEnabled()) {
      prepareLinePaint(axis, false);
      float x = axis == mAxisLeft ? mContentRect.left : mContentRect.right;
      c.drawLine(x, mContentRect.top, x, mContentRect.bottom, mPaint);
    }
  }

  private void drawLimitLines(Canvas c, YAxis axis) {
    if (!axis.isEnabled()) return;
    for (LimitLine l : axis.getLimitLines()) {
      if (!l.isEnabled()) continue;
      float y = yToPixel(axis, l.getLimit());
      mPaint.setStyle(Paint.Style.STROKE);
      mPaint.setColor(l.getLineColor());
      mPaint.setStrokeWidth(l.getLineWidth());
      mPaint.setPathEffect(l.getDashPathEffect());
      android.graphics.Path p = new android.graphics.Path();
      p.moveTo(mContentRect.left, y);
      p.lineTo(mContentRect.right, y);
      c.drawPath(p, mPaint);
      if (l.getLabel() == null || l.getLabel().isEmpty()) continue;
      mTextPaint.setTextSize(l.getTextSize());
      mTextPaint.setColor(l.getTextColor());
      boolean right = l.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP
          || l.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_BOTTOM;
      boolean topSide = l.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP
          || l.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_TOP;
      mTextPaint.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
      float ty = topSide ? y - l.getYOffset() - l.getLineWidth() : y + l.getYOffset() + Utils.calcTextHeight(mTextPaint, l.getLabel());
      c.drawText(l.getLabel(), right ? mContentRect.right - l.getXOffset() : mContentRect.left + l.getXOffset(), ty, mTextPaint);
    }
  }

  private void drawXLabels(Canvas c) {
    if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) return;
    mTextPaint.setTextSize(mXAxis.getTextSize());
    mTextPaint.setColor(mXAxis.getTextColor());
    mTextPaint.setTextAlign(Paint.Align.CENTER);
    float h = Utils.calcTextHeight(mTextPaint, "Q");
    float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? mContentRect.bottom + mXAxis.getYOffset() + h : mContentRect.top - mXAxis.getYOffset();
    for (int i = 0; i < mXAxis.mEntries.length; i++) {
      float x = xToPixel(mXAxis.mEntries[i]);
      if (x < mContentRect.left - 1 || x > mContentRect.right + 1) continue;
      c.drawText(mXAxis.getFormattedLabel(i), x, y, mTextPaint);
    }
  }

  private void drawYLabels(Canvas c, YAxis axis) {
    if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return;
    mTextPaint.setTextSize(axis.getTextSize());
    mTextPaint.setColor(axis.getTextColor());
    boolean outside = axis.getPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
    boolean left = axis == mAxisLeft;
    float x;
    if (left) {
      mTextPaint.setTextAlign(outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
      x = outside ? mContentRect.left - axis.getXOffset() : mContentRect.left + axis.getXOffset();
    } else {
      mTextPaint.setTextAlign(outside ? Paint.Align.LEFT : Paint.Align.RIGHT);
      x = outside ? mContentRect.right + axis.getXOffset() : mContentRect.right - axis.getXOffset();
    }
    float dy = Utils.calcTextHeight(mTextPaint, "A") / 2.5f + axis.getYOffset();
    for (int i = 0; i < axis.mEntries.length; i++) {
      c.drawText(axis.getFormattedLabel(i), x, yToPixel(axis, axis.mEntries[i]) + dy, mTextPaint);
    }
  }

  protected float xToPixel(float x) {
    float[] p = {x, 0f};
    mLeftAxisTransformer.pointValuesToPixel(p);
    return p[0];
  }

  protected float yToPixel(YAxis axis, float y) {
    float[] p = {0f, y};
    getTransformer(axis.getAxisDependency()).pointValuesToPixel(p);
    return p[1];
  }

  /** The entry nearest to a touch, within the maximum highlight distance; null if none. */
  protected abstract Highlight getHighlightByTouchPoint(float x, float y);

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!mTouchEnabled || mData == null) return false;
    if (mGestureDetector == null) {
      mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
          return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
          if (!mHighLightPerTapEnabled) return false;
          Highlight h = getHighlightByTouchPoint(e.getX(), e.getY());
          highlightValue(h == null || (valuesToHighlight() && h.equalTo(mIndicesToHighlight[0])) ? null : h, true);
          return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
          float range = getVisibleXRange();
          if (mDragXEnabled && range < mXAxis.mAxisRange) {
            mViewLowX = getLowestVisibleX() + dx / mContentRect.width() * range;
            invalidate();
          } else if (mHighlightPerDragEnabled) {
            Highlight h = getHighlightByTouchPoint(e2.getX(), e2.getY());
            if (h != null && !(valuesToHighlight() && h.equalTo(mIndicesToHighlight[0]))) highlightValue(h, true);
          }
          return true;
        }
      });
    }
    // Only taps and one-finger drags are handled in this stub. There is no pinch or double-tap
    // zoom, no fling deceleration and no vertical drag, whatever the scale, deceleration and
    // Y-drag switches say. MPAndroidChart supports all of these.
    mGestureDetector.onTouchEvent(event);
    return true;
  }
}
