/*
 * Shows the signed-in user's profile page. initData sets the partner row's visibility by role and
 * paints any profile already cached in SPUtils. onResume fetches a fresh profile from a
 * role-specific endpoint whenever the static isChanged flag is set, and the success callback
 * caches that result under the user name and repaints. Clicks on the bound rows reach onClick,
 * which opens the matching activity; the invite row depends on the cached userInfoBean to build
 * its QR content string.
 */
package com.vellavex.meiboHealth.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.activity.ApplyPartnerActivity;
import com.vellavex.meiboHealth.activity.CustomerCardActivity;
import com.vellavex.meiboHealth.activity.CustomerConsumeActivity;
import com.vellavex.meiboHealth.activity.CustomerInfoActivity;
import com.vellavex.meiboHealth.activity.CustomerServiceActivity;
import com.vellavex.meiboHealth.activity.DeCodeActivity;
import com.vellavex.meiboHealth.activity.MyOrderActivity;
import com.vellavex.meiboHealth.activity.MySuggestActivity;
import com.vellavex.meiboHealth.activity.WebViewActivity;
import com.vellavex.meiboHealth.base.BaseFragment;
import com.vellavex.meiboHealth.bean.MyResponse;
import com.vellavex.meiboHealth.bean.UserInfoBean;
import com.vellavex.meiboHealth.bean.WebBean;
import com.vellavex.meiboHealth.callback.JsonCallBack;
import com.vellavex.meiboHealth.ui.CircleImageView;
import com.vellavex.meiboHealth.ui.CustomerChildLayout;
import com.vellavex.meiboHealth.utils.LogUtil;
import com.vellavex.meiboHealth.utils.PicassoUtil;
import com.vellavex.meiboHealth.utils.SPUtils;
import com.vellavex.meiboHealth.utils.ToastUtils;

/**
 * 个人中心
 */

