/*
 * Loads X.509 certificates from PKCS12 or JKS keystores, from a Base64 PKCS12 blob, or from single
 * certificate files, and pulls one field at a time out of a Base64-encoded certificate. The
 * keystore readers walk aliases in enumeration order and keep the first entry whose leaf
 * certificate has the digital-signature key usage bit and is currently within its validity period,
 * with matchUsage doing the bit test. readCert returns that entry's certificate and readCertList
 * returns its whole chain. getCertInfo does not use the keystore path: it parses once, splits
 * issuer and subject names into attribute maps, then picks one value by a numeric selector.
 */
package com.briralia.cert.util;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.x500.X500Principal;

import lombok.SneakyThrows;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;

@SuppressWarnings("restriction")
public class ReadCert {
	
	@SneakyThrows
	public static void main(String[] args) {
		// The second argument is Base64 PKCS12 content, so readCert takes the in-memory branch
		// instead of opening a file; the chosen certificate is then written out as Base64 of its
		// DER encoding.
		X509Certificate cert =  ReadCert.readCert("<keystore-password>", "MIIGzAIBAzCCBoYGCSqGSIb3DQEHAaCCBncEggZzMIIGbzCCArwGCSqGSIb3DQEHAaCCAq0EggKpMIICpTCCAqEGCyqGSIb3DQEMCgECoIICQjCCAj4wMZNDCcIWosfPCJfHTjRjMILLZisa59b2AJyNiFB0sSHwP5P5SRHTHVTZoaMD76800r3mmpDf/3GnPbr/1Yf8aQTroDLfyRxf02pMopbdKukcGNVTEqzWO7JPqrfnE9kVp1u4LU2E4jk0qdzyenu2v7IIA4qGa+d6PG5I0zGi1j5bjVZ/fx+MRM4nmdlhz4i7Su9b2hrKaZDJrhg/heCeqUZI6d4A7j4bbLcLRRJHWPu04QI4B1386jGd3z5fX8xPJVRQ0saq1kuz+PS2jktu9ZyFN/3K21bSONZdj+0qd/fbwYb9jHAMbdNbt65nhSZF30L8+f44K9Du+ppinwbDx7iuZiCP4RdjTxk8dI7JbtmjRMLjPnSU5VOC8tONc/VEj10OegirpRi5ECsnmUileJEn3FJ8CKSPXsVLEW5DtEnh6+tKoCv+svxed/fznqYjk1xdQDSbzydjysYzajD5kfcmg5O8MZJwX/+5j9YHs2FUgA0EwotXbr7EWDWNHcSLW0HFgkvDNtcPbeJM4pv0kFUDuxAz1glQaiQpviv650EE0EhCD0bTbTDp2VYf1eTeOVn/9oyYONIdRZLJJS0d6+Na29Xxr6Eo06Uho2cIWPPPWtENDy+gY//lTKhHHxw++V1UE2o77GDHC+Ks1q3EMDl7j0yOq8LueO494S7FsEOXIp7UE2EQ1BSPKI0uf/gCU4uI1Aad5G9hG6zVXLhoDDHROT4lbXuGH45DlikfNJwoGkqiLq+Psfkkjju/ZSvoKbYZImHIrviRYSkMGLefXYOwQMqHpwDiZBHVamGzVHAOyOPpFT3PJvUfCobpctcF8f1AITWvGFFQUTusZYVaFQr3TYr6GDIkEOoqUWYOjjTHYkTRgsjSVWpPvLPIfHNVL2cZZGGvojATFvartrsE7w5OWmXjYLPEUsUKveqVCFbGJtMjJSQw/Amh49UltJbbB8Af5wiQVOeq/eQOBYOFxkRFGSyxxcDtj8ekgT3sh7ddNiD557UQsrFEA+//rKGA4UgSuUeiNA/BDp8zhnG8FM7eUe7c3j4rs4gkTjgIW3Jr1k/uB+JD3LSNgb51IPcN06w26vFHpqs1KuJhXhLada5My/qbBGbH8wn3c47fe2zkUov4McN2vvKdqbjSxXva4vDntBY8CvAv9Mk5apzE/2LfyyCODhQH+LRXBolSFp4F4KVfguhoChMts5Gbml5uIgpnyA7kKURInptptBSMglmxBMluCqDucHBAy0qH7J1RI9us03x83deirV8AoIKjW2VBukBJ4Ut+e3NTFN1y1Quq8/M4elklVoGJCsrzrd6PiNZKlB/gPvNFLtbpx/PYqdkvP8LgN/VFVWmV4RA3CV7PEmbxMkHlyI5fVtdyFfLb1QjCbXQ+mLR3FUGL5FPWB4CNV26GiyZv6J5AFUIjf2v9GgFr+LUzCKBZ/M4X7Ryu6MeSIDhcTguSAYU379xaz2uLtbMnjTLunn2lbKsn0IJD7K57k3uZKhGYHL8ZTIvAuCzAoPM+suUYdM2lbdeKh7nO9gTwCZbsuJAuIVCM0dzvpMjZHl0iQh2GnKXpFzntFkRmdMK/7nhxognjk+DwXQief1lAzyK7J7IIZQxlUnnj//wUQht6UkhB8udrAy09Q5LsHAITa/y8nHdNq6wkFrtHoxiimXr5RCjTXOli+PNGxn6V775apCLvGsyHANk8ep2AYJptfjNIL9dZzPih/OQKzP6WeIoOcIbpuOnuAwVu7ebUtrTCLJ5k0Dz6rCCHMP1rendLIt/2x94L24C1UEIjBTArt5ascR4vYvZ54imrVuA7vD4InNDAEEot6OTkdmKfBAEwHjmkghnjaE+E3d992HMBgmnjLHM8XW3zgFeOHnDQONUezt9LVVCthVVRNgy4F7XXLzr5GQfSCS055PnRh87IJUyD1CkI+/HY198jB61BUvDilP/ZV7tdHboz8eODfuBuSVlbuaHbxdSrcKZJgdqnxzyqDFfCDD43Fy4mKBKAOK0q6BWw3pvwTPqn2I23e/5GHyU9LYjtikfsIXsqgkRzenC+/fisv/LaQU70cEzVa/jH/QxcFNNrRjUei0osmIxGo6Plr13Wt+FKzzbbQp4sOhxzIHI6IGCrEJWOVy6XTpdHDUERHKaTWsxms6qxGYbnH1ds1caAdqMKVE3e3dmoN3ir42OybM1kP9U5SDeNXkGTGQ==");
		FileOutputStream out;
		out = new FileOutputStream("D:\\Work_sample\\sample.jks.cer");
		out.write(Base64.encode(cert.getEncoded()));
		out.close();
		System.out.println("done");
	}
	
