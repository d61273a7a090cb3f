/*
 * Lists consumption or order records in one of two layouts, chosen by flag at construction. flag 1
 * shows billing records with a coloured billing status. Any other value shows orders with an
 * approval status and a fixed type label, and takes the name from either the partner or the
 * creator depending on ORDER_ROLE. Both layouts mask the name with hiddenName, format
 * RUNNING_TIME, append the price unit and load the avatar. getType labels an item by equipment
 * type.
 */
package com.vellavex.meiboHealth.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.base.BaseAdapter;
import com.vellavex.meiboHealth.base.MyApplication;
import com.vellavex.meiboHealth.bean.ConsumerMode;
import com.vellavex.meiboHealth.bean.CustomerConsumeBean;
import com.vellavex.meiboHealth.utils.DateUtils;
import com.vellavex.meiboHealth.utils.PicassoUtil;
import com.vellavex.meiboHealth.utils.SPUtils;

import java.util.List;

public class CardIncomeAdapter extends BaseAdapter<CustomerConsumeBean, BaseViewHolder> {

    /**
     * Fixed for the adapter's life; 1 selects the billing layout.
     */
    private int flag;

    public CardIncomeAdapter(@LayoutRes int layoutResId, @Nullable List<CustomerConsumeBean> data, int flag) {
        super(layoutResId, data);
        this.flag = flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerConsumeBean item) {
        if (flag == 1) {
            String status = "";//已结算  未结算  未支付    -1：未支付 0：未结算 1：已结算
            // Stays fully transparent when BILLING_STATUS is null.
            int color = Color.TRANSPARENT;
            if (item.BILLING_STATUS == null) {
                status = "";
            } else if (item.BILLING_STATUS.equals("-1")) {
                status = "未支付";
                color = Color.RED;
            } else if (item.BILLING_STATUS.equals("0")) {
                status = "未结算";
                color = Color.parseColor("#FFE6682A");
            } else {
                status = "已结算";
                color = Color.GREEN;
            }

            // E.g. PRICE 25 is shown as "25 元"; the status colour is set alongside its text.
            helper.setText(R.id.tv_nikename, hiddenName(item.CREATURE))
                    .setText(R.id.tv_time, DateUtils.longTimetoStr(item.RUNNING_TIME))
                    .setText(R.id.tv_type_name, item.TYPE_NAME)
                    .setText(R.id.tv_price, item.PRICE + " 元")
                    .setText(R.id.tv_status, status)
                    .setTextColor(R.id.tv_status, color);

        } else {
            String status = "";
            // A null STATUS or a code outside 4001 to 4006 leaves the status text empty.
            if (item.STATUS == null) {
                status = "";
            } else if (item.STATUS.equals("4001")) {
                status = "未审批";
            } else if (item.STATUS.equals("4002")) {
                status = "审批中";
            } else if (item.STATUS.equals("4003")) {
                status = "已审批";
            } else if (item.STATUS.equals("4004")) {
                status = "审批不通过";
            } else if (item.STATUS.equals("4005")) {
                status = "已确认订单";
            } else if (item.STATUS.equals("4006")) {
                status = "已结算订单";
            }

            String name = "";
            // Whichever name is picked is masked by hiddenName below.
            if (item.ORDER_ROLE == 1) {
                name = item.PARTNER_NAME;
            } else {
                name = item.CREATURE;
            }

            // In this layout the status is always red, whatever its value.
            helper.setText(R.id.tv_nikename, hiddenName(name))
                    .setText(R.id.tv_time, DateUtils.longTimetoStr(item.RUNNING_TIME))
                    .setText(R.id.tv_type_name, "家庭机")
                    .setText(R.id.tv_price, item.PRICE + " 元")
                    .setText(R.id.tv_status, status)
                    .setTextColor(R.id.tv_status, Color.RED);

        }

        ImageView imageView = helper.getView(R.id.iv_head);
        // A null HEAD_IMG shows the placeholder. Values not starting with "http" are treated as
        // paths on the app server.
        if (item.HEAD_IMG != null) {
            if (item.HEAD_IMG.startsWith("http")) {
                PicassoUtil.displayImage(mContext, item.HEAD_IMG, R.mipmap.search_head, imageView);
            } else {
                String url = "https://www.app-server.example/" + item.HEAD_IMG;
                PicassoUtil.displayImage(mContext, url, R.mipmap.search_head, imageView);
            }
        } else {
            PicassoUtil.displayImage(mContext, null, R.mipmap.search_head, imageView);
        }

        if (SPUtils.getList(MyApplication.getContext(), "ConsumerModeList", ConsumerMode.class) == null) {
            return;
        }
    }

    //判断是否是共享券
    public String getType(String equipmentType, String typeName) {
        // equipmentType must be non-null, since equals is called on it. Only "0" keeps the given
        // type name; every other value gets the shared-ticket label.
        if (equipmentType.equals("0")) {
            return typeName;
        }
        return "共享券";
    }

    /**
     * Masks the end of a name: names longer than two characters lose their last two, others their
     * last one. E.g. "Alice" becomes "Ali**", "Bo" becomes "B*" and a one-character name becomes
     * "*". Null or empty input gives "".
     */
    public String hiddenName(String name) {
        if (TextUtils.isEmpty(name))
            return "";

        String mask = "";
        int length = name.length();
        if (length > 2) {
            mask = "**";
        } else {
            mask = "*";
        }

        StringBuffer sb = new StringBuffer("");
        // Copies the mask one character at a time, so sb ends up equal to mask.
        for (int i = 0; i < mask.length(); i++) {
            sb.append(mask.substring(i, i + 1));
        }

        StringBuffer buffer = new StringBuffer(name);

        // Replaces exactly the last mask.length() characters, so the result is always as long as
        // the input.
        return buffer.replace(name.length() - mask.length(), name.length(), sb.toString()).toString();
    }


}
