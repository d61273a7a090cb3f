/*
 * Shows and edits a user profile: either the signed-in user's own details, or another user's
 * details as a read-only, masked view when the launching bundle asks for it. initData reads the
 * bundle to choose the mode, enables rows by role id, and starts a network load (getInfo,
 * getUserInfo or getAreaCenterInfo). Each load's success handler replaces userInfoBean and calls
 * showView to paint it. Row clicks open pop-ups whose callbacks write into userInfoBean and enable
 * saving through haveChange; btn_ok posts the whole bean in editCustomerInfo. The avatar goes
 * through a permission request, camera or gallery, a crop screen and uploadFile, which puts the
 * returned image path on the bean.
 */
package com.vellavex.meiboHealth.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.base.BaseActivity;
import com.vellavex.meiboHealth.base.MyApplication;
import com.vellavex.meiboHealth.base.TitleLayout;
import com.vellavex.meiboHealth.bean.AreaBean;
import com.vellavex.meiboHealth.bean.AreaCenterInfoBean;
import com.vellavex.meiboHealth.bean.MyResponse;
import com.vellavex.meiboHealth.bean.UserInfoBean;
import com.vellavex.meiboHealth.callback.JsonCallBack;
import com.vellavex.meiboHealth.callback.OneTextCallBack;
import com.vellavex.meiboHealth.callback.SetTextCallBack;
import com.vellavex.meiboHealth.dao.AreaBeanDao;
import com.vellavex.meiboHealth.fragment.CustomerFragment;
import com.vellavex.meiboHealth.ui.CircleImageView;
import com.vellavex.meiboHealth.ui.ClipViewLayout;
import com.vellavex.meiboHealth.ui.CustomPopWarn;
import com.vellavex.meiboHealth.ui.PopGender;
import com.vellavex.meiboHealth.ui.PopImageHead;
import com.vellavex.meiboHealth.ui.PopModifyPhone;
import com.vellavex.meiboHealth.ui.PopOneText;
import com.vellavex.meiboHealth.ui.PopSelectAddress;
import com.vellavex.meiboHealth.ui.PopSelectDate;
import com.vellavex.meiboHealth.ui.PopWarn;
import com.vellavex.meiboHealth.utils.GreenDaoManager;
import com.vellavex.meiboHealth.utils.LogUtil;
import com.vellavex.meiboHealth.utils.MapUtils;
import com.vellavex.meiboHealth.utils.PicassoUtil;
import com.vellavex.meiboHealth.utils.SPUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.util.List;

public class CustomerInfoActivity extends BaseActivity{

    private static final String TAG = "CustomerInfoActivity";
    public static final String identity_my = "my";
    public static final String identity_other = "other";
    /**
     * identity is the bundle key. Its value is compared only against identity_my, so
     * identity_other or any other value means the profile is not the user's own.
     */
    public static final String identity = "customer";

    /**
     * 相机权限
     */
    private static final int REQUEST_CODE_CAMERA = 100;

