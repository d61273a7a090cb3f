// Stand-in for the Baidu OCR SDK (IDCardParams): what an ID card recognition is asked for.
package com.baidu.ocr.sdk.model;

import java.io.File;

/**
 * Image, card side, direction detection and image quality of an ID card request; the OCR
 * stand-in reads none of them.
 */
public class IDCardParams {
    public static final String ID_CARD_SIDE_FRONT = "front";
    public static final String ID_CARD_SIDE_BACK = "back";

    public void setImageFile(File imageFile) {
    }

    public void setIdCardSide(String idCardSide) {
    }

    public void setDetectDirection(boolean detectDirection) {
    }

    public void setImageQuality(int imageQuality) {
    }
}
