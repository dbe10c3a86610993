/*
 * Binds ReportItem entries into list rows: each matching row shows the item's text on a radio
 * button and gets a click listener holding this view, position, item and holder.
 */
package com.bytedance.sdk.djx.proguard.report;

import com.bytedance.sdk.djx.djxsdk_core.R;
import com.bytedance.sdk.djx.model.ReportItem;
import com.bytedance.sdk.djx.proguard.adapter.ItemView;
import com.bytedance.sdk.djx.proguard.adapter.ItemViewHolder;

class ReportItemView extends ItemView {
    /**
     * Starts at -1, which is no valid list position.
     */
    int selectedIndex = -1;
    ReportAdapter.OnItemClickListener listener;

    public void setListener(ReportAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Object getLayoutId() {
        return R.layout.djx_item_report_list;
    }

    @Override
    public boolean isReportItem(Object item, int position) {
        return item instanceof ReportItem;
    }

    @Override
    public void bindItem(ItemViewHolder holder, Object item, int position) {
        // Returns without binding for a null holder or a non-ReportItem item.
        if (holder == null || !(item instanceof ReportItem))
            return;
        ReportItem reportItem = (ReportItem) item;
        holder.setText(R.id.djx_item_radio_btn, reportItem.getText());
        // A new listener is made on each bind so it carries this bind's position, item and holder.
        holder.setOnClickListener(R.id.djx_item_radio_btn, new ReportItemClickListener(this, position, reportItem, holder));

    }
}
