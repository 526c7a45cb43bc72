/*
 * Verifies digital signatures in two forms: a raw signature over Base64 data checked against a
 * Base64 certificate, and a Base64 PKCS#7/CMS signed message that carries its own certificates.
 * Both paths read the certificate's signature-algorithm OID through getAlgName. When it equals one
 * fixed OID, they pass the public key bytes, a fixed ID and the signed bytes to SM2Utils.
 * Otherwise the raw path goes through ReadCert and SignerUtilForRSA, and the CMS path uses Bouncy
 * Castle's signer verification. Errors are printed and reported as false rather than thrown.
 */
package com.briralia.cert.util;

import com.briralia.guomi.spi.SM2Utils;
import com.briralia.guomi.spi.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.CMSAttributes;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.SignerInformationStore;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.util.Store;
import org.bouncycastle.util.encoders.Base64;

/**
 * Only static methods and no fields, so calls share no state.
 */
public class VerifySignUtil {

    /**
     * Demo entry that runs both checks on embedded sample inputs and prints the two boolean
     * results.
     */
    public static void main(String[] args) {
        String data_signature = "MIIDDgYKKoEcz1UGAQQCAqCCAv4wggL6AgEBMQ4wDAYIKoEcz1UBgxEFADA+BgoqgRzPVQYBBAIBoDAELmUzZDM1NTAyZjM0ZTRiNjM5ODkxMGY2OTc4ODcxN2RjLDE1MDMzODkwNzUzODKgggILMIICBzCCAaygAwIBAgIDAr7wMAwGCCqBHM9VAYN1BQAwITELMAkGA1UEBhMCQ04xEjAQBgNVBAMMCXRlc3RzbTJjYTAeFw0xNzA4MjIwNzU4MDFaFw0xODA4MjIwNzU4MDFaMIGXMQswCQYDVQQGEwJDTjESMBAGA1UECAwJ5rKz5Y2X55yBMRIwEAYDVQQHDAnpgpPlt57luIIxEjAQBgNVBAoMCei6q+S7veivgTESMBAGA1UECwwJ5YaA5p+z5YayMRswGQYDVQQDDBI0MTIzODExOTkyMDgyMDM1MTMxGzAZBgNVBAkMEjQxMjM4MTE5OTIwODIwMzUxMzBZMBMGByqGSM49AgEGCCqBHM9VAYItA0IABHufJ5WXRupGLyEqCcbPb7VGAhqeK3Rs6ZXeiP3tZaTTPbCVL9l2+VKPwBYHfuShZu9PG+Ihwc2YJc2ezB4e2iWjWjBYMB8GA1UdIwQYMBaAFAsYZQDCKapYHsuJOWuECQSfwkHlMAsGA1UdDwQEAwIGwDAdBgNVHQ4EFgQUeXNOgd8TcpVfpv1Tg8VkEZUaPtQwCQYDVR0TBAIwADAMBggqgRzPVQGDdQUAA0cAMEQCIArj7yMc5HtdZdpj2xKo1zeEYVy2Mk/XP6sf8TKtGN3xAiAymDHrIK2/g4lWNpmOssy4K53j90g4qY6KZPVdLdk6rTGBlTCBkgIBATAoMCExCzAJBgNVBAYTAkNOMRIwEAYDVQQDDAl0ZXN0c20yY2ECAwK+8DAMBggqgRzPVQGDEQUAMA0GCSqBHM9VAYItAQUABEYwRAIgNvcSpiK4BGwlF0Rt/NoaE6q12+Sb+G/CUgCkKiHY7FkCID70saFDpC/QxAAMXw8skjg2e7HE/JpLCDcrI8SchIh2";
        System.out.println("p7验证"+verifyP7Sign(data_signature));
        // The plain text is Base64-encoded first because verifySign decodes every argument from
        // Base64.
        System.out.println("p1验证"+verifySign(Base64.toBase64String("e3d35502f34e4b6398910f69788717dc,1503388880885".getBytes()),"MEUCIFDypTKHgF4VIaWtK2OXP2ll28YD/CFst3o4KCja5wYHAiEAxFT2RRErsjmJbIMynDah67IuaIpBcWd7z1qoURscFTs=",
                "MIICCDCCAaygAwIBAgIDAr7xMAwGCCqBHM9VAYN1BQAwITELMAkGA1UEBhMCQ04xEjAQBgNVBAMMCXRlc3RzbTJjYTAeFw0xNzA4MjIwNzU4MDFaFw0xODA4MjIwNzU4MDFaMIGXMQswCQYDVQQGEwJDTjESMBAGA1UECAwJ5rKz5Y2X55yBMRIwEAYDVQQHDAnpgpPlt57luIIxEjAQBgNVBAoMCei6q+S7veivgTESMBAGA1UECwwJ5YaA5p+z5YayMRswGQYDVQQDDBI0MTIzODExOTkyMDgyMDM1MTMxGzAZBgNVBAkMEjQxMjM4MTE5OTIwODIwMzUxMzBZMBMGByqGSM49AgEGCCqBHM9VAYItA0IABMJ/b9DsNStWVKb8KOCxdcxkmnEO1ti6GnyoK6ZxEmkWnMYul6pivxqsTL9dNMCIjTNvWYTKJ1hgU8tPIOJSJ3GjWjBYMB8GA1UdIwQYMBaAFAsYZQDCKapYHsuJOWuECQSfwkHlMAsGA1UdDwQEAwIDODAJBgNVHRMEAjAAMB0GA1UdDgQWBBR5c06B3xNylV+m/VODxWQRlRo+1DAMBggqgRzPVQGDdQUAA0gAMEUCIQDaJ9H0KIBp0jkJDb5zy+XvVRvi95bZLW45jWv19t8ikAIgfOhfwsZP9+0uRIXvQMi7AOKeAJNlkTzmUUGTLk4Tm+o="));
    }
    
