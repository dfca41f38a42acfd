/*
 * Shows an animated trailing-dots indicator: a Timer started in the constructor cycles the text
 * through "", ".", ".." and "..." every 600 ms after a 500 ms delay. Each tick runs on the timer's
 * own thread and posts the text change to the UI thread through the hosting activity, so the
 * view's context must be an AppCompatActivity. The owner must call onStop to cancel the timer.
 */
package com.zenlator.cgms.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Timer;
import java.util.TimerTask;

public class GradientShaderTextView extends AppCompatTextView {

    /**
     * Created once per view in initView; cancelled only by onStop.
     */
    Timer timer;

    public GradientShaderTextView(Context context) {
        this(context, null);
    }

    public GradientShaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * A cancelled Timer cannot be rescheduled, so after this the view stays on its last text.
     */
    public void onStop() {
        if (timer != null) {
            timer.cancel();
        }
    }

    private void initView() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
                           int counter = 0;

                           @Override
                           public void run() {

                               // Pre-increment makes the first tick give 1, showing "."; ticks
                               // then give "..", "...", and 4 % 4 = 0 clears the text.
                               final int position = (++counter) % 4;

                               ((AppCompatActivity) getContext()).runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       if (position == 0) {
                                           GradientShaderTextView.this.setText("");
                                       } else if (position == 1) {
                                           GradientShaderTextView.this.setText(".");
                                       } else if (position == 2) {
                                           GradientShaderTextView.this.setText("..");
                                       } else if (position == 3) {
                                           GradientShaderTextView.this.setText("...");
                                       }
                                   }
                               });
                           }
                       }
                , 500, 600);
    }

    /**
     * The empty body skips the superclass call, so size changes do nothing here.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    }
}
