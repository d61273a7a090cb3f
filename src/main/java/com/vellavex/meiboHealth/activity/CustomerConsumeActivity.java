/*
 * Lists consumption records in a vertical RecyclerView and fetches them page by page. initData
 * requests the first page. After that, the adapter's load-more callback bumps currentPage and
 * calls getInfo. getInfo's success handler appends each page to consumeBeanList, the list the
 * adapter displays, and copies the server's page counters back.
 */
package com.vellavex.meiboHealth.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.adapter.CustomerConsumerAdapter;
import com.vellavex.meiboHealth.base.BaseActivity;
import com.vellavex.meiboHealth.bean.CustomerConsumeBean;
import com.vellavex.meiboHealth.bean.MyResponse;
import com.vellavex.meiboHealth.bean.PageBean1;
import com.vellavex.meiboHealth.callback.JsonCallBack;
import com.vellavex.meiboHealth.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费记录: the user's machine uses (listPageDailyRecordByC with TYPE 2), one page at a time.
 */
public class CustomerConsumeActivity extends BaseActivity {
    private static final String TAG = "CustomerConsumeActivity";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private CustomerConsumerAdapter consumerAdapter;
    /**
     * This is the same list object the adapter was given; appending to it and notifying the
     * adapter is how new pages appear.
     */
    private List<CustomerConsumeBean> consumeBeanList;
    private int currentPage = 1;
    /**
     * Replaced by the server's TotalPage on each successful response.
     */
    private int totalPage = 1;
    private boolean isErr = false;
    /**
     * Page size sent as showCount: 10 records per request.
     */
    private int showCount = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_consume;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The list must exist before the adapter is built, since the adapter keeps this reference.
        consumeBeanList = new ArrayList<>();
        consumerAdapter = new CustomerConsumerAdapter(R.layout.item_customer_consume, consumeBeanList);
        recyclerView.setAdapter(consumerAdapter);
        consumerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting to the RecyclerView runs the page check and request on a later pass of
                // the UI loop rather than inside the adapter's load-more callback.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The counter advances before the check; past totalPage the list ends.
                        currentPage++;
                        if (currentPage > totalPage) {
                            // With totalPage 3 and page 3 already loaded, the next load-more makes
                            // currentPage 4 and ends loading instead of fetching.
                            consumerAdapter.loadMoreEnd();
                        } else {
                            if (!isErr) {
                                getInfo();
                                consumerAdapter.loadMoreComplete();
                            } else {
                                isErr = true;
                                LogUtil.e(TAG, "加载失败........");
                                consumerAdapter.loadMoreFail();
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
    }

    /**
     * Requests page currentPage of the user's machine uses and appends it.
     */
    private void getInfo() {
        // CurrentPage is read when the request is built, so the counter value at call time selects
        // the page; CREATURE_ID carries the id from getUserID.
        OkGo.<MyResponse<PageBean1<List<CustomerConsumeBean>>>>post("https://www.app-server.example/app/listPageDailyRecordByC")
                .tag(this)
                .params("CurrentPage", currentPage)
                .params("showCount", showCount)
                .params("CREATURE_ID", getUserID())
                .params("TYPE", 2)
                .execute(new JsonCallBack<MyResponse<PageBean1<List<CustomerConsumeBean>>>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<PageBean1<List<CustomerConsumeBean>>>> response) {
                        LogUtil.d(TAG, "onSuccess: " + response.body());
                        // A code other than 1 counts as failure: nothing is appended and the
                        // counters stay as they were.
                        if (response.body().code != 1) {
                            return;
                        }
                        totalPage = response.body().data.TotalPage;
                        // The server's CurrentPage overwrites the local counter, so the next
                        // load-more increments from the page actually returned.
                        currentPage = response.body().data.CurrentPage;
                        // A null list still refreshes the adapter and keeps the new counters.
                        if (response.body().data.list != null) {
                            consumeBeanList.addAll(response.body().data.list);
                        }
                        consumerAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<MyResponse<PageBean1<List<CustomerConsumeBean>>>> response) {
                        // Failures are only logged; the list and counters are left unchanged.
                        LogUtil.d(TAG, "onError: " + response.body());
                    }
                });
    }
}
