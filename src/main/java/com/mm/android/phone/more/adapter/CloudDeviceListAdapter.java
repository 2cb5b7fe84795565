/*
 * Shows one row per device entry with its serial number and an optional status text. Long-pressing
 * a row opens a confirmation dialog, and confirming passes that row's serial number to the delete
 * listener. Control runs from bindItem through the long-click handler to showDeleteDialog, then to
 * confirmDelete or cancelDialog. The listener is the only state kept between calls; until
 * setDeleteListener is called, confirming the dialog deletes nothing.
 */
package com.mm.android.phone.more.adapter;

import android.view.View;
import android.widget.TextView;

import com.mm.android.devicemodule.devicemanager_phone.adapter.base.BaseSingleTypeAdapter;
import com.mm.android.devicemodule.devicemanager_phone.adapter.base.BaseViewHolder;
import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.entity.RelateDeviceInfo;

public class CloudDeviceListAdapter extends BaseSingleTypeAdapter<RelateDeviceInfo, CloudDeviceListAdapter.CloudDeviceListViewHolder>{

    public CloudDeviceListAdapter(int layoutId) {
        super(layoutId);
    }

    public interface OnCodeClickListener {
        void onDelete(String sn);
    }

    /**
     * Null until setDeleteListener runs; confirmDelete checks for null, so an unset listener just
     * makes confirmation a no-op.
     */
    private OnCodeClickListener deleteListener;

    public void setDeleteListener(OnCodeClickListener listener) {
        this.deleteListener = listener;
    }

    // Creates the view holder for an inflated item view
    @Override
    public CloudDeviceListViewHolder createItemViewHolder(View view) {
        return createViewHolder(view);
    }

    public CloudDeviceListViewHolder createViewHolder(View view) {
        return new CloudDeviceListViewHolder(view);
    }

    @Override
    public void bindItem(CloudDeviceListViewHolder holder, RelateDeviceInfo item, int position) {
        // The handler is set again on every bind so it captures this position's item; a recycled
        // row would otherwise still delete the entry it showed before.
        holder.rootView.setOnLongClickListener(view -> {
            return showDeleteDialog(item,view);
        });
        holder.nameView.setText(item.getSn());
        // The constant comes first, so a null state is handled without an exception. Only the
        // exact string "1" sets the status text; any other state clears what a recycled row showed.
        if("1".equals(item.getState())){
            holder.statusView.setText(context.getString(R.string.text_bind_platform_status));
        } else {
            holder.statusView.setText("");
        }

    }

    public static class CloudDeviceListViewHolder extends BaseViewHolder {
        private View rootView ;
        private TextView nameView;
        private TextView statusView;

        public CloudDeviceListViewHolder(View view) {
            super(view);
            nameView = view.findViewById(com.mm.android.direct.watashiphoneplus2.R.id.tv_cloud_device_name);
            statusView = view.findViewById(com.mm.android.direct.watashiphoneplus2.R.id.tv_status);
            rootView = view.findViewById(com.mm.android.direct.watashiphoneplus2.R.id.root_view);
        }
    }

    /**
     * Returning true marks the long press as consumed, so no ordinary click follows it on the same
     * row.
     */
    private boolean showDeleteDialog(RelateDeviceInfo deviceInfo,View v){
        CommonAlertDialog.Builder builder = new CommonAlertDialog.Builder(context);
        builder.setMessage(R.string.common_msg_del_confirm);
        builder.setPositiveButton(R.string.common_confirm, (dialog, which) -> {
            confirmDelete(deviceInfo,dialog,which);

        }).setNegativeButton(R.string.common_cancel, (dialog, which) -> {
            cancelDialog(dialog,which);
        }).show();
        return true;
    }
    /**
     * Only the serial number reaches the listener, so the receiver must locate the device by that
     * value alone.
     */
    private void confirmDelete(RelateDeviceInfo deviceInfo,CommonAlertDialog dialog,int which) {
        if (deleteListener!=null){
            deleteListener.onDelete(deviceInfo.getSn());
        }
    }

    /**
     * Closes the dialog without calling the listener, so nothing is deleted.
     */
    private static void cancelDialog(CommonAlertDialog dialog,int i){
        dialog.cancel();
    }
}
