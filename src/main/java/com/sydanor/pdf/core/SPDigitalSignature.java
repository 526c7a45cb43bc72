/*
 * Adds a signature field with a PNG appearance to a PDF, then signs and saves the file with a
 * certificate file. It then hashes the saved file over the signature's byte range and hands the
 * hash to a callback. Callers set the public fields, optionally register a callback, then call
 * signDocument. The work runs on the calling thread.
 */
package com.sydanor.pdf.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.UUID;

public class SPDigitalSignature {

	public String mPdfPass = null;
	public String mPdfPath = null;
	public String mPdfSavePath = null;
	public String mCertPath = null;
	public String mCertPassword = null;
	public String mSignAPPath = null;
	public int mPageIndex = 0;
	public float[] mSignRect = new float[4];
	/**
	 * Algorithm name given to MessageDigest.getInstance; an unknown name leaves the hash null.
	 */
	public String mDigestAlg = "SHA1";
	
	/**
	 * Set to 0 when signSavePKCS1 succeeds; reset to -1 before each attempt.
	 */
	private long success = -1;
	/**
	 * Filled from the signature only on success, so after a failure it holds zeros or values from
	 * an earlier call.
	 */
	private int[] byterange = new int[4];
	private OnSignCallback mOnSignCallback;
	
	public void signDocument()
	{
		// Returns early only when all of these inputs are unset at the same time.
		if(mPdfPath == null && mCertPath == null && mCertPassword == null && mSignAPPath == null && mSignRect.length == 0)
		{
			return;
		}

		byte[] hashedData = null;
		
		SPDocument m_doc = new SPDocument();
		long error = m_doc.open(mPdfPath);
		// For an open result of 2 with a password set, a successful authenticate counts as a clean
		// open.
		if (error == 2 && mPdfPass != null) {
			if (m_doc.authenticate(mPdfPass))
				error = 0;
		}

		if (error == 0)
		{
			SPField signField = m_doc.getFields().createFormField(SPFields.FieldType.SIGNATURE);
			signField.setName(UUID.randomUUID().toString());
			SPAnnotation sign_annot = m_doc.getPages().getPage(mPageIndex).addField(signField);

			// mSignRect holds user coordinates; setRect converts them for the page.
			sign_annot.setRect(mSignRect);
			sign_annot.setBlendMode("Multiply");
			sign_annot.setImageAppearance(
					SPAnnotation.Appearance_Type.SIG,
					SPAnnotation.Image_Type.PNG,
					mSignAPPath);

			success = -1;
			SPSignature signature = signField.createSignature();
			if (signature != null)
			{
				signature.setName(getCertUserName(mCertPath));
				byte[] p12_buffer = readFileToByte(mCertPath);
				if (p12_buffer != null)
					success = signature.signSavePKCS1(mPdfSavePath, p12_buffer, mCertPassword);
				if (success == 0)
				{
					int[] sigByteRange;
					sigByteRange = signature.getByteRange();
					byterange[0] = sigByteRange[0];
					byterange[1] = sigByteRange[1];
					byterange[2] = sigByteRange[2];
					byterange[3] = sigByteRange[3];
				}
				signature.free();
			}
			m_doc.close();

			// The hash must cover the file as written, so it reads the save path, or the source
			// path when no save path is given.
			String pdf_path = mPdfSavePath;
			if(pdf_path == null || pdf_path.length() == 0)
			{
				pdf_path = mPdfPath;
			}
			
			if (success == 0)
			{
				try
				{
					MessageDigest messageDigest = MessageDigest.getInstance(mDigestAlg);
					byte[] fileBuffer = readFileToByte(pdf_path);
					if (fileBuffer != null)
					{
						// The ranges are offset/length pairs. {0, 1000, 5000, 200} hashes bytes
						// 0–999 and 5000–5199 and skips the gap between them.
						messageDigest.update(fileBuffer, byterange[0], byterange[1]);
						messageDigest.update(fileBuffer, byterange[2], byterange[3]);
						
						hashedData = messageDigest.digest();
					}
				} 
				catch (NoSuchAlgorithmException e) 
				{
					e.printStackTrace();
				}
			}
		}else{
			hashedData = null;
		}

		if(mOnSignCallback != null)
		{
			// Runs whenever a callback is set, with a null hash after any failure.
			mOnSignCallback.signCallback(hashedData, byterange);
		}
	}
	
	private String getCertUserName(String path)
	{
		Certificate cert = null;
		InputStream inStream = null;
		String informationcert = null;
		try 
		{
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			inStream = new FileInputStream(path);
			cert = cf.generateCertificate(inStream);  
			inStream.close();  
			  
			inStream = null;
			informationcert = ((X509Certificate) cert).getSubjectDN().toString();  

		} catch (Exception e){
			e.printStackTrace();
		}
		// Subject DN of the X.509 certificate, or null if the file cannot be read or parsed.
		return informationcert;
	}
	
	private byte[] readFileToByte(String path)
	{
		byte[] buffer = null;
        File f = null;
        FileInputStream fin = null;
		try 
        {
            f = new File(path);
            fin = new FileInputStream(f);
            
            // The buffer is sized from available(); the method returns null if opening or reading
            // throws.
            buffer = new byte[fin.available()];
			fin.read(buffer);
	        fin.close();
        } 
        catch (Exception e) 
        {
			e.printStackTrace();
        }
		
		return buffer;
	}

	public void setOnSignCallback(OnSignCallback callback)
	{
		mOnSignCallback = callback;
	}
	
	public interface OnSignCallback {
	    void signCallback(byte[] hashCode, int[] byteRange);
	}
}
