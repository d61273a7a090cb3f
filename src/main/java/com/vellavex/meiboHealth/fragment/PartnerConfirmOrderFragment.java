/*
 * Shows a partner's orders in a vertical list that loads page by page from the server. initData
 * wires the RecyclerView and adapter, registers a load-more listener, and fetches the first page.
 * Each load-more raises currentPage and calls getInfo, which posts the page number, page size,
 * partner id and stored token. On success the server's totalPage and currentPage replace the local
 * ones and the new orders are appended to orderBeanList; on a failure currentPage is stepped back.
 * currentPage, totalPage and orderBeanList are shared between the load-more listener and the
 * network callbacks.
 */
package com.vellavex.meiboHealth.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.adapter.PartnerConfirmOrderAdapter;
import com.vellavex.meiboHealth.base.BaseFragment;
import com.vellavex.meiboHealth.bean.MyResponse;
import com.vellavex.meiboHealth.bean.PageBean2;
import com.vellavex.meiboHealth.bean.PartnerConfirmOrderBean;
import com.vellavex.meiboHealth.callback.JsonCallBack;
import com.vellavex.meiboHealth.utils.LogUtil;
import com.vellavex.meiboHealth.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class PartnerConfirmOrderFragment extends BaseFragment {

    private static final String TAG = "PartnerConfirmOrderFragment";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private PartnerConfirmOrderAdapter orderAdapter;
    private List<PartnerConfirmOrderBean> orderBeanList;
    /**
     * One-based page number sent with each request; load-more raises it before fetching and
     * failures lower it again.
     */
    private int currentPage = 1;
    /**
     * Starts at 1, so a load-more before any reply has arrived (page 2) ends loading at once; each
     * successful reply overwrites it with the server's count.
     */
    private int totalPage = 1;
    private boolean isErr = false;
    /**
     * Page size sent as showCount with every request.
     */
    private int showCount = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_partner_confirm_order;
    }

    @Override
    protected void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        orderBeanList = new ArrayList<>();
        orderAdapter = new PartnerConfirmOrderAdapter(R.layout.item_partner_confirm_order,orderBeanList);
        recyclerView.setAdapter(orderAdapter);
        orderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // post defers the page step until the current callback returns, and runs it on the
                // UI thread.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        currentPage++;
                        // The page counter is incremented first. Once it passes totalPage,
                        // load-more is ended and no request is sent.
                        if (currentPage > totalPage) {
                            // For example, with totalPage 3 a load-more from page 3 moves the
                            // counter to 4, and loading stops there.
                            orderAdapter.loadMoreEnd();
                        }else {
                            if (! isErr) {
                                getInfo();
                            }else {
                                isErr = true;

                                LogUtil.e(TAG, "加载失败........" );

                                orderAdapter.loadMoreFail();
                            }
                        }
                    }
                });

            }
        }, recyclerView);

        // Loads the first page right away; the listener only fires for later pages.
        getInfo();
    }

    private void getInfo() {
        // Requests are tagged with the fragment, so OkGo can match them to it by tag. TOKEN is
        // sent as an empty string when none is stored.
        OkGo.<MyResponse<PageBean2<List<PartnerConfirmOrderBean>>>>post("https://www.app-host.example/app/getOrderInfo")
                .tag(this)
                .params("CurrentPage",currentPage)
                .params("showCount",showCount)
                .params("PARTNER_ID",getUserID())
                .params("TOKEN",(String) SPUtils.get(mContext,"TOKEN",""))
                .execute(new JsonCallBack<MyResponse<PageBean2<List<PartnerConfirmOrderBean>>>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<PageBean2<List<PartnerConfirmOrderBean>>>> response) {

                        LogUtil.d(TAG,"onSuccess: " + response.body());

                        // Any code other than 1 leaves the list unchanged and steps the page back,
                        // so the next load-more asks for it again.
                        switch (response.body().code) {
                            case 1:
                                // The server's values win. If it reports currentPage 2 and
                                // totalPage 5, the next load-more requests page 3.
                                totalPage = response.body().data.page.totalPage;
                                currentPage = response.body().data.page.currentPage;
                                // Rows are appended and never replaced, so the list grows by at
                                // most one page of results for each successful reply.
                                orderBeanList.addAll(response.body().data.datalist);

                                // This returns only when the list is still empty after appending,
                                // that is, when page 1 came back with no rows; then neither the
                                // notify call nor loadMoreComplete runs.
                                if (orderBeanList.size() <= 0) {
                                    return;
                                }

                                orderAdapter.notifyDataSetChanged();
                                // Re-enables load-more for the next page.
                                orderAdapter.loadMoreComplete();
                                break;
                            default:
                                orderAdapter.loadMoreFail();
                                // For example, a failed request for page 3 puts the counter back
                                // to 2, so the next load-more asks for page 3 again.
                                currentPage--;
                                break;
                        }
                    }

                    @Override
                    public void onError(Response<MyResponse<PageBean2<List<PartnerConfirmOrderBean>>>> response) {

                        // The page is stepped back, so the next load-more asks for it again.
                        LogUtil.d(TAG,"onError: " + response.body());
                        orderAdapter.loadMoreFail();
                        currentPage--;

                    }
                });
    }

}
