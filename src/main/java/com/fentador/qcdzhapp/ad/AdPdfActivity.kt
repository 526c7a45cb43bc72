/*
 * Downloads a business PDF, shows it in an embedded reader and lets the current user sign it in
 * one of two ways. The certificate way runs as a chain of callbacks: it queries the local
 * certificate, fetches the signature position, then gets a signature image, either generated or
 * drawn in HandWriteActivity. It then calls getCertNoPage, computes the document digest in the
 * five-argument resultCallback, and calls signDataWithPage. The seven-argument resultCallback then
 * embeds the signature and uploads the file. The handwritten way checks real-name status, verifies
 * an SMS code and opens HandSignWebView. Fields filled by earlier steps are read by later ones:
 * the coordinates, signPicName, fieldName, dateString and pdfPath.
 */
package com.fentador.qcdzhapp.ad

import android.app.Activity
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bigkoo.pickerview.OptionsPickerView
import com.seldebex.hnxacasdk.ClientSDKBase
import com.seldebex.hnxacasdk.ClientSDKFactory
import com.seldebex.hnxacasdk.enums.SoftKeySuppliers
import com.seldebex.hnxacasdk.interfaces.ClientCertOperateCallback
import com.seldebex.hnxacasdk.interfaces.ClientCertSignCallback
import com.sydanor.pdf.SPReaderViews
import com.sydanor.pdf.core.SPDocument
import com.sydanor.pdf.viewer.SPView
import com.fentador.qcdzhapp.R
import com.fentador.qcdzhapp.base.BaseActivity
import com.fentador.qcdzhapp.bean.Constant
import com.fentador.qcdzhapp.callback.CheckRealCallBack
import com.fentador.qcdzhapp.callback.MessageCallback
import com.fentador.qcdzhapp.old.SignUtils
import com.fentador.qcdzhapp.pdfsign.view.HandWriteActivity
import com.fentador.qcdzhapp.utils.BaseUtil
import com.fentador.qcdzhapp.utils.CommonUtil
import com.fentador.qcdzhapp.utils.LogUtil
import com.fentador.qcdzhapp.utils.SystemUtil
import com.fentador.qcdzhapp.utils.ToastUtil
import com.fentador.qcdzhapp.utils.XinAnUtil
import com.fentador.qcdzhapp.weigt.LoadingDialog
import com.fentador.qcdzhapp.weigt.NotifyDialog
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date

/**
 * pdf签名
 */
