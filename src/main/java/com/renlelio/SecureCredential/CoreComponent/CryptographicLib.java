package com.renlelio.SecureCredential.CoreComponent;

import java.util.ArrayList;

/**
 * The algorithm classes pass fixed ids through the alg or flag parameters: 101 and 102 for RSA,
 * 103 for SM2, 201 for AES, 202 for SM4, 301 to 304 for SM3, SHA1, SHA256 and MD5.
 */
public interface CryptographicLib {
    /**
     * A status code for a user credential that cannot be used.
     */
    final static int SSIM_USER_CREDENTIAL_UNAVAILABLE_ERROR=5;
    /**
     * A status code for a buffer length error.
     */
    final static int SSIM_BUF_LENGTH_ERROR=14;
    //接口操作

    /**
     * <p>
     * 初始化安全组件动态加载库配置文件。
     *
     * @param  libName
     *         动态库名字。
     * @param  extparam
     *         外部参数。
     * @param  param
     *         初始化接口参数，用于初始化相关的硬件设备或者指定参数。
     * @param  pathInfo
     *         配置文件所在路径。
     * @return 错误码说明：
     *         <pre>
     *              0 成功
     *             -1 失败
     * </pre>
     */
    public int InitSoComponent(String libName,String extparam,String param,String pathInfo);

    /**
     * <p>
     * 关闭加载的动态库
     *
     * @param  libName
     *         动态库名字。
     * @return 错误码说明：
     *         <pre>
     *              0 成功
     *             -1 组件没有初始化
     * </pre>
     */
    public int CloseSoComponent(String libName);

    //随机数操作
    public byte[] GetRandom(int iLen); // 获取iLen长度随机数，返回随机

    //非对称加密操作
    public byte[] ExtPubKeyEncrypt(int flag, byte[] in, byte[] key);//使用外部公钥加密
    /**
     * Parameter order differs from AsymmAlgorithm.decrypt: the user comes before the cipher, and
     * the container comes last.
     */
    public byte[] DecryptData(int algflag, String user, byte[] cipher, String ContainerName);// 使用证书私钥解密，user为用户口令，ContainerName为待解密证书容器名称
    /**
     * Threshold decryption with the full key material and the cipher.
     */
    public byte[] DecryptThresholdFull(int alg, byte[] key, String user, String strContainerName, byte[] cipher);
    /**
     * The partial threshold step; it takes no cipher.
     */
    public byte[] DecryptThresholdPart(int alg, byte[] key, String user, String strContainerName);

    //数字签名操作
    public byte[] GenCSR(int alg, String user, String ContainerName, String pszSubjectName);// pszSubjectName的格式为：
    // ("C=CN,S=BEIJING,L=BEIJING,O=CFCA,CN=BEIJING,OU=TEST,OU=SIT TEST ONLY");

    /**
     * <p>
     * 使用指定算法(alg)生成证书请求，如SM2，给定PIN为user，需要生成的证书名称为ContainerName。
     *
     * @param  alg
     *         指定的签名算法。
     * @param  user
     *         指定的PIN码。
     * @param  pszSubjectName
     *         生成证书按照的主题。
     * @return BASE64编码后的CSR数据。错误码说明：
     *         <pre>
     *              null 证书已存在不能重复生成
     *              !null BASE64编码后的CSR数据
     * </pre>
     */
    public byte[] GenCSRByExistKeyPair(int alg, String user, String ContainerName, String pszSubjectName, String GMStructContainerName);

    /**
     * <p>
     * 使用指定算法alg生成ContainerName公私钥对。
     * 密钥对用于加密/解密的是包含KEY_USAGE_KEY_ENCIPHERMENT的ENC证书
     * 密钥对用于签名/验签的是包含KEY_USAGE_DIGITAL_SIGNATURE的SIGN证书
     *
     * @param  alg
     *         证书算法。
     * @param  user
     *         密码。
     * @param  ContainerName
     *         待生成公私钥容器名。
     * @return 错误码说明：
     *         <pre>
     *              null 证书已存在不能重复生成
     *              !null 生成成功并获取公私钥字节编码
     * </pre>
     */
    public byte[] GenKeyPair(int alg, String user, String ContainerName);
    /**
     * The container comes last, unlike AsymmAlgorithm.signature, where it comes first.
     */
    public byte[] SignData(int flag, byte[] plain, String user, String ContainerName);//使用证书私钥签名
    /**
     * The key comes before the plain data and the signature; callers in the algorithm classes
     * reorder their arguments to match.
     */
    public int VerifySigData(int alg, byte[] key, byte[] plain, byte[] sign);//使用证书私钥验签
    /**
     * Signs with a device key chosen by Domain instead of a container.
     */
    public byte[] SignatureByDevKey(byte[] in, int algid, String Domain);
    /**
     * Decrypts with a device key chosen by Domain instead of a container.
     */
    public byte[] DecryptByDevKey(byte[] in, int algid, String Domain);

