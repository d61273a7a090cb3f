// Stand-in for the Baidu OCR SDK (OCRError): why a request failed.
package com.baidu.ocr.sdk.exception;

/**
 * OCR failure with its error code in the message.
 */
public class OCRError extends Exception {
    public OCRError(int errorCode, String message) {
        super("[" + errorCode + "] " + message);
    }
}
