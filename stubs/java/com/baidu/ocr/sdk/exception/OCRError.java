// Stand-in for the Baidu OCR SDK (OCRError): why a request failed; the OCR stand-in never fails.
package com.baidu.ocr.sdk.exception;

/**
 * OCR failure.
 */
public class OCRError extends Exception {
}
