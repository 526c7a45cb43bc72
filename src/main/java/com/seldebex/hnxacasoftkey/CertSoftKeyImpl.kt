package com.seldebex.hnxacasoftkey

import android.content.Context
import com.seldebex.commonlibsinterface.api.CertService
import com.seldebex.commonlibsinterface.model.AppParams
import com.seldebex.commonlibsinterface.model.ResultCodes
import com.seldebex.commonlibsinterface.model.UserCertInfo2
import kotlinx.coroutines.experimental.launch

/**
 * Each CertService call is handed off to a helper that runs in a coroutine started on the Android
 * UI dispatcher, so every call returns at once and its callback is invoked later, not before the
 * method returns.
 */
class CertSoftKeyImpl(private val ctx: Context) : CertService {
	override fun openEnvelope(paramsBean: AppParams, userCertInfo: UserCertInfo2, certResultCallback: (operate: String, businessNo: String, result: String, message: String) -> Unit) {

		// Starting on the UI dispatcher keeps dialogs and callback work on the main thread; the
		// helper receives this instance so it can reach ctx and report back.
		launch(kotlinx.coroutines.experimental.android.UI) {
			ApplyCertCoroutine(this@CertSoftKeyImpl, paramsBean, userCertInfo, certResultCallback)
		}
	}

	/**
	 * The helper used here takes data and algorithm in the reverse order of this method's
	 * parameters, so keep that order when editing the call.
	 */
	override fun signData(paramsBean: AppParams, algorithm: String, data: String, certResultCallback: (operate: String, businessNo: String, result: String, message: String, signaturevalue: String) -> Unit) {

		launch(kotlinx.coroutines.experimental.android.UI) {
			StringHashCoroutine(paramsBean, data, algorithm, certResultCallback)
		}


	}

	/**
	 * The index, data and symkey arguments go to the helper in a different order than they appear
	 * in this signature.
	 */
	override fun symmDecryptWithIndex(paramsBean: AppParams, index: Int, data: String, symkey: String, certResultCallback: (operate: String, businessNo: String, result: String, message: String, plainContent: String) -> Unit) {

		launch(kotlinx.coroutines.experimental.android.UI) {
			EncryptTask(paramsBean, data, symkey, index, certResultCallback)
		}


	}

	/**
	 * This passes index after encryptData and symkey, matching the helper's parameter order rather
	 * than this method's.
	 */
	override fun symmDecrypt(paramsBean: AppParams, index: Int, encryptData: String, symkey: String, certResultCallback: (operate: String, businessNo: String, result: String, message: String, plainContent: String) -> Unit) {

		launch(kotlinx.coroutines.experimental.android.UI) {
			DecryptCertCoroutine(paramsBean, encryptData, symkey, index, certResultCallback)
		}


	}

	/**
	 * This method never starts a coroutine: it calls back at once with codeUserCancel and a
	 * not-implemented message, and the last argument suggests makeEnvelope as the alternative.
	 */
	override fun symmEncryptWithIndex(paramsBean: AppParams, index: Int, keyType: Int, asyKey: String, inputData: String, certResultCallback: (operate: String, businessNo: String, result: String, message: String, encryptedData: String) -> Unit) {
		// The callback runs on the caller's thread, before this method returns, unlike the
		// coroutine-backed methods.
		certResultCallback(CertService.OPERATIONS.asymmetricEncrypt(), paramsBean.businessNo, ResultCodes.codeUserCancel, ResultCodes.messageNotImplemented, "该接口尚未实现,建议使用makeEnvelope代替")

	}

	/**
	 * Like symmEncryptWithIndex, this reports not-implemented at once through the callback and
	 * points callers to openEnvelope.
	 */
	override fun hashData(paramsBean: AppParams, index: Int, encryptData: String, certResultCallback: (operate: String, businessNo: String, result: String, message: String, plainContent: String) -> Unit) {
		certResultCallback(CertService.OPERATIONS.asymmetricDecrypt(), paramsBean.businessNo, ResultCodes.codeUserCancel, ResultCodes.messageNotImplemented, "该接口尚未实现,建议使用openEnvelope代替")

	}

	override fun verifySignData(paramsBean: AppParams, inputData: String, cert: String, certResultCallback: (operate: String, businessNo: String, result: String, message: String, signatureValid: String) -> Unit) {

		launch(kotlinx.coroutines.experimental.android.UI) {
			EnvelopeCoroutine(paramsBean, inputData, cert, certResultCallback)
		}
	}

	override fun deleteCert(paramsBean: AppParams, envelopedData: String, certResultCallback: (operate: String, businessNo: String, result: String, message: String, preCertInfo: String) -> Unit) {

		launch(kotlinx.coroutines.experimental.android.UI) {
			DecryptEnvelopeTask(paramsBean, envelopedData, certResultCallback)
		}

	}

