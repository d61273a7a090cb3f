/*
 * Shows a QR code built from text passed in the launching intent and lets the user share the code
 * image to a WeChat chat or the WeChat timeline. initData reads the title, caption and content
 * from the extras. create then encodes the content into the bitmap field, which share later sends
 * along with a small JPEG thumbnail of the app icon. Share outcomes come back as WeiXin events
 * over EventBus; the activity registers in getLayoutId, unregisters in onDestroy, and reports
 * cancel, success or denial in a popup.
 */
package com.vellavex.meiboHealth.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.client.result.ParsedResultType;
import com.mylhyl.zxing.scanner.encode.QREncode;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.base.BaseActivity;
import com.vellavex.meiboHealth.base.TitleLayout;
import com.vellavex.meiboHealth.callback.OneTextCallBack;
import com.vellavex.meiboHealth.ui.PopShare;
import com.vellavex.meiboHealth.ui.PopWarn;
import com.vellavex.meiboHealth.utils.LogUtil;
import com.vellavex.meiboHealth.wxapi.WeiXin;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 显示二维码
 */
public class DeCodeActivity extends BaseActivity {

    @BindView(R.id.tl_title)
    TitleLayout tlTitle;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_share)
    Button btnShare;
    private PopWarn popWarn;
    private IWXAPI wxAPI;
    private Bitmap bitmap;
    /**
     * Upper bound in bytes, 32768, for the thumbnail data that getThumbData produces.
     */
    public static final int IMAGE_SIZE = 32768;

    /**
     * Registration sits inside this method, so it happens each time getLayoutId is called;
     * onDestroy undoes it.
     */
    @Override
    protected int getLayoutId() {
        //注册监听
        EventBus.getDefault().register(this);
        return R.layout.activity_decode;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The WeChat API object is created and registered with the app id here, before any share
        // can use it.
        wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxAPI.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void initData() {
        popWarn = new PopWarn(this);
        //接收数据进行显示
        Bundle bundle = getIntent().getExtras();
        // Each value falls back to an empty string when its key is missing. getExtras itself
        // returns null when the intent carries no extras, so the activity must be started with a
        // bundle.
        String title = bundle.getString("title", "");
        String content = bundle.getString("content", "");
        String decodeContent = bundle.getString("decode_content", "");

        tlTitle.setText(title);
        tvContent.setText(content);

        create(decodeContent);
    }

    /**
     * 生成二维码
     */
    private void create(String decodeContent) {
        //生成二维码
        QREncode.Builder builder = new QREncode.Builder(this)
                .setColor(getResources().getColor(R.color.black))
                .setMargin(0)
                .setParsedResultType(ParsedResultType.TEXT);
        //二维码内文字
        builder.setContents(decodeContent);
        // The bitmap is kept in a field because share sends this same image.
        bitmap = builder.build().encodeAsBitmap();
        ivCode.setImageBitmap(bitmap);
    }

    @OnClick(R.id.btn_share)
    public void onClick() {
        //弹出分享框
        PopShare popShare = new PopShare(this);
        popShare.showPopupWindow(btnShare, new OneTextCallBack() {
            @Override
            public void onOneTextCallBack(String text) {
                // The popup reports "0" for a chat and "1" for the timeline; any other text does
                // nothing.
                if ("0".equals(text)) {
                    //微信
                    share(false);
                } else if ("1".equals(text)) {
                    //微信朋友圈
                    share(true);
                }
            }
        });
    }

    /**
     * 分享
     *
     * @param circle 是否分享到朋友圈
     */
    public void share(boolean circle) {

        WXImageObject imageObject = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        // The thumbnail is the app icon, not the QR code, and getThumbData keeps it near
        // IMAGE_SIZE.
        msg.thumbData = getThumbData();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time gives each request a distinct transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // circle true selects the timeline scene; false selects a single chat.
        req.scene = circle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxAPI.sendReq(req);
    }

    /**
     * 获取小图的二进制数组
     *
     * @return 压缩后的缩略图数据
     */
    private byte[] getThumbData() {
        //设置大小 最大IMAGE_SIZE
        BitmapFactory.Options options = new BitmapFactory.Options();
        //设置采样率
        options.inSampleSize = 2;
        // inSampleSize 2 decodes the icon at half width and half height, a quarter of the pixels,
        // before any compression.
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon, options);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        // quality starts at 100, so the loop's first pass encodes at 100 again before stepping
        // down by 10. If the data is still too large after encoding at 20, quality reaches 10 and
        // the loop stops, returning that last result even when it is above IMAGE_SIZE.
        int quality = 100;
        //逐步降低质量直到不超过IMAGE_SIZE
        while (bos.toByteArray().length > IMAGE_SIZE) {
            if (quality == 10) {
                break;
            }
            // reset discards the previous attempt so that only the newest encoding stays in the
            // stream.
            bos.reset();
            icon.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            quality -= 10;
        }

        // The icon is decoded only for this method, so it is recycled once its bytes have been
        // taken.
        icon.recycle();
        byte[] thumbData = bos.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect; the catch exists only to handle the
            // declared exception.
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return thumbData;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除绑定
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onEventMainThread(WeiXin event) {
        LogUtil.d("wxshare", "收到eventbus请求 type:" + event.getType());
        // Only events of type 2 are handled; all other events are logged and then ignored.
        if (event.getType() == 2) {
            switch (event.getErrCode()) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    popWarn.showPopupWindow(btnShare, "分享取消了");
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    popWarn.showPopupWindow(btnShare, "分享成功");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    popWarn.showPopupWindow(btnShare, "分享被拒绝了");
                    break;
                // Any other error code shows no popup.
                default:
            }
        }
    }

}