	/**
	 * 
	 * @param keyStorePass 密钥口令
	 * @param keyStorePath keystore、pfx、cer文件路径，或base64编码的pkcs12内容
	 * @return X509Certificate object
	 */
	@SneakyThrows
	public static X509Certificate readCert(String keyStorePass, String keyStorePath) {
		
		KeyStore jks = null;
		InputStream in = null;
		boolean bBase64 = false;
		String signAlias = null;
		
		// Every input is first tried as Base64; when decoding succeeds the bytes become the
		// keystore source and bBase64 forces the PKCS12 branch whatever the suffix, otherwise the
		// exception is swallowed and the string is used as a file path.
		try {
			in = new ByteArrayInputStream(Base64.decode(keyStorePath));
			bBase64 = true;
		}catch(Exception e) {
			// 不是base64内容时按文件路径处理
		}
		
		// The outer suffix test is case-sensitive while the inner one lowercases, so a path ending
		// in ".PFX" skips this branch and also the ".cer" branch, returning null.
		if(keyStorePath.endsWith(".p12") || keyStorePath.endsWith(".pfx") || keyStorePath.endsWith(".jks") || bBase64) {
		    if(keyStorePath.toLowerCase().endsWith(".pfx") || keyStorePath.toLowerCase().endsWith(".p12") || bBase64) {
		        // PKCS12 input, including decoded Base64, is read through a new BouncyCastle
		        // provider instance; JKS uses the platform default provider.
		        jks = KeyStore.getInstance("PKCS12", new BouncyCastleProvider());
		    }else {
		        jks = KeyStore.getInstance("JKS");
		    }
		    
		    // in is already set when Base64 decoding succeeded, so a file is opened only for a
		    // real path.
		    if (null == in) {
		    	in = new FileInputStream(keyStorePath);
		    }
		    // A wrong password or damaged data makes load throw, and @SneakyThrows lets that
		    // checked exception leave the method undeclared.
		    jks.load(in,  keyStorePass .toCharArray());
		    in.close();
		    
		    String alias = null;
		    
			// The first acceptable alias wins, so when several signing entries exist the result
			// depends on the store's enumeration order.
			Enumeration<String> e = jks.aliases();
			if(e != null){
				while (e.hasMoreElements()) {
			          alias = e.nextElement();
	
			          Certificate[] cc=jks.getCertificateChain(alias);
			          // Aliases without a chain, such as trusted-certificate entries, cannot be
			          // signing entries and are skipped.
			          if(cc==null || cc.length==0)continue;
	
			          X509Certificate cert=(X509Certificate) cc[0];
	
			          // Mask 1 selects keyUsage[0], the digitalSignature bit; a certificate with
			          // no key usage extension passes this test.
			          if(!matchUsage(cert.getKeyUsage(), 1/*KeyUsage.digitalSignature*/))continue;
			          try{
			        	  // Expired or not-yet-valid certificates throw here and are skipped
			        	  // rather than failing the whole call.
			        	  cert.checkValidity();
			          }catch(CertificateException ex){
			        	  continue;
			          }
	
			          signAlias = alias;
			          break;
		        }
			}
			// When no entry passes both checks the call fails with this exception instead of
			// returning null.
			if(signAlias==null)throw new GeneralSecurityException("None certificate for sign in this keystore");
			System.out.println("别名:"+signAlias);
			return  (X509Certificate) jks.getCertificate(signAlias);
			} 
		else if(keyStorePath.endsWith(".cer")) {
			in = new FileInputStream(keyStorePath);
			// A .cer path is parsed as one X.509 certificate with the BouncyCastle factory.
			CertificateFactory cf = null;
			try {
				cf = CertificateFactory.getInstance("X.509", new BouncyCastleProvider());
			} catch (CertificateException e) {
				e.printStackTrace();
			}
			// A parse failure is printed and leaves certificate null, so the caller gets null
			// instead of an exception.
			X509Certificate certificate = null;
			try {
				certificate = (X509Certificate)cf.generateCertificate(in);
			} catch (CertificateException e) {
				e.printStackTrace();
			}
			in.close();
			return certificate;
		}
		// Any other suffix returns null without touching the file system.
		return null;
	}
	
	
	
