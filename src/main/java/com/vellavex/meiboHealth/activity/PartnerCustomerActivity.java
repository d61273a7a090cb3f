/*
 * Shows a paged, searchable list of customer rows, with filters for role, consumption mode and
 * time order. initView builds the list and a dropdown list that the mode and role options share,
 * then initData selects the all tab and requests page 1. addData picks one of three requests from
 * the user's role id and Flag, sends the current filters and appends each returned page to
 * customerBeanList. Any filter change goes through setData, which cancels pending requests,
 * empties the list and restarts at page 1. Load-more then advances currentPage until it passes
 * totalPage, and a failed page steps the counter back.
 */
package com.vellavex.meiboHealth.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.adapter.DropDownAdapter;
import com.vellavex.meiboHealth.adapter.PartnerCustomerAdapter;
import com.vellavex.meiboHealth.base.BaseActivity;
import com.vellavex.meiboHealth.bean.ConsumerMode;
import com.vellavex.meiboHealth.bean.MyResponse;
import com.vellavex.meiboHealth.bean.PageBean1;
import com.vellavex.meiboHealth.bean.PageBean2;
import com.vellavex.meiboHealth.bean.PartnerCustomerBean;
import com.vellavex.meiboHealth.callback.JsonCallBack;
import com.vellavex.meiboHealth.utils.LogUtil;
import com.vellavex.meiboHealth.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class PartnerCustomerActivity extends BaseActivity {
    private static final String TAG = "PartnerCustomerActivity";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ed_search)
    EditText edSearch;
    @BindView(R.id.rl_all)
    RelativeLayout rlAll;
    @BindView(R.id.rl_mode)
    RelativeLayout rlMode;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.view_time)
    View viewTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_role)
    TextView tvRole;
    @BindView(R.id.recycler_select)
    RecyclerView recyclerSelect;
    @BindView(R.id.tv_mode)
    TextView tvMode;
    private PartnerCustomerAdapter customerAdapter;
    /**
     * Created once and afterwards only appended to or cleared; each change is followed by
     * notifyDataSetChanged.
     */
    private List<PartnerCustomerBean> customerBeanList;
    /**
     * 1-based page number sent as CurrentPage; successful replies overwrite it with the server's
     * value, and pageFailed steps it back by one.
     */
    private int currentPage = 1;
    /**
     * Page count from the last successful reply; load-more stops once currentPage passes it.
     */
    private int totalPage = 1;
    private boolean isErr = false;
    /**
     * true sends sortTime desc and false sends asc; each tap on the time tab flips it.
     */
    private boolean isDesc = true;
    /**
     * Stays null until the search box first changes; clearing the box leaves an empty string.
     */
    private String keywords;//搜索关键字
    private String MODE;//消费模式编码

    private List<ConsumerMode> consumerRoleModes;
    private String Flag = "1";  //筛选类型：1、2、3 对应角色下拉项，4 为按关键字搜索
    private DropDownAdapter roleDropDownAdapter;

    private List<ConsumerMode> consumerModes;
    private DropDownAdapter dropDownAdapter;
    /**
     * isShow and isRoleShow record whether recyclerSelect is open on the mode list or on the role
     * list; both adapters share that one view.
     */
    private boolean isShow = false;
    private boolean isRoleShow = false;
    /**
     * Rows per page, sent as showCount on every request.
     */
    private int showCount = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_partner_customer;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Mode list saved in shared preferences under ConsumerModeList; it may be null, and
        // further down a null list is replaced with an empty one for the dropdown.
        consumerModes = SPUtils.getList(mContext, "ConsumerModeList", ConsumerMode.class);
        customerBeanList = new ArrayList<>();
        customerAdapter = new PartnerCustomerAdapter(R.layout.item_partner_customer, customerBeanList, consumerModes, mContext.getSupportFragmentManager());
        recyclerView.setAdapter(customerAdapter);
        // The adapter calls this as the last rows come into view while load-more is enabled.
        customerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Deferred through post, so the counter change and any list update run after the
                // adapter's callback has returned rather than inside it.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The counter advances before the check. Once it passes totalPage, the
                        // adapter is told no more pages exist and no request is made.
                        currentPage++;
                        // E.g. with totalPage 3 and currentPage 3, the counter becomes 4 and
                        // loading ends; at currentPage 2 it becomes 3 and page 3 is requested.
                        if (currentPage > totalPage) {
                            customerAdapter.loadMoreEnd();
                        } else {
                            if (!isErr) {
                                // addData only starts an asynchronous request; its answer marks
                                // load-more complete or failed.
                                addData();
                            } else {
                                isErr = true;
                                LogUtil.e(TAG, "加载失败........");
                                customerAdapter.loadMoreFail();
                            }

                        }
                    }
                });
            }
        }, recyclerView);


        //点击列表item
        customerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens CustomerInfoActivity for the tapped row and passes its user id and role
                // id; position indexes customerBeanList directly.
                Bundle bundle = new Bundle();
                bundle.putInt("CUSTOMER_INFO_KEY", 1);
                bundle.putString("CUSTOMER_INFO_ID", customerBeanList.get(position).USER_ID);
                bundle.putString("USER_ROLE_ID", customerBeanList.get(position).ROLE_ID);
                bundle.putString("customer", "");
                startActivity(CustomerInfoActivity.class, bundle);
            }
        });


        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke clears the mode filter, switches Flag to keyword search and
                // reloads; setData cancels the previous keystroke's pending request, so that
                // request cannot append its rows as well.
                MODE = null;
                keywords = s.toString();
                Flag = "4";
                setData();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        LinearLayoutManager recyclerSelectManager = new LinearLayoutManager(this);
        recyclerSelectManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerSelect.setLayoutManager(recyclerSelectManager);
        // The mode dropdown adapter needs a non-null list.
        if (consumerModes == null) {
            consumerModes = new ArrayList<>();
        }
        dropDownAdapter = new DropDownAdapter(R.layout.item_drop_down, consumerModes);
        recyclerSelect.setAdapter(dropDownAdapter);
        dropDownAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a mode keeps the current Flag and keywords, closes the dropdown and
                // reloads from page 1.
                tvMode.setText(consumerModes.get(position).NAME);
                MODE = consumerModes.get(position).BIANMA;
                isShow = false;
                recyclerSelect.setVisibility(isShow ? View.VISIBLE : View.GONE);
                setData();
            }
        });
        dropDownAdapter.notifyDataSetChanged();


        consumerRoleModes = new ArrayList<>();
        // Only this role id gets a third role option, with code 3; the chosen option's code
        // becomes Flag.
        if ("6f6007d9836949b6b526b49e2b0ae133".equals(getRoleId())) {
            consumerRoleModes.add(new ConsumerMode("客户", "1"));
            consumerRoleModes.add(new ConsumerMode("商家", "2"));
            consumerRoleModes.add(new ConsumerMode("合伙人", "3"));
        } else {
            consumerRoleModes.add(new ConsumerMode("客户", "1"));
            consumerRoleModes.add(new ConsumerMode("商家", "2"));
        }
        roleDropDownAdapter = new DropDownAdapter(R.layout.item_drop_down, consumerRoleModes);
        // Replaces the mode adapter set above, so recyclerSelect starts on the role list; the tab
        // clicks swap the two adapters back and forth.
        recyclerSelect.setAdapter(roleDropDownAdapter);
        roleDropDownAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                tvRole.setText(consumerRoleModes.get(position).NAME);
                // The role code becomes Flag. For any role id other than the one checked first in
                // addData, code 1 selects the Flag 1 request and any other code the last request.
                Flag = consumerRoleModes.get(position).BIANMA;
                isRoleShow = false;
                recyclerSelect.setVisibility(isRoleShow ? View.VISIBLE : View.GONE);
                setData();
            }
        });
        roleDropDownAdapter.notifyDataSetChanged();


    }

    @Override
    protected void initData() {
        // The all tab starts selected, and page 1 is requested with Flag 1, no keywords and no
        // mode.
        rlAll.setSelected(true);
        addData();
    }

    /**
     * 加载合伙人的客户和商家列表
     */
    private void addData() {
        // Three requests, chosen in order: this role id always uses the first, which also sends
        // Flag as FLAG along with the stored ROLE_CITY_ID. Otherwise Flag 1 selects the second,
        // and any other Flag, including 4 from the search box, selects the third.
        if ("6f6007d9836949b6b526b49e2b0ae133".equals(getRoleId())) {
            String ROLE_CITY_ID = (String) SPUtils.get(mContext, "ROLE_CITY_ID", "");
            Log.d(TAG, "addData: " + ROLE_CITY_ID + Flag);
            OkGo.<MyResponse<PageBean1<List<PartnerCustomerBean>>>>
                    post("https://api.service-host.example/app/getSubordinate")// 请求方式和请求url
                    .tag(this)// 请求的 tag, 主要用于取消对应的请求
                    .params("USER_ID", getUserID())
                    .params("ROLE_ID", getRoleId())
                    .params("CurrentPage", currentPage)
                    .params("ROLE_CITY_ID", ROLE_CITY_ID)
                    .params("sortTime", isDesc ? "desc" : "asc")
                    .params("showCount", showCount)
                    .params("KEYWORDS", keywords)
                    .params("MODE", MODE)
                    .params("FLAG", Flag)
                    .execute(new JsonCallBack<MyResponse<PageBean1<List<PartnerCustomerBean>>>>() {
                        @Override
                        public void onSuccess(Response<MyResponse<PageBean1<List<PartnerCustomerBean>>>> response) {
                            LogUtil.d(TAG, "onSuccess: " + response.body());
                            // Any code other than 1 leaves the list untouched and steps the page
                            // back, so the next load-more asks for it again.
                            if (response.body().code != 1) {
                                pageFailed();
                                return;
                            }
                            //管理员搜索
                            if (!TextUtils.isEmpty(keywords)) {
                                // When keywords are present, the reply splits its matches into
                                // area, customer and partner lists, which are appended in that
                                // order with null or empty lists skipped; a null or empty keyword
                                // reads the single list in the else branch instead.
                                totalPage = response.body().data.TotalPage;
                                // Both counters follow the server, so the next load-more
                                // increments from the page the server says it returned.
                                currentPage = response.body().data.CurrentPage;
                                if (response.body().data.areaList != null && response.body().data.areaList.size() > 0) {
                                    customerBeanList.addAll(response.body().data.areaList);
                                }

                                if (response.body().data.customerList != null && response.body().data.customerList.size() > 0) {
                                    customerBeanList.addAll(response.body().data.customerList);
                                }

                                if (response.body().data.partnerList != null && response.body().data.partnerList.size() > 0) {
                                    customerBeanList.addAll(response.body().data.partnerList);
                                }
                                customerAdapter.notifyDataSetChanged();

                            } else {
                                //管理员查看下级
                                totalPage = response.body().data.TotalPage;
                                currentPage = response.body().data.CurrentPage;
                                if (response.body().data.list != null && response.body().data.list.size() > 0) {
                                    customerBeanList.addAll(response.body().data.list);
                                }
                                customerAdapter.notifyDataSetChanged();
                            }
                            // Lets the adapter request the next page once the end of the list is
                            // reached again.
                            customerAdapter.loadMoreComplete();
                        }

                        @Override
                        public void onError(Response<MyResponse<PageBean1<List<PartnerCustomerBean>>>> response) {
                            // The list keeps whatever it showed before; the next load-more asks
                            // for the failed page again.
                            LogUtil.d(TAG, "onError: " + response.body());
                            pageFailed();
                        }
                    });
        } else if (Flag.equals("1")) {
            OkGo.<MyResponse<PageBean2<List<PartnerCustomerBean>>>>post("https://api.service-host.example/app/getCustomerlistPage")// 请求方式和请求url
                    .tag(this)// 请求的 tag, 主要用于取消对应的请求
                    .params("PARTNER_ID", getUserID())
                    .params("ROLE_ID", getRoleId())
                    .params("CurrentPage", currentPage)
                    .params("sortTime", isDesc ? "desc" : "asc")
                    .params("showCount", showCount)
                    .params("KEYWORDS", keywords)
                    .params("MODE", MODE)
                    .execute(new JsonCallBack<MyResponse<PageBean2<List<PartnerCustomerBean>>>>() {
                        @Override
                        public void onSuccess(Response<MyResponse<PageBean2<List<PartnerCustomerBean>>>> response) {
                            LogUtil.d(TAG, "onSuccess: " + response.body());
                            if (response.body().code != 1) {
                                pageFailed();
                                return;
                            }
                            // This reply nests its page counts in a page object, unlike the other
                            // two requests.
                            totalPage = response.body().data.page.totalPage;
                            currentPage = response.body().data.page.currentPage;
                            customerBeanList.addAll(response.body().data.datalist);
                            customerAdapter.notifyDataSetChanged();
                            customerAdapter.loadMoreComplete();
                        }

                        @Override
                        public void onError(Response<MyResponse<PageBean2<List<PartnerCustomerBean>>>> response) {
                            LogUtil.d(TAG, "onError: " + response.body());
                            pageFailed();
                        }
                    });
        } else {
            OkGo.<MyResponse<PageBean1<List<PartnerCustomerBean>>>>
                    post("https://api.service-host.example/app/getAreaCenterSubordinate")// 请求方式和请求url
                    .tag(this)// 请求的 tag, 主要用于取消对应的请求
                    .params("USER_ID", getUserID())
                    .params("ROLE_ID", getRoleId())
                    .params("ENTERPRISE_ID", (String) SPUtils.get(mContext, "ENTERPRISE_ID", ""))
                    .params("CurrentPage", currentPage)
                    .params("sortTime", isDesc ? "desc" : "asc")
                    .params("showCount", showCount)
                    .params("KEYWORDS", keywords)
                    .params("MODE", MODE)
                    .execute(new JsonCallBack<MyResponse<PageBean1<List<PartnerCustomerBean>>>>() {
                        @Override
                        public void onSuccess(Response<MyResponse<PageBean1<List<PartnerCustomerBean>>>> response) {
                            LogUtil.d(TAG, "onSuccess: " + response.body());
                            if (response.body().code != 1) {
                                pageFailed();
                                return;
                            }
                            totalPage = response.body().data.TotalPage;
                            currentPage = response.body().data.CurrentPage;
                            customerBeanList.addAll(response.body().data.datalist);
                            customerAdapter.notifyDataSetChanged();
                            customerAdapter.loadMoreComplete();
                        }

                        @Override
                        public void onError(Response<MyResponse<PageBean1<List<PartnerCustomerBean>>>> response) {
                            LogUtil.d(TAG, "onError: " + response.body());
                            pageFailed();
                        }
                    });
        }

    }

    @OnClick({R.id.rl_all, R.id.rl_mode, R.id.rl_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_all://全部
                // Only the page counter is reset here; for the two role ids below, the list is not
                // reloaded until a role is picked from the dropdown, which calls setData.
                currentPage = 1;
                unSelected();
                rlAll.setSelected(true);
                tvTime.setText("时间");

                // Each tap on the all tab toggles the role dropdown and marks the mode dropdown
                // closed.
                isRoleShow = !isRoleShow;
                isShow = false;
                MODE = null;
                // Users with either of these role ids get the role dropdown. Everyone else reloads
                // at once with the current Flag and keywords and the mode filter cleared.
                if ("6f6007d9836949b6b526b49e2b0ae133".equals(getRoleId()) || "115b386ff04f4352b060dffcd2b5d1da".equals(getRoleId())) {
                    recyclerSelect.setVisibility(isRoleShow ? View.VISIBLE : View.GONE);
                    recyclerSelect.setAdapter(roleDropDownAdapter);
                } else {
                    setData();
                }

                break;
            case R.id.rl_mode://模式
                currentPage = 1;
                unSelected();
                rlMode.setSelected(true);
                tvTime.setText("时间");
                // The mode tab only opens or closes the dropdown; reloading waits until a mode is
                // picked.
                isShow = !isShow;
                isRoleShow = false;
                recyclerSelect.setVisibility(isShow ? View.VISIBLE : View.GONE);
                recyclerSelect.setAdapter(dropDownAdapter);

                break;
            case R.id.rl_time://时间
                // isDesc starts true. The first tap makes it false, turns the arrow 180 degrees
                // and sends asc with the reload below; a second tap restores desc.
                isDesc = !isDesc;
                unSelected();
                rlTime.setSelected(true);
                // The pivot sits at the view's centre, so the rotation flips the arrow in place.
                viewTime.setPivotX(viewTime.getWidth() / 2);
                viewTime.setPivotY(viewTime.getHeight() / 2);
                if (!isDesc) {
                    viewTime.setRotation(180);
                    tvTime.setText("正序");
                } else {
                    viewTime.setRotation(0);
                    tvTime.setText("倒序");
                }
                isShow = false;
                isRoleShow = false;
                recyclerSelect.setVisibility(isShow ? View.VISIBLE : View.GONE);
                // A time change clears the mode filter but keeps Flag and keywords, then reloads
                // from page 1.
                MODE = null;
                setData();
                break;
        }
    }

    private void unSelected() {
        rlAll.setSelected(false);
        rlMode.setSelected(false);
        rlTime.setSelected(false);
    }

    /**
     * Responses append rather than replace, so the list must be emptied, and the previous filter's
     * pending requests cancelled, before a new first page is requested. Otherwise rows from the
     * previous filter would stay above the new ones. Load-more, ended on the previous list's last
     * page, is enabled again for the new one.
     */
    private void setData() {
        OkGo.getInstance().cancelTag(this);
        customerBeanList.clear();
        customerAdapter.notifyDataSetChanged();
        customerAdapter.loadMoreComplete();
        currentPage = 1;
        addData();
    }

    /** A failed page: the counter steps back, so the next load-more asks for it again. */
    private void pageFailed() {
        // E.g. if page 3 fails, the counter returns to 2 and the next load-more increments it to 3
        // again; after a failed first page it drops to 0, and load-more asks for page 1.
        currentPage--;
        customerAdapter.loadMoreFail();
    }
}
