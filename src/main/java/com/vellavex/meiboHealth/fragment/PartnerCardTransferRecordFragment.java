/*
 * Shows the user's card transfer records in a vertical list loaded ten at a time. initData builds
 * the list and adapter, registers a load-more listener and requests the first page through
 * addData; each later page is requested by the listener calling addData again. currentPage,
 * totalPage and recordBeanList form the paging state shared by the listener and addData's
 * callback: a successful reply sets totalPage, points currentPage one past the page it returned
 * and appends its rows.
 */
package com.vellavex.meiboHealth.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.adapter.PartnerCardTransferRecordAdapter;
import com.vellavex.meiboHealth.base.BaseFragment;
import com.vellavex.meiboHealth.bean.MyResponse;
import com.vellavex.meiboHealth.bean.PageBean1;
import com.vellavex.meiboHealth.bean.TransferRecordBean;
import com.vellavex.meiboHealth.callback.JsonCallBack;
import com.vellavex.meiboHealth.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import static android.content.ContentValues.TAG;

public class PartnerCardTransferRecordFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    boolean retry = false;
    private PartnerCardTransferRecordAdapter recordAdapter;
    private List<TransferRecordBean> recordBeanList;
    private int currentPage = 1;    // 当前页
    /**
     * Starts at 1, so before the first reply the listener allows only page 1 to be requested.
     */
    private int totalPage = 1;      // 总页数
    private boolean isErr = false;  // 状态
    private int showCount = 10;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_partner_card_transfer_record;
    }

    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        recordBeanList = new ArrayList<>();
        recordAdapter = new PartnerCardTransferRecordAdapter(R.layout.item_partner_card_transfer_record, recordBeanList);
        recyclerView.setAdapter(recordAdapter);
        recordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // Stops paging once currentPage is past totalPage: after the reply for page 2 of
                // 2, currentPage is 3, so the adapter is told loading has ended.
                if (currentPage > totalPage) {
                    recordAdapter.loadMoreEnd();
                } else {
                    if (!isErr) {
                        addData();
                    } else {
                        isErr = true;
                        LogUtil.e(TAG, "加载失败........");
                        //页面显示加载失败，点击重新加载
                        recordAdapter.loadMoreFail();
                    }

                }
            }
        }, recyclerView);

        // Requests the first page after the adapter exists, since the reply's callback writes into
        // recordBeanList and recordAdapter.
        addData();
    }


    private void addData() {
        // Each call sends the current page number and page size with the user id, so which page
        // comes back depends on currentPage at the moment of the call.
        OkGo.<MyResponse<PageBean1<List<TransferRecordBean>>>>post("https://api.wellcare-app.example/app/cardHandselRecording")
                .tag(this)
                .params("CurrentPage", currentPage)
                .params("showCount", showCount)
                .params("USER_ID", getUserID())
                .execute(new JsonCallBack<MyResponse<PageBean1<List<TransferRecordBean>>>>() {

                    @Override
                    public void onSuccess(Response<MyResponse<PageBean1<List<TransferRecordBean>>>> response) {
                        LogUtil.d(TAG, "onSuccess: " + response.body());
                        LogUtil.d("pager", currentPage + " " + totalPage + " " + showCount);
                        // Any code other than 1 marks the load failed and leaves the paging state
                        // as it was, so the next load-more asks for the same page.
                        if (response.body().code != 1) {
                            recordAdapter.loadMoreFail();
                            return;
                        }
                        totalPage = response.body().data.TotalPage;
                        // The next page comes from the page the server says it returned, e.g.
                        // CurrentPage 1 gives currentPage 2, not from the local counter.
                        currentPage = response.body().data.CurrentPage + 1;
                        recordBeanList.addAll(response.body().data.list);
                        recordAdapter.notifyDataSetChanged();
                        // Leaves the adapter's loading state so it can fire the listener again for
                        // the next page.
                        recordAdapter.loadMoreComplete();
                    }

                    @Override
                    public void onError(Response<MyResponse<PageBean1<List<TransferRecordBean>>>> response) {
                        // currentPage and totalPage keep their previous values, so the next
                        // load-more asks for the same page.
                        LogUtil.d(TAG, "onError: " + response.body());
                        recordAdapter.loadMoreFail();
                    }
                });
    }
}
