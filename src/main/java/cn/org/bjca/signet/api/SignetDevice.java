package cn.org.bjca.signet.api;

import cn.org.bjca.signet.SignetException;
import cn.org.bjca.signet.helper.bean.DeviceInfo;

/**
 * Operations a signing device implementation provides: lifecycle, signing, authentication and
 * encryption.
 */
public interface SignetDevice {
	/**
	 * 获取当前版本
	 * 
	 * @return 版本信息
	 */
	String getVersion();

	/**
	 * 获取错误信息
	 * 
	 * @param nError
	 *            错误码
	 * @return 错误信息
	 */
	String getErrorInfo(int nError);

	/**
	 * 获取数字签名的算法
	 */
	String getSignature(String keyHandle);

	/**
	 * 数字签名
	 * 
	 * @param keyHandle
	 *            密钥句柄
	 * @param AlgoId
	 *            签名使用算法标识
	 * @param pData
	 *            待签名数据
	 * @return 签名产生的结果值
	 * @throws SignetException
	 */
	String sign(String keyHandle, String AlgoId, String pData)
			throws SignetException;

	/**
	 * 用户登录认证
	 * 
	 * @param DigAlgoId
	 *            随机数签名算法
	 * @param pUUID
	 *            服务器下发请求时的UUID
	 * @param RandomNum
	 *            服务器下发的随机数
	 * @param tempCert
	 *            服务器Http请求需要携带的临时签名证书
	 * @param licence
	 *            使用的license信息
	 * @param sdensec
	 *            被安全加密过的设备ID
	 * @param deviceType
	 *            设备类型
	 * @return 用户登录认证结果信息
	 * @throws SignetException
	 */
	String authenticate(String DigAlgoId, String pUUID, String RandomNum, String tempCert, String licence,
			String sdensec, String deviceType) throws SignetException;

	/**
	 * 设置配置
	 */
	void setConfig(String bHasDriver, String lang);

	/**
	 * 加密
	 */
	String encrypt(String algoName, String certHandle, String pData) throws SignetException;

	/**
	 * 初始化及连接设备
	 */
	void init();

	/**
	 * 启动服务
	 * 
	 */
	void start();

	/**
	 * 停止服务
	 * 
	 *
	 */
	void stop();

	/**
	 * 释放
	 * 
	 */
	void release();

	/**
	 * 获取设备信息
	 * 
	 */
	DeviceInfo getDeviceInfo();
}
