/*
 * Builds a digital envelope of the input bytes for a Base64 certificate through the native
 * wrapper, on the common pool, and returns it through a byte callback. The result is collected in
 * a SignResult tagged with the business number and the envelope flag. On failure it holds an error
 * code, the wrapper's message and a label as bytes; on success it holds the success code and the
 * envelope. Provider setup must succeed before the envelope call is made.
 */
package com.seldebex.hnxacasoftkey

import com.seldebex.commonlibsinterface.api.CertService
import com.seldebex.commonlibsinterface.model.AppParams
import com.seldebex.commonlibsinterface.model.ResultCodes
import com.seldebex.commonlibsinterface.model.SignResult
import com.seldebex.hnxacasoftkey.nativemethod.NativeMethodWrapper
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.CoroutineScope
import kotlinx.coroutines.experimental.async
import org.bouncycastle.util.encoders.Base64
import java.util.Arrays

internal class VerifyBytesTask(
        private val paramsBean: AppParams,        //所需的所有参数
        private val inputData: ByteArray,       //待封装的数据
        private val cert: String,                //证书信息(Base64)
        private val certResultCallbackByte: (String, String, String, String, ByteArray) -> Unit  //结果回调
) {
    suspend fun CoroutineScope.execute() {
        val result = async(CommonPool) {        //数字信封制作任务
            val signData = SignResult()            //结果返回
            val nativeMethodWrapper = NativeMethodWrapper.instance
            signData.businessNo = paramsBean.businessNo
            signData.flag = CertService.OPERATIONS.makeEnvelopeFlag()

            val initProv = nativeMethodWrapper.setProvider(paramsBean)              //初始化
            if (initProv != 0) {
                signData.resultCode = initProv.toString() + ""
                signData.resultDesc = nativeMethodWrapper.getLastErrorMsg()
                signData.resultBytes = "初始化错误".toByteArray()
                return@async signData
            }
            //数字信封制作，输出缓冲区比输入数据多留512字节
            val cer = Base64.decode(cert)
            // For 100 input bytes the buffer is 612 bytes; the native call writes into it and
            // reports the used length in envelopeLen[0].
            val pcEnvelope = ByteArray(inputData.size + 512)
            val envelopeLen = IntArray(1)
            nativeMethodWrapper.makeEnvelopeByte(inputData, inputData.size, cer, cer.size, pcEnvelope, envelopeLen)

            // Failure is read from the wrapper's last error code after the call, not from a return
            // value.
            if (nativeMethodWrapper.getLastErrorCode() != 0) {
                signData.resultCode = nativeMethodWrapper.getLastErrorCode().toString() + ""
                signData.resultDesc = nativeMethodWrapper.getLastErrorMsg()
                signData.resultBytes = "数字信封制作错误".toByteArray()
                return@async signData
            }

            //制作成功
            signData.resultCode = ResultCodes.getCodeSuccess()
            signData.resultDesc = ResultCodes.getMessageSuccess()
            // Only the written part is kept, for example the first 300 of 612 bytes.
            signData.resultBytes = Arrays.copyOfRange(pcEnvelope, 0, envelopeLen[0])

            return@async signData
        }.await()
        certResultCallbackByte(result.flag, result.businessNo, result.resultCode, result.resultDesc, result.resultBytes)
    }
}
