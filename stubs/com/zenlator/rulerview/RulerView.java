// Stand-in for the maker's ruler widget library (com.zenlator.rulerview, not served), written from
// its callers: a horizontal ruler from min to max in steps of per; dragging or flinging it moves the
// scale under the centre mark, which snaps to a step and reports the value there.
package com.zenlator.rulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

public class RulerView extends View {
    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final float gap, density;
    private float min, max = 100, per = 1, offset, lastX;
    private int lastStep = -1;
    private VelocityTracker velocity;
    private OnValueChangeListener listener;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        density = getResources().getDisplayMetrics().density;
        gap = 8 * density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /** Shows min..max in steps of perValue with selectorValue under the mark. */
    public void setValue(float selectorValue, float minValue, float maxValue, float perValue) {
        min = minValue;
        max = maxValue;
        per = perValue;
        scroller.forceFinished(true);
        offset = clamp(Math.round((selectorValue - min) / per) * gap);
        lastStep = -1;
        report();
        invalidate();
    }

    public float getValue() {
        return valueAt(Math.round(offset / gap));
    }

    private float valueAt(int step) {
        return Math.round((min + step * (double) per) * 10000) / 10000f;
    }

    private float clamp(float px) {
        return Math.max(0, Math.min(px, Math.round((max - min) / per) * gap));
    }

    private void report() {
        int step = Math.round(offset / gap);
        if (step == lastStep) return;
        lastStep = step;
        if (listener != null) listener.onValueChange(valueAt(step));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (60 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, h = getHeight();
        int steps = Math.round((max - min) / per);
        int first = Math.max(0, (int) ((offset - cx) / gap) - 1), last = Math.min(steps, (int) ((offset + cx) / gap) + 1);
        paint.setStrokeWidth(density);
        for (int i = first; i <= last; i++) {
            float x = cx + i * gap - offset, v = valueAt(i);
            long k = Math.round(v / per);
            float len = k % 10 == 0 ? h * 0.45f : k % 5 == 0 ? h * 0.3f : h * 0.18f;
            paint.setColor(0xFFBBBBBB);
            canvas.drawLine(x, 0, x, len, paint);
            if (k % 10 == 0) {
                paint.setColor(0xFF666666);
                canvas.drawText(v == Math.rint(v) ? String.valueOf((int) v) : String.valueOf(v), x, h * 0.8f, paint);
            }
        }
        paint.setColor(0xFF3AA99F);
        paint.setStrokeWidth(2 * density);
        canvas.drawLine(cx, 0, cx, h * 0.55f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (velocity == null) velocity = VelocityTracker.obtain();
        velocity.addMovement(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastX = e.getX();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset = clamp(offset + lastX - e.getX());
                lastX = e.getX();
                report();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocity.computeCurrentVelocity(1000);
                int vx = (int) velocity.getXVelocity();
                velocity.recycle();
                velocity = null;
                scroller.fling(Math.round(offset), 0, -vx, 0, 0, Math.round(clamp(Float.MAX_VALUE)), 0, 0);
                scroller.setFinalX(Math.round(Math.round(scroller.getFinalX() / gap) * gap));
                postInvalidateOnAnimation();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) return;
        offset = scroller.isFinished() ? clamp(Math.round(scroller.getCurrX() / gap) * gap) : scroller.getCurrX();
        report();
        postInvalidateOnAnimation();
    }
}
