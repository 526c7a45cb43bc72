/*
 * Carries the outcome of an SDK call between components as a Parcelable. It holds a result code,
 * the device, container, certificate, key, CSR and time strings, a list of string maps and one
 * string map. writeToParcel emits the fields in a fixed order and readFromParcel reads them back
 * in that same order, so the two methods must always be changed together.
 */
package com.renlelio.SecureCredential.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;

/**
 * <p/>
 * Title:ResultVo.java
 * <p/>
 * Description:  返回类
 * <p/>
 */
public class ResultVo implements Parcelable {
    private int resultCode;
    private String cipherDeviceId;
    private String containerId;
    private String signatureCert;
    private String encryptCert;
    private String serviceTime;
    private String csr;
    private String publicKey;
    private String soVersion;
    /**
     * Each element is one string map; after unparceling, the list comes back as an ArrayList.
     */
    private List<Map<String, String>> containerIdList;
    private Map<String, String> isLate;
    /**
     * A plain int that is 0 when never set; it is the last field in the parcel layout.
     */
    private int residueTime;

    public String getCsr() {
        return csr;
    }

    public void setCsr(String csr) {
        this.csr = csr;
    }

    public int getResidueTime() {
        return residueTime;
    }

    public void setResidueTime(int residueTime) {
        this.residueTime = residueTime;
    }

    public Map<String, String> getIsLate() {
        return isLate;
    }

    public void setIsLate(Map<String, String> isLate) {
        this.isLate = isLate;
    }

    public List<Map<String, String>> getContainerIdList() {
        return containerIdList;
    }

    public void setContainerIdList(List<Map<String, String>> containerIdList) {
        this.containerIdList = containerIdList;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public ResultVo() {
    }


    /**
     * Used by CREATOR; the public readFromParcel also lets an existing instance be refilled from a
     * Parcel.
     */
    private ResultVo(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel parcel) {

        resultCode = parcel.readInt();
        cipherDeviceId = parcel.readString();
        containerId = parcel.readString();
        signatureCert = parcel.readString();
        encryptCert = parcel.readString();
        serviceTime = parcel.readString();
        csr = parcel.readString();
        publicKey = parcel.readString();
        soVersion = parcel.readString();
        // The class loader lets Parcel rebuild the nested Map elements; a null list written by
        // writeList reads back as null.
        containerIdList = parcel.readArrayList(ResultVo.class.getClassLoader());
        isLate = parcel.readHashMap(ResultVo.class.getClassLoader());
        residueTime = parcel.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(resultCode);
        parcel.writeString(cipherDeviceId);
        parcel.writeString(containerId);
        parcel.writeString(signatureCert);
        parcel.writeString(encryptCert);
        parcel.writeString(serviceTime);
        parcel.writeString(csr);
        parcel.writeString(publicKey);
        parcel.writeString(soVersion);
        // writeList and writeMap store each element with a type tag, so only values Parcel can
        // write, such as Strings, may be placed in these collections.
        parcel.writeList(containerIdList);
        parcel.writeMap(isLate);
        parcel.writeInt(residueTime);
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getCipherDeviceId() {
        return cipherDeviceId;
    }

    public void setCipherDeviceId(String cipherDeviceId) {
        this.cipherDeviceId = cipherDeviceId;
    }

    public String getContainerId() {
        return containerId;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public String getSignatureCert() {
        return signatureCert;
    }

    public void setSignatureCert(String signatureCert) {
        this.signatureCert = signatureCert;
    }

    public String getEncryptCert() {
        return encryptCert;
    }

    public void setEncryptCert(String encryptCert) {
        this.encryptCert = encryptCert;
    }

    public String getSoVersion() {
        return soVersion;
    }

    public void setSoVersion(String soVersion) {
        this.soVersion = soVersion;
    }

    /**
     * Parcelable requires this so the framework can rebuild a ResultVo, or an array of them, from
     * a Parcel.
     */
    public static final Creator<ResultVo> CREATOR = new Creator<ResultVo>() {
        @Override
        public ResultVo createFromParcel(Parcel parcel) {
            return new ResultVo(parcel);
        }

        @Override
        public ResultVo[] newArray(int size) {
            return new ResultVo[size];
        }
    };


}
