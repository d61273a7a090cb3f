/*
 * Shows a paged list of consume records for the current user, fetched by POST with CREATURE_ID and
 * TYPE 1. initData builds the list and adapter before the first fetch, and each later page is
 * fetched from the adapter's load-more callback. A successful response moves currentPage to the
 * page after the one returned and stores totalPage, which the load-more check compares against.
 */
package com.vellavex.meiboHealth.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.adapter.MyOrderAdapter;
import com.vellavex.meiboHealth.base.BaseFragment;
import com.vellavex.meiboHealth.bean.CustomerConsumeBean;
import com.vellavex.meiboHealth.bean.MyResponse;
import com.vellavex.meiboHealth.bean.PageBean1;
import com.vellavex.meiboHealth.callback.JsonCallBack;
import com.vellavex.meiboHealth.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单的消费记录
 */
public class MyCardOrderFragment extends BaseFragment {
    private static final String TAG = "MyCardOrderFragment";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private int currentPage = 1;
    /**
     * Replaced by the server's TotalPage on the first successful response.
     */
    private int totalPage = 5;
    private boolean isErr = false;//是否出错
    private MyOrderAdapter orderAdapter;

    private List<CustomerConsumeBean> consumeBeanList;
    private int showCount = 10;
    private String CREATURE_ID;
    private String TYPE = "1";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_card_order;
    }

    @Override
    protected void initData() {
        initView();
        getInfo();
    }

    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        consumeBeanList = new ArrayList<>();
        orderAdapter = new MyOrderAdapter(R.layout.item_my_order, consumeBeanList, 1);
        recyclerView.setAdapter(orderAdapter);
        orderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The counter holds the next page to ask for: with TotalPage 2 and page 2
                        // returned, currentPage is 3 and load-more ends.
                        if (currentPage > totalPage) {
                            orderAdapter.loadMoreEnd();
                        } else {
                            if (!isErr) {
                                getInfo();
                            } else {
                                isErr = true;
                                LogUtil.e(TAG, "加载失败........");
                                orderAdapter.loadMoreFail();
                            }
                        }
                    }
                });
            }
        }, recyclerView);
    }

    private void getInfo() {
        OkGo.<MyResponse<PageBean1<List<CustomerConsumeBean>>>>post("https://www.service-host.example/app/listPageDailyRecordByC")
                .tag(this)
                .params("CurrentPage", currentPage)
                .params("showCount", showCount)
                .params("CREATURE_ID", getUserID())
                .params("TYPE", 1)
                .execute(new JsonCallBack<MyResponse<PageBean1<List<CustomerConsumeBean>>>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<PageBean1<List<CustomerConsumeBean>>>> response) {
                        LogUtil.d(TAG, "onSuccess: " + response.body());
                        // A code other than 1 adds nothing and leaves currentPage as it was, so
                        // the next load-more asks for the same page.
                        if (response.body().code != 1) {
                            orderAdapter.loadMoreFail();
                            return;
                        }
                        totalPage = response.body().data.TotalPage;
                        // Stored as one past the returned page, so the next getInfo asks for the
                        // page after it.
                        currentPage = response.body().data.CurrentPage + 1;
                        consumeBeanList.addAll(response.body().data.list);
                        // The refresh is skipped while the combined list is still empty.
                        if (consumeBeanList.size() > 0) {
                            orderAdapter.notifyDataSetChanged();
                        }
                        orderAdapter.loadMoreComplete();
                    }

                    @Override
                    public void onError(Response<MyResponse<PageBean1<List<CustomerConsumeBean>>>> response) {
                        LogUtil.d(TAG, "onError: " + response.body());
                        // Failure keeps currentPage, so a retry from load-more repeats the same
                        // page.
                        orderAdapter.loadMoreFail();
                    }
                });
    }
}
