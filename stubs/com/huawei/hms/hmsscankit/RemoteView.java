// Stands in for the Huawei scan kit's RemoteView (camera preview + decoder). The camera is a
// device: a resumed view receives the codes it "sees" through RemoteView.see(text, format);
// codes of a format the view was not built for are ignored, and a one-shot view stops after
// its first result.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

import java.util.ArrayList;
import java.util.List;

public class RemoteView extends FrameLayout {
    public interface OnResultCallback {
        void onResult(HmsScan[] result);
    }

    private static final List<RemoteView> RESUMED = new ArrayList<>();

    private final boolean continuouslyScan;
    private final int formats;
    private final Rect boundingBox;
    private OnResultCallback callback;
    private boolean done;

    private RemoteView(Builder builder) {
        super(builder.context);
        continuouslyScan = builder.continuouslyScan;
        formats = builder.formats;
        boundingBox = builder.boundingBox;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.callback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
        if (!RESUMED.contains(this)) RESUMED.add(this);
    }

    public void onPause() {
        RESUMED.remove(this);
    }

    public void onStop() {
    }

    public void onDestroy() {
        RESUMED.remove(this);
        callback = null;
    }

    /** The camera in front of a code: every resumed view decodes it. */
    public static void see(String text, int format) {
        for (RemoteView view : new ArrayList<>(RESUMED)) view.decode(text, format);
    }

    private void decode(String text, int format) {
        if (done || callback == null || text == null || (formats != 0 && (formats & format) == 0)) return;
        if (!continuouslyScan) done = true;
        callback.onResult(new HmsScan[]{new HmsScan(text, format)});
    }

    public static class Builder {
        private Activity context;
        private Rect boundingBox;
        private boolean continuouslyScan = true;
        private int formats;

        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        public Builder setBoundingBox(Rect rect) {
            this.boundingBox = rect;
            return this;
        }

        public Builder setContinuouslyScan(boolean continuouslyScan) {
            this.continuouslyScan = continuouslyScan;
            return this;
        }

        public Builder setFormat(int format, int... formats) {
            this.formats = format;
            for (int f : formats) this.formats |= f;
            return this;
        }

        public RemoteView build() {
            return new RemoteView(this);
        }
    }
}
