/*
 * Declares the contract of a client SDK for on-device certificate work: applying for certificates,
 * changing PINs, asymmetric and symmetric encryption, hashing, signing, digital envelopes,
 * certificate deletion, code scanning, random numbers, QR codes and face comparison. Nearly every
 * operation is asynchronous and reports back through a callback interface rather than a return
 * value; only test and getCertInfo return a value. Most abstract operations are paired with a
 * default overload that takes a Kotlin function type, wraps it in an anonymous object of the
 * matching callback interface, and delegates to the abstract one, so an implementer writes each
 * operation only once. The default overloads hold no state and add no call order of their own.
 */
package com.seldebex.hnxacasdk

import android.graphics.Bitmap

import com.seldebex.hnxacasdk.bean.UserCertInfo
import com.seldebex.hnxacasdk.interfaces.ClientCertApplyCallback
import com.seldebex.hnxacasdk.interfaces.ClientCertOperateCallback
import com.seldebex.hnxacasdk.interfaces.ClientCertOperateCallbackByte
import com.seldebex.hnxacasdk.interfaces.ClientCertOperateCallbackMap
import com.seldebex.hnxacasdk.interfaces.ClientCertSignCallback
import com.seldebex.hnxacasdk.interfaces.ClientCertSignCallbackMap
import com.seldebex.hnxacasdk.interfaces.FaceCompareBitmapCallback
import com.seldebex.hnxacasdk.interfaces.GeneratorQrCodeBitmapCallback

/**
 * Implementations must supply every member without a body; the function-type overloads and test
 * already have bodies and need not be overridden. Among the callback-taking members, selfCheck,
 * livenessCheck and both ocrIdCard overloads have no function-type companion, so their callers
 * must pass interface objects. At a call site, a trailing lambda resolves to the function-type
 * overload and an object expression resolves to the abstract one, which is the only thing that
 * tells the two overloads of each pair apart.
 */
interface ClientSDKBase {




    /**
     * 销毁服务
     */
    fun release()

    /**
     * 测试接口，默认返回调用成功提示
     */
    fun test(): String {
        // The default body returns a fixed literal and touches no SDK state, so it works before
        // any other call and after release; an implementation may override it to report something
        // else.
        return "调用成功!"
    }

    /**
     * 自检
     */
    fun selfCheck(selfCheckCallback: ClientCertApplyCallback)

    /**
     *1、手机证书申请接口
     *使用方法:将手机中的证书开通到服务器中;
     *输出：resultCallback;
     */
    fun applyCertWithPage(certResultCallback: ClientCertApplyCallback)

    /**
     *1、手机证书申请接口
     *使用方法:将手机中的证书开通到服务器中;
     *输出：resultCallback;
     */
    fun applyCertWithPage(certResultCallback: (flag:String, resultCode:String, resultDesc:String, result:String)->Unit) {
        // Passing an object expression rather than a lambda is what selects the abstract
        // ClientCertApplyCallback overload. A bare lambda here would resolve back to this same
        // function-type overload and call itself until the stack overflows, so every adapter in
        // this interface keeps the object expression form.
        applyCertWithPage(object : ClientCertApplyCallback {
            override fun resultCallback(flag: String, resultCode: String, resultDesc: String, result: String) {
                // The apply callback carries four values and no businessNo, unlike the operate
                // callbacks further down. A lambda written for the five-value shape therefore will
                // not compile against this overload; callers must match the four-value order flag,
                // resultCode, resultDesc, result.
                certResultCallback.invoke(flag, resultCode, resultDesc, result)
            }
        })
    }


    /**
     *2、手机证书申请接口，设置PIN码
     *参数:userCertInfo 实体类;resultCallback;
     *使用方法:将手机中的证书开通到服务器中;
     *输出：resultCallback;
     */
    fun applyCertWithSetPinPage(userCertInfo: UserCertInfo, certResultCallback: ClientCertApplyCallback)

    /**
     *2、手机证书申请接口，设置PIN码
     *参数:userCertInfo 实体类;resultCallback;
     *使用方法:将手机中的证书开通到服务器中;
     *输出：resultCallback;
     */
    fun applyCertWithSetPinPage(userCertInfo: UserCertInfo, certResultCallback: (flag:String, resultCode:String, resultDesc:String, result:String)->Unit) {
        // Same wrapping as applyCertWithPage, with userCertInfo handed on as the same reference.
        // The adapter neither reads nor checks its fields, so any validation of the certificate
        // info happens only inside the implementation.
        applyCertWithSetPinPage(userCertInfo, object : ClientCertApplyCallback {
            override fun resultCallback(flag: String, resultCode: String, resultDesc: String, result: String) {
                // The lambda runs only when, and as often as, the implementation calls
                // resultCallback on the wrapper object. The adapter itself never calls it, so if
                // the implementation never reports back, the lambda never runs.
                certResultCallback.invoke(flag, resultCode, resultDesc, result)
            }
        })
    }



    /**
     *3、申请的证书的请求接口，此接口不需要填写PIN码，静默方式
     *参数:userCertInfo 实体类;resultCallback;
     *使用方法:将手机中的证书开通到服务器中;
     *输出：resultCallback;
     */
    fun applyCertNoPage(pin: String, userCertInfo: UserCertInfo, certResultCallback: ClientCertApplyCallback)

    /**
     *3、申请的证书的请求接口，此接口不需要填写PIN码，静默方式
     *参数:userCertInfo 实体类;resultCallback;
     *使用方法:将手机中的证书开通到服务器中;
     *输出：resultCallback;
     */
    fun applyCertNoPage(pin: String, userCertInfo: UserCertInfo, certResultCallback: (flag:String, resultCode:String, resultDesc:String, result:String)->Unit) {
        // Arguments go through in the order pin, userCertInfo, callback, exactly as received. The
        // adapter performs no checks before delegating, so whatever pin string the caller supplies
        // reaches the implementation unchanged.
        applyCertNoPage(pin, userCertInfo, object : ClientCertApplyCallback {
            override fun resultCallback(flag: String, resultCode: String, resultDesc: String, result: String) {
                // Kotlin function-type parameter names are labels only. Renaming flag, resultCode,
                // resultDesc or result in this signature would not change which value a caller's
                // lambda receives; position alone decides it.
                certResultCallback.invoke(flag, resultCode, resultDesc, result)
            }
        })
    }



    /**
     *4、获取证书pin码框
     *使用方法:获取pin码;
     *输出：resultCallback;
     */
    fun getCertNoPage(businessNo: String, type: Int, certResultCallback: ClientCertOperateCallback)

