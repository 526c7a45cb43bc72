/*
 * Wraps a native signature handle and the handle of its form field, forwarding signing,
 * verification, byte-range and certificate calls to native methods. Verification calls pass both
 * handles, while saving and inspection pass only the signature handle. The four certificate
 * getters just return fields of this object and make no native call. free releases the native
 * signature and zeroes the handle.
 */
package com.sydanor.pdf.core;

public final class SPSignature {
    /**
     * Every forwarding method passes this value as it stands, so after free they hand zero to
     * native code.
     */
    private long mNativeSig;
    private long mNativeField;
    private String mCommonName;
    private String mIssuerName;
    private String mBeforeTime;
    private String mAfterTime;

    public SPSignature(final long nativeField, final long nativeSig) {
        mNativeSig = nativeSig;
        mNativeField = nativeField;
    }
       
    public void free() {
    	if (mNativeSig != 0) {
    		nativeSigFree(mNativeSig);
    	}
        
    	// Zeroing here makes a repeated free skip the native release.
    	mNativeSig = 0;
    }
    
    public String getVerifiedCertCN() {
    	return mCommonName;
    }

    public String getVerifiedCertIssuer() {
    	return mIssuerName;
    }

    public String getVerifiedCertBeforeTime() {
    	return mBeforeTime;
    }

    public String getVerifiedCertAfterTime() {
    	return mAfterTime;
    }

    public String signDate() {
    	return nativeSignDate(mNativeSig);
    }

    public long setName(String signer) {
    	return nativeSigSetName(mNativeSig, signer);
    }

    /**
     * This String overload goes to the file-named native save, and the byte[] overload below goes
     * to the memory-named one. Both pass the password on unchanged.
     */
    public long signSave(String appearance, String cert, String pw) {
    	return nativeSigSaveByFile(mNativeSig, appearance, cert, pw);
    }

    public long signSave(String appearance, byte[] cert, String pw) {
        return nativeSigSaveByMem(mNativeSig, appearance, cert, pw);
    }

    /**
     * Unlike the save calls, verification sends the field handle as well as the signature handle.
     */
    public long signVerify(String cert) {
        return nativeSigVerify(mNativeField, mNativeSig, cert);
    }

    public long signVerifyPkcs1(String cert) {
        return nativeSigVerifyPkcs1(mNativeField, mNativeSig, cert);
    }

    public long signSM2Verify(String cert, String signID) {
        return nativeSigSM2Verify(mNativeField, mNativeSig, cert, signID);
    }

    public String getSubFilter() {
        return nativeSigGetSubFilter(mNativeSig);
    }

    public long signSavePKCS1(String appearance, byte[] pfxcert, String pfxpw) {
        return nativeSigSavePKCS1(mNativeSig, appearance, pfxcert, pfxpw);
    }

    public long signSaveSM2(String appearance, byte[] certHex, String signID) {
        return nativeSigSaveSM2(mNativeSig, appearance, certHex, signID);
    }

    /**
     * Returns whatever int array native code builds for this signature; its length and contents
     * are not checked here.
     */
    public int[] getByteRange() {
        return nativeSigGetByteRange(mNativeSig);
    }

    public long SetByteContent(byte[] content){
        return nativeSigSetByteContent(mNativeSig, content);
    }

    public byte[] getSM2Cert(){
        return nativeSigGetCertByte(mNativeSig);
    }

    public void  parseCertInfo(){
        nativeSigParseInfo(mNativeSig);
    }

    private native int[] nativeSigGetByteRange(long sig);
    private native long nativeSigSaveSM2(long sig, String appearance, byte[] cert, String pw);
    private native long nativeSigSavePKCS1(long sig, String appearance, byte[] cert, String pw);
    private native long nativeSigSetByteContent(long sig, byte[] content);
    private native byte[] nativeSigGetCertByte(long sig);
    private native void nativeSigParseInfo(long sig);

    public native long nativeSigFree(long sig);
    public native String nativeSignDate(long sig);
    public native long nativeSigSetName(long sig, String u);
    public native long nativeSigSaveByFile(long sig, String a, String b, String c);
    public native long nativeSigSaveByMem(long sig, String a, byte[] b, String c);
    public native long nativeSigVerify(long fieldHandle, long sigHandle, String cert);
    public native long nativeSigVerifyPkcs1(long fieldHandle, long sigHandle, String cert);
    public native long nativeSigSM2Verify(long fieldHandle, long sigHandle, String cert, String signID);
    public native String nativeSigGetSubFilter(long sig);
}
