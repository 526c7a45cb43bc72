/*
 * Signs data offline with a locally stored key, checks the signature against the stored
 * certificate, and writes a JSON record of it to external storage. The background step builds a
 * key name from the algorithm, usage and user id, and loads the matching certificate. It then
 * hashes the text unless it is already a hash, signs through CertRequestUtil, and verifies with
 * SM2 or, for RSA, against a rebuilt PKCS#1 block before storing the record. Fields set in the
 * background step are read later by onPostExecute on the UI thread, which returns them to the
 * calling Activity and finishes it.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;

import cn.org.bjca.mssp.clientalg.util.ByteArrayUtil;
import cn.org.bjca.mssp.clientalg.util.CipherUtil;
import cn.org.bjca.mssp.clientalg.util.EncodeUtil;
import cn.org.bjca.mssp.clientalg.util.SEMSM2Util;
import cn.org.bjca.mssp.msspjce.jcajce.provider.asymmetric.util.SM2Util;
import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.SignetConstants;
import cn.org.bjca.signet.helper.bean.OfflineSignStoreBean;
import cn.org.bjca.signet.helper.utils.CertRequestUtil;
import cn.org.bjca.signet.helper.utils.JsonUtils;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.NoSuchProviderException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.interfaces.RSAPublicKey;
import java.util.Date;

public final class OfflineSignTask extends AsyncTask {

    private Context context;
    private ProgressDialog progressDialog;

    private String userId;
    private String algoPolicy;
    private String hashPolicy;
    private String signUsage;
    private String dataType;
    private String signText;
    private String signParam;

    /**
     * Outputs filled by signAndStore and read by onPostExecute; errorMsg is written only on
     * failure paths.
     */
    private String signCert;
    private String hash;
    private String signature;
    private String errorMsg;
    /**
     * Secure-pref name of the signing key; the certificate's pref name is derived from it by
     * swapping the prefix.
     */
    private String keyName;

	private OfflineSignTask() {
	}


	/**
	 * dataType equal to HASH (any case) means signText is already a Base64 digest and is used
	 * as-is, though signText is still what gets passed to signData.
	 */
	public OfflineSignTask(final Context context, final String userId, final String algoPolicy, final String hashPolicy, final String signUsage, final String dataType, final String signText, final String signParam) {
		this.context = context;
		this.userId = userId;
		this.algoPolicy = algoPolicy;
        this.signUsage = signUsage;
        this.dataType = dataType;
        this.signText = signText;
        this.hashPolicy = hashPolicy;
        this.signParam = signParam;
	}


	/**
	 * Returns true only when loading, hashing, signing, verification and the file write all
	 * succeed; each failure returns false at that step, so later steps never run.
	 */
	private Boolean signAndStore()  {
	    /**
         * 获取SignCert
         */
        StringBuilder keyBuilder = algoPolicy.equalsIgnoreCase("RSA") ? (signUsage.equalsIgnoreCase("AUTH") ? new StringBuilder("KEY_OFFLINE_LOGIN_RSA") : new StringBuilder("KEY_OFFLINE_SIGN_RSA")) : (signUsage.equalsIgnoreCase("AUTH") ? new StringBuilder("KEY_OFFLINE_LOGIN_SM2") : new StringBuilder("KEY_OFFLINE_SIGN_SM2"));

        // Example: algoPolicy RSA, signUsage AUTH and userId u1 give KEY_OFFLINE_LOGIN_RSAu1; any
        // algorithm other than RSA selects the SM2 names, and any usage other than AUTH selects
        // SIGN.
        keyName = keyBuilder.append(userId).toString();

        // The certificate is stored under the same name with KEY_OFFLINE replaced by CERT_OFFLINE,
        // e.g. CERT_OFFLINE_LOGIN_RSAu1.
        signCert = CertStore.getSecurePref(context, keyName.replace("KEY_OFFLINE", "CERT_OFFLINE"));

        Certificate certificate = null;
        try {

            // Parses the Base64 DER certificate with the MSSP provider; its public key is needed
            // both for SM3 hashing and for verifying the signature.
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X509", "MSSP");
            InputStream is = new ByteArrayInputStream(StringUtils.base64Decode(signCert));
            certificate = certificateFactory.generateCertificate(is);

        } catch (CertificateException e) {

            e.printStackTrace();
            errorMsg = e.getMessage();
            return false;

        } catch (NoSuchProviderException e) {

            e.printStackTrace();
            errorMsg = e.getMessage();
            return false;
        }

        if (dataType.equalsIgnoreCase("HASH")) {

            // A caller-supplied digest, already Base64, is kept untouched for verification and
            // storage.
            hash = signText;

        } else {

            try {

                byte[] hashBytes;
                if (hashPolicy.equalsIgnoreCase("SM3")) {

                    // SM3 hashing takes the certificate's public key point as input, so the digest
                    // depends on the signer's key as well as on the text.
                    hashBytes = SM2Util.SM3ForSignature(signText.getBytes("utf-8"), SEMSM2Util.getPoint(certificate.getPublicKey()));

                } else {

                    hashBytes = CipherUtil.hash(hashPolicy, signText.getBytes("utf-8"));
                }

                // hash is kept Base64-encoded, the same form as in the HASH input case, so the
                // code below decodes both cases the same way.
                hash = StringUtils.base64Encode(hashBytes);

            } catch (Exception e) {

                e.printStackTrace();
                errorMsg = e.getMessage();

                return false;
            }
        }

        try {

            // The key is addressed by keyName; the returned Base64 signature is checked below
            // before anything is stored.
            signature = CertRequestUtil.signData(context, signText, algoPolicy, hashPolicy, signParam, keyName);

            // keyName was built with SM2 or RSA in it, so one of these branches runs.
            if(keyName.contains("SM2")) {


                if (!SEMSM2Util.verify(certificate.getPublicKey(), StringUtils.base64Decode(signature), StringUtils.base64Decode(hash))) {
                    return false;
                }

            }
            else if(keyName.contains("RSA")) {

                RSAPublicKey rsaPublicKey = (RSAPublicKey) certificate.getPublicKey();


                // The public exponent is fixed at 65537 here, and only the modulus is taken from
                // the certificate.
                BigInteger E = BigInteger.valueOf(65537L);
                BigInteger N = rsaPublicKey.getModulus();

                // Raw RSA public operation recovers the padded block from the signature
                BigInteger sign = EncodeUtil.byteArray2BigInteger(StringUtils.base64Decode(signature));
                BigInteger s = sign.modPow(E, N);

                // nLen is the modulus length in bytes, rounded up: a 2048-bit modulus gives 256,
                // so the recovered block is 255 bytes, the same size pkcs1Pad builds, since both
                // leave out the leading zero byte.
                int nLen = (N.bitLength() + 7) / 8;
                byte[] decryptByte = EncodeUtil.bigInteger2ByteArray(s, nLen - 1);

                byte[] hashResultBytes = StringUtils.base64Decode(hash);

                // The expected block is the hash wrapped in a DigestInfo header and then padded; a
                // byte-for-byte match with the recovered block is the RSA verification.
                byte[] digestInfoData = toDigestInfo(hashPolicy, hashResultBytes);

                byte[] verifyByte = pkcs1Pad(digestInfoData, N.bitLength());

                if (!ByteArrayUtil.equalValue(decryptByte, verifyByte)) {

                    errorMsg = "verify error";

                    return false;
                }
            }

        } catch (Exception e) {

            // Any exception while signing or verifying clears signature, so no partial value is
            // returned.
            signature = "";
            e.printStackTrace();
            errorMsg = e.getMessage();

            return false;
        }

        // The record carries the algorithm, hash, signature, certificate and signing time in
        // milliseconds; the same millisecond value names the file.
        OfflineSignStoreBean offlineSignStoreBean = new OfflineSignStoreBean();
        offlineSignStoreBean.setAlgoPolicy(algoPolicy);
        offlineSignStoreBean.setHash(hash);
        offlineSignStoreBean.setHashPolicy(hashPolicy);
        offlineSignStoreBean.setSignatrue(signature);
        offlineSignStoreBean.setSignCert(signCert);
        Date date = new Date();
        long nSignDate = date.getTime();
        offlineSignStoreBean.setSignDate(nSignDate);

        String appId  = CertStore.getSecurePref(context, "KEY_APP_ID");

        String value = JsonUtils.toJson(offlineSignStoreBean);

        File cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + SignetConstants.OFFLINE_CACHE_DIR);
        // The path is cache dir / appId / first nine characters of userId / signing time .txt;
        // substring needs a userId of at least nine characters, and createNewFile needs the parent
        // directories to exist already.
        File fileDirs = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + SignetConstants.OFFLINE_CACHE_DIR + "/" + appId + "/" + userId.substring(0, 9) + "/" + nSignDate + ".txt");
        try {

            // The canonical-path check keeps appId or userId segments such as .. from placing the
            // file outside the cache directory.
            if (!isInsideDir(cacheDir, fileDirs)) {
                errorMsg = "invalid file path";
                return false;
            }

            fileDirs.createNewFile();
            // A failure while opening or writing raises IOException, which is caught below and
            // reported through errorMsg.
            FileOutputStream out=new FileOutputStream(fileDirs);
            out.write(value.getBytes("utf-8"));
            out.close();

        } catch (IOException e) {

            e.printStackTrace();
            errorMsg = e.getMessage();

            return false;
        }

		return true;
	}


	@Override
	protected final Object doInBackground(Object... params) {

	    return signAndStore();
	}

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog = PopupUtils.showProgressDialog(context, "请稍候...");
    }

    @Override
    protected final void onPostExecute(Object result) {
	    // result is the Boolean from signAndStore, delivered on the UI thread after
	    // doInBackground.
	    Boolean verifyResult = (Boolean) result;
        PopupUtils.dismissProgressDialog(progressDialog);
        Intent data;
        String errMsg;

        // Success returns the certificate, hash policy, Base64 hash, signature and original text
        // with resultCode 0000; failure returns only E0001 and the stored error message.
        if (verifyResult) {
            data = new Intent();
            data.putExtra("OFFLINE_USER_CERT", signCert);
            data.putExtra("OFFLINE_HASH_POLICY", hashPolicy);
            data.putExtra("OFFLINE_HASH_DATA", hash);
            data.putExtra("OFFLINE_SIGNATURE", signature);
            data.putExtra("OFFLINE_TEXT", signText);

            data.putExtra("resultCode", "0000");
            errMsg = "操作成功";
        } else {
            data = new Intent();
            data.putExtra("resultCode", "E0001");
            errMsg = errorMsg;
        }

        data.putExtra("errMsg", errMsg);
        // context must be an Activity; the result is set with code 1051 and the activity is
        // finished right away.
        data.putExtra("requestCode", 1051);

        ((Activity) context).setResult(1051, data);
        ((Activity) context).finish();

        super.onPostExecute(result);
	}

    /**
     * A trailing separator is appended before the prefix test so that base /a/cache does not match
     * /a/cache2/x.txt; both paths are canonicalized first, so .. segments are resolved before
     * comparing.
     */
    private static boolean isInsideDir(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    // Prefixes a bare SHA-1/SHA-256 hash with its DER DigestInfo header
    private static byte[] toDigestInfo(String hashAlg, byte[] hashData){
        byte[] prefixData;
        byte[] digestInfo;
        byte[] hashVaule;

        // SHA-1 accepts a 20-byte digest to prefix, or a 35-byte value that is returned unchanged
        // as already carrying the header; SHA-256 likewise takes 32 or 51 bytes. Any other length
        // or algorithm throws, and signAndStore catches that and reports it.
        if ( hashAlg.equalsIgnoreCase("sha1")){
            if ( (hashData.length==20) ){
                prefixData= EncodeUtil.bigInteger2ByteArray(new BigInteger("3021300906052b0e03021a05000414", 16));
                hashVaule=hashData;
            } else if ( (hashData.length==35) ){
                return hashData;
            } else {
                throw  new RuntimeException("hash length error,length="+hashData.length );
            }
        }  else if ( hashAlg.equalsIgnoreCase("sha256")){
            if ( (hashData.length==32) ){
                prefixData=EncodeUtil.bigInteger2ByteArray(new BigInteger("3031300d060960864801650304020105000420", 16));
                hashVaule=hashData;
            } else if ( (hashData.length==51) ){
                return hashData;
            } else {
                throw  new RuntimeException("hash length error,length="+hashData.length );
            }
        } else {
            throw  new RuntimeException("hash alg not support");
        }
        digestInfo=new byte[prefixData.length+hashVaule.length];
        System.arraycopy(prefixData,0,digestInfo,0,prefixData.length);
        System.arraycopy(hashVaule,0,digestInfo,prefixData.length,hashVaule.length);
        return digestInfo;
    }

    // PKCS#1 v1.5 block type 1 padding (without the leading zero byte)
    private static byte[] pkcs1Pad(byte[] bytes,int modulus ){
        // modulus is a bit length; keySize rounds it up to bytes, and the block built here is one
        // byte shorter than that.
        int keySize=(modulus+7)/8;
        int dataLen= bytes.length;
        // Rejects data that fills or exceeds the block, since the type byte and the zero separator
        // need room.
        if ( dataLen>=keySize-1){
            throw  new RuntimeException("input data to padding too long,keysize="+(keySize-1)+" , datalen="+dataLen);
        }
        byte[] resultByte=new byte[keySize-1];
        resultByte[0]=0x1;

        // Worked example: a 2048-bit modulus and a 51-byte SHA-256 DigestInfo give a 255-byte
        // block in which byte 0 is 0x01, bytes 1 to 202 are 0xFF, byte 203 is 0x00 and the data
        // fills bytes 204 to 254.
        for (int i=1;i!=resultByte.length-dataLen-1;i++)
        {
            resultByte[i]=(byte)0xff;
        }
        resultByte[resultByte.length-dataLen-1]=0x00;
        System.arraycopy(bytes,0,resultByte,resultByte.length-dataLen,dataLen);
        return resultByte;
    }
}
