/*
 * Fills one row per card transfer record with the masked recipient name, card count, validity date
 * and transfer date, then loads the head image. DEADLINE is formatted as a date only, while the
 * insert timestamp uses DateUtils' default format. hiddenName uses the same masking rule as the
 * other adapters: the last two characters of a longer name, or the last one of a short name,
 * become asterisks.
 */
package com.vellavex.meiboHealth.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.base.BaseAdapter;
import com.vellavex.meiboHealth.bean.TransferRecordBean;
import com.vellavex.meiboHealth.utils.DateUtils;
import com.vellavex.meiboHealth.utils.PicassoUtil;

import java.util.List;

public class PartnerCardTransferRecordAdapter extends BaseAdapter<TransferRecordBean, BaseViewHolder> {
    public PartnerCardTransferRecordAdapter(@LayoutRes int layoutResId, @Nullable List<TransferRecordBean> data) {
        super(layoutResId, data);

    }




    @Override
    protected void convert(BaseViewHolder helper, TransferRecordBean item) {
            helper.setText(R.id.tv_nikename,hiddenName(item.NAME))
                    .setText(R.id.tv_num,item.NUMBER+"张")
                    .setText(R.id.tv_deadline,"有效期："+DateUtils.longTimetoStr(item.DEADLINE,"yyyy-MM-dd"))
                    .setText(R.id.tv_time,"转让日期："+ DateUtils.longTimetoStr(item.INSERT_TIMESTAMP));
        // hiddenName already gave an empty string for this case, so the name cell is overwritten
        // with the generic 客户 label.
        if (TextUtils.isEmpty(item.NAME)){
            helper.setText(R.id.tv_nikename,"客户");
        }

            ImageView iv_head = helper.getView(R.id.iv_head);
            // A null HEAD_IMG shows the placeholder and returns early.
            if (item.HEAD_IMG == null) {
                PicassoUtil.displayImage(mContext, null, R.mipmap.search_head, iv_head);
                return;
            }
            // Absolute http URLs load as given; relative paths get the server base address
            // prepended.
            if (item.HEAD_IMG.startsWith("http")) {
                PicassoUtil.displayImage(mContext, item.HEAD_IMG, R.mipmap.search_head, iv_head);
            } else {
                PicassoUtil.displayImage(mContext, "https://www.app-server.example/" + item.HEAD_IMG, R.mipmap.search_head, iv_head);
            }

    }


    /**
     * 将姓名末尾的一到两个字符替换为*
     * @param name
     * @return
     */
    public String hiddenName(String name){
        if(TextUtils.isEmpty(name)){
            return "";
        }
        int num=2;
        // Example: abc keeps a and becomes a**, while ab keeps a and becomes a*.
        if(name.length()>2){
            num=2;
        }else{
            num=1;
        }
        StringBuffer key=new StringBuffer("");
        for(int i=0;i<num;i++){
            key.append("*");
        }

        StringBuffer sb=new StringBuffer(name);
        // For any non-empty name num is at most the length, so the replaced range stays within the
        // string.
        sb.replace(name.length()-num,name.length(),key.toString());
        return sb.toString();
    }


}
