/*
 * Lists devices by EQUIPMENT_ID, each with an activate button whose taps go to the adapter's
 * child-click listener. The button is enabled or disabled from the device's ACTIVATION value.
 */
package com.vellavex.meiboHealth.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.base.BaseAdapter;
import com.vellavex.meiboHealth.bean.DeviceManagementBean;

import java.util.List;

public class DeviceManagementAdapter extends BaseAdapter<DeviceManagementBean, BaseViewHolder> {

    public DeviceManagementAdapter(@LayoutRes int layoutResId, @Nullable List<DeviceManagementBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceManagementBean item) {
        helper.setText(R.id.tv_device_num, item.EQUIPMENT_ID);
        TextView tv_activate = helper.getView(R.id.tv_activate);
        // A disabled view receives no clicks, so only rows still showing 激活 can trigger the
        // listener.
        helper.addOnClickListener(R.id.tv_activate);
        // ACTIVATION 2 is activated (1 is not), and then the button is disabled. Both branches
        // set enabled and text because rows are recycled.
        if (item.ACTIVATION == 2) {
            tv_activate.setEnabled(false);
            tv_activate.setText("已激活");
        } else {
            tv_activate.setEnabled(true);
            tv_activate.setText("激活");
        }
    }
}
