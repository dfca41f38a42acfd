// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): draws line data (linear or cubic, fill, circles)
// and then scatter data (square marks, icons) on a BarLineChartBase.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import java.util.List;

public class CombinedChart extends BarLineChartBase<CombinedData> implements LineDataProvider {
  public CombinedChart(Context context) { super(context); }
  public CombinedChart(Context context, AttributeSet attrs) { super(context, attrs); }
  public CombinedChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

  @Override
  public LineData getLineData() { return mData == null ? null : mData.getLineData(); }

  @Override
  protected void drawData(Canvas c) {
    boolean values = mData.getEntryCount() < mMaxVisibleCount * (mXAxis.mAxisRange / getVisibleXRange());
    if (mData.getLineData() != null) {
      for (ILineDataSet set : mData.getLineData().getDataSets()) drawLineSet(c, (LineDataSet) set, values);
    }
    if (mData.getScatterData() != null) {
      for (IScatterDataSet set : mData.getScatterData().getDataSets()) drawScatterSet(c, (ScatterDataSet) set, values);
    }
  }

  private void drawLineSet(Canvas c, LineDataSet set, boolean values) {
    int n = set.getEntryCount();
    if (!set.isVisible() || n == 0) return;
    Transformer t = getTransformer(set.getAxisDependency());
    Path path = new Path();
    Entry first = set.getEntryForIndex(0);
    path.moveTo(first.getX(), first.getY());
    if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
      // The curve intensity is fixed at 0.2 in this stub, unlike MPAndroidChart, which uses the
      // set's cubic intensity (0.2 by default).
      float in = 0.2f;
      Entry prev = first, cur = first, next = first;
      for (int j = 1; j < n; j++) {
        Entry prevPrev = prev;
        prev = cur;
        cur = set.getEntryForIndex(j);
        next = set.getEntryForIndex(Math.min(j + 1, n - 1));
        path.cubicTo(prev.getX() + (cur.getX() - prevPrev.getX()) * in, prev.getY() + (cur.getY() - prevPrev.getY()) * in,
            cur.getX() - (next.getX() - prev.getX()) * in, cur.getY() - (next.getY() - prev.getY()) * in,
            cur.getX(), cur.getY());
      }
    } else {
      // Any mode other than CUBIC_BEZIER, including STEPPED and HORIZONTAL_BEZIER, is drawn as
      // straight segments in this stub. MPAndroidChart draws steps and horizontal curves for those
      // modes.
      for (int j = 1; j < n; j++) path.lineTo(set.getEntryForIndex(j).getX(), set.getEntryForIndex(j).getY());
    }
    if (set.isDrawFilledEnabled()) drawFill(c, set, path, t);

    mPaint.setShader(null);
    mPaint.setPathEffect(null);
    mPaint.setStyle(Paint.Style.STROKE);
    mPaint.setStrokeWidth(set.getLineWidth());
    if (set.getMode() == LineDataSet.Mode.LINEAR && set.getColors().size() > 1) {
      float[] pts = new float[4];
      for (int j = 1; j < n; j++) {
        pts[0] = set.getEntryForIndex(j - 1).getX();
        pts[1] = set.getEntryForIndex(j - 1).getY();
        pts[2] = set.getEntryForIndex(j).getX();
        pts[3] = set.getEntryForIndex(j).getY();
        t.pointValuesToPixel(pts);
        mPaint.setColor(set.getColor(j - 1));
        c.drawLine(pts[0], pts[1], pts[2], pts[3], mPaint);
      }
    } else {
      path.transform(t.getValueMatrix());
      mPaint.setColor(set.getColor());
      c.drawPath(path, mPaint);
    }

