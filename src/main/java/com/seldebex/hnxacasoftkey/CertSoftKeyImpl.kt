/*
 * Connects the CertService interface to a soft-key implementation by handing each request to its
 * own task or coroutine object built from that request's arguments. Every method returns at once.
 * All of them except asyEncrypt and asyDecrypt start their work with launch on the Android UI
 * dispatcher, so the task body is dispatched to the main thread, and results reach the caller only
 * through the callback it supplied. The only state held is the Context. No call order is enforced
 * here, and each request builds fresh objects, so requests do not share anything beyond this
 * instance.
 */
package com.seldebex.hnxacasoftkey

import android.content.Context
import com.seldebex.commonlibsinterface.api.CertService
import com.seldebex.commonlibsinterface.model.AppParams
import com.seldebex.commonlibsinterface.model.ResultCodes
import com.seldebex.commonlibsinterface.model.UserCertInfo2
import kotlinx.coroutines.experimental.launch

/**
 * The Context is private and never reassigned, so one instance keeps the same Context for every
 * request it launches.
 */
class CertSoftKeyImpl(private val ctx: Context) : CertService {
	companion object {
		/**
		 * This sits in the companion so it can read the private ctx of a given instance. It is the
		 * only way for code outside the class to reach that Context.
		 */
		fun getContext(impl: CertSoftKeyImpl): Context = impl.ctx
	}

	override fun applyCert(paramsBean: AppParams, userCertInfo: UserCertInfo2, certResultCallback: (operate: String, businessNo: String, result: String, message: String) -> Unit) {

		// The launch has no parent job and its Job is discarded, so the request cannot be
		// cancelled from here. An exception thrown by the task goes to the coroutine's default
		// handler, not to the caller of applyCert.
		launch(kotlinx.coroutines.experimental.android.UI) {
			// Only this task receives the service instance itself alongside its inputs; every
			// other operation gets just its arguments and callback.
			ApplyCertCoroutine(this@CertSoftKeyImpl, paramsBean, userCertInfo, certResultCallback).run()
		}
	}

	override fun hashData(paramsBean: AppParams, algorithm: String, data: String, certResultCallback: (operate: String, businessNo: String, result: String, message: String, signaturevalue: String) -> Unit) {

		launch(kotlinx.coroutines.experimental.android.UI) {
			// The with block only sets the receiver, so run() resolves to the task's own member;
			// it is the same as calling run() on the new object.
			with(StringHashCoroutine(paramsBean, data, algorithm, certResultCallback)) { run() }
		}


	}

	override fun symmEncrypt(paramsBean: AppParams, index: Int, data: String, symkey: String, certResultCallback: (operate: String, businessNo: String, result: String, message: String, plainContent: String) -> Unit) {

		launch(kotlinx.coroutines.experimental.android.UI) {
			// The argument order here (data, symkey, index) differs from the method signature and
			// must match the EncryptTask constructor when edited.
			with(EncryptTask(paramsBean, data, symkey, index, certResultCallback)) { execute() }
		}


	}

	override fun symmDecrypt(paramsBean: AppParams, index: Int, encryptData: String, symkey: String, certResultCallback: (operate: String, businessNo: String, result: String, message: String, plainContent: String) -> Unit) {

		launch(kotlinx.coroutines.experimental.android.UI) {
			DecryptCertCoroutine(paramsBean, encryptData, symkey, index, certResultCallback).run()
		}


	}

	override fun asyEncrypt(paramsBean: AppParams, index: Int, keyType: Int, asyKey: String, inputData: String, certResultCallback: (operate: String, businessNo: String, result: String, message: String, encryptedData: String) -> Unit) {
		// Answers synchronously, before returning and without a coroutine. The result code is
		// codeUserCancel with messageNotImplemented, and the data slot carries a Chinese notice
		// that this call is not implemented and that makeEnvelope should be used instead.
		certResultCallback(CertService.OPERATIONS.asymmetricEncrypt(), paramsBean.businessNo, ResultCodes.codeUserCancel, ResultCodes.messageNotImplemented, "该接口尚未实现,建议使用makeEnvelope代替")

	}

	override fun asyDecrypt(paramsBean: AppParams, index: Int, encryptData: String, certResultCallback: (operate: String, businessNo: String, result: String, message: String, plainContent: String) -> Unit) {
		// This gives the same immediate not-implemented reply as asyEncrypt, here pointing callers
		// to openEnvelope. The index and encryptData arguments are not used.
		certResultCallback(CertService.OPERATIONS.asymmetricDecrypt(), paramsBean.businessNo, ResultCodes.codeUserCancel, ResultCodes.messageNotImplemented, "该接口尚未实现,建议使用openEnvelope代替")

	}

	/**
	 * The recipient certificate arrives as a string, and the envelope result comes back in the
	 * callback slot named signatureValid.
	 */
	override fun makeEnvelope(paramsBean: AppParams, inputData: String, cert: String, certResultCallback: (operate: String, businessNo: String, result: String, message: String, signatureValid: String) -> Unit) {

		launch(kotlinx.coroutines.experimental.android.UI) {
			with(EnvelopeCoroutine(paramsBean, inputData, cert, certResultCallback)) { run() }
		}
	}

