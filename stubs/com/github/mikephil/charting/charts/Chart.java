// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): the chart view: data, description, legend, X axis,
// extra offsets, touch switch and the selected entries.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
  protected T mData;
  protected Description mDescription;
  protected Legend mLegend;
  protected XAxis mXAxis;
  protected boolean mTouchEnabled = true;
  protected boolean mHighLightPerTapEnabled = true;
  private float mMaxHighlightDistance;
  protected OnChartValueSelectedListener mSelectionListener;
  protected Highlight[] mIndicesToHighlight;
  private float mExtraTopOffset;
  private float mExtraRightOffset;
  private float mExtraBottomOffset;
  private float mExtraLeftOffset;
  private String mNoDataText = "No chart data available.";
  protected final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  protected final Paint mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public Chart(Context context) {
    super(context);
    init();
  }

  public Chart(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public Chart(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  protected void init() {
    Utils.init(getContext());
    mMaxHighlightDistance = Utils.convertDpToPixel(500f);
    mDescription = new Description();
    mLegend = new Legend();
    mXAxis = new XAxis();
    mInfoPaint.setColor(Color.rgb(247, 189, 51));
    mInfoPaint.setTextAlign(Paint.Align.CENTER);
    mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
  }

  public T getData() { return mData; }

  public void setData(T data) {
    mData = data;
    mIndicesToHighlight = null;
    notifyDataSetChanged();
    invalidate();
  }

  public abstract void notifyDataSetChanged();

  public Description getDescription() { return mDescription; }
  /**
   * Legend settings have no effect in this stub, because no legend is ever drawn. MPAndroidChart
   * draws an enabled legend, which is on by default.
   */
  public Legend getLegend() { return mLegend; }
  public XAxis getXAxis() { return mXAxis; }
  public void setNoDataText(String text) { mNoDataText = text; }

  public boolean isTouchEnabled() { return mTouchEnabled; }
  public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }
  public boolean isHighlightPerTapEnabled() { return mHighLightPerTapEnabled; }
  public void setHighlightPerTapEnabled(boolean enabled) { mHighLightPerTapEnabled = enabled; }
  public float getMaxHighlightDistance() { return mMaxHighlightDistance; }
  /** In dp. */
  public void setMaxHighlightDistance(float distance) { mMaxHighlightDistance = Utils.convertDpToPixel(distance); }
  public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { mSelectionListener = l; }

  public Highlight[] getHighlighted() { return mIndicesToHighlight; }

  public boolean valuesToHighlight() {
    return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
  }

  /** Selects without telling the listener; null clears. */
  public void highlightValues(Highlight[] highs) {
    mIndicesToHighlight = highs;
    invalidate();
  }

  public void highlightValue(Highlight high, boolean callListener) {
    Entry e = high == null || mData == null ? null : getEntryForHighlight(high);
    mIndicesToHighlight = e == null ? null : new Highlight[] {high};
    if (callListener && mSelectionListener != null) {
      if (e == null) mSelectionListener.onNothingSelected();
      else mSelectionListener.onValueSelected(e, high);
    }
    invalidate();
  }

  public abstract Entry getEntryForHighlight(Highlight high);

  public float getExtraTopOffset() { return mExtraTopOffset; }
  /** In dp. */
  public void setExtraTopOffset(float offset) { mExtraTopOffset = Utils.convertDpToPixel(offset); }
  public float getExtraRightOffset() { return mExtraRightOffset; }
  public void setExtraRightOffset(float offset) { mExtraRightOffset = Utils.convertDpToPixel(offset); }
  public float getExtraBottomOffset() { return mExtraBottomOffset; }
  public void setExtraBottomOffset(float offset) { mExtraBottomOffset = Utils.convertDpToPixel(offset); }
  public float getExtraLeftOffset() { return mExtraLeftOffset; }
  public void setExtraLeftOffset(float offset) { mExtraLeftOffset = Utils.convertDpToPixel(offset); }

  @Override
  protected void onDraw(Canvas canvas) {
    if (mData == null) {
      canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
    }
  }

  /** The description at its set position, else at the bottom right of the content. */
  protected void drawDescription(Canvas c, float right, float bottom) {
    if (!mDescription.isEnabled() || mDescription.getText() == null || mDescription.getText().isEmpty()) return;
    mDescPaint.setTextSize(mDescription.getTextSize());
    mDescPaint.setColor(mDescription.getTextColor());
    mDescPaint.setTextAlign(mDescription.getTextAlign());
    PointF pos = mDescription.getPosition();
    float x = pos != null ? pos.x : right - mDescription.getXOffset();
    float y = pos != null ? pos.y : bottom - mDescription.getYOffset();
    c.drawText(mDescription.getText(), x, y, mDescPaint);
  }
}
