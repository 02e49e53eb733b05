/*
 * Does all its work in onCreate without a layout. clip calls decode twice on the intent's Uri:
 * first for bounds only, then for pixels at a power-of-two sample size. It then crops and writes
 * the JPEG, and onCreate turns the returned Uri or null into the result before finish. decode
 * opens a fresh stream on each call, since a consumed stream can't be read again.
 */
package com.fennovel.hddparent.clipimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the centred square of the image in the intent data into a JPEG in the cache dir and
 * returns its Uri with RESULT_OK, or RESULT_CANCELED when the image can't be read. Large images are
 * first decoded at a reduced size, at least MAX_SIZE on the short side.
 */
public class ClipImageActivity extends Activity {
    public static final int MAX_SIZE = 1024;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri result;
        try {
            result = clip(getIntent().getData());
        } catch (IOException | RuntimeException e) {
            result = null;
        }
        if (result == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().setData(result));
        }
        finish();
    }

    private Uri clip(Uri source) throws IOException {
        if (source == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(source, options);
        int shortSide = Math.min(options.outWidth, options.outHeight);
        // The bounds pass leaves no positive size when the stream is null or can't be parsed.
        if (shortSide <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size while the halved side stays at least MAX_SIZE. A 3000 px short
        // side gives 2 (about 1500 px), while 2047 stays at 1 because 2047/2 is 1023.
        while (shortSide / (options.inSampleSize * 2) >= MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(source, options);
        if (bitmap == null) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Centres the crop on the longer axis: a 1500x2000 bitmap gives size 1500 at x 0, y 250.
        Bitmap square = Bitmap.createBitmap(bitmap,
                (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        File file = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    private Bitmap decode(Uri source, BitmapFactory.Options options) throws IOException {
        // A null stream is allowed here; try-with-resources skips closing it.
        try (InputStream in = getContentResolver().openInputStream(source)) {
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        }
    }
}