	/**
	 * This helper takes data before paramsBean, the reverse of most helpers here.
	 */
	override fun scanCode(paramsBean: AppParams, data: String, certSignCallback: (operate: String, businessNo: String, result: String, message: String, signCert: String, image: String, signaturevalue: String) -> Unit) {

		launch(kotlinx.coroutines.experimental.android.UI) {
			SignHashTask(data, paramsBean, certSignCallback)
		}
	}

	override fun generateKeyPair(paramsBean: AppParams, data: String, certResultCallback: (operate: String, businessNo: String, result: String, message: String, cert_d: String) -> Unit) {


		launch(kotlinx.coroutines.experimental.android.UI) {
			CertResultTask(paramsBean, data, certResultCallback)
		}
	}

	override fun getCert(paramsBean: AppParams, index: Int, certResultCallback: (operate: String, businessNo: String, result: String, message: String, signCert: String) -> Unit) {

		launch(kotlinx.coroutines.experimental.android.UI) {
			GetCertByIndexTask(paramsBean, index, certResultCallback)
		}

	}

	override fun selfCheck(paramsBean: AppParams, certOperateCallback: (operate: String, businessNo: String, result: String, message: String, signCert: String) -> Unit) {

		launch(kotlinx.coroutines.experimental.android.UI) {
			OperateDefaultCertTask(paramsBean, certOperateCallback)
		}
	}

	override fun checkLiveness(paramsBean: AppParams, certOperateCallback: (operate: String, businessNo: String, result: String, message: String, signCert: String) -> Unit) {
		launch(kotlinx.coroutines.experimental.android.UI) {
			DeleteCertTask(paramsBean, certOperateCallback)
		}
	}

	/**
	 * userCertInfo may be null and is passed on unchanged; the helper decides what a missing value
	 * means.
	 */
	override fun unRegister(paramsBean: AppParams, userCertInfo: UserCertInfo2?, certOperateCallback: (operate: String, businessNo: String, result: String, message: String, signCert: String) -> Unit) {
		launch(kotlinx.coroutines.experimental.android.UI) {
			DisableCertTask(paramsBean,userCertInfo, certOperateCallback)
		}
	}

	override fun modifyPin(paramsBean: AppParams, newPin: String, certResultCallback: (operate: String, businessNo: String, result: String, message: String, cert_d: String) -> Unit) {

		launch(kotlinx.coroutines.experimental.android.UI) {
			ChangePinTask(paramsBean, newPin, certResultCallback)
		}
	}

	override fun getLastCertSn(paramsBean: AppParams, index: Int, certOperateCallback: (operate: String, businessNo: String, result: String, message: String, signCert: String) -> Unit) {

		launch(kotlinx.coroutines.experimental.android.UI) {
			RandomNumberTask(paramsBean, index, certOperateCallback)
		}
	}

	/**
	 * hashData comes first and paramsBean second in the helper call.
	 */
	override fun generateQrCode(paramsBean: AppParams, hashData: String, certSignCallback: (operate: String, businessNo: String, result: String, message: String, signCert: String, image: String, signaturevalue: String) -> Unit) {
		launch(kotlinx.coroutines.experimental.android.UI) {
			SignHashCoroutine(hashData, paramsBean, certSignCallback)
		}
	}

	/**
	 * The callback's signCert is nullable, so callers must handle null as well as a value.
	 */
	override fun applyCert(paramsBean: AppParams, userCertInfo: UserCertInfo2?, certOperateCallback: (operate: String, businessNo: String, result: String, message: String, signCert: String?) -> Unit) {
		launch(kotlinx.coroutines.experimental.android.UI) {
			OperateWithInfoTask(paramsBean, userCertInfo, certOperateCallback)
		}
	}
	/**
	 * The helper takes hashData before paramsBean.
	 */
	override fun deleteAllCerts(paramsBean: AppParams, hashData: String, certResultCallback: (operate: String, businessNo: String, result: String, message: String, cert_p7: String) -> Unit) {
		launch(kotlinx.coroutines.experimental.android.UI) {
			CertInfoCoroutine(hashData, paramsBean, certResultCallback)
		}
	}
	/**
	 * The callback receives an Int, unlike the String businessNo that the other callbacks take.
	 */
	override fun registerProgressListener(paramsBean: AppParams, openAppCallback: (businessNo: Int) -> Unit) {
		launch(kotlinx.coroutines.experimental.android.UI) {
			OpenAppTask(paramsBean, openAppCallback)
		}
	}

