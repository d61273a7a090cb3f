/*
 * Shows one purchase request per row with its number, processing state, household-machine
 * quantity, creation time, applicant name and phone, and address. If AREA_ID is present, the area
 * row matching the area, city and province IDs is read from the local GreenDao table. Its full
 * name, with -- removed, is then put in front of the address.
 */
package com.vellavex.meiboHealth.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.base.BaseAdapter;
import com.vellavex.meiboHealth.bean.AreaBean;
import com.vellavex.meiboHealth.bean.PartnerProductBookBean;
import com.vellavex.meiboHealth.dao.AreaBeanDao;
import com.vellavex.meiboHealth.utils.DateUtils;
import com.vellavex.meiboHealth.utils.GreenDaoManager;

import java.util.List;

public class PartnerProductBookAdapter extends BaseAdapter<PartnerProductBookBean, BaseViewHolder> {
    /**
     * Only a STATUS equal to this code is shown as processed; every other value, null included, is
     * shown as unprocessed.
     */
    private static final String DELIVERY_STATUS_SENT = "2002";//已发货
    private static final String DELIVERY_STATUS_UNSENT = "2001";//待发货
    private AreaBeanDao areaBeanDao;
    public PartnerProductBookAdapter(@LayoutRes int layoutResId, @Nullable List<PartnerProductBookBean> data) {
        super(layoutResId, data);
        areaBeanDao=GreenDaoManager.getInstance().getSession().getAreaBeanDao();
    }

    @Override
    protected void convert(BaseViewHolder helper, PartnerProductBookBean item) {
        String status=DELIVERY_STATUS_SENT.equals(item.STATUS)?"已处理":"未处理";
        // The machine label is fixed as 家用机 for every row, and only NUMBER varies the quantity
        // shown.
        helper.setText(R.id.tv_order,"申购号："+item.PURCHASE_NUMBER)
                .setText(R.id.tv_status,status)
                .setText(R.id.tv_num,"家用机"+"   x "+item.NUMBER)
                .setText(R.id.tv_create_time,"下单时间: "+ DateUtils.longTimetoStr(item.CREATE_TIME))
                .setText(R.id.tv_user_name, item.NAME+"      "+item.PHONE)
                .setText(R.id.tv_customer,"申购人")
                .setText(R.id.tv_address_content,item.ADDRESS);
        // Without an AREA_ID the raw ADDRESS from the request stays as the displayed address.
        if (TextUtils.isEmpty(item.AREA_ID)) {
            return;
        }
        AreaBean areaBean = areaBeanDao.queryBuilder()
                .where(AreaBeanDao.Properties.FID.eq(item.AREA_ID)
                        ,  AreaBeanDao.Properties.CFCITYIDID.eq(item.CITY_ID),
                        AreaBeanDao.Properties.CFPROVINCEIDID.eq(item.PROVINCE_ID))
                .build().unique();
        // A missing area row leaves the raw address in place rather than clearing it.
        if (areaBean != null) {
            helper.setText(R.id.tv_address_content, areaBean.FLONGNAME.replace("--", "")+item.ADDRESS);
        }
    }
}
