/*
 * A dialog type built on BaseFragDialog, with no view setup and a click handler that ignores its
 * result; DateBuilder returns a DialogBuilder bound to this class.
 */
package com.zenlator.cgms.widget;

import android.view.View;

public class CgmBaseDialog extends BaseFragDialog implements View.OnClickListener {


    public CgmBaseDialog() {
    }

    /**
     * Passes gravity, dim amount, both dismissal flags and the width and height straight to
     * BaseFragDialog without checking them.
     */
    public CgmBaseDialog(int gravity, float dimAmount, boolean mCancelable, boolean mCanceledOnTouchOutside, int width, int height) {
        super(gravity, dimAmount, mCancelable, mCanceledOnTouchOutside, width, height);
    }


    @Override
    public void initView(View view) {

    }

    @Override
    public void onClick(View view) {
        view.getId();

    }

    /**
     * The builder receives CgmBaseDialog.class, so it is tied to this dialog type rather than to a
     * given instance.
     */
    public static DialogBuilder<CgmBaseDialog> DateBuilder() {
        return new DialogBuilder<>(CgmBaseDialog.class);
    }
}