    /**
     * Takes all three arguments as Base64 and decodes data to the exact bytes that were signed; no
     * hashing happens here. If getAlgName returns null, algID.equals throws NullPointerException,
     * which the final catch turns into false.
     */
    public static boolean verifySign(String data,String data_signature,String data_cert) {
        try {
            byte[] oriData = Base64.decode(data);
            byte[] signData = Base64.decode(data_signature);
            X509CertificateHolder holder=new X509CertificateHolder(Base64.decode(data_cert));
            //获取算法ID
            String algID=getAlgName(holder);
            // Only an exact string match on this OID selects the SM2Utils path; any other value,
            // including a differently formatted OID, falls to the generic branch.
            if (algID.equals("1.2.156.10197.1.501")){
                // getPublicKeyData().getBytes() yields the raw contents of the key bit string,
                // without the algorithm identifier that wraps it in the certificate.
                byte[] signPublicKey=holder.getSubjectPublicKeyInfo().getPublicKeyData().getBytes();
                // The fixed 16-byte ID must be the same one used when signing, or the check fails.
                return SM2Utils.verifySign("1234567812345678".getBytes(),signPublicKey , oriData, signData);
            } else {
                
                // The certificate is decoded a second time as a JCA X509Certificate; a null result
                // counts as a failed verification.
                X509Certificate cer = ReadCert.readCert(Base64.decode(data_cert));
                if(cer==null){
                    return false;
                }
                return SignerUtilForRSA.verify(oriData, signData, cer);
            }
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (SignatureException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Reached only after one of the catches above, so any parsing or crypto error yields
        // false.
        return false;
    }

    /**
     * @Title: verifyP7Sign
     * @Description:验证P7签名
     * @param pkcs7
     * @return boolean
     */
    public static boolean verifyP7Sign(String pkcs7) {

        try {
            // 原文和签名数据
            CMSSignedData signedData = new CMSSignedData(Base64.decode(pkcs7));

            // Certificates are looked up only in the store embedded in the message, matched by
            // each signer's identifier.
            Store certs = signedData.getCertificates();

            SignerInformationStore signers = signedData.getSignerInfos();
            Collection signerInfos = signers.getSigners();
            Iterator it = signerInfos.iterator();

            // Starts false so that a message with no signers returns false.
            boolean flag=false;

            // Every signer must pass; the first failing signer ends the method with false.
            while (it.hasNext()) {
                // 获取证书
                SignerInformation signer = (SignerInformation) it.next();
                Collection certCollection = certs.getMatches(signer.getSID());

                Iterator certIt = certCollection.iterator();
                // A signer with no matching embedded certificate fails the whole message.
                if (!certIt.hasNext()) {
                    return false;
                }
                // Only the first matching certificate is used, even if the store holds several.
                X509CertificateHolder certHolder = (X509CertificateHolder) certIt.next();
                // Debug output to standard output, here and below, including the signature,
                // content and key bytes.
                System.out.println(certHolder.getSubjectPublicKeyInfo().getAlgorithm().getAlgorithm()+",Alg="+getAlgName(certHolder));
                if (getAlgName(certHolder).equals("1.2.156.10197.1.501")){
                    System.out.println("自定义验证");
                    byte[] signature=signer.getSignature();

                    System.out.println("--------"+Util.byteToHex(signature));

                    ByteArrayOutputStream out=new ByteArrayOutputStream();
                    // getSignedContent returns null when the content is detached, so write then
                    // throws NullPointerException and the outer catch returns false.
                    signedData.getSignedContent().write(out);
                    byte[] content=out.toByteArray();
                    System.out.println("--------"+Util.byteToHex(content)+","+new String(content));
                    signer.getDigestAlgParams();


                    byte[] signPublicKey=certHolder.getSubjectPublicKeyInfo().getPublicKeyData().getBytes();
                    System.out.println("--------"+Util.byteToHex(signPublicKey));

                    // 带签名属性时签的是DER编码的签名属性，其messageDigest须等于原文摘要
                    if (signer.getSignedAttributes()!=null){
                        // The first value of the messageDigest attribute is read as an octet
                        // string and compared with the content digest, computed with the signer's
                        // digest OID through a Bouncy Castle provider.
                        Attribute md=signer.getSignedAttributes().get(CMSAttributes.messageDigest);
                        if (md==null||!Arrays.equals(ASN1OctetString.getInstance(md.getAttrValues().getObjectAt(0)).getOctets(),
                                MessageDigest.getInstance(signer.getDigestAlgOID(),new BouncyCastleProvider()).digest(content))){
                            return false;
                        }
                        // After the digest check, the bytes to verify become the DER-encoded
                        // signed attributes instead of the content.
                        content=signer.getEncodedSignedAttributes();
                    }
                    // flag is overwritten for each signer, so it reflects only the signer just
                    // checked.
                    flag=SM2Utils.verifySign("1234567812345678".getBytes(),signPublicKey , content, signature);
                }else{

                    // 验证签名
                    try {
                        // Bouncy Castle checks the content digest, any signed attributes and the
                        // signature against certHolder's key; the caught exceptions below are
                        // printed and leave flag as it was.
                        flag = signer.verify(new JcaSimpleSignerInfoVerifierBuilder()
                                .setProvider(new BouncyCastleProvider()).build(certHolder));
                    } catch (OperatorCreationException e) {
                        e.printStackTrace();
                    } catch (CertificateException e) {
                        e.printStackTrace();
                    } catch (CMSException e) {
                        System.out.println("抓到异常");
                        e.printStackTrace();
                    }
                }
                if (!flag) {
                    return false;
                }



            }
            // If the loop ran, every signer passed, so this is true; with no signers it is still
            // false.
            return flag;
        } catch (Exception e) {
            // Covers malformed Base64 or CMS data and the null cases above, all reported as false.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Re-parses the holder's encoding with a Bouncy Castle CertificateFactory to read
     * getSigAlgOID, the dotted OID of the algorithm the issuer used to sign this certificate, not
     * the subject key's algorithm. Returns null if parsing fails.
     */
    public static String getAlgName(X509CertificateHolder certHolder){
        try {
            InputStream in= new ByteArrayInputStream(certHolder.getEncoded());
            CertificateFactory certFac= CertificateFactory.getInstance("X.509",new BouncyCastleProvider());
            X509Certificate x509Cert=(X509Certificate) certFac.generateCertificate(in);
            in.close();
            return x509Cert.getSigAlgOID();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 生成随机数
     *
     * @param len 长度
     * @return
     */
    public static String getRandom(int len) {
        // 定义一个字符串（小写字母+数字+大写字母）
        String str = "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        // 由Random生成随机数
        Random random = new Random();
        // Runs len times, each picking one of the 62 characters uniformly. Zero or a negative len
        // gives an empty string; for example, len 4 gives a 4-character string.
        StringBuffer sb = new StringBuffer();
        // 长度为几就循环几次
        for (int i = 0; i < len; ++i) {
            // 产生0-61的数字
            int number = random.nextInt(str.length());
            // 将产生的数字通过length次承载到sb中
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }
    
}