	override fun openEnvelope(paramsBean: AppParams, envelopedData: String, certResultCallback: (operate: String, businessNo: String, result: String, message: String, preCertInfo: String) -> Unit) {

		launch(kotlinx.coroutines.experimental.android.UI) {
			DecryptEnvelopeTask(paramsBean, envelopedData, certResultCallback).run()
		}

	}

	override fun signData(paramsBean: AppParams, data: String, certSignCallback: (operate: String, businessNo: String, result: String, message: String, signCert: String, image: String, signaturevalue: String) -> Unit) {

		launch(kotlinx.coroutines.experimental.android.UI) {
			// SignHashTask takes data before paramsBean, the reverse of the other constructors in
			// this class.
			SignHashTask(data, paramsBean, certSignCallback).run()
		}
	}

	override fun getDeviceCert(paramsBean: AppParams, data: String, certResultCallback: (operate: String, businessNo: String, result: String, message: String, cert_d: String) -> Unit) {


		launch(kotlinx.coroutines.experimental.android.UI) {
			CertResultTask(paramsBean, data, certResultCallback).execute()
		}
	}

	override fun getCert(paramsBean: AppParams, index: Int, certResultCallback: (operate: String, businessNo: String, result: String, message: String, signCert: String) -> Unit) {

		launch(kotlinx.coroutines.experimental.android.UI) {
			with(GetCertByIndexTask(paramsBean, index, certResultCallback)) { invoke() }
		}

	}

	/**
	 * generateKeyPair reports through the same five-argument callback shape as deleteAllCert,
	 * frozenAllCertKey and genRealRandom.
	 */
	override fun generateKeyPair(paramsBean: AppParams, certOperateCallback: (operate: String, businessNo: String, result: String, message: String, signCert: String) -> Unit) {

		launch(kotlinx.coroutines.experimental.android.UI) {
			with(OperateDefaultCertTask(paramsBean, certOperateCallback)) { invoke() }
		}
	}

	override fun deleteAllCert(paramsBean: AppParams, certOperateCallback: (operate: String, businessNo: String, result: String, message: String, signCert: String) -> Unit) {
		launch(kotlinx.coroutines.experimental.android.UI) {
			with(DeleteCertTask(paramsBean, certOperateCallback)) { execute() }
		}
	}

	/**
	 * userCertInfo may be null and is passed to DisableCertTask unchanged, so its constructor
	 * takes the nullable value.
	 */
	override fun frozenAllCertKey(paramsBean: AppParams, userCertInfo: UserCertInfo2?, certOperateCallback: (operate: String, businessNo: String, result: String, message: String, signCert: String) -> Unit) {
		launch(kotlinx.coroutines.experimental.android.UI) {
			with(DisableCertTask(paramsBean,userCertInfo, certOperateCallback)) { execute() }
		}
	}

	override fun modifyPin(paramsBean: AppParams, newPin: String, certResultCallback: (operate: String, businessNo: String, result: String, message: String, cert_d: String) -> Unit) {

		launch(kotlinx.coroutines.experimental.android.UI) {
			with(ChangePinTask(paramsBean, newPin, certResultCallback)) { execute() }
		}
	}

	override fun genRealRandom(paramsBean: AppParams, index: Int, certOperateCallback: (operate: String, businessNo: String, result: String, message: String, signCert: String) -> Unit) {

		launch(kotlinx.coroutines.experimental.android.UI) {
			with(RandomNumberTask(paramsBean, index, certOperateCallback)) { execute() }
		}
	}

	override fun signHashData(paramsBean: AppParams, hashData: String, certSignCallback: (operate: String, businessNo: String, result: String, message: String, signCert: String, image: String, signaturevalue: String) -> Unit) {
		launch(kotlinx.coroutines.experimental.android.UI) {
			signHashCoroutine(hashData, paramsBean, certSignCallback)
		}
	}

	/**
	 * In this callback signCert is nullable, unlike in getCert or generateKeyPair, so receivers
	 * must handle a null value.
	 */
	override fun getLastCertSn(paramsBean: AppParams, userCertInfo: UserCertInfo2?, certOperateCallback: (operate: String, businessNo: String, result: String, message: String, signCert: String?) -> Unit) {
		launch(kotlinx.coroutines.experimental.android.UI) {
			with(OperateWithInfoTask(paramsBean, userCertInfo, certOperateCallback)) { invoke() }
		}
	}
	override fun signHashDataP7(paramsBean: AppParams, hashData: String, certResultCallback: (operate: String, businessNo: String, result: String, message: String, cert_p7: String) -> Unit) {
		launch(kotlinx.coroutines.experimental.android.UI) {
			CertInfoCoroutine(hashData, paramsBean, certResultCallback)
		}
	}
	/**
	 * This callback receives a single Int rather than the operate, businessNo, result and message
	 * values the other methods report.
	 */
	override fun openApp(paramsBean: AppParams, openAppCallback: (businessNo: Int) -> Unit) {
		launch(kotlinx.coroutines.experimental.android.UI) {
			with(OpenAppTask(paramsBean, openAppCallback)) { execute() }
		}
	}

