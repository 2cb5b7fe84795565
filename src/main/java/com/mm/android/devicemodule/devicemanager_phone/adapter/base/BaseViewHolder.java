/*
 * A RecyclerView holder that row holders extend, plus the tap interface that BaseSingleTypeAdapter
 * calls for every row.
 */
package com.mm.android.devicemodule.devicemanager_phone.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Told of a tap on a row, with the row's view and position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
