/*
 * Lists the partner's machines page by page in a RecyclerView backed by deviceBeanList, which the
 * adapter, click handlers and network callbacks all share. initData fetches the first page through
 * getInfo. The load-more listener advances currentPage and calls getInfo again; each success
 * appends the page and takes the server's page counters. Tapping a row opens DeviceInfoActivity
 * with that row's EQUIPMENT_ID, and tapping tv_activate calls activate. Adapter positions index
 * deviceBeanList directly, so the list and adapter must stay in step.
 */
package com.vellavex.meiboHealth.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.adapter.DeviceManagementAdapter;
import com.vellavex.meiboHealth.base.BaseActivity;
import com.vellavex.meiboHealth.bean.DeviceManagementBean;
import com.vellavex.meiboHealth.bean.MyResponse;
import com.vellavex.meiboHealth.bean.PageBean1;
import com.vellavex.meiboHealth.callback.JsonCallBack;
import com.vellavex.meiboHealth.ui.PopActivation;
import com.vellavex.meiboHealth.utils.LogUtil;
import com.vellavex.meiboHealth.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的机器: the partner's machines one page at a time. "激活" activates a machine and shows the
 * result in PopActivation; a row opens that machine's DeviceInfoActivity.
 */
public class DeviceManagementActivity extends BaseActivity {

    private static final String TAG = "DeviceManagementActivity";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private DeviceManagementAdapter deviceAdapter;
    /**
     * The same list object handed to the adapter; positions from click callbacks index into it.
     */
    private List<DeviceManagementBean> deviceBeanList;
    private int currentPage = 1;    // 当前页
    private int totalPage = 1;      // 总页数
    private boolean isErr = false;  // 状态
    /**
     * Page size sent as showCount.
     */
    private int showCount = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_management;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        deviceBeanList = new ArrayList<>();
        deviceAdapter = new DeviceManagementAdapter(R.layout.item_device_management, deviceBeanList);
        recyclerView.setAdapter(deviceAdapter);
        // The bundle key EQUIPMENT_ID is what DeviceInfoActivity reads in initView, so the two
        // must match.
        deviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("EQUIPMENT_ID", deviceBeanList.get(position).EQUIPMENT_ID);
                startActivity(DeviceInfoActivity.class, bundle);
            }
        });
        // Only tv_activate is acted on; child clicks on other ids are ignored.
        deviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_activate) {
                    activate(position);
                }
            }
        });
        deviceAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting runs the counter check and request on a later UI loop pass rather than
                // inside the adapter's callback.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // With totalPage 1 after the first page, the first load-more makes
                        // currentPage 2 and ends loading without a request.
                        currentPage++;
                        // Once the counter passes totalPage, load-more is ended and no request
                        // is sent.
                        if (currentPage > totalPage) {
                            deviceAdapter.loadMoreEnd();
                        } else {
                            if (!isErr) {
                                getInfo();
                                deviceAdapter.loadMoreComplete();
                            } else {
                                isErr = true;
                                LogUtil.e(TAG, "加载失败........");
                                deviceAdapter.loadMoreFail();
                            }
                        }
                    }
                });
            }
        }, recyclerView);
    }

    @Override
    protected void initData() {
        // The first page is requested with currentPage still 1.
        getInfo();
    }

    private void getInfo() {
        // USER_ID comes from getUserID and selects whose machines are listed; CurrentPage is read
        // when the request is built.
        OkGo.<MyResponse<PageBean1<List<DeviceManagementBean>>>>post("https://www.app-server.example/app/getDeviceList")
                .tag(this)
                .params("CurrentPage", currentPage)
                .params("showCount", showCount)
                .params("USER_ID", getUserID())
                .execute(new JsonCallBack<MyResponse<PageBean1<List<DeviceManagementBean>>>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<PageBean1<List<DeviceManagementBean>>>> response) {
                        LogUtil.d(TAG, "onSuccess: " + response.body());
                        // Any code other than 1 leaves the list and page counters unchanged.
                        if (response.body().code != 1) {
                            return;
                        }
                        totalPage = response.body().data.TotalPage;
                        // The server's CurrentPage overwrites the counter, so the next load-more
                        // increments from the page actually returned.
                        currentPage = response.body().data.CurrentPage;
                        deviceBeanList.addAll(response.body().data.list);
                        // While the accumulated list is empty, the adapter is not notified.
                        if (deviceBeanList.size() <= 0) {
                            return;
                        }
                        deviceAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<MyResponse<PageBean1<List<DeviceManagementBean>>>> response) {
                        LogUtil.d(TAG, "onError: " + response.body());
                    }
                });
    }

    /**
     * Activates the machine of one row. On success the server's bean replaces the row, so its
     * button turns to "已激活".
     */
    private void activate(final int position) {
        // position is captured as final and reused in the callback, while EQUIPMENT_ID is read
        // from that row when the request is built.
        OkGo.<MyResponse<DeviceManagementBean>>post("https://www.app-server.example/app/activateDevice")
                .tag(this)
                .params("USER_ID", getUserID())
                .params("EQUIPMENT_ID", deviceBeanList.get(position).EQUIPMENT_ID)
                .execute(new JsonCallBack<MyResponse<DeviceManagementBean>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<DeviceManagementBean>> response) {
                        LogUtil.d(TAG, "onSuccess: " + response.body());
                        if (response.body().code == 1) {
                            // notifyItemChanged redraws only that one row; true selects the
                            // popup's success form.
                            deviceBeanList.set(position, response.body().data);
                            deviceAdapter.notifyItemChanged(position);
                            new PopActivation(mContext).showPopupWindow(recyclerView, true);
                        } else {
                            // A non-1 code shows the server message and the failure popup and
                            // leaves the row unchanged.
                            ToastUtils.showToast(response.body().msg);
                            new PopActivation(mContext).showPopupWindow(recyclerView, false);
                        }
                    }

                    @Override
                    public void onError(Response<MyResponse<DeviceManagementBean>> response) {
                        LogUtil.d(TAG, "onError: " + response.body());
                        // Network errors also show the failure popup, but without a toast.
                        new PopActivation(mContext).showPopupWindow(recyclerView, false);
                    }
                });
    }
}
