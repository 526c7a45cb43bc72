package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.IdentityAuditActivityResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ReviewActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinDialogActivityResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class CertServiceImpl implements CertService {

    private String businessCode;// 业务编号
    private String businessUserID;// 业务用户标识
    private String platformId; // 平台ID
    private Enterprise enterprise;// 信用信息,包括联系人信用与企业信用
    private String FLAG; // 序列号生成方式
    private int algorithm;// 证书算法
    private String csralgorithm; //证书申请传入的算法
    private String containerId; // 容器ID
    private String equipmentID; // 设备id
    private String subject = "";   //主题
    /**
     * This field is static, so the last PIN entered by any instance is visible to every other
     * instance.
     */
    private static String pin;

    /**
     * The context and securePreOperate are static. They are shared across instances and hold their
     * last assigned values.
     */
    private static Context context;
    public static SecurePreOperate securePreOperate;// 存储到系统文件的类
    private ExternalITFService externalITFService;
    private ViewService viewService;  //提供页面展示的接口


    /**
     * 申请证书接口
     * @param enterprise 企业及联系人信息
     * @param businessUserID 业务用户标识
     * @param businessCode 业务编号
     * @param algorithm 证书算法
     * @param certType 证书类型
     * @param attachedInfo 附加信息（未使用）
     * @param FLAG 序列号生成方式
     * @param remark 备注（未使用）
     * @param resultCallback SDK证书申请操作回调接口
     */
    @Override
    public void applyCert(Enterprise enterprise, String businessUserID, String businessCode, String algorithm, String certType, String attachedInfo, String FLAG, String remark, ResultForShieldInterface resultCallback) {

        NetResultVo netResultVo;
        String userCardNum;// 证件号

        // A missing enterprise or card number is mapped to an empty string. The length checks that
        // follow can then run without a null check, and the empty value is rejected later.
        if (enterprise == null || enterprise.getUserCardNum() == null) {

            userCardNum = "";

        } else {
            userCardNum = enterprise.getUserCardNum();

        }
        /**根据用户证件类型判断证件号码字段是否合理**/

        //身份证号码长度是否合理的标记，0为合理，1为不合理
        int cardNumStatus;
        // Only 15 or 18 characters count as valid here. The flag is used only for card type "01",
        // where it decides acceptance.
        if ("".equals(userCardNum) || (userCardNum.length() != 15 && userCardNum.length() != 18)) {

            cardNumStatus = 1;//不正确

        } else {

            cardNumStatus = 0;//判断通过

        }

        netResultVo = new NetResultVo();

        // Every validation failure below reports the same result code "-3" and differs only in its
        // description. The object is built once and reused by whichever branch fails first.
        netResultVo.setResultCode("-3");

        // The business user ID must be 1 to 32 characters long. Null is rejected before any length
        // is read.
        if (businessUserID == null || businessUserID.length() > 32 || businessUserID.length() == 0) {

            netResultVo.setResultDesc("\u4e1a\u52a1\u4f01\u4e1a\u6807\u8bc6\u5b57\u6bb5\u4e0d\u6b63\u786e");
            resultCallback.callback(netResultVo);

        } else if (businessCode == null || businessCode.length() > 10 || businessCode.length() == 0) {

            netResultVo.setResultDesc("\u4e1a\u52a1\u7f16\u53f7\u5b57\u6bb5\u4e0d\u6b63\u786e");
            resultCallback.callback(netResultVo);

        } else if (enterprise == null || enterprise.equals("")) {

            netResultVo.setResultDesc("\u8054\u7cfb\u4eba\u4fe1\u606f\u5b57\u6bb5\u4e0d\u6b63\u786e");
            resultCallback.callback(netResultVo);


        } else if (enterprise.getEntName() == null || enterprise.getEntName().length() > 30
                || enterprise.getEntName().length() == 0) {

            netResultVo.setResultDesc("\u4f01\u4e1a\u540d\u79f0\u5b57\u6bb5\u4e0d\u6b63\u786e");
            resultCallback.callback(netResultVo);


        } else if (enterprise.getUserName() == null || enterprise.getUserName().length() > 32
                || enterprise.getUserName().length() == 0) {

            netResultVo.setResultDesc("\u8054\u7cfb\u4eba\u59d3\u540d\u5b57\u6bb5\u4e0d\u6b63\u786e");
            resultCallback.callback(netResultVo);


        } else if (enterprise.getUserCardType() == null || enterprise.getUserCardType().length() > 2
                || enterprise.getUserCardType().length() == 0) {

            netResultVo.setResultDesc("\u8054\u7cfb\u4eba\u8bc1\u4ef6\u7c7b\u578b\u5b57\u6bb5\u4e0d\u6b63\u786e");
            resultCallback.callback(netResultVo);


        } else if ((enterprise.getSocialCreditCode() == null || enterprise.getSocialCreditCode().length() == 0
                || enterprise.getSocialCreditCode().length() > 20)

                && (enterprise.getBusiRegNo() == null
                || enterprise.getBusiRegNo().equals("") || enterprise.getBusiRegNo().length() > 20

                || enterprise.getEntOrgCode() == null || enterprise.getEntOrgCode().equals("")
                || enterprise.getEntOrgCode().length() > 20

                || enterprise.getEntTaxRegNo() == null || enterprise.getEntTaxRegNo().equals("")
                || enterprise.getEntTaxRegNo().length() > 20)) {

            // A non-empty social credit code here must be longer than 20, so its description is
            // chosen first. Only when it is empty does the message name the first failing
            // registration number, in the order shown.
            if (enterprise.getSocialCreditCode() != null && !enterprise.getSocialCreditCode().equals("")) {

                netResultVo.setResultDesc("\u793e\u4f1a\u4fe1\u7528\u4ee3\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
            } else if (enterprise.getBusiRegNo() == null || enterprise.getBusiRegNo().equals("")
                    || enterprise.getBusiRegNo().length() > 20) {

                netResultVo.setResultDesc("\u5de5\u5546\u6ce8\u518c\u53f7\u5b57\u6bb5\u4e0d\u6b63\u786e");
            } else if (enterprise.getEntOrgCode() == null || enterprise.getEntOrgCode().equals("")
                    || enterprise.getEntOrgCode().length() > 20) {

                netResultVo.setResultDesc("\u4f01\u4e1a\u7ec4\u7ec7\u673a\u6784\u4ee3\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
            } else if (enterprise.getEntTaxRegNo() == null || enterprise.getEntTaxRegNo().equals("")
                    || enterprise.getEntTaxRegNo().length() > 20) {

                netResultVo.setResultDesc("\u4f01\u4e1a\u7a0e\u52a1\u767b\u8bb0\u53f7\u5b57\u6bb5\u4e0d\u6b63\u786e");
            }
            resultCallback.callback(netResultVo);


        } else if (userCardNum == null || userCardNum.length() > 20 || userCardNum.length() == 0) {

            netResultVo.setResultDesc("\u8054\u7cfb\u4eba\u8bc1\u4ef6\u53f7\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
            resultCallback.callback(netResultVo);


        }

          /*
        判断证件号码的合理性
          身份证号为15或18位
        */

        else {

            // Each known card type has its own upper length bound. Type "01" also requires 15 or
            // 18 characters. A card type not listed falls through to the general 1 to 20 limit
            // checked above.
            if ("01".equals(enterprise.getUserCardType()) && cardNumStatus != 0) {

                netResultVo.setResultDesc("\u8bc1\u4ef6\u53f7\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
                resultCallback.callback(netResultVo);


            } else if ("02".equals(enterprise.getUserCardType()) && userCardNum.length() > 12) {

                netResultVo.setResultDesc("\u8bc1\u4ef6\u53f7\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
                resultCallback.callback(netResultVo);


            } else if ("03".equals(enterprise.getUserCardType()) && userCardNum.length() > 9) {

                netResultVo.setResultDesc("\u8bc1\u4ef6\u53f7\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
                resultCallback.callback(netResultVo);


            } else if ("04".equals(enterprise.getUserCardType()) && userCardNum.length() > 11) {

                netResultVo.setResultDesc("\u8bc1\u4ef6\u53f7\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
                resultCallback.callback(netResultVo);


            } else if ("05".equals(enterprise.getUserCardType()) && userCardNum.length() > 20) {

                netResultVo.setResultDesc("\u8bc1\u4ef6\u53f7\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
                resultCallback.callback(netResultVo);


            } else if ("06".equals(enterprise.getUserCardType()) && userCardNum.length() > 12) {

                netResultVo.setResultDesc("\u8bc1\u4ef6\u53f7\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
                resultCallback.callback(netResultVo);


            } else if ("99".equals(enterprise.getUserCardType()) && userCardNum.length() > 20) {

                netResultVo.setResultDesc("\u8bc1\u4ef6\u53f7\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
                resultCallback.callback(netResultVo);


            } else if (!"101".equals(algorithm) && !"102".equals(algorithm) && !"103".equals(algorithm)) {

                netResultVo.setResultDesc("\u8bc1\u4e66\u7b97\u6cd5\u5b57\u6bb5\u4e0d\u6b63\u786e");
                resultCallback.callback(netResultVo);


            } else if (!"01".equals(certType) && !"00".equals(certType)) {

                netResultVo.setResultDesc("\u8bc1\u4e66\u7c7b\u578b\u5b57\u6bb5\u4e0d\u6b63\u786e");
                resultCallback.callback(netResultVo);

            } else {
                // Reaching this line means every parameter check above has passed.
                LogHelper.e("----->>", "\u9a8c\u8bc1\u53c2\u6570\u5b8c\u6210");


				/*
                 保存参数，并写入全局变量
				 */
                this.businessCode = businessCode;
                this.businessUserID = businessUserID;
                this.enterprise = enterprise;
                this.FLAG = FLAG;

                this.algorithm = Integer.parseInt(algorithm);

                // These global copies are shared by everything that reads Variables. Each accepted
                // call overwrites them.
                Variables.BusinessCode = businessCode;
                Variables.businessUserID = businessUserID;
                Variables.algorithm = algorithm;

                // This is a final copy so the anonymous callback below can capture the numeric
                // algorithm.
                final int slgorithmInt = this.algorithm;

                /**
                 * 保存证书算法;
                 */

                this.csralgorithm = algorithm;

            /*
            以下为输出联系人信息
             */
                LogHelper.e("----save-->>", enterprise.getUserName());
                LogHelper.e("----save-->>", enterprise.getUserCardType());
                LogHelper.e("----save-->>", enterprise.getUserCardNum());

                //TODO 第一接口开始/////////////////////////////////////////////////////////////////////



                //转圈圈开始；
                showNonTextRoundProcessDialog(context);


                // The steps run strictly in sequence, each starting from the previous step's
                // success callback: local SDK init, then the equipment ID check, then the initial
                // check, the identity page, PIN entry, and finally the certificate request. Every
                // failure path reports to resultCallback and ends the progress dialog, so each
                // step's callback is its only outcome.
                externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {

                    @Override
                    public void getFailResult(NetResultVo netResultVo) {

                        //返回错误信息到主页面；
                        resultCallback.callback(netResultVo);

                        //转圈圈结束；
                        processFinish(context);
                    }

                    @Override
                    public void getSuccessResult(NetResultVo netResultVo) {
                        /**
                         * 第一接口成功；
                         */


                        //TODO 第二接口(获取设备id)开始///////////////////////////////////////////////////////////////////////////////
                        externalITFService.checkEquipmentID(businessUserID, slgorithmInt, new ExternalITFServiceNormalImpl.NetResult() {

                            @Override
                            public void getFailResult(NetResultVo netResultVo) {
                                /**
                                 * 第二接口失败；
                                 */
                                resultCallback.callback(netResultVo);

                                //转圈圈结束；
                                processFinish(context);
                            }

                            @Override
                            public void getSuccessResult(NetResultVo netResultVo) {

                                //手机盾设备id成功返回；
                                LogHelper.e("---\u624b\u673a\u76fe\u8bbe\u5907id\u6210\u529f-->>", ".");


                                //TODO 第三接口FINAL///////////////////////////////////////////////////////////////////////////////////////////

                                externalITFService.initinalCheck(businessUserID, businessCode, "", "1001", new ExternalITFServiceNormalImpl.NetResult() {

                                    @Override
                                    public void getFailResult(NetResultVo netResultVo) {
									/*
									 * 错误信息返回
									 */

                                        //通知主页面；
                                        resultCallback.callback(netResultVo);

                                        //转圈圈停止；
                                        processFinish(context);

                                    }

                                    @Override
                                    public void getSuccessResult(NetResultVo netResultVo) {
                                        /**
                                         * 第三接口成功；
                                         */
                                        LogHelper.e("-----\u56db\u5408\u4e00\u63a5\u53e3\u6210\u529f-->>", "111111");

                                        // The platform ID from this response is kept in a field.
                                        // Both the certificate request and the stored "PlatformId"
                                        // key read it from there later.
                                        platformId = netResultVo.getPlatFormId();//保存platformID

                                        //转圈圈取消；
                                        dismissRoundProcessDialog(context);

                                        // This static instance is replaced on every successful
                                        // initial check. The certificate-saving code further down
                                        // writes through this same object.
                                        securePreOperate = new SecurePreOperate(context);


                                        //entNameForIntent,busiRegNoForIntent,entOrgCodeForIntent,entTaxRegNoForIntent,socialCreditCodeForIntent
                                        securePreOperate.setInfoOfCustomer("entNameForIntent", enterprise.getEntName());
                                        // Every customer key is always written, with an empty
                                        // string when the value is missing. A reader never sees a
                                        // value left over from a previous enterprise.
                                        if(enterprise.getBusiRegNo()!=null&&!enterprise.getBusiRegNo().equals("")){

                                            securePreOperate.setInfoOfCustomer("busiRegNoForIntent", enterprise.getBusiRegNo());


                                        }else{

                                            securePreOperate.setInfoOfCustomer("busiRegNoForIntent", "");
                                        }

                                        if(enterprise.getEntOrgCode()!=null&&!enterprise.getEntOrgCode().equals("")){

                                            securePreOperate.setInfoOfCustomer("entOrgCodeForIntent", enterprise.getEntOrgCode());


                                        }else{

                                            securePreOperate.setInfoOfCustomer("entOrgCodeForIntent", "");
                                        }

                                        if(enterprise.getEntTaxRegNo()!=null&&!enterprise.getEntTaxRegNo().equals("")){

                                            securePreOperate.setInfoOfCustomer("entTaxRegNoForIntent", enterprise.getEntTaxRegNo());


                                        }else{

                                            securePreOperate.setInfoOfCustomer("entTaxRegNoForIntent", "");
                                        }


                                        if(enterprise.getSocialCreditCode()!=null&&!enterprise.getSocialCreditCode().equals("")){

                                            securePreOperate.setInfoOfCustomer("socialCreditCodeForIntent", enterprise.getSocialCreditCode());


                                        }else{

                                            securePreOperate.setInfoOfCustomer("socialCreditCodeForIntent", "");
                                        }



                                        viewService.showIdentityEnterpriseActivity(context, new IdentityAuditActivityResultVo() {


                                            /**
                                             * 初始化检查成功与校验、修改联系人信息完成；
                                             * @param context
                                             */
                                            @Override
                                            public void indentutyAuditActivityCallBack(Context context) {

                                                //TODO 显示设置pin页面//////////////////////////////////////////////

                                                viewService.showSetPinDialogActivity(context, new SetPinDialogActivityResultVo() {
                                                    /**
                                                     * pin码获取成功
                                                     */
                                                    @Override
                                                    public void SetPinDialogActivityCallBack(final Context contex, String pinCode) {

                                                        LogHelper.e("-----pin\u8bbe\u7f6e\u6210\u529f-->>", "111111");


                                                        // The PIN is stored in a static field, so it is
                                                        // shared by all instances and overwritten by each
                                                        // new entry.
                                                        pin = pinCode;//保存pin

                                                        //TODO 设置pin成功立即申请证书////////////////////////////////////////////////////////////////////

                                                        //转圈圈开始
                                                        showNonTextRoundProcessDialog(contex);
                                                        LogHelper.e("-----\u7533\u8bf7\u8bc1\u4e66\u524d\u4e1a\u52a1\u7528\u6237\u6807\u8bc6------>>", businessUserID);
                                                        // The netResultVo read here is the parameter of the
                                                        // third step's success callback, not a later result.
                                                        // The public key type and CA flag therefore come
                                                        // from the initial check response.
                                                        externalITFService.applyCertForActivity(enterprise, businessCode, businessUserID, platformId,
                                                                netResultVo.getPubKeyType(), certType, CertServiceImpl.this.csralgorithm,
                                                                pinCode, CertServiceImpl.this.FLAG, netResultVo.getCAFlag(), new ExternalITFServiceNormalImpl.NetResult() {

                                                                    @Override
                                                                    public void getSuccessResult(NetResultVo netResultVo) {

                                                                        // Result code "0" means the certificate was issued
                                                                        // and must be stored. "1" means the request is under
                                                                        // review. Any other code is passed straight back as
                                                                        // a failure.
                                                                        if ("0".equals(netResultVo.getResultCode())) {
                                                                            /**
                                                                             * 保存certID,equipmentID以及容器id,联系人标识;
                                                                             */

                                                                            LogHelper.e("-----\u4e3b\u6d41\u7a0b\u5f00\u59cb1-->>", "savePfxCert");
                                                                            LogHelper.e("-----\u4e3b\u6d41\u7a0b\u5f00\u59cb2-->>", netResultVo.getResultDesc());
                                                                            LogHelper.e("-----\u4e3b\u6d41\u7a0b\u5f00\u59cb3-->>", netResultVo.getCertID());
                                                                            LogHelper.e("-----\u4e3b\u6d41\u7a0b\u5f00\u59cb4-->>", netResultVo.getSignCert());
                                                                            LogHelper.e("-----\u4e3b\u6d41\u7a0b\u5f00\u59cb5-->>", netResultVo.getEncCert());
                                                                            LogHelper.e("-----\u4e3b\u6d41\u7a0b\u5f00\u59cb6-->>", "***");
                                                                            LogHelper.e("-----\u4e3b\u6d41\u7a0b\u5f00\u59cb7-->>", businessUserID);

                                                                            //通知主页面；
                                                                            resultCallback.callback(netResultVo);

                                                                            //转圈圈结束；
                                                                            processFinish(contex);

                                                                            //保存证书信息到文件；
                                                                            equipmentID = netResultVo.getEquipmentID();
                                                                            containerId = netResultVo.getContainerId();

                                                                            LogHelper.e("containerId\u4fdd\u5b58", containerId + "\u4fdd\u5b58");
                                                                            /**
                                                                             * 保存文件内容；
                                                                             */
                                                                            //保存证书算法；
                                                                            securePreOperate.setPlatCode(equipmentID + businessUserID + "CSRalgorithm", algorithm);
                                                                            //保存设备id；
                                                                            securePreOperate.setPlatCode(businessUserID + algorithm + "EquipmentID", equipmentID);
                                                                            //保存platformId
                                                                            securePreOperate.setPlatCode(equipmentID + businessUserID + "PlatformId", platformId);

                                                                            LogHelper.e("------->>\u4fdd\u5b58\u5bb9\u5668ID-key\u2014\u2014\u4e1a\u52a1\u7528\u6237\u6807\u8bc6", "------>>" + businessUserID);
                                                                            LogHelper.e("------->>\u4fdd\u5b58\u5bb9\u5668ID-key", "------>>" + equipmentID + businessUserID + "ContainerId");
                                                                            LogHelper.e("------->>\u4fdd\u5b58\u5bb9\u5668ID-containerId", "------>>" + containerId);
                                                                            LogHelper.e("------->>\u4fdd\u5b58\u5bb9\u5668ID-csralgorithm", "------>>" + csralgorithm);

                                                                            //保存容器id
                                                                            securePreOperate.setPlatCode(equipmentID + businessUserID + "ContainerId", containerId);

                                                                            //保存联系人标识
                                                                            securePreOperate.setPlatCode(equipmentID + businessUserID + "UserID", netResultVo.getEntTag());


                                                                            //保存证书文件
                                                                            externalITFService.savePfxCert(netResultVo.getCertID(), netResultVo.getSignCert(),
                                                                                    netResultVo.getEncCert(), netResultVo.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {

                                                                                        @Override
                                                                                        public void getSuccessResult(NetResultVo netResultVo) {
                                                                                        }

                                                                                        @Override
                                                                                        public void getFailResult(NetResultVo netResultVo) {
                                                                                        }
                                                                                    });


                                                                            /**
                                                                             * 弹出审核中页面；
                                                                             */

                                                                        } else if ("1".equals(netResultVo.getResultCode())) {

                                                                            // For a pending review, the caller's callback and
                                                                            // the dialog shutdown are delayed until the user
                                                                            // leaves the review page.
                                                                            viewService.showReviewActivity(contex, new ReviewActivityInterface() {

                                                                                /**
                                                                                 * 证书审核中页面点击返回主页；
                                                                                 */
                                                                                @Override
                                                                                public void reviewActivityCallBack() {

                                                                                    //通知主页面；
                                                                                    resultCallback.callback(netResultVo);

                                                                                    //转圈圈结束；
                                                                                    processFinish(contex);

                                                                                }
                                                                            });


                                                                        } else {
                                                                            //申请证书状态失败；
                                                                            //通知主页面；
                                                                            resultCallback.callback(netResultVo);

                                                                            //转圈圈结束；
                                                                            processFinish(contex);

                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void getFailResult(NetResultVo netResultVo) {
                                                                        /**
                                                                         * 证书申请错误返回；直接通知主页面；
                                                                         */
                                                                        //通知主页面；
                                                                        resultCallback.callback(netResultVo);

                                                                        //转圈圈结束；
                                                                        processFinish(contex);
                                                                    }
                                                                });

                                                        // This runs right after the certificate request is
                                                        // started, not after it completes, because the
                                                        // request reports back asynchronously.
                                                        subject = "";
                                                    }
                                                });

                                            }
                                        });
                                    }
                                });


                            }
                        });

                    }
                });


            }
        }
    }

}