    /**
     * 设置界面
     */
    private static final int REQUEST_CODE_SETTING = 300;
    /**
     * Set in initData from the identity extra. Every edit branch of onClick returns at once while
     * it is false.
     */
    boolean isMy;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.tl_title)
    TitleLayout tlTitle;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.ll_modify_username)
    LinearLayout llModifyUsername;
    @BindView(R.id.rl_nikename)
    RelativeLayout rlNikename;
    @BindView(R.id.rl_gender)
    RelativeLayout rlGender;
    @BindView(R.id.rl_birthday)
    RelativeLayout rlBirthday;
    @BindView(R.id.rl_area)
    RelativeLayout rlArea;
    @BindView(R.id.rl_detail_address)
    RelativeLayout rlDetailAddress;
    @BindView(R.id.rl_weixin)
    RelativeLayout rlWeixin;
    @BindView(R.id.rl_email)
    RelativeLayout rlEmail;
    @BindView(R.id.btn_ok)
    Button btnOk;

    private PopImageHead popImageHead;

    /**
     * Matched in onActivityResult together with REQUEST_CODE_CAMERA to route the crop result and
     * the gallery pick.
     */
    private static final int REQUEST_CODE_CAMERA_CUT = 102;
    private static final int REQUEST_CODE_PHOTO = 101;
    @BindView(R.id.tv_nikename)
    TextView tvNikename;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_detail_address)
    TextView tvDetailAddress;
    @BindView(R.id.tv_weixin)
    TextView tvWeixin;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.view_1)
    View view1;
    @BindView(R.id.view_2)
    View view2;
    @BindView(R.id.view_3)
    View view3;
    @BindView(R.id.view_4)
    View view4;
    @BindView(R.id.view_5)
    View view5;
    @BindView(R.id.view_6)
    View view6;
    @BindView(R.id.view_7)
    View view7;

    @BindView(R.id.tv_modify)
    TextView tvModify;
    /**
     * Bitmap decoded from the crop result and shown in the avatar.
     */
    private Bitmap bitMap;
    private boolean isChange;
    private boolean isVerifyWechat;
    /**
     * The profile being shown and edited. Each successful load replaces it whole, the pop-up
     * callbacks change it field by field, and editCustomerInfo posts it as a parameter map.
     */
    private UserInfoBean userInfoBean;
    private PopWarn popWarn;
    private String userId;
    /**
     * 1 when the bundle's CUSTOMER_INFO_KEY is 1, which selects the read-only, masked view of
     * another user; otherwise 0. showView and getInfo branch on it.
     */
    private int flag;
    private String token;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_name_content)
    TextView tvNameContent;
    @BindView(R.id.tv_area_content)
    TextView tvAreaContent;
    /**
     * Local area table. showView uses it to turn the stored province, city and area ids into a
     * label, and initData sets it before showView first runs.
     */
    private AreaBeanDao areaBeanDao;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Created here, before initData, because both the permission callback and onActivityResult
        // rely on it. It receives the saved state when it sets up its camera temp file.
        popImageHead = new PopImageHead(CustomerInfoActivity.this,CustomerInfoActivity.this);
        popImageHead.createCameraTempFile(savedInstanceState);

        // Html.fromHtml colours only the leading asterisk red; the label text keeps the view's own
        // colour.
        tvNameContent.setTextSize(22);
        tvNameContent.setText(Html.fromHtml("<font color='#FF0000'>*</font>姓名"));
    }

    @Override
    protected void initData() {
        // The extras are read once here. identity defaults to identity_my, so a launch without
        // that extra shows the user's own profile.
        Bundle bundle = getIntent().getExtras();
        popWarn = new PopWarn(CustomerInfoActivity.this);
       // The request in getInfo is built at this point, before flag is read from the bundle below,
       // so getInfo sees flag as 0.
       String customer = bundle.getString(identity,identity_my);
        if(customer.equals(identity_my)){
            isMy = true;
            userId = getUserID();
            getInfo();
        }else {
            isMy = false;
        }
        //flag为1时展示的是客户的信息，否则是自己的信息
        flag = bundle.getInt("CUSTOMER_INFO_KEY",0);
        // With flag 1 the screen is locked first. Then userId is replaced by the other user's id,
        // and that user's role id picks the endpoint in getUserInfo. This check is independent of
        // isMy, so a bundle with identity my and flag 1 starts both getInfo and getUserInfo.
        if(flag == 1){
            hideView();
            userId = bundle.getString("CUSTOMER_INFO_ID","");
            String otherRoleId = bundle.getString("USER_ROLE_ID","");
            token = (String) SPUtils.get(MyApplication.getContext(),"TOKEN","");
            getUserInfo(userId,otherRoleId);
        }

        // The database has to be initialised and the DAO obtained before showView runs below,
        // because showView queries the DAO when the bean has an area id.
        GreenDaoManager.init();
        areaBeanDao = GreenDaoManager.getInstance().getSession().getAreaBeanDao();

        final Handler handler = new Handler();
        // Paints whatever is already available. For the own profile that is the copy cached in
        // SPUtils. Otherwise userInfoBean is still null, so showView only creates an empty bean
        // and the network response paints later.
        showView();
        // Row enabling depends on the signed-in user's role id, not on whose profile is shown. The
        // first role id enables the name and phone rows; the second enables the phone row and
        // leaves the name row as it was; any other disables both. This runs after hideView, so
        // with flag 1 the first two role ids re-enable the phone row, though onClick still returns
        // early while isMy is false.
        if("8b70a7e67f2841e7aaba8a4d92e5ff6f".equals(getRoleId())){
            //客户
            rlNikename.setEnabled(true);
            view1.setVisibility(View.VISIBLE);
            llModifyUsername.setEnabled(true);
            tvModify.setVisibility(View.VISIBLE);
        }else if("1b67fc82ce89457a8347ae53e43a347e".equals(getRoleId())){
            //合作
            view1.setVisibility(View.INVISIBLE);
            llModifyUsername.setEnabled(true);
            tvModify.setVisibility(View.VISIBLE);
        }else{
            rlNikename.setEnabled(false);
            view1.setVisibility(View.INVISIBLE);
            llModifyUsername.setEnabled(false);
            tvModify.setVisibility(View.INVISIBLE);
        }
        // For this role, the response replaces userInfoBean and repaints the screen. On the own
        // profile this runs alongside getInfo, and the later response wins. Another user's
        // screen keeps that user's data.
        if(isMy && "115b386ff04f4352b060dffcd2b5d1da".equals(getRoleId())){
            //地区中心
            getAreaCenterInfo();
        }
    }



    private void noChange(){
        btnOk.setEnabled(false);
        isChange = false;
    }

    /**
     * Enables saving after an edit. For the role id that also triggers getAreaCenterInfo it
     * returns first, so edits under that role never enable the button from here and isChange stays
     * as it was.
     */
    private void haveChange(){
        if("115b386ff04f4352b060dffcd2b5d1da".equals(getRoleId())) return;
        btnOk.setEnabled(true);
        isChange = true;
    }

    /**
     * Each edit branch first requires isMy, then opens a pop-up; only the pop-up's callback
     * changes the screen and userInfoBean. The edits stay in memory until btn_ok posts the bean.
     * The one exception is a phone change, which its callback saves to SPUtils at once.
     */
    @OnClick({R.id.ll_modify_username, R.id.rl_setting,R.id.rl_nikename, R.id.rl_gender, R.id.rl_birthday, R.id.rl_area, R.id.rl_detail_address, R.id.rl_weixin, R.id.rl_email,R.id.btn_ok, R.id.iv_head})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_modify_username:
                if(!isMy) return;

                // Stored login flag, defaulting to false, passed to the phone pop-up.
                Boolean isWeixin = (Boolean)SPUtils.get(mContext, "IS_WEIXIN",false);


                PopModifyPhone popModifyPhone = new PopModifyPhone(CustomerInfoActivity.this);
                popModifyPhone.showPopupWindow(llModifyUsername,userInfoBean,isWeixin,mContext.getSupportFragmentManager(),new OneTextCallBack() {
                    @Override
                    public void onOneTextCallBack(String newPhone) {
                        // The new phone updates the shown number, the session user name via
                        // setUserName, and both PHONE and NEWPHONE on the bean.
                        tvUserName.setText(""+newPhone);
                        userInfoBean.NEWPHONE = newPhone;
                        setUserName(newPhone);
                        userInfoBean.PHONE = newPhone;
                        // The cache key is built from getUserName() after setUserName has run. It
                        // is the same key showView reads for the own profile.
                        SPUtils.putBean(mContext,getUserName()+"UserInfoBean",userInfoBean);
                    }
                });

                break;
            case R.id.rl_setting:
                startActivity(CustomerSettingActivity.class);
                break;
            case R.id.iv_head:
                if(!isMy) return;
                // The avatar pop-up opens only through the permission callbacks. Passing this
                // activity as callback makes AndPermission call getCAMERAYes or getCAMERANo for
                // REQUEST_CODE_CAMERA. When a rationale is needed, it is shown as the library's
                // dialog.
                AndPermission.with(CustomerInfoActivity.this)
                        .requestCode(REQUEST_CODE_CAMERA)
                        .permission(Permission.CAMERA,Permission.STORAGE)
                        .callback(CustomerInfoActivity.this)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                AndPermission.rationaleDialog(mContext, rationale).show();
                            }
                        })
                        .start();

            break;
            case R.id.rl_nikename:
                if(!isMy) return;
                PopOneText popNikename = new PopOneText(CustomerInfoActivity.this);
                // The string argument is the pop-up's prompt. The entered text reaches only the
                // bean and the label; editCustomerInfo refuses to post while NAME is null or
                // empty.
                popNikename.showPopupWindow(rlNikename,"请输入姓名", new OneTextCallBack() {
                    @Override
                    public void onOneTextCallBack(String content) {
                        tvNikename.setText(""+content);
                        haveChange();
                        // The bean is updated after haveChange, so the name is in the bean before
                        // the user can tap btn_ok.
                        userInfoBean.NAME = content;
                    }
                });
                break;
            case R.id.rl_gender:
                if(!isMy) return;
                PopGender popGender = new PopGender(CustomerInfoActivity.this);
                popGender.showPopupWindow(rlGender, new OneTextCallBack() {
                    @Override
                    public void onOneTextCallBack(String genderId) {
                        // Only the id "0" shows as male; every other id shows female. showView
                        // applies the same rule when repainting.
                        if("0".equals(genderId)){
                            tvGender.setText("男");
                        }else{
                            tvGender.setText("女");
                        }
                        userInfoBean.SEX =genderId;
                        haveChange();
                    }
                });
                break;
            case R.id.rl_birthday:
                if(!isMy) return;
                PopSelectDate popSelectDate = new PopSelectDate(CustomerInfoActivity.this);
                popSelectDate.showPopupWindow(rlBirthday, new OneTextCallBack() {
                    @Override
                    public void onOneTextCallBack(String date) {
                        tvBirthday.setText(date);
                        haveChange();
                        userInfoBean.BIRTHDAY = date;
                    }
                });
                break;
            case R.id.rl_area:
                if(!isMy) return;
                PopSelectAddress popSelectAddress = new PopSelectAddress(CustomerInfoActivity.this);
                // The three ids go to the bean for the server, while only the joined address
                // string is shown. A later showView rebuilds the label from those ids through the
                // local area table.
                popSelectAddress.showPopupWindow(rlArea, new SetTextCallBack() {
                    @Override
                    public void listener(String address,String provinceId,String cityId,String areaId) {
                        tvArea.setText(address);
                        haveChange();
                        // All three ids are overwritten together, which keeps them consistent for
                        // the three-way match in showView.
                        userInfoBean.PROVINCE_ID =provinceId;
                        userInfoBean.CITY_ID =cityId;
                        userInfoBean.AREA_ID =areaId;
                    }
                });
                break;

            case R.id.rl_detail_address:
                if(!isMy) return;
                PopOneText popAddressDetail = new PopOneText(CustomerInfoActivity.this);
                popAddressDetail.showPopupWindow(rlDetailAddress,"请输入详细地址", new OneTextCallBack() {
                    @Override
                    public void onOneTextCallBack(String address) {
                        tvDetailAddress.setText(""+address);
                        haveChange();
                        userInfoBean.ADDRESS_DETAIL = address;
                    }
                });
                break;

            case R.id.rl_weixin:
                if(!isMy) return;
                PopOneText popWeixin = new PopOneText(CustomerInfoActivity.this);
                popWeixin.showPopupWindow(rlWeixin,"请输入微信", new OneTextCallBack() {
                    @Override
                    public void onOneTextCallBack(String weixin) {
                        tvWeixin.setText(""+weixin);
                        haveChange();
                        userInfoBean.WECHAT = weixin;
                    }
                });
                break;
            case R.id.rl_email:
                if(!isMy) return;
                PopOneText popEmail = new PopOneText(CustomerInfoActivity.this);
                popEmail.showPopupWindow(rlEmail,"请输入邮箱", new OneTextCallBack() {
                    @Override
                    public void onOneTextCallBack(String email) {
                        tvEmail.setText(""+email);
                        haveChange();
                        userInfoBean.EMAIL = email;
                    }
                });
                break;

            case R.id.btn_ok:
                if(!isMy) return;
                // The isMy guard above means another user's bean is never posted, even though
                // btnOk is only hidden in that mode.
                editCustomerInfo();
                break;
        }
    }


    /**
     * Steps of the avatar flow. A camera shot or a gallery pick each go to the crop screen, and
     * the crop result is decoded, shown and uploaded. Any result other than RESULT_OK is ignored,
     * and the settings request code falls to default.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                // The camera branch passes no Uri to the crop screen, unlike the gallery branch
                // below.
                if (resultCode == RESULT_OK) {
                    // 跳到图片裁剪页面
                    popImageHead.gotoClipActivity(1);
                }
                break;
            case REQUEST_CODE_PHOTO:
                if (resultCode == RESULT_OK) {
                    // The gallery pick is identified by the Uri in the returned intent.
                    Uri contentUri = data.getData();
                    // 跳到图片裁剪页面
                    popImageHead.gotoClipActivity(contentUri, 1);
                }
                break;
            case REQUEST_CODE_CAMERA_CUT:
                if (resultCode == RESULT_OK) {
                    Uri contentUri = data.getData();
                    // A crop result without a Uri leaves the avatar unchanged.
                    if (contentUri == null) {
                        return;
                    }

                    // The Uri is resolved to a file path because both decodeFile and uploadFile
                    // take a path.
                    String cropImagePath = ClipViewLayout.getRealFilePathFromUri(
                            getApplicationContext(), contentUri);
                    bitMap = BitmapFactory.decodeFile(cropImagePath);
                    LogUtil.d(TAG, "cropImagePath "+cropImagePath);

                    ivHead.setImageBitmap(bitMap);
                    // Saving is enabled because uploadFile only sets HEAD_IMG on the in-memory
                    // bean; the profile on the server changes once btn_ok posts that bean.
                    haveChange();
                    uploadFile(cropImagePath);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called by AndPermission when camera and storage are granted; only then does the avatar
     * source pop-up appear.
     */
    @PermissionYes(REQUEST_CODE_CAMERA)
    private void getCAMERAYes(@NonNull List<String> grantedPermissions) {
        popImageHead.showPopupWindow(ivHead);
    }

    /**
     * A plain denial shows nothing here. Only when a permission is denied permanently is the
     * system-settings dialog offered.
     */
    @PermissionNo(REQUEST_CODE_CAMERA)
    private void getCAMERANo(@NonNull List<String> deniedPermissions) {

        // 是否有不再提示并拒绝的权限。
        if (AndPermission.hasAlwaysDeniedPermission(CustomerInfoActivity.this, deniedPermissions)) {
            // The dialog uses REQUEST_CODE_SETTING. Its result reaches onActivityResult, which has
            // no branch for that code.
            AndPermission.defaultSettingDialog(CustomerInfoActivity.this, REQUEST_CODE_SETTING)
                    .setTitle("提示")
                    .setMessage("我们需要的一些必要权限被禁止，请授权给我们。")
                    .setPositiveButton("好的")
                    .setNegativeButton("就不", null)
                    .show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_info;
    }

    /**
     * Read-only mode for another user's profile. It retitles the screen, hides the setting entry,
     * the dividers, the save button and the modify hint, and disables every clickable row.
     * INVISIBLE keeps each view's space in the layout.
     */
    private void hideView(){
        tlTitle.setText("客户详情");
        rlSetting.setVisibility(View.INVISIBLE);
        view1.setVisibility(View.INVISIBLE);
        view2.setVisibility(View.INVISIBLE);
        view3.setVisibility(View.INVISIBLE);
        view4.setVisibility(View.INVISIBLE);
        view5.setVisibility(View.INVISIBLE);
        view6.setVisibility(View.INVISIBLE);
        view7.setVisibility(View.INVISIBLE);
        btnOk.setVisibility(View.INVISIBLE);
        tvModify.setVisibility(View.INVISIBLE);


        // Disabled views do not fire click listeners, so these rows never reach onClick in this
        // mode.
        ivHead.setEnabled(false);
        llModifyUsername.setEnabled(false);
        rlNikename.setEnabled(false);
        rlGender.setEnabled(false);
        rlBirthday.setEnabled(false);
        rlArea.setEnabled(false);
        rlDetailAddress.setEnabled(false);
        rlWeixin.setEnabled(false);
        rlEmail.setEnabled(false);
    }

    /**
     * Copies userInfoBean onto the screen. For the own profile it first reloads the bean from
     * SPUtils, which is why the own-profile load callbacks save there before calling showView. For
     * another user it paints the bean already in memory.
     */
    private void showView() {
        if(isMy){
            userInfoBean = SPUtils.getBean(CustomerInfoActivity.this,getUserName()+"UserInfoBean",UserInfoBean.class);
        }
        // A missing bean is replaced by an empty one, so the edit callbacks always have an object
        // to write into. Nothing is painted in that case.
        if(userInfoBean == null){
            userInfoBean = new UserInfoBean();
            return;
        }
        // Overwritten with the signed-in user's id. editCustomerInfo posts this field as part of
        // the bean.
        userInfoBean.USER_ID = getUserID();
            // With flag 1 the phone and name go through hiddenPhone and hiddenName. An empty phone
            // shows the 电话 placeholder in either mode.
            if(flag==1){
                tvUserName.setText(TextUtils.isEmpty(userInfoBean.PHONE)?"电话":hiddenPhone(userInfoBean.PHONE));
                tvNikename.setText(hiddenName(userInfoBean.NAME));
            }else {
                tvUserName.setText(TextUtils.isEmpty(userInfoBean.PHONE)?"电话":userInfoBean.PHONE);
                tvNikename.setText(userInfoBean.NAME);

            }
        // Concatenating with an empty string shows INTEGRAL through its string form, whatever its
        // type.
        tvIntegral.setText(""+userInfoBean.INTEGRAL);
        tvGender.setText("0".equals(userInfoBean.SEX)?"男":"女");
        tvBirthday.setText(userInfoBean.BIRTHDAY);


        tvDetailAddress.setText(userInfoBean.ADDRESS_DETAIL);
        tvWeixin.setText(userInfoBean.WECHAT);
        tvEmail.setText(userInfoBean.EMAIL);
        // The cached local image shows first, with my_head as placeholder. A non-null HEAD_IMG
        // then loads into the same view.
        PicassoUtil.displayImage(mContext,userInfoBean.LOCAL_HEAD_IMG,R.mipmap.my_head,ivHead);

        LogUtil.d(TAG,"userInfoBean.HEAD_IMG"+"https://www.app-server.example/"+userInfoBean.HEAD_IMG);

        // A HEAD_IMG starting with http is used as is; any other value is treated as relative and
        // prefixed with the server base address.
        if( userInfoBean.HEAD_IMG!=null){
            if(userInfoBean.HEAD_IMG.startsWith("http")){
                PicassoUtil.displayImage(mContext,userInfoBean.HEAD_IMG,R.mipmap.my_head,ivHead);
            }else {
                PicassoUtil.displayImage(mContext,"https://www.app-server.example/"+userInfoBean.HEAD_IMG,R.mipmap.my_head,ivHead);
            }
        }

        // Without an area id, the area label keeps its previous text. Otherwise the local table
        // must match all three ids.
        if(TextUtils.isEmpty(userInfoBean.AREA_ID)) return;
        AreaBean areaBean = areaBeanDao.queryBuilder().where(AreaBeanDao.Properties.FID.eq(userInfoBean.AREA_ID),
                AreaBeanDao.Properties.CFCITYIDID.eq(userInfoBean.CITY_ID),
                AreaBeanDao.Properties.CFPROVINCEIDID.eq(userInfoBean.PROVINCE_ID)).build().unique();
        if(areaBean!=null){
            // Each -- in the stored long name becomes a space, so A--B--C shows as A B C. If no
            // row matches, the label is left unchanged.
            tvArea.setText(areaBean.FLONGNAME.replace("--"," "));
        }

    }

    /**
     * Posts the cropped file as a multipart form with position 1002. The request is tagged with
     * this activity, as every request here is, so OkGo can cancel it by that tag.
     */
    private void uploadFile(String cropImagePath) {
        File file = new File(cropImagePath);
        OkGo.<MyResponse<String>>post("https://www.app-server.example/app/file")
                .tag(this)
                .params("position","1002")
                .params("file",file)
                 .execute(new JsonCallBack<MyResponse<String>>(){

                        @Override
                        public void onSuccess(Response<MyResponse<String>> response) {
                               LogUtil.d(TAG, "onSuccess"+response.body());
                                // Only code 1 stores the returned path as HEAD_IMG. Other codes
                                // and onError leave the bean alone, while the new avatar stays on
                                // screen.
                                if(response.body().code == 1){
                                    userInfoBean.HEAD_IMG = response.body().data;
                                }
                        }

                        @Override
                        public void onError(Response<MyResponse<String>> response) {
                            LogUtil.e(TAG, "onError"+response.body());
                        }
                    });
    }

    /**
     * 功能：编辑客户信息
     */
    private void editCustomerInfo() {
        // The first role id posts to the customer edit endpoint; every other role id posts to the
        // partner edit endpoint.
        String url  ;
        if("8b70a7e67f2841e7aaba8a4d92e5ff6f".equals(getRoleId())){
            //客户
            url = "https://www.app-server.example/app/editCustomerInfo";
        }else {
            //合作
            url = "https://www.app-server.example/app/editPartnerInfo";
        }

        // 微信登录且没有绑定手机号的用户使用单独的接口
        Boolean isWeixin = (Boolean)SPUtils.get(mContext, "IS_WEIXIN",false);

        // This choice overrides the role-based one. It also puts the stored UNIONID on the bean,
        // so it is sent with the other fields.
        if(TextUtils.isEmpty(userInfoBean.PHONE)&&isWeixin){
            url = "https://www.app-server.example/app/otherLoginUpdatePhone";
             userInfoBean.UNIONID = (String)SPUtils.get(mContext, "UNIONID","");

        }

        // The name is checked before any request. A missing name shows a warning at the name row
        // and nothing is sent, though the UNIONID set above remains on the bean.
        if("".equals(userInfoBean.NAME) || userInfoBean.NAME == null){
            popWarn.showPopupWindow(tvNikename,"请填写姓名");
            return;
        }
        // bean2Map turns the bean's fields into request parameters. The true argument asks OkGo to
        // replace any earlier parameter with the same key.
        OkGo.<MyResponse<String>>post(url)
                .tag(this)
                .params(MapUtils.bean2Map(userInfoBean),true)
                 .execute(new JsonCallBack<MyResponse<String>>() {
                        @Override
                    public void onSuccess(Response<MyResponse<String>> response) {
                             LogUtil.d(TAG, "onSuccess"+response.body());
                             // On code 1, CustomerFragment.isChanged is set, and the activity
                             // finishes when the success pop-up's button is tapped. Any other code
                             // shows a failure warning and calls haveChange so the user can try
                             // again. onError only logs.
                             if(response.body().code == 1){
                                 CustomerFragment.isChanged = true;
                                 btnOk.setText("确定");
                                 CustomPopWarn customPopWarn = new CustomPopWarn(mContext);
                                 customPopWarn.setOkBtnClickListener(new CustomPopWarn.OkBtnClick() {
                                     @Override
                                     public void onClick() {
                                         finish();
                                     }
                                 });
                                customPopWarn.showPopupWindow(tvNikename,"修改成功");
                             }else {
                                     // The same popWarn instance serves both this failure and the
                                     // missing-name warning.
                                     popWarn.showPopupWindow(tvNikename,"修改失败");
                                     btnOk.setText("确定");
                                     haveChange();
                             }
                    }

                    @Override
                    public void onError(Response<MyResponse<String>> response) {
                       LogUtil.e(TAG, "onError"+response.body());

                    }
                });
    }

    /**
     * 获得个人主页信息
     */
    public void getInfo() {

        // Picks the profile endpoint by the signed-in role id. Each of the first three role ids
        // has its own endpoint, and any other role id falls back to the area-centre endpoint.
        String url ;
        if("8b70a7e67f2841e7aaba8a4d92e5ff6f".equals(getRoleId())){
            url = "https://www.app-server.example/app/getCustomerInfo";
        }else if("1b67fc82ce89457a8347ae53e43a347e".equals(getRoleId())){
            url = "https://www.app-server.example/app/getPartnerInfo";
        }else if("6f6007d9836949b6b526b49e2b0ae133".equals(getRoleId())){
            url = "https://www.app-server.example/app/getDirectorInfo";
        }else {
            url = "https://www.app-server.example/app/getAreaCenterInfo";
        }
        String getUrl = null;
        // flag is read at the moment the request is built.
        if(flag == 1){
            getUrl = "https://www.app-server.example/app/getCustomerInfo";
        }else {
            getUrl = url;
        }

        OkGo.<MyResponse<UserInfoBean>>post(getUrl)
                .tag(this)
                .params("USER_ID",userId)
                 .execute(new JsonCallBack<MyResponse<UserInfoBean>>() {

                     @Override
                    public void onSuccess(Response<MyResponse<UserInfoBean>> response) {
                             LogUtil.d(TAG, "onSuccess: "+response.body());
                             // Non-1 codes leave both the screen and the bean untouched.
                             if(response.body().code != 1) return;
                             userInfoBean = response.body().data;
                             // A profile without a phone opens the phone pop-up at once, passing
                             // true as the WeChat flag rather than the stored IS_WEIXIN. Its
                             // callback saves the bean the same way the phone row does.
                             if(TextUtils.isEmpty(userInfoBean.PHONE)||userInfoBean.PHONE==null){
                                 //展示修改手机号的弹框
                                 PopModifyPhone popModifyPhone = new PopModifyPhone(mContext);
                                 popModifyPhone.showPopupWindow(llModifyUsername,userInfoBean,true,mContext.getSupportFragmentManager(),new OneTextCallBack() {
                                     @Override
                                     public void onOneTextCallBack(String newPhone) {
                                         tvUserName.setText(""+newPhone);
                                         userInfoBean.NEWPHONE = newPhone;
                                         setUserName(newPhone);
                                         userInfoBean.PHONE = newPhone;
                                         SPUtils.putBean(mContext,getUserName()+"UserInfoBean",userInfoBean);
                                     }
                                 });
                             }
                             //一定要先存入常量中在showView里面才能读出来
                             SPUtils.putBean(mContext,getUserName()+"UserInfoBean",response.body().data);
                             showView();
                    }

                    @Override
                    public void onError(Response<MyResponse<UserInfoBean>> response) {

                        LogUtil.d(TAG, "onError: "+response.body());
                    }
                });
    }

    /**
     * Loads another user's profile using that user's role id, with the same endpoint mapping as
     * getInfo. The result is kept only in memory and painted by showView. When isMy is false,
     * showView uses the in-memory bean instead of SPUtils, and it masks phone and name when flag
     * is 1.
     */
    public void getUserInfo(String otherUserID, String roleId) {


        String url ;
        if("8b70a7e67f2841e7aaba8a4d92e5ff6f".equals(roleId)){
            url = "https://www.app-server.example/app/getCustomerInfo";
        }else if("1b67fc82ce89457a8347ae53e43a347e".equals(roleId)){
            url = "https://www.app-server.example/app/getPartnerInfo";
        }else if("6f6007d9836949b6b526b49e2b0ae133".equals(roleId)){
            url = "https://www.app-server.example/app/getDirectorInfo";
        }else {
            url = "https://www.app-server.example/app/getAreaCenterInfo";
        }

        // The request is keyed by the other user's id, not by the session's user id.
        OkGo.<MyResponse<UserInfoBean>>post(url)
                .tag(this)
                .params("USER_ID",otherUserID)
                 .execute(new JsonCallBack<MyResponse<UserInfoBean>>() {

                     @Override
                    public void onSuccess(Response<MyResponse<UserInfoBean>> response) {
                             LogUtil.d(TAG, "onSuccess: "+response.body());
                             // Non-1 codes leave the screen as it is, so the bean stays the empty
                             // one created by the first showView.
                             if(response.body().code != 1) return;

                             userInfoBean = response.body().data;

                             showView();
                    }

                    @Override
                    public void onError(Response<MyResponse<UserInfoBean>> response) {

                        LogUtil.d(TAG, "onError: "+response.body());
                    }
                });
    }

    /**
     * Unlike getInfo, which posts only USER_ID, this posts the user id and session token as a form
     * built from AreaCenterInfoBean.
     */
    private void getAreaCenterInfo(){
        AreaCenterInfoBean areaCenterInfoBean = new AreaCenterInfoBean();
        areaCenterInfoBean.USER_ID = getUserID();
        areaCenterInfoBean.TOKEN = getTOKEN();
        // The area-centre endpoint is fixed here, whatever the role id.
        OkGo.<MyResponse<UserInfoBean>>post("https://www.app-server.example/app/getAreaCenterInfo")
                .tag(this)
                .params(  MapUtils.bean2Map(areaCenterInfoBean),true)
                 .execute(new JsonCallBack<MyResponse<UserInfoBean>>() {

                            @Override
                            public void onSuccess(Response<MyResponse<UserInfoBean>> response) {
                                LogUtil.d(TAG, "onSuccess: "+response.body());
                                if(response.body().code != 1) return;
                                userInfoBean = response.body().data;
                                // Saving before showView matters: for the own profile showView
                                // reloads the bean from SPUtils, and without this save it would
                                // paint the old cached copy.
                                if(isMy){
                                    SPUtils.putBean(mContext,getUserName()+"UserInfoBean",response.body().data);
                                }
                                showView();

                            }

                            @Override
                            public void onError(Response<MyResponse<UserInfoBean>> response) {

                                LogUtil.d(TAG, "onError: "+response.body());
                            }
                        });
    }


    /**
     * Masks the end of a name. A null or empty name returns the empty string.
     */
    public String hiddenName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        int hiddenCount;
        // Names of one or two characters lose one character to a star, and longer names lose two.
        // For example, AB becomes A*, ABCD becomes AB**, and a single A becomes *.
        if(name.length()<=2){
            hiddenCount = 1;
        }else {
            hiddenCount = 2;
        }

        StringBuffer buffer = new StringBuffer("");
        for(int i = 0;i<hiddenCount;i++){
            buffer.append("*");
        }
        Log.d(TAG, "hiddenPhoneAndName: "+name.length() +"    "+buffer.toString()+" "+hiddenCount);
        StringBuffer masked = new StringBuffer(name);
        // Replaces the last hiddenCount characters with the same number of stars, so the masked
        // name keeps its length.
        return masked.replace(name.length()-hiddenCount, name.length(), buffer.toString()).toString();

    }

    /**
     * Masks a phone number; a null or empty number returns the empty string.
     */
    public String hiddenPhone(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return "";
        }
        StringBuffer masked = new StringBuffer(phoneNum);
        // Characters at indexes 3 to 6 become four stars, so 12345678901 becomes 123****8901 and
        // the length is unchanged.
        return masked.replace( 3,7,"****").toString();

    }
}
