package com.fentador.qcdzhapp.bean

/**
 * Every setting is a String, so flags are tested as text ("Y"/"N", "0"/"1"), not as booleans. Each
 * field has a default, which lets the class be built with no arguments. Because it is a data
 * class, equals and hashCode compare all fields, including detailInfoPassKey and nnpwd, and
 * toString prints them. The default cutImgSize of "512000" is 512 × 1000.
 */
data class Config(
    var isNoUserNameRegister: String = "N",//无用户名录入
    var detailInfoPassKey: String = "PASS_KEY_PLACEHOLDER",//加密秘钥
    var registApply: String = "0",//1:E-ID登录 0：账户登录
    var notifyMc: String = "",//登记材料通知
    var notifySl: String = "",//名称受理通知
    var notifyBg: String = "",//名称变更通知
    var notifyQsz: String = "",//企业核名签收通知
    var notifyBm: String = "",//企业申请补名处理结果通知
    var notifyZx: String = "",//企业注销申请处理结果通知
    var notifyGtksky: String = "",//Gtksky 通知
    var cahandwrite: String = "N",//签名方式配置
    var zfbLogin: String = "N",//支付宝应用登录
    var saicAppLogin: String = "N",//工商应用登录
    var appTxId: String = "",//应用ID
    var xinanSendMsg: String = "N",//是否使用信安云短信发送
    var BJCASendMsg: String = "N",//是否使用北京CA发送短信(Y:是，N:否)
    var nnpwd: String = "",//名称预核准流水号密钥
    var validiteTime: String = "0",//签名有效时长
    var registerRealName: String = "N",//注册是否实名
    var useSaicTestModel: String = "N",//是否为验证故障模式
    var silentGetPhoto: String = "Y",//统一用户登录是否静默拍照
    var forbidRegister: String = "",//禁止注册前缀名称列表
    var isDdLicenseAutograph: String = "N",//是否使用电档执照签名
    var smartAgentUrl: String = "",//电档智能客户端地址
    var authValidEntTime: String = "N",//个人实名认证是否验证营业期限
    var offlineRegAutReq: String = "N",//是否异地通办中心办理
    var loginToIfly: String = "N",//是否登录到讯飞语音
    var cutImgSize: String = "512000",//图片文件处理最大尺寸512*1000
    var appLoginWay: String = "1",//应用登录方式 1:账号 2:手机
    var appVersion: String = "2",//app版本 1:智能微应用版本
    var freeForSmsVer: String = "",//短信发送禁用时间控制(小时)
    /**
     * 多证合一适配
     */
    var topiimsCheck: String = "N",//是否导入topiims校验证件数据(无条码情况下)
    var isComplexPwd: String = "N",//是否校验密码强度设置
    var isAllowInputZW: String = "N",//全局是否允许中文输入
    var wsaicSimpleMiddleAuth: String = "N",//公司注册流程简易中间认证
    var notifytitle: String = "",//推送消息标题
    var notifycontentapp: String = "",//企业审批结果推送消息内容
    var notifycontentauth: String = ""//个体审批结果推送消息内容
)
