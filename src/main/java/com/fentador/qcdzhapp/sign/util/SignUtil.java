/*
 * Wraps the network and navigation steps of a signing flow behind one lazily created shared
 * instance. Each lookup builds a URL through AppUtils, sends a parameter map with doVolley and
 * reads the reply on a Handler. A message.what of 1 marks a delivered response, whose body sits
 * under the "value" bundle key. That body is parsed with Gson or org.json and handed to a
 * MessageCallback or CheckRealCallBack as success or fail. Most lookups fall back to Config.AREA
 * when no region or API name is given, and the coordinate bean from getSignCoordinate is what
 * appSign turns into an Intent for the chosen signing screen.
 */
package com.fentador.qcdzhapp.sign.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fentador.qcdzhapp.bean.AgentInfo;
import com.fentador.qcdzhapp.bean.PersonInfo;
import com.fentador.qcdzhapp.bean.SignCoodr;
import com.fentador.qcdzhapp.bean.SignPerson;
import com.fentador.qcdzhapp.bean.SignTypeBean;
import com.fentador.qcdzhapp.callback.CheckRealCallBack;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.config.Config;
import com.fentador.qcdzhapp.enums.SignType;
import com.fentador.qcdzhapp.certification.HandSignActivity;
import com.fentador.qcdzhapp.sign.view.XinAnSignActivity;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.weigt.LoadingDialog;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装的签名流程，请根据自己的业务随意提取
 */
public class SignUtil {
    /**
     * Shared instance, created on the first getInstance call and returned by every later one.
     */
    private static SignUtil util;

    private SignUtil() {
    }

    /**
     * Synchronized so that two threads calling at the same time cannot each create their own
     * instance.
     */
    public static synchronized SignUtil getInstance() {
        if (util == null) {
            util = new SignUtil();
        }
        return util;
    }

    /*************************************多个签名方式流程************************************
     * 获取签名方式
     *
     * @param busiId
     * @param callback
     */
    public void getSignWay(final LoadingDialog dialog, final String busiId, final MessageCallback<String, String> callback) {
        // Shown before the first request so the user sees progress while the stored signing way is
        // fetched; each callback branch below closes it through closeDialog.
        dialog.show();
        getAlreadySignModel(busiId, new MessageCallback<String, String>() {
            @Override
            public void success(String alreadyWay) {
                // The stored way is passed on so the selectable ways can be worked out from it
                // before the chooser is shown.
                getCanChooseWay(alreadyWay, new MessageCallback<String, String>() {
                    @Override
                    public void success(String canWay) {
                        closeDialog(dialog);
                        showChooseWay(canWay, callback);
                    }

                    @Override
                    public void fail(String error) {
                        closeDialog(dialog);
                    }
                });
            }

            @Override
            public void fail(String error) {
                closeDialog(dialog);
                // When the stored way cannot be fetched, the chooser is still shown, with null in
                // place of a way list.
                showChooseWay(null, callback);
            }
        });
    }

    /**
     * 获取可选择的签名方式
     *
     * @param alreadyWay
     * @param messageCallback
     */
    private void getCanChooseWay(String alreadyWay, MessageCallback<String, String> messageCallback) {

    }

    /**
     * 展示选择框
     *
     * @param canWay 可展示的签名方式
     * @param callback
     */
    private void showChooseWay(String canWay, MessageCallback<String, String> callback) {
    }

