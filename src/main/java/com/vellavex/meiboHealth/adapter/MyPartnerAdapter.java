/*
 * Renders a sectioned partner list: header items show their header text, and content items show a
 * masked customer name and an avatar chosen from the wrapped record's TYPE and C_HEAD_IMG.
 * hiddenName masks the end of the name so only the leading part stays readable.
 * createBaseViewHolder passes every row view through AutoUtils before the base holder is built.
 */
package com.vellavex.meiboHealth.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.bean.MyPartnerBean;
import com.vellavex.meiboHealth.bean.MySection;
import com.vellavex.meiboHealth.utils.LogUtil;
import com.vellavex.meiboHealth.utils.PicassoUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyPartnerAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {


    public MyPartnerAdapter(int layoutResId, int sectionHeadResId, List<MySection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MySection item) {
        helper.setText(R.id.tv_title, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySection item) {
        ImageView imageView = helper.getView(R.id.iv_head);
        helper.setText(R.id.tv_nikename, hiddenName(item.t.CUSTOMER_NAME));
        // A null C_HEAD_IMG shows the machine icon or the head placeholder.
        if (item.t.C_HEAD_IMG != null) {
            LogUtil.d(TAG, "图片" + item.t.C_HEAD_IMG);
            // Type 80101 shows the grey machine icon even when an image path is present, and no
            // network load happens.
            if ("80101".equals(item.t.TYPE)) {
                imageView.setImageResource(R.mipmap.machine_gray);
            } else {
                if (item.t.C_HEAD_IMG.startsWith("http")) {
                    PicassoUtil.displayImage(mContext, item.t.C_HEAD_IMG, R.mipmap.my_head, imageView);
                }
                else if(item.t.C_HEAD_IMG.equals("default")){
                    imageView.setImageResource(R.mipmap.head_gray);
                }else {
                    PicassoUtil.displayImage(mContext, "https://www.app-server.example/" + item.t.C_HEAD_IMG, R.mipmap.my_head, imageView);
                }
            }
        } else {
            // The placeholder here repeats the type check above, so machine rows keep the machine
            // icon even without an image path.
            PicassoUtil.displayImage(mContext, null, "80101".equals(item.t.TYPE) ? R.mipmap.machine_gray : R.mipmap.my_head, imageView);
        }

    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // Row views are scaled through the auto-layout library before the base class builds the
        // holder around them.
        AutoUtils.auto(view);
        return super.createBaseViewHolder(view);
    }

    /**
     * 将姓名末尾的一到两个字符替换为*
     * @param name
     * @return
     */
    public String hiddenName(String name){
        // Null or empty names give an empty string, so the replace below never sees an empty
        // buffer.
        if(TextUtils.isEmpty(name)){
            return "";
        }
        int num=2;
        // Names longer than two characters lose their last two; shorter ones lose one. For example
        // abcd becomes ab**, ab becomes a* and a single character becomes *.
        if(name.length()>2){
            num=2;
        }else{
            num=1;
        }
        StringBuffer key=new StringBuffer("");
        for(int i=0;i<num;i++){
            key.append("*");
        }
        Log.d(TAG, "hiddenPhoneAndName: "+name.length()+"    "+key.toString()+" "+num);

        StringBuffer sb=new StringBuffer(name);
        // num is 1 or 2 and never larger than the length, so the replaced range always lies inside
        // the string.
        sb.replace(name.length()-num,name.length(),key.toString());
        return sb.toString();
    }

}
