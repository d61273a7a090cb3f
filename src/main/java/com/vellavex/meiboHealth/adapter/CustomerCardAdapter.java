/*
 * Lists the customer's own cards as a single-choice list. index holds the selected layout
 * position, starts at 0, and moves when a row's select area is tapped, after which the
 * onSelectIndex callback is told and every row rebinds. Each row gets a background by TYPE code, a
 * count label, and an expiry date formatted as year-month-day. Two optional lines are added: a
 * bind-member prompt for non-member type 20109 cards when flag is not 1, and usable and
 * transferable counts.
 */
package com.vellavex.meiboHealth.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.base.BaseAdapter;
import com.vellavex.meiboHealth.bean.CustomerCardBean;
import com.vellavex.meiboHealth.utils.DateUtils;

import java.util.List;

public class CustomerCardAdapter extends BaseAdapter<CustomerCardBean, BaseViewHolder> {
    /**
     * Set at construction; 1 keeps the bind-member prompt hidden on every row.
     */
    private int flag;

    public CustomerCardAdapter(@LayoutRes int layoutResId, @Nullable List<CustomerCardBean> data, int flag) {
        super(layoutResId, data);
        this.flag = flag;
    }

    public onSelectIndexInterface onSelectIndex;

    public void setOnSelectIndex(onSelectIndexInterface onSelectIndex) {
        this.onSelectIndex = onSelectIndex;
    }

    @Override
    protected void convert(final BaseViewHolder helper, CustomerCardBean item) {
        //选择卡券
        if (index == helper.getLayoutPosition()) {
            helper.setBackgroundRes(R.id.view_select, R.mipmap.card_select);
        } else {
            helper.setBackgroundRes(R.id.view_select, R.mipmap.card_unselect);
        }

        // Unmatched TYPE codes keep the generic background; a null TYPE would throw on equals.
        int background = R.mipmap.ticket_other;
        if (item.TYPE.equals("20101")) {
            background = R.mipmap.ticket_single;
        } else if (item.TYPE.equals("20106")) {
            background = R.mipmap.ticket_once;
        } else if (item.TYPE.equals("20109")) {
            background = R.mipmap.ticket_home;
        } else if (item.TYPE.equals("20100")) {
            background = R.mipmap.ticket_month;
        } else if (item.TYPE.equals("20111")) {
            background = R.mipmap.ticket_one_use;
        } else if (item.TYPE.equals("20112")) {
            background = R.mipmap.ticket_girl;
        }

        // E.g. TYPE_NAME "X" with NUMBER 2 gives "X 2张"; type 20109 shows the name alone.
        String type = item.TYPE_NAME + " " + item.NUMBER + "张";
        if (item.TYPE.equals("20109")) {
            type = item.TYPE_NAME;
        }

        // Hidden first on each bind, so a recycled row does not keep a prompt from an earlier
        // item.
        helper.setVisible(R.id.tv_bind_member, false);
        // E.g. flag 0, TYPE 20109 and isMember false shows the prompt, whose taps go to the
        // child-click listener.
        if (flag != 1 && item.TYPE.equals("20109")) {
            Log.d(TAG, "isMember" + item.isMember);
            if (item.isMember) {
                helper.setVisible(R.id.tv_bind_member, false);
            } else {
                helper.setVisible(R.id.tv_bind_member, true);
            }
        }

        String girlCardCount = "";
        // Both counts must be non-empty, e.g. "2" and "1" give "可使用2张  可转让1张". Otherwise the text
        // is set to empty, and visibility is only ever set here.
        if (!TextUtils.isEmpty(item.oneself) && !TextUtils.isEmpty(item.transfer)) {
            helper.setVisible(R.id.tv_girl_card_count, true);
            girlCardCount = "可使用" + item.oneself + "张  可转让" + item.transfer + "张";
        }

        Log.d(TAG, "girlCardCount: " + girlCardCount);

        // DEADLINE is converted by DateUtils with the given pattern.
        helper.setText(R.id.tv_type, type)
                .setText(R.id.tv_deadline, "有效期至: " + DateUtils.longTimetoStr(item.DEADLINE, "yyyy-MM-dd"))
                .setText(R.id.tv_girl_card_count, girlCardCount)
                .setBackgroundRes(R.id.rl_card, background)
                .addOnClickListener(R.id.tv_bind_member);

        helper.setOnClickListener(R.id.rl_select, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time so it reflects the row's current position. setOnSelectIndex
                // must have been called before a row is tapped.
                index = helper.getLayoutPosition();
                onSelectIndex.onSelectIndex(index);
                // Rebinding every row moves the selection marker off the previous row.
                notifyDataSetChanged();
            }
        });

    }

    public interface onSelectIndexInterface {
        public void onSelectIndex(int index);
    }

    public int index = 0;
}
