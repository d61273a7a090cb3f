/*
 * Shows each consumption record as its use time plus a line combining equipment id and mode. For
 * example, EQUIPMENT_ID 12 with MODE "A" reads "设备号12  A模式".
 */
package com.vellavex.meiboHealth.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.base.BaseAdapter;
import com.vellavex.meiboHealth.bean.CustomerConsumeBean;
import com.vellavex.meiboHealth.utils.DateUtils;

import java.util.List;

public class CustomerConsumerAdapter extends BaseAdapter<CustomerConsumeBean, BaseViewHolder> {

    public CustomerConsumerAdapter(@LayoutRes int layoutResId, @Nullable List<CustomerConsumeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerConsumeBean item) {
        // USED_TIME goes through DateUtils' default format, as the other adapters do with
        // RUNNING_TIME.
        helper.setText(R.id.tv_time, DateUtils.longTimetoStr(item.USED_TIME))
                .setText(R.id.tv_num_and_type, "设备号" + item.EQUIPMENT_ID + "  " + item.MODE + "模式");
    }
}
