// Stand-in for the Baidu OCR SDK (IDCardResult): only so the app compiles; the stand-in never
// produces one because the OCR service cannot be had.
package com.baidu.ocr.sdk.model;

/**
 * Fields read from an ID card.
 */
public class IDCardResult {
    private String name;
    private String idNumber;

    public String getName() {
        return name;
    }

    public String getIdNumber() {
        return idNumber;
    }
}
