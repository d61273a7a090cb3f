/*
 * Binds one consumption or order record per list row, with two display modes picked by the flag
 * given at construction. Mode 1 shows the record's own type name, its running time and a paid or
 * unpaid label coloured from BILLING_STATUS. Any other flag shows a fixed 家庭机 label, the creation
 * time and a status text mapped from STATUS codes, always in red. Both modes then load the head
 * image through PicassoUtil, with search_head as the placeholder.
 */
package com.vellavex.meiboHealth.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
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

public class MyOrderAdapter extends BaseAdapter<CustomerConsumeBean, BaseViewHolder> {
    /**
     * Set once in the constructor; 1 selects billing mode and every other value selects approval
     * mode.
     */
    private int flag;



    public MyOrderAdapter(@LayoutRes int layoutResId, @Nullable List<CustomerConsumeBean> data, int flag) {
        super(layoutResId, data);
        this.flag = flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerConsumeBean item) {

        if (flag == 1) {
            String status="";
            // Stays 0 when BILLING_STATUS is null, so the status cell gets empty text and colour
            // value 0, which Android treats as transparent.
            int color=0;
            if (item.BILLING_STATUS == null) {
                status = "";
            } else if (item.BILLING_STATUS.equals("-1")) {
                status = "未支付";
                 color=Color.RED;
            } else {
                status = "已支付";
                 color=Color.GREEN;
            }
            // This mode uses the record's TYPE_NAME and RUNNING_TIME, while the other mode uses a
            // fixed label and CREATE_TIME.
            helper.setText(R.id.tv_type_name, item.TYPE_NAME)
                    .setText(R.id.tv_time, DateUtils.longTimetoStr(item.RUNNING_TIME))
                    .setText(R.id.tv_price, item.PRICE + " 元")
                    .setText(R.id.tv_status, status).setTextColor(R.id.tv_status, color);
        } else {
            String status="";
            // A code outside 4001 to 4006 leaves status empty, so the cell is blank but still
            // coloured red.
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
            helper.setText(R.id.tv_type_name, "家庭机")
                    .setText(R.id.tv_time, DateUtils.longTimetoStr(item.CREATE_TIME))
                    .setText(R.id.tv_price, item.PRICE + " 元")
                    .setText(R.id.tv_status, status).setTextColor(R.id.tv_status, Color.RED);
        }

        ImageView iv_head = helper.getView(R.id.iv_head);
        // A null HEAD_IMG shows the placeholder.
        if (item.HEAD_IMG != null) {
            // A value starting with http is used as a full URL; any other value is a relative path
            // and gets the server base address in front.
            if (item.HEAD_IMG.startsWith("http")) {
                PicassoUtil.displayImage(mContext, item.HEAD_IMG, R.mipmap.search_head, iv_head);
            } else {
                PicassoUtil.displayImage(mContext, "https://www.app-server.example/" + item.HEAD_IMG, R.mipmap.search_head, iv_head);
            }
        } else {
            PicassoUtil.displayImage(mContext, null, R.mipmap.search_head, iv_head);
        }
        if(SPUtils.getList(MyApplication.getContext(), "ConsumerModeList", ConsumerMode.class)==null){
            return;
        }
    }
}