	/**
	 * 
	 * @param keyStorePass 密钥口令
	 * @param keyStorePath keystore文件路径
	 * @return X509Certificate object list
	 */
	@SneakyThrows
	public static List<X509Certificate> readCertList(String keyStorePass, String keyStorePath) {
		
		KeyStore jks = null;
		String signAlias = null;
		
	    // There is no Base64 handling here: the argument must be a path ending in .p12, .pfx or
	    // .jks, otherwise an empty list is returned.
	    if(keyStorePath.endsWith(".p12") || keyStorePath.endsWith(".pfx") || keyStorePath.endsWith(".jks")) {
		    if(keyStorePath.toLowerCase().endsWith(".pfx") || keyStorePath.toLowerCase().endsWith(".p12")) {
		        jks = KeyStore.getInstance("PKCS12", new BouncyCastleProvider());
		    }else {
		        jks = KeyStore.getInstance("JKS");
		    }
		    
	    	FileInputStream in = new FileInputStream(keyStorePath);
		    jks.load(in,  keyStorePass .toCharArray());
		    in.close();
		    
		    String alias = null;
		    
			// Alias selection follows readCert exactly: first entry whose leaf certificate has
			// digitalSignature and is within its validity period.
			Enumeration<String> e = jks.aliases();
			if(e != null){
				while (e.hasMoreElements()) {
			          alias = e.nextElement();
	
			          Certificate[] cc=jks.getCertificateChain(alias);
			          if(cc==null || cc.length==0)continue;
	
			          X509Certificate cert=(X509Certificate) cc[0];
	
			          if(!matchUsage(cert.getKeyUsage(), 1/*KeyUsage.digitalSignature*/))continue;
			          try{
			        	  cert.checkValidity();
			          }catch(CertificateException ex){
			        	  continue;
			          }
	
			          signAlias = alias;
			          break;
		        }
			}
			if(signAlias==null)throw new GeneralSecurityException("None certificate for sign in this keystore");
			System.out.println("别名:"+signAlias);
			// The chain is copied in keystore order, leaf first; only the leaf was checked, the
			// issuer certificates are added as they are.
			Certificate[] cc = jks.getCertificateChain(signAlias);
			List<X509Certificate> l = new ArrayList<X509Certificate>();
			for (Certificate c : cc) {
				l.add((X509Certificate) c);
			}
			return l;
		}
		return new ArrayList<X509Certificate>();
	}


	/**
	 * Parses raw certificate bytes with the BouncyCastle X.509 factory; unlike the path-based
	 * readCert, parse errors reach the caller as CertificateException.
	 */
	public static X509Certificate readCert(byte[] certBytes) throws CertificateException {
		InputStream in = new ByteArrayInputStream(certBytes);
		CertificateFactory cf = CertificateFactory.getInstance("X.509", new BouncyCastleProvider());
		X509Certificate certificate = (X509Certificate)cf.generateCertificate(in);
		return certificate;
	}