public class CustomerFragment extends BaseFragment {

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.ll_user_info)
    LinearLayout llUserInfo;
    @BindView(R.id.ll_consume)
    CustomerChildLayout llCostRecord;
    @BindView(R.id.ll_myorder)
    CustomerChildLayout llMyOrder;
    @BindView(R.id.ll_card)
    CustomerChildLayout llCoupons;
    @BindView(R.id.ll_invite_friends)
    CustomerChildLayout llInviteFriends;
    @BindView(R.id.ll_customer_service)
    CustomerChildLayout llCustomerService;
    @BindView(R.id.ll_health)
    CustomerChildLayout llHealth;
    @BindView(R.id.ll_suggest)
    CustomerChildLayout llSuggest;
    @BindView(R.id.ll_apply_partner)
    LinearLayout llApplyPartner;

    private static final String TAG = "CustomerFragment";
    /**
     * The flag is static, so it is shared by every instance, and because it is public any code can
     * set it to force a refetch on the next onResume.
     */
    public static boolean isChanged = true;
    /**
     * This field is filled only by reading the SPUtils cache, in showView and in the success
     * callback, and it stays null until a profile has been cached.
     */
    private UserInfoBean userInfoBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer;
    }

    @Override
    protected void initData() {
        // The SPUtils default is the same constant being compared, so when no ROLE_ID is stored
        // the row stays visible; any other stored role hides it, and INVISIBLE keeps the row's
        // space in the layout.
        if (!"8b70a7e67f2841e7aaba8a4d92e5ff6f".equals(SPUtils.get(mContext, "ROLE_ID", "8b70a7e67f2841e7aaba8a4d92e5ff6f")))
            llApplyPartner.setVisibility(View.INVISIBLE); //不是用户身份隐藏申请联盟街道

        // Setting the flag here guarantees a fetch on the first resume, while showView paints the
        // cached profile straight away.
        isChanged = true;
        showView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared as soon as the request is started, not when it succeeds, so a failed
        // fetch is not retried until something sets the flag again.
        if (isChanged) {
            getInfo();
            isChanged = false;
        }
    }

    @OnClick({R.id.ll_user_info, R.id.ll_consume, R.id.ll_myorder, R.id.ll_card, R.id.ll_invite_friends, R.id.ll_customer_service, R.id.ll_health, R.id.ll_apply_partner, R.id.ll_suggest})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_user_info:
                Bundle bundleInfo = new Bundle();
                bundleInfo.putInt("CUSTOMER_INFO_KEY", 0);
                startActivity(CustomerInfoActivity.class, bundleInfo);

                break;
            case R.id.ll_consume:
                startActivity(CustomerConsumeActivity.class);
                break;
            case R.id.ll_myorder:
                startActivity(MyOrderActivity.class);
                break;
            case R.id.ll_card:
                startActivity(CustomerCardActivity.class);
                break;
            case R.id.ll_invite_friends:
                // The link carries the profile, so it waits until one is cached.
                if (userInfoBean == null) break;
                Bundle bundle = new Bundle();
                bundle.putString("title", "邀请好友");
                bundle.putString("content", "扫一扫二维码邀请好友");
                bundle.putString("decode_content", content());

                startActivity(DeCodeActivity.class, bundle);
                break;
            case R.id.ll_customer_service: //客服中心
                startActivity(CustomerServiceActivity.class);
                break;
            case R.id.ll_health:
                ToastUtils.showToast("正在开发中,敬请期待");
                break;
            case R.id.ll_suggest: //我的建议
                startActivity(MySuggestActivity.class);
                break;

            case R.id.ll_apply_partner: //申请联盟
                startActivity(ApplyPartnerActivity.class);
                break;
        }
    }

    /**
     * Builds the invite string from a fixed base followed by the query fields ROLE_ID, USER_ID,
     * PHONE and NAME. For example, role R, user U, phone P and name N give base plus
     * "ROLE_ID=R&USER_ID=U&PHONE=P&NAME=N". A null field is appended by StringBuffer as the text
     * "null".
     */
    private String content() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("http://weixin.qq.com/r/vh19ZYvEGtZlrc8G90is?");
        stringBuffer.append("ROLE_ID=");
        stringBuffer.append(getRoleID());

        // The two branches differ only in where USER_ID comes from: getUserID normally, and
        // getENTERPRISEID for this one role constant.
        if (!"115b386ff04f4352b060dffcd2b5d1da".equals(getRoleID())) {
            stringBuffer.append("&USER_ID=");
            stringBuffer.append(getUserID());
            stringBuffer.append("&PHONE=");
            stringBuffer.append(userInfoBean.PHONE);
            stringBuffer.append("&NAME=");
            stringBuffer.append(userInfoBean.NIKE_NAME);
        } else {
            stringBuffer.append("&USER_ID=");
            stringBuffer.append(getENTERPRISEID());
            stringBuffer.append("&PHONE=");
            stringBuffer.append(userInfoBean.PHONE);
            stringBuffer.append("&NAME=");
            stringBuffer.append(userInfoBean.NIKE_NAME);
        }
        return stringBuffer.toString();
    }

    private void getInfo() {
        String url = "";
        // The role picks the endpoint. Any role matching none of the three constants falls through
        // to the last one, and that includes an empty role.
        if ("8b70a7e67f2841e7aaba8a4d92e5ff6f".equals(getRoleID())) { //普通客户
            url = "https://www.service-portal.example/app/getCustomerInfo";
        } else if ("1b67fc82ce89457a8347ae53e43a347e".equals(getRoleID())) { //街道合伙人
            url = "https://www.service-portal.example/app/getPartnerInfo";
        } else if ("6f6007d9836949b6b526b49e2b0ae133".equals(getRoleID())) { //街道联盟主
            url = "https://www.service-portal.example/app/getDirectorInfo";
        } else { //区域联盟主
            url = "https://www.service-portal.example/app/getAreaCenterInfo";
        }

        LogUtil.d(TAG, "url" + url);
        // The request is tagged with this fragment so OkGo can cancel it by tag. USER_ID falls
        // back to an empty string when nothing is stored.
        OkGo.<MyResponse<UserInfoBean>>post(url).tag(this)
                .params("USER_ID", (String) SPUtils.get(mContext, "USER_ID", ""))
                .execute(new JsonCallBack<MyResponse<UserInfoBean>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<UserInfoBean>> response) {
                        LogUtil.d(TAG, "onSuccess: " + response.body());
                        // A response code other than 1 leaves both the cache and the screen
                        // unchanged.
                        if (response.body().code != 1) return;
                        //用户名+”UserInfoBean”，json
                        SPUtils.putBean(mContext, getUserName() + "UserInfoBean", response.body().data);
                        userInfoBean = SPUtils.getBean(mContext, getUserName() + "UserInfoBean", UserInfoBean.class);
                        showView();
                    }

                    @Override
                    public void onError(Response<MyResponse<UserInfoBean>> response) {
                        LogUtil.d(TAG, "onError: " + response.body());
                    }
                });
    }

    private void showView() {
        // showView always reloads from the cache rather than trusting the field, so it shows
        // whatever the last successful fetch stored.
        userInfoBean = SPUtils.getBean(mContext, getUserName() + "UserInfoBean", UserInfoBean.class);
        if (userInfoBean == null) return;
        LogUtil.d(TAG, "userInfoBean.NIKE_NAME" + userInfoBean.NIKE_NAME + "userInfoBean.HEAD_IMG" + userInfoBean.HEAD_IMG);
        // An empty or null nickname is replaced by a placeholder name.
        tvUserName.setText(TextUtils.isEmpty(userInfoBean.NIKE_NAME) ? "用户1" : userInfoBean.NIKE_NAME);
        // Concatenating with "" passes a CharSequence, so a numeric INTEGRAL is shown as text
        // instead of being taken as a string resource ID.
        tvIntegral.setText("" + userInfoBean.INTEGRAL);
        // The local head image is loaded first with the default placeholder; a non-null HEAD_IMG
        // then starts a second load into the same view.
        PicassoUtil.displayImage(mContext, userInfoBean.LOCAL_HEAD_IMG, R.mipmap.my_head, ivHead);
        if (userInfoBean.HEAD_IMG == null) return;

        // A value that starts with "http" is used as given. Otherwise it is treated as a path and
        // prefixed with the portal base, so "upload/a.jpg" becomes base plus "upload/a.jpg".
        if (userInfoBean.HEAD_IMG.startsWith("http")) {
            PicassoUtil.displayImage(mContext, userInfoBean.HEAD_IMG, R.mipmap.my_head, ivHead);
        } else {
            PicassoUtil.displayImage(mContext, "https://www.service-portal.example/" + userInfoBean.HEAD_IMG, R.mipmap.my_head, ivHead);
        }
    }

    /**
     * Posts a help-document position, and on response code 1 passes the returned WebBean as a
     * parcelable to WebViewActivity.
     */
    private void getWeb(String position) {
        OkGo.<MyResponse<WebBean>>post("https://www.service-portal.example/app/getHelpDocument").tag(this)
                .params("POSITION", position)
                .execute(new JsonCallBack<MyResponse<WebBean>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<WebBean>> response) {
                        LogUtil.d(TAG, "onSuccess: " + response.body());
                        if (response.body().code != 1) return;
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("bean", response.body().data);
                        // When the returned bean has no URL, no screen opens and the bundle is
                        // discarded.
                        if (!(response.body().data.URL == null)) {
                            startActivity(WebViewActivity.class, bundle);
                        }
                    }

                    @Override
                    public void onError(Response<MyResponse<WebBean>> response) {
                        LogUtil.d(TAG, "onError: " + response.body());
                    }
                });
    }
}
