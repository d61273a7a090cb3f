/*
 * Card purchase screen: initData asks the server whether one-time cards may be bought, starts a
 * single location fix and, two seconds later, loads the card list for whatever city has been
 * located by then. The first card's price, total and discount are shown, and tapping another card
 * updates them and selectIndex. The confirm button needs a non-empty list and the agreement
 * toggle. It then offers a QR scan through the camera permission and ScannerActivity, and for the
 * one-time card type it also offers a direct purchase. The scan result supplies the partner ids
 * for the order request, whose reply goes to Alipay or WXPay, and their callbacks restore the
 * button and report the outcome.
 */
package com.vellavex.meiboHealth.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.mylhyl.circledialog.CircleDialog;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.adapter.BuyCardAdapter;
import com.vellavex.meiboHealth.base.BaseActivity;
import com.vellavex.meiboHealth.base.MyApplication;
import com.vellavex.meiboHealth.bean.BuyCardBean;
import com.vellavex.meiboHealth.bean.DevicePartnerBean;
import com.vellavex.meiboHealth.bean.MyResponse;
import com.vellavex.meiboHealth.bean.TransferBean;
import com.vellavex.meiboHealth.bean.WebBean;
import com.vellavex.meiboHealth.callback.JsonCallBack;
import com.vellavex.meiboHealth.pay.alipay.Alipay;
import com.vellavex.meiboHealth.pay.weixin.WXPay;
import com.vellavex.meiboHealth.pay.weixin.WXPayInfo;
import com.vellavex.meiboHealth.ui.CustomPopWarn;
import com.vellavex.meiboHealth.ui.PopWarn;
import com.vellavex.meiboHealth.utils.IPUtils;
import com.vellavex.meiboHealth.utils.LogUtil;
import com.vellavex.meiboHealth.utils.SPUtils;
import com.vellavex.meiboHealth.utils.ToastUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BuyCardActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.view_agree)
    View viewAgree;
    @BindView(R.id.tv_buy_protocol)
    TextView tvBuyProtocol;
    @BindView(R.id.ll_agree)
    LinearLayout llAgree;
    @BindView(R.id.view_ali_pay)
    View viewAliPay;
    @BindView(R.id.view_ali_pay_select)
    View viewAliPaySelect;
    @BindView(R.id.rl_alipay)
    RelativeLayout rlAlipay;
    @BindView(R.id.view_weixin_pay)
    View viewWeixinPay;
    @BindView(R.id.view_weixin_pay_select)
    View viewWeixinPaySelect;
    @BindView(R.id.rl_weixin_pay)
    RelativeLayout rlWeixinPay;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;

    /**
     * The adapter is built on this same list, so it is filled in place and must not be replaced by
     * a new list.
     */
    private List<BuyCardBean> cardBeanList;
    private BuyCardAdapter cardAdapter;

    private PopWarn popWarn;

    // 位置
    public AMapLocationClient mLocationClient;
    public AMapLocationListener mLocationListener;
    public AMapLocationClientOption mLocationOption;

    /**
     * Stays null until the first successful fix and is sent as CITY_NAME when the card list is
     * requested.
     */
    private String locationCity;  // 所在的城市

    /**
     * The selected card; its PRICE_AFTER_DIACOUNT is the amount in both order requests, and it is
     * null until the list loads or a card is tapped.
     */
    private BuyCardBean cardBean;
    private DevicePartnerBean devicePartnerBean;
    /**
     * The same values are sent to ScannerActivity as PAY_WAY and compared with the payWay extra it
     * returns in onActivityResult.
     */
    private static final int ALI_PAY_TAG = 0;
    private static final int WEIXIN_PAY_TAG = 1;

    private boolean isAgree = false;
    /**
     * Changed only through payWay(int), which also swaps the selection icons.
     */
    private int payFlag;  // 支付方式 0:支付宝 1:微信

    private static final String TAG = "BuyCardActivity";

    /**
     * partnerId and partnerRoleId are set only from the scanner result, so the direct-purchase
     * path sends whatever an earlier scan left here, or null.
     */
    private String partnerId;  // 商家id
    private String partnerRoleId;

    /**
     * Starts at 0, which matches the first card shown after loading, and is what the confirm
     * button checks for the card type.
     */
    private int selectIndex;

    /**
     * Defaults to true, so if the onceData reply has not arrived or failed when the list loads, no
     * card type is filtered out.
     */
    private boolean isCanBuyOnceCard = true;  // 是否可以购买一次性卡卷

    /**
     * A copy of payFlag taken when confirm is pressed, passed to the scanner so the chosen method
     * comes back with the scan result.
     */
    private int payWay;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_card;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        cardBeanList = new ArrayList<>();
        cardAdapter = new BuyCardAdapter(R.layout.item_buy_card, cardBeanList);
        recyclerView.setAdapter(cardAdapter);

        // The adapter reports the tapped position; the text views, cardBean and selectIndex are
        // all updated from the same entry.
        cardAdapter.setOnPositionListener(new BuyCardAdapter.OnPositionListener() {
            @Override
            public void onPosition(int position) {
                cardBean = cardBeanList.get(position);
                tvMoney.setText(cardBean.PRICE_AFTER_DIACOUNT);
                tvTotalMoney.setText(cardBean.TOTAL_PRICE);
                selectIndex = position;
                // DISCOUNT is a fraction; 0.8 becomes 8.0 and shows "8.0折", while exactly 1 is
                // special-cased to "10" instead of "10.0".
                float discount = Float.valueOf(cardBean.DISCOUNT);
                String s;
                if (discount == 1) {
                    s = "10";
                } else {
                    DecimalFormat df = new DecimalFormat("0.0");
                    s = df.format(discount*10);
                }
                tvDiscount.setText(s + "折");
            }
        });

        // Child taps map each listed card TYPE to its help-document POSITION code; any other type
        // does nothing.
        cardAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (cardBeanList.get(position).TYPE) {
                    case "20106":
                        getWeb("60201");
                        break;

                    case "20102":
                        getWeb("60202");
                        break;

                    case "20103":
                        getWeb("60203");
                        break;

                    case "20104":
                        getWeb("60204");
                        break;

                    case "20105":
                        getWeb("60205");
                        break;


                }
            }
        });

    }

    @Override
    protected void initData() {
        // popWarn is created before any request because the onceData error branch and the payment
        // callbacks show it.
        popWarn = new PopWarn(this);
        btnOk.setEnabled(true);
        // Alipay is the default, so payFlag and the icons are consistent before the user chooses.
        payWay(ALI_PAY_TAG);
        // The card list request waits two seconds, so this reply usually, but not certainly, sets
        // isCanBuyOnceCard before getInfo filters the list.
        getOnceDataInfo();
        // 获得接收位置地址
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                //可在其中解析amapLocation获取相应内容。
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        //定位成功回调信息，设置相关消息
                        Log.d(TAG, "onLocationChanged: " + aMapLocation.getCity());
                        locationCity = aMapLocation.getCity();
                    } else {
                        //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                        Log.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                    }
                }
            }
        };

        ToastUtils.showToastLong("加载数据中");
        // Posting with this activity as the token lets onDestroy remove the pending getInfo, and
        // the two-second delay gives the location fix time to fill locationCity.
        MyApplication.getHandler().postAtTime(new Runnable() {
            @Override
            public void run() {
                getInfo();
            }
        }, this, SystemClock.uptimeMillis() + 2000);
        // 获得位置地址
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        // 设置定位一次
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        // Started only after the listener and options are attached, so the first result is not
        // lost.
        mLocationClient.startLocation();
    }

    // 获得一次性会员的信息
    private void getOnceDataInfo() {
        OkGo.<MyResponse<String>>post("https://api.cardshop.example/app/onceData")
                .tag(mContext)
                .params("USER_ID", getUserID())
                .params("TOKEN", getTOKEN())
                .execute(new JsonCallBack<MyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<String>> response) {
                        LogUtil.d(TAG, "onSuccess" + response.body());
                        if (response.body().code == 1) {
                            // Boolean.valueOf is true only for "true" in any letter case, so
                            // "false", any other text or null forbid one-time cards.
                            isCanBuyOnceCard = Boolean.valueOf(response.body().data);
                        } else {
                            popWarn.showPopupWindow(viewAgree, response.body().msg);
                        }
                    }

                    @Override
                    public void onError(Response<MyResponse<String>> response) {
                        LogUtil.e(TAG, "onError" + response.body());
                    }
                });
    }

    // 获得信息
    private void getInfo() {
        OkGo.<MyResponse<List<BuyCardBean>>>post("https://api.cardshop.example/app/listAllCard")
                .tag(this)
                .params("CITY_NAME", locationCity)
                .execute(new JsonCallBack<MyResponse<List<BuyCardBean>>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<List<BuyCardBean>>> response) {
                        LogUtil.d(TAG, "onSuccess: " + response.body());
                        // On a non-success code the list stays empty, and the confirm button then
                        // only shows its toast.
                        if (response.body().code != 1) {
                            return;
                        }
                        // When one-time cards are not allowed, entries of type "20111" are
                        // skipped; all others are kept in server order.
                        if (isCanBuyOnceCard) {
                            // Entries are appended to the list, so each call adds to what an
                            // earlier call loaded.
                            cardBeanList.addAll(response.body().data);
                        } else {
                            for (BuyCardBean buyCardBean : response.body().data) {
                                if (!buyCardBean.TYPE.equals("20111")) {
                                    cardBeanList.add(buyCardBean);
                                }
                            }
                        }

                        // The first card is shown to match the initial selectIndex of 0, and the
                        // adapter is refreshed only when something was added.
                        if (cardBeanList.size() > 0) {
                            cardBean = cardBeanList.get(0);
                            tvMoney.setText(cardBean.PRICE_AFTER_DIACOUNT);
                            tvTotalMoney.setText(cardBean.TOTAL_PRICE);
                            float discount = Float.valueOf(cardBean.DISCOUNT);
                            String s;
                            if (discount == 1) {
                                s = "10";
                            } else {
                                DecimalFormat df = new DecimalFormat("0.0");
                                s = df.format(discount*10);
                            }
                            tvDiscount.setText(s + "折");
                            cardAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<MyResponse<List<BuyCardBean>>> response) {
                        LogUtil.d(TAG, "onError: " + response.body());
                    }
                });
    }

    @OnClick({R.id.tv_help, R.id.tv_buy_protocol, R.id.ll_agree,
            R.id.rl_alipay, R.id.rl_weixin_pay, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_help:
            // The help text and the protocol link open the same help document.
            case R.id.tv_buy_protocol:
                getWeb("60105");
                break;

           case R.id.ll_agree:
                // Each tap flips the agreement and its icon; only the true state lets confirm
                // continue.
                isAgree = !isAgree;
                btnOk.setEnabled(true);
                if (isAgree) {
                    viewAgree.setBackgroundResource(R.mipmap.agree);
                } else {
                    viewAgree.setBackgroundResource(R.mipmap.unagree);
                }
                break;
            case R.id.rl_alipay:
                payWay(ALI_PAY_TAG);
                break;

            case R.id.rl_weixin_pay:
                payWay(WEIXIN_PAY_TAG);
                break;

            case R.id.btn_ok:
                // Guards the index lookup below, since nothing can be bought before the list has
                // loaded.
                if (cardBeanList.size() <= 0) {
                    ToastUtils.showToast("没有要购买的卡券!!!");
                    return;
                }

                if (!isAgree) {
                    popWarn.showPopupWindow(btnOk, "请勾选同意购买协议");
                    return;
                }

                // The method chosen now is copied into payWay so it survives the trip through the
                // scanner.
                if (payFlag == ALI_PAY_TAG) {
                    payWay = ALI_PAY_TAG;
                    // For type "20111" the dialog offers scanning or buying directly; for every
                    // other type it offers only scanning, and the negative button just closes it.
                    if (cardBeanList.get(selectIndex).TYPE.equals("20111")) {  // 一次性卡卷
                        new CircleDialog.Builder()
                                .setTitle("提示")
                                .setCanceledOnTouchOutside(false)
                                .setCancelable(false)
                                .setText("推荐您扫描商家的推荐二维码进行购买")
                                .setPositive("去扫码", positiveView -> {

                                    // The permission result is delivered to this activity's
                                    // methods annotated with REQUEST_CODE_CAMERA; if a rationale
                                    // is needed, the library's dialog is shown first.
                                    AndPermission.with(mContext)
                                            .requestCode(REQUEST_CODE_CAMERA)
                                            .permission(Permission.CAMERA)
                                            .callback(BuyCardActivity.this)
                                            .rationale(new RationaleListener() {
                                                @Override
                                                public void showRequestPermissionRationale(int i, Rationale rationale) {
                                                    AndPermission.rationaleDialog(mContext, rationale).show();
                                                }
                                            })
                                            .start();
                                })
                                .setNegative("直接买", negativeView -> {
                                    // The direct purchase orders at once with the partner ids
                                    // already held, without a scan.
                                    aliPayParam();
                                })
                                .show(getSupportFragmentManager());
                    } else {
                        new CircleDialog.Builder()
                                .setTitle("提示")
                                .setCanceledOnTouchOutside(false)
                                .setCancelable(false)
                                .setText("扫描商家的邀请二维码进行购买")
                                .setPositive("去扫码", positiveView -> {

                                    AndPermission.with(mContext)
                                            .requestCode(REQUEST_CODE_CAMERA)
                                            .permission(Permission.CAMERA)
                                            .callback(BuyCardActivity.this)
                                            .rationale(new RationaleListener() {
                                                @Override
                                                public void showRequestPermissionRationale(int i, Rationale rationale) {
                                                    AndPermission.rationaleDialog(mContext, rationale).show();
                                                }
                                            })
                                            .start();
                                })
                                .setNegative("算了吧", negativeView -> {
                                })
                                .show(getSupportFragmentManager());
                    }
                } else {
                    // The WeChat branch repeats the Alipay dialogs, and its direct purchase goes
                    // to weixinPayParam.
                    payWay = WEIXIN_PAY_TAG;
                    if (cardBeanList.get(selectIndex).TYPE.equals("20111")) {  // 一次性卡卷
                        new CircleDialog.Builder()
                                .setTitle("提示")
                                .setCanceledOnTouchOutside(false)
                                .setCancelable(false)
                                .setText("推荐您扫描商家的推荐二维码进行购买")
                                .setPositive("去扫码", positiveView -> {

                                    AndPermission.with(mContext)
                                            .requestCode(REQUEST_CODE_CAMERA)
                                            .permission(Permission.CAMERA)
                                            .callback(BuyCardActivity.this)
                                            .rationale(new RationaleListener() {
                                                @Override
                                                public void showRequestPermissionRationale(int i, Rationale rationale) {
                                                    AndPermission.rationaleDialog(mContext, rationale).show();
                                                }
                                            })
                                            .start();
                                })
                                .setNegative("直接买", negativeView -> {
                                    weixinPayParam();
                                })
                                .show(getSupportFragmentManager());
                    } else {
                        new CircleDialog.Builder()
                                .setTitle("提示")
                                .setCanceledOnTouchOutside(false)
                                .setCancelable(false)
                                .setText("扫描商家的邀请二维码进行购买")
                                .setPositive("去扫码", positiveView -> {

                                    AndPermission.with(mContext)
                                            .requestCode(REQUEST_CODE_CAMERA)
                                            .permission(Permission.CAMERA)
                                            .callback(BuyCardActivity.this)
                                            .rationale(new RationaleListener() {
                                                @Override
                                                public void showRequestPermissionRationale(int i, Rationale rationale) {
                                                    AndPermission.rationaleDialog(mContext, rationale).show();
                                                }
                                            })
                                            .start();
                                })
                                .setNegative("算了吧", negativeView -> {
                                })
                                .show(getSupportFragmentManager());
                    }
                }
                break;

        }
    }

    private static final int REQUEST_CODE_CAMERA = 100;

    @PermissionYes(REQUEST_CODE_CAMERA)
    private void getCAMERAYes(@NonNull List<String> grantedPermissions) {
        // 申请成功

        Bundle bundle = new Bundle();
        bundle.putInt("scanner", 4);
        bundle.putInt("PAY_WAY", payWay);
        // Request code 1 is the one onActivityResult matches to read the scanned partner and
        // payment method.
        startActivityForResult(ScannerActivity.class, 1, bundle);
    }

    @PermissionNo(REQUEST_CODE_CAMERA)
    private void getCAMERANo(@NonNull List<String> deniedPermissions) {
        // 申请失败。
        // 用户勾选了不再提示并且拒绝了权限。
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {

            AndPermission.defaultSettingDialog(this, REQUEST_CODE_SETTING)
                    .setTitle("提示")
                    .setMessage("我们需要的一些必要权限被禁止，请授权给我们")
                    .setPositiveButton("好的")
                    .setNegativeButton("就不", null)
                    .show();

        }
    }

    /**
     * Records the method and swaps the two selection icons; a value other than the two tags
     * changes payFlag but leaves the icons as they were.
     */
    private void payWay (int payWay) {
        payFlag = payWay;
        switch (payWay) {
            case ALI_PAY_TAG:
                viewAliPaySelect.setBackgroundResource(R.mipmap.card_select);
                viewWeixinPaySelect.setBackgroundResource(R.mipmap.card_unselect);
                break;

            case WEIXIN_PAY_TAG:
                viewAliPaySelect.setBackgroundResource(R.mipmap.card_unselect);
                viewWeixinPaySelect.setBackgroundResource(R.mipmap.card_select);
                break;
        }
    }

    /**
     * Request code handed to the settings dialog shown after a permanent camera denial.
     */
    private static final int REQUEST_CODE_SETTING = 300;  // 去设置界面的requestCode

    // 支付宝支付
    private void aliPayParam() {
        // The amount comes from cardBean, the card id from the adapter's index, and the user and
        // role come from the base activity.
        OkGo.<MyResponse<String>>post("https://api.cardshop.example/app/alipayOrder")
                .tag(this)
                .params("USER_ID", getUserID())
                .params("TOTAL_AMOUNT", cardBean.PRICE_AFTER_DIACOUNT)
                .params("TITLE", "卡券购买")
                .params("ROLE_ID", getRoleId())  // 用户的角色id
                .params("BODY", "卡券购买")
                .params("TRADER_ID", partnerId)
                .params("TRADER_ROLE_ID", partnerRoleId)
                .params("CARD_MANAGEMENT_ID", cardBeanList.get(cardAdapter.index).CARD_MANAGEMENT_ID)
                .execute(new JsonCallBack<MyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<String>> response) {
                        LogUtil.d(TAG, "onSuccess: " + response.body());
                        // The button is restored before the code check, so it is usable again
                        // whether or not the order succeeds.
                        noChange();
                        if (response.body().code != 1) {
                            popWarn.showPopupWindow(btnOk, response.body().msg);
                            return;
                        }
                        // On success the data is the order string passed unchanged to the Alipay
                        // helper.
                        doAlipay(response.body().data);
                    }

                    @Override
                    public void onError(Response<MyResponse<String>> response) {
                        LogUtil.d(TAG, "onError: " + response.body());
                        noChange();
                    }
                });
    }

    // 支付宝支付
    private void doAlipay(String aliPayParam) {
        // doPay starts the payment; exactly one of the callbacks below reports how it ended.
        new Alipay(this, aliPayParam, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                // Only this popup, not the popWarn field, carries the OK handler that leaves the
                // screen.
                CustomPopWarn customPopWarn = new CustomPopWarn(mContext);
                customPopWarn.setOkBtnClickListener(new CustomPopWarn.OkBtnClick() {
                    @Override
                    public void onClick() {
                        // 成功支付
                        startActivityAndFinish(CustomerCardActivity.class);
                    }
                });
                customPopWarn.showPopupWindow(btnOk, "支付成功");
            }

            @Override
            public void onDealing() {
                // While payment is still processing, only a notice is shown and the button is left
                // as it is.
                popWarn.showPopupWindow(btnOk, "支付处理中...");
            }

            @Override
            public void onError(int error_code) {
                // Codes 1 to 3 have their own messages, and any other code falls to a generic
                // error; each path restores the button first.
                switch (error_code) {
                    case 1:
                        noChange();
                        popWarn.showPopupWindow(btnOk, "支付失败:支付结果解析错误");
                        break;

                    case 2:
                        noChange();
                        popWarn.showPopupWindow(btnOk, "支付错误:支付码支付失败");
                        break;

                    case 3:
                        noChange();
                        popWarn.showPopupWindow(btnOk, "支付失败:网络连接错误");
                        break;

                    default:
                        noChange();
                        popWarn.showPopupWindow(btnOk, "支付错误");
                        break;

                }
            }

            @Override
            public void onCancel() {
                noChange();
                popWarn.showPopupWindow(btnOk, "支付取消");
            }
        }).doPay();
    }

    private void weixinPayParam () {
        // Adds the device IP from IPUtils; TOTAL_FEE is the same price string that the Alipay
        // order sends as TOTAL_AMOUNT.
        OkGo.<MyResponse<WXPayInfo>>post("https://api.cardshop.example/app/weixinPay")
                .tag(this)
                .params("USER_ID", getUserID())
                .params("TOTAL_FEE", cardBean.PRICE_AFTER_DIACOUNT)
                .params("BODY", "卡券购买")
                .params("ROLE_ID", getRoleId())
                .params("SPBILL_CREATE_IP", IPUtils.getIpAddress(this))
                .params("TRADER_ID", partnerId)
                .params("TRADER_ROLE_ID", partnerRoleId)
                .params("CARD_MANAGEMENT_ID", cardBeanList.get(cardAdapter.index).CARD_MANAGEMENT_ID)
                .execute(new JsonCallBack<MyResponse<WXPayInfo>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<WXPayInfo>> response) {
                        LogUtil.d(TAG, "onSuccess: " + response.body());
                        noChange();
                        if (response.body().code != 1) {
                            popWarn.showPopupWindow(btnOk, response.body().msg);
                            return;
                        }
                        // The reply's WXPayInfo carries the fields the WeChat payment call needs.
                        doWXPay(response.body().data);
                    }

                    @Override
                    public void onError(Response<MyResponse<WXPayInfo>> response) {
                        LogUtil.d(TAG, "onError: " + response.body());
                        noChange();
                    }
                });
    }

    private void doWXPay (WXPayInfo info) {
        // The helper is initialised before getInstance on each payment, since doPay is called on
        // that instance immediately after.
        WXPay.init(getApplicationContext(), "YOUR_WECHAT_APP_ID");
        WXPay.getInstance().doPay(info, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                CustomPopWarn customPopWarn = new CustomPopWarn(mContext);
                customPopWarn.setOkBtnClickListener(new CustomPopWarn.OkBtnClick() {
                    @Override
                    public void onClick() {
                        // 成功支付
                        startActivityAndFinish(CustomerCardActivity.class);
                    }
                });
                customPopWarn.showPopupWindow(btnOk, "支付成功");
            }

            @Override
            public void onError(int error_code) {
                // Only codes 1 to 3 are handled; any other code shows nothing and leaves the
                // button as it is.
                switch (error_code) {
                    case 1:
                        noChange();
                        popWarn.showPopupWindow(btnOk, "未安装微信或微信版本过低");
                        break;

                    case 2:
                        noChange();
                        popWarn.showPopupWindow(btnOk, "参数错误");
                        break;

                    case 3:
                        noChange();
                        popWarn.showPopupWindow(btnOk, "支付失败");
                        break;
                }
            }

            @Override
            public void onCancel() {
                noChange();
                popWarn.showPopupWindow(btnOk, "支付取消");
            }
        });
    }

    /**
     * The help page opens only when the code is 1 and the returned URL is non-null; otherwise the
     * tap has no visible effect.
     */
    private void getWeb(String position) {
        OkGo.<MyResponse<WebBean>>post("https://api.cardshop.example/app/getHelpDocument")
                .tag(this)
                .params("POSITION", position)
                .execute(new JsonCallBack<MyResponse<WebBean>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<WebBean>> response) {
                        Bundle bundle;
                        LogUtil.d(TAG, "onSuccess: " + response.body());
                        if (response.body().code == 1) {
                            bundle = new Bundle();
                            bundle.putParcelable("bean", response.body().data);
                            if (response.body().data.URL != null) {
                                startActivity(WebViewActivity.class, bundle);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<MyResponse<WebBean>> response) {
                        LogUtil.d(TAG, "onError: " + response.body());
                    }
                });
    }

    /**
     * Disables the button and shows progress; noChange reverses all three steps.
     */
    private void haveChange (){
        btnOk.setEnabled(false);
        btnOk.setText("购买中...");
        showProgress("购买中...");
    }

    private void noChange () {
        btnOk.setText("确定");
        btnOk.setEnabled(true);
        dismissProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean isWeixin = (boolean) SPUtils.get(mContext, "IS_WEIXIN", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the scanner launch; the returned bean must supply both partner
        // ids and payWay must be present.
        if ((requestCode == 1) && (resultCode == Activity.RESULT_OK)) {
            TransferBean transferBean = data.getParcelableExtra("bean");
            int payWay = data.getIntExtra("payWay", -1);
            partnerId = transferBean.CUSTOMER_INFO_ID;
            partnerRoleId = transferBean.ROLE_ID;
            // The ids are stored even when this check fails; a payWay of 0 then leads to
            // aliPayParam and 1 to weixinPayParam.
            if (!TextUtils.isEmpty(partnerId) && !TextUtils.isEmpty(partnerRoleId) && (payWay != -1)) {
                // 支付宝支付
                if (payWay == ALI_PAY_TAG) {
                    aliPayParam();
                } else if (payWay == WEIXIN_PAY_TAG) {
                    weixinPayParam();
                }
            }
        }
    }

    /**
     * The delayed getInfo is dropped, and the location client is stopped before it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes only what was posted with this activity as the token, which is the delayed
        // getInfo.
        MyApplication.getHandler().removeCallbacksAndMessages(this);
        //关闭定位
        mLocationClient.stopLocation();
        //销毁定位客户端
        mLocationClient.onDestroy();
    }
}
