/*
 * Shows the current user's cards, fetched from a server on every resume, with an empty-state panel
 * and a transfer button enabled only when cards exist. Tapping a card's child view opens a
 * bind-member popup for that card's package ID. The buy button requests the location permission
 * and opens BuyCardActivity once it is granted. The transfer button checks the selected card's
 * type and remaining transfer count before opening TransferActivity, and a launch with flag 2
 * first offers a dialog to go buy a card.
 */
package com.vellavex.meiboHealth.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.mylhyl.circledialog.CircleDialog;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.adapter.CustomerCardAdapter;
import com.vellavex.meiboHealth.base.BaseActivity;
import com.vellavex.meiboHealth.bean.CustomerCardBean;
import com.vellavex.meiboHealth.bean.MyResponse;
import com.vellavex.meiboHealth.callback.JsonCallBack;
import com.vellavex.meiboHealth.ui.PopBindMember;
import com.vellavex.meiboHealth.ui.PopWarn;
import com.vellavex.meiboHealth.utils.LogUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;

public class CustomerCardActivity extends BaseActivity {


    private static final String TAG = "CustomerCardActivity";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.btn_transfer)
    TextView btnTransfer;
    @BindView(R.id.rl_no_card)
    RelativeLayout rlNoCard;

    private List<CustomerCardBean> cardBeanList;
    private CustomerCardAdapter cardAdapter;

    /**
     * Read from the "flag" intent extra, defaulting to 0; only the value 2 changes behaviour.
     */
    private int flag;

    private static final int REQUEST_CODE_CAMERA = 100;
    private static final int REQUEST_CODE_LOCATION = 200;
    /**
     * RequestCode for opening the settings interface.
     */
    private static final int REQUEST_CODE_SETTING = 300;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_card;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        cardBeanList = new ArrayList<>();
        // The adapter shares cardBeanList, so getInfo's in-place clear and addAll plus
        // notifyDataSetChanged refreshes the rows; the selected card is tracked in the adapter's
        // index field.
        cardAdapter = new CustomerCardAdapter(R.layout.item_customer_card, cardBeanList,0);
        cardAdapter.setOnSelectIndex(new CustomerCardAdapter.onSelectIndexInterface() {
            @Override
            public void onSelectIndex(int index) {
            }
        });
        cardAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // No view id is checked, so any child click on a row opens the bind-member popup
                // for that row's package ID.
                showBindMemberView(cardBeanList.get(position).CARD_PACKAGE_ID);
            }
        });
        recyclerView.setAdapter(cardAdapter);


        // Stays disabled until getInfo returns at least one card, which keeps the adapter's index
        // within the list when the transfer button is pressed.
        btnTransfer.setEnabled(false);
    }

    @Override
    protected void initData() {
        flag = getIntent().getIntExtra("flag", 0);
        if (flag == 2) {
            // The dialog cannot be cancelled by touch or back, so the user must pick: buying
            // replaces this screen with BuyCardActivity, and declining just dismisses it.
            new CircleDialog.Builder()
                    .setTitle("提示")
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false)
                    .setText("您还没有卡券,无法使用机器")
                    .setPositive("去购买", view -> {
                        startActivityAndFinish(BuyCardActivity.class);
                    })
                    .setNegative("算了吧", view -> {

                    })
                    .show(getSupportFragmentManager());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the list after returning from screens such as
        // TransferActivity.
        getInfo();
    }

    /**
     * 弹出绑定会员的界面
     */
    public void showBindMemberView(String cardPackageID) {
        PopBindMember popBindMember = new PopBindMember(mContext, mContext.getSupportFragmentManager());
        // btnBuy serves only as the popup's anchor view.
        popBindMember.showPopupWindow(btnBuy, cardPackageID);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @OnClick({R.id.btn_buy, R.id.btn_transfer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_buy:
                // The request code must match the one in @PermissionYes and @PermissionNo, or
                // neither result method is called.
                AndPermission.with(this)
                        .requestCode(REQUEST_CODE_LOCATION)
                        .permission(Permission.LOCATION)
                        .callback(this)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                // This way the user denied only once, and you can set the custom prompt dialog box here, and then give him the opportunity to execute rationale.resume();
                                AndPermission.rationaleDialog(mContext, rationale).show();
                            }
                        })
                        .start();

                break;
            case R.id.btn_transfer:
                // The adapter's index picks the selected card; getInfo resets it to 0 when a
                // shorter list arrives.
                CustomerCardBean customerCard = cardBeanList.get(cardAdapter.index);
                if (customerCard.TYPE.equals("20109")) {

                    new PopWarn(mContext).showPopupWindow(btnTransfer, "家庭包无法转让");

                } else if (customerCard.TYPE.equals("20112") && !TextUtils.isEmpty(customerCard.transfer)
                        && Integer.valueOf(customerCard.transfer) <= 0) {
                    new PopWarn(mContext).showPopupWindow(btnTransfer, "无法转让,您转让张数已用尽");

                } else {

                    Bundle bundle = new Bundle();
                    // The selected card goes to TransferActivity as a Parcelable under the key
                    // "cardBeanList".
                    bundle.putParcelable("cardBeanList", cardBeanList.get(cardAdapter.index));
                    startActivity(TransferActivity.class, bundle);
                }
                break;
        }
    }

    // 成功回调的方法，用注解即可，这里的REQUEST_CODE_LOCATION就是requestCode。
    @PermissionYes(REQUEST_CODE_LOCATION)
    private void getLocationYes(@NonNull List<String> grantedPermissions) {
        // Granting the location permission replaces this screen with the purchase screen.
        startActivityAndFinish(BuyCardActivity.class);
    }

    // 失败回调的方法，用注解即可，这里的REQUEST_CODE_LOCATION就是requestCode。
    @PermissionNo(REQUEST_CODE_LOCATION)
    private void getLocationNo(@NonNull List<String> deniedPermissions) {
        // 是否有不再提示并拒绝的权限。
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, REQUEST_CODE_SETTING).setTitle("提示")
                    .setMessage("我们需要的一些必要权限被禁止，请授权给我们")
                    .setPositiveButton("好的")
                    .setNegativeButton("就不", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AndPermission.with(mContext)
                                    .requestCode(REQUEST_CODE_LOCATION)
                                    .permission(Permission.LOCATION)
                                    .callback(CustomerCardActivity.this)
                                    .rationale(new RationaleListener() {
                                        @Override
                                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                            rationale.resume();
                                        }
                                    })
                                    .start();
                        }
                    })
                    .show();
        }
    }


    /**
     * Posts the user ID and switches on the response code. Code 0 empties the list, shows the
     * empty panel and disables transfer; code 1 replaces the list with the returned cards. Any
     * other code or a network error leaves the screen unchanged, and onError only logs.
     */
    private void getInfo() {
        OkGo.<MyResponse<List<CustomerCardBean>>>post("https://api.cardservice.example/app/listCardByUserID")
                .tag(this)
                .params("USER_ID", getUserID())
                .execute(new JsonCallBack<MyResponse<List<CustomerCardBean>>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<List<CustomerCardBean>>> response) {
                        LogUtil.d(TAG, "onSuccess: " + response.body());
                        switch (response.body().code) {
                            case 0:
                                cardBeanList.clear();

                                rlNoCard.setVisibility(View.VISIBLE);
                                btnTransfer.setEnabled(false);
                                cardAdapter.notifyDataSetChanged();
                                break;
                            case 1:

                                cardBeanList.clear();

                                cardBeanList.addAll(response.body().data);

                                // An empty list shows the empty state as code 0 does. A selection
                                // past a shorter list goes back to the first card.
                                if (cardAdapter.index >= cardBeanList.size()) {
                                    cardAdapter.index = 0;
                                }
                                // For example, with three cards the panel hides and transfer is
                                // enabled; with none the panel shows and transfer stays disabled.
                                rlNoCard.setVisibility(cardBeanList.size() > 0 ? View.GONE : View.VISIBLE);
                                btnTransfer.setEnabled(cardBeanList.size() > 0);
                                cardAdapter.notifyDataSetChanged();

                                break;

                        }


                    }

                    @Override
                    public void onError(Response<MyResponse<List<CustomerCardBean>>> response) {
                        LogUtil.d(TAG, "onError: " + response.body());
                    }
                });


    }
}
