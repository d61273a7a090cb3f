package com.vellavex.meiboHealth.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.activity.ClipImageActivity;

import java.io.File;

/**
 * Bottom-sheet popup to get a picture: 拍照 starts the camera writing to a temp file (request
 * 100), 从相册选择 opens the gallery (request 101). The activity's onActivityResult then calls
 * gotoClipActivity, which opens the crop screen (request 102); its result carries the cropped
 * image's file Uri as data.
 */
public class PopImageHead {
    private static final int REQUEST_CODE_CAMERA = 100;
    private static final int REQUEST_CODE_PHOTO = 101;
    private static final int REQUEST_CODE_CAMERA_CUT = 102;
    @BindView(R.id.pop_layout)
    RelativeLayout popLayout;
    @BindView(R.id.tv_head_camera)
    TextView tvHeadCamera;
    @BindView(R.id.tv_head_gallery)
    TextView tvHeadGallery;
    @BindView(R.id.tv_head_cancel)
    TextView tvHeadCancel;
    private PopupWindow popWindow;
    private LayoutInflater layoutInflater;
    /** Receives the activity results. */
    private Activity activity;
    private Context context;
    /** Where the camera writes its photo. */
    private File tempFile;

    public PopImageHead(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Sets the camera's temp file. Its path is fixed (cache/camera/head_camera.jpg), so an
     * activity re-created while the camera ran finds the photo again without saved state.
     */
    public void createCameraTempFile(Bundle savedInstanceState) {
        File dir = new File(context.getCacheDir(), "camera");
        dir.mkdirs();
        tempFile = new File(dir, "head_camera.jpg");
    }

    public void showPopupWindow(View parent) {
        if (popWindow == null) {
            View view = layoutInflater.inflate(R.layout.pop_image_head, null);
            popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            ButterKnife.bind(this, view);
        }
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @OnClick({R.id.pop_layout, R.id.tv_head_camera, R.id.tv_head_gallery, R.id.tv_head_cancel})
    public void onClick(View view) {
        popWindow.dismiss();
        switch (view.getId()) {
            case R.id.tv_head_camera:
                gotoCamera();
                break;
            case R.id.tv_head_gallery:
                gotoPhoto();
                break;
        }
    }

    /**
     * The camera app gets write access to the temp file through the app's FileProvider.
     */
    private void gotoCamera() {
        Uri output = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", tempFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    private void gotoPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_CODE_PHOTO);
    }

    /**
     * Crops the camera's photo. type 1 shows a round window.
     */
    public void gotoClipActivity(int type) {
        gotoClipActivity(Uri.fromFile(tempFile), type);
    }

    /**
     * Crops the image at uri (file:// or content://). type 1 shows a round window.
     */
    public void gotoClipActivity(Uri uri, int type) {
        if (uri == null) return;
        Intent intent = new Intent(activity, ClipImageActivity.class);
        intent.putExtra(ClipImageActivity.EXTRA_TYPE, type);
        intent.setData(uri);
        activity.startActivityForResult(intent, REQUEST_CODE_CAMERA_CUT);
    }
}
