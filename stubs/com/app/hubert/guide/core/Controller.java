// Stand-in for NewbieGuide (com.app.hubert.guide, not served): lays the guide's pages one after the
// other over the activity's window; after the last one it removes itself and tells the listener.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

public class Controller {
    private final Builder builder;
    private FrameLayout overlay;
    private int current = -1;

    Controller(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        if (overlay != null || builder.pages.isEmpty()) return;
        SharedPreferences sp = builder.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        // A single boolean per label makes the guide show once unless alwaysShow is set, where the
        // library counts the shows per label against a show limit that defaults to one.
        if (!builder.alwaysShow && sp.getBoolean(builder.label, false)) return;
        sp.edit().putBoolean(builder.label, true).apply();
        overlay = new FrameLayout(builder.activity);
        overlay.setClickable(true);
        ((ViewGroup) builder.activity.getWindow().getDecorView()).addView(overlay,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.onGuideChangedListener != null) builder.onGuideChangedListener.onShowed(this);
        showPage(0);
    }

    public void showPage(int position) {
        if (overlay == null || position < 0 || position >= builder.pages.size()) return;
        current = position;
        GuidePage page = builder.pages.get(position);
        overlay.removeAllViews();
        overlay.setOnClickListener(null);
        overlay.setBackgroundColor(page.getBackgroundColor());
        LayoutInflater.from(builder.activity).inflate(page.getLayoutResId(), overlay, true);
        View.OnClickListener next = v -> {
            if (current + 1 < builder.pages.size()) showPage(current + 1); else remove();
        };
        if (page.getClickToDismissIds().length == 0) overlay.setOnClickListener(next);
        for (int id : page.getClickToDismissIds()) {
            View v = overlay.findViewById(id);
            if (v != null) v.setOnClickListener(next);
        }
    }

    public void remove() {
        if (overlay == null) return;
        if (overlay.getParent() != null) ((ViewGroup) overlay.getParent()).removeView(overlay);
        overlay = null;
        if (builder.onGuideChangedListener != null) builder.onGuideChangedListener.onRemoved(this);
    }
}
