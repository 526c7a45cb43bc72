/*
 * Sits between a SignView screen and its own SignModel, forwarding requests to the model. For the
 * sign list and for submit it decodes the reply and calls screen-specific methods after checking
 * the view's concrete class. Several methods pass the caller's callback straight through, while
 * getAgentInfo first converts the agent into a signer entry. The view reference is the shared
 * state: destroy clears it together with the model, and the null checks then make the guarded
 * methods and callbacks stop early.
 */
package com.obrilio.zsgs.sign.dao;

import android.app.Activity;

import com.google.gson.Gson;
import com.obrilio.zsgs.R;
import com.fentador.qcdzhapp.bean.AgentInfo;
import com.fentador.qcdzhapp.bean.SignPerson;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.obrilio.zsgs.config.GsConfig;
import com.obrilio.zsgs.sign.preview.PdfSignPreviewActivity;
import com.fentador.qcdzhapp.pdfsign.view.SignForwardNoIndexActivity;
import com.fentador.qcdzhapp.pdfsign.view.SignListActivity;
import com.fentador.qcdzhapp.pdfsign.view.SignView;
import com.fentador.qcdzhapp.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SignPresent {
    /**
     * Null after destroy. Each use below either checks it for null or relies on instanceof being
     * false for null.
     */
    private SignView view;
    private SignModel model;
    private static final String SUCCESS_STR = "success";

    public SignPresent(SignView view) {
        this.view = view;
        model = new SignModel();
    }

    public void getSignList(String busiId) {
        getSignList(GsConfig.AREA, busiId);
    }

    /**
     * Returns early without a view, so no request is sent after destroy.
     */
    public void getSignList(String area, String id) {
        if (view == null) {
            return;
        }
        model.getSignList(area, id, new MessageCallback<String, String>() {
            @Override
            public void success(String json) {
                // The reply can arrive after destroy, so the view is checked again before it is
                // touched.
                if (view == null) {
                    return;
                }
                Gson gson = new Gson();
                SignPerson signPerson = gson.fromJson(json, SignPerson.class);
                // Only a successful reply with at least one allsign entry is shown. A successful
                // reply with an empty list takes the failure branch, just like a negative reply.
                if (signPerson != null && signPerson.isSuccess() && signPerson.getAllsign().size() > 0) {
                    // The view class decides the target: SignListActivity refreshes its list,
                    // SignForwardNoIndexActivity receives the parsed signers, and any other
                    // SignView gets nothing.
                    if (view instanceof SignListActivity) {
                        ((SignListActivity) view).refreshList(signPerson);
                    } else if (view instanceof SignForwardNoIndexActivity) {
                        ((SignForwardNoIndexActivity) view).getSignList(signPerson);
                    }
                } else {
                    String msg = null;
                    if (signPerson != null) {
                        msg = signPerson.getMsg() == null ? ((Activity) view).getString(R.string.getSignInfo_default) : signPerson.getMsg();
                    }
                    // Failure is signalled through the same class check, and no reason is passed
                    // to the view.
                    if (view instanceof SignListActivity) {
                        ((SignListActivity) view).getSignFail();
                    } else if (view instanceof SignForwardNoIndexActivity) {
                        ((SignForwardNoIndexActivity) view).getSignFail();
                    }
                }
            }

            @Override
            public void fail(String reason) {
                // No null check is needed here, because instanceof is false for null and so
                // neither branch runs after destroy.
                if (view instanceof SignListActivity) {
                    ((SignListActivity) view).getSignFail();
                } else if (view instanceof SignForwardNoIndexActivity) {
                    ((SignForwardNoIndexActivity) view).getSignFail();
                }
            }
        });
    }

    /**
     * Adds only the view check; the model builds the request and the caller's callback receives
     * the verdict.
     */
    public void signOrder(String busiId, String cerNo, MessageCallback<String, String> callback) {
        if (view == null) {
            return;
        }
        model.signOrder(busiId, cerNo, callback);
    }

    public void getSignModel(String busiId, final MessageCallback<String, String> callback) {
        model.getSignModel(busiId, new MessageCallback<String, String>() {
            @Override
            public void success(String s) {
                callback.success(s);
            }

            @Override
            public void fail(String s) {
                callback.fail(s);
            }
        });
    }

    public void saveSign(String busiId, String cerNo) {
        if (view == null) {
            return;
        }
        // The reply is only logged and the fail method is empty, so the view hears of neither
        // outcome.
        model.saveSign("bcqmxx", busiId, cerNo, new MessageCallback<String, String>() {
            @Override
            public void success(String json) {
                LogUtil.e("保存信息的返回值：" + json);
            }

            @Override
            public void fail(String error) {
            }
        });
    }

    /**
     * id and cerNo reach the model as cerTag and uniqueId and are sent as id and cerNo. num
     * decides whether the extra hztzs parameters are added.
     */
    public void getSignCoord(String userName, String id, String cerNo, String signType, String num, MessageCallback<String, String> callback) {
        if (view == null) {
            return;
        }
        model.getSignCoord(userName, id, cerNo, signType, num, callback);
    }

    public void getAgentInfo(String busiId, final MessageCallback<SignPerson.AllsignBean, String> callback) {
        if (view == null) {
            return;
        }
        // Converts the agent into the same AllsignBean type used for list entries, so the caller
        // receives it like any other signer.
        model.getAgent(busiId, new MessageCallback<AgentInfo.AgentBean, String>() {
            @Override
            public void success(AgentInfo.AgentBean agentBean) {
                SignPerson.AllsignBean allsignBean = new SignPerson.AllsignBean();
                String name = agentBean.getAgentName();
                String cerNo = agentBean.getCertificateNo();
                String phone = agentBean.getPhone();
                allsignBean.setName(name);
                allsignBean.setCerno(cerNo);
                allsignBean.setMobtel(phone);
                allsignBean.setPosition("");
                callback.success(allsignBean);
            }

            @Override
            public void fail(String reason) {
                callback.fail(reason);
            }
        });
    }

    /**
     * Reports the outcome only to PdfSignPreviewActivity, so the view must be of that class or the
     * casts below throw ClassCastException.
     */
    public void submit(String busiId, String type) {
        if (view == null) {
            return;
        }
        // equalsIgnoreCase makes the choice case-insensitive and null-safe: type "23" selects
        // gthksbl, while "24" or null selects qrtj.
        String url = "23".equalsIgnoreCase(type) ? "gthksbl" : "qrtj";
        model.submit(url, busiId, new MessageCallback<String, String>() {
            @Override
            public void success(String json) {
                if (view == null) {
                    return;
                }
                LogUtil.e("提交的返回值：" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A missing or non-boolean flag counts as failure. The default error text is
                    // used only when the reply has no msg.
                    boolean success = jsonObject.optBoolean(SUCCESS_STR, false);
                    if (success) {
                        ((PdfSignPreviewActivity) view).submitSuccessCheck(json);
                    } else {
                        ((PdfSignPreviewActivity) view).submitError(jsonObject.optString("msg", " 请联系管理员"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ((PdfSignPreviewActivity) view).submitError("请联系管理员");
                }
            }

            @Override
            public void fail(String error) {
                // Network failures are also checked against the view, then shown with a fixed
                // retry message instead of the model's reason.
                if (view == null) {
                    return;
                }
                ((PdfSignPreviewActivity) view).submitError("网络异常,请稍后再试");
            }
        });
    }

    public void getCanChooseSignWay() {

    }

    /**
     * Clearing both references makes the null checks stop later calls and pending replies. A
     * second call does nothing more.
     */
    public void destroy() {
        if (view != null) {
            view = null;
            model = null;
        }
    }

    public boolean enableUpload(){
        return false;
    }
}
