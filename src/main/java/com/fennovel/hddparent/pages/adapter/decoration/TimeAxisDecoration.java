/*
 * Draws a dated timeline beside a RecyclerView. Items are grouped by the group key the callback
 * returns, and each group gets a header with a dot and a bold title. Each item gets a time label,
 * a bitmap and a 1dp vertical line segment. getItemOffsets reserves the space, onDraw paints the
 * per-item time column under the items, and onDrawOver paints the group headers on top. Headers
 * pin to the top of the list and are pushed up when their group's last item scrolls past. All
 * drawing and offsets are skipped when the adapter is absent or shows its empty view.
 */
package com.fennovel.hddparent.pages.adapter.decoration;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.tools.utils.ViewUtil;

/**
 *  描述 : 时间轴 ItemDecoration
 */
public class TimeAxisDecoration extends RecyclerView.ItemDecoration {
    /**
     * Gives, for each adapter position, the time label, the group key and the bitmap. Consecutive
     * positions with equal keys form one group, and the key returned for position 0 marks the
     * first group.
     */
    public interface IOnGroupTitleCallback {
        String getTime(int position);

        String getGroupKey(int position);

        Bitmap getBitmap(int position);
    }

    public Context mContext;
    public IOnGroupTitleCallback titleCallback;
    public TextPaint headerTitlePaint;
    public TextPaint timePaint;
    public Paint backgroundPaint;
    public Paint dividerPaint;
    public Paint dotPaint;


    public Paint.FontMetrics headerFontMetrics;
    public Paint.FontMetrics timeFontMetrics;

    /**
     * The gaps above and below each item; the vertical line segments also span these gaps so that
     * they join between items.
     */
    public int itemTopSpacing, itemBottomSpacing;

    /**
     * dotCenterX is the horizontal centre of the bitmap column, so the header dot sits on the same
     * axis as the item bitmaps.
     */
    public int dotRadius, dotCenterX;

    public int lineX;

    /**
     * headerHeight is the title text height plus headerPadding above and below it; headerTextX
     * places the title 24dp right of the dot's edge.
     */
    public int headerHeight, headerTextX, headerPadding;
    public float titleTextSize;
    public float timeTextSize;

    public int timeTextX;
    public int timeColumnWidth;

    public int mBitmapWidth, mBitmapHeight;

    /**
     * mPaddingStart pushes item content past the time column and the bitmap. mPaddingBottom
     * replaces itemBottomSpacing under the last item of each group.
     */
    public int mPaddingStart, mPaddingEnd, mPaddingBottom;

    /**
     * mContext must be set before initPaints, which reads it, and initPaints must run before
     * initDimens, which measures text with the paints it creates.
     */
    public TimeAxisDecoration(Context context) {
        mContext = context;
        initPaints(context);
        initDimens();
    }

