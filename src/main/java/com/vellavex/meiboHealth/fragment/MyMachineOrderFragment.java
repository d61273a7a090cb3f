/*
 * Shows the signed-in customer's orders in a vertical list that grows one page at a time. initData
 * builds the list and adapter in initView, then fetches the first page with getInfo; later pages
 * come from the adapter's load-more listener, which calls getInfo again. currentPage, totalPage
 * and consumeBeanList are the paging state shared by the listener and the response callback: each
 * successful reply sets totalPage, moves currentPage one past the page returned and appends its
 * rows.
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

public class MyMachineOrderFragment extends BaseFragment {

    private static final String TAG = "MyCardOrderFragment";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private List<CustomerConsumeBean> consumeBeanList;
    private MyOrderAdapter orderAdapter;
    // 当前页，总页数，状态
    private int currentPage = 1;
    /**
     * Holds 5 only until the first successful reply overwrites it with the server's TotalPage.
     */
    private int totalPage = 5;
    private boolean isErr = false;
    private String CREATURE_ID;
    private int showCount = 10;
    private String TYPE = "1";

    @Override
    protected void initData() {
        // Order matters: getInfo's callback writes into consumeBeanList and orderAdapter, which
        // initView creates.
        initView();
        getInfo();
    }

    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        consumeBeanList = new ArrayList<>();
        // The adapter keeps a reference to consumeBeanList, so rows appended to that list in
        // getInfo appear once the adapter is notified.
        orderAdapter = new MyOrderAdapter(R.layout.item_my_order, consumeBeanList, 2);
        recyclerView.setAdapter(orderAdapter);
        orderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Defers the paging decision to the view's message queue rather than running it
                // inside the adapter's callback.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {

                        // Once currentPage has passed totalPage, e.g. currentPage 4 with totalPage
                        // 3, the adapter is told there is nothing more to load.
                        if (currentPage > totalPage) {
                            orderAdapter.loadMoreEnd();
                        } else {
                            if (!isErr) {
                                getInfo();
                            } else {
                                isErr = true;
                                LogUtil.e(TAG, "加载失败........");
                                //页面显示加载失败，点击重新加载
                                orderAdapter.loadMoreFail();
                            }
                        }
                    }
                });
            }
        }, recyclerView);
    }

    private void getInfo() {
        OkGo.<MyResponse<PageBean1<List<CustomerConsumeBean>>>>post("https://api.wellcare-app.example/app/customerOrderList")
                .tag(this)
                .params("CurrentPage", currentPage)
                .params("showCount", showCount)
                .params("CUSTOMER_ID", getUserID())
                .execute(new JsonCallBack<MyResponse<PageBean1<List<CustomerConsumeBean>>>>() {

                    @Override
                    public void onSuccess(Response<MyResponse<PageBean1<List<CustomerConsumeBean>>>> response) {
                    LogUtil.d(TAG, "onSuccess: " + response.body());
                    // Any code other than 1 leaves the list and the paging state unchanged, so the
                    // next load-more asks for the same page.
                    if (response.body().code != 1) {
                        orderAdapter.loadMoreFail();
                        return;
                    }
                    totalPage = response.body().data.TotalPage;
                    // The next page comes from the server's page, not the local counter: a reply
                    // for page 2 with TotalPage 3 sets currentPage to 3, which still loads; the
                    // reply for page 3 sets it to 4, which ends loading.
                    currentPage = response.body().data.CurrentPage + 1;
                    consumeBeanList.addAll(response.body().data.list);
                    if (consumeBeanList.size() > 0) {
                        orderAdapter.notifyDataSetChanged();
                    }
                    // Runs on every successful page so the adapter leaves its loading state and
                    // can ask for the next page.
                    orderAdapter.loadMoreComplete();
                }

                    @Override
                    public void onError(Response<MyResponse<PageBean1<List<CustomerConsumeBean>>>> response) {
                    LogUtil.d(TAG, "onError: " + response.body());
                    // Paging state is left unchanged, so a retry requests the same page.
                    orderAdapter.loadMoreFail();
                }
            });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_card_order;
    }

}
