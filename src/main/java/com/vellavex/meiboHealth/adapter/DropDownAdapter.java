/*
 * Fills a drop-down list with consumer modes, showing each mode's NAME in the option text view.
 */
package com.vellavex.meiboHealth.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.base.BaseAdapter;
import com.vellavex.meiboHealth.bean.ConsumerMode;

import java.util.List;

public class DropDownAdapter extends BaseAdapter<ConsumerMode, BaseViewHolder> {

    public DropDownAdapter(@LayoutRes int layoutResId, @Nullable List<ConsumerMode> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsumerMode item) {
        // Only the name is displayed; the rest of the mode's data stays in the adapter's item
        // list.
        helper.setText(R.id.tv_option, item.NAME);
    }
}
