/*
 * Binds each menu entry's name and icon into a row, with no other logic; the bean supplies both
 * values through getters.
 */
package com.vellavex.meiboHealth.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.base.BaseAdapter;
import com.vellavex.meiboHealth.bean.PartnerFragmentBean;

import java.util.List;

public class PartnerFragmentAdapter extends BaseAdapter<PartnerFragmentBean, BaseViewHolder> {
    public PartnerFragmentAdapter(@LayoutRes int layoutResId, @Nullable List<PartnerFragmentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartnerFragmentBean item) {
        // getIcon must give a drawable resource ID, since it goes straight to setImageResource.
        helper.setText(R.id.tv_name, item.getName())
                .setImageResource(R.id.iv_icon, item.getIcon());
    }
}
