/*
 * Shows the partner's purchase applications in a RecyclerView, fetched page by page from
 * getPurchaseList. initData builds the adapter over bookBeanList and requests page 1. Each
 * load-more callback bumps currentPage and calls getInfo, whose success handler adopts the
 * server's page counters and appends the page to that shared list. With TotalPage 3, pages 1, 2
 * and 3 are requested in turn, and the next scroll to the end makes currentPage 4, which ends
 * loading.
 */
package com.vellavex.meiboHealth.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.adapter.PartnerProductBookAdapter;
import com.vellavex.meiboHealth.base.BaseFragment;
import com.vellavex.meiboHealth.bean.MyResponse;
import com.vellavex.meiboHealth.bean.PageBean1;
import com.vellavex.meiboHealth.bean.PartnerProductBookBean;
import com.vellavex.meiboHealth.callback.JsonCallBack;
import com.vellavex.meiboHealth.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the partner's product-book (申购) applications one page at a time. Each page is appended
 * to bookBeanList, and the adapter shows that same list.
 */
public class PartnerProductBookFragment extends BaseFragment {

    private static final String TAG = "PartnerProductBookFragment";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private PartnerProductBookAdapter bookAdapter;
    private List<PartnerProductBookBean> bookBeanList;
    private int currentPage = 1;    // 当前页
    private int totalPage = 1;      // 总页数
    private boolean isErr = false;  // 状态
    /**
     * Rows per page, sent as showCount with each request.
     */
    private int showCount = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_partner_product_book;
    }

    @Override
    protected void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        bookBeanList = new ArrayList<>();
        // The adapter gets the same list object, so appending to bookBeanList and notifying is
        // enough to refresh it. Assigning a new list would leave the adapter showing the old one.
        bookAdapter = new PartnerProductBookAdapter(R.layout.item_partner_product_book, bookBeanList);
        recyclerView.setAdapter(bookAdapter);
        bookAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting runs the paging step on the view's message queue, after the adapter's
                // load-more callback has returned.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        currentPage++;
                        // Once the counter passes totalPage, load-more is ended and no request
                        // is sent.
                        if (currentPage > totalPage) {
                            bookAdapter.loadMoreEnd();
                        } else {
                            if (!isErr) {
                                getInfo();
                                // Marked complete as soon as the request is sent. The new rows
                                // appear later, when onSuccess notifies the adapter.
                                bookAdapter.loadMoreComplete();
                            } else {
                                isErr = true;
                                LogUtil.e(TAG, "加载失败........");
                                bookAdapter.loadMoreFail();
                            }
                        }
                    }
                });
            }
        }, recyclerView);

        // The first page is requested with currentPage still 1.
        getInfo();
    }

    private void getInfo() {
        // Tagged with this fragment so OkGo can cancel its requests by tag. The parameters carry
        // the page to fetch, the page size and the user.
        OkGo.<MyResponse<PageBean1<List<PartnerProductBookBean>>>>post("https://www.app-server.example/app/getPurchaseList")
                .tag(this)
                .params("CurrentPage", currentPage)
                .params("showCount", showCount)
                .params("USER_ID", getUserID())
                .execute(new JsonCallBack<MyResponse<PageBean1<List<PartnerProductBookBean>>>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<PageBean1<List<PartnerProductBookBean>>>> response) {
                        LogUtil.d(TAG, "onSuccess: " + response.body());
                        // Any code other than 1 leaves the list and page counters unchanged.
                        if (response.body().code != 1) {
                            return;
                        }
                        // The server's counters replace the local ones.
                        totalPage = response.body().data.TotalPage;
                        currentPage = response.body().data.CurrentPage;
                        // Pages are appended and never replaced, so fetching the same page twice
                        // would list its rows twice.
                        bookBeanList.addAll(response.body().data.list);
                        // An empty result leaves the adapter untouched. With rows present,
                        // notifyDataSetChanged rebinds the whole list, not only the new page.
                        if (bookBeanList.size() <= 0) {
                            return;
                        }
                        bookAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<MyResponse<PageBean1<List<PartnerProductBookBean>>>> response) {
                        // Failures are only logged, and paging state stays as it was.
                        LogUtil.d(TAG, "onError: " + response.body());
                    }
                });
    }
}
