package com.fennovel.hddparent.pages.adapter.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Margins around every row of a vertical list, given in dp, plus an optional gap between rows.
 */
public class LinearLayoutDecoration extends RecyclerView.ItemDecoration {
    public Context mContext;
    public int left, top, right, bottom;
    public int space;

    public LinearLayoutDecoration(Context context, int left, int top, int right, int bottom) {
        mContext = context;
        this.left = dpToPx(left);
        this.top = dpToPx(top);
        this.right = dpToPx(right);
        this.bottom = dpToPx(bottom);
    }

    /**
     * The gap in dp added above every row but the first.
     */
    public void setSpace(int space) {
        this.space = dpToPx(space);
    }

    private int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(left, position > 0 ? top + space : top, right, bottom);
    }
}
