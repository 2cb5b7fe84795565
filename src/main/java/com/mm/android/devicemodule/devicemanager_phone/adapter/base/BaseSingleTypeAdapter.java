/*
 * Keeps the items for a RecyclerView whose rows all share one layout, and leaves making and
 * binding holders to subclasses. setData and addData change the list and notify the view. The view
 * then asks for rows through onCreateViewHolder and onBindViewHolder, which call the subclass's
 * two methods.
 */
package com.mm.android.devicemodule.devicemanager_phone.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one layout, one per item. A subclass makes the holder for an inflated row in
 * createItemViewHolder(View) and binds an item to it in bindItem(holder, item, position).
 */
public abstract class BaseSingleTypeAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * The context of the list the rows are inflated in; set before the first row is made.
     */
    protected Context context;

    private final int layoutId;
    /**
     * setData and addData copy the elements of the given list into this list, so later changes to
     * the caller's list are not seen.
     */
    private final List<T> items = new ArrayList<>();
    private BaseViewHolder.OnItemClickListener onItemClickListener;

    public BaseSingleTypeAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    public abstract VH createItemViewHolder(View view);

    public abstract void bindItem(VH holder, T item, int position);

    /**
     * Shows these items in place of the ones shown before.
     */
    public void setData(List<T> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Shows these items after the ones shown already.
     */
    public void addData(List<T> data) {
        int start = items.size();
        items.addAll(data);
        // Only the new range is announced, so rows already shown are not rebound. For example, 10
        // rows plus 5 added gives positions 10 to 14.
        notifyItemRangeInserted(start, data.size());
    }

    public void setOnItemClickListener(BaseViewHolder.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        VH holder = createItemViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        // The listener and the position are both read at tap time. A listener set after the rows
        // were made still gets taps, and the position follows later inserts.
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindItem(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