    /**
     * 先获取已经让用户选择的签名方式
     *
     * @param busiId
     * @param callback
     */
    @SuppressLint("HandlerLeak")
    private void getAlreadySignModel(String busiId, final MessageCallback<String, String> callback) {
        // This URL is built from the key alone, with no region argument and no Config.AREA
        // fallback, unlike the region-aware lookups below.
        String url = AppUtils.getInstance().getUrl("hqywqmfs");
        HashMap<String, String> map = new HashMap<>(1);
        map.put("busiId", busiId);

        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String value = msg.getData().getString("value");
                LogUtil.e("签名方式：" + value);
                // Any what other than 1 is treated as a transport failure, and the body is not
                // parsed.
                if (msg.what != 1) {
                    callback.fail("获取签名方式失败");
                } else {
                    SignTypeBean model = new Gson().fromJson(msg.getData().getString("value"), SignTypeBean.class);
                    // A reply that reports failure or carries an empty code counts as having no
                    // stored way, so success is only ever called with a non-empty code.
                    if (!model.isSuccess() || TextUtils.isEmpty(model.getCode())) {
                        callback.fail("无签名方式信息");
                    } else {
                        callback.success(model.getCode());
                    }
                }
            }
        });
    }


    /***********************************源码签名*****************************************/

    /**
     * 构建跳转签名页面的Intent
     */
    public Intent appSign(Activity activity, String gny, String sfzh, String fileName, String uuid, String fileUUID, String fileId, SignCoodr coodr, String qmfs, SignType type, String qmrid, String filterName) {
        // The coordinates arrive as strings and are forwarded unchanged; only the page number is
        // converted.
        String pagenum = coodr.getPagenum();
        String x0 = coodr.getX0();
        String x1 = coodr.getX1();
        String y0 = coodr.getY0();
        String y1 = coodr.getY1();

        Intent intent = new Intent();
        // Extra keys follow the signing screens' naming: sfzh goes out as userId, gny as userName,
        // uuid as baseId, fileUUID as busiId, qmrid as signModel and qmfs as busiType.
        intent.putExtra("pdfName", filterName);
        intent.putExtra("userId", sfzh);
        intent.putExtra("userName", gny);
        intent.putExtra("baseId", uuid);
        intent.putExtra("baseName", fileName);
        intent.putExtra("busiId", fileUUID);
        intent.putExtra("signModel", qmrid);
        intent.putExtra("busiType", qmfs);
        // pagenum must be a plain decimal integer: "3" becomes pageIndex 3, while null or "3.0"
        // throws NumberFormatException before any Intent is returned.
        intent.putExtra("pageIndex", Integer.parseInt(pagenum));
        intent.putExtra("x0", x0);
        intent.putExtra("y0", y0);
        intent.putExtra("x1", x1);
        intent.putExtra("y1", y1);

        // Only for the hztzs file does the screen also get a marker extra and the token read from
        // shared storage.
        if ("hztzs".equals(fileId)) {
            intent.putExtra("hztzs", "hztzs");
            intent.putExtra("token", SystemUtil.getSharedString("token"));
        }

        // Only SIGN_HAND and SIGN_XINAN set a target class; any other type reaches default, and
        // the Intent is returned with no component set.
        switch (type) {
            case SIGN_HAND:
                intent.setClass(activity, HandSignActivity.class);
                break;
            case SIGN_XINAN:
                intent.setClass(activity, XinAnSignActivity.class);
                break;
            default:
        }

        return intent;
    }


    /*******************************************是否实名相关 start************************************************/

    /**
     * 提前获取真实姓名和身份证
     *
     * @param api
     * @param id
     * @param gny
     * @param qmrid
     * @param uuid
     * @param qmname
     * @param callback
     */
    public void getRealSignInfo(String api, final String id, String gny, String qmrid, String uuid, String qmname, final MessageCallback<PersonInfo, String> callback) {
        // An empty or null api falls back to the default area before it is used.
        if (TextUtils.isEmpty(api)) {
            api = Config.AREA;
        }

        // Only the hztzs case is handled here: the agent lookup supplies a name and a certificate
        // number, which are copied into a PersonInfo; for any other qmname neither callback is
        // called.
        if (qmname.equalsIgnoreCase("hztzs")) {
            getPoxyInfo(api, id, new MessageCallback<AgentInfo.AgentBean, String>() {
                @Override
                public void success(AgentInfo.AgentBean agent) {
                    PersonInfo person = new PersonInfo();
                    person.setName(agent.getAgentName());
                    person.setCerNo(agent.getCertificateNo());

                    callback.success(person);
                }

                @Override
                public void fail(String error) {
                    callback.fail(error);
                }
            });
        }
    }




    /*************************************获取委托代理人*************************************************/

    /**
     * 获取委托代理人信息
     *
     * @param api
     * @param id
     * @param callback
     */
    public void getPoxyInfo(String api, String id, final MessageCallback<AgentInfo.AgentBean, String> callback) {
        if (TextUtils.isEmpty(api)) {
            api = Config.AREA;
        }

        // The region is the first URL argument, so an empty api resolves against the default area.
        String url = AppUtils.getInstance().getUrl(api, "getagentinfo");
        HashMap<String, String> map = new HashMap<>(1);
        map.put("busiId", id);

        // The Handler.Callback returns true, so the message counts as handled once the caller has
        // been given the result.
        AppUtils.getInstance().doVolley(url, map, new Handler(message -> {
            String response = message.getData().getString("value");

            if (message.what != 1) {
                callback.fail("网络异常,请稍后再试");
            } else {
                // Any exception from Gson, not only a JSON syntax error, is caught and turned into
                // a data-error fail call.
                try {
                    AgentInfo data = new Gson().fromJson(response, AgentInfo.class);
                    // A null result, such as Gson returns for an empty body, and a reply without
                    // an agent are both reported as a failed agent lookup.
                    if (data == null || data.getAgent() == null) {
                        callback.fail("获取委托代理人失败");
                    } else {
                        callback.success(data.getAgent());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    callback.fail("数据异常");
                }
            }

            return true;
        }));
    }

    /*************************************获取委托代理人 END*************************************************/

    /*********************************************签名人列表相关 start*****************************************************/

    /**
     * 获取签名人列表
     *
     * @param providers
     * @param id
     * @param callback
     */
    public void getSingList(String providers, String id, String stypes, MessageCallback<SignPerson, String> callback) {
        // Same Config.AREA fallback as the other region-aware lookups.
        if (TextUtils.isEmpty(providers)) {
            providers = Config.AREA;
        }

        String url = AppUtils.getInstance().getUrl(providers, "qmryxx");
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        LogUtil.e("获取签名列表地址：" + url);
        AppUtils.getInstance().doVolley(url, map, new Handler(message -> {
            String value = message.getData().getString("value");
            LogUtil.e("获取签名人员信息列表：" + value);
            if (message.what != 1) {
                callback.fail("获取签名人员列表失败");
            } else {
                SignPerson model = new Gson().fromJson(value, SignPerson.class);
                // Success is judged only by the parsed success flag, and the whole model, with
                // every signer in it, goes to the caller.
                if (model.isSuccess()) {
                    callback.success(model);
                } else {
                    callback.fail("获取签名人员列表失败");
                }
            }
            return true;
        }));
    }

    /**
     * 获取法人列表信息
     *
     * @param provences
     * @param id
     * @param pdfFlag
     * @param callback
     */
    public void getLeGalInfo(String provences, String id, String pdfFlag, MessageCallback<SignPerson.AllsignBean, String> callback) {
        // Uses the same endpoint key as getSingList but adds pdfFlag, and provences is passed as
        // given, with no area fallback.
        String url = AppUtils.getInstance().getUrl(provences, "qmryxx");
        HashMap<String, String> map = new HashMap<>(2);
        map.put("id", id);
        map.put("pdfFlag", pdfFlag);
        LogUtil.e("获取法人信息的请求值：" + map.toString());
        AppUtils.getInstance().doVolley(url, map, new Handler(message -> {
            String value = message.getData().getString("value");
            LogUtil.e("法人信息：" + value);
            // This method never calls callback.fail: network, server and parse errors are shown as
            // toasts instead, so the caller hears back only on success.
            if (message.what != 1) {
                ToastUtil.getInstance().showMsg("网络异常");
            } else {
                try {
                    JSONObject object = new JSONObject(value);
                    if (object.optBoolean("success", false)) {
                        // Only the first allsign entry is used; a missing key or an empty array
                        // makes getJSONArray or getJSONObject throw JSONException, which the catch
                        // below shows as a failure toast.
                        JSONArray array = object.getJSONArray("allsign");
                        JSONObject child = array.getJSONObject(0);

                        // optString returns "" for a missing name or cerno, so the bean can reach
                        // the caller with empty strings.
                        String gny = child.optString("name");
                        String sfzh = child.optString("cerno");

                        SignPerson.AllsignBean bean = new SignPerson.AllsignBean();
                        bean.setName(gny);
                        bean.setCerno(sfzh);
                        callback.success(bean);
                    } else {
                        // The server's msg text is shown when present; otherwise the default
                        // failure text is used.
                        ToastUtil.getInstance().showMsg(object.optString("msg", "获取签名人员信息失败"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.getInstance().showMsg("获取签名人员信息失败");
                }
            }

            return true;
        }));
    }
    /**********************************************签名人列表相关 end****************************************************/

    /**
     * 获取签名的位置
     *
     * @param gny
     * @param sfzh
     * @param id
     * @param type
     * @param flag
     * @param callback
     */
    @SuppressLint("HandlerLeak")
    public void getSignCoordinate(String gny, String sfzh, String id, SignType type, String flag, final MessageCallback<SignCoodr, String> callback) {
        String signFlag;
        // The type picks the flag sent to the server: SIGN_HAND_SM gives "sxqm" and
        // SIGN_XINAN_SHARE gives "smca", while any other type gives "bjca", including null, since
        // only == is used.
        if (type == SignType.SIGN_HAND || type == SignType.SIGN_HAND_SM || type == SignType.SIGN_HAND_SHARE) {
            signFlag = "sxqm";
        } else if (type == SignType.SIGN_XINAN || type == SignType.SIGN_XINAN_SM || type == SignType.SIGN_XINAN_SHARE) {
            signFlag = "smca";
        } else {
            //北京
            signFlag = "bjca";
        }

        String url = AppUtils.getInstance().getUrl("hqqmwz");
        HashMap<String, String> map = new HashMap<>();
        map.put("cerNo", sfzh);
        map.put("id", id);
        map.put("userName", gny);
        map.put("flag", signFlag);

        // Requests for the hztzs file carry two extra parameters that mark them as coming from the
        // new app flow.
        if ("hztzs".equals(flag)) {
            map.put("hztzs", "hztzs");
            map.put("tag", "newApp");
        }

        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != 1) {
                    callback.fail("获取签名位置失败");
                } else {
                    String value = msg.getData().getString("value");
                    try {
                        SignCoodr bean = new Gson().fromJson(value, SignCoodr.class);
                        // When success is false, the server's own msg text is passed on to fail
                        // unchanged.
                        if (bean.isSuccess()) {
                            callback.success(bean);
                        } else {
                            callback.fail(bean.getMsg());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        callback.fail("数据异常");
                    }
                }
            }
        });

    }


    /**********************************************获取是否实名相关 start***********************************************/
    public void getRealInfo(String providence, String gny, String sfzh, CheckRealCallBack callback) {
        // An empty or null region falls back to the default area.
        if (TextUtils.isEmpty(providence)) {
            providence = Config.AREA;
        }

        String url = AppUtils.getInstance().getUrl(providence, "smrzcx");
        HashMap<String, String> map = new HashMap<>();
        map.put("name", gny);
        map.put("paperNumber", sfzh);
        AppUtils.getInstance().doVolley(url, map, new Handler(message -> {
            if (message.what != 1) {
                callback.fail("网络异常");
            } else {
                String value = message.getData().getString("value");
                try {
                    LogUtil.e("实名情况：" + value);
                    JSONObject object = new JSONObject(value);
                    // optBoolean returns false when success is missing, so such a reply is
                    // reported as having no real-name record.
                    if (object.optBoolean("success")) {
                        try {
                            // certification holds a JSON object encoded as a string, so it is read
                            // as text and parsed a second time; a missing field yields "", whose
                            // parse throws and lands in the inner catch.
                            String certification = object.optString("certification");
                            JSONObject jsonObject = new JSONObject(certification);
                            String phone = jsonObject.optString("phone");
                            String timestamp = jsonObject.optString("timestamp");
                            // The raw timestamp goes through BaseUtil getTime with a date-time
                            // pattern, and anything that call throws is caught just below as a
                            // data error.
                            callback.success(phone, BaseUtil.getInstance().getTime(timestamp, "yyyy-MM-dd HH:mm:ss"));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            callback.fail("数据异常");
                        }

                    } else {
                        callback.fail("无实名认证信息");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.fail("数据异常");
                }

            }

            return true;
        }));
    }

    /**
     * Null-safe, and it only dismisses a dialog that is still showing, so calling it twice or with
     * no dialog does nothing.
     */
    private void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    /**********************************************获取是否实名相关 end***********************************************/
}