    float[] p = new float[2];
    mPaint.setStyle(Paint.Style.FILL);
    for (int j = 0; j < n; j++) {
      Entry e = set.getEntryForIndex(j);
      p[0] = e.getX();
      p[1] = e.getY();
      t.pointValuesToPixel(p);
      if (p[0] < mContentRect.left - set.getCircleRadius() || p[0] > mContentRect.right + set.getCircleRadius()) continue;
      if (set.isDrawCirclesEnabled()) {
        mPaint.setColor(zoneColor(set.getCircleColors(), j, e.getY()));
        c.drawCircle(p[0], p[1], set.getCircleRadius(), mPaint);
        if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
          // The hole is always white in this stub, unlike MPAndroidChart, which uses the set's
          // circle hole colour (white by default).
          mPaint.setColor(Color.WHITE);
          c.drawCircle(p[0], p[1], set.getCircleHoleRadius(), mPaint);
        }
      }
      if (values && set.isDrawValuesEnabled()) drawValue(c, set, e, p[0], p[1] - set.getCircleRadius() * 1.75f);
    }
  }

  /** Down (or up) to the fill formatter's Y, else to the axis bound; a six-colour fill is a gradient per zone of the band. */
  private void drawFill(Canvas c, LineDataSet set, Path line, Transformer t) {
    YAxis axis = getAxis(set.getAxisDependency());
    float fillY;
    if (set.getFillFormatter() != null) fillY = set.getFillFormatter().getFillLinePosition(set, this);
    else if (set.getYMin() >= 0) fillY = axis.mAxisMinimum;
    else fillY = set.getYMax() <= 0 ? axis.mAxisMaximum : 0f;
    Path fill = new Path(line);
    fill.lineTo(set.getEntryForIndex(set.getEntryCount() - 1).getX(), fillY);
    fill.lineTo(set.getEntryForIndex(0).getX(), fillY);
    fill.close();
    fill.transform(t.getValueMatrix());
    mPaint.setStyle(Paint.Style.FILL);
    mPaint.setPathEffect(null);
    List<Integer> colors = set.getFillColors();
    if (colors != null && colors.size() == 6 && !Float.isNaN(mGridBackgroundStart) && !Float.isNaN(mGridBackgroundEnd)) {
      float lo = frac(axis, mGridBackgroundStart), hi = frac(axis, mGridBackgroundEnd);
      int[] cs = new int[6];
      for (int i = 0; i < 6; i++) cs[i] = colors.get(i);
      mPaint.setShader(new LinearGradient(0, mContentRect.bottom, 0, mContentRect.top, cs,
          new float[] {0f, lo, lo, hi, hi, 1f}, Shader.TileMode.CLAMP));
      mPaint.setColor(Color.BLACK);
      mPaint.setAlpha(set.getFillAlpha());
    } else {
      mPaint.setShader(null);
      mPaint.setColor((set.getFillAlpha() << 24) | (set.getFillColor() & 0xffffff));
    }
    c.drawPath(fill, mPaint);
    mPaint.setShader(null);
  }

  private static float frac(YAxis axis, float y) {
    return Math.max(0f, Math.min(1f, (y - axis.mAxisMinimum) / axis.mAxisRange));
  }

  /** With a grid band, the colour of the zone y is in (below, inside, above); else colours repeat over the entries. */
  private int zoneColor(List<Integer> colors, int index, float y) {
    if (Float.isNaN(mGridBackgroundStart) || Float.isNaN(mGridBackgroundEnd)) return colors.get(index % colors.size());
    int zone = y < mGridBackgroundStart ? 0 : y > mGridBackgroundEnd ? 2 : 1;
    return colors.get(Math.min(zone, colors.size() - 1));
  }

  private void drawScatterSet(Canvas c, ScatterDataSet set, boolean values) {
    if (!set.isVisible()) return;
    Transformer t = getTransformer(set.getAxisDependency());
    float[] p = new float[2];
    float half = set.getScatterShapeSize() / 2f;
    for (int j = 0; j < set.getEntryCount(); j++) {
      Entry e = set.getEntryForIndex(j);
      p[0] = e.getX();
      p[1] = drawnY(set, e);
      t.pointValuesToPixel(p);
      if (p[0] < mContentRect.left - half || p[0] > mContentRect.right + half) continue;
      int color = set.getColor(j);
      if (Color.alpha(color) != 0) {
        mPaint.setShader(null);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
        // Every scatter mark is a filled square of the set's shape size here. In MPAndroidChart a
        // scatter set can also use circles, triangles, crosses, X marks or chevrons.
        c.drawRect(p[0] - half, p[1] - half, p[0] + half, p[1] + half, mPaint);
      }
      Drawable icon = e.getIcon();
      if (icon != null && set.isDrawIconsEnabled()) {
        int w = icon.getIntrinsicWidth(), h = icon.getIntrinsicHeight();
        icon.setBounds((int) (p[0] - w / 2f), (int) (p[1] - h / 2f), (int) (p[0] + w / 2f), (int) (p[1] + h / 2f));
        icon.draw(c);
      }
      if (values && set.isDrawValuesEnabled()) drawValue(c, set, e, p[0], p[1] - half - Utils.convertDpToPixel(2f));
    }
  }

  /** An attached scatter entry sits at the Y of the nearest line entry (of visible, selectable line sets). */
  private float drawnY(ScatterDataSet set, Entry e) {
    if (!set.isAttachedToLineDataSet() || mData.getLineData() == null) return e.getY();
    float y = e.getY(), best = Float.MAX_VALUE;
    for (ILineDataSet l : mData.getLineData().getDataSets()) {
      if (!l.isVisible() || !l.isHighlightEnabled()) continue;
      for (int j = 0; j < l.getEntryCount(); j++) {
        Entry le = l.getEntryForIndex(j);
        float d = Math.abs(le.getX() - e.getX());
        if (d < best) { best = d; y = le.getY(); }
      }
    }
    return y;
  }

  private void drawValue(Canvas c, DataSet<?> set, Entry e, float x, float y) {
    ValueFormatter f = set.getValueFormatter();
    mTextPaint.setTextSize(set.getValueTextSize());
    mTextPaint.setColor(set.getValueTextColor());
    mTextPaint.setTextAlign(Paint.Align.CENTER);
    c.drawText(f != null ? f.getFormattedValue(e.getY()) : String.format(java.util.Locale.getDefault(), "%.1f", e.getY()), x, y, mTextPaint);
  }

  private ChartData<?> dataAt(int index) { return mData.getDataByIndex(index); }

  @Override
  protected Highlight getHighlightByTouchPoint(float x, float y) {
    Highlight best = null;
    float bestD = getMaxHighlightDistance();
    float[] p = new float[2];
    for (int d = 0; d < 2; d++) {
      ChartData<?> data = dataAt(d);
      if (data == null) continue;
      List<? extends IDataSet<? extends Entry>> sets = data.getDataSets();
      for (int s = 0; s < sets.size(); s++) {
        IDataSet<? extends Entry> set = sets.get(s);
        if (!set.isVisible() || !set.isHighlightEnabled()) continue;
        Transformer t = getTransformer(set.getAxisDependency());
        float nearDx = Float.MAX_VALUE;
        Entry near = null;
        for (int j = 0; j < set.getEntryCount(); j++) {
          Entry e = set.getEntryForIndex(j);
          p[0] = e.getX();
          p[1] = 0f;
          t.pointValuesToPixel(p);
          if (Math.abs(p[0] - x) < nearDx) { nearDx = Math.abs(p[0] - x); near = e; }
        }
        if (near == null) continue;
        float ny = set instanceof ScatterDataSet ? drawnY((ScatterDataSet) set, near) : near.getY();
        p[0] = near.getX();
        p[1] = ny;
        t.pointValuesToPixel(p);
        float dist = (float) Math.hypot(p[0] - x, p[1] - y);
        if (dist <= bestD) { bestD = dist; best = new Highlight(near.getX(), ny, d, s); }
      }
    }
    return best;
  }

  @Override
  public Entry getEntryForHighlight(Highlight h) {
    ChartData<?> data = dataAt(h.getDataIndex());
    if (data == null || h.getDataSetIndex() >= data.getDataSetCount()) return null;
    IDataSet<? extends Entry> set = data.getDataSetByIndex(h.getDataSetIndex());
    for (int j = 0; j < set.getEntryCount(); j++) {
      if (set.getEntryForIndex(j).getX() == h.getX()) return set.getEntryForIndex(j);
    }
    return null;
  }

  @Override
  protected void drawHighlighted(Canvas c, Highlight[] highs) {
    float[] p = new float[2];
    for (Highlight h : highs) {
      ChartData<?> data = dataAt(h.getDataIndex());
      if (data == null || h.getDataSetIndex() >= data.getDataSetCount()) continue;
      DataSet<?> set = (DataSet<?>) data.getDataSetByIndex(h.getDataSetIndex());
      if (!set.isHighlightEnabled()) continue;
      p[0] = h.getX();
      p[1] = h.getY();
      getTransformer(set.getAxisDependency()).pointValuesToPixel(p);
      mPaint.setShader(null);
      mPaint.setPathEffect(null);
      mPaint.setStyle(Paint.Style.STROKE);
      mPaint.setColor(set.getHighLightColor());
      mPaint.setStrokeWidth(set.getHighlightLineWidth());
      if (set.isVerticalHighlightIndicatorEnabled()) c.drawLine(p[0], mContentRect.top, p[0], mContentRect.bottom, mPaint);
      if (set.isHorizontalHighlightIndicatorEnabled()) c.drawLine(mContentRect.left, p[1], mContentRect.right, p[1], mPaint);
    }
  }
}
