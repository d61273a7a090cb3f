/*
 * Renders purchasable cards as a single-choice list. index holds the selected layout position and
 * starts at 0, so the first row is selected by default. Tapping a row's select area stores its
 * position, reports it to the position listener and rebinds every row so the highlight moves. The
 * card background is picked from the TYPE code, and taps on the detail view go through the
 * adapter's child-click callback.
 */
package com.vellavex.meiboHealth.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.base.BaseAdapter;
import com.vellavex.meiboHealth.bean.BuyCardBean;

import java.util.List;

public class BuyCardAdapter extends BaseAdapter<BuyCardBean, BaseViewHolder> {

    public BuyCardAdapter(@LayoutRes int layoutResId, @Nullable List<BuyCardBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, BuyCardBean item) {

        // Only the row whose position equals index gets the selected marker; all others are reset,
        // because rows are recycled.
        if (index == helper.getLayoutPosition()) {
            helper.setBackgroundRes(R.id.view_select, R.mipmap.card_select);
        } else {
            helper.setBackgroundRes(R.id.view_select, R.mipmap.card_unselect);
        }

        // Any TYPE not matched below keeps this generic background. TYPE must be non-null, since
        // equals is called on it.
        int background = R.mipmap.ticket_other;
        if (item.TYPE.equals("20101")) {
            background = R.mipmap.ticket_single;
        } else if (item.TYPE.equals("20106")) {
            background = R.mipmap.ticket_once;
        } else if (item.TYPE.equals("20109")) {
            background = R.mipmap.ticket_home;
        } else if(item.TYPE.equals("20100")){
            background = R.mipmap.ticket_month;
        }else if(item.TYPE.equals("20111")){
            background = R.mipmap.ticket_one_use;
        }else if(item.TYPE.equals("20112")){
            background = R.mipmap.ticket_girl;
        }

        // E.g. TYPE_NAME "X" with QUANTITY 3 gives "X 3张"; type 20109 shows the name alone.
        String type = item.TYPE_NAME + " " + item.QUANTITY + "张";
        if (item.TYPE.equals("20109")) {
            type = item.TYPE_NAME;
        }

        helper.setText(R.id.tv_type, type)
                .setText(R.id.tv_deadline, "有效期: " + item.AGING + "天")
                .setBackgroundRes(R.id.rl_card, background)
                .setBackgroundRes(R.id.tv_detail, R.drawable.detail_month)
                .addOnClickListener(R.id.tv_detail);

        helper.setOnClickListener(R.id.rl_select, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it matches the row's current place even if
                // items moved after binding. setOnPositionListener must have been called before
                // any row is tapped.
                index = helper.getLayoutPosition();
                positionListener.onPosition(index);
                // A full refresh is needed so the previously selected row also rebinds and loses
                // its marker.
                notifyDataSetChanged();
            }
        });


    }

    private OnPositionListener positionListener;
    /**
     * Public, so the host can read the current choice or preset it before binding.
     */
    public int index = 0;

    public void setOnPositionListener(OnPositionListener onPositionListener) {
        this.positionListener = onPositionListener;
    }

    public interface OnPositionListener {
        public void onPosition(int index);
    }

}
