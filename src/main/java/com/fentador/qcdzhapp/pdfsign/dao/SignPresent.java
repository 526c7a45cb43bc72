/*
 * Presenter between the signing screens and SignModel. Each method forwards to the model and turns
 * the reply into calls on the held SignView. The screens share no common result methods, so
 * results are routed by instanceof checks and casts to SignListActivity,
 * SignForwardNoIndexActivity or PdfSignPreviewActivity. Most methods stop early when the view is
 * null. destroy sets both view and model to null, so it is meant to be the last call on an
 * instance.
 */
package com.fentador.qcdzhapp.pdfsign.dao;

import com.google.gson.Gson;
import com.fentador.qcdzhapp.bean.AgentInfo;
import com.fentador.qcdzhapp.bean.SignPerson;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.config.Config;
import com.fentador.qcdzhapp.pdfsign.view.PdfSignPreviewActivity;
import com.fentador.qcdzhapp.pdfsign.view.SignForwardNoIndexActivity;
import com.fentador.qcdzhapp.pdfsign.view.SignListActivity;
import com.fentador.qcdzhapp.pdfsign.view.SignView;
import com.fentador.qcdzhapp.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SignPresent {

    /**
     * Null after destroy; most entry points and the submit replies test it before use.
     */
    private SignView view;
    /**
     * Created in the constructor and cleared by destroy along with the view.
     */
    private SignModel model;

    public SignPresent(SignView view) {
        this.view = view;
        model = new SignModel();
    }


    public void getSignList(String id) {
        getSignList(Config.AREA,id);
    }

    /**
     * Only the two list screens are told the outcome; a view of any other type gets neither
     * result.
     */
    public void getSignList(String area, String id) {
        if (view == null) {
            return;
        }

        model.getSignList(area, id, new MessageCallback<String, String>() {
            @Override
            public void success(String json) {
                SignPerson person = new Gson().fromJson(json, SignPerson.class);
                // A null parse result, a false success flag or zero entries in getAllsign all lead
                // to getSignFail, the same as a failed request.
                if (person == null || !person.isSuccess() || person.getAllsign().size() <= 0) {
                    if (view instanceof SignListActivity) {
                        ((SignListActivity) view).getSignFail();
                    } else if (view instanceof SignForwardNoIndexActivity) {
                        ((SignForwardNoIndexActivity) view).getSignFail();
                    }
                } else {
                    if (view instanceof SignListActivity) {
                        ((SignListActivity) view).refreshList(person);
                    } else if (view instanceof SignForwardNoIndexActivity) {
                        ((SignForwardNoIndexActivity) view).getSignList(person);
                    }
                }
            }

            @Override
            public void fail(String msg) {
                if (view instanceof SignListActivity) {
                    ((SignListActivity) view).getSignFail();
                } else if (view instanceof SignForwardNoIndexActivity) {
                    ((SignForwardNoIndexActivity) view).getSignFail();
                }
            }
        });
    }

    /**
     * Passes the caller's callback straight to the model, so the caller receives the model's
     * messages unchanged.
     */
    public void signOrder(String id, String cerNo, MessageCallback<String, String> callback) {
        if (view == null) {
            return;
        }

        model.signOrder(id, cerNo, callback);
    }


    /**
     * The wrapper forwards both outcomes unchanged to the caller's callback.
     */
    public void getSignModel(String busiId, MessageCallback<String, String> callback) {
        model.getSignModel(busiId, new MessageCallback<String, String>() {
            @Override
            public void success(String result) {
                callback.success(result);
            }

            @Override
            public void fail(String msg) {
                callback.fail(msg);
            }
        });
    }


    public void saveSign(String id, String signCerNo) {
        if (view == null) {
            return;
        }
        // Saves through the fixed "bcqmxx" action. The reply is only logged and a failure is
        // ignored, so the view is never told the outcome.
        model.saveSign("bcqmxx", id, signCerNo, new MessageCallback<String, String>() {
            @Override
            public void success(String result) {
                LogUtil.e("保存信息的返回值：" + result);
            }

            @Override
            public void fail(String msg) {

            }
        });
    }


    public void getSignCoord(String userName, String id, String cerNo, String flag,
                             String type, MessageCallback<String, String> callback) {
        if (view == null) {
            return;
        }
        model.getSignCoord(userName, id, cerNo, flag, type, callback);
    }


    /**
     * Turns the model's agent into a signer entry so the caller can treat the agent like any other
     * signer. Agent name, certificate number and phone become name, cerno and mobtel.
     */
    public void getAgentInfo(String busiId, final MessageCallback<SignPerson.AllsignBean, String> callback) {
        if (view == null) {
            return;
        }
        model.getAgent(busiId, new MessageCallback<AgentInfo.AgentBean, String>() {
            @Override
            public void success(AgentInfo.AgentBean bean) {
                SignPerson.AllsignBean bean1 = new SignPerson.AllsignBean();
                String agentName = bean.getAgentName();
                String certificateNo = bean.getCertificateNo();
                String phone = bean.getPhone();
                bean1.setName(agentName);
                bean1.setCerno(certificateNo);
                bean1.setMobtel(phone);
                callback.success(bean1);
            }

            @Override
            public void fail(String msg) {
                callback.fail(msg);

            }
        });
    }


    public void submit(String busiId,String type) {
        if (view == null) {
            return;
        }

         String path ="";
        // Type "23" selects "gthksbl", and any other value, including null, selects "qrtj"; for
        // example, type "5" posts to qrtj.
        if ("23".equalsIgnoreCase(type)){
            path="gthksbl";
        }else{
            path="qrtj";
        }

        model.submit(path, busiId, new MessageCallback<String, String>() {
            @Override
            public void success(String result) {
                LogUtil.e("提交的返回值：" + result);
                if (view == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    // The view is cast to PdfSignPreviewActivity, so these replies assume that
                    // screen made the call. A reply without msg uses the default text given here.
                    if (json.optBoolean("success")) {
                        ((PdfSignPreviewActivity) view).submitSuccess("提交成功");
                    } else {
                        ((PdfSignPreviewActivity) view).submitError(json.optString("msg", " 请联系管理员"));
                    }

                } catch (JSONException e) {
                    // A body that is not JSON is reported to the preview screen as a submit error
                    // with a fixed text.
                    e.printStackTrace();
                    ((PdfSignPreviewActivity) view).submitError("请联系管理员");
                }
            }

            @Override
            public void fail(String msg) {
                if (view == null) {
                    return;
                }
                ((PdfSignPreviewActivity) view).submitError("网络异常,请稍后再试");
            }
        });
    }


    public void getCanChooseSignWay() {
        if (view == null) {
            return;
        }

        // Requests the available signing and real-name modes under the "qmfsAndSmrzfs" action and
        // passes only the "qmfs" field to the list screens.
        model.getQmfsAndSmrz("qmfsAndSmrzfs", new MessageCallback<String, String>() {
            @Override
            public void success(String json) {

                try {
                    JSONObject object = new JSONObject(json);
                    // optString returns an empty string when "qmfs" is absent, so the screen still
                    // gets a non-null value.
                    String qmfs = object.optString("qmfs");

                    if (view instanceof SignListActivity) {
                        ((SignListActivity) view).getQmfs(qmfs);
                    } else if (view instanceof SignForwardNoIndexActivity) {
                        ((SignForwardNoIndexActivity) view).getQmfs(qmfs);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void fail(String msg) {
                // Failures go to the preview or list screen; a SignForwardNoIndexActivity view
                // gets no message here.
                if (view instanceof PdfSignPreviewActivity) {
                    ((PdfSignPreviewActivity) view).showMsg(msg);
                } else if (view instanceof SignListActivity) {
                    ((SignListActivity) view).showMsg(msg);
                }

            }
        });
    }



    public void destroy() {
        // Clearing the view makes later calls return early; replies already in flight check it
        // before reporting to the view.
        if (view != null) {
            //断开view
            view = null;
            model = null;
        }
    }


    /**
     * @return :获取流式文件支持上传
     */
    public boolean enableUpload() {
        // Always returns false.
        return false;
    }
}
