/*
 * Puts a centred time header above every item in a RecyclerView. getItemOffsets reserves a band of
 * headerHeight above each item, plus extra space above position 0 and fixed 16dp side and 12dp
 * bottom margins. onDraw then writes the callback's time string centred in that band. Nothing is
 * drawn until a callback is set, and offsets are skipped when the adapter is absent or shows its
 * empty view.
 */
package com.fennovel.hddparent.pages.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.tools.utils.ViewUtil;

/**
 *  描述 : 时间头 分割 ItemDecoration
 */
public class TimeHeadItemDecoration extends RecyclerView.ItemDecoration {
    public interface IOnTimeHeadTitleCallback {
        String getTime(int position);
    }

    public Context mContext;
    public IOnTimeHeadTitleCallback titleCallback;
    public TextPaint textPaint;
    public Paint.FontMetrics fontMetrics;
    public int firstTopSpacing, headerHeight, mPaddingBottom;
    public int textPadding;
    public float textSize;

    public TimeHeadItemDecoration(Context context) {
        mContext = context;
        // All spacings are 12dp, and the text is 12sp. headerHeight is the measured text height
        // plus textPadding above and below, so the band fits the text with equal margins.
        firstTopSpacing = Math.round(dpToPx(12));
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics());
        textPadding = Math.round(dpToPx(12));
        mPaddingBottom = Math.round(dpToPx(12));
        textPaint = new TextPaint();
        textPaint.setColor(ContextCompat.getColor(mContext, R.color.text_general_gray_color));
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        headerHeight = Math.round(ViewUtil.getTextHeight(textPaint) + textPadding * 2);
        fontMetrics = textPaint.getFontMetrics();
    }

    public final float dpToPx(int dp) {
        // Multiplying by density gives the same pixel count as applyDimension with dip units. For
        // example, 12dp at density 2 gives 24px.
        return dp * mContext.getResources().getDisplayMetrics().density;
    }

    public void setTitleCallback(IOnTimeHeadTitleCallback titleCallback) {
        this.titleCallback = titleCallback;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        BaseQuickAdapter adapter = (BaseQuickAdapter) parent.getAdapter();
        if (adapter == null || adapter.hasEmptyView()) return;
        if (position == 0) {
            // Only the first item gets firstTopSpacing, so the list starts with a gap above its
            // first header.
            outRect.top = firstTopSpacing + headerHeight;
        } else {
            outRect.top = headerHeight;
        }
        outRect.bottom = mPaddingBottom;
        outRect.left = Math.round(dpToPx(16));
        outRect.right = Math.round(dpToPx(16));
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int parentRight = parent.getWidth();
        int childCount = parent.getChildCount();
        if (titleCallback == null) return;
        for (int i = 0; i < childCount; i++) {
            View itemView = parent.getChildAt(i);
            int dataPosition = parent.getChildAdapterPosition(itemView);
            String time = titleCallback.getTime(dataPosition);
            int itemViewTop = itemView.getTop();
            // The header is drawn relative to the item's top, inside the band that getItemOffsets
            // reserved above it.
            drawTitle(c, time, parentRight, itemViewTop);
        }
    }

    public final void drawTitle(Canvas c, String time, int parentRight, int top) {
        // x centres the text across the full list width. The baseline sits textPadding plus the
        // descent above the item top. For example, with an item at top 300, textPadding 24 and
        // descent 6, the baseline is at 270.
        c.drawText(time, (parentRight - ViewUtil.getTextWidth(textPaint, time)) / 2.0F, top - fontMetrics.descent - textPadding, textPaint);
    }



}
