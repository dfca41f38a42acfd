// Stand-in for the maker's action bar library (not served), written from its callers: a back icon on the left, the
// title (app:title or setTitle) in the middle and an icon on the right (android:src or setImageResource), each icon
// taking its own clicks.
package com.zenlator.actionbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class ActionBarWidget extends FrameLayout {
    private final ImageView leftIcon, rightIcon;
    private final TextView title;

    public ActionBarWidget(Context context) {
        this(context, null);
    }

    public ActionBarWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        setMinimumHeight(size);
        title = new TextView(context);
        title.setTextSize(18);
        title.setSingleLine();
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        leftIcon = icon(size, Gravity.START | Gravity.CENTER_VERTICAL);
        leftIcon.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        rightIcon = icon(size, Gravity.END | Gravity.CENTER_VERTICAL);
        // Ascending ids, as obtainStyledAttributes needs: the framework's before the app's.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, androidx.appcompat.R.attr.title});
        rightIcon.setImageDrawable(a.getDrawable(0));
        title.setText(a.getText(1));
        a.recycle();
    }

    private ImageView icon(int size, int gravity) {
        ImageView v = new ImageView(getContext());
        v.setScaleType(ImageView.ScaleType.CENTER);
        addView(v, new LayoutParams(size, size, gravity));
        return v;
    }

    public ImageView getLeftIcon() {
        return leftIcon;
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }
}
