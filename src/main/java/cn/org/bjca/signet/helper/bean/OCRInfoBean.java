/*
 * Extends ResultEntity, so it can be passed wherever that type is expected while carrying the four
 * OCR values besides. All four are strings and default to null.
 */
package cn.org.bjca.signet.helper.bean;

/**
 * OCR result of the ID card job (1015).
 */
public class OCRInfoBean extends cn.org.bjca.signet.sdk.ResultEntity {
    private String ocrName;
    private String ocrCardNumber;
    /**
     * Only held here; nothing in this class ties it to the other fields.
     */
    private String ocrRequestId;
    /**
     * Validity period as text, not parsed.
     */
    private String ocrPeriod;

    public String getOcrName() {
        return ocrName;
    }

    public void setOcrName(String ocrName) {
        this.ocrName = ocrName;
    }

    public String getOcrCardNumber() {
        return ocrCardNumber;
    }

    public void setOcrCardNumber(String ocrCardNumber) {
        this.ocrCardNumber = ocrCardNumber;
    }

    public String getOcrRequestId() {
        return ocrRequestId;
    }

    public void setOcrRequestId(String ocrRequestId) {
        this.ocrRequestId = ocrRequestId;
    }

    public String getOcrPeriod() {
        return ocrPeriod;
    }

    public void setOcrPeriod(String ocrPeriod) {
        this.ocrPeriod = ocrPeriod;
    }
}
