// Stand-in for the Baidu OCR SDK (IDCardResult): what the OCR stand-in read from an ID card.
package com.baidu.ocr.sdk.model;

/**
 * Fields read from an ID card.
 */
public class IDCardResult {
    private final String name;
    private final String idNumber;

    public IDCardResult(String name, String idNumber) {
        this.name = name;
        this.idNumber = idNumber;
    }

    public String getName() {
        return name;
    }

    public String getIdNumber() {
        return idNumber;
    }
}