	override fun makeEnvelope(paramsBean: AppParams, algorithm: String, data: ByteArray, certResultCallback: (operate: String, businessNo: String, result: String, message: String, certInfoP7: String?) -> Unit) {
		launch(kotlinx.coroutines.experimental.android.UI) {
			ByteHashCoroutine(paramsBean, data, algorithm, certResultCallback)
		}
	}

	/**
	 * Byte-array variants pass pcIV on with the key; callbacks may deliver null byte arrays, so
	 * callers must handle that.
	 */
	override fun asyEncrypt(paramsBean: AppParams, index: Int, data: ByteArray, symkey: ByteArray,pcIV: ByteArray, certResultCallbackByte: (operate: String, businessNo: String, result: String, message: String, encryptedData: ByteArray?) -> Unit) {
		launch(kotlinx.coroutines.experimental.android.UI) {
			EncryptBytesTask(paramsBean, data, symkey,pcIV, index, certResultCallbackByte)
		}
	}

	override fun asyDecrypt(paramsBean: AppParams, index: Int, encryptData: ByteArray, symkey: ByteArray, pcIV: ByteArray, certResultCallbackByte: (operate: String, businessNo: String, result: String, message: String, plainContent: ByteArray?) -> Unit) {
		launch(kotlinx.coroutines.experimental.android.UI) {
			DecryptBytesWithPivTask(paramsBean, encryptData, symkey,pcIV, index, certResultCallbackByte)
		}
	}

	override fun signDataByBytes(paramsBean: AppParams, inputData: ByteArray, cert: String, certResultCallbackByte: (operate: String, businessNo: String, result: String, message: String, signatureValid: ByteArray?) -> Unit) {
		launch(kotlinx.coroutines.experimental.android.UI) {
			VerifyBytesTask(paramsBean, inputData, cert, certResultCallbackByte)
		}
	}

	/**
	 * This overload of asyDecrypt takes only the enveloped bytes and no index, key or IV.
	 */
	override fun asyDecrypt(paramsBean: AppParams, envelopedData: ByteArray, certResultCallbackByte: (operate: String, businessNo: String, result: String, message: String, plainContent: ByteArray?) -> Unit) {
		launch(kotlinx.coroutines.experimental.android.UI) {
			 DecryptEnvelopeBytesTask(paramsBean, envelopedData, certResultCallbackByte)
		}
	}

	override fun faceCompare(paramsBean: AppParams, data: ByteArray, certSignCallback: (operate: String, businessNo: String, result: String, message: String, signCert: String?, image: String?, signaturevalue: String?) -> Unit) {
		launch(kotlinx.coroutines.experimental.android.UI) {
			SignCertTask(paramsBean, data, certSignCallback)
		}
	}

	override fun verifyHash(paramsBean: AppParams, data: ByteArray, certResultCallback: (operate: String, businessNo: String, result: String, message: String, cert_p7: String?) -> Unit) {
		launch(kotlinx.coroutines.experimental.android.UI) {
			SignDataCoroutine(paramsBean, data, certResultCallback)
		}
	}

	override fun recognizeIdCard(paramsBean: AppParams, hashData: ByteArray, certSignCallback: (operate: String, businessNo: String, result: String, message: String, signCert: String?, image: String?, signaturevalue: String?) -> Unit) {
		launch(kotlinx.coroutines.experimental.android.UI) {
			SignHashCoroutine2(paramsBean, hashData, certSignCallback)
		}
	}

	override fun signHash(paramsBean: AppParams, hashData: ByteArray, certResultCallback: (operate: String, businessNo: String, result: String, message: String, cert_p7: String?) -> Unit) {
		launch(kotlinx.coroutines.experimental.android.UI) {
			SignCertCoroutine(paramsBean, hashData, certResultCallback)
		}
	}

	/**
	 * Each input in datas has a String key; the callback's image map is nullable and comes from
	 * the helper.
	 */
	override fun signHashDataP7(paramsBean: AppParams, datas: Map<String, ByteArray>, certSignCallback: (operate: String, businessNo: String, result: String, message: String, signCert: String?, image: MutableMap<String, String>?) -> Unit) {
		launch(kotlinx.coroutines.experimental.android.UI) {
			SignDatasCoroutine(paramsBean, datas, certSignCallback)
		}
	}

	override fun signHashData(paramsBean: AppParams, datas: Map<String, ByteArray>, certResultCallback: (operate: String, businessNo: String, result: String, message: String, cert_p7: MutableMap<String, ByteArray>?) -> Unit) {
		launch(kotlinx.coroutines.experimental.android.UI) {
			SignDataCoroutine2(paramsBean, datas, certResultCallback)
		}
	}

}
