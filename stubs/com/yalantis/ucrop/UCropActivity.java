// Stand-in for uCrop's crop screen (com.yalantis.ucrop, not served): crops the source image at its
// centre to the asked aspect ratio, scales it down to the asked maximum size, writes it as JPEG to
// the destination and returns that in the result intent (RESULT_ERROR with the cause on failure).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Unlike uCrop's activity, which shows a screen where the user moves and zooms the image inside a
 * crop frame before saving, this stub shows nothing, picks the region itself and finishes inside
 * onCreate.
 */
public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri source = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap bitmap;
            try (InputStream is = "file".equals(source.getScheme())
                    ? new FileInputStream(source.getPath()) : getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(is);
            }
            if (bitmap == null) throw new IOException("Cannot decode " + source);
            int w = bitmap.getWidth(), h = bitmap.getHeight(), cw = w, ch = h;
            float ax = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), ay = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
            if (ax > 0 && ay > 0) {
                if (w * ay > h * ax) cw = Math.max(1, Math.round(h * ax / ay)); else ch = Math.max(1, Math.round(w * ay / ax));
            }
            int mx = in.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), my = in.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
            float scale = mx > 0 && my > 0 ? Math.min(1f, Math.min((float) mx / cw, (float) my / ch)) : 1f;
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            Bitmap out = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch, matrix, true);
            try (OutputStream os = "file".equals(destination.getScheme())
                    ? new FileOutputStream(destination.getPath()) : getContentResolver().openOutputStream(destination)) {
                // The format is always JPEG here, whereas uCrop also honours a compression format
                // set through its Options; the quality default of 90 matches uCrop's.
                out.compress(Bitmap.CompressFormat.JPEG, in.getIntExtra(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90), os);
            }
            // The result here holds only the URI, width and height, whereas uCrop also returns the
            // crop aspect ratio and the offsets of the cropped region.
            setResult(RESULT_OK, new Intent()
                    .putExtra(UCrop.EXTRA_OUTPUT_URI, destination)
                    .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, out.getWidth())
                    .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, out.getHeight()));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