	/**
	 * The byte-array variants' callbacks take nullable results, so a receiver can get null in
	 * place of data.
	 */
	override fun hashDataByte(paramsBean: AppParams, algorithm: String, data: ByteArray, certResultCallback: (operate: String, businessNo: String, result: String, message: String, certInfoP7: String?) -> Unit) {
		launch(kotlinx.coroutines.experimental.android.UI) {
			with(ByteHashCoroutine(paramsBean, data, algorithm, certResultCallback)) { run() }
		}
	}

	/**
	 * The byte-array symmetric calls pass an explicit IV (pcIV) with the key, whereas symmEncrypt
	 * and symmDecrypt take none.
	 */
	override fun symmEncryptByte(paramsBean: AppParams, index: Int, data: ByteArray, symkey: ByteArray,pcIV: ByteArray, certResultCallbackByte: (operate: String, businessNo: String, result: String, message: String, encryptedData: ByteArray?) -> Unit) {
		launch(kotlinx.coroutines.experimental.android.UI) {
			with(EncryptBytesTask(paramsBean, data, symkey,pcIV, index, certResultCallbackByte)) { execute() }
		}
	}

	override fun symmDecryptByte(paramsBean: AppParams, index: Int, encryptData: ByteArray, symkey: ByteArray, pcIV: ByteArray, certResultCallbackByte: (operate: String, businessNo: String, result: String, message: String, plainContent: ByteArray?) -> Unit) {
		launch(kotlinx.coroutines.experimental.android.UI) {
			with(DecryptBytesWithPivTask(paramsBean, encryptData, symkey,pcIV, index, certResultCallbackByte)) { execute() }
		}
	}

	override fun makeEnvelopeByte(paramsBean: AppParams, inputData: ByteArray, cert: String, certResultCallbackByte: (operate: String, businessNo: String, result: String, message: String, signatureValid: ByteArray?) -> Unit) {
		launch(kotlinx.coroutines.experimental.android.UI) {
			with(VerifyBytesTask(paramsBean, inputData, cert, certResultCallbackByte)) { execute() }
		}
	}

	override fun openEnvelopeByte(paramsBean: AppParams, envelopedData: ByteArray, certResultCallbackByte: (operate: String, businessNo: String, result: String, message: String, plainContent: ByteArray?) -> Unit) {
		launch(kotlinx.coroutines.experimental.android.UI) {
			 DecryptEnvelopeBytesTask(paramsBean, envelopedData, certResultCallbackByte).run()
		}
	}

	override fun signDataByte(paramsBean: AppParams, data: ByteArray, certSignCallback: (operate: String, businessNo: String, result: String, message: String, signCert: String?, image: String?, signaturevalue: String?) -> Unit) {
		launch(kotlinx.coroutines.experimental.android.UI) {
			SignCertTask(paramsBean, data, certSignCallback).execute()
		}
	}

	/**
	 * Every callback parameter is nullable here, including the result code and message, so
	 * receivers must check each one.
	 */
	override fun signDataP7Byte(paramsBean: AppParams, data: ByteArray, certResultCallback: (operate: String?, businessNo: String?, result: String?, message: String?, cert_p7: String?) -> Unit) {
		launch(kotlinx.coroutines.experimental.android.UI) {
			with(SignDataCoroutine(paramsBean, data, certResultCallback)) { signData() }
		}
	}

	override fun signHashDataByte(paramsBean: AppParams, hashData: ByteArray, certSignCallback: (operate: String, businessNo: String, result: String, message: String, signCert: String?, image: String?, signaturevalue: String?) -> Unit) {
		launch(kotlinx.coroutines.experimental.android.UI) {
			SignHashCoroutine2(paramsBean, hashData, certSignCallback)
		}
	}

	override fun signHashDataP7Byte(paramsBean: AppParams, hashData: ByteArray, certResultCallback: (operate: String, businessNo: String, result: String, message: String, cert_p7: String?) -> Unit) {
		launch(kotlinx.coroutines.experimental.android.UI) {
			SignCertCoroutine(paramsBean, hashData, certResultCallback).run()
		}
	}

	/**
	 * The datas map is handed over whole, and the signing results come back as a map of strings in
	 * the image slot.
	 */
	override fun signDatas(paramsBean: AppParams, datas: Map<String, ByteArray>, certSignCallback: (operate: String?, businessNo: String?, result: String?, message: String?, signCert: String?, image: Map<String, String>?) -> Unit) {
		launch(kotlinx.coroutines.experimental.android.UI) {
			with(SignDatasCoroutine(paramsBean, datas, certSignCallback)) { signDatas() }
		}
	}

	/**
	 * Unlike signDatas, this P7 variant returns its results as a map of byte arrays.
	 */
	override fun signDatasP7(paramsBean: AppParams, datas: Map<String, ByteArray>, certResultCallback: (operate: String, businessNo: String, result: String, message: String, cert_p7: Map<String, ByteArray>?) -> Unit) {
		launch(kotlinx.coroutines.experimental.android.UI) {
			signDataCoroutine2(paramsBean, datas, certResultCallback)
		}
	}

}
