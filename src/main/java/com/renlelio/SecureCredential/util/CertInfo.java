/*
 * Holds certificate details as plain strings and passes them between components as a Parcelable.
 * The fields cover version, serial, validity dates, algorithm, subject and issuer DNs, public key,
 * and the split issuer and owner name parts. No parsing or validation happens here: setters store
 * whatever they are given, and the class only copies the values into and out of a Parcel in one
 * fixed order.
 */
package com.renlelio.SecureCredential.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p/>
 * Title:CertInfo.java
 * <p/>
 * Description:  获取证书信息实体类
 * <p/>
 */
public class CertInfo implements Parcelable {

    private String version;
    private String certSN;
    /**
     * Validity dates are kept as text, so any date comparison has to parse them elsewhere.
     */
    private String notBefore;
    private String notAfter;
    /**
     * Kept separately from sign_alg; both are parceled and neither is derived from the other.
     */
    private String signatureAlg;
    private String subjectDN;
    private String issuerDN;
    /**
     * The public key in whatever text form the setter was given.
     */
    private String pubkey;
    private String issuerou;
    private String issuero;
    private String issuerl;
    private String issuers;
    private String issuerc;
    private String userou;
    private String usero;
    private String userl;
    private String users;
    private String userc;
    private String phone;
    private String usercn;
    private String sign_alg;
    /**
     * user and issuer come last in the parcel layout, after the split name parts.
     */
    private String user;
    private String issuer;


    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }



    public CertInfo() {
    }

    /**
     * Private, so instances are rebuilt from a Parcel only through CREATOR.
     */
    private CertInfo(Parcel parcel) {
        readFromParcel(parcel);
    }

    public void readFromParcel(Parcel parcel) {
        // Read order must match writeToParcel exactly. phone, usercn and sign_alg follow pubkey
        // here, not the declaration order, and a new field must go in the same position in both
        // methods.
        version = parcel.readString();
        certSN = parcel.readString();
        notBefore = parcel.readString();
        notAfter = parcel.readString();
        signatureAlg = parcel.readString();
        subjectDN = parcel.readString();
        issuerDN = parcel.readString();
        pubkey = parcel.readString();
        phone = parcel.readString();
        usercn = parcel.readString();
        sign_alg = parcel.readString();
        issuerou = parcel.readString();
        issuero = parcel.readString();
        issuerl = parcel.readString();
        issuers = parcel.readString();
        issuerc = parcel.readString();
        userou = parcel.readString();
        usero = parcel.readString();
        userl = parcel.readString();
        users = parcel.readString();
        userc = parcel.readString();
        user = parcel.readString();
        // Any field missing from the end of the parcel would shift every later read, so this must
        // stay the last read as long as issuer is the last write.
        issuer = parcel.readString();

    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Null fields are allowed; writeString records null and readString gives it back as null.
        parcel.writeString(version);
        parcel.writeString(certSN);
        parcel.writeString(notBefore);
        parcel.writeString(notAfter);
        parcel.writeString(signatureAlg);
        parcel.writeString(subjectDN);
        parcel.writeString(issuerDN);
        parcel.writeString(pubkey);
        parcel.writeString(phone);
        parcel.writeString(usercn);
        parcel.writeString(sign_alg);
        parcel.writeString(issuerou);
        parcel.writeString(issuero);
        parcel.writeString(issuerl);
        parcel.writeString(issuers);
        parcel.writeString(issuerc);
        parcel.writeString(userou);
        parcel.writeString(usero);
        parcel.writeString(userl);
        parcel.writeString(users);
        parcel.writeString(userc);
        parcel.writeString(user);
        parcel.writeString(issuer);

    }

    /**
     * Parcelable requires this so the framework can rebuild a CertInfo, or an array of them, from
     * a Parcel.
     */
    public static final Creator<CertInfo> CREATOR = new Creator<CertInfo>() {
        @Override
        public CertInfo createFromParcel(Parcel parcel) {
            return new CertInfo(parcel);
        }

        @Override
        public CertInfo[] newArray(int size) {
            return new CertInfo[size];
        }
    };

    /**
     * Getters return null for any field that was never set or that arrived as null in a parcel.
     */
    public String getPhone() {
        return phone;
    }

    public String getUsercn() {
        return usercn;
    }

    public String getSign_alg() {
        return sign_alg;
    }

    public String getIssuerou() {
        return issuerou;
    }

    public String getIssuero() {
        return issuero;
    }

    public String getIssuerl() {
        return issuerl;
    }

    public String getIssuers() {
        return issuers;
    }

    public String getIssuerc() {
        return issuerc;
    }

    public String getUserou() {
        return userou;
    }

    public String getUsero() {
        return usero;
    }

    public String getUserl() {
        return userl;
    }

    public String getUsers() {
        return users;
    }

    public String getUserc() {
        return userc;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Setters do not trim or check their input.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUsercn(String usercn) {
        this.usercn = usercn;
    }

    public void setSign_alg(String sign_alg) {
        this.sign_alg = sign_alg;
    }

    public void setIssuerou(String issuerou) {
        this.issuerou = issuerou;
    }

    public void setIssuero(String issuero) {
        this.issuero = issuero;
    }

    public void setIssuerl(String issuerl) {
        this.issuerl = issuerl;
    }

    public void setIssuers(String issuers) {
        this.issuers = issuers;
    }

    public void setIssuerc(String issuerc) {
        this.issuerc = issuerc;
    }

    public void setUserou(String userou) {
        this.userou = userou;
    }

    public void setUsero(String usero) {
        this.usero = usero;
    }

    public void setUserl(String userl) {
        this.userl = userl;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    public void setUserc(String userc) {
        this.userc = userc;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCertSN() {
        return certSN;
    }

    public void setCertSN(String certSN) {
        this.certSN = certSN;
    }

    public String getNotBefore() {
        return notBefore;
    }

    public void setNotBefore(String notBefore) {
        this.notBefore = notBefore;
    }

    public String getNotAfter() {
        return notAfter;
    }

    public void setNotAfter(String notAfter) {
        this.notAfter = notAfter;
    }

    public String getSignatureAlg() {
        return signatureAlg;
    }

    public void setSignatureAlg(String signatureAlg) {
        this.signatureAlg = signatureAlg;
    }

    public String getSubjectDN() {
        return subjectDN;
    }

    public void setSubjectDN(String subjectDN) {
        this.subjectDN = subjectDN;
    }

    public String getIssuerDN() {
        return issuerDN;
    }

    public void setIssuerDN(String issuerDN) {
        this.issuerDN = issuerDN;
    }

    public String getPubkey() {
        return pubkey;
    }

    public void setPubkey(String pubkey) {
        this.pubkey = pubkey;
    }

}
