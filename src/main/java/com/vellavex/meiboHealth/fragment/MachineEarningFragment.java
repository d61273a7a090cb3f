/*
 * Shows a sales earnings screen: a total amount with a scaled unit label, and a paged list of
 * records, both fetched by POST for the selected period in days. initData sends both requests and
 * then runs initView in the same call, so the adapters exist before any callback runs on the main
 * thread. getTotalMoney and getDailyRecord share days, currentPage and showCount, and
 * getFormatSize writes the unit that the total callback shows next. One RecyclerView serves two
 * drop-downs whose adapter onClick swaps; picking an item resets paging and fetches both requests
 * again.
 */
package com.vellavex.meiboHealth.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.adapter.CardIncomeAdapter;
import com.vellavex.meiboHealth.adapter.DropDownAdapter;
import com.vellavex.meiboHealth.base.BaseFragment;
import com.vellavex.meiboHealth.bean.CardIncomeMoneyBean;
import com.vellavex.meiboHealth.bean.ConsumerMode;
import com.vellavex.meiboHealth.bean.CustomerConsumeBean;
import com.vellavex.meiboHealth.bean.MyResponse;
import com.vellavex.meiboHealth.bean.PageBean1;
import com.vellavex.meiboHealth.callback.JsonCallBack;
import com.vellavex.meiboHealth.utils.LogUtil;
import com.vellavex.meiboHealth.utils.SPUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 售机收益
 */

public class MachineEarningFragment extends BaseFragment {

