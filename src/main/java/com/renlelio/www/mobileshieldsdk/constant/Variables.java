/*
 * Global mutable static fields that act as a process-wide store for the service address, app id,
 * user data and certificate data. Any class reads or writes them directly; for example,
 * ViewServiceTestImpl sets Phone and activationCode before calling back. Fields without an
 * initializer, such as pin, CertId and SignCert, are null until assigned, while most others start
 * as "". The fields have no synchronization.
 */
package com.renlelio.www.mobileshieldsdk.constant;

/**
 * 控制入口 以及网络环境配置
 */
public class  Variables {

 /**
  * Host and port with no scheme; code that builds URLs must add one.
  */
 public static String serviceUrl ="203.0.113.10:18189";

	/**
	 * Defaults to false until assigned.
	 */
	public static boolean sim;
	public static String appId = "YOUR_APP_ID";
	 /**
	  * Null until assigned, unlike the "" defaults below.
	  */
	 public static String pin;
	 public static String businessUserID;

	 public static  String BusinessCode;
	 public static  String CertId;
	 public static String processName;

	 public static String netWorking = "";
	 public static String serviceTime = "6000";
	 public static String Adress = "";
	 public static String Phone = "";
	 public static String Sex = "";
	 public static String city = "";
	 public static String Province = "";
	 public static String algorithm = "";
	 public static String toneVal = "";
	 public static String signContent = "";
	 public static String Extend1 = "";
	 public static String Extend2 = "";
	 public static String platFormId = "";
	 public static String businessNo = "";
	 public static String Extend3 = "";
	 public static String Extend4 = "";
	 public static String Extend5 = "";
	 public static String UserMobile = "";
     public static String AlgFlag = "";
     /**
      * PfxCertPin and CipherEquipmentID start as null rather than "".
      */
     public static String PfxCertPin;
     public static String CipherEquipmentID;
     public static String PubKeyType = "";
	public static String SignFlagCode;

	public static String unitname = "";
	public static String userorg = "";
	public static String SignCert;
	public static String EncrptCert;
	public static String FLAG = "";
	public static String UserName = "";
	public static String UserEmail = "";
	public static String UserAudit = "";
	public static String Zip = "";
	public static String CountryName = "";
	public static String SignCertSn = "";
	public static String EncCertSn = "";
	public static String CAFlag = "";
	public static String activationCode = "";
	public static String serialNo = "";

}