	/**
	 * Returns false only if a bit set in usage points at a false entry of keyUsage; bit i maps to
	 * keyUsage[i], capped at 32 because usage is an int. Example: usage 5 (binary 101) requires
	 * keyUsage[0] and keyUsage[2]. A zero mask or null array accepts anything, and bits beyond the
	 * array length are not checked.
	 */
	private static boolean matchUsage(boolean[] keyUsage, int usage) {
		if(usage==0)return true;
		if(keyUsage==null)return true;

		int max = Math.min(keyUsage.length, 32);
		for(int i=0;i<max;i++){
			if((1<<i & usage)==0)continue;

			if(!keyUsage[i])return false;
		}
		return true;
	}	
		
	/**
	 * 
	 * @param certBase64 证书文件内容的base64字符串
	 * @param type 1-版本 2-序列号 3-签名算法OID 4~10-颁发者的C/O/OU/ST/CN/L/E 11-生效时间 12-失效时间
	 * 13~19-使用者的C/O/OU/ST/CN/L/E 20-颁发者名称 21-使用者名称
	 * @return 对应的证书信息，解析失败时返回异常描述
	 */
	public static String getCertInfo(String certBase64, int type) {

		// Decoding sits outside the try, so whatever a bad Base64 string throws reaches the
		// caller, while parse failures come back as the exception's text in place of a value.
		ByteArrayInputStream bIn = new ByteArrayInputStream( Base64.decode(certBase64.getBytes()) ); 
		X509Certificate cert = null;
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509", new BouncyCastleProvider());
			cert = (X509Certificate) cf.generateCertificate(bIn);
			bIn.close();
	    } catch (IOException e) {
	    	e.printStackTrace();
	    	return e.toString();
	    } catch (CertificateException e) {
	    	e.printStackTrace();
	    	return e.toString();
	    }
		
		String result = null;
		
		String[] str = {};
		Map<String, String> issuer = new HashMap<String,String>(); 
		// Names are taken in RFC 2253 form with the email OID shown as E and split only on commas
		// not preceded by a backslash, so "CN=Foo\, Inc,C=CN" yields CN mapped to "Foo\, Inc" and
		// C mapped to "CN"; a repeated attribute such as a second OU overwrites the first.
		str = cert.getIssuerX500Principal().getName(X500Principal.RFC2253, Collections.singletonMap("1.2.840.113549.1.9.1", "E")).split("(?<!\\\\),");
		
		for (String s : str) {
			issuer.put(s.split("=")[0], s.split("=")[1]);
		}
		
		Map<String, String> subject = new HashMap<String,String>(); 
		str = cert.getSubjectX500Principal().getName(X500Principal.RFC2253, Collections.singletonMap("1.2.840.113549.1.9.1", "E")).split("(?<!\\\\),");
		for (String s : str) {
			subject.put(s.split("=")[0], s.split("=")[1]);
		}
		
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		// Selectors outside 1 to 21 match no case and return null; an attribute missing from the
		// name also yields null.
		switch (type) {
		case 1:
			// getVersion reports the human number, 3 for a v3 certificate.
			result = cert.getVersion() + "";
			break;
		case 2:
			result = cert.getSerialNumber().toString();
			break;
		case 3:
			result = cert.getSigAlgOID();
			break;
		case 4:
			result = issuer.get("C");
			break;
		case 5:
			result = issuer.get("O");
			break;
		case 6:
			result = issuer.get("OU");
			break;
		case 7:
			result = issuer.get("ST");
			break;
		case 8:
			result = issuer.get("CN");
			break;
		case 9:
			result = issuer.get("L");
			break;
		case 10:
			result = issuer.get("E");
			break;
		case 11:
			// Both validity dates are formatted in the JVM's default time zone.
			result = dateformat.format( cert.getNotBefore() );
			break;
		case 12:
			result = dateformat.format( cert.getNotAfter() );
			break;
		case 13:
			result = subject.get("C");
			break;
		case 14:
			result = subject.get("O");
			break;
		case 15:
			result = subject.get("OU");
			break;
		case 16:
			result = subject.get("ST");
			break;
		case 17:
			result = subject.get("CN");
			break;
		case 18:
			result = subject.get("L");
			break;
		case 19:
			result = subject.get("E");
			break;
		case 20:
			// These use plain RFC 2253 form without the E mapping, so an email attribute appears
			// under its dotted OID.
			result = cert.getIssuerX500Principal().getName();
			break;
		case 21:
			result = cert.getSubjectX500Principal().getName();
			break;
		}
		
		return result;
	}
}
