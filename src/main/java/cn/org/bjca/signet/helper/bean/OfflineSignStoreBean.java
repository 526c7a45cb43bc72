/*
 * Holds one offline signature record. It keeps the hash and algorithm policies, the signing
 * certificate, the digest of the original data, the signature value and the signing time, all as
 * plain fields.
 */
package cn.org.bjca.signet.helper.bean;

public class OfflineSignStoreBean {
    private String hashPolicy;
    private String algoPolicy;
    private String signCert;
    private String hash;//原文摘要hash值
    /**
     * The field and its accessors are spelled signatrue (getSignatrue, setSignatrue), and callers
     * must use that exact spelling.
     */
    private String signatrue;//签名值
    /**
     * A boxed Long that may be null. Unlike OfflineSignDataInfos, this bean carries hashPolicy and
     * signCert with each record.
     */
    private Long signDate;


    public String getHashPolicy() {
        return hashPolicy;
    }

    public void setHashPolicy(String hashPolicy) {
        this.hashPolicy = hashPolicy;
    }

    public String getAlgoPolicy() {
        return algoPolicy;
    }

    public void setAlgoPolicy(String algoPolicy) {
        this.algoPolicy = algoPolicy;
    }

    public String getSignCert() {
        return signCert;
    }

    public void setSignCert(String signCert) {
        this.signCert = signCert;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getSignatrue() {
        return signatrue;
    }

    public void setSignatrue(String signatrue) {
        this.signatrue = signatrue;
    }

    public Long getSignDate() {
        return signDate;
    }

    public void setSignDate(Long signDate) {
        this.signDate = signDate;
    }
}