    /**
     *4、获取证书pin码框
     *使用方法:获取pin码;
     *输出：resultCallback;
     */
    fun getCertNoPage(businessNo: String, type: Int, certResultCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:String)->Unit) {
        // type is forwarded as a raw Int with no range check or mapping in this adapter, and
        // businessNo is passed through as given. Any interpretation of either value belongs to the
        // implementation.
        getCertNoPage(businessNo, type, object : ClientCertOperateCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) {
                // This is the first adapter using the five-value operate shape, which inserts
                // businessNo between flag and resultCode. A call resultCallback("a", "b", "c",
                // "d", "e") reaches the lambda as flag a, businessNo b, resultCode c, resultDesc d
                // and result e.
                certResultCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }



    /**
     * 读取证书中的指定信息项
     */
    fun getCertInfo(certBase64: String, item: Int): String?

    /**
     *5、修改pin码框
     *参数:pin:输入的旧密码;newPin:新密码;
     *使用方法:重置pin码;
     *输出：resultCallback;
     */
    fun motifyPinNoPage(pin: String, newPin: String, certResultCallback: ClientCertOperateCallback)

    /**
     *5、修改pin码框
     *参数:pin:输入的旧密码;newPin:新密码;
     *使用方法:重置pin码;
     *输出：resultCallback;
     */
    fun motifyPinNoPage(pin: String, newPin: String, certResultCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:String)->Unit) {
        // pin and newPin are both plain Strings and are forwarded in the order received. Swapping
        // them at a call site still compiles, because both have the same type, so keeping them in
        // order is entirely the caller's job.
        motifyPinNoPage(pin, newPin, object : ClientCertOperateCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) {
                // This method has no businessNo parameter of its own. The businessNo the lambda
                // receives therefore comes only from the implementation's callback and cannot be
                // matched against anything the caller passed.
                certResultCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }



    /**
     *6、修改pin码框
     *使用方法:软证书修改密码;
     *输出：PIN码重置情况,resultCallback;
     */
    fun motifyPinWithPage(certResultCallback: ClientCertOperateCallback)

    /**
     *6、修改pin码框
     *使用方法:软证书修改密码;
     *输出：PIN码重置情况,resultCallback;
     */
    fun motifyPinWithPage(certResultCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:String)->Unit) {
        // The only parameter is the callback, so the adapter forwards nothing but the wrapper
        // object. All the data the operation needs must come from the implementation itself.
        motifyPinWithPage(object : ClientCertOperateCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) {
                // The adapter does no thread switching. The lambda runs synchronously on whichever
                // thread calls resultCallback, so slow work inside it delays the implementation's
                // return from that call.
                certResultCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }



    /**
     *7、非对称加密的请求接口
     *参数:pin:输入的旧密码;inputData:要加密的数据;businessNo 参考溯源码;encryptFlag 是否进行PKCS1填充，bit0为1表示field数据需要PKCS1填充；bit1为1表示enckey数据需要PKCS1填充；bit2为1代表公钥使用证书；bit3为1代表使用来源为session 传过来的公钥
     *使用方法:提供输入的数据和 businessNo,algorithm 与加密数据一起使用;asyKey非对称密钥密文，证书SN或公钥模值
     *输出：resultCallback;
     */
    fun asyEncryptNoPage(pin: String, businessNo: String, algorithm: String, encryptFlag: Int, asyKey: String, inputData: String, certResultCallback: ClientCertOperateCallback)

    /**
     *7、非对称加密的请求接口
     *参数:pin:输入的旧密码;inputData:要加密的数据;businessNo 参考溯源码;encryptFlag 是否进行PKCS1填充，bit0为1表示field数据需要PKCS1填充；bit1为1表示enckey数据需要PKCS1填充；bit2为1代表公钥使用证书；bit3为1代表使用来源为session 传过来的公钥
     *使用方法:提供输入的数据和 businessNo,algorithm 与加密数据一起使用;asyKey非对称密钥密文，证书SN或公钥模值
     *输出：resultCallback;
     */
    fun asyEncryptNoPage(pin: String, businessNo: String, algorithm: String, encryptFlag: Int, asyKey: String, inputData: String, certResultCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:String)->Unit) {
        // Seven parameters are forwarded in declaration order. Several Strings sit next to each
        // other: pin, businessNo and algorithm, then asyKey and inputData. A caller who transposes
        // any of them compiles cleanly but sends the wrong value to the implementation.
        asyEncryptNoPage(pin, businessNo, algorithm, encryptFlag, asyKey, inputData, object : ClientCertOperateCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) {
                // Inside the override, businessNo names the callback's parameter, which shadows
                // the method's own businessNo. The lambda therefore receives whatever value the
                // implementation reports, not necessarily the one the caller passed in.
                certResultCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }



    /**
     *8、非对称加密的请求接口-弹窗形式
     *参数:businessNo 参考溯源码;encryptFlag 是否进行PKCS1填充，bit0为1表示field数据需要PKCS1填充；bit1为1表示enckey数据需要PKCS1填充；bit2为1代表公钥使用证书；bit3为1代表使用来源为session 传过来的公钥
     *使用方法:非对称加密的请求，asyKey非对称密钥密文，证书SN或公钥模值;
     *输出：resultCallback;
     */
    fun asyEncryptWithPage(businessNo: String, algorithm: String, encryptFlag: Int, asyKey: String, inputData: String, certResultCallback: ClientCertOperateCallback)

    /**
     *8、非对称加密的请求接口-弹窗形式
     *参数:businessNo 参考溯源码;encryptFlag 是否进行PKCS1填充，bit0为1表示field数据需要PKCS1填充；bit1为1表示enckey数据需要PKCS1填充；bit2为1代表公钥使用证书；bit3为1代表使用来源为session 传过来的公钥
     *使用方法:非对称加密的请求，asyKey非对称密钥密文，证书SN或公钥模值;
     *输出：resultCallback;
     */
    fun asyEncryptWithPage(businessNo: String, algorithm: String, encryptFlag: Int, asyKey: String, inputData: String, certResultCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:String)->Unit) {
        // encryptFlag reaches the implementation exactly as given, with no masking or defaulting.
        // A caller combining bits must build the value before the call; for example, bit values 1
        // and 4 together give 5, because nothing here assembles it.
        asyEncryptWithPage(businessNo, algorithm, encryptFlag, asyKey, inputData, object : ClientCertOperateCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) {
                // Apart from the missing pin parameter, the wrapper matches asyEncryptNoPage. The
                // lambda is referenced only by the anonymous object, so it stays reachable for as
                // long as the implementation holds on to that object.
                certResultCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }



    /**
     *9、非对称解密的请求接口
     *参数:encryptData:加密数据;pin:输入的旧密码;businessNo 参考溯源码
     *使用方法:提供解密的数据，请以“base64”方式进行编码，解密也是一样，businessNo 为溯源码
     *输出：resultCallback;
     */
    fun asyDecryptNoPage(pin: String, businessNo: String, algorithm: String, encryptData: String, certResultCallback: ClientCertOperateCallback)

    /**
     *9、非对称解密的请求接口
     *参数:encryptData:加密数据;pin:输入的旧密码;businessNo 参考溯源码
     *使用方法:提供解密的数据，请以“base64”方式进行编码，解密也是一样，businessNo 为溯源码
     *输出：resultCallback;
     */
    fun asyDecryptNoPage(pin: String, businessNo: String, algorithm: String, encryptData: String, certResultCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:String)->Unit) {
        // encryptData is forwarded untouched as a String. This adapter does not decode it or check
        // its encoding, so malformed input is left for the implementation to detect.
        asyDecryptNoPage(pin, businessNo, algorithm, encryptData, object : ClientCertOperateCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) {
                // The result String is handed to the lambda without a null or emptiness check,
                // since the override declares it non-null. The lambda sees exactly what the
                // implementation produced.
                certResultCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }



    /**
     *10、非对称解密的请求接口-弹窗形式
     *参数:businessNo 参考溯源码;encryptData:加密数据;
     *使用方法:基于弹窗形式进行解密。请以“base64”方式进行编码，解密也是一样，businessNo 为溯源码
     *输出：resultCallback;
     */
    fun asyDecryptWithPage(businessNo: String, algorithm: String, encryptData: String, certResultCallback: ClientCertOperateCallback)

    /**
     *10、非对称解密的请求接口-弹窗形式
     *参数:businessNo 参考溯源码;encryptData:加密数据;
     *使用方法:基于弹窗形式进行解密。请以“base64”方式进行编码，解密也是一样，businessNo 为溯源码
     *输出：resultCallback;
     */
    fun asyDecryptWithPage(businessNo: String, algorithm: String, encryptData: String, certResultCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:String)->Unit) {
        // This is asyDecryptNoPage's delegation without pin. algorithm is an unvalidated String,
        // so an unsupported algorithm name is not caught at this layer.
        asyDecryptWithPage(businessNo, algorithm, encryptData, object : ClientCertOperateCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) {
                // Because both decrypt overloads use the same five-value String shape, one lambda
                // value of that function type can be passed to either of them.
                certResultCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }



    /**
     *11、hash的请求接口
     *参数:businessNo 参考溯源码;algorithm:搭配输入数据进行运算(sha256或sm3);data为以base64编码的数据
     *使用方法:判断hash后存储 businessNo,algorithm 与加密数据一起使用
     *输出：resultCallback;
     */
    fun hashDataNoPage(pin:String?, businessNo: String, algorithm: String, data: String, certResultCallback: ClientCertOperateCallback)

    /**
     *11、hash的请求接口
     *参数:businessNo 参考溯源码;algorithm:搭配输入数据进行运算(sha256或sm3);data为以base64编码的数据
     *使用方法:判断hash后存储 businessNo,algorithm 与加密数据一起使用
     *输出：resultCallback;
     */
    fun hashDataNoPage(pin:String?, businessNo: String, algorithm: String, data: String, certResultCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:String)->Unit) {
        // pin is nullable here and in hashDataNoPageByte, unlike every other pin parameter in the
        // interface. Null is forwarded as null, so callers may pass no pin to the hashing calls,
        // while all the other pin-taking members require a non-null String.
        hashDataNoPage(pin, businessNo, algorithm, data, object : ClientCertOperateCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) {
                // flag, businessNo, resultCode, resultDesc and result are relayed one to one. The
                // adapter does not inspect resultCode, so success and failure reach the lambda
                // through the same path, and the lambda must tell them apart itself.
                certResultCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }



    /**
     *11、hash的请求接口
     *参数:businessNo 参考溯源码;algorithm:搭配输入数据进行运算(sha256或sm3);data为待运算的数据
     *使用方法:判断hash后存储 businessNo,algorithm 与加密数据一起使用
     *输出：resultCallback;
     */
    fun hashDataNoPageByte(pin:String?, businessNo: String, algorithm: String, data: ByteArray, certResultCallback: ClientCertOperateCallback)

    /**
     *11、hash的请求接口
     *参数:businessNo 参考溯源码;algorithm:搭配输入数据进行运算(sha256或sm3);data为待运算的数据
     *使用方法:判断hash后存储 businessNo,algorithm 与加密数据一起使用
     *输出：resultCallback;
     */
    fun hashDataNoPageByte(pin:String?, businessNo: String, algorithm: String, data: ByteArray, certResultCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:String)->Unit) {
        // data is a ByteArray passed by reference, and the adapter copies nothing. Whether later
        // changes to the array affect the hash depends only on when the implementation reads it.
        hashDataNoPageByte(pin, businessNo, algorithm, data, object : ClientCertOperateCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) {
                // Despite the ByteArray input, the result still arrives as a String through
                // ClientCertOperateCallback. Among the Byte variants, only the symmetric and
                // envelope operations deliver a single ByteArray result.
                certResultCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }



    /**
     *12、hash的请求接口-弹窗形式
     *参数:businessNo 参考溯源码;algorithm:搭配输入数据进行运算(sha256或sm3);data为以base64编码的数据
     *使用方法:判断hash后存储 businessNo,algorithm 与加密数据一起使用
     *输出：resultCallback;
     */
    fun hashDataWithPage(businessNo: String, algorithm: String, data: String, certResultCallback: ClientCertOperateCallback)

    /**
     *12、hash的请求接口-弹窗形式
     *参数:businessNo 参考溯源码;algorithm:搭配输入数据进行运算(sha256或sm3);data为以base64编码的数据
     *使用方法:判断hash后存储 businessNo,algorithm 与加密数据一起使用
     *输出：resultCallback;
     */
    fun hashDataWithPage(businessNo: String, algorithm: String, data: String, certResultCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:String)->Unit) {
        // There is no pin parameter, and algorithm and data are forwarded without any encoding or
        // format checks. Whatever String the caller supplies is delegated exactly as received.
        hashDataWithPage(businessNo, algorithm, data, object : ClientCertOperateCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) {
                // The operate shape here is the same as in hashDataNoPage, so code that handles
                // hash results can share one lambda between the pin and no-pin forms.
                certResultCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }



    /**
     *12、hash的请求接口-弹窗形式
     *参数:businessNo 参考溯源码;algorithm:搭配输入数据进行运算(sha256或sm3);data为待运算的数据
     *使用方法:判断hash后存储 businessNo,algorithm 与加密数据一起使用
     *输出：resultCallback;
     */
    fun hashDataWithPageByte(businessNo: String, algorithm: String, data: ByteArray, certResultCallback: ClientCertOperateCallback)

    /**
     *12、hash的请求接口-弹窗形式
     *参数:businessNo 参考溯源码;algorithm:搭配输入数据进行运算(sha256或sm3);data为待运算的数据
     *使用方法:判断hash后存储 businessNo,algorithm 与加密数据一起使用
     *输出：resultCallback;
     */
    fun hashDataWithPageByte(businessNo: String, algorithm: String, data: ByteArray, certResultCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:String)->Unit) {
        // This is the ByteArray form of hashDataWithPage. As with the other Byte overloads, the
        // array reference goes to the implementation as it is, with no defensive copy in this
        // adapter.
        hashDataWithPageByte(businessNo, algorithm, data, object : ClientCertOperateCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) {
                // The result is still a String here, so a caller switching from hashDataWithPage
                // to this overload changes only the data argument, not the lambda.
                certResultCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }



    /**
     *13、p7签名请求-静默形式(返回的只是签名内容，不包含签名原文)
     *参数：businessNo 参考溯源码; data:签名数据;pin输入的旧密码
     *使用方法:判断hash后存储 businessNo,data 与加密数据一起使用
     *输出：resultCallback;
     */
    fun signDataP7NoPage(pin: String, businessNo: String, data: String, certResultCallback: ClientCertOperateCallback)

    /**
     *13、p7签名请求-静默形式(返回的只是签名内容，不包含签名原文)
     *参数：businessNo 参考溯源码; data:签名数据;pin输入的旧密码
     *使用方法:判断hash后存储 businessNo,data 与加密数据一起使用
     *输出：resultCallback;
     */
    fun signDataP7NoPage(pin: String, businessNo: String, data: String, certResultCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:String)->Unit) {
        // Three Strings precede the callback, in the order pin, businessNo, data. generatroKeyPair
        // takes businessNo before pin, so argument lists cannot be copied between these members
        // without reordering them.
        signDataP7NoPage(pin, businessNo, data, object : ClientCertOperateCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) {
                // The relay adds nothing and drops nothing: all five values pass straight through.
                // An implementation that reports an empty signature therefore reaches the caller
                // as an empty result, not as an error.
                certResultCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }



    /**
     *13、p7签名请求-静默形式(返回的只是签名内容，不包含签名原文)
     *参数：businessNo 参考溯源码; data:签名数据;pin输入的旧密码
     *使用方法:判断hash后存储 businessNo,data 与加密数据一起使用
     *输出：resultCallback;
     */
    fun signDataP7NoPageByte(pin: String, businessNo: String, data: ByteArray, certResultCallback: ClientCertOperateCallback)

    /**
     *13、p7签名请求-静默形式(返回的只是签名内容，不包含签名原文)
     *参数：businessNo 参考溯源码; data:签名数据;pin输入的旧密码
     *使用方法:判断hash后存储 businessNo,data 与加密数据一起使用
     *输出：resultCallback;
     */
    fun signDataP7NoPageByte(pin: String, businessNo: String, data: ByteArray, certResultCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:String)->Unit) {
        // Only the input changes type. The callback and its five-value order are the same as in
        // signDataP7NoPage, so one lambda can serve both overloads.
        signDataP7NoPageByte(pin, businessNo, data, object : ClientCertOperateCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) {
                certResultCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }



    /**
     *14、p7签名请求-弹窗形式(返回的只是签名内容，不包含签名原文)
     *参数:businessNo 参考溯源码;data:签名数据
     *使用方法:基于弹窗形式进行签名
     *输出：签名数据，业务流水号、错误编码、错误描述、签名结果(base64 编码)
     */
    fun signDataP7WithPage(businessNo: String, data: String, certResultCallback: ClientCertOperateCallback)

    /**
     *14、p7签名请求-弹窗形式(返回的只是签名内容，不包含签名原文)
     *参数:businessNo 参考溯源码;data:签名数据
     *使用方法:基于弹窗形式进行签名
     *输出：签名数据，业务流水号、错误编码、错误描述、签名结果(base64 编码)
     */
    fun signDataP7WithPage(businessNo: String, data: String, certResultCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:String)->Unit) {
        // There is no pin parameter; businessNo and data are the only inputs forwarded. data goes
        // through as a String with no length or content check.
        signDataP7WithPage(businessNo, data, object : ClientCertOperateCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) {
                // Five values are relayed in order. The signature result in the fifth position is
                // passed on without any decoding by this adapter.
                certResultCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }



    /**
     *14、p7签名请求-弹窗形式(返回的只是签名内容，不包含签名原文)
     *参数:businessNo 参考溯源码;data:签名数据
     *使用方法:基于弹窗形式进行签名
     *输出：签名数据，业务流水号、错误编码、错误描述、签名结果(base64 编码)
     */
    fun signDataP7WithPageByte(businessNo: String, data: ByteArray, certResultCallback: ClientCertOperateCallback)

    /**
     *14、p7签名请求-弹窗形式(返回的只是签名内容，不包含签名原文)
     *参数:businessNo 参考溯源码;data:签名数据
     *使用方法:基于弹窗形式进行签名
     *输出：签名数据，业务流水号、错误编码、错误描述、签名结果(base64 编码)
     */
    fun signDataP7WithPageByte(businessNo: String, data: ByteArray, certResultCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:String)->Unit) {
        // The ByteArray counterpart of signDataP7WithPage: the same reference-forwarding rule
        // applies to data, and the result type is the same String.
        signDataP7WithPageByte(businessNo, data, object : ClientCertOperateCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) {
                certResultCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }



    /**
     *15、对称加密的请求接口(旧)
     *参数:businessNo 参考溯源码;algorithm 加密算法（ase128/des）;data本地 base64编码向量（加密类型为AES，则需要），可为空;symkey标识 symkey在密码卡/文件中的标识地址
     *使用方法:完成对称加密操作
     *输出：加密数据
     */
    fun symmEncryptNoPage(businessNo: String, algorithm: String, data: String, symkey: String, certResultCallback: ClientCertOperateCallback)

    /**
     *15、对称加密的请求接口(旧)
     *参数:businessNo 参考溯源码;algorithm 加密算法（ase128/des）;data本地 base64编码向量（加密类型为AES，则需要），可为空;symkey标识 symkey在密码卡/文件中的标识地址
     *使用方法:完成对称加密操作
     *输出：加密数据
     */
    fun symmEncryptNoPage(businessNo: String, algorithm: String, data: String, symkey: String, certResultCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:String)->Unit) {
        // symkey is forwarded as an opaque String; the adapter never resolves or checks it. A
        // caller passing the arguments in the order businessNo, algorithm, data, symkey has no
        // type check to catch a swap, because all four are Strings.
        symmEncryptNoPage(businessNo, algorithm, data, symkey, object : ClientCertOperateCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) {
                // The result is the String form of the output. Callers needing raw bytes must use
                // symmEncryptNoPageByte, whose callback type differs.
                certResultCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }



    /**
     *16、对称解密的请求接口(旧)
     *参数:businessNo;algorithm 解密算法类型;encryptData:解密内容;symkey证书或密码卡的存储地址参数
     *使用方法:完成解密操作
     *输出：解密后的数据（对称加密的加密与解密，密钥应该保持一致，加密解密算法保持一致并且密钥一样，否则会抛异常）
     */
    fun symmDecryptNoPage(businessNo: String, algorithm: String, encryptData: String, symkey: String, certResultCallback: ClientCertOperateCallback)

    /**
     *16、对称解密的请求接口(旧)
     *参数:businessNo;algorithm 解密算法类型;encryptData:解密内容;symkey证书或密码卡的存储地址参数
     *使用方法:完成解密操作
     *输出：解密后的数据（对称加密的加密与解密，密钥应该保持一致，加密解密算法保持一致并且密钥一样，否则会抛异常）
     */
    fun symmDecryptNoPage(businessNo: String, algorithm: String, encryptData: String, symkey: String, certResultCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:String)->Unit) {
        // This mirrors symmEncryptNoPage with encryptData in the data position. The adapter does
        // not compare the algorithm or symkey with those used for encryption; any mismatch
        // surfaces only from the implementation.
        symmDecryptNoPage(businessNo, algorithm, encryptData, symkey, object : ClientCertOperateCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) {
                // The decrypted value reaches the lambda as a String in the fifth position,
                // untouched by the adapter.
                certResultCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }



    /**
     *17、对称加密的请求接口(新)
     *参数:businessNo 参考溯源码;algorithm 加密算法（ase128/des）;data 要加密的数据;symkey标识 symkey在密码卡/文件中的标识地址;pcIV 向量
     *使用方法:完成对称加密操作
     *输出：加密数据
     */
    fun symmEncryptNoPageByte(businessNo: String, algorithm: String, data: ByteArray, symkey: String, pcIV: String, certResultCallback: ClientCertOperateCallbackByte)

    /**
     *17、对称加密的请求接口(新)
     *参数:businessNo 参考溯源码;algorithm 加密算法（ase128/des）;data 要加密的数据;symkey标识 symkey在密码卡/文件中的标识地址;pcIV 向量
     *使用方法:完成对称加密操作
     *输出：加密数据
     */
    fun symmEncryptNoPageByte(businessNo: String, algorithm: String, data: ByteArray, symkey: String, pcIV: String, certResultCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:ByteArray)->Unit) {
        // This is the first adapter using ClientCertOperateCallbackByte. Its fifth value is a
        // ByteArray, so the lambda must accept ByteArray rather than String, and one lambda cannot
        // serve both callback shapes. pcIV is a non-null String, so a value must be passed even
        // when the algorithm uses none.
        symmEncryptNoPageByte(businessNo, algorithm, data, symkey, pcIV, object : ClientCertOperateCallbackByte {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: ByteArray) {
                // The result ByteArray is handed to the lambda as the same reference the
                // implementation supplied. Whether it is shared with the implementation depends on
                // that implementation.
                certResultCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }



    /**
     *18、对称解密的请求接口
     *参数:businessNo;algorithm 解密算法类型;encryptData:解密内容;symkey证书或密码卡的存储地址参数， 如果 pcIV 为空，并且不是 SM4_CBC 和 SM4_CBC_NPADDING 算法，则可以不填
     *使用方法:完成解密操作
     *输出：解密后的数据（对称加密的加密与解密，密钥应该保持一致，加密解密算法保持一致并且密钥一样，否则会抛异常）
     */
    fun symmDecryptNoPageByte(businessNo: String, algorithm: String, encryptData: ByteArray, symkey: String, pcIV: String, certResultCallback: ClientCertOperateCallbackByte)

    /**
     *18、对称解密的请求接口
     *参数:businessNo;algorithm 解密算法类型;encryptData:解密内容;symkey证书或密码卡的存储地址参数， 如果 pcIV 为空，并且不是 SM4_CBC 和 SM4_CBC_NPADDING 算法，则可以不填
     *使用方法:完成解密操作
     *输出：解密后的数据（对称加密的加密与解密，密钥应该保持一致，加密解密算法保持一致并且密钥一样，否则会抛异常）
     */
    fun symmDecryptNoPageByte(businessNo: String, algorithm: String, encryptData: ByteArray, symkey: String, pcIV: String, certResultCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:ByteArray)->Unit) {
        // encryptData and the result are both ByteArrays, so no text encoding is involved at this
        // layer. pcIV is again a required non-null String, forwarded unchanged.
        symmDecryptNoPageByte(businessNo, algorithm, encryptData, symkey, pcIV, object : ClientCertOperateCallbackByte {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: ByteArray) {
                // The relay order is the same as for symmEncryptNoPageByte, so one lambda handles
                // results from either symmetric byte call.
                certResultCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }




    /**
     *19、数字信封加密接口(调用该接口前必须调用摄像头权限，相机权限以及定位权限)
     *参数:businessNo;resultCallback
     *使用方法:通过BussinessNo调用，算法sm4;
     *输出：resultCallback;
     */
    fun makeEnvelopeNoPage(pin: String, businessNo: String, inputData: String, cert: String, certResultCallback: ClientCertOperateCallback)

    /**
     *19、数字信封加密接口(调用该接口前必须调用摄像头权限，相机权限以及定位权限)
     *参数:businessNo;resultCallback
     *使用方法:通过BussinessNo调用，算法sm4;
     *输出：resultCallback;
     */
    fun makeEnvelopeNoPage(pin: String, businessNo: String, inputData: String, cert: String, certResultCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:String)->Unit) {
        // Parameters are forwarded in the order pin, businessNo, inputData, cert; cert is an
        // opaque String the adapter does not parse. Permissions mentioned in the documentation are
        // not requested or checked here, so the caller must obtain them before calling.
        makeEnvelopeNoPage(pin, businessNo, inputData, cert, object : ClientCertOperateCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) {
                // Results use the String operate shape, the same one used by openEnvelopeNoPage,
                // so a single lambda can process both sealing and opening results.
                certResultCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }



    /**
     *20、数字信封加密接口-弹窗形式(调用该接口前必须调用摄像头权限，相机权限以及定位权限)
     *参数:businessNo;resultCallback
     *使用方法:数字信封加密接口-弹窗形式通过BussinessNo调用;
     *输出：resultCallback;
     */
    fun makeEnvelopeWithPage(businessNo: String, inputData: String, cert: String, certResultCallback: ClientCertOperateCallback)

    /**
     *20、数字信封加密接口-弹窗形式(调用该接口前必须调用摄像头权限，相机权限以及定位权限)
     *参数:businessNo;resultCallback
     *使用方法:数字信封加密接口-弹窗形式通过BussinessNo调用;
     *输出：resultCallback;
     */
    fun makeEnvelopeWithPage(businessNo: String, inputData: String, cert: String, certResultCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:String)->Unit) {
        // This is makeEnvelopeNoPage's wrapping without the pin argument. businessNo, inputData
        // and cert pass through in that order.
        makeEnvelopeWithPage(businessNo, inputData, cert, object : ClientCertOperateCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) {
                // Five values are relayed with no filtering. The lambda receives the
                // implementation's businessNo, which shadows the caller's argument inside this
                // override.
                certResultCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }




    /**
     *19、数字信封加密接口(调用该接口前必须调用摄像头权限，相机权限以及定位权限)
     *参数:businessNo;resultCallback
     *使用方法:通过BussinessNo调用，算法sm4;
     *输出：resultCallback;
     */
    fun makeEnvelopeNoPageByte(pin: String, businessNo: String, inputData: ByteArray, cert: String, certResultCallback: ClientCertOperateCallbackByte)

    /**
     *19、数字信封加密接口(调用该接口前必须调用摄像头权限，相机权限以及定位权限)
     *参数:businessNo;resultCallback
     *使用方法:通过BussinessNo调用，算法sm4;
     *输出：resultCallback;
     */
    fun makeEnvelopeNoPageByte(pin: String, businessNo: String, inputData: ByteArray, cert: String, certResultCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:ByteArray)->Unit) {
        // This is the ByteArray counterpart of makeEnvelopeNoPage. Input and result are both
        // bytes, delivered through ClientCertOperateCallbackByte, while cert stays a String.
        makeEnvelopeNoPageByte(pin, businessNo, inputData, cert, object : ClientCertOperateCallbackByte {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: ByteArray) {
                // The lambda's fifth parameter is a ByteArray. A caller moving from the String
                // envelope overload must change both the data argument and the lambda type.
                certResultCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }



    /**
     *20、数字信封加密接口-弹窗形式(调用该接口前必须调用摄像头权限，相机权限以及定位权限)
     *参数:businessNo;resultCallback
     *使用方法:数字信封加密接口-弹窗形式通过BussinessNo调用;
     *输出：resultCallback;
     */
    fun makeEnvelopeWithPageByte(businessNo: String, inputData: ByteArray, cert: String, certResultCallback: ClientCertOperateCallbackByte)

    /**
     *20、数字信封加密接口-弹窗形式(调用该接口前必须调用摄像头权限，相机权限以及定位权限)
     *参数:businessNo;resultCallback
     *使用方法:数字信封加密接口-弹窗形式通过BussinessNo调用;
     *输出：resultCallback;
     */
    fun makeEnvelopeWithPageByte(businessNo: String, inputData: ByteArray, cert: String, certResultCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:ByteArray)->Unit) {
        // This is the ByteArray no-pin variant; it forwards businessNo, inputData and cert
        // unchanged to the abstract overload.
        makeEnvelopeWithPageByte(businessNo, inputData, cert, object : ClientCertOperateCallbackByte {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: ByteArray) {
                // The relay forwards the ByteArray result by reference, so the lambda and any
                // other holder of that array see the same contents.
                certResultCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }




    /**
     *21、数字信封解密
     *参数:businessNo;resultCallback
     *使用方法:数字信封解密调用接口(旧);
     *输出：resultCallback;
     */
    fun openEnvelopeNoPage(pin: String, businessNo: String, envelopedData: String, certResultCallback: ClientCertOperateCallback)

    /**
     *21、数字信封解密
     *参数:businessNo;resultCallback
     *使用方法:数字信封解密调用接口(旧);
     *输出：resultCallback;
     */
    fun openEnvelopeNoPage(pin: String, businessNo: String, envelopedData: String, certResultCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:String)->Unit) {
        // envelopedData is forwarded as a String with no format check. pin precedes businessNo,
        // matching the other pin-first members but not generatroKeyPair.
        openEnvelopeNoPage(pin, businessNo, envelopedData, object : ClientCertOperateCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) {
                // The opened content arrives as the fifth String value, exactly as the
                // implementation reports it.
                certResultCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }



    /**
     *21、数字信封解密
     *参数:businessNo;resultCallback
     *使用方法:数字信封解密调用接口;
     *输出：resultCallback;
     */
    fun openEnvelopeNoPageByte(pin: String, businessNo: String, envelopedData: ByteArray, certResultCallback: ClientCertOperateCallbackByte)

    /**
     *21、数字信封解密
     *参数:businessNo;resultCallback
     *使用方法:数字信封解密调用接口;
     *输出：resultCallback;
     */
    fun openEnvelopeNoPageByte(pin: String, businessNo: String, envelopedData: ByteArray, certResultCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:ByteArray)->Unit) {
        // Input and output are both ByteArray, so this pairs with makeEnvelopeNoPageByte. A byte
        // envelope produced there can be passed here without converting it to text.
        openEnvelopeNoPageByte(pin, businessNo, envelopedData, object : ClientCertOperateCallbackByte {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: ByteArray) {
                // The relay order is flag, businessNo, resultCode, resultDesc, then the ByteArray.
                // Nothing is checked before the lambda is invoked.
                certResultCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }




    /**
     *22、数字信封解密-弹窗形式
     *参数:businessNo;resultCallback
     *使用方法:数字信封解密但接口-弹窗形式（插卡）(旧);
     *输出：resultCallback;
     */
    fun openEnvelopeWithPage(businessNo: String, envelopedData: String, certResultCallback: ClientCertOperateCallback)

    /**
     *22、数字信封解密-弹窗形式
     *参数:businessNo;resultCallback
     *使用方法:数字信封解密但接口-弹窗形式（插卡）(旧);
     *输出：resultCallback;
     */
    fun openEnvelopeWithPage(businessNo: String, envelopedData: String, certResultCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:String)->Unit) {
        // This is the no-pin String form of opening an envelope. Only businessNo and envelopedData
        // are forwarded.
        openEnvelopeWithPage(businessNo, envelopedData, object : ClientCertOperateCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) {
                // The five String values are relayed unchanged, so a lambda written for
                // openEnvelopeNoPage fits here as well.
                certResultCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }



    /**
     *22、数字信封解密-弹窗形式
     *参数:businessNo;resultCallback
     *使用方法:数字信封解密但接口-弹窗形式（插卡）;
     *输出：resultCallback;
     */
    fun openEnvelopeWithPageByte(businessNo: String, envelopedData: ByteArray, certResultCallback: ClientCertOperateCallbackByte)

    /**
     *22、数字信封解密-弹窗形式
     *参数:businessNo;resultCallback
     *使用方法:数字信封解密但接口-弹窗形式（插卡）;
     *输出：resultCallback;
     */
    fun openEnvelopeWithPageByte(businessNo: String, envelopedData: ByteArray, certResultCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:ByteArray)->Unit) {
        // This is the ByteArray no-pin form. It delegates with the same
        // ClientCertOperateCallbackByte wrapping as the other byte envelope calls.
        openEnvelopeWithPageByte(businessNo, envelopedData, object : ClientCertOperateCallbackByte {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: ByteArray) {
                // The ByteArray result is passed on without any copy or length check in this
                // adapter.
                certResultCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }




    /**
     *23、数字摘要签名接口
     *参数:businessNo 参考溯源码;pin输入的旧密码;data数字摘要数据;
     *使用方法:数字摘要签名但接口-静默形式（插卡）;
     *输出：resultCallback;
     */
    fun signDataNoPage(pin: String, businessNo: String, data: String, certSignCallback: ClientCertSignCallback)

    /**
     *23、数字摘要签名接口
     *参数:businessNo 参考溯源码;pin输入的旧密码;data数字摘要数据;
     *使用方法:数字摘要签名但接口-静默形式（插卡）;
     *输出：resultCallback;
     */
    fun signDataNoPage(pin: String, businessNo: String, data: String, certSignCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, signCert:String, signData:String, signContent:String)->Unit) {
        // This is the first use of ClientCertSignCallback, which has seven values: signCert,
        // signData and signContent follow resultDesc. A call resultCallback("a", "b", "c", "d",
        // "e", "f", "g") reaches the lambda with signCert e, signData f and signContent g.
        signDataNoPage(pin, businessNo, data, object : ClientCertSignCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, signCert: String, signData: String, signContent: String) {
                // Those three trailing values are all Strings. A lambda that lists them in a
                // different order silently swaps them rather than failing to compile.
                certSignCallback.invoke(flag, businessNo, resultCode, resultDesc, signCert, signData, signContent)
            }
        })
    }



    /**
     *23、数字摘要签名接口
     *参数:businessNo 参考溯源码;pin输入的旧密码;data数字摘要数据;
     *使用方法:数字摘要签名但接口-静默形式（插卡）;
     *输出：resultCallback;
     */
    fun signDataNoPageByte(pin: String, businessNo: String, data: ByteArray, certSignCallback: ClientCertSignCallback)

    /**
     *23、数字摘要签名接口
     *参数:businessNo 参考溯源码;pin输入的旧密码;data数字摘要数据;
     *使用方法:数字摘要签名但接口-静默形式（插卡）;
     *输出：resultCallback;
     */
    fun signDataNoPageByte(pin: String, businessNo: String, data: ByteArray, certSignCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, signCert:String, signData:String, signContent:String)->Unit) {
        // This is the ByteArray input form of signDataNoPage. The callback shape is unchanged, so
        // one seven-value lambda serves both overloads.
        signDataNoPageByte(pin, businessNo, data, object : ClientCertSignCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, signCert: String, signData: String, signContent: String) {
                // Every value is relayed as received. The adapter does not combine signCert with
                // the signature or reorder anything.
                certSignCallback.invoke(flag, businessNo, resultCode, resultDesc, signCert, signData, signContent)
            }
        })
    }




    /**
     *24、数字摘要签名接口-弹窗形式(调用该接口前必须调用摄像头权限，相机权限以及定位权限，慎用)
     *参数:businessNo 参考溯源码;data数字摘要数据;
     *使用方法: 数字摘要签名接口-弹窗形式
     *输出：resultCallback;
     */
    fun signDataWithPage(businessNo: String, data: String, certSignCallback: ClientCertSignCallback)

    /**
     *24、数字摘要签名接口-弹窗形式(调用该接口前必须调用摄像头权限，相机权限以及定位权限，慎用)
     *参数:businessNo 参考溯源码;data数字摘要数据;
     *使用方法: 数字摘要签名接口-弹窗形式
     *输出：resultCallback;
     */
    fun signDataWithPage(businessNo: String, data: String, certSignCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, signCert:String, signData:String, signContent:String)->Unit) {
        // There is no pin parameter; businessNo and data go to the abstract overload. Permissions
        // named in the documentation are not checked here.
        signDataWithPage(businessNo, data, object : ClientCertSignCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, signCert: String, signData: String, signContent: String) {
                // This is the same seven-value relay as signDataNoPage. The lambda's parameter
                // names play no part in matching; only their order does.
                certSignCallback.invoke(flag, businessNo, resultCode, resultDesc, signCert, signData, signContent)
            }
        })
    }



    /**
     *24、数字摘要签名接口-弹窗形式(调用该接口前必须调用摄像头权限，相机权限以及定位权限，慎用)
     *参数:businessNo 参考溯源码;data数字摘要数据;
     *使用方法: 数字摘要签名接口-弹窗形式
     *输出：resultCallback;
     */
    fun signDataWithPageByte(businessNo: String, data: ByteArray, certSignCallback: ClientCertSignCallback)

    /**
     *24、数字摘要签名接口-弹窗形式(调用该接口前必须调用摄像头权限，相机权限以及定位权限，慎用)
     *参数:businessNo 参考溯源码;data数字摘要数据;
     *使用方法: 数字摘要签名接口-弹窗形式
     *输出：resultCallback;
     */
    fun signDataWithPageByte(businessNo: String, data: ByteArray, certSignCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, signCert:String, signData:String, signContent:String)->Unit) {
        // The ByteArray data form of signDataWithPage. The array reference is forwarded without
        // copying.
        signDataWithPageByte(businessNo, data, object : ClientCertSignCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, signCert: String, signData: String, signContent: String) {
                // The seven values pass through unchanged, with signContent last.
                certSignCallback.invoke(flag, businessNo, resultCode, resultDesc, signCert, signData, signContent)
            }
        })
    }



    /**
     *25、数字签名接口，注意：签署的数据是hash之后的值
     *参数:businessNo 参考溯源码;data数字摘要数据;pin输入的旧密码;
     *使用方法: 数字签名接口，注意：签署的数据是hash之后的值
     *输出：resultCallback;
     */
    fun signHashDataNoPage(pin: String, businessNo: String, hashData: String, certSignCallback: ClientCertSignCallback)

    /**
     *25、数字签名接口，注意：签署的数据是hash之后的值
     *参数:businessNo 参考溯源码;data数字摘要数据;pin输入的旧密码;
     *使用方法: 数字签名接口，注意：签署的数据是hash之后的值
     *输出：resultCallback;
     */
    fun signHashDataNoPage(pin: String, businessNo: String, hashData: String, certSignCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, signCert:String, signData:String, signContent:String)->Unit) {
        // hashData is forwarded as a String. The adapter performs no hashing and no length check,
        // so the caller must supply an already computed digest in whatever form the implementation
        // expects.
        signHashDataNoPage(pin, businessNo, hashData, object : ClientCertSignCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, signCert: String, signData: String, signContent: String) {
                // This uses the seven-value sign shape, unlike signHashDataP7NoPage, which takes
                // the same inputs but reports through the five-value operate shape. Lambdas are
                // not interchangeable between those two families.
                certSignCallback.invoke(flag, businessNo, resultCode, resultDesc, signCert, signData, signContent)
            }
        })
    }



    /**
     *25、数字签名接口，注意：签署的数据是hash之后的值
     *参数:businessNo 参考溯源码;data数字摘要数据;pin输入的旧密码;
     *使用方法: 数字签名接口，注意：签署的数据是hash之后的值
     *输出：resultCallback;
     */
    fun signHashDataNoPageByte(pin: String, businessNo: String, hashData: ByteArray, certSignCallback: ClientCertSignCallback)

    /**
     *25、数字签名接口，注意：签署的数据是hash之后的值
     *参数:businessNo 参考溯源码;data数字摘要数据;pin输入的旧密码;
     *使用方法: 数字签名接口，注意：签署的数据是hash之后的值
     *输出：resultCallback;
     */
    fun signHashDataNoPageByte(pin: String, businessNo: String, hashData: ByteArray, certSignCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, signCert:String, signData:String, signContent:String)->Unit) {
        // This is the ByteArray digest variant. It is forwarded by reference, and its size is not
        // validated against any algorithm at this layer.
        signHashDataNoPageByte(pin, businessNo, hashData, object : ClientCertSignCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, signCert: String, signData: String, signContent: String) {
                // The same seven-value relay as signHashDataNoPage, so the two overloads can share
                // a lambda.
                certSignCallback.invoke(flag, businessNo, resultCode, resultDesc, signCert, signData, signContent)
            }
        })
    }




    /**
     *26、数字签名接口-弹窗形式
     *参数:businessNo 参考溯源码;data数字摘要数据;
     *使用方法: 数字签名接口-弹窗形式
     *输出：resultCallback;
     */
    fun signHashDataWithPage(businessNo: String, hashData: String, certSignCallback: ClientCertSignCallback)

    /**
     *26、数字签名接口-弹窗形式
     *参数:businessNo 参考溯源码;data数字摘要数据;
     *使用方法: 数字签名接口-弹窗形式
     *输出：resultCallback;
     */
    fun signHashDataWithPage(businessNo: String, hashData: String, certSignCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, signCert:String, signData:String, signContent:String)->Unit) {
        // There is no pin parameter. hashData goes through as a String exactly as the caller
        // supplied it.
        signHashDataWithPage(businessNo, hashData, object : ClientCertSignCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, signCert: String, signData: String, signContent: String) {
                // signCert, signData and signContent are relayed in that order after the common
                // four values.
                certSignCallback.invoke(flag, businessNo, resultCode, resultDesc, signCert, signData, signContent)
            }
        })
    }



    /**
     *26、数字签名接口-弹窗形式
     *参数:businessNo 参考溯源码;data数字摘要数据;
     *使用方法: 数字签名接口-弹窗形式
     *输出：resultCallback;
     */
    fun signHashDataWithPageByte(businessNo: String, hashData: ByteArray, certSignCallback: ClientCertSignCallback)

    /**
     *26、数字签名接口-弹窗形式
     *参数:businessNo 参考溯源码;data数字摘要数据;
     *使用方法: 数字签名接口-弹窗形式
     *输出：resultCallback;
     */
    fun signHashDataWithPageByte(businessNo: String, hashData: ByteArray, certSignCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, signCert:String, signData:String, signContent:String)->Unit) {
        // This is the ByteArray digest form of signHashDataWithPage, delegating with a
        // ClientCertSignCallback wrapper.
        signHashDataWithPageByte(businessNo, hashData, object : ClientCertSignCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, signCert: String, signData: String, signContent: String) {
                // The lambda receives the implementation's values unchanged; the outer businessNo
                // argument is shadowed inside this override.
                certSignCallback.invoke(flag, businessNo, resultCode, resultDesc, signCert, signData, signContent)
            }
        })
    }




    /**
     *27、P7签名接口，注意：签署的数据是hash之后的值
     *参数:businessNo 参考溯源码; data数字摘要数据;pin输入的旧密码
     *使用方法:p7签名，返回p7信封
     *输出：resultCallback;
     */
    fun signHashDataP7NoPage(pin: String, businessNo: String, hashData: String, certResultCallback: ClientCertOperateCallback)

    /**
     *27、P7签名接口，注意：签署的数据是hash之后的值
     *参数:businessNo 参考溯源码; data数字摘要数据;pin输入的旧密码
     *使用方法:p7签名，返回p7信封
     *输出：resultCallback;
     */
    fun signHashDataP7NoPage(pin: String, businessNo: String, hashData: String, certResultCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:String)->Unit) {
        // The inputs are the same as for signHashDataNoPage, but the result comes back through the
        // five-value operate shape with a single String result instead of a separate certificate
        // and signature.
        signHashDataP7NoPage(pin, businessNo, hashData, object : ClientCertOperateCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) {
                // The adapter invokes the lambda directly inside resultCallback, so any exception
                // the lambda throws propagates into the implementation's call.
                certResultCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }



    /**
     *27、P7签名接口，注意：签署的数据是hash之后的值
     *参数:businessNo 参考溯源码; data数字摘要数据;pin输入的旧密码
     *使用方法:p7签名，返回p7信封
     *输出：resultCallback;
     */
    fun signHashDataP7NoPageByte(pin: String, businessNo: String, hashData: ByteArray, certResultCallback: ClientCertOperateCallback)

    /**
     *27、P7签名接口，注意：签署的数据是hash之后的值
     *参数:businessNo 参考溯源码; data数字摘要数据;pin输入的旧密码
     *使用方法:p7签名，返回p7信封
     *输出：resultCallback;
     */
    fun signHashDataP7NoPageByte(pin: String, businessNo: String, hashData: ByteArray, certResultCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:String)->Unit) {
        // This is the ByteArray digest form with the String result shape, so it shares a lambda
        // with signHashDataP7NoPage.
        signHashDataP7NoPageByte(pin, businessNo, hashData, object : ClientCertOperateCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) {
                // Five values are relayed unchanged.
                certResultCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }




    /**
     *28、p7签名接口-弹窗形式，注意：签署的数据是hash之后的值
     *参数:businessNo 参考溯源码;hashData数字摘要数据;
     *使用方法:p7签名接口-弹窗形式，调用该接口前必须调用摄像头权限，相机权限以及定位权限
     *输出：resultCallback;
     */
    fun signHashDataP7WithPage(businessNo: String, hashData: String, certResultCallback: ClientCertOperateCallback)

    /**
     *28、p7签名接口-弹窗形式，注意：签署的数据是hash之后的值
     *参数:businessNo 参考溯源码;hashData数字摘要数据;
     *使用方法:p7签名接口-弹窗形式，调用该接口前必须调用摄像头权限，相机权限以及定位权限
     *输出：resultCallback;
     */
    fun signHashDataP7WithPage(businessNo: String, hashData: String, certResultCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:String)->Unit) {
        // There is no pin parameter; businessNo and hashData are forwarded in that order. The
        // permissions mentioned in the documentation are the caller's responsibility, as nothing
        // here requests them.
        signHashDataP7WithPage(businessNo, hashData, object : ClientCertOperateCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) {
                // The relay matches the other P7 digest calls, so one lambda covers all four P7
                // digest overloads.
                certResultCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }



    /**
     *28、p7签名接口-弹窗形式，注意：签署的数据是hash之后的值
     *参数:businessNo 参考溯源码;hashData数字摘要数据;
     *使用方法:p7签名接口-弹窗形式，调用该接口前必须调用摄像头权限，相机权限以及定位权限
     *输出：resultCallback;
     */
    fun signHashDataP7WithPageByte(businessNo: String, hashData: ByteArray, certResultCallback: ClientCertOperateCallback)

    /**
     *28、p7签名接口-弹窗形式，注意：签署的数据是hash之后的值
     *参数:businessNo 参考溯源码;hashData数字摘要数据;
     *使用方法:p7签名接口-弹窗形式，调用该接口前必须调用摄像头权限，相机权限以及定位权限
     *输出：resultCallback;
     */
    fun signHashDataP7WithPageByte(businessNo: String, hashData: ByteArray, certResultCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:String)->Unit) {
        // This is the ByteArray no-pin digest variant, wrapped in a ClientCertOperateCallback like
        // its String sibling.
        signHashDataP7WithPageByte(businessNo, hashData, object : ClientCertOperateCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) {
                // The String result is relayed as is, even though the input was bytes.
                certResultCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }




    /**
     *29、p7签名请求-静默形式
     *参数:businessNo 参考溯源码;
     *使用方法:p7签名请求-静默形式
     *输出：resultCallback;
     */
    fun signDatasP7NoPageByte(pin: String, businessNo: String, datas: Map<String, ByteArray?>, certResultCallback: ClientCertOperateCallbackMap)

    /**
     *29、p7签名请求-静默形式
     *参数:businessNo 参考溯源码;
     *使用方法:p7签名请求-静默形式
     *输出：resultCallback;
     */
    fun signDatasP7NoPageByte(pin: String, businessNo: String, datas: Map<String, ByteArray?>, certResultCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, resultMap:Map<String, ByteArray?>)->Unit) {
        // The map callback's interface parameter is called results, while the function type calls
        // it resultMap. This is harmless, since only position matters. datas is forwarded as the
        // same map instance, and its values may be null according to the declared type.
        signDatasP7NoPageByte(pin, businessNo, datas, object : ClientCertOperateCallbackMap {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, results: Map<String, ByteArray?>) {
                // The result map is handed to the lambda as the implementation's own instance,
                // with ByteArray? values. The adapter neither copies it nor removes null entries,
                // so the lambda must handle nulls.
                certResultCallback.invoke(flag, businessNo, resultCode, resultDesc, results)
            }
        })
    }


    /**
     *30、批量p7签名接口-弹窗形式
     *参数：businessNo 参考溯源码;
     *使用方法：批量p7签名接口-弹窗形式，用于一次性签名多个数据，会调起其他功能页面
     *输出：resultCallback;
     */
    fun signDatasP7WithPageByte(businessNo: String, datas: Map<String, ByteArray?>, certResultCallback: ClientCertOperateCallbackMap)

    /**
     *30、p7签名请求-弹窗形式
     *参数：businessNo 参考溯源码;
     *使用方法：p7签名请求-弹窗形式，用于一次性签名多个数据，会调起其他功能页面
     *输出：resultCallback;
     */
    fun signDatasP7WithPageByte(businessNo: String, datas: Map<String, ByteArray?>, certResultCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, resultMap:Map<String, ByteArray?>)->Unit) {
        // This is the no-pin batch form. The datas map reference and businessNo are forwarded, and
        // the map is not inspected, so an empty map is delegated like any other.
        signDatasP7WithPageByte(businessNo, datas, object : ClientCertOperateCallbackMap {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, results: Map<String, ByteArray?>) {
                // It uses the same map shape as signDatasP7NoPageByte, so one lambda serves both
                // batch P7 calls.
                certResultCallback.invoke(flag, businessNo, resultCode, resultDesc, results)
            }
        })
    }



    /**
     *31、批量数字摘要签名接口，注意：签署的数据是hash之后的值
     *参数:businessNo 参考溯源码;
     *使用方法:批量数字摘要签名接口，注意：签署的数据是hash之后的值
     *输出：resultCallback;
     */
    fun signDatasNoPageByte(pin: String, businessNo: String, datas: Map<String, ByteArray?>, certSignCallback: ClientCertSignCallbackMap)

    /**
     *31、批量数字摘要签名接口，注意：签署的数据是hash之后的值
     *参数:businessNo 参考溯源码;
     *使用方法:批量数字摘要签名接口，注意：签署的数据是hash之后的值
     *输出：resultCallback;
     */
    fun signDatasNoPageByte(pin: String, businessNo: String, datas: Map<String, ByteArray?>, certSignCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, signCert:String, resultMap:Map<String, String?>)->Unit) {
        // ClientCertSignCallbackMap carries six values: a single signCert, then a map whose values
        // are String?, not ByteArray? as in the P7 batch calls. The two batch families therefore
        // need differently typed lambdas.
        signDatasNoPageByte(pin, businessNo, datas, object : ClientCertSignCallbackMap {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, signCert: String, results: Map<String, String?>) {
                // signCert and the result map are relayed in positions five and six. Null map
                // values reach the lambda unchanged.
                certSignCallback.invoke(flag, businessNo, resultCode, resultDesc, signCert, results)
            }
        })
    }


    /**
     *32、批量数字摘要签名接口-弹窗形式，注意：签署的数据是hash之后的值
     *参数:businessNo 参考溯源码;
     *使用方法:批量数字摘要签名接口-弹窗，用于一次性签名多个数据，会调起其他功能页面
     *输出：resultCallback;
     */
    fun signDatasWithPageByte(businessNo: String, datas: Map<String, ByteArray?>, certSignCallback: ClientCertSignCallbackMap)

    /**
     *32、批量数字摘要签名接口-弹窗形式，注意：签署的数据是hash之后的值
     *参数:businessNo 参考溯源码;
     *使用方法:批量数字摘要签名接口-弹窗，用于一次性签名多个数据，会调起其他功能页面
     *输出：resultCallback;
     */
    fun signDatasWithPageByte(businessNo: String, datas: Map<String, ByteArray?>, certSignCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, signCert:String, resultMap:Map<String, String?>)->Unit) {
        // This is the no-pin form of the batch digest signature. datas is forwarded without
        // copying or filtering null values.
        signDatasWithPageByte(businessNo, datas, object : ClientCertSignCallbackMap {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, signCert: String, results: Map<String, String?>) {
                // The same six-value relay as signDatasNoPageByte; the map is passed on as the
                // same instance.
                certSignCallback.invoke(flag, businessNo, resultCode, resultDesc, signCert, results)
            }
        })
    }




    /**
     *33、用户证书删除接口
     *参数:businessNo 参考溯源码;pin 输入的旧密码;
     *使用方法:用户证书删除接口-根据pin码删除证书;
     *输出：resultCallback;
     */
    fun deleteUserCert(pin: String, businessNo: String, certResultCallback: ClientCertOperateCallback)

    /**
     *33、用户证书删除接口
     *参数:businessNo 参考溯源码;pin 输入的旧密码;
     *使用方法:用户证书删除接口-根据pin码删除证书;
     *输出：resultCallback;
     */
    fun deleteUserCert(pin: String, businessNo: String, certResultCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:String)->Unit) {
        // Arguments are pin, then businessNo, forwarded unchanged. Nothing at this layer asks for
        // confirmation before the abstract deletion call runs.
        deleteUserCert(pin, businessNo, object : ClientCertOperateCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) {
                // The outcome reaches the lambda only through resultCode and resultDesc. The
                // adapter does not interpret them, so the caller decides what counts as a
                // completed deletion.
                certResultCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }


    /**
     * 用户证书删除接口-弹窗形式
     * 参数:businessNo 参考溯源码;
     * 输出：resultCallback;
     */
    fun deleteUserCertWithPage(businessNo: String, certResultCallback: ClientCertOperateCallback)

    /**
     * 用户证书删除接口-弹窗形式
     * 参数:businessNo 参考溯源码;
     * 输出：resultCallback;
     */
    fun deleteUserCertWithPage(businessNo: String, certResultCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:String)->Unit) {
        // There is no pin parameter, so only businessNo and the wrapper are delegated.
        deleteUserCertWithPage(businessNo, object : ClientCertOperateCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) {
                // Five values are relayed as in deleteUserCert, so one lambda can handle both
                // deletion forms.
                certResultCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }


    /**
     *34、所有证书删除接口
     *使用方法:证书删除接口 删除所有证书；
     *输出：resultCallback;
     */
    fun deleteAllCert(deleteAllCertCallback: ClientCertOperateCallback)

    /**
     *34、所有证书删除接口
     *使用方法:证书删除接口 删除所有证书；
     *输出：resultCallback;
     */
    fun deleteAllCert(deleteAllCertCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result: String)->Unit) {
        // There are no inputs at all; the operation is invoked with only the wrapper. The callback
        // parameter here is named deleteAllCertCallback, but it is wrapped exactly like the
        // others.
        deleteAllCert(object : ClientCertOperateCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) {
                // The lambda's businessNo can come only from the implementation, since the caller
                // provides none.
                deleteAllCertCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }


    /**
     *35、摄像头二维码扫码(调用该接口前必须调用摄像头权限，相机权限以及定位权限，慎用)
     *参数:businessNo 参考溯源码;
     *使用方法:调用该接口前必须调用摄像头权限，相机权限以及定位权限，慎用
     *输出：resultCallback;
     */
    fun scanCode(businessNo: String, scanCodeCallback: ClientCertOperateCallback)

    /**
     *35、摄像头二维码扫码(调用该接口前必须调用摄像头权限，相机权限以及定位权限，慎用)
     *参数:businessNo 参考溯源码;
     *使用方法:调用该接口前必须调用摄像头权限，相机权限以及定位权限，慎用
     *输出：resultCallback;
     */
    fun scanCode(businessNo: String, scanCodeCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result: String)->Unit) {
        // Only businessNo is forwarded. Camera and location permissions named in the documentation
        // are not checked before delegating.
        scanCode(businessNo, object : ClientCertOperateCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) {
                // The scanned content, if any, arrives as the String result in the fifth position.
                scanCodeCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }


    /**
     *36、获取最新的证书SN值(密码卡内仅有一张证书的情况下使用)
     *参数:businessNo 参考溯源码;userCertInfo 用户证书信息，可为空;
     *使用方法:获取最新的证书SN值(密码卡内仅有一张证书的情况下使用)
     *输出：resultCallback;
     */
    fun getLastCertSN(businessNo: String, userCertInfo: UserCertInfo?, certResultCallback: ClientCertOperateCallback)

    /**
     *36、获取最新的证书SN值(密码卡内仅有一张证书的情况下使用)
     *参数:businessNo 参考溯源码;userCertInfo 用户证书信息，可为空;
     *使用方法:获取最新的证书SN值(密码卡内仅有一张证书的情况下使用)
     *输出：resultCallback;
     */
    fun getLastCertSN(businessNo: String, userCertInfo: UserCertInfo?, certResultCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:String)->Unit) {
        // userCertInfo is nullable, and null is forwarded as null, so the implementation decides
        // how to proceed without it.
        getLastCertSN(businessNo, userCertInfo, object : ClientCertOperateCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) {
                // The serial number arrives as the String result and is relayed unchanged.
                certResultCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }


    /**
     *37、冻结密码卡内所有证书的密钥
     *参数:businessNo 参考溯源码;userCertInfo 用户证书信息，可为空;
     *使用方法:冻结密码卡内所有证书的密钥;
     *输出：resultCallback;
     */
    fun frozenInAllCertKey(businessNo: String, userCertInfo: UserCertInfo?, certResultCallback: ClientCertOperateCallback)

    /**
     *37、冻结密码卡内所有证书的密钥
     *参数:businessNo 参考溯源码;userCertInfo 用户证书信息，可为空;
     *使用方法:冻结密码卡内所有证书的密钥;
     *输出：resultCallback;
     */
    fun frozenInAllCertKey(businessNo: String, userCertInfo: UserCertInfo?, certResultCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:String)->Unit) {
        // It has the same nullable userCertInfo forwarding as getLastCertSN; the adapter adds no
        // confirmation step before delegating.
        frozenInAllCertKey(businessNo, userCertInfo, object : ClientCertOperateCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) {
                // Five values are relayed as reported by the implementation.
                certResultCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }


    /**
     *38、生成密钥对  证书申请入口如果没有pin那么会失败，所以，此接口生成密钥对，pin为密码卡的pin码;
     *参数:businessNo 参考溯源码;
     *使用方法:生成密钥对  证书申请入口如果没有pin那么会失败，所以，此接口生成密钥对;
     *输出：resultCallback;
     */
    fun generatroKeyPair(businessNo: String, pin: String, certOperateCallback: ClientCertOperateCallback)

    /**
     *38、生成密钥对  证书申请入口如果没有pin那么会失败，所以，此接口生成密钥对，pin为密码卡的pin码;
     *参数:businessNo 参考溯源码;
     *使用方法:生成密钥对  证书申请入口如果没有pin那么会失败，所以，此接口生成密钥对;
     *输出：resultCallback;
     */
    fun generatroKeyPair(businessNo: String, pin: String, certOperateCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:String)->Unit) {
        // businessNo comes before pin here, unlike every other member that takes both, which put
        // pin first. Swapping them compiles, because both are Strings.
        generatroKeyPair(businessNo, pin, object : ClientCertOperateCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) {
                // The callback parameter is named certOperateCallback but relays the same
                // five-value operate shape.
                certOperateCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }


    /**
     *39、生成真随机数(调用该接口前必须调用摄像头权限，相机权限以及定位权限，慎用)
     *参数:businessNo 参考溯源码;randomLen 真随机数长度;
     *使用方法:生成真随机数
     *输出：resultCallback;
     */
    fun genRealRandom(businessNo: String, randomLen: Int, certOperateCallback: ClientCertOperateCallback)

    /**
     *39、生成真随机数(调用该接口前必须调用摄像头权限，相机权限以及定位权限，慎用)
     *参数:businessNo 参考溯源码;randomLen 真随机数长度;
     *使用方法:生成真随机数
     *输出：resultCallback;
     */
    fun genRealRandom(businessNo: String, randomLen: Int, certOperateCallback: (flag: String, businessNo:String, resultCode:String, resultDesc:String, result:String)->Unit) {
        // randomLen is forwarded as a raw Int, so zero or negative lengths reach the
        // implementation without any check here.
        genRealRandom(businessNo, randomLen, object : ClientCertOperateCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) {
                // The generated value arrives as a String result. The adapter does not check its
                // length against randomLen.
                certOperateCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }

    /**
     *40、设置是否不登录
     *参数:donotLogin为true时;登录demo的时候直接进入主页面设置是否不登录
     *使用方法:登录demo的时候直接进入主页面，该方法必须写在 init方法之前，必须调用;
     */
    fun donotLogin(donotLogin: Boolean)

    /**
     * 设置是否显示加载页面
     */
    fun isShowLoadingPage(isShowLoading: Boolean)

    /**
     *41、视频活体检测，调用该接口前必须调用摄像头权限，相机权限以及定位权限，慎用;
     *参数:livenessCallback:activity的请求结果回调
     *使用方法:视频活体检测
     *输出：resultCallback;
     */
    fun livenessCheck(businessNo: String, livenessCallback: FaceCompareBitmapCallback)


    /**
     *42、ocr识别;
     *参数:ocrCallback:activity的请求结果回调
     *使用方法:ocr识别
     *输出：resultCallback;
     */
    fun ocrIdCard(businessNo: String, todoNo: Int, ocrCallback: FaceCompareBitmapCallback)

    /**
     *42、ocr识别;
     *参数:ocrCallback:activity的请求结果回调
     *使用方法:ocr识别
     *输出：resultCallback;
     */
    fun ocrIdCard(businessNo: String, todoNo: Int, firstPic: String?, ocrCallback: FaceCompareBitmapCallback)



    /**
     * 43, 二维码生成
     *@param data
     *@param logo
     */
    fun generatorQrCode(businessNo: String, data: String, logo: Bitmap?, generatorQrCodeBitmapCallback: GeneratorQrCodeBitmapCallback)

    /**
     * 43, 二维码生成
     *@param data
     *@param logo
     */
    fun generatorQrCode(businessNo: String, data: String, logo: Bitmap?, generatorQrCodeBitmapCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:Bitmap?)->Unit) {
        // logo is nullable and forwarded as is. GeneratorQrCodeBitmapCallback delivers a nullable
        // Bitmap, so the lambda must handle a null result.
        generatorQrCode(businessNo, data, logo, object : GeneratorQrCodeBitmapCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: Bitmap?) {
                // A null result Bitmap is passed to the lambda as null, with no placeholder
                // substituted by the adapter.
                generatorQrCodeBitmapCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }




    /**
     * 44, 人脸比对和全人脸比对
     *@param businessNo
     *@param firstPic
     *@param secondPic
     *@param faceComCallback
     */
    fun faceCompare(businessNo: String, todoNo: Int, firstPic: String, secondPic: String?, personId: String?, faceComCallback: ClientCertOperateCallback)

    /**
     * 44, 人脸比对和全人脸比对
     *@param businessNo
     *@param firstPic
     *@param secondPic
     *@param faceComCallback
     */
    fun faceCompare(businessNo: String, todoNo: Int, firstPic: String, secondPic: String?, personId: String?, faceComCallback: (flag:String, businessNo:String, resultCode:String, resultDesc:String, result:String)->Unit) {
        faceCompare(businessNo, todoNo, firstPic, secondPic, personId, object : ClientCertOperateCallback {
            override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) {
                // The comparison outcome arrives as the String result in the fifth position,
                // unchanged by the adapter.
                faceComCallback.invoke(flag, businessNo, resultCode, resultDesc, result)
            }
        })
    }
}
