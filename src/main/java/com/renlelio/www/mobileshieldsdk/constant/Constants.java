/*
 * Constants for SDK init results and for terminal and cipher-device status. Some codes are ints
 * and some are strings; the strings "-25" to "-28" each pair with a Chinese description field. The
 * int device codes (-30, -22, -38, -44) are a separate set from these strings.
 */
package com.renlelio.www.mobileshieldsdk.constant;

public class Constants {
	/**
	 * A static final boolean is inlined into the classes that use it, so changing it requires
	 * recompiling them.
	 */
	public static final boolean SDK_IS_SAMPLE_MODE = false;
	
	/**
	 * Init results: 0 success, -1 failure, -2 exception.
	 */
	public static final int INITSDK_SUCCESS = 0;

	public static final int INITSDK_FAIL = -1;

	public static final int INITSDK_EXCEPTION = -2;
	
	//appCert非法
	public static final int APP_CERTISSUER_UNRECOGNIZED_ERR = -24;
	
	public static final String DEVICE_DELETE = "-25";//终端设备注销
	public static final String DEVICE_DELETE_DES = "终端设备注销";//终端设备注销描述
	public static final String CIPERDEVICE_ERASE = "-26";//密码设备ID擦除
	public static final String CIPERDEVICE_ERASE_DES = "软密码设备ID擦除";//密码设备ID擦除描述
	public static final String CIPERDEVICE_NOTEXIST = "-27"; //密码设备ID不存在
	public static final String CIPERDEVICE_NOTEXIST_DES = "软密码设备ID不存在"; //密码设备ID不存在描述
	public static final String CIPERDEVICE_DELETE = "-28"; //密码设备ID注销
	public static final String CIPERDEVICE_DELETE_DES = "软密码设备ID注销"; //密码设备ID注销描述
	
	public static final int DEVSTATUS_DELETE = -30;//终端设备已被注销
	public static final int CIPHER_EQUIPMENT_DELETER= -22;//密码设备ID已注销
	public static final int CIPHEREQUIPMENT_NOFIND = -38; //密码设备ID不存在
	
	public static final int CIPERDEVICEID_LOGOUT = -44;		//密码设备id注销
	
}
