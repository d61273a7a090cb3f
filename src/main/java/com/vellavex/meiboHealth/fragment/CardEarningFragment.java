/*
 * Shows card-opening earnings for the current user: a total amount with a unit label and a paged
 * list of income records. The list is filtered by a day range and a billing status, each chosen
 * from a drop-down that shares one RecyclerView, recyclerSelect. initData starts the total and
 * first-page requests and then builds the lists; the answers arrive through callbacks that fill
 * tvIncome, tvUnit and the record list. Paging state lives in currentPage and totalPage: load-more
 * increments the page, a successful page adopts the server's numbers, and pageFailed steps back.
 * Both requests are tagged with this fragment, so they can be cancelled as a group.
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

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CardEarningFragment extends BaseFragment {
    private static final String TAG = "CardEarningFragment";
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.recycler_select)
    RecyclerView recyclerSelect;
    private CardIncomeAdapter cardAdapter;
    @BindView(R.id.rl_select)
    RelativeLayout rlSelect;

    @BindView(R.id.rl_pay_way)
    RelativeLayout rlPayWay;

    /**
     * Set as a side effect of getFormatSize, so it must be read after that call, as both branches
     * of onSuccess do.
     */
    private String unit;
    /**
     * 1-based page number sent as CurrentPage. totalPage is overwritten by each successful page
     * response.
     */
    private int currentPage = 1;
    private int totalPage = 1;
    private boolean isErr = false;
    /**
     * Page size sent as showCount.
     */
    private int showCount = 10;
    /**
     * Day range sent as DAYS. The default 15 matches the first drop-down entry.
     */
    private String days = "15";
    /**
     * Tells whether recyclerSelect is open. Both drop-downs share it because they take turns in
     * the same RecyclerView.
     */
    private boolean isShow = false;
    //收益统计
    private DropDownAdapter dropDownAdapter;
    //支付方式
    private DropDownAdapter dropDownAdapter1;

    /**
     * Backing list handed to cardAdapter. Filter changes clear it in place, so the adapter keeps
     * the same list object.
     */
    private List<CustomerConsumeBean> consumeBeanList;

    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.tv_pay_select)
    TextView tvPaySelect;

    private List<ConsumerMode> dropDownList;
    /**
     * BILLING_STATUS filter. It stays null until a pay-way entry is picked.
     */
    private String payStatus;
    private List<ConsumerMode> dropDownList1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_income;
    }

    @Override
    protected void initData() {
        getTotalMoney();
        getDailyRecord();
        initView();
    }

    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        //适配器
        consumeBeanList = new ArrayList<CustomerConsumeBean>();
        cardAdapter = new CardIncomeAdapter(R.layout.item_card_income, consumeBeanList, 1);
        recyclerView.setAdapter(cardAdapter);

        // Fires when the list is scrolled to its end. The page logic is posted to run on a later
        // main-thread turn rather than inside the adapter's callback.
        cardAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The counter is incremented before the check. With totalPage 3, a scroll
                        // at page 3 makes it 4, so loadMoreEnd stops paging.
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

        //下拉列表
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerSelect.setLayoutManager(layoutManager1);
        dropDownList = new ArrayList<ConsumerMode>();
        // Each ConsumerMode pairs the label shown in tvSelect with the code sent as DAYS; for
        // example, 1个月 sends 30.
        dropDownList.add(new ConsumerMode("15天", "15"));
        dropDownList.add(new ConsumerMode("1个月", "30"));
        dropDownList.add(new ConsumerMode("3个月", "90"));

        dropDownAdapter = new DropDownAdapter(R.layout.item_drop_down, dropDownList);
        recyclerSelect.setAdapter(dropDownAdapter);

        dropDownAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                tvSelect.setText(dropDownList.get(position).NAME);
                days = dropDownList.get(position).BIANMA;
                isShow = false;
                // isShow was just set to false, so this hides the list after a pick.
                recyclerSelect.setVisibility(isShow ? View.VISIBLE : View.GONE);
                // A new range restarts paging at page 1 with an empty list; answers still pending
                // for the old range are dropped. The total also depends on DAYS, so it is reloaded
                // too.
                OkGo.getInstance().cancelTag(CardEarningFragment.this);
                currentPage = 1;
                consumeBeanList.clear();
                cardAdapter.notifyDataSetChanged();
                getTotalMoney();
                getDailyRecord();
            }
        });
        dropDownAdapter.notifyDataSetChanged();


        dropDownList1 = new ArrayList<ConsumerMode>();
        // The second value of each entry is the code sent as BILLING_STATUS.
        dropDownList1.add(new ConsumerMode("未支付", "-1"));
        dropDownList1.add(new ConsumerMode("未结算", "0"));
        dropDownList1.add(new ConsumerMode("已结算", "1"));
        dropDownAdapter1 = new DropDownAdapter(R.layout.item_drop_down, dropDownList1);

        recyclerSelect.setAdapter(dropDownAdapter1);
        dropDownAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                tvPaySelect.setText(dropDownList1.get(position).NAME);
                payStatus = dropDownList1.get(position).BIANMA;
                isShow = false;
                recyclerSelect.setVisibility(isShow ? View.VISIBLE : View.GONE);
                // The billing status is not sent with the total request, so only the list is
                // reloaded here.
                currentPage = 1;
                consumeBeanList.clear();
                cardAdapter.notifyDataSetChanged();
                getDailyRecord();
            }
        });
        dropDownAdapter1.notifyDataSetChanged();
    }

    @OnClick({R.id.rl_pay_way, R.id.rl_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_select:
                // Both headers toggle the same flag and then put their own adapter into
                // recyclerSelect. So if the day list is open, tapping the pay-way header flips
                // isShow to false and closes it.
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


    //获取收益总金额
    private void getTotalMoney() {
        String url = "";
        int flag = 0;
        // The role ID chooses the endpoint and FLAG. One role uses a separate order endpoint with
        // FLAG 2. Everyone else uses the income endpoint, with FLAG 3 for the second role and 0
        // for the rest.
        if ("6f6007d9836949b6b526b49e2b0ae133".equals(getRoleID())) {
            flag = 2;
            url = "https://www.sample-shop.example/app/getDirectorOrder";
        } else {
            url = "https://www.sample-shop.example/app/listPageDailyRecordIncome";
            if (getRoleID().equals("115b386ff04f4352b060dffcd2b5d1da")) {
                flag = 3;
            } else {
                flag = 0;
            }
        }
        OkGo.<MyResponse<CardIncomeMoneyBean>>post(url)
                .tag(this)
                .params("TRADER_ID", getUserID())
                .params("FLAG", flag)
                .params("DAYS", days)
                .params("CurrentPage", currentPage)
                .params("showCount", showCount)
                .execute(new JsonCallBack<MyResponse<CardIncomeMoneyBean>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<CardIncomeMoneyBean>> response) {
                        LogUtil.d(TAG, "onSuccess" + response.body());
                        // Code 1 marks success. Any other code shows 0 through getFormatSize,
                        // which also sets unit back to the yuan label.
                        if (response.body().code == 1) {
                            double income = response.body().data.TOTAL_AMOUNT;
                            // The value is rounded to one decimal, then scaled: 123456.78 becomes
                            // 123456.8, then 12.35 with the 万元 label.
                            tvIncome.setText(getFormatSize(getOneDecimal(income)));
                            tvUnit.setText(unit);
                        } else {
                            tvIncome.setText(getFormatSize(0));
                            tvUnit.setText(unit);
                        }
                    }

                    @Override
                    public void onError(Response<MyResponse<CardIncomeMoneyBean>> response) {
                        LogUtil.e(TAG, "onError" + response.body());
                        // On error the amount is blanked and the label falls back to the plain
                        // yuan text.
                        tvIncome.setText("");
                        tvUnit.setText("开卡收益(元)");
                    }
                });
    }

    /**
     * 保留一位小数
     */
    private double getOneDecimal(double data) {
        // Locale.ROOT keeps a dot as the decimal separator, so Double.valueOf can parse the text
        // back; for example, 1234.56 formats to "1234.6".
        DecimalFormat decimalFormat = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
        return Double.valueOf(decimalFormat.format(data));
    }

    /**
     * 改变收入数字大小
     *
     * @param data 原数据
     */
    private String getFormatSize(double data) {
        // The unit is chosen by magnitude. Below 10,000 the raw value is shown in 元. Below
        // 100,000,000 it is divided by 10,000 for 万元. Otherwise it is divided by 100,000,000 for
        // 亿元. Both scaled cases round half up to two places, so 250000000 gives "2.50".
        Double result = data / 10000;
        if (result < 1) {
            unit = "开卡收益(元)";
            return data + "";
        } else {
            Double tempResult = result / 10000;
            if (tempResult < 1) {
                unit = "开卡收益(万元)";
                // Going through Double.toString keeps BigDecimal from taking the binary expansion
                // of the double, so 12.345 rounds to 12.35 instead of 12.34.
                return new BigDecimal(Double.toString(result)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            } else {
                unit = "开卡收益(亿元)";
                return new BigDecimal(Double.toString(tempResult)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            }
        }
    }

    private void getDailyRecord() {
        String url = "";

        // FLAG values here differ from getTotalMoney: the separate endpoint gets 1, the second
        // role 2, and everyone else 1.
        int flag = 1;
        if ("6f6007d9836949b6b526b49e2b0ae133".equals(getRoleID())) {
            url = "https://www.sample-shop.example/app/getDirectorOrder";
        } else {
            url = "https://www.sample-shop.example/app/listPageDailyRecordIncome";
            if (getRoleID().equals("115b386ff04f4352b060dffcd2b5d1da")) {
                flag = 2;
            } else {
                flag = 1;
            }
        }

        OkGo.<MyResponse<PageBean1<List<CustomerConsumeBean>>>>post(url)
                .tag(this)
                .params("TRADER_ID", getUserID())
                .params("FLAG", flag)
                .params("DAYS", days)
                .params("BILLING_STATUS", payStatus)
                .params("CurrentPage", currentPage)
                .params("showCount", showCount)
                .execute(new JsonCallBack<MyResponse<PageBean1<List<CustomerConsumeBean>>>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<PageBean1<List<CustomerConsumeBean>>>> response) {

                        LogUtil.d(TAG, "onSuccess" + response.body());
                        // A null data or list, or a code other than 1, is a failed page: the
                        // counter steps back so the next load-more asks for it again.
                        if (response.body().data == null) {
                            pageFailed();
                            return;
                        }
                        if (response.body().data.list == null) {
                            pageFailed();
                            return;
                        }
                        for (CustomerConsumeBean bean : response.body().data.list) {
                            LogUtil.d(TAG, "消费卡券模式" + bean.MODE);
                        }

                        if (response.body().code == 1) {
                            // Adopting the server's CurrentPage keeps the counter in step with the
                            // page actually returned.
                            totalPage = response.body().data.TotalPage;
                            currentPage = response.body().data.CurrentPage;

                            for (CustomerConsumeBean bean : response.body().data.list) {
                                LogUtil.d(TAG, "我的收益" + bean.CREATURE);
                                // Records whose TYPES_OF_COUPONS is 20101 are left out, so a page
                                // can add fewer than showCount rows.
                                if ("20101".equals(bean.TYPES_OF_COUPONS)) {
                                    continue;
                                } else {
                                    consumeBeanList.add(bean);
                                }
                            }

                            LogUtil.d(TAG, "count" + consumeBeanList.size() + "totalPage" + totalPage + "currentPage" + currentPage);
                            cardAdapter.notifyDataSetChanged();
                            // loadMoreComplete re-arms the adapter, so the next scroll to the end
                            // asks for another page.
                            cardAdapter.loadMoreComplete();
                        } else {
                            pageFailed();
                        }
                    }

                    @Override
                    public void onError(Response<MyResponse<PageBean1<List<CustomerConsumeBean>>>> response) {
                        // The list and totalPage stay as they were; the page is asked again.
                        LogUtil.e(TAG, "onError" + response.body());
                        pageFailed();
                    }
                });
    }

    /** A failed page: the counter steps back, so the next load-more asks for it again. */
    private void pageFailed() {
        cardAdapter.loadMoreFail();
        // For example, a failure on page 3 leaves currentPage at 2, and a failure on page 1 leaves
        // it at 0. The next load-more then asks for page 3 or page 1 again.
        currentPage--;
    }
}
