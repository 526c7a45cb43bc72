/*
 * Describes one offline signature result: the algorithm policy, the hash of the original data, a
 * job id, a signing time and the signature value. OfflineSignUploadBean holds a list of these.
 */
package cn.org.bjca.signet.helper.bean;

public class OfflineSignDataInfos {
    private String algoPolicy;
    private String hash;//原文hash值
    private String signDataJobID;
    /**
     * A boxed Long, so it stays null until set; unboxing it to long before then throws
     * NullPointerException.
     */
    private Long signDate;
    private String signature;


    public String getAlgoPolicy() {
        return algoPolicy;
    }

    public void setAlgoPolicy(String algoPolicy) {
        this.algoPolicy = algoPolicy;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getSignDataJobID() {
        return signDataJobID;
    }

    public void setSignDataJobID(String signDataJobID) {
        this.signDataJobID = signDataJobID;
    }

    public Long getSignDate() {
        return signDate;
    }

    public void setSignDate(Long signDate) {
        this.signDate = signDate;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
