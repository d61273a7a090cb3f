/*
 * Lets a user fill in and submit a partner application: name, phone, WeChat, Alipay, region, ID
 * number and photos of both sides of an ID card. initView restores a locally cached application
 * into the form, then asks the server for the saved application and for the user's bound partner
 * id; both answers arrive asynchronously and update the cache, the form and partnerId. Tapping a
 * card side opens the camera screen, and onActivityResult passes the photo to recIDCard. The OCR
 * result fills the name and ID number, then triggers uploadFile, which stores the returned server
 * path in applyPartnerBean. submitApply copies the text fields into that same bean, validates them
 * in order and posts it.
 */
package com.vellavex.meiboHealth.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.base.BaseActivity;
import com.vellavex.meiboHealth.bean.ApplyPartnerBean;
import com.vellavex.meiboHealth.bean.MyResponse;
import com.vellavex.meiboHealth.bean.PartnerIdBean;
import com.vellavex.meiboHealth.bean.UserInfoBean;
import com.vellavex.meiboHealth.bean.WebBean;
import com.vellavex.meiboHealth.callback.JsonCallBack;
import com.vellavex.meiboHealth.callback.SetTextCallBack;
import com.vellavex.meiboHealth.ui.CustomPopWarn;
import com.vellavex.meiboHealth.ui.PopImageHead;
import com.vellavex.meiboHealth.ui.PopSelectAddress;
import com.vellavex.meiboHealth.ui.PopWarn;
import com.vellavex.meiboHealth.utils.FileUtil;
import com.vellavex.meiboHealth.utils.LogUtil;
import com.vellavex.meiboHealth.utils.MapUtils;
import com.vellavex.meiboHealth.utils.PicassoUtil;
import com.vellavex.meiboHealth.utils.RegularUtils;
import com.vellavex.meiboHealth.utils.SPUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.io.File;
import java.util.List;

public class ApplyPartnerActivity extends BaseActivity {

