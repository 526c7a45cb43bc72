/*
 * Adds document status, view URL, sign location and page image strings to the fields inherited
 * from ResultEntity. The accessors do no checks, so fields that are never set stay null.
 */
package cn.org.bjca.signet.sdk;

/**
 * Document information (job 1043): state, view address, sign location and page image.
 */
public class DocuInfoResult extends ResultEntity {
    private String docuStatus;
    private String viewUrl;
    private String location;
    private String image;

    public String getDocuStatus() {
        return docuStatus;
    }

    public void setDocuStatus(String docuStatus) {
        this.docuStatus = docuStatus;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
