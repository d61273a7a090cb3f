// Stand-in for the Baidu OCR SDK (OCR): the OCR service cannot be had, so the card's name and ID
// number are named by the system properties "ocr.name" and "ocr.idNumber".
package com.baidu.ocr.sdk;

import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

/**
 * OCR entry point. recognizeIDCard posts onResult to the main thread with the name and ID number
 * of ocr.name and ocr.idNumber, empty strings when they are not set.
 */
public class OCR {
    private static final OCR INSTANCE = new OCR();

    public static OCR getInstance() {
        return INSTANCE;
    }

    public void recognizeIDCard(IDCardParams params, final OnResultListener<IDCardResult> listener) {
        final IDCardResult result = new IDCardResult(System.getProperty("ocr.name", ""),
                System.getProperty("ocr.idNumber", ""));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }
}
