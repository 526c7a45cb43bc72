/*
 * Plain bean for offline signing output. Unlike the other results it does not extend ResultEntity,
 * so it carries its own status and msg.
 */
package cn.org.bjca.signet.sdk;

/**
 * Result of an offline signature (job 1051).
 */
public class OfflineSignResultEntity {
    /**
     * No field is validated or given a default, so every field is null until its setter is called.
     */
    private String status;
    private String msg;
    private String hash;
    private String hashPolicy;
    private String signatrue;
    private String signCert;
    private String text;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getHashPolicy() {
        return hashPolicy;
    }

    public void setHashPolicy(String hashPolicy) {
        this.hashPolicy = hashPolicy;
    }

    public String getSignatrue() {
        return signatrue;
    }

    public void setSignatrue(String signatrue) {
        this.signatrue = signatrue;
    }

    public String getSignCert() {
        return signCert;
    }

    public void setSignCert(String signCert) {
        this.signCert = signCert;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
