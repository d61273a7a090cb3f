/*
 * Builds the partner home screen: a header showing the cached profile (nickname, points, avatar,
 * QR code) and a three-column grid of six shortcuts, each of which opens another screen. initData
 * reads the isPartner argument, fills the grid from the parallel icons and names arrays, draws the
 * header from the profile cached in SPUtils, and creates the warning popup. onResume fetches the
 * profile again from a role-specific endpoint when CustomerFragment.isChanged is set; a successful
 * reply is cached and the header is redrawn. onClick handles the header, QR, message, settings and
 * logout views, and content() builds the text that the QR code encodes.
 */
package com.vellavex.meiboHealth.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.client.result.ParsedResultType;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.mylhyl.zxing.scanner.encode.QREncode;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.activity.CustomerInfoActivity;
import com.vellavex.meiboHealth.activity.DeCodeActivity;
import com.vellavex.meiboHealth.activity.DeviceManagementActivity;
import com.vellavex.meiboHealth.activity.LoginActivity;
import com.vellavex.meiboHealth.activity.MyEarningActivity;
import com.vellavex.meiboHealth.activity.MyPartnerActivity;
import com.vellavex.meiboHealth.activity.PartnerCardActivity;
import com.vellavex.meiboHealth.activity.PartnerCustomerActivity;
import com.vellavex.meiboHealth.activity.PartnerOrderActivity;
import com.vellavex.meiboHealth.adapter.PartnerFragmentAdapter;
import com.vellavex.meiboHealth.base.BaseFragment;
import com.vellavex.meiboHealth.bean.MyResponse;
import com.vellavex.meiboHealth.bean.PartnerFragmentBean;
import com.vellavex.meiboHealth.bean.UserInfoBean;
import com.vellavex.meiboHealth.callback.JsonCallBack;
import com.vellavex.meiboHealth.ui.CircleImageView;
import com.vellavex.meiboHealth.ui.PopWarn;
import com.vellavex.meiboHealth.utils.LogUtil;
import com.vellavex.meiboHealth.utils.PicassoUtil;
import com.vellavex.meiboHealth.utils.SPUtils;
import com.vellavex.meiboHealth.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PartnerFragment extends BaseFragment {

    /**
     * Argument key read in initData; when the key is absent, isPartner defaults to true.
     */
    public static final String ISPARTNER = "isPartner";
    private static final String TAG = "PartnerFragment";
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_nikename)
    TextView tvNikename;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.rl_partner_info)
    RelativeLayout rlPartnerInfo;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.rl_message)
    RelativeLayout rlMessage;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.btn_logout)
    Button btnLogout;
    /*图标*/
    private int[] icons = {
            R.drawable.partner_order,
            R.drawable.card_income,
            R.drawable.partner_customer,
            R.drawable.partner_card,
            R.drawable.my_partner,
            R.drawable.device_management
    };
    /*标题*/
    private String[] names = {
            "我的订单",
            "我的收益",
            "我的用户",
            "我的券包",
            "我的伙伴",
            "我的机器"
    };
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private PartnerFragmentAdapter partnerAdapter;
    private List<PartnerFragmentBean> partnerBeanList;
    private boolean isPartner;
    /**
     * Null until a cached profile is found. While it is null, showView draws nothing and a QR
     * click does nothing.
     */
    private UserInfoBean userInfoBean;
    /**
     * Created at the end of initData; the settings branch shows its warning through it.
     */
    PopWarn popWarn;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_partner;
    }

    @Override
    protected void initData() {
        isPartner = getArguments().getBoolean(ISPARTNER, true);


        // Three columns, so the six shortcuts form two rows.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(manager);

        partnerBeanList = new ArrayList<>();
        partnerAdapter = new PartnerFragmentAdapter(R.layout.item_fragment_partner, partnerBeanList);
        recyclerView.setAdapter(partnerAdapter);

        partnerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions follow the order in which addData adds names and icons, so reordering
                // those arrays means reordering these cases too.
                switch (position) {
                    case 0://我的订单
                        startActivity(PartnerOrderActivity.class);
                        break;
                    case 1://我的收益
                        startActivity(MyEarningActivity.class);
                        break;
                    case 2://我的用户
                        startActivity(PartnerCustomerActivity.class);
                        break;
                    case 3://我的券包
                        startActivity(PartnerCardActivity.class);
                        break;
                    case 4://我的伙伴
                        startActivity(MyPartnerActivity.class);
                        break;
                    case 5://我的机器
                        startActivity(DeviceManagementActivity.class);
                        break;
                }
            }
        });

        // The grid is filled before showView, because showView may return early when no profile is
        // cached.
        addData();

        showView();

        popWarn=new PopWarn(mContext);
    }

    @Override
    public void onResume() {
        super.onResume();

        // isChanged is a static flag on CustomerFragment. It is reset as soon as the request
        // starts, before any reply arrives, so a failed fetch is not retried on the next resume.
        if (CustomerFragment.isChanged) {
            getInfo();
            CustomerFragment.isChanged = false;
        }


    }

    //添加管理界面的名牌
    private void addData() {
        // Both arrays hold six entries, and each bean pairs names[i] with icons[i].
        for (int i = 0; i < 6; i++) {
            PartnerFragmentBean bean = new PartnerFragmentBean();
            bean.setName(names[i]);
            bean.setIcon(icons[i]);

            partnerBeanList.add(bean);
        }
        partnerAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.rl_partner_info, R.id.iv_qr_code, R.id.rl_message, R.id.rl_setting, R.id.btn_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_partner_info:
                Bundle bundle2 = new Bundle();
                // Uses the same extra as the settings branch, so both paths open the profile
                // screen the same way.
                bundle2.putInt("CUSTOMER_INFO_KEY", 0);
                startActivity(CustomerInfoActivity.class, bundle2);
                break;
            case R.id.iv_qr_code:
                // No profile cached yet: no QR is drawn, and none opens either.
                if (userInfoBean == null) break;
                Bundle bundle=new Bundle();
                bundle.putString("title","二维码名片");
                bundle.putString("content","扫一扫二维码邀请好友");
                // The QR text is rebuilt from the current profile with the same content() that
                // drew ivQrCode.
                bundle.putString("decode_content",content());

                startActivity(DeCodeActivity.class,bundle);

                break;
            case R.id.rl_message:
                ToastUtils.showToast("正在开发中,敬请期待");
                break;
            case R.id.rl_setting:
                //判断角色id
                if("115b386ff04f4352b060dffcd2b5d1da".equals(SPUtils.get(getActivity(), "ROLE_ID", "8b70a7e67f2841e7aaba8a4d92e5ff6f"))){
                    popWarn.showPopupWindow(btnLogout,"合伙人不能修改完善资料,请联系客服");
                }else{
                    // The partner's own data is edited on the profile screen, as from rl_partner_info.
                    Bundle bundle3 = new Bundle();
                    bundle3.putInt("CUSTOMER_INFO_KEY", 0);
                    startActivity(CustomerInfoActivity.class, bundle3);
                }

                break;
            case R.id.btn_logout://退出登录

                // Logout clears the login flag and stores an empty token in SPUtils, then opens
                // the login screen.
                SPUtils.put(mContext, "IS_LOGIN", false);

                SPUtils.put(mContext, "TOKEN", "");

                startActivity(LoginActivity.class);

                break;
        }
    }


    /**
     * Encodes content() as a black QR bitmap with zero margin and shows it in ivQrCode. It needs
     * userInfoBean to be non-null, because content() reads its fields.
     */
    private void deCode() {


        //生成二维码
        Bitmap qrCode = new QREncode
                .Builder(mContext)
                .setColor(getResources().getColor(R.color.black))
                .setMargin(0)
                .setParsedResultType(ParsedResultType.TEXT)
                .setContents(content())
                .build()
                .encodeAsBitmap();

        ivQrCode.setImageBitmap(qrCode);
    }

    private void showView() {

        // The cache key is the user name followed by "UserInfoBean", so each user name has its own
        // cached profile; getInfo writes under the same key.
        userInfoBean = SPUtils.getBean(mContext,getUserName()+"UserInfoBean",UserInfoBean.class);
        if (userInfoBean == null) {
            return;
        }
        // An empty nickname falls back to a default label, and INTEGRAL is turned into text by
        // concatenation.
        tvNikename.setText( TextUtils.isEmpty(userInfoBean.NIKE_NAME)?"用户1":userInfoBean.NIKE_NAME);
        tvIntegral.setText(userInfoBean.INTEGRAL+"");

        if (!TextUtils.isEmpty(userInfoBean.HEAD_IMG)  && userInfoBean.HEAD_IMG.startsWith("http")) {
            PicassoUtil.displayImage(mContext,userInfoBean.HEAD_IMG,R.mipmap.my_head,ivHead);
        }else {
            PicassoUtil.displayImage(mContext, "https://www.app-host.example/" +userInfoBean.HEAD_IMG,R.mipmap.my_head,ivHead);
        }

        //显示二维码
        deCode();

        // When HEAD_IMG is non-null, the avatar load below repeats the same choice of URL made
        // above.
        if (userInfoBean.HEAD_IMG == null) {
            return;
        }

        if (userInfoBean.HEAD_IMG.startsWith("http")) {
            PicassoUtil.displayImage(mContext,userInfoBean.HEAD_IMG,R.mipmap.my_head,ivHead);
        }else {
            PicassoUtil.displayImage(mContext, "https://www.app-host.example/" +userInfoBean.HEAD_IMG,R.mipmap.my_head,ivHead);
        }
    }

    private void getInfo() {
        String url;
        // The endpoint depends on the role id, and any id other than the three listed falls
        // through to the last URL.
        if("8b70a7e67f2841e7aaba8a4d92e5ff6f".equals(getRoleID())){
            url = "https://www.app-host.example/app/getCustomerInfo";
        }else if("1b67fc82ce89457a8347ae53e43a347e".equals(getRoleID())){
            url = "https://www.app-host.example/app/getPartnerInfo";
        }else if("6f6007d9836949b6b526b49e2b0ae133".equals(getRoleID())){
            url = "https://www.app-host.example/app/getDirectorInfo";
        }else{
            url = "https://www.app-host.example/app/getAreaCenterInfo";
        }
        OkGo.<MyResponse<UserInfoBean>>post(url)
                .tag(this)
                .params("USER_ID", (String) SPUtils.get(mContext, "USER_ID", ""))
                .execute(new JsonCallBack<MyResponse<UserInfoBean>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<UserInfoBean>> response) {
                        LogUtil.d(TAG, "onSuccess: " + response.body());

                        // Only code 1 updates the cache; any other code leaves the header as it
                        // is.
                        if (response.body().code != 1) {
                            return;
                        }
                        // Written under the key that showView reads, so the redraw that follows
                        // shows the new data.
                        SPUtils.putBean(mContext, getUserName() + "UserInfoBean", response.body().data);
                        //显示界面
                        showView();
                    }

                    @Override
                    public void onError(Response<MyResponse<UserInfoBean>> response) {
                        LogUtil.d(TAG, "onError: " + response.body());
                    }
                });
    }

    /**
     * Builds the QR text as a query string on a fixed base address: USER_ID, ROLE_ID, PHONE and
     * NAME joined by "&", with values appended as they are. For example, user u1, role r1, phone p
     * and name n give "...?USER_ID=u1&ROLE_ID=r1&PHONE=p&NAME=n". A null field appears as the text
     * "null", and userInfoBean itself must be non-null.
     */
    private String content() {

        StringBuffer buffer = new StringBuffer();
        buffer.append("http://weixin.qq.com/r/YOUR_QR_CODE_ID?")
                .append("USER_ID=").append(getUserID()).append("&")
                .append("ROLE_ID=").append(getRoleID()).append("&")
                .append("PHONE=").append(userInfoBean.PHONE).append("&")
                .append("NAME=").append(userInfoBean.NIKE_NAME);

        return buffer.toString();
    }




}
