// Stand-in for the Baidu OCR SDK (ui.camera.CameraActivity): the camera is a device, so the
// "photo" is the image file named by the system property "ocr.camera.image".
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the ocr.camera.image file to the KEY_OUTPUT_FILE_PATH extra and finishes with RESULT_OK
 * and the caller's extras; with no property or a failed copy it finishes with RESULT_CANCELED.
 */
public class CameraActivity extends Activity {
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String CONTENT_TYPE_ID_CARD_FRONT = "IDCardFront";
    public static final String CONTENT_TYPE_ID_CARD_BACK = "IDCardBack";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An activity that sets no result finishes with RESULT_CANCELED.
        String image = System.getProperty("ocr.camera.image");
        String output = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        if (image != null && output != null) {
            try (InputStream in = new FileInputStream(image);
                 OutputStream out = new FileOutputStream(output)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                setResult(RESULT_OK, new Intent().putExtras(getIntent()));
            } catch (IOException e) {
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }
}
