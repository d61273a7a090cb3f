/*
 * Lists a partner's customers with masked name and phone, consumption count, address and avatar,
 * plus a detail button per row. The address gains the area's full name from the local GreenDao
 * area table when AREA_ID is set. The consumer-mode list given at construction supplies the names
 * for a five-line usage summary, which the button shows in a CircleDialog through the stored
 * FragmentManager.
 */
package com.vellavex.meiboHealth.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mylhyl.circledialog.CircleDialog;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.base.BaseAdapter;
import com.vellavex.meiboHealth.bean.AreaBean;
import com.vellavex.meiboHealth.bean.ConsumerMode;
import com.vellavex.meiboHealth.bean.PartnerCustomerBean;
import com.vellavex.meiboHealth.dao.AreaBeanDao;
import com.vellavex.meiboHealth.utils.GreenDaoManager;
import com.vellavex.meiboHealth.utils.PicassoUtil;

import java.util.List;

public class PartnerCustomerAdapter extends BaseAdapter<PartnerCustomerBean, BaseViewHolder> {
    private AreaBeanDao areaBeanDao;
    private FragmentManager fragmentManager;
    /**
     * Read by index 0 to 4 in convert, so it must hold at least five modes, in the order that
     * matches the MODEL_20201 to MODEL_20205 counts.
     */
    private List<ConsumerMode> consumerModes;
    public PartnerCustomerAdapter(@LayoutRes int layoutResId, @Nullable List<PartnerCustomerBean> data, List<ConsumerMode> consumerModes, FragmentManager fragmentManager) {
        super(layoutResId, data);
        this.areaBeanDao = GreenDaoManager.getInstance().getSession().getAreaBeanDao();
        this.consumerModes = consumerModes;
        this.fragmentManager = fragmentManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, PartnerCustomerBean item) {
        helper.setText(R.id.tv_nikename, hiddenName(item.NAME))
                .setText(R.id.tv_user_name,hiddenPhone(item.PHONE))
                .setText(R.id.tv_consume_num,"消费"+item.COST_TIMES+"次")
                .setText(R.id.tv_address, item.ADDRESS_DETAIL);
        ImageView iv_head = helper.getView(R.id.iv_head);
        // http paths load directly, other non-null values get the server base address in front,
        // and null goes to the placeholder.
        if (item.HEAD_IMG != null) {
            if (item.HEAD_IMG.startsWith("http")) {
                PicassoUtil.displayImage(mContext, item.HEAD_IMG, R.mipmap.search_head, iv_head);
            } else {
                PicassoUtil.displayImage(mContext, "https://www.app-server.example/" + item.HEAD_IMG, R.mipmap.search_head, iv_head);
            }
        } else {
            PicassoUtil.displayImage(mContext, null, R.mipmap.search_head, iv_head);
        }
        // A row without AREA_ID skips the area lookup but still gets the detail button below.
        if (!TextUtils.isEmpty(item.AREA_ID)) {
            AreaBean areaBean = areaBeanDao.queryBuilder()
                    .where(AreaBeanDao.Properties.FID.eq(item.AREA_ID)
                            ,  AreaBeanDao.Properties.CFCITYIDID.eq(item.CITY_ID),
                            AreaBeanDao.Properties.CFPROVINCEIDID.eq(item.PROVINCE_ID))
                    .build().unique();
            // With no matching area row the plain ADDRESS_DETAIL set above remains shown.
            if (areaBean != null) {
                helper.setText(R.id.tv_address, areaBean.FLONGNAME.replace("--", "")+item.ADDRESS_DETAIL);
            }
        }

        Button button=helper.getView(R.id.btn_detail);
        // Built during binding, so each row's dialog shows its own customer's counts. For example,
        // with mode names A to E and counts 3, 0, 1, 0, 2 the first line reads A模式 3 次 and the
        // fifth line, E模式 2 次, has no trailing newline.
        String modes= consumerModes.get(0).NAME + "模式 " +item.MODEL_20201_NUM  + " 次\n"
                + consumerModes.get(1).NAME+ "模式 " +  item.MODEL_20202_NUM + " 次\n"
                + consumerModes.get(2).NAME + "模式 " +item.MODEL_20203_NUM + " 次\n"
                + consumerModes.get(3).NAME+ "模式 " + item.MODEL_20204_NUM + " 次\n"
                + consumerModes.get(4).NAME+ "模式 " +item.MODEL_20205_NUM+" 次";
        // Setting a new listener on every bind replaces the one from any earlier row that used
        // this recycled button.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CircleDialog.Builder()
                        .setTitle("客户使用模式详情")
                        .setText(modes)
                        .setPositive("确定", view -> {
                        })
                        .show(fragmentManager);

            }
        });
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
        // Longer than two characters: the final two become **; otherwise the final one becomes *,
        // so ab gives a* and x gives *.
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
        // num is 1 or 2 and never above the length of a non-empty name, so this range is always in
        // bounds.
        sb.replace(name.length()-num,name.length(),key.toString());
        return sb.toString();
    }

    /**
     * Masks the characters at indices 3 to 6, so 12345678901 becomes 123****8901; the end index is
     * clamped to the length, so 12345 becomes 123****, and the input needs at least three
     * characters for start index 3.
     */
    public String hiddenPhone(String phone){
        if(TextUtils.isEmpty(phone)){
            return "";
        }
        StringBuffer sb=new StringBuffer(phone);
        sb.replace(3,7,"****");
        return sb.toString();
    }

}
