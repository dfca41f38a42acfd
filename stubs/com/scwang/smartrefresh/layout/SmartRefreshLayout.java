// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh, not served): pulling the content down
// past the header height while it is at its top starts a refresh; an arc shows in the gap
// until finishRefresh().
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private final float headerHeight;
    private OnRefreshListener listener;
    private ValueAnimator animator;
    private boolean refreshing, dragging;
    private float downY, downX, offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float d = getResources().getDisplayMetrics().density;
        headerHeight = 60 * d;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * d);
        paint.setColor(0xFF999999);
        setWillNotDraw(false);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing) return false;
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        animateTo(0);
        return this;
    }

    private void startRefresh() {
        refreshing = true;
        animateTo(headerHeight);
        if (listener != null) listener.onRefresh(this);
    }

    private void animateTo(float target) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(offset, target).setDuration(250);
        animator.addUpdateListener(a -> setOffset((Float) a.getAnimatedValue()));
        animator.start();
    }

    private void setOffset(float value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setTranslationY(value);
        invalidate();
    }

    private static boolean canScrollUp(View v) {
        if (v.getVisibility() != VISIBLE) return false;
        if (v.canScrollVertically(-1)) return true;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (canScrollUp(g.getChildAt(i))) return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!refreshing && dy > touchSlop && dy > Math.abs(ev.getX() - downX)) {
                    for (int i = 0; i < getChildCount(); i++) if (canScrollUp(getChildAt(i))) return false;
                    dragging = true;
                    downY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = !refreshing;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only a downward pull at the top is tracked. The library also offers pulling up
                // to load more, which this stub lacks.
                if (dragging) setOffset(Math.max(0, (ev.getY() - downY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (offset >= headerHeight) startRefresh(); else animateTo(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (offset <= 0) return;
        float r = headerHeight / 6, cx = getWidth() / 2f, cy = offset / 2;
        float sweep = refreshing ? 270 : 300 * Math.min(1, offset / headerHeight);
        // Only this arc marks the gap. The library places a header view there instead.
        canvas.drawArc(cx - r, cy - r, cx + r, cy + r, -90, sweep, false, paint);
    }
}