    //结构加密操作
    public byte[] MakeDetachPKCS7(byte[] signcert, byte[] strtmpSign);//制作P7签名结构
    /**
     * The attached form carries the signed data, which the detached form omits.
     */
    public byte[] MakeAttachPKCS7(byte[] signcert, byte[] strtmpSign, byte[] strSignData);////制作P7搞签结构
    public byte[] MakePKCS7forShanDongFull(byte[] iv, byte[] strtmpSign0, byte[] strtmpSign1 ,byte[] cipher);//制作山东项目PKCS7制作结构
    public byte[] MakePKCS7forShanDongPart( byte[] strtmpSign1);//制作山东项目PKCS7制作结构
    /**
     * This overload and the next are told apart only by their parameter types, so a null argument
     * may need a cast to pick one.
     */
    public byte[] MakeP7EnvelopedData(int flag, byte[] inData, int KeyAlg,byte[] szKey, byte[] iv);//制作数字信封结构
    public byte[] MakeP7EnvelopedData(byte[] strSymmCert, byte[] strSignCert, int KeyAlg,byte[] szKey);//制作数字信封结构
    public byte[] MakeQ7EnvelopedData(int flag,byte[] inData, int algid,byte[] skey, byte[] RecipientInfo);//制作国密Q7数字信封
    public byte[] GetCertFromPKCS7BStructure(byte[] inData);// 返回base64二进制数据中的证书数据,传入的inData为跟证书一样的base64二进制数字信封数据
    /**
     * <p>
     * 解析PKCS7签名数据
     * @param p7SignData 删除打包的签名数据,数组的属性[0]代表是否分离结构否：分离结构；是：包含结构(0:分离结构;1:包含结构),[1]为签名原文，[2]国密2签名数据
     * @return p7SignData 参数分别为：用户名,sign sei证书
     */
    public ArrayList<byte[]> ParsePKCS7(byte[] p7SignData); //解析国密P7结构
    /**
     * This overload takes the PIN and container that hold the private key, and the next one does
     * not.
     */
    public byte[] ParseP7EnvelopedData(String user, String container, byte[] inData);// 解析数字信封
    public byte[] ParseP7EnvelopedData(byte[] inData);// 解析数字信封



    //缓存管理
    public String GetAppFingerprint(int flag, String container, int type);


    //证书管理

    /**
     * <p>
     * 用来导入加密证书以及密钥。可以保存在SKF容器中，也可以保存在证书池中。证书不分加密(KEY_USAGE_KEY_ENCIPHERMENT)还是签名(KEY_USAGE_DIGITAL_SIGNATURE)
     * 密文密钥使用SKF_ImportKey格式
     * @param flag 导入的标识
     * @param algflag 证书算法
     * @param signcert 签名证书
     * @param encryptcert 证书字符
     * @param encrypkey 密文密钥
     * @param user 设置密码标识
     * @param usage 设置密码标识
     * @return int 状态码：0：成功；小于0：错误
     */
    public int ImportGMStructureEncKeyPair(String container,int flag,int algflag,byte[] signcert,byte[] encryptcert,byte[] encrypkey,String user,int usage);// 导入存入指定容器名中


    //登录校验、修改pin
    public int[] GetPINInfo(String flag);        //获取PIN码当前信息，status为-1，返回值remaining无效
    /**
     * flag picks which PIN is checked, in the same way as in GetPINInfo.
     */
    public int CheckPin(String flag, String user);                //验证PIN码
    public int ModifyUserPin(String szPin,String sznewPin, String truename);        //修改PIN码，如果支持设备认证
    public int UnLockPin(String pin);                     //解锁pin，使用管理密码修改
    /**
     * TimeOut is passed together with the PINs; the comment says it sets the retry count.
     */
    public int CheckApp(int flag, int TimeOut,String szPIN, String strAdminPin);        //设置应用PIN码，并设置重试次数

    //keyContainer管理
    public int DeleteContainer(String container);           //删除容器
    /**
     * Removes every key, not just one container, so it cannot be scoped to a single user.
     */
    public int DestroyAllKeys();                  //删除所有密钥

    /**
     * flag is passed through unchanged; its meaning is set by the implementation.
     */
    public byte[] ExportPublicKey(String container,boolean flag);    //导出公钥


    //用于于服务器端证书进行验签、加密
    public byte[] EncryptByServerCert(byte[] strPlainValue);
    /**
     * Returns a status code; the encrypt method above returns data instead.
     */
    public int VerifyByServerCert(byte[] strsign,byte[] strdata);

