/*
 * Shows the user's partners in a three-column grid, grouped six to a section under numbered
 * headers, loaded by a POST to a partner-list endpoint. `sectionList` feeds the adapter and holds
 * both headers and cells. `dataList` holds only the partner beans, in cell order, so a click can
 * map an adapter position back to a partner. Groups are padded with placeholder beans that have an
 * empty `C_ID` and the head image "default"; tapping one does nothing. The confirm button opens
 * ProductBookActivity.
 */
package com.vellavex.meiboHealth.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.adapter.MyPartnerAdapter;
import com.vellavex.meiboHealth.base.BaseActivity;
import com.vellavex.meiboHealth.bean.MyPartnerAllBean;
import com.vellavex.meiboHealth.bean.MyPartnerBean;
import com.vellavex.meiboHealth.bean.MyResponse;
import com.vellavex.meiboHealth.bean.MySection;
import com.vellavex.meiboHealth.callback.JsonCallBack;
import com.vellavex.meiboHealth.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MyPartnerActivity extends BaseActivity {
    private static final String TAG ="MyPartnerActivity" ;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.tv_no)
    TextView tvNo;
    private MyPartnerAdapter partnerAdapter;
    /**
     * Adapter rows: one header entry followed by up to six partner entries per group.
     */
    private List<MySection> sectionList;
    /**
     * Partner beans only, in the same order as the non-header rows of `sectionList`.
     */
    private List<MyPartnerBean> dataList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        sectionList = new ArrayList<>();
        dataList = new ArrayList<>();
        // Three columns, so each group's six partner cells fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter keeps this same list instance, so later additions show up once
        // `notifyDataSetChanged` is called.
        partnerAdapter = new MyPartnerAdapter(R.layout.item_my_partner, R.layout.item_head_my_partner, sectionList);
        recyclerView.setAdapter(partnerAdapter); partnerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // each group takes 7 cells: one header followed by 6 partners
                MySection mySection = sectionList.get(position); int partnerIndex =position-position/7-1;
                // When the server returned no partners, `dataList` stays empty and every click
                // returns here.
                if (dataList.size()<=partnerIndex) return;
                Log.d(TAG, "onItemClick: position "+position+ "mPosition "+partnerIndex+ " dataList.size()"+dataList.size());
                if (!mySection.isHeader) {
                    Bundle bundle = new Bundle();
                    MyPartnerBean myPartnerBean = dataList.get(partnerIndex);
                    LogUtil.d(TAG, "姓名" + myPartnerBean.CUSTOMER_NAME + " 客户id  " + myPartnerBean.C_ID+" mPosition "+partnerIndex+"  "+myPartnerBean.C_HEAD_IMG+
                    "sectionList.get"+sectionList.size());
                    bundle.putInt("CUSTOMER_INFO_KEY", 1);
                    bundle.putString("CUSTOMER_INFO_ID", dataList.get(partnerIndex).C_ID);
                    bundle.putString("customer", "other");
                    LogUtil.d(TAG," userId "+dataList.get(partnerIndex).C_ID);
                    // Placeholder beans have an empty `C_ID`, so they do not open the detail
                    // screen.
                    if (myPartnerBean.C_ID==null||myPartnerBean.C_ID.equals("")){
                        return;
                    }
                    startActivity(CustomerInfoActivity.class, bundle);
                }
            }
        });
    } @Override
    protected void initData() {
        addData();
       // `addData` only starts the request; the response is handled later on the callback.
       btnOk.setEnabled(false);

    }
    @OnClick(R.id.btn_ok)
    public void onClick() {
        Bundle bundle = new Bundle();
        // Passes a fixed PURCHASE_STATUS string to the next screen.
        bundle.putString("PURCHASE_STATUS", "3001");
        startActivity(ProductBookActivity.class, bundle);
    } private void addData() { OkGo.<MyResponse<MyPartnerAllBean>>post("https://www.app-server.example/app/getPartnerList")
                .tag(this)
                .params("PARTNER_ID", getUserID())
                .execute(new JsonCallBack<MyResponse<MyPartnerAllBean>>() {
                             // The request posts the user ID as PARTNER_ID and is tagged with this
                             // activity. On success, it rebuilds the grid: headers every six
                             // partners, placeholder padding, then an extra empty group when every
                             // group is full.
                             @Override
                             public void onSuccess(Response<MyResponse<MyPartnerAllBean>> response) {
                                 LogUtil.d(TAG, "onSuccess: " + response.body());
                                 // Any other code leaves the grid empty and `tvNo` visible.
                                 if (response.body().code != 1) {
                                     return;
                                 }
                                tvNo.setVisibility(View.GONE);
                                 // With no partners, one header and six placeholders go into
                                 // `sectionList` only, so `dataList` stays empty.
                                 if (response.body().data.list.size()==0){
                                     sectionList.add(new MySection(true, "第1伙伴群"));
                                     for (int i = 0; i < 6; i++) {
                                         MyPartnerBean myPartnerBean = new MyPartnerBean();
                                         myPartnerBean.CUSTOMER_NAME="";
                                         myPartnerBean.PARTNER_ID="";
                                         myPartnerBean.TYPE="";
                                         myPartnerBean.C_HEAD_IMG="default";
                                         myPartnerBean.C_ID="";
                                         sectionList.add(new MySection(myPartnerBean));

                                     }
                                     partnerAdapter.notifyDataSetChanged();
                                     btnOk.setEnabled(false);

                                     return;
                                 }
                                 List<MyPartnerBean> list = new ArrayList<>();
                                 for (int i = 0; i < response.body().data.list.size(); i++) {
                                     list.add(response.body().data.list.get(i));
                                 }
                                 for (MyPartnerBean myPartnerBean:list) {
                                     LogUtil.d(TAG, "姓名" + myPartnerBean.CUSTOMER_NAME + " 客户id  " + myPartnerBean.C_ID+" imageHeader "+myPartnerBean.C_HEAD_IMG+
                                             "  Type "+myPartnerBean.TYPE);
                                 }
                                 for (int i = 0; i < list.size(); i++) {
                                     // A header is added before partners 0, 6, 12 and so on; for
                                     // example i = 6 starts group 2.
                                     if (i % 6 == 0) {
                                         sectionList.add(new MySection(true, "第" + (i / 6 + 1) + "伙伴群"));
                                     }
                                     sectionList.add(new MySection(list.get(i)));
                                     // `dataList` gets the same bean as the cell, keeping the two
                                     // lists aligned for the click mapping.
                                     dataList.add(list.get(i));
                                 }
                                 // fill the last group up to 6 with empty placeholders
                                 if (dataList.size()%6!=0){
                                     int partnerCount  = dataList.size()==6?5:dataList.size();
                                     // Worked example: with 8 partners, this loops from 8 to
                                     // (8/6+1)*6 = 12 and adds 4 placeholders.
                                     for (int i = dataList.size(); i <(partnerCount/6+1) *6; i++) {
                                         MyPartnerBean myPartnerBean = new MyPartnerBean();
                                         myPartnerBean.CUSTOMER_NAME="";
                                         myPartnerBean.PARTNER_ID="";
                                         myPartnerBean.TYPE="";
                                         myPartnerBean.C_HEAD_IMG="default";
                                         myPartnerBean.C_ID="";
                                         sectionList.add(new MySection(myPartnerBean));
                                         dataList.add(myPartnerBean); }

                                 }
                                 // Set when any bean has the "default" head image, which includes
                                 // the placeholders added just above.
                                 boolean isMorePartner =false;
                                 for (int i = 0; i < dataList.size(); i++) {
                                     if (dataList.get(i).C_HEAD_IMG.equals("default")){
                                         isMorePartner= true;
                                     }
                                 }
                                 // all groups are full: add a new empty group
                                 if (!isMorePartner&&dataList.size()%6==0&&dataList.size()!=0){
                                     for (int i = 0; i <6; i++) {
                                         MyPartnerBean myPartnerBean = new MyPartnerBean();
                                         myPartnerBean.CUSTOMER_NAME="";
                                         myPartnerBean.PARTNER_ID="";
                                         myPartnerBean.TYPE="";
                                         myPartnerBean.C_HEAD_IMG="default";
                                         myPartnerBean.C_ID="";
                                         if (i==0) {
                                             sectionList.add(new MySection(true, "第" + (dataList.size() / 6 + 1) + "伙伴群"));
                                         }
                                         sectionList.add(new MySection(myPartnerBean));
                                         dataList.add(myPartnerBean);
                                     }

                                 }
                                 partnerAdapter.notifyDataSetChanged();
                             } @Override
                             public void onError(Response<MyResponse<MyPartnerAllBean>> response) {
                                 // Failures are only logged, and the grid keeps whatever it
                                 // already shows.
                                 LogUtil.d(TAG, "onError: " + response.body());

                             }
                         }
                );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_partner;
    }
}
