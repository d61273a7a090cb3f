/*
 * Shows one machine: the equipment id comes from the launching intent's extras. getInfo fetches
 * the machine's details into the text rows, and getUseList fetches its use records into the list
 * the adapter displays. initData sends both requests at once; their answers may arrive in either
 * order, since each touches different views. The load-more listener advances currentPage and calls
 * getUseList for later pages, and each successful page replaces currentPage and totalPage with the
 * server's values.
 */
package com.vellavex.meiboHealth.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.adapter.OneDeviceManagementAdapter;
import com.vellavex.meiboHealth.base.BaseActivity;
import com.vellavex.meiboHealth.bean.AreaBean;
import com.vellavex.meiboHealth.bean.MyResponse;
import com.vellavex.meiboHealth.bean.OneDeviceBean;
import com.vellavex.meiboHealth.bean.OneDeviceInfoBean;
import com.vellavex.meiboHealth.bean.PageBean1;
import com.vellavex.meiboHealth.callback.JsonCallBack;
import com.vellavex.meiboHealth.dao.AreaBeanDao;
import com.vellavex.meiboHealth.utils.GreenDaoManager;
import com.vellavex.meiboHealth.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One machine of the partner (extra "EQUIPMENT_ID"): its data from getDeviceInfo and its uses
 * from getDeviceUseList, one page at a time.
 */
public class DeviceInfoActivity extends BaseActivity {

    private static final String TAG = "DeviceInfoActivity";
    @BindView(R.id.tv_device_num)
    TextView tvDeviceNum;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_device_address)
    TextView tvAddress;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private OneDeviceManagementAdapter useAdapter;
    /**
     * Shared with useAdapter; records are appended here and the adapter is then notified.
     */
    private List<OneDeviceBean> useBeanList;
    /**
     * Read once in initView and sent with both requests.
     */
    private String equipmentId;
    private int currentPage = 1;    // 当前页
    private int totalPage = 1;      // 总页数
    private boolean isErr = false;  // 状态
    /**
     * Records requested per page.
     */
    private int showCount = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Started without extras, getExtras() returns null and this line throws;
        // DeviceManagementActivity passes a bundle holding EQUIPMENT_ID.
        equipmentId = getIntent().getExtras().getString("EQUIPMENT_ID");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        useBeanList = new ArrayList<>();
        useAdapter = new OneDeviceManagementAdapter(R.layout.item_one_device, useBeanList);
        recyclerView.setAdapter(useAdapter);
        useAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting to the RecyclerView runs the counter check and request on a later UI
                // loop pass rather than inside the adapter's callback.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // After page 2 of 2 has loaded, this makes currentPage 3, which passes
                        // totalPage and ends load-more.
                        currentPage++;
                        // Once the counter passes totalPage, load-more is ended and no request
                        // is sent.
                        if (currentPage > totalPage) {
                            useAdapter.loadMoreEnd();
                        } else {
                            if (!isErr) {
                                getUseList();
                                useAdapter.loadMoreComplete();
                            } else {
                                isErr = true;
                                LogUtil.e(TAG, "加载失败........");
                                useAdapter.loadMoreFail();
                            }
                        }
                    }
                });
            }
        }, recyclerView);
    }

    @Override
    protected void initData() {
        getInfo();
        // The first page of uses is requested with currentPage still 1.
        getUseList();
    }

    private void getInfo() {
        // Details are requested for this user and equipment id; a code other than 1 is dropped
        // without feedback.
        OkGo.<MyResponse<OneDeviceInfoBean>>post("https://www.app-server.example/app/getDeviceInfo")
                .tag(this)
                .params("USER_ID", getUserID())
                .params("EQUIPMENT_ID", equipmentId)
                .execute(new JsonCallBack<MyResponse<OneDeviceInfoBean>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<OneDeviceInfoBean>> response) {
                        LogUtil.d(TAG, "onSuccess: " + response.body());
                        if (response.body().code != 1) {
                            return;
                        }
                        showInfo(response.body().data);
                    }

                    @Override
                    public void onError(Response<MyResponse<OneDeviceInfoBean>> response) {
                        LogUtil.d(TAG, "onError: " + response.body());
                    }
                });
    }

    private void showInfo(OneDeviceInfoBean bean) {
        tvDeviceNum.setText(bean.DEVICE_NUM);
        tvName.setText(bean.NAME);
        tvAddress.setText(bean.ADDRESS);
        tvPhone.setText(bean.RESERVE_PHONE);
        // "Y".equals tolerates null, so a null or any other STATUS shows 未确认.
        tvStatus.setText("Y".equals(bean.STATUS) ? "已确认" : "未确认");
        // Without AREA_ID the area row keeps its layout text and the database lookup is skipped.
        if (TextUtils.isEmpty(bean.AREA_ID)) {
            return;
        }
        // The area must match area, city and province ids together, as in
        // PartnerProductBookAdapter.
        AreaBean areaBean = GreenDaoManager.getInstance().getSession().getAreaBeanDao().queryBuilder()
                .where(AreaBeanDao.Properties.FID.eq(bean.AREA_ID),
                        AreaBeanDao.Properties.CFCITYIDID.eq(bean.CITY_ID),
                        AreaBeanDao.Properties.CFPROVINCEIDID.eq(bean.PROVINCE_ID))
                .build().unique();
        if (areaBean != null) {
            // unique() yields null when no row matches, which leaves the area row unchanged;
            // otherwise every "--" is removed, so "A--B--C" shows as "ABC".
            tvArea.setText(areaBean.FLONGNAME.replace("--", ""));
        }
    }

    private void getUseList() {
        // Requests page currentPage of this machine's uses, showCount rows at a time; the counter
        // is read when the request is built.
        OkGo.<MyResponse<PageBean1<List<OneDeviceBean>>>>post("https://www.app-server.example/app/getDeviceUseList")
                .tag(this)
                .params("CurrentPage", currentPage)
                .params("showCount", showCount)
                .params("EQUIPMENT_ID", equipmentId)
                .execute(new JsonCallBack<MyResponse<PageBean1<List<OneDeviceBean>>>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<PageBean1<List<OneDeviceBean>>>> response) {
                        LogUtil.d(TAG, "onSuccess: " + response.body());
                        // Any code other than 1 leaves the list and page counters unchanged.
                        if (response.body().code != 1) {
                            return;
                        }
                        totalPage = response.body().data.TotalPage;
                        // The server's CurrentPage overwrites the counter, so load-more continues
                        // from the page actually returned.
                        currentPage = response.body().data.CurrentPage;
                        useBeanList.addAll(response.body().data.list);
                        // Notifying is skipped while the accumulated list is still empty, so an
                        // empty first page leaves the adapter untouched.
                        if (useBeanList.size() <= 0) {
                            return;
                        }
                        useAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<MyResponse<PageBean1<List<OneDeviceBean>>>> response) {
                        // Errors are only logged; the list and counters are unchanged.
                        LogUtil.d(TAG, "onError: " + response.body());
                    }
                });
    }
}
