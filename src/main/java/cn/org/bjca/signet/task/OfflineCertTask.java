/*
 * Runs the offline-certificate setup off the UI thread. onPreExecute shows a progress dialog,
 * doInBackground calls generateOfflineCerts, and onPostExecute dismisses the dialog and then
 * either finishes the calling Activity with a success Intent or shows an error popup.
 * generateOfflineCerts builds one certificate request per soft-cert policy in the stored app
 * policy and sends them all in one call. It then stores the returned certificates in secure
 * preferences, uploads the cached offline signature files one by one, and deletes each file the
 * server accepts. errorMessage carries the failure text from the worker thread to the popup.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;

import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.SignetConstants;
import cn.org.bjca.signet.SignetConstants;
import cn.org.bjca.signet.helper.bean.AppPolicy;
import cn.org.bjca.signet.helper.bean.CertPolicy;
import cn.org.bjca.signet.helper.bean.OfflineSignDataInfos;
import cn.org.bjca.signet.helper.bean.OfflineSignStoreBean;
import cn.org.bjca.signet.helper.bean.OfflineSignUploadBean;
import cn.org.bjca.signet.helper.protocol.MSSPResponseBase;
import cn.org.bjca.signet.helper.protocol.ReqOffliceCertRequest;
import cn.org.bjca.signet.helper.protocol.ReqOfflineCertResponse;
import cn.org.bjca.signet.helper.utils.CertRequestUtil;
import cn.org.bjca.signet.helper.utils.JsonUtils;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.helper.utils.SignetHttpClient;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.sdk.SignetSDKInstance;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * 离线证书下载任务
 */

public final class OfflineCertTask extends AsyncTask<Object, Object, Object> {
	/**
	 * Created in onPreExecute and dismissed in onPostExecute, which both run on the UI thread.
	 */
	private ProgressDialog progressDialog;
	/**
	 * errorMessage is set by each failing branch of generateOfflineCerts and shown by
	 * onPostExecute.
	 */
	private String msspId, errorMessage, pin, signDataJobId;
	private ReqOffliceCertRequest accessRequest;
	private ReqOfflineCertResponse certResponse;
	private MSSPResponseBase signResponse;
	/**
	 * context and requestCode are package-private so that OfflineCertErrorListener can report
	 * against them. context is cast to Activity in onPostExecute, so it must be one.
	 */
	Context context;
	int requestCode;

	@SuppressWarnings("unused")
	private OfflineCertTask() {
	}

	/**
	 * 构造函数
	 *
	 * @param context
	 *            上下文
	 * @param pin
	 *            用户指定的pin
	 * @param msspId
	 *            申请离线证书的msspId
	 * @param signDataJobId
	 *            离线数据任务Id
	 * @param requestCode
	 *            方法请求id
	 */
	public OfflineCertTask(Context context, String pin, String msspId,
			String signDataJobId, int requestCode) {
		this.context = context;
		this.pin = pin;
		this.msspId = msspId;
		this.signDataJobId = signDataJobId;
		this.requestCode = requestCode;
	}

