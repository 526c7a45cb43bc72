package cn.org.bjca.ocr.constant;

/**
 * 控件ID常量定义
 */
public final class ViewIds {
    
    /**
     * 取消触发控件ID常量
     */
    private static int cancelViewId = 0x20002200;
    
    /**
     * 预览图像控件ID常量
     */
    private static int cameraViewId = 0x20002201;
    
    /**
     * 遮罩图片控件ID常量
     */
    private static int maskViewId = 0x20002202;
    
    /**
     * 活体动作进度区域布局ID常量
     */
    private static int progressLayoutId = 0x20002203;
    
    /**
     * 活体动作进度控件ID常量
     */
    private static int progressViewId = 0x20002204;
    
    /**
     * 图像浮层控件ID常量
     */
    private static int overlayViewId = 0x20002205;
    
    /**
     * 开启活体检测页面常量
     */
    private static int startButtonId = 0x20002206;
    
    /**
     * 页面备用常量
     */
    private static int spareViewId = 0x20002207;
    
    /**
     * 头像图片控件ID常量
     */
    private static int headImageViewId = 0x20002208;
    
    /**
     * 活体检测的提示语文本ID
     */
    private static int tipTextViewId = 0x02000209;
}