    public final void initPaints(Context context) {
        titleTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics());
        timeTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics());

        backgroundPaint = new Paint();
        backgroundPaint.setColor(ContextCompat.getColor(mContext, R.color.background_color));
        backgroundPaint.setAntiAlias(true);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(ContextCompat.getColor(context, R.color.theme_color));
        dotPaint.setStyle(Paint.Style.FILL);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(ContextCompat.getColor(context, R.color.time_axis_decoration_divider_color));

        headerTitlePaint = new TextPaint();
        headerTitlePaint.setColor(ContextCompat.getColor(context, R.color.text_general_black_color));
        headerTitlePaint.setTextSize(titleTextSize);
        headerTitlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        headerTitlePaint.setAntiAlias(true);

        timePaint = new TextPaint();
        timePaint.setColor(ContextCompat.getColor(context, R.color.text_general_gray_color));
        timePaint.setTextSize(timeTextSize);
        timePaint.setAntiAlias(true);

        // Metrics are cached, so changing a paint's text size later would leave the header and
        // time baselines computed from the old size.
        headerFontMetrics = headerTitlePaint.getFontMetrics();
        timeFontMetrics = timePaint.getFontMetrics();
    }

    public final float dpToPx(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }

    public void setTitleCallback(IOnGroupTitleCallback titleCallback) {
        this.titleCallback = titleCallback;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        BaseQuickAdapter adapter = (BaseQuickAdapter) parent.getAdapter();
        if (adapter == null || adapter.hasEmptyView()) return;
        // The first item of a group reserves room for the header as well as the normal gap. For
        // example, at density 2 with a header 48px tall, the top offset is 48 + 24 = 72px.
        if (isFirstInGroup(position)) {
            outRect.top = headerHeight + itemTopSpacing;
        } else {
            outRect.top = itemTopSpacing;
        }

        if (isLastInGroup(position, itemCount)) {
            outRect.bottom = mPaddingBottom;
        } else {
            outRect.bottom = itemBottomSpacing;
        }
        outRect.left = mPaddingStart;
        outRect.right = mPaddingEnd;
    }

    /**
     * A position is last in its group when the next position's key differs. The final position
     * (itemCount - 1) is always last, and any position at or beyond itemCount is not.
     */
    public final boolean isLastInGroup(int position, int itemCount) {
        String currentGroupKey = titleCallback.getGroupKey(position);
        if (position + 1 < itemCount) {
            String nextGroupKey = titleCallback.getGroupKey(position + 1);
            return !nextGroupKey.equals(currentGroupKey);
        } else {
            return position == itemCount - 1;
        }
    }


    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int itemCount = state.getItemCount();
        int childCount = parent.getChildCount();
        BaseQuickAdapter adapter = (BaseQuickAdapter) parent.getAdapter();
        if (adapter == null || adapter.hasEmptyView() || titleCallback == null) return;
        for (int i = 0; i < childCount; i++) {
            View itemView = parent.getChildAt(i);
            int dataPosition = parent.getChildAdapterPosition(itemView);
            String time = titleCallback.getTime(dataPosition);
            Bitmap bitmap = titleCallback.getBitmap(dataPosition);
            int itemViewTop = itemView.getTop();
            int itemViewBottom;
            // The bottom is extended by the same gap that getItemOffsets reserved, so this item's
            // line segment reaches the next item's segment, which starts itemTopSpacing above that
            // item.
            boolean lastInGroup = isLastInGroup(dataPosition, itemCount);
            if (lastInGroup) {
                itemViewBottom = itemView.getBottom() + mPaddingBottom;
            } else {
                itemViewBottom = itemView.getBottom() + itemBottomSpacing;
            }
            drawItemTime(c, time, bitmap, itemViewTop, itemViewBottom);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int parentLeft = parent.getPaddingLeft();
        int parentRight = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        int itemCount = state.getItemCount();
        BaseQuickAdapter adapter = (BaseQuickAdapter) parent.getAdapter();
        if (adapter == null || adapter.hasEmptyView()) return;
        // Starting from an empty title ensures the first visible child always gets a header
        // (unless its key is itself empty). Later children get one only where the key changes from
        // the child before.
        String previousGroupTitle = "";
        if (titleCallback == null) return;
        for (int i = 0; i < childCount; i++) {
            View itemView = parent.getChildAt(i);
            int dataPosition = parent.getChildAdapterPosition(itemView);
            String currentGroupTitle = titleCallback.getGroupKey(dataPosition);
            if (!TextUtils.equals(currentGroupTitle, previousGroupTitle)) {
                previousGroupTitle = currentGroupTitle;
                String firstGroupKey = titleCallback.getGroupKey(0);
                boolean isFirstGroup = TextUtils.equals(currentGroupTitle, firstGroupKey);
                // Places the header bottom just above the item's top gap, but never higher than
                // headerHeight, so it pins to the top of the list. For example, with headerHeight
                // 48 and itemTopSpacing 24, an item at top 200 gives 176, and one at top 10 gives
                // max(48, -14) = 48.
                int headerBottom = Math.max(headerHeight, itemView.getTop() - itemTopSpacing);
                int itemBottom = itemView.getBottom() + mPaddingBottom;
                // When the group's last item has scrolled up so that its bottom plus
                // mPaddingBottom is at or above the pinned position, the header follows it upward
                // and is pushed out by the next group.
                if (isLastInGroup(dataPosition, itemCount) && itemBottom <= headerBottom) { //组内最后一个item，标题跟随item底部
                    headerBottom = itemBottom;
                }
                drawGroupHeader(c, isFirstGroup, currentGroupTitle, parentLeft, parentRight, headerBottom);
            }
        }
    }

    public final void initDimens() {
        // item 上下间距
        itemTopSpacing = Math.round(dpToPx(12));
        itemBottomSpacing = Math.round(dpToPx(12));

        mBitmapWidth = Math.round(dpToPx(32));
        mBitmapHeight = Math.round(dpToPx(32));

        // 相对于父容器
        timeTextX = Math.round(dpToPx(16));
        // The time column spans a 16dp left margin, the width of "00:00" in the time paint, and an
        // 8dp gap.
        timeColumnWidth = timeTextX + Math.round(ViewUtil.getTextWidth(timePaint, "00:00")) + Math.round(dpToPx(8));

        dotRadius = Math.round(dpToPx(6));
        dotCenterX = timeColumnWidth + mBitmapWidth / 2;

        // The 1px shift centres the 1dp-wide line on the bitmap centre. At density 2, the line
        // covers columns dotCenterX - 1 to dotCenterX + 1.
        lineX = timeColumnWidth + mBitmapWidth / 2 - 1;

        headerTextX = dotCenterX + dotRadius + Math.round(dpToPx(24));
        headerPadding = Math.round(dpToPx(12));
        headerHeight = Math.round(ViewUtil.getTextHeight(headerTitlePaint) + headerPadding * 2);

        // alarm list item的内容的padding
        mPaddingStart = timeColumnWidth + mBitmapWidth + Math.round(dpToPx(9));
        mPaddingEnd = Math.round(dpToPx(16));
        mPaddingBottom = Math.round(dpToPx(24));
    }

    public final void drawGroupHeader(Canvas c, boolean isFirstGroup, String title, int left, int right, int top) {
        // The background band is drawn over items and over the line from onDraw. The header's own
        // line segment and dot are therefore redrawn on top of it.
        c.drawRect(left, top - headerHeight, right, top, backgroundPaint);

        // The title baseline sits headerPadding plus the descent above the band's bottom. The dot
        // centre is placed half a descent lower, then raised by its radius.
        float textY = top - headerPadding - headerFontMetrics.descent;
        float dotY = top - headerPadding - headerFontMetrics.descent / 2 - dotRadius;
        c.drawText(title, headerTextX, textY, headerTitlePaint);

        if (isFirstGroup) {
            //第一组的竖线只画在圆点以下
            c.drawRect(lineX, dotY + dotRadius, lineX + Math.round(dpToPx(1)), top, dividerPaint);
        } else {
            c.drawRect(lineX, top - headerHeight, lineX + Math.round(dpToPx(1)), top, dividerPaint);
        }

        c.drawCircle(dotCenterX, dotY, dotRadius, dotPaint);
    }

    public final void drawItemTime(Canvas c, String time, Bitmap bitmap, int top, int bottom) {
        // The time baseline is half the bitmap height, plus the descent, plus 6dp below the item
        // top, which roughly aligns the label with the bitmap placed 8dp below that top.
        c.drawText(time, timeTextX, top + mBitmapHeight / 2f + timeFontMetrics.descent + dpToPx(6), timePaint);

        // vertical line
        c.drawRect(lineX, top - itemTopSpacing, lineX + Math.round(dpToPx(1)), bottom, dividerPaint);

        c.drawBitmap(bitmap, timeColumnWidth, top + dpToPx(8), dotPaint);
    }

    /**
     * Position 0 always opens a group. Otherwise a group opens wherever the key differs from the
     * previous position's key, compared in a null-tolerant way.
     */
    public final boolean isFirstInGroup(int position) {
        if (position == 0) {
            return true;
        } else {
            String currentGroupKey = titleCallback.getGroupKey(position);
            String prevGroupKey = titleCallback.getGroupKey(position - 1);
            return !TextUtils.equals(currentGroupKey, prevGroupKey);
        }
    }
}
