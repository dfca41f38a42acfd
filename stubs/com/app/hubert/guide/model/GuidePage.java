// Stand-in for NewbieGuide (com.app.hubert.guide, not served): one page of a guide, a layout shown
// over a dimmed screen.
package com.app.hubert.guide.model;

import androidx.annotation.LayoutRes;

public class GuidePage {
    private int layoutResId;
    private int[] clickToDismissIds = new int[0];

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** ids: views that close the page; with none, a tap anywhere does. */
    public GuidePage setLayoutRes(@LayoutRes int resId, int... ids) {
        layoutResId = resId;
        clickToDismissIds = ids;
        return this;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public int[] getClickToDismissIds() {
        return clickToDismissIds;
    }

    public int getBackgroundColor() {
        return 0xB2000000;
    }
}
