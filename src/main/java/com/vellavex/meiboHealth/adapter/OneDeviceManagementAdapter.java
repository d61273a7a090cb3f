/*
 * Fills each list row from a OneDeviceBean through the BaseAdapter base class. The item's
 * RUNNING_TIME goes to tv_time as text from DateUtils.longTimetoStr, and its PLACE_OF_USE goes to
 * tv_address.
 */
package com.vellavex.meiboHealth.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.base.BaseAdapter;
import com.vellavex.meiboHealth.bean.OneDeviceBean;
import com.vellavex.meiboHealth.utils.DateUtils;

import java.util.List;

public class OneDeviceManagementAdapter extends BaseAdapter<OneDeviceBean, BaseViewHolder> {
    /**
     * The layout given here must contain tv_time and tv_address, because convert sets text on both
     * for every row; data may be null.
     */
    public OneDeviceManagementAdapter(@LayoutRes int layoutResId, @Nullable List<OneDeviceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OneDeviceBean item) {
        // Only the run time and place of use are bound. RUNNING_TIME uses the default pattern of
        // DateUtils.longTimetoStr.
        helper
                .setText(R.id.tv_time, DateUtils.longTimetoStr(item.RUNNING_TIME))
                .setText(R.id.tv_address, item.PLACE_OF_USE);
    }

}
