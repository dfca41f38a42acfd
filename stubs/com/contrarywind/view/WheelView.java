// Stand-in for the Android-WheelView library (com.contrarywind, not served): a vertical picker that
// draws its adapter's items, scrolls and flings by touch, snaps to one item and reports it.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Draws the visible items as flat, evenly spaced rows, with the centre row in one colour and the
 * rest in another, unlike the library's WheelView, which draws them scaled onto a curved,
 * three-dimensional-looking wheel.
 */
public class WheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int touchSlop;
    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private VelocityTracker velocity;
    private float pos, lastY, downY;
    private boolean dragged, cyclic, centerLabel = true;
    private String label;
    private float textSize, lineSpacingMultiplier = 1.6f;
    private int textColorCenter = 0xFF2A2A2A, textColorOut = 0xFFA8A8A8, dividerColor = 0xFFD5D5D5;
    private int itemsVisible = 7, gravity = Gravity.CENTER;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textSize = 18 * getResources().getDisplayMetrics().scaledDensity;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        pos = clamp(pos);
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setCurrentItem(int currentItem) {
        scroller.forceFinished(true);
        pos = clamp(currentItem);
        invalidate();
    }

    public int getCurrentItem() {
        return index(Math.round(pos));
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void isCenterLabel(boolean isCenterLabel) {
        centerLabel = isCenterLabel;
    }

    public void setTextSize(float size) {
        if (size > 0) {
            textSize = size * getResources().getDisplayMetrics().density;
            requestLayout();
        }
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0) {
            lineSpacingMultiplier = multiplier;
            requestLayout();
        }
    }

    public void setItemsVisibleCount(int count) {
        itemsVisible = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return textSize * lineSpacingMultiplier;
    }

    private float clamp(float p) {
        return cyclic ? p : Math.max(0, Math.min(p, Math.max(0, count() - 1)));
    }

    private int index(int i) {
        int n = count();
        if (n == 0) return 0;
        return cyclic ? Math.floorMod(i, n) : Math.max(0, Math.min(i, n - 1));
    }

    private static String text(Object item) {
        if (item instanceof IPickerViewData) return ((IPickerViewData) item).getPickerViewText();
        if (item instanceof Integer) {
            int v = (Integer) item;
            return v >= 0 && v < 10 ? "0" + v : String.valueOf(v);
        }
        return String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (itemHeight() * itemsVisible) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float ih = itemHeight(), cy = getHeight() / 2f;
        paint.setColor(dividerColor);
        canvas.drawLine(0, cy - ih / 2, getWidth(), cy - ih / 2, paint);
        canvas.drawLine(0, cy + ih / 2, getWidth(), cy + ih / 2, paint);
        int n = count();
        if (n == 0) return;
        paint.setTextSize(textSize);
        float x;
        int g = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (g == Gravity.LEFT || g == Gravity.START) {
            paint.setTextAlign(Paint.Align.LEFT);
            x = getPaddingLeft();
        } else if (g == Gravity.RIGHT || g == Gravity.END) {
            paint.setTextAlign(Paint.Align.RIGHT);
            x = getWidth() - getPaddingRight();
        } else {
            paint.setTextAlign(Paint.Align.CENTER);
            x = getWidth() / 2f;
        }
        int first = (int) Math.floor(pos) - itemsVisible / 2 - 1;
        for (int i = first; i <= first + itemsVisible + 2; i++) {
            if (!cyclic && (i < 0 || i >= n)) continue;
            float y = cy + (i - pos) * ih;
            boolean center = Math.abs(y - cy) < ih / 2;
            String s = text(adapter.getItem(index(i)));
            if (label != null && (center || !centerLabel)) s += label;
            paint.setColor(center ? textColorCenter : textColorOut);
            canvas.drawText(s, x, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (count() == 0) return false;
        if (velocity == null) velocity = VelocityTracker.obtain();
        velocity.addMovement(e);
        float ih = itemHeight();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = downY = e.getY();
                dragged = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                dragged |= Math.abs(e.getY() - downY) > touchSlop;
                pos = clamp(pos + (lastY - e.getY()) / ih);
                lastY = e.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocity.computeCurrentVelocity(1000);
                int vy = (int) velocity.getYVelocity();
                velocity.recycle();
                velocity = null;
                int start = Math.round(pos * ih);
                int target;
                if (!dragged && e.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                    target = Math.round(clamp(Math.round(pos + (e.getY() - getHeight() / 2f) / ih)) * ih);
                    scroller.startScroll(0, start, 0, target - start);
                } else {
                    int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                    int max = cyclic ? Integer.MAX_VALUE / 2 : Math.round((count() - 1) * ih);
                    scroller.fling(0, start, 0, -vy, 0, 0, min, max);
                    scroller.setFinalY(Math.round(Math.round(scroller.getFinalY() / ih) * ih));
                }
                postInvalidateOnAnimation();
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) return;
        pos = scroller.getCurrY() / itemHeight();
        if (scroller.isFinished()) {
            pos = clamp(Math.round(pos));
            // The listener is called at once, in the same frame in which the scroll ends, whereas
            // the library's WheelView posts that call to run after a short delay.
            if (onItemSelectedListener != null) onItemSelectedListener.onItemSelected(getCurrentItem());
        }
        postInvalidateOnAnimation();
    }
}