class AdPdfActivity : BaseActivity(), View.OnClickListener, ClientCertOperateCallback,
    ClientCertSignCallback {
    /**
     * Certificate operation result, triggered by sdk.getCertNoPage. resultCode "0" means success, in which
     * case result carries the Base64 certificate; any other code shows resultDesc and stops the flow.
     */
    override fun resultCallback(flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) {
        LogUtil.e("接口标识: " + flag + "，事物标识：" + businessNo + "，结果码：" + resultCode + "，结果描述：" + resultDesc + "，结果：" + result)
        // Any code other than "0" ends the flow here, so no digest is computed and the loading
        // dialog is not reopened.
        if ("0" != resultCode) {
            ToastUtil.getInstance().showMsg(resultDesc)
            return
        }
        // 获取证书明文
        val certByte = sdk.getCertInfo(result, 15)

        // The same Base64 result is used twice: getCertInfo reads it in text form, and this
        // decodes it to raw bytes. Both are passed to getDocumentDigest.
        val certificate = Base64.decode(result, Base64.DEFAULT)
        // These values come from the strings saved in xinAnSignImpl, where y has already been
        // moved down by 40. For example, a server y0 of 500 arrives here as 460f.
        val pdfSelect = floatArrayOf(x0.toFloat(), y0.toFloat(), x1.toFloat(), y1.toFloat())
        // The leading slash joins the image name to Constant.SDPATH, giving SDPATH + "/" +
        // signPicName.
        val imageURL = "/" + signPicName
        //开始计算摘要
        val pageIndex = Integer.valueOf(index) - 1
        LogUtil.e("--------签名坐标:pageIndex:$pageIndex"+pdfSelect[0]+":"+pdfSelect[1]+":"+pdfSelect[2]+":"+pdfSelect[3])
        try {
            val signPicPath = Constant.SDPATH + imageURL
            // This relies on showPdf having opened the document and created mReaderView. The
            // returned JSON carries both the digest and the name of the signature field it
            // reserved.
            val digestInfo = mReaderView!!.getDocumentDigest(signPicPath, certificate, certByte, pageIndex, pdfSelect)
            val json = JSONObject(digestInfo)

            // 计算得出hash值
            val digest = json.optString("digest")
            // 签章位ID
            fieldName = json.optString("fieldname")

            val date = Date()
            val formatter = SimpleDateFormat("yyyyMMddHHmmss")
            // The 14-digit timestamp, running from year to second, becomes the businessNo of
            // signDataWithPage. The seven-argument callback only accepts a result whose businessNo
            // equals this value.
            dateString = formatter.format(date)
            //回调
            sdk.signDataWithPage(dateString, digest, this)
        } catch (e: JSONException) {
            e.printStackTrace()
            ToastUtil.getInstance().showMsg("证书签名失败")
        }
    }

    private var mDoc: SPDocument? = null
    private var mReaderView: SPReaderViews? = null
    private var mView: SPView? = null
    private var title: TextView? = null
    private var dialog: LoadingDialog? = null
    private var frame: FrameLayout? = null
    private var tv: TextView? = null
    private var ivBack: ImageView? = null
    private var btn: Button? = null
    private var dateString = ""//时间戳
    private var fieldName = ""//签章位ID
    var busiId = ""
    var apptype = ""
    var companyId = ""
    var name = ""
    var cerNo = ""
    var phone = ""
    private var areaCode = ""
    /**
     * lazy delays creation until first access, which comes after construction, so uuid (declared
     * below) is already set by then.
     */
    val sdk: ClientSDKBase by lazy {
        ClientSDKFactory.createClientSDKInstance(this, Constant.AX_APPKEY, uuid, SoftKeySuppliers.ZY)
    }
    private val uuid: String = BaseUtil.getInstance().deviceId
    override fun setViewId(): Int {
        return R.layout.activity_ad_pdf
    }

    /**
     * busiId and apptype are required, and the screen closes without them. companyId keeps its
     * empty default unless the extra is non-empty.
     */
    override fun initData() {
        dialog = LoadingDialog(this, "加载中")
        name = intent.getStringExtra("userName") ?: ""
        cerNo = intent.getStringExtra("cerNo") ?: ""
        phone = intent.getStringExtra("phone") ?: ""
        areaCode = intent.getStringExtra("areaCode") ?: ""
        busiId = intent.getStringExtra("busiId") ?: ""
        apptype = intent.getStringExtra("apptype") ?: ""
        if (!TextUtils.isEmpty(intent.getStringExtra("companyId"))) {
            companyId = intent.getStringExtra("companyId") ?: ""
        }
        if (TextUtils.isEmpty(busiId) || TextUtils.isEmpty(apptype)) {
            ToastUtil.getInstance().showMsg("业务数据缺失")
            finish()
            return
        }
        //获取PDF
        getPdf()
        // The list of signing ways is loaded alongside the PDF download; the two requests are not
        // ordered.
        getSignWag()
    }

    override fun initView() {
        title = findViewById<View>(R.id.tv_title) as TextView
        frame = findViewById<View>(R.id.frameLayout) as FrameLayout
        tv = findViewById<View>(R.id.tv_error) as TextView
        ivBack = findViewById<View>(R.id.iv_back) as ImageView
        btn = findViewById<View>(R.id.btn_sign) as Button
        // The button stays disabled until getSignPerson reports that this user has not signed yet.
        btn?.apply {
            setEnabled(false)
            setOnClickListener(this@AdPdfActivity)
        }
        title?.apply {
            text = "PDF签名"
        }
        ivBack?.apply {
            setOnClickListener {
                finish()
            }
        }
    }

    // 签名方式
    private val signArrays = ArrayList<String>()
    /**
     * The ways arrive as a string and are matched by substring: "3" adds the certificate entry and
     * "4" adds the handwritten one, in that order. For example, "34" adds both and "4" adds only
     * handwriting. An answer containing neither, or a failed request, falls back to both.
     */
    private fun getSignWag() {
        AdUtil.instance.getSignWag(object : MessageCallback<String, String> {
            override fun success(signWays: String?) {
                // 3 信安证书 4 手写签名
                if (signWays?.contains("3") !!) {
                    signArrays.add(xinAnSignMsg)
                }
                if (signWays?.contains("4") !!) {
                    signArrays.add(handSignMsg)
                }
                // 默认
                if (signArrays.size == 0) {
                    signArrays.add(xinAnSignMsg)
                    signArrays.add(handSignMsg)
                }
            }

            override fun fail(obj: String?) {
                signArrays.add(xinAnSignMsg)
                signArrays.add(handSignMsg)
            }
        })
    }

    /**
     * 获取pdf
     */
    private fun getPdf() {
        // Each callback below closes this dialog before reporting its result.
        dialog!!.show()
        AdUtil.instance.downLoadPdf(busiId, apptype, object : MessageCallback<String, String> {
            override fun success(path: String) {
                closeDialog()
                if (TextUtils.isEmpty(path)) {
                    ToastUtil.getInstance().showMsg("获取pdf失败")
                } else {
                    // pdfPath is the file later passed to uploadPdf after the signature has been
                    // embedded.
                    pdfPath = path
                    showPdf(path)
                }
            }

            override fun fail(obj: String?) {
                closeDialog()
                ToastUtil.getInstance().showMsg("获取pdf失败")
            }

        })
    }

    /**
     * 显示pdf的操作
     */
    private fun showPdf(path: String) {
        tv!!.visibility = View.GONE
        mDoc = SPDocument()
        // A return value of 0L means the document opened. Any other value shows the error text,
        // and getSignPerson is never called, so the button stays disabled.
        val ret = mDoc!!.open(path)
        if (ret == 0L) {
            mReaderView = SPReaderViews(this, mDoc)
            //此处设置为干掉顶部栏
            mReaderView!!.mToolbarVisible = false
            mView = mReaderView!!.showDocument()
            val libParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            frame!!.addView(mReaderView, libParams)
            mView!!.goToPage(0)
            //是否可以签名
            getSignPerson()

        } else {
            tv!!.visibility = View.VISIBLE
        }
    }

    /**
     * 首先要下载解译签名人员名单，判断当前用户是否有签字权
     */
    private fun getSignPerson() {
        dialog!!.apply {
            setMessage("签名人员信息获取中")
            show()
        }
        AdUtil.instance.getSignPersion(busiId, apptype, companyId, cerNo,
                object : MessageCallback<SignPersions.AllsignBean, String> {
                    override fun success(it: SignPersions.AllsignBean?) {
                        closeDialog()
                        if (it == null) {
                            ToastUtil.getInstance().showMsg("签名人员信息获取失败")
                        } else {
                            // Only an issign of "yes" counts as already signed: the button keeps
                            // its disabled state and is relabelled. Any other value enables
                            // signing.
                            if (TextUtils.equals("yes", it.issign)) {
                                ToastUtil.getInstance().showMsg("当前人员已签过名")
                                btn!!.apply {
                                    text = "已签名"
                                }
                            } else {
                                btn!!.apply {
                                    setEnabled(true)
                                }
                            }
                        }
                    }

                    override fun fail(obj: String?) {
                        closeDialog()
                        ToastUtil.getInstance().showMsg("签名人员信息获取失败")
                    }

                })
    }


    /**
     * Several steps call this even when the dialog may already be closed, so it only dismisses a
     * showing dialog.
     */
    fun closeDialog() {
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }

    /**
     * btn is the only view registered with this listener, so v is not inspected. A new picker is
     * built on each click from the current signArrays, and options1 indexes into that list.
     */
    override fun onClick(v: View?) {
        OptionsPickerView.Builder(this, object : OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, view: View?) {
                val picked = signArrays[options1]
                // Any entry other than the handwritten label is treated as the certificate way.
                if (handSignMsg == picked) {
                    selectedSignWay = handSignMsg
                    handSign()
                } else {
                    selectedSignWay = xinAnSignMsg
                    xinAnSign()
                }
            }
        })
            .build<Any?>().apply {
                setPicker(signArrays)
                show()
            }

    }

    private val handSignMsg = "手写签名"
    private val xinAnSignMsg = "信安证书签名"
    /**
     * The chosen way is remembered so that onActivityResult can resume it after real-name
     * verification succeeds.
     */
    private var selectedSignWay = handSignMsg
    private fun xinAnSign() {
        dialog!!.apply {
            setMessage("证书查询中")
            show()
        }
        // If no local certificate is found, the user is offered verification. Its success result
        // leads to applyXinAn, because selectedSignWay is then the certificate label.
        XinAnUtil.getInstance().queryXinAnCer(this, name, cerNo,
                object : MessageCallback<String, String> {
                    override fun success(obj: String?) {
                        closeDialog()
                        xinAnSignImpl()
                    }

                    override fun fail(obj: String?) {
                        closeDialog()
                        showAuthNotify("本地未查询到相应证书，是否马上申请")
                    }
                })
    }
    // 获取坐标信息
    var signPicName = ""
    /**
     * The coordinates and page index are stored as strings and converted back to numbers in the
     * five-argument resultCallback.
     */
    var x0 = ""
    var y0 = ""
    var x1 = ""
    var y1 = ""
    var index = ""

    fun xinAnSignImpl() {
        dialog!!.apply {
            setMessage("签名位置获取中")
            show()
        }
        AdUtil.instance.getSignPosition(cerNo, busiId, apptype, "3", object : MessageCallback<SignPosition, String> {
            override fun success(position: SignPosition) {
                x0 = position.x0.toString()
                // Both y values are moved down by 40 before being stored. For example, y0 = 500
                // and y1 = 560 become "460" and "520", while x is kept unchanged.
                y0 = (position.y0 - 40).toString()
                x1 = position.x1.toString()
                y1 = (position.y1 - 40).toString()
                index = position.index.toString()
                // The shared flag decides where the image comes from: the user draws it in
                // HandWriteActivity, with the result handled under handWriter, or SignUtils
                // generates it. Both paths continue with sdk.getCertNoPage.
                if (SystemUtil.getSharedBoolean("handWrite", false)) {
                    // 手写签名
                    closeDialog()
                    val intent = Intent(this@AdPdfActivity, HandWriteActivity::class.java)
                    startActivityForResult(intent, handWriter)
                } else {
                    SignUtils.getInstance(this@AdPdfActivity).createSignPic(SystemUtil.getSharedString("serverUrl"), Constant.SDPATH, cerNo, name, object : MessageCallback<String, String> {
                        override fun success(path: String?) {
                            closeDialog()
                            if (path != null) {
                                signPicName = path
                                // This starts the certificate step, whose result comes back
                                // through the five-argument resultCallback.
                                sdk.getCertNoPage(cerNo, 2, this@AdPdfActivity)
                            } else {
                                ToastUtil.getInstance().showMsg("获取签名图片失败")
                            }
                        }

                        override fun fail(obj: String) {
                            closeDialog()
                            ToastUtil.getInstance().showMsg("获取签名图片失败")
                        }

                    })
                }
            }

            override fun fail(msg: String?) {
                closeDialog()
                if (msg != null) {
                    ToastUtil.getInstance().showMsg(msg)
                }
            }
        })
    }

    private val authRequestCode = 100
    private var pdfPath = ""
    /**
     * 手写签名
     */
    private fun handSign() {
        dialog!!.apply {
            setMessage("验证中")
            show()
        }
        // The handwritten way chains four steps: a real-name check, sending an SMS to the phone
        // returned by that check, verifying the code, and opening HandSignWebView for a result
        // under handSignRequestCode.
        CommonUtil.getInstance().isCheckReal(areaCode, name, cerNo, object : CheckRealCallBack {
            override fun success(phone: String, time: Long) {
                CommonUtil.getInstance().sendMessagePhone(phone, null, null, null, null,
                        object : MessageCallback<String, String> {
                            override fun success(obj: String?) {
                                closeDialog()
                                // substring(7) shows the characters from the eighth onward; for an
                                // 11-digit number these are the last four digits.
                                ToastUtil.getInstance().showMsg("短信已成功发送到您尾号为："+phone.substring(7)+"的手机上")
                                CommonUtil.getInstance().checkPhoneCode(this@AdPdfActivity, phone,
                                        object : MessageCallback<String, String> {
                                            override fun success(obj: String?) {
                                                val intent = Intent(this@AdPdfActivity, HandSignWebView::class.java)
                                                // The web view receives the user and business data
                                                // as a query-style string, and the phone is the one
                                                // returned by the real-name check.
                                                intent.putExtra("content", "userName=$name&cerNo=$cerNo&busiId=$busiId&conpanyId=$companyId&apptype=$apptype&phoneNumber=$phone")
                                                startActivityForResult(intent, handSignRequestCode)
                                            }

                                            override fun fail(obj: String?) {
                                                ToastUtil.getInstance().showMsg("短信验证失败")
                                            }

                                        })
                            }

                            override fun fail(obj: String?) {
                                closeDialog()
                                ToastUtil.getInstance().showMsg("验证短信发送失败")
                            }

                        })
            }

            override fun fail(msg: String?) {
                closeDialog()
                // Only an exact match of this failure text offers the verification dialog; every
                // other failure just shows a toast.
                if (TextUtils.equals("无实名认证信息", msg)) {
                    showAuthNotify("无实名认证信息，是否马上认证")
                } else {
                    ToastUtil.getInstance().showMsg("认证信息获取失败")
                }
            }

        })
    }

    /**
     * Confirming starts real-name verification under authRequestCode, and its outcome arrives in
     * onActivityResult. Cancelling only shows a toast.
     */
    fun showAuthNotify(msg: String) {
        NotifyDialog(this@AdPdfActivity, false, msg).apply {
            show()
            setLister(object : NotifyDialog.onLister {
                override fun cancel() {
                    ToastUtil.getInstance().showMsg("签名取消")
                }

                override fun affirm() {
                    CommonUtil.getInstance().startToRealCertifyCheck(this@AdPdfActivity, cerNo, name, phone, areaCode, null, authRequestCode)
                }
            })
        }
    }

    /**
     * 手写签名的码
     */
    val handSignRequestCode = 200
    val handWriter = 888
    private val saveFail = 1
    /**
     * Three request codes are handled here. For authRequestCode the result codes 197, 198 and 199
     * mean cancelled, failed and verified. A verified user resumes the way stored in
     * selectedSignWay: handwriting opens the web view directly, and the certificate way opens the
     * application dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == authRequestCode) {
            when (resultCode) {
                197 -> {
                    ToastUtil.getInstance().showMsg("实名认证取消")
                }
                198 -> {
                    ToastUtil.getInstance().showMsg("实名认证失败")
                }
                199 -> {
                    if (TextUtils.equals(selectedSignWay, handSignMsg)) {
                        val intent = Intent(this@AdPdfActivity, HandSignWebView::class.java)
                        intent.putExtra("content", "userName=$name&cerNo=$cerNo&busiId=$busiId&conpanyId=$companyId&apptype=$apptype&phoneNumber=$phone")
                        startActivityForResult(intent, handSignRequestCode)
                    } else {
                        applyXinAn()
                    }
                }
            }
        } else if (requestCode == handSignRequestCode) {
            // Only HandSignWebView.SIGN_SUCCESS closes this screen; every other result code is
            // reported as a failed handwritten signature.
            if (resultCode != HandSignWebView.SIGN_SUCCESS) {
                ToastUtil.getInstance().showMsg("手写签名失败")
            } else {
                finish()
            }
        } else if (requestCode == handWriter) {
            // RESULT_OK with data hands back the drawn image name, and the flow joins the
            // generated-image path at getCertNoPage. saveFail (1) means the image could not be
            // saved, and any other code, including RESULT_CANCELED, counts as cancelled.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    signPicName = data.getStringExtra("picName") ?: ""
                    sdk.getCertNoPage(cerNo, 2, this@AdPdfActivity)
                } else {
                    ToastUtil.getInstance().showMsg("生成图片失败")
                }
            } else if (resultCode == saveFail) {
                ToastUtil.getInstance().showMsg("生成图片失败")
            } else {
                ToastUtil.getInstance().showMsg("操作取消")
            }
        }
    }

    /**
     * 申请信安证书
     */
    private fun applyXinAn() {
        // The dialog is shown first, so its window exists before its width is set to four fifths
        // of the screen. For example, a width of 1080 gives 864.
        val view = View.inflate(this, R.layout.item_apply_cer, null)
        val alertDialog = AlertDialog.Builder(this).setView(view).create()
        alertDialog.show()
        val w = BaseUtil.getInstance().getScreenWidth(this)
        val params = alertDialog.window!!.attributes
        params.width = w * 4 / 5
        alertDialog.window!!.attributes = params
        val tvname = view.findViewById<View>(R.id.tv_name) as TextView
        val tvcer = view.findViewById<View>(R.id.tv_cer) as TextView
        tvname.text = name
        tvcer.text = cerNo
        val submit = view.findViewById<View>(R.id.btn_submit) as Button
        val pin1 = view.findViewById<View>(R.id.et_pin1) as EditText
        val pin2 = view.findViewById<View>(R.id.et_pin2) as EditText
        // When the stored phone fails isPhone, a value made of "13" plus getRandomInt(9) replaces
        // it. That value is also kept in the field for later steps.
        if (!BaseUtil.getInstance().isPhone(phone)) {
            phone = "13" + BaseUtil.getInstance().getRandomInt(9)
        }
        submit.setOnClickListener(View.OnClickListener {
            // trim with it <= ' ' removes spaces and all control characters at both ends.
            val pin1Str = pin1.text.toString().trim { it <= ' ' }
            val pin2Str = pin2.text.toString().trim { it <= ' ' }
            if (pin1Str.length != 6 && pin2Str.length != 6) {
                ToastUtil.getInstance().showMsg("密码长度只能为6位")
                return@OnClickListener
            }
            if (pin1Str != pin2Str) {
                ToastUtil.getInstance().showMsg("对不起，您两次输入的密码不一致")
                return@OnClickListener
            }
            alertDialog.dismiss()
            //申请证书
            val pin = pin2Str
            dialog!!.apply {
                setMessage("证书申请中")
                show()
            }
            // On success the certificate flow restarts at xinAnSignImpl, which fetches the
            // signature position again.
            XinAnUtil.getInstance().applyCerNoPage(this@AdPdfActivity, name, cerNo, phone, pin, object : MessageCallback<String, String> {
                override fun success(obj: String) {
                    closeDialog()
                    xinAnSignImpl()
                }

                override fun fail(msg: String) {
                    closeDialog()
                    ToastUtil.getInstance().showMsg(msg)
                }

            })
        })
    }

    /**
     * This is the signature result from signDataWithPage. The signature is embedded only when the
     * code is "0" and businessNo matches the dateString saved before that call; any other
     * businessNo is rejected as a timing mismatch.
     */
    override fun resultCallback(flag: String, businessNo: String, resultCode: String,
                                resultDesc: String, signCert: String, signData: String, signContent: String) {
        if ("0" == resultCode) {
            if (businessNo == dateString) {
                val certificate = Base64.decode(signData, Base64.DEFAULT)
                // signData is decoded from Base64 and written into the field reserved by
                // getDocumentDigest.
                mReaderView!!.signDocument(fieldName, certificate)
                dialog!!.apply {
                    setMessage("pdf上传中")
                    show()
                }
                // The upload sends the file at pdfPath, and this screen closes whether the upload
                // succeeds or fails.
                val signFile = pdfPath
                AdUtil.instance.uploadPdf(this@AdPdfActivity, busiId, apptype, signFile,
                        object : MessageCallback<String, String> {
                            override fun success(obj: String?) {
                                closeDialog()
                                ToastUtil.getInstance().showMsg("文件上传成功，签名成功")
                                finish()
                            }

                            override fun fail(obj: String?) {
                                closeDialog()
                                ToastUtil.getInstance().showMsg("pdf上传失败")
                                finish()
                            }

                        })
            } else {
                ToastUtil.getInstance().showMsg("签名失败：签名时间异常")
            }
        } else {
            ToastUtil.getInstance().showMsg("签名失败："+resultDesc)
        }
    }
}
