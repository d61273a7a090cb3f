package com.vellavex.meiboHealth.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.base.BaseActivity;
import com.vellavex.meiboHealth.ui.ClipViewLayout;
import com.vellavex.meiboHealth.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crop screen started by PopImageHead.gotoClipActivity with the image Uri as data and EXTRA_TYPE.
 * 确定 saves the cropped square as a JPEG in the cache and returns RESULT_OK with that file's Uri
 * as data; 取消 (or back) returns RESULT_CANCELED.
 */
public class ClipImageActivity extends BaseActivity {
    /** int extra: 1 shows a round window, anything else a square one. */
    public static final String EXTRA_TYPE = "type";
    @BindView(R.id.clip_view_layout)
    ClipViewLayout clipViewLayout;
    @BindView(R.id.btn_clip_cancel)
    Button btnClipCancel;
    @BindView(R.id.btn_clip_ok)
    Button btnClipOk;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_clip_image;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        clipViewLayout.setClipType(getIntent().getIntExtra(EXTRA_TYPE, 1));
        clipViewLayout.setImageSrc(getIntent().getData());
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.btn_clip_cancel, R.id.btn_clip_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_clip_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_clip_ok:
                saveClip();
                break;
        }
    }

    /**
     * Each crop overwrites the same cache file; the caller reads it at once.
     */
    private void saveClip() {
        Bitmap bitmap = clipViewLayout.clip();
        if (bitmap == null) {
            ToastUtils.showToast("图片读取失败");
            return;
        }
        File file = new File(getCacheDir(), "clip_image.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            ToastUtils.showToast("图片保存失败");
            return;
        }
        Intent data = new Intent();
        data.setData(Uri.fromFile(file));
        // Naming this package marks the result as staying in the app, so the file:// Uri is
        // allowed on Android 7+.
        data.setPackage(getPackageName());
        setResult(RESULT_OK, data);
        finish();
    }
}
