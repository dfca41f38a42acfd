// Stand-in for the ShadowLayout library (com.lihang, not served): a FrameLayout whose children sit
// on a white rounded card with a soft shadow around it.
package com.lihang;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius, limit;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        radius = 8 * d;
        limit = 5 * d;
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(limit, 0, 0, 0x2A000000);
        int p = (int) limit;
        setPadding(p, p, p, p);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(limit, limit, getWidth() - limit, getHeight() - limit, radius, radius, paint);
    }
}
