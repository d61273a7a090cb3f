/*
 * Shows one confirmed partner order per row: order number, shipping status, machine kind with
 * quantity and creation time, then the customer's name, phone and address. When the customer
 * record carries an AREA_ID, the matching area row is read from the local GreenDao database and
 * its full name is put in front of the address detail. The DAO is fetched once in the constructor
 * and reused for every bound row.
 */
package com.vellavex.meiboHealth.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.base.BaseAdapter;
import com.vellavex.meiboHealth.bean.AreaBean;
import com.vellavex.meiboHealth.bean.PartnerConfirmOrderBean;
import com.vellavex.meiboHealth.dao.AreaBeanDao;
import com.vellavex.meiboHealth.utils.DateUtils;
import com.vellavex.meiboHealth.utils.GreenDaoManager;

import java.util.List;

public class PartnerConfirmOrderAdapter extends BaseAdapter<PartnerConfirmOrderBean, BaseViewHolder> {
    /**
     * Only this code reads as shipped; every other DELIVERY_STATUS, null included, is shown as not
     * shipped.
     */
    private static final String DELIVERY_STATUS_SENT = "3002";//已发货
    private static final String DELIVERY_STATUS_UNSENT = "3001";//待发货
    private AreaBeanDao areaBeanDao;

    public PartnerConfirmOrderAdapter(@LayoutRes int layoutResId, @Nullable List<PartnerConfirmOrderBean> data) {
        super(layoutResId, data);
        areaBeanDao=GreenDaoManager.getInstance().getSession().getAreaBeanDao();
    }

    @Override
    protected void convert(BaseViewHolder helper, PartnerConfirmOrderBean item) {
        String machineType="";
        // equals is called on ORDER_TYPE, so it must be non-null; 10101 and 10102 name two kinds
        // and any other code falls through to 定制机.
        if(item.ORDER_TYPE.equals("10101")) {
            machineType="家庭机";
        }else if(item.ORDER_TYPE.equals("10102")){
            machineType="共享机";
        }else{
            machineType="定制机";
        }
        String status=DELIVERY_STATUS_SENT.equals(item.DELIVERY_STATUS)?"已发货":"未发货";

        helper.setText(R.id.tv_order,"订单号："+item.ORDER_NUMBER)
                .setText(R.id.tv_status,status)
                .setText(R.id.tv_num,machineType+"   x "+item.QUANTITY)
                .setText(R.id.tv_create_time,"下单时间: "+ DateUtils.longTimetoStr(item.CREATE_TIME));
        // Both customer cells are cleared rather than left alone, so a recycled row never keeps an
        // earlier order's customer text.
        if (item.customerInfo == null) {
            helper.setText(R.id.tv_user_name, "").setText(R.id.tv_address_content, "");
            return;
        }
        helper.setText(R.id.tv_user_name, item.customerInfo.NAME+"      "+item.customerInfo.PHONE)
                .setText(R.id.tv_address_content,item.customerInfo.ADDRESS_DETAIL);

        if (TextUtils.isEmpty(item.customerInfo.AREA_ID)) {
            return;
        }
        // The area, city and province IDs must all match; when no row matches, unique() gives null
        // and the plain address detail set above stays.
        AreaBean areaBean = areaBeanDao.queryBuilder()
                .where(AreaBeanDao.Properties.FID.eq(item.customerInfo.AREA_ID)
                    ,  AreaBeanDao.Properties.CFCITYIDID.eq(item.customerInfo.CITY_ID),
                        AreaBeanDao.Properties.CFPROVINCEIDID.eq(item.customerInfo.PROVINCE_ID))
                .build().unique();
        if (areaBean != null) {
            // The -- separators in FLONGNAME are removed before joining, so the area path and the
            // detail read as one string.
            helper.setText(R.id.tv_address_content, areaBean.FLONGNAME.replace("--", "")+item.customerInfo.ADDRESS_DETAIL);
        }
    }
}
