// Stand-in for BaseRecyclerViewAdapterHelper 3.0.x: BaseQuickAdapter, a RecyclerView adapter over
// a data list, one layout per row, with an optional empty view shown while the list is empty.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Inflates the layout given to the constructor for each row and binds it through
 * {@link #convert}. While the data is empty and an empty view is set, the adapter shows a single
 * row of type {@link #EMPTY_VIEW} holding that view instead.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    /** View type of the row that holds the empty view. */
    public static final int EMPTY_VIEW = 0x10000555;

    private final int layoutResId;
    private List<T> data = new ArrayList<>();
    /** Holds the empty view; created on the first setEmptyView. */
    private FrameLayout emptyLayout;
    private RecyclerView recyclerView;

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this.layoutResId = layoutResId;
    }

    /**
     * Binds one item into its row.
     */
    protected abstract void convert(@NonNull VH holder, T item);

    /**
     * Wraps a newly inflated row (or the empty layout) in a holder. Subclasses using their own
     * holder type override this.
     */
    @SuppressWarnings("unchecked")
    protected VH createBaseViewHolder(@NonNull View view) {
        return (VH) new BaseViewHolder(view);
    }

    /** The adapter's own list (the one passed to setNewData, if any). */
    @NonNull
    public List<T> getData() {
        return data;
    }

    /**
     * Uses this list itself as the data (null means a new empty list) and redraws all rows.
     */
    public void setNewData(@Nullable List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /**
     * Appends the items to the data and inserts their rows.
     */
    public void addData(@NonNull Collection<? extends T> newData) {
        int oldSize = data.size();
        boolean wasEmptyRow = hasEmptyView();
        data.addAll(newData);
        if (wasEmptyRow) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(oldSize, newData.size());
        }
    }

    /**
     * Inflates the layout into the attached RecyclerView and uses it as the empty view; does
     * nothing while the adapter is not attached to a RecyclerView.
     */
    public void setEmptyView(@LayoutRes int layoutResId) {
        if (recyclerView != null) {
            setEmptyView(LayoutInflater.from(recyclerView.getContext()).inflate(layoutResId, recyclerView, false));
        }
    }

    /**
     * Replaces the empty view. Its row takes the view's width and height (match parent if it has
     * no layout params).
     */
    public void setEmptyView(@NonNull View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
        }
        ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
        // The holder's params are kept (a row in the list keeps its holder in them).
        ViewGroup.LayoutParams own = emptyLayout.getLayoutParams();
        if (own == null) {
            own = new RecyclerView.LayoutParams(0, 0);
        }
        own.width = lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.width;
        own.height = lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.height;
        emptyLayout.setLayoutParams(own);
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    /**
     * True while the empty view is shown: an empty view is set and the data is empty.
     */
    public boolean hasEmptyView() {
        return emptyLayout != null && emptyLayout.getChildCount() > 0 && data.isEmpty();
    }

    /**
     * Drops the empty view; an empty list then shows no rows.
     */
    public void removeEmptyView() {
        if (emptyLayout != null && emptyLayout.getChildCount() > 0) {
            emptyLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return hasEmptyView() ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return hasEmptyView() ? EMPTY_VIEW : 0;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == EMPTY_VIEW) {
            // A holder's view must not be attached when the holder is created.
            if (emptyLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyLayout.getParent()).removeView(emptyLayout);
            }
            return createBaseViewHolder(emptyLayout);
        }
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (holder.getItemViewType() != EMPTY_VIEW) {
            convert(holder, data.get(position));
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }
}