	/**
	 * 生成离线证书
	 *
	 * @return 成功标识
	 */
	private Boolean generateOfflineCerts() {
		// The access token is stored per account under "KEY_ACCESS_TOKEN" followed by msspId, and
		// the same key is read again for the upload bean below.
		accessRequest = new ReqOffliceCertRequest();
		accessRequest.setAccessToken(CertStore.getSecurePref(context,
				"KEY_ACCESS_TOKEN" + msspId));
		accessRequest.setSignDataJobID(signDataJobId);

		AppPolicy mAppPolicy = JsonUtils.fromJson(
				CertStore.getSecurePref(context, "APP_POLICY"),
				AppPolicy.class);
		List<CertPolicy> certPolicys = mAppPolicy.getCertPolicys();
		Map<String, String> p10Map = new HashMap<String, String>();
		// Each pass fetches and parses the signing certificate again and builds the subject as
		// "C=<C>;CN=<CN>;UID=<UID>". A field missing from the parsed map is concatenated as
		// "null".
		for (CertPolicy certPolicy : certPolicys) {
			SignetSDKInstance mgr = SignetSDKInstance.getInstance(CertStore
					.getSecurePref(context, "APP_ID"));
			Map<String, String> certMap = mgr.getUserCert(context, msspId,
					SignetConstants.RSA_SIGN_CERT);
			String signCert = certMap.get(SignetConstants.RSA_SIGN_CERT);

			Map<String, String> userMap = mgr.analyzeCert(signCert);
			String userInfo = "C=" + userMap.get("C") + ";" + "CN="
					+ userMap.get("CN") + ";" + "UID=" + userMap.get("UID");

			// Only SOFT_CERT policies get a CSR; other policies are left out of p10Map. All checks
			// ignore case. Any algorithm other than RSA takes the SM2 branch, and any sign type
			// other than AUTH takes the SIGN branch. For example, algo "rsa" with type "Auth"
			// picks the key alias "KEY_OFFLINE_LOGIN_RSA" + msspId.
			if (certPolicy.getCertGenType().equalsIgnoreCase(
					"SOFT_CERT")) {
				try {
					if (certPolicy.getAlgoPolicy().equalsIgnoreCase(
							"RSA")) {
						if (certPolicy.getSignType().equalsIgnoreCase(
								"AUTH")) {
							p10Map.put(
									certPolicy.getId(),
									CertRequestUtil.generateRsaCsr(
											context,
											userInfo,
											certPolicy.getKeyLength(),
											"KEY_OFFLINE_LOGIN_RSA"
													+ msspId, pin));
						} else {
							p10Map.put(certPolicy.getId(),
									CertRequestUtil.generateRsaCsr(context,
											userInfo,
											certPolicy.getKeyLength(),
											"KEY_OFFLINE_SIGN_RSA"
													+ msspId, pin));
						}
					} else {
						if (certPolicy.getSignType().equalsIgnoreCase(
								"AUTH")) {
							p10Map.put(
									certPolicy.getId(),
									CertRequestUtil.generateSm2Csr(
											context,
											userInfo,
											certPolicy.getKeyLength(),
											"KEY_OFFLINE_LOGIN_SM2"
													+ msspId, pin));

						} else {
							p10Map.put(
									certPolicy.getId(),
									CertRequestUtil.generateSm2Csr(
											context,
											userInfo,
											certPolicy.getKeyLength(),
											"KEY_OFFLINE_SIGN_SM2"
													+ msspId, pin));
						}
					}
				} catch (Exception e) {
					// The first CSR failure ends the whole run before anything is sent to the
					// server.
					errorMessage = e.getMessage();
					e.printStackTrace();
					return false;
				}
			}
		}
		// p10Map is keyed by policy id, and that id is how the certificates in the response are
		// matched back to each policy below.
		accessRequest.setP10Map(p10Map);
		try {
			certResponse = SignetHttpClient.post("m2/reqlocalcert",
					JsonUtils.toJson(accessRequest), ReqOfflineCertResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
			errorMessage = e.getMessage();
			return false;
		}
		// Error code "0" means success; any other code passes the server's message to the popup.
		if (certResponse.getErrCode().equalsIgnoreCase("0")) {
			for (CertPolicy certPolicy : certPolicys) {
				// Certificates are stored only for SOFT_CERT policies, under "CERT_OFFLINE_" names
				// that mirror the key aliases used when the CSRs were made, so each certificate
				// pairs with its key for the same msspId.
				if (!certPolicy.getCertGenType().equalsIgnoreCase(
						"COORDINATION")) {
					if (certPolicy.getCertGenType().equalsIgnoreCase(
							"SOFT_CERT")) {
						if (certPolicy.getAlgoPolicy().equalsIgnoreCase(
								"RSA")) {
							if (certPolicy.getSignType().equalsIgnoreCase(
									"AUTH")) {
								CertStore.putSecurePref(context,
										"CERT_OFFLINE_LOGIN_RSA"
												+ msspId, certResponse
												.getCerts().get(
														certPolicy.getId()));
							} else {
								CertStore.putSecurePref(context,
										"CERT_OFFLINE_SIGN_RSA"
												+ msspId, certResponse
												.getCerts().get(
														certPolicy.getId()));
							}
						} else {
							if (certPolicy.getSignType().equalsIgnoreCase(
									"AUTH")) {
								CertStore.putSecurePref(context,
										"CERT_OFFLINE_LOGIN_SM2"
												+ msspId, certResponse
												.getCerts().get(
														certPolicy.getId()));
							} else {
								CertStore.putSecurePref(context,
										"CERT_OFFLINE_SIGN_SM2"
												+ msspId, certResponse
												.getCerts().get(
														certPolicy.getId()));
							}
						}
					}
				}
			}

			// 读取本地离线数据并批量请求服务端解析
			String appId = CertStore.getSecurePref(context,
					"KEY_APP_ID");
			// The cache directory is per app id and per the first nine characters of msspId. An
			// msspId shorter than nine characters throws StringIndexOutOfBoundsException here, and
			// this method does not catch it.
			String dirPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ SignetConstants.OFFLINE_CACHE_DIR
					+ "/"
					+ appId
					+ "/" + msspId.substring(0, 9);
			File dir = new File(dirPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File[] files = dir.listFiles();
			// An empty directory, or a listing that returns null, still counts as success because
			// the certificates are already stored.
			if (files == null || files.length == 0) {
				return true;
			}
			OfflineSignUploadBean uploadBean = new OfflineSignUploadBean();
			uploadBean.setMsspId(msspId);
			try {
				for (File file : files) {
					FileInputStream inputStream = new FileInputStream(file);
					// Each file is read in one call into a buffer sized by available(), then
					// decoded as UTF-8 JSON.
					byte[] buffer = new byte[inputStream.available()];
					inputStream.read(buffer);
					String fileStr = new String(buffer,
							"utf-8");
					OfflineSignStoreBean signStoreBean = JsonUtils.fromJson(
							fileStr, OfflineSignStoreBean.class);
					// The sign cert and access token are taken once, from the first file read.
					if (StringUtils.isEmpty(uploadBean.getSignCert())) {
						uploadBean.setSignCert(signStoreBean.getSignCert());
						uploadBean.setAccessToken(CertStore
								.getSecurePref(context,
										"KEY_ACCESS_TOKEN"
												+ msspId));
					}
					OfflineSignDataInfos dataInfos = new OfflineSignDataInfos();
					dataInfos.setHash(signStoreBean.getHash());
					// The algorithm string joins the hash and key algorithms; for example, hash
					// policy "SHA256" with algo "RSA" gives "SHA256withRSA".
					dataInfos.setAlgoPolicy(signStoreBean.getHashPolicy()
							+ "with" + signStoreBean.getAlgoPolicy());
					dataInfos.setSignature(signStoreBean.getSignatrue());
					dataInfos.setSignDate(signStoreBean.getSignDate());
					// Entries are appended to the same bean and never removed, so the post for the
					// nth file carries the entries of all n files read so far.
					uploadBean.getSignDataInfos().add(dataInfos);
					inputStream.close();
					signResponse = SignetHttpClient.post(
							"m2/recordlocalsigndata",
							JsonUtils.toJson(uploadBean),
							MSSPResponseBase.class);
					// A file is deleted only after the server accepts it. On the first rejection
					// the loop stops and keeps that file and every later one.
					if (signResponse.getErrCode()
							.equalsIgnoreCase("0")) {
						file.delete();
					} else {
						errorMessage = signResponse.getErrMsg();
						return false;
					}

				}
				return true;
			} catch (FileNotFoundException e) {
				errorMessage = e.getMessage();
				e.printStackTrace();
				return false;
			} catch (IOException e) {
				errorMessage = e.getMessage();
				e.printStackTrace();
				return false;
			} catch (Exception e) {
				errorMessage = e.getMessage();
				e.printStackTrace();
				return false;
			}
		} else {
			errorMessage = certResponse.getErrMsg();
			return false;
		}

	}

    @Override
    protected final void onPostExecute(Object result) {
        // This cast holds because doInBackground returns the Boolean from generateOfflineCerts.
        Boolean succeed = (Boolean) result;
        
        PopupUtils.dismissProgressDialog(progressDialog);
        if (succeed) {
            Intent intent = new Intent();
            // 1050 is used both as the Activity result code and as the "requestCode" extra,
            // instead of the requestCode field given to the constructor.
            int resultCode = 1050;
            String resultCodeStr = "0000";
            String resultMsg = "SUCCESS";
            intent.putExtra("requestCode", resultCode);
            intent.putExtra("resultCode", resultCodeStr);
            intent.putExtra("resultMsg", resultMsg);
            intent.putExtra("msspID", msspId);
            ((Activity) context).setResult(resultCode, intent);
            ((Activity) context).finish();
        } else {
            // The popup's confirm button goes to OfflineCertErrorListener, which reports E0012 to
            // the caller.
            PopupUtils.showLoginPopup(
                    (Activity) context,
                    "提示",
                    errorMessage,
                    "确定",
                    new OfflineCertErrorListener(OfflineCertTask.this));
        }
        super.onPostExecute(succeed);
    }

	@Override
	protected final Object doInBackground(Object... params) {
		// Runs on a worker thread, and its result reaches onPostExecute on the UI thread.
		return generateOfflineCerts();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		this.progressDialog = PopupUtils.showProgressDialog(context,
				"请稍候...");
	}
}
