/*
 * Binds library licence entries to list rows, each showing a name, a licence and a yes/no value.
 * Rows alternate between two background colours, and the column header is visible only in the
 * first row. Tapping the name or the licence opens the matching web address in
 * CommonWebViewActivity, using the tapped text as the title. Both click handlers skip a null or
 * empty address.
 */
package com.mm.android.phone.opensource.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mm.android.base.views.CommonWebViewActivity;
import com.mm.android.devicemodule.devicemanager_phone.adapter.base.BaseSingleTypeAdapter;
import com.mm.android.devicemodule.devicemanager_phone.adapter.base.BaseViewHolder;
import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.utils.StringUtils;
import com.mm.android.phone.opensource.model.OpenSourceLicense;

public class OpenSourceAdapter extends BaseSingleTypeAdapter<OpenSourceLicense, OpenSourceAdapter.OpsenSourceViewHolder>{
    public OpenSourceAdapter(int layoutId) {
        super(layoutId);
    }

    // Creates the view holder for an inflated item view
    @Override
    public OpsenSourceViewHolder createItemViewHolder(View view) {
        return createViewHolder(view);
    }

    public OpsenSourceViewHolder createViewHolder(View view) {
        return new OpsenSourceViewHolder(view);
    }

    @Override
    public void bindItem(OpsenSourceViewHolder holder, OpenSourceLicense item, int position) {
        // Rows are recycled, so the else branch must hide a header that a reused first row left
        // visible.
        if (position == 0) {
            holder.titleLayout.setVisibility(View.VISIBLE);
        } else {
            holder.titleLayout.setVisibility(View.GONE);
        }

        // Even positions use the page background and odd positions use the list background; for
        // example, position 3 gets the list colour.
        if (position % 2 == 0) {
            holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.color_common_all_page_bg));
        } else {
            holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.color_common_all_page_list_bg));
        }

        holder.nameView.setText(item.getName());
        holder.licenceView.setText(item.getLicence());
        // Only a value of exactly 1 shows "yes"; any other value, such as 0 or 2, shows "no".
        holder.modifyView.setText(((item.getModify()==1)? context.getString(R.string.device_soft_ap_step7_confirm_net_yes): context.getString(R.string.open_source_no)));
        // Set again on each bind so the handler uses this row's item, not one left over from
        // recycling.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isNullOrEmpty(item.getUrl())){
                    return;
                }
                // The four extras carry the address, the title taken from the tapped text and two
                // true flags. The licence handler below sends the same keys.
                Intent intent = new Intent(context, CommonWebViewActivity.class);
                intent.putExtra("URL", item.getUrl());
                intent.putExtra("dynamic_title", true);
                intent.putExtra("title_center", item.getName());
                intent.putExtra("needClose", true);
                context.startActivity(intent);
            }
        });
        holder.licenceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as the name handler, applied to the licence address.
                if (StringUtils.isNullOrEmpty(item.getLicenceUrl())){
                    return;
                }
                Intent intent = new Intent(context, CommonWebViewActivity.class);
                intent.putExtra("URL", item.getLicenceUrl());
                intent.putExtra("dynamic_title", true);
                intent.putExtra("title_center", item.getLicence());
                intent.putExtra("needClose", true);
                context.startActivity(intent);
            }
        });
    }

    public static class OpsenSourceViewHolder extends BaseViewHolder {
        private View titleLayout;
        private TextView nameView;
        private TextView licenceView;
        private TextView modifyView;
        private View itemLayout;

        /**
         * The five views are looked up once here, so bindItem does no findViewById calls while
         * scrolling.
         */
        public OpsenSourceViewHolder(View view) {
            super(view);
            titleLayout = view.findViewById(com.mm.android.direct.watashiphoneplus2.R.id.ll_title);
            nameView = view.findViewById(com.mm.android.direct.watashiphoneplus2.R.id.tv_name);
            licenceView = view.findViewById(com.mm.android.direct.watashiphoneplus2.R.id.tv_licence);
            modifyView = view.findViewById(com.mm.android.direct.watashiphoneplus2.R.id.tv_modify);
            itemLayout = view.findViewById(com.mm.android.direct.watashiphoneplus2.R.id.ll_item);
        }
    }
}
