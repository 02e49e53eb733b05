package com.fennovel.hddparent.tools.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.core.content.res.ResourcesCompat;

/**
 * View, drawable and text measuring helpers.
 */
public class ViewUtil {

    /**
     * {width, height} of the drawable in pixels, 0 where it has no intrinsic size.
     */
    public static int[] getDrawableSize(Resources res, @DrawableRes int id) {
        Drawable drawable = ResourcesCompat.getDrawable(res, id, null);
        if (drawable == null) {
            return new int[]{0, 0};
        }
        return new int[]{Math.max(0, drawable.getIntrinsicWidth()), Math.max(0, drawable.getIntrinsicHeight())};
    }

    /**
     * Spins view around its centre, one turn per duration ms, until view.clearAnimation().
     */
    public static void rotate(View view, int duration) {
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
    }

    /**
     * Shows a bitmap resource decoded at no more than the screen width; other drawables are set
     * as they are.
     */
    public static void setImage(Resources res, ImageView imageView, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        int maxWidth = res.getDisplayMetrics().widthPixels;
        int sample = 1;
        while (maxWidth > 0 && options.outWidth / (sample * 2) >= maxWidth) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(resId);
        }
    }

    /**
     * Height of one line of text drawn with paint.
     */
    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    public static float getTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }
}