    private static final String TAG = "ApplyPartnerActivity";
    @BindView(R.id.ed_nikename)
    EditText edNikename;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_weixin)
    EditText edWeixin;
    @BindView(R.id.ed_ali_pay)
    EditText edAliPay;
    @BindView(R.id.ed_id_card_num)
    EditText edIdCardNum;
    @BindView(R.id.iv_id_card_positive)
    ImageView ivIdCardPositive;
    @BindView(R.id.iv_id_card_opositive)
    ImageView ivIdCardOPositive;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.view_agree)
    View viewAgree;
    @BindView(R.id.rl_area)
    LinearLayout rlArea;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.view_4)
    View view4;
    @BindView(R.id.tv_buy_protocol)
    TextView tvBuyProtocol;

    private static final int REQUEST_CODE_CAMERA = 102;

    @BindView(R.id.tv_name_content)
    TextView tvNameContent;
    @BindView(R.id.tv_phone_content)
    TextView tvPhoneContent;
    @BindView(R.id.tv_area_content)
    TextView tvAreaContent;
    @BindView(R.id.tv_idnumber_content)
    TextView tvIdNumberContent;
    /**
     * The one application being edited. showView loads or creates it, the region picker and upload
     * callbacks fill parts of it, and submitApply completes it from the text fields before
     * posting.
     */
    private ApplyPartnerBean applyPartnerBean;
    /**
     * Set by whichever side was tapped last. The OCR and upload callbacks file their result under
     * the side that was captured, which recIDCard passes on.
     */
    private boolean isPositive;
    private static final int REQUEST_CODE_PICK_IMAGE_FRONT = 201;
    private static final int REQUEST_CODE_SETTING = 300;
    private PopImageHead popImageHead;
    /**
     * Kept only so getCAMERAYes can pass it to PopImageHead when creating its camera temp file.
     */
    private Bundle savedInstanceState;
    private PopWarn popWarn;
    /**
     * Starts at "0" so submit is refused until getPIdByCId replaces it with a bound id; if that
     * request fails, it stays "0".
     */
    private String partnerId = "0"; //判断是否绑定过合伙人
    private UserInfoBean userInfoBean;

    /**
     * Toggled by view_agree, which also sets the submit button's enabled state from it;
     * submitApply sets that state again.
     */
    private boolean isAgree = false; //是否同意协议

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_partner;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        // The cached user profile is keyed by user name. The phone field is prefilled only when a
        // profile exists, and showView may then overwrite it from a cached application.
        userInfoBean = SPUtils.getBean(this,getUserName()+"UserInfoBean", UserInfoBean.class);
        if(userInfoBean!=null){
            edPhone.setText(userInfoBean.PHONE);
        }
        // showView runs before the requests, so applyPartnerBean is non-null by the time the
        // region picker or any callback writes to it.
        showView();
        getInfo();
        getPIdByCId();
        // Each label gets a red asterisk through Html.fromHtml to mark it required; the four
        // labels match the name, phone, region and ID number checks in submitApply.
        tvNameContent.setTextSize(22f);
        tvNameContent.setText(Html.fromHtml("<font color='#FF0000'>*</font>姓名"));
        tvPhoneContent.setTextSize(22f);
        tvPhoneContent.setText(Html.fromHtml("<font color='#FF0000'>*</font>电话"));
        tvAreaContent.setTextSize(22f);
        tvAreaContent.setText(Html.fromHtml("<font color='#FF0000'>*</font>地区"));
        tvIdNumberContent.setTextSize(22f);
        tvIdNumberContent.setText(Html.fromHtml("<font color='#FF0000'>*</font>身份证号"));
    }

    @Override
    protected void initData() {
        // Every warning in this class is shown through this one popup.
        popWarn = new PopWarn(this);
    }


    /**
     * One handler serves all six bound views and dispatches on the view id.
     */
    @OnClick({R.id.iv_id_card_positive, R.id.iv_id_card_opositive, R.id.btn_ok, R.id.view_agree, R.id.rl_area, R.id.tv_buy_protocol})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_id_card_positive://身份证正面
                isPositive = true;
                // Both card sides launch the same camera screen with the same output file from
                // FileUtil.getSaveFile. Only the content type differs, and onActivityResult reads
                // the returned type to tell the sides apart.
                intent = new Intent(ApplyPartnerActivity.this, CameraActivity.class);
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                        FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
                break;
            case R.id.iv_id_card_opositive://身份证反面
                isPositive = false;
                intent = new Intent(ApplyPartnerActivity.this, CameraActivity.class);
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                        FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
                startActivityForResult(intent, REQUEST_CODE_CAMERA);

                break;
            case R.id.btn_ok:
                // partnerId is still "0" until getPIdByCId reports a bound partner, so a tap
                // before that reply, or after a failed lookup, stops here.
                if ("0".equals(partnerId)) {
                    popWarn.showPopupWindow(btnOk, "您还没有绑定合伙人,请通过扫一扫合伙人二维码进行绑定");
                    return;
                }
                submitApply();
                break;
            case R.id.rl_area:
                // The picker reports a display name and three ids. submitApply checks only
                // PROVINCE_ID; the city and area ids are sent as given.
                new PopSelectAddress(ApplyPartnerActivity.this).showPopupWindow(rlArea, new SetTextCallBack() {
                    @Override
                    public void listener(String name, String provinceId, String cityId, String areaId) {
                        tvArea.setText(name);
                        applyPartnerBean.PROVINCE_ID = provinceId;
                        applyPartnerBean.CITY_ID = cityId;
                        applyPartnerBean.AREA_ID = areaId;
                    }
                });
                break;
            case R.id.view_agree:
                // Each tap flips the flag, swaps the checkbox image and sets submit to match, so
                // unticking disables it again.
                isAgree = !isAgree;
                viewAgree.setBackgroundResource(isAgree ? R.mipmap.agree : R.mipmap.unagree);
                btnOk.setEnabled(isAgree);
                break;
            case R.id.tv_buy_protocol:
                // The position code selects which help document the server returns; getWeb opens
                // it in WebViewActivity.
                getWeb("60105");
                break;
        }
    }

    /**
     * 识别身份证
     */
    private void recIDCard(String idCardSide, final String filePath) {
        // 身份证识别
        IDCardParams param = new IDCardParams();
        // The OCR request is built from the captured photo file. The same path is decoded for the
        // preview and later passed to uploadFile.
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);
        final Bitmap bitMap = BitmapFactory.decodeFile(filePath);
        // For example, ID_CARD_SIDE_BACK gives false here, so only the back preview is set and
        // uploadFile files the path under the back image field.
        final boolean positive = IDCardParams.ID_CARD_SIDE_FRONT.equals(idCardSide);
        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // A null result does nothing: no preview, no upload and no warning.
                if (result != null) {
                    if (positive) {
                        edNikename.setText("" + result.getName());
                        edIdCardNum.setText("" + result.getIdNumber());
                        ivIdCardPositive.setImageBitmap(bitMap);
                    } else {
                        ivIdCardOPositive.setImageBitmap(bitMap);
                    }
                    // Upload happens only after recognition returns a result. A photo the OCR
                    // rejects is never stored on the server, so submitApply still reports that
                    // side as missing.
                    uploadFile(filePath, positive);
                }
            }

            @Override
            public void onError(OCRError error) {
                // A recognition failure shows the same message as a failed upload and leaves that
                // side's image field unchanged.
                popWarn.showPopupWindow(btnOk, positive ? "上传正面失败,请重新上传." : "上传反面失败,请重新上传.");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures, empty results and other request codes are ignored.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK && data != null) {
            String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
            // The photo path is recomputed with the same FileUtil.getSaveFile call used when
            // launching the camera, not read from the result.
            String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
            // An empty or unrecognized content type does nothing.
            if (!TextUtils.isEmpty(contentType)) {
                if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                    recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath);
                } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                    recIDCard(IDCardParams.ID_CARD_SIDE_BACK, filePath);
                }
            }

        }
    }

    private void showView() {
        // The cached application is keyed by user name. With nothing cached, a blank bean is
        // created and the form is left as it is.
        applyPartnerBean = SPUtils.getBean(this, getUserName() + "ApplyPartnerBean", ApplyPartnerBean.class);
        if (applyPartnerBean == null) {
            applyPartnerBean = new ApplyPartnerBean();
        } else {
            edNikename.setText(applyPartnerBean.NAME);
            edPhone.setText(applyPartnerBean.PHONE);
            edWeixin.setText(applyPartnerBean.WECHAT);
            edPhone.setText(applyPartnerBean.PHONE);
            edAliPay.setText(applyPartnerBean.ALIPAY);
            edIdCardNum.setText(applyPartnerBean.ID_NUMBER);
            // Each card view is loaded twice, first from the cached local path and then from the
            // stored server path prefixed with the service host, each load with its own
            // placeholder.
            PicassoUtil.displayImage(mContext, applyPartnerBean.ID_CARD_POSITIVE_IMG_LOCAL, R.mipmap.my_head, ivIdCardPositive);
            PicassoUtil.displayImage(mContext, applyPartnerBean.ID_CARD_OPOSITIVE_IMG_LOCAL, R.mipmap.my_head, ivIdCardOPositive);
            PicassoUtil.displayImage(mContext, "https://www.partner-service.example/" + applyPartnerBean.ID_CARD_POSITIVE_IMG, R.drawable.bg_id_card_positive, ivIdCardPositive);
            PicassoUtil.displayImage(mContext, "https://www.partner-service.example/" + applyPartnerBean.ID_CARD_OPOSITIVE_IMG, R.drawable.bg_id_card_oppsite, ivIdCardOPositive);
        }
    }

    /**
     * Fetches this user's saved application by USER_ID.
     */
    private void getInfo() {
        OkGo.<MyResponse<ApplyPartnerBean>>post("https://www.partner-service.example/app/getApplyInfo")
                .tag(this)
                .params("USER_ID", (String) SPUtils.get(mContext, "USER_ID", ""))
                .execute(new JsonCallBack<MyResponse<ApplyPartnerBean>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<ApplyPartnerBean>> response) {
                        LogUtil.d(TAG, "onSuccess: " + response.body());
                        // Any code other than 1 leaves the cache and the form untouched.
                        if (response.body().code != 1) return;
                        if (response.body().data != null) {
                            // Non-null data means an application already exists on the server, so
                            // submit is disabled.
                            btnOk.setEnabled(false);
                        }
                        // The response is cached under the same key showView reads. Because
                        // showView always assigns applyPartnerBean afresh, values set on the
                        // previous bean before this reply are kept only if the cache holds them.
                        SPUtils.putBean(mContext, getUserName() + "ApplyPartnerBean", response.body().data);
                        showView();
                    }

                    @Override
                    public void onError(Response<MyResponse<ApplyPartnerBean>> response) {
                        LogUtil.d(TAG, "onError: " + response.body());
                    }
                });
    }

    /**
     * Requests the help document for the given position.
     */
    private void getWeb(String position) {
        Log.d(TAG, "getWeb: ");
        OkGo.<MyResponse<WebBean>>post("https://www.partner-service.example/app/getHelpDocument")
                .tag(this)
                .params("POSITION", position)
                .execute(new JsonCallBack<MyResponse<WebBean>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<WebBean>> response) {
                        LogUtil.d(TAG, "onSuccess: " + response.body());
                        if (response.body().code != 1) return;
                        Bundle mBundle = new Bundle();
                        // The whole WebBean is passed under the key "bean", and the web screen
                        // opens only when it carries a URL.
                        mBundle.putParcelable("bean", response.body().data);
                        if (response.body().data.URL != null)
                            startActivity(WebViewActivity.class, mBundle);
                    }

                    @Override
                    public void onError(Response<MyResponse<WebBean>> response) {
                        LogUtil.d(TAG, "onError: " + response.body());
                    }
                });
    }


    /**
     * 提交申请
     */
    private void submitApply() {
        // The trimmed text values are copied onto the bean before validation, so they stay there
        // even when a check rejects the attempt. Region ids and image paths are already on the
        // bean from the picker and the uploads.
        applyPartnerBean.NAME = edNikename.getText().toString().trim();
        applyPartnerBean.PHONE = edPhone.getText().toString().trim();
        applyPartnerBean.WECHAT = edWeixin.getText().toString().trim();
        applyPartnerBean.ALIPAY = edAliPay.getText().toString().trim();
        applyPartnerBean.ID_NUMBER = edIdCardNum.getText().toString().trim();
        // Resets the button to match the agreement box before any check can return.
        btnOk.setEnabled(isAgree);
        // Checks run in this order and stop at the first failure, and each warning is anchored at
        // the name field. For example, a form missing only the back image passes every check up to
        // the last one.
        if (TextUtils.isEmpty(applyPartnerBean.NAME)) {
            popWarn.showPopupWindow(edNikename, "姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(applyPartnerBean.PHONE)) {
            popWarn.showPopupWindow(edNikename, "手机号不能为空");
            return;
        }
        if (!RegularUtils.isMobile(applyPartnerBean.PHONE)) {
            popWarn.showPopupWindow(edNikename, "手机号格式不正确");
            return;
        }
        // The region counts as chosen once PROVINCE_ID is set.
        if (TextUtils.isEmpty(applyPartnerBean.PROVINCE_ID)) {
            popWarn.showPopupWindow(edNikename, "请选择地区");
            return;
        }
        if (TextUtils.isEmpty(applyPartnerBean.ID_NUMBER)) {
            popWarn.showPopupWindow(edNikename, "身份证号不能为空");
            return;
        }
        if (!RegularUtils.validateIdCard(applyPartnerBean.ID_NUMBER)) {
            popWarn.showPopupWindow(edNikename, "身份证号格式不正确");
            return;
        }
        // The image fields hold server paths from uploadFile, not local files, so a side that was
        // photographed but failed to upload is rejected here.
        if (TextUtils.isEmpty(applyPartnerBean.ID_CARD_POSITIVE_IMG)) {
            popWarn.showPopupWindow(edNikename, "身份证正面图不能为空");
            return;
        }
        if (TextUtils.isEmpty(applyPartnerBean.ID_CARD_OPOSITIVE_IMG)) {
            popWarn.showPopupWindow(edNikename, "身份证反面图不能为空");
            return;
        }
        // The button is disabled while the request is in flight so the form cannot be posted
        // twice; both callbacks set it again.
        btnOk.setText("提交中...");
        btnOk.setEnabled(false);
        // USER_ID comes from shared preferences and defaults to the empty string.
        applyPartnerBean.USER_ID = (String) SPUtils.get(mContext, "USER_ID", "");
        OkGo.<MyResponse<ApplyPartnerBean>>post("https://www.partner-service.example/app/applyPartner")
                .tag(this)
                .params(MapUtils.bean2Map(applyPartnerBean), true)
                .execute(new JsonCallBack<MyResponse<ApplyPartnerBean>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<ApplyPartnerBean>> response) {
                        LogUtil.d(TAG, "onSuccess: " + response.body());
                        // The button is restored first, so a server rejection shows the server's
                        // message and leaves the button ready for another try.
                        btnOk.setText("提交申请");
                        btnOk.setEnabled(true);
                        if (response.body().code != 1) {
                            popWarn.showPopupWindow(btnOk, response.body().msg);
                            return;
                        }
                        // On success the button stays disabled, and the activity finishes when the
                        // confirmation's OK button is tapped.
                        btnOk.setText("提交成功");
                        btnOk.setEnabled(false);
                        CustomPopWarn customPopWarn = new CustomPopWarn(mContext);
                        customPopWarn.showPopupWindow(btnOk, "提交申请成功");
                        customPopWarn.setOkBtnClickListener(new CustomPopWarn.OkBtnClick() {
                            @Override
                            public void onClick() {
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onError(Response<MyResponse<ApplyPartnerBean>> response) {
                        LogUtil.d(TAG, "onError: " + response.body());
                        btnOk.setText("提交申请");
                        btnOk.setEnabled(true);
                    }
                });
    }

    /**
     * 上传身份证
     */
    private void uploadFile(String filepath, final boolean isPositive) {
        // The server returns the stored file path as data, which is saved in the image field of
        // the captured side. A failure leaves that field at its previous value.
        File file = new File(filepath);
        // The photo is sent as the "file" parameter with a fixed position code. The isPositive
        // parameter shadows the field of the same name.
        OkGo.<MyResponse<String>>post("https://www.partner-service.example/app/file")
                .tag(this)
                .params("position", "1001")
                .params("file", file)
                .execute(new JsonCallBack<MyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<String>> response) {
                        LogUtil.d(TAG, "onSuccess" + response.body());
                        if (response.body().code == 1) {
                            if (isPositive) {
                                LogUtil.d(TAG, "上传成功正面....");
                                applyPartnerBean.ID_CARD_POSITIVE_IMG = response.body().data;
                                popWarn.showPopupWindow(btnOk, "上传正面成功.");
                            } else {
                                LogUtil.d(TAG, "上传成功反面....");
                                applyPartnerBean.ID_CARD_OPOSITIVE_IMG = response.body().data;
                                popWarn.showPopupWindow(btnOk, "上传反面成功.");
                            }
                        } else {
                            // Any code other than 1 shows the failure message for the captured
                            // side.
                            if (isPositive)
                                popWarn.showPopupWindow(btnOk, "上传正面失败,请重新上传.");
                            else
                                popWarn.showPopupWindow(btnOk, "上传反面失败,请重新上传.");
                        }
                    }

                    @Override
                    public void onError(Response<MyResponse<String>> response) {
                        // The image field keeps its previous value.
                        LogUtil.e(TAG, "onError" + response.body());
                        popWarn.showPopupWindow(btnOk, isPositive ? "上传正面失败,请重新上传." : "上传反面失败,请重新上传.");
                    }
                });
    }


    /**
     * AndPermission calls this when the request tagged REQUEST_CODE_CAMERA is granted. It builds
     * the image popup with the saved state for its temp file and anchors it on the front card
     * view.
     */
    @PermissionYes(REQUEST_CODE_CAMERA)
    private void getCAMERAYes(@NonNull List<String> grantedPermissions) {
        popImageHead = new PopImageHead(this, this);
        popImageHead.createCameraTempFile(savedInstanceState);
        popImageHead.showPopupWindow(ivIdCardPositive);

    }

    /**
     * Only permanently denied permissions get the dialog, which sends the user to settings under
     * REQUEST_CODE_SETTING; an ordinary denial does nothing.
     */
    @PermissionNo(REQUEST_CODE_CAMERA)
    private void getCAMERANo(@NonNull List<String> deniedPermissions) {
        // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            // 用自定义的提示语。
            AndPermission.defaultSettingDialog(this, REQUEST_CODE_SETTING)
                    .setTitle("提示")
                    .setMessage("我们需要的一些必要权限被禁止，请授权给我们。")
                    .setPositiveButton("好的")
                    .setNegativeButton("就不", null)
                    .show();
        }
    }

    /**
     * 获取合伙人ID
     */
    private void getPIdByCId() {
        // Looks up the partner bound to this user by USER_ID. The answer sets partnerId, which
        // onClick checks before submitting.
        OkGo.<MyResponse<PartnerIdBean>>post("https://www.partner-service.example/app/getPIdByCId")
                .tag(this)
                .params("USER_ID", (String) SPUtils.get(mContext, "USER_ID", ""))
                .execute(new JsonCallBack<MyResponse<PartnerIdBean>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<PartnerIdBean>> response) {
                        LogUtil.d(TAG, "onSuccess: " + response.body());
                        // Any code other than 1 leaves partnerId at its current value.
                        if (response.body().code != 1) return;
                        partnerId = response.body().data.PARTNER_ID;
                        // A "0" reply shows the binding steps right away instead of waiting for a
                        // submit tap.
                        if ("0".equals(partnerId)) {
                            popWarn.showPopupWindow(btnOk, "您还没有绑定推荐人,请通过扫一扫推荐人二维码进行绑定\n 1.推荐人展示自己的邀请好友二维码\n 2.客户打开APP主页面扫一扫去扫合伙人的邀请好友二维码,提示邀请成功即可");
                            return;
                        }
                    }

                    @Override
                    public void onError(Response<MyResponse<PartnerIdBean>> response) {
                        LogUtil.d(TAG, "onError: " + response.body());
                    }
                });
    }


}