    /**
     * Returns the component version string.
     */
    public String getLibVersion();   //获取组件版本号

    public byte[] GetSM1KeyFromJiangXiStructure(String user, int algflag, byte[] encryptStrucx, String ContainerName); //获取江西结构中的sm1密钥
    public byte[] GetSM1KeyFromGZStructure(String user, int algflag, byte[] encryptStrucx, String ContainerName);//获取广州结构中的sm1密钥
    public byte[] GetSM1KeyFromGMStructure(String user, int algflag, byte[] encryptStrucx, String ContainerName);//获取电子院标准结构中的sm1密钥
    public byte[] GetSM1KeyFromDeAnStructure(String user, int algflag, byte[] encryptStrucx, String ContainerName); //获取DeAn结构中的sm1密钥
    public byte[] GetSM1KeyFromP7Structure(String user, int algflag, byte[] encryptStrucx, String ContainerName); //获取SM1P7结构中的sm1密钥
    public byte[] GetSM1KeyFromQingDaoStructure(String user, int algflag, byte[] encryptStrucx, String ContainerName);//获取青岛项目中的sm密钥

    /**
     * Usage is a boxed Integer here, while every other import takes an int, so null can be passed
     * only to this one.
     */
    public int ImportP12StructureEncKeyPair(String container, int algflag, byte[] encryptcert, byte[] encrypkey, String user, byte[] oldPassword, Integer usage);//导入p12的证书密钥
    /**
     * This overload takes algflag and encrypkey; the overload below takes neither.
     */
    public int ImportP7StructureEncKeyPair(String container,int flag,int algflag,byte[] signcert, byte[] encryptcert,byte[] encrypkey,String user,int usage);// P7导入存入指定容器名中
    public int ImportDeAnStructureEncKeyPair(String container,int flag,byte[] signcert, byte[] encryptcert,String user,int usage);// 导入存入指定容器名中

    /**
     * type selects which field of the certificate is returned.
     */
    public byte[] GetCertItem(byte[] cert, int type);
    /**
     * alg takes the digest ids 301 to 304 used by the digest classes.
     */
    public byte[] GetHash(int alg, byte[] in);

    /**
     * This overload has no algflag and no key bytes, unlike the overload above.
     */
    public int ImportP7StructureEncKeyPair(String container,int flag,byte[] signcert, byte[] encryptcert,String user,int usage);// P7导入存入指定容器名中

    //用于密钥分散
    public byte[] GenThresholdKeyPair(int type,String pin,String name,byte[] randomKey);
    public byte[] SignDataWithThresholdFull(int alg, String user, String ContainerName, byte[] plain, byte[] key, byte[] random);//使用证书私钥签名
    public byte[] SignDataWithThresholdPart(int alg, byte[] key, String user, String ContainerName);//使用证书私钥签名
    /**
     * iPED is the mode passed from SymmAlgorithm.encrypt, and flag is the cipher id, 201 or 202.
     */
    public byte[] SymEncrypt(int flag, int iPED, byte[] key, byte[] iv, byte[] plain);// 对称加密
    /**
     * The same argument layout as SymEncrypt.
     */
    public byte[] SymDecrypt(int flag, int iPED, byte[] key, byte[] iv, byte[] cipher);//对称解密

    public int ImportGuangDongStructureEncKeyPair(String container, int flag, byte[] signcert, byte[] encryptcert, String user);
    public int ImportShaanXiStructureEncKeyPair(String container, int flag, byte[] signcert, byte[] encryptcert, String user);
    public int ImportHeBeiStructureEncKeyPair(String container, int flag, byte[] signcert, byte[] encryptcert, byte[] encryptkey, String user);
    public int ImportHuNanStructureEncKeyPair(String container, int flag, byte[] signcert, byte[] encryptcert, String user);
    /**
     * This overload lacks algflag and the encrypted key bytes taken by the earlier
     * ImportGMStructureEncKeyPair.
     */
    public int ImportGMStructureEncKeyPair(String container,int flag,byte[] signcert, byte[] encryptcert,String user,int usage);// 导入存入指定容器名中

    public byte[] SignDataFormatP1(int flag, byte[] plain, String user, String ContainerName);//使用证书私钥签名(原文补齐为SM2规范要求)
    /**
     * The input is given without a digest, so no hash is added to it before signing.
     */
    public byte[] SignDataWithNoHash(int flag, byte[] plain, String user, String ContainerName);//使用证书私钥签名(入参不含摘要)
    /**
     * Unlike VerifySigData, this takes a certificate last instead of a key first.
     */
    public int VerifySigDataWithNoHash(int alg, byte[] plain, byte[] sign,byte[] cert);//验签(入参不含摘要)
}
