// Stand-in for the maker's settings row library (not served), written from its callers: a clickable row with the
// title (app:title) on the left, then a second text view (a badge) and the value on the right.
package com.zenlator.settingsitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SettingItemWidget extends LinearLayout {
    private final TextView title, secondTextView, value;

    public SettingItemWidget(Context context) {
        this(context, null);
    }

    public SettingItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(Math.round(52 * density));
        setPadding(Math.round(16 * density), 0, Math.round(16 * density), 0);
        setClickable(true);
        title = new TextView(context);
        title.setTextSize(16);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        secondTextView = new TextView(context);
        addView(secondTextView);
        value = new TextView(context);
        value.setTextSize(14);
        value.setPadding(Math.round(8 * density), 0, 0, 0);
        addView(value);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{androidx.appcompat.R.attr.title});
        title.setText(a.getText(0));
        a.recycle();
    }

    public String getValue() {
        return value.getText().toString();
    }

    public void setValue(String text) {
        value.setText(text);
    }

    public TextView getSecondTextView() {
        return secondTextView;
    }
}
