/*
 * Binds each TransferBean into a list row with the nickname and phone partly hidden by asterisks,
 * and loads the head image through PicassoUtil. The head image goes through the same host prefix
 * as other images unless it is already a full http address.
 */
package com.vellavex.meiboHealth.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.base.BaseAdapter;
import com.vellavex.meiboHealth.bean.TransferBean;
import com.vellavex.meiboHealth.utils.PicassoUtil;

import java.util.List;

public class TransferAdapter extends BaseAdapter<TransferBean, BaseViewHolder> {

    public TransferAdapter(@LayoutRes int layoutResId, @Nullable List<TransferBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TransferBean item) {
        helper.setText(R.id.tv_nikename, hiddenName(item.NIKE_NAME));
        helper.setText(R.id.tv_phone, hiddenPhone(item.PHONE));
        // With no head image the method returns after setting the two texts, so the image view is
        // left as it is.
        if (item.HEAD_IMG==null){
            return;
        }
        ImageView imageView = helper.getView(R.id.view_head);
        // A value starting with "http" is used as a full address; anything else is treated as a
        // path on the app host.
        if (item.HEAD_IMG.startsWith("http")){
            PicassoUtil.displayImage(this.mContext,item.HEAD_IMG,R.mipmap.search_head,imageView);
        }else{
            PicassoUtil.displayImage(this.mContext,"https://www.health-app.example/"+item.HEAD_IMG,R.mipmap.search_head,imageView);
        }
    }

    /**
     * 隐藏姓名
     * @param name
     * @return
     */
    public String hiddenName(String name){
        if (TextUtils.isEmpty(name)){
            return "";
        }
        // Names of up to 2 characters lose 1 trailing character and longer names lose 2, e.g.
        // "abcd" becomes "ab**", "ab" becomes "a*" and "a" becomes "*".
        int num=name.length()<=2?1:2;
        StringBuffer hideNameBuffer=new StringBuffer("");
        for (int i=0;i<num;i++){
            hideNameBuffer.append("*");
        }
        Log.d(TAG, "hiddenPhoneAndName: "+name.length()+"    "+hideNameBuffer.toString()+" "+num);
        StringBuffer stringBuffer = new StringBuffer(name);
        // Replaces the last num characters, so the start index is never negative because num never
        // exceeds the length.
        stringBuffer.replace(name.length()-num,name.length(),hideNameBuffer.toString());
        return stringBuffer.toString();
    }

    /**
     * 隐藏手机号
     * @param phone
     * @return
     */
    public String hiddenPhone(String phone){
        if (TextUtils.isEmpty(phone)){
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer(phone);
        // Masks characters 3 to 6, e.g. "12345678901" becomes "123****8901"; a phone shorter than
        // 7 characters has everything from index 3 on replaced.
        stringBuffer.replace(3,7,"****");
        return  stringBuffer.toString();
    }
}