    private static final String TAG = "MachineEarningFragment";

    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.rl_select)
    RelativeLayout rlSelect;
    @BindView(R.id.rl_pay_way)
    RelativeLayout rlPayWay;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.recycler_select)
    RecyclerView recyclerSelect;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.tv_pay_select)
    TextView tvPaySelect;

    private CardIncomeAdapter cardAdapter;
    private List<CustomerConsumeBean> consumeBeanList;
    /**
     * Page counter shared by both requests: load-more raises it before fetching, pageFailed lowers
     * it, and a successful page overwrites it with the page number the server reports.
     */
    private int currentPage = 1;
    /**
     * Starts at 1, so a load-more before any successful response stops after the first page.
     */
    private int totalPage = 1;
    /**
     * Read by the load-more handler; while false, each load-more within range fetches the next
     * page.
     */
    private boolean isErr = false;
    private int showCount = 10;
    /**
     * Sent as DAYS; its start value matches the first period entry's code, and both drop-downs
     * write into it.
     */
    private String days = "15";

    private DropDownAdapter dropDownAdapter;
    private List<ConsumerMode> dropDownList;

    private DropDownAdapter dropDownAdapter1;
    private List<ConsumerMode> dropDownList1;
    /**
     * Whether the shared drop-down list is showing; both rows flip it and both item handlers clear
     * it.
     */
    private boolean isShow = false;
    /**
     * Label picked by the latest getFormatSize call and read right after it by the total callback.
     */
    private String unit;

    @Override
    protected void initData() {
        getTotalMoney();
        getDailyRecord();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_income;
    }

    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        consumeBeanList = new ArrayList<>();
        cardAdapter = new CardIncomeAdapter(R.layout.item_card_income, consumeBeanList, 2);
        recyclerView.setAdapter(cardAdapter);
        cardAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting runs the counter change and fetch on a later main-thread turn rather
                // than inside the adapter's own callback.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The counter rises before the check: with totalPage 3 and currentPage 3
                        // it becomes 4, and loadMoreEnd stops further requests.
                        currentPage++;
                        LogUtil.d(TAG, "currentPage " + currentPage + "totalPage " + totalPage);
                        if (currentPage > totalPage) {
                            cardAdapter.loadMoreEnd();
                        } else {
                            if (!isErr) {
                                getDailyRecord();
                            } else {
                                isErr = true;
                                LogUtil.e(TAG, "加载失败........");
                                cardAdapter.loadMoreFail();
                            }
                        }
                    }
                });
            }
        }, recyclerView);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext());
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerSelect.setLayoutManager(linearLayoutManager1);
        dropDownList = new ArrayList<>();
        // Each entry pairs a label shown in tvSelect with the code stored into days; picking "30"
        // sends DAYS=30 on the next requests.
        dropDownList.add(new ConsumerMode("15天", "15"));
        dropDownList.add(new ConsumerMode("1个月", "30"));
        dropDownList.add(new ConsumerMode("3个月", "90"));
        dropDownAdapter = new DropDownAdapter(R.layout.item_drop_down, dropDownList);
        recyclerSelect.setAdapter(dropDownAdapter);
        dropDownAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Changing the period restarts paging: answers still pending for the old period
                // are dropped, page 1 and an emptied list, then both the total and the first page
                // are fetched again.
                tvSelect.setText(dropDownList.get(position).NAME);
                days = dropDownList.get(position).BIANMA;

                isShow = false;
                recyclerSelect.setVisibility(isShow ? View.VISIBLE : View.GONE);

                OkGo.getInstance().cancelTag(MachineEarningFragment.this);
                currentPage = 1;
                consumeBeanList.clear();
                cardAdapter.notifyDataSetChanged();
                getTotalMoney();
                getDailyRecord();
            }
        });
        dropDownAdapter.notifyDataSetChanged();

        dropDownList1 = new ArrayList<>();
        dropDownList1.add(new ConsumerMode("未支付", "7"));
        dropDownList1.add(new ConsumerMode("未结算", "30"));
        dropDownList1.add(new ConsumerMode("已结算", "90"));
        dropDownAdapter1 = new DropDownAdapter(R.layout.item_drop_down, dropDownList1);
        // This replaces dropDownAdapter on recyclerSelect, so the list holds the pay-way options
        // until onClick sets an adapter again.
        recyclerSelect.setAdapter(dropDownAdapter1);
        dropDownAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                tvPaySelect.setText(dropDownList1.get(position).NAME);
                // Writes the same days field as the period drop-down, so the next requests send
                // this entry's code as DAYS.
                days = dropDownList1.get(position).BIANMA;

                isShow = false;
                recyclerSelect.setVisibility(isShow ? View.VISIBLE : View.GONE);

                currentPage = 1;
                consumeBeanList.clear();
                cardAdapter.notifyDataSetChanged();
                getTotalMoney();
                getDailyRecord();
            }
        });
        dropDownAdapter1.notifyDataSetChanged();

        //支付方式筛选暂时隐藏
        rlPayWay.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.rl_select, R.id.rl_pay_way})
    public void onClick(View view) {
        // Either row flips isShow and loads its own options into the shared list, so tapping the
        // other row while the list is open hides the list and swaps its contents.
        switch (view.getId()) {
            case R.id.rl_select:
                isShow = !isShow;
                recyclerSelect.setVisibility(isShow ? View.VISIBLE : View.GONE);
                recyclerSelect.setAdapter(dropDownAdapter);
                break;
            case R.id.rl_pay_way:
                isShow = !isShow;
                recyclerSelect.setVisibility(isShow ? View.VISIBLE : View.GONE);
                recyclerSelect.setAdapter(dropDownAdapter1);
                break;
        }
    }

    /**
     * 售机收益总额
     */
    private void getTotalMoney() {
        // Falls back to an empty id when none is stored; the request is sent either way.
        String ENTERPRISE_ID = (String) SPUtils.get(mContext, "ENTERPRISE_ID", "");

        String url;
        int flag;

        // The role id picks endpoint and FLAG: one role gets the director endpoint with FLAG 4,
        // another gets FLAG 3, any other FLAG 1; getDailyRecord uses FLAG 3, 2 and 0 for the same
        // three cases.
        if ("6f6007d9836949b6b526b49e2b0ae133".equals(getRoleID())) {
            url = "https://www.service-host.example/app/getDirectorOrder";
            flag = 4;
        } else {

            url = "https://www.service-host.example/app/commercialOrderList";

            if (getRoleID().equals("115b386ff04f4352b060dffcd2b5d1da")) {
                flag = 3;
            } else {
                flag = 1;
            }
        }

        // Tagged with the fragment so cancelTag in the period handler can drop it if it is still
        // pending.
        OkGo.<MyResponse<CardIncomeMoneyBean>>post(url)
                .tag(this)
                .params("TRADER_ID", getUserID())
                .params("FLAG", flag)
                .params("DAYS", days)
                .params("CurrentPage", currentPage)
                .params("showCount", showCount)
                .params("ENTERPRISE_ID", ENTERPRISE_ID)
                .execute(new JsonCallBack<MyResponse<CardIncomeMoneyBean>>() {


                    @Override
                    public void onSuccess(Response<MyResponse<CardIncomeMoneyBean>> response) {
                        LogUtil.d(TAG, "onSuccess" + response.body());
                        // A code other than 1 shows 0, which getFormatSize renders as "0.0" with
                        // the yuan label.
                        if (response.body().code != 1) {
                            tvIncome.setText(getFormatSize(0));
                            // unit was just set by the getFormatSize call evaluated on the line
                            // above, so these two lines must stay in this order.
                            tvUnit.setText(unit);
                            return;
                        }
                        // Example: 25000.0 rounds to 25000.0, becomes 2.5 ten-thousands and shows
                        // as "2.50" with the ten-thousand label.
                        double totalAmount = response.body().data.TOTAL_AMOUNT;
                        tvIncome.setText(getFormatSize(getOneDecimal(totalAmount)));
                        tvUnit.setText(unit);

                    }


                    @Override
                    public void onError(Response<MyResponse<CardIncomeMoneyBean>> response) {
                        LogUtil.e(TAG, "onError" + response.body());
                        // On a failed request the amount is blanked and the label reset to yuan,
                        // whatever unit was shown before.
                        tvIncome.setText("");
                        tvUnit.setText("售机收益(元)");
                    }
                });
    }


    /**
     * Rounds to one decimal with DecimalFormat's default half-even mode, so 12.25 gives 12.2.
     * Values under 1 format like ".5", which still parses as 0.5. The format always writes "." as
     * the separator, which Double.valueOf needs, whatever the default locale.
     */
    private double getOneDecimal(double value) {
        DecimalFormat decimalFormat = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
        return Double.valueOf(decimalFormat.format(value));
    }


    /**
     * Picks a scale by magnitude and records its label in unit: under 10,000 the amount is shown
     * as is, under 100,000,000 in units of ten thousand, otherwise in units of a hundred million,
     * the last two rounded half-up to two places. Example: 350000000 gives 3.5 and shows as
     * "3.50"; negative amounts fall in the first branch.
     */
    private String getFormatSize(double amount) {
        double tenThousands = amount / 10000;
        if (tenThousands < 1) {
            unit = "售机收益(元)";
            return amount + "";
        }

        double hundredMillions = tenThousands / 10000;
        if (hundredMillions < 1) {
            unit = "售机收益(万元)";
            // Going through Double.toString makes BigDecimal round the shortest decimal form of
            // the double rather than its exact binary value.
            BigDecimal scaled = new BigDecimal(Double.toString(tenThousands));
            return scaled.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        }
        BigDecimal scaled = new BigDecimal(Double.toString(hundredMillions));
        unit = "售机收益(亿元)";
        return scaled.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }


    /**
     * 我的收益
     */
    private void getDailyRecord() {

        String ENTERPRISE_ID = (String) SPUtils.get(mContext, "ENTERPRISE_ID", "");
        String url;
        int flag;
        if ("6f6007d9836949b6b526b49e2b0ae133".equals(getRoleID())) {
            url = "https://www.service-host.example/app/getDirectorOrder";
            flag = 3;
        } else {

            url = "https://www.service-host.example/app/commercialOrderList";

            if (getRoleID().equals("115b386ff04f4352b060dffcd2b5d1da")) {
                flag = 2;
            } else {
                flag = 0;
            }
        }

        // Sends currentPage as it stands: 1 on first load or after a period change, the raised
        // value when called from load-more.
        OkGo.<MyResponse<PageBean1<List<CustomerConsumeBean>>>>post(url)
                .tag(this)
                .params("TRADER_ID", getUserID())
                .params("FLAG", flag)
                .params("DAYS", days)
                .params("CurrentPage", currentPage)
                .params("showCount", showCount)
                .params("ENTERPRISE_ID", ENTERPRISE_ID)
                .execute(new JsonCallBack<MyResponse<PageBean1<List<CustomerConsumeBean>>>>() {


                    @Override
                    public void onSuccess(Response<MyResponse<PageBean1<List<CustomerConsumeBean>>>> response) {
                        LogUtil.d(TAG, "onSuccess" + response.body());
                        // A missing data or list, or a code other than 1, leaves the list unchanged
                        // and steps the page back, so the next load-more asks for it again.
                        if (response.body().data == null) {
                            pageFailed();
                            return;
                        }
                        if (response.body().data.list == null) {
                            pageFailed();
                            return;
                        }

                        for (CustomerConsumeBean c : response.body().data.list) {
                            LogUtil.d(TAG, "消费卡券模式" + c.MODE);
                        }

                        if (response.body().code == 1) {
                            // The server's page numbers overwrite the local ones, so its TotalPage
                            // decides when load-more ends.
                            totalPage = response.body().data.TotalPage;
                            currentPage = response.body().data.CurrentPage;
                            for (CustomerConsumeBean c : response.body().data.list) {
                                LogUtil.d(TAG, "我的收益" + c.CREATURE);
                                // Records whose TYPES_OF_COUPONS is "20101" are dropped, so a page
                                // can add fewer than showCount rows, or none.
                                if ("20101".equals(c.TYPES_OF_COUPONS)) {
                                    continue;
                                } else {
                                    consumeBeanList.add(c);
                                }
                            }

                            LogUtil.d(TAG, "count" + consumeBeanList.size() + "totalPage" + totalPage + "currentPage" + currentPage);
                            cardAdapter.notifyDataSetChanged();
                            // loadMoreComplete lets the adapter fire load-more again when the end
                            // of the list is reached.
                            cardAdapter.loadMoreComplete();
                        } else {
                            pageFailed();
                        }
                    }


                    @Override
                    public void onError(Response<MyResponse<PageBean1<List<CustomerConsumeBean>>>> response) {
                        LogUtil.e(TAG, "onError" + response.body());
                        pageFailed();
                    }
                });
    }

    /** A failed page: the counter steps back, so the next load-more asks for it again. */
    private void pageFailed() {
        cardAdapter.loadMoreFail();
        // Example: load-more raised the counter to 3; a failure brings it back to 2, so the next
        // load-more raises it to 3 and retries.
        currentPage--;
    }
}
