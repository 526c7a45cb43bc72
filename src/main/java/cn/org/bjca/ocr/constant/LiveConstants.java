package cn.org.bjca.ocr.constant;

/**
 * 活体检测常量定义
 */
public final class LiveConstants {
    
    /**
     * 实况摄像模块JPEG图片质量
     */
    private static int jpegQuality = 70;
    
    /**
     * 预览图片宽度（指原始数据的宽度）
     */
    private static int previewWidth = 640;
    
    /**
     * 预览图片高度（指原始数据的高度）
     */
    private static int previewHeight = 480;
    
    /**
     * 接收活体动作系统广播常量
     */
    private static String liveBroadcastAction = "action.broadcast.live";
    
    /**
     * 打开活体检测码
     */
    private static int resultCodeLiveStart = 200001;
    
    /**
     * 活体检测超时重试页请求码
     */
    private static int resultCodeLiveRetry = 200002;
    
    /**
     * 活体检测请求码 请求回执
     */
    private static int resultCodeLiveRequest = 200003;
    
    /**
     * 活体检测完成码
     */
    private static int resultCodeLiveDone = 200004;
    
    /**
     * 活体检测重试码
     */
    private static int resultCodeLiveTimeout = 200005;
    
    /**
     * 活体检测结束码
     */
    private static int resultCodeLiveCancel = 200006;
}
