/*
 * Describes one certificate policy of the kind AppPolicy lists: an id, a sign type, a key length,
 * an algorithm policy, a PIN-use policy and a generation type. All values are stored as given,
 * without checks.
 */
package cn.org.bjca.signet.helper.bean;

public class CertPolicy {
    private String id;
    private String signType;
    /**
     * A primitive int, so an unset key length reads as 0 rather than null.
     */
    private int keyLength;
    private String algoPolicy;
    private String usePINPolicy;
    private String certGenType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public int getKeyLength() {
        return keyLength;
    }

    public void setKeyLength(int keyLength) {
        this.keyLength = keyLength;
    }

    public String getAlgoPolicy() {
        return algoPolicy;
    }

    public void setAlgoPolicy(String algoPolicy) {
        this.algoPolicy = algoPolicy;
    }

    public String getUsePINPolicy() {
        return usePINPolicy;
    }

    public void setUsePINPolicy(String usePINPolicy) {
        this.usePINPolicy = usePINPolicy;
    }

    public String getCertGenType() {
        return certGenType;
    }

    public void setCertGenType(String certGenType) {
        this.certGenType = certGenType;
    }
}
