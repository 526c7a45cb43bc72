/*
 * Builds the liveness screens in code: createLiveLayout makes the camera page, createStartLayout
 * the start prompt and createTipLayout an action prompt. Sizes come from the display metrics, so
 * each layout scales with the screen. Views that are looked up later get fixed numeric IDs equal
 * to the values in ViewIds. Images come from the LiveImage asset folder through loadAssetDrawable.
 */
package cn.org.bjca.ocr.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.org.bjca.ocr.camera.CameraPreviewView;
import cn.org.bjca.ocr.widget.CircleProgressBar;
import cn.org.bjca.ocr.widget.SwipeLockViewPager;

import java.io.IOException;
import java.io.InputStream;

@SuppressLint("NewApi")
public final class LiveViewFactory {

	
	/**
	 * Opens an asset by its path inside the assets folder and wraps it as a Drawable; if the open
	 * fails, the stack trace is printed and createFromStream is given a null stream.
	 */
	public static Drawable loadAssetDrawable(Context context, String filename) {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open(filename);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Drawable.createFromStream(inputStream, null);
    }

    /**
     * Returns a vertical page: a caption bar taking 8% of the screen height above a RelativeLayout
     * taking 92%. Inside that frame the camera preview sits at the top and a square mask covers
     * its top. A white panel at the bottom holds the progress ring and a picture pager.
     */
    public static LinearLayout createLiveLayout(Context context) {
        LinearLayout.LayoutParams captionBarParams;
        
        LinearLayout parent = new LinearLayout(context);
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); //  获取屏幕的宽度和高度  
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        
        int screenWidth = metric.widthPixels;
        // Height left for the camera area is the screen height minus a 45dp bar and the status
        // bar. For a 1920 px screen at density 3 with a 72 px status bar this is 1920 - 135 - 72 =
        // 1713.
        int cameraHeight = metric.heightPixels - DensityUtils.dip2px(context, 45.0f) - ScreenUtils.getStatusBarHeight(context);
        // Makes a portrait 4:3 preview, matching the 640x480 preview size. A 1080 px wide screen
        // gives 1080 * 640 / 480 = 1440 px.
        int previewHeight = (int) (screenWidth * 640.0 / 480.0);
        if (cameraHeight - screenWidth < DensityUtils.dip2px(context, 185.0f)) {
        	DensityUtils.dip2px(context, 185.0f);
        }
        // The bottom panel gets 40% of the camera height; with 1713 that is 685 px.
        int progressLength = (int) ((double) cameraHeight * 0.4);
        
        RelativeLayout frame = new RelativeLayout(context);
        // Heights are fractions of the full pixel height, 92% here and 8% for the caption bar, so
        // together they fill heightPixels.
        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, 
            (int) ((double) metric.heightPixels * 0.92));
        frame.setLayoutParams(frameParams);
        
        LinearLayout captionBar = new LinearLayout(context);
        captionBar.setGravity(Gravity.CENTER);
        captionBar.setOrientation(LinearLayout.HORIZONTAL);
        captionBar.setBackgroundColor(Color.WHITE);
        captionBarParams = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT, 
        		(int) ((double) metric.heightPixels * 0.08));
        captionBar.setLayoutParams(captionBarParams);
        captionBar.setVisibility(View.VISIBLE);
        
        // An empty spacer 2.5% of the width keeps the cancel text off the left edge.
        TextView captionLeft = new TextView(context);
        captionLeft.setLayoutParams(new LinearLayout.LayoutParams(
        	(int) ((double) metric.widthPixels * 0.025), 
        	(int) ((double) metric.heightPixels * 0.04)));
        captionBar.addView(captionLeft);
        
        TextView cancelText = new TextView(context);
        // 536879616 is 0x20002200, the cancel ID in ViewIds, so the close handler's target can be
        // found by ID.
        cancelText.setId(536879616);
        cancelText.setLayoutParams(new LinearLayout.LayoutParams(
        	(int) ((double) metric.widthPixels * 0.15), 
        	(int) ((double) metric.heightPixels * 0.04)));
        cancelText.setText("取消");
        cancelText.setGravity(Gravity.CENTER);
        cancelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        captionBar.addView(cancelText);
        
        // Title slot 70% wide; it is given no text here.
        TextView captionText = new TextView(context);
        captionText.setLayoutParams(new LinearLayout.LayoutParams(
        	(int) ((double) metric.widthPixels * 0.7), 
        	LinearLayout.LayoutParams.WRAP_CONTENT));
        captionText.setGravity(Gravity.CENTER);
        captionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
        captionText.setTextColor(Color.WHITE);
        captionBar.addView(captionText);
        
        TextView captionRight = new TextView(context);
        captionRight.setLayoutParams(new LinearLayout.LayoutParams(
        	(int) ((double) metric.widthPixels * 0.15), 
        	LinearLayout.LayoutParams.MATCH_PARENT));
        captionBar.addView(captionRight);
        
        parent.addView(captionBar);
        
        CameraPreviewView preview = new CameraPreviewView(context);
        // 0x20002201 is the camera preview ID.
        preview.setId(536879617);
        
        // With no position rule, the preview sits at the frame's top left at full width and 4:3
        // height.
        RelativeLayout.LayoutParams previewFrame = new RelativeLayout.LayoutParams(screenWidth, previewHeight);
        preview.setLayoutParams(previewFrame);
        frame.addView(preview);
        
        ImageView mask = new ImageView(context);
        // 0x20002202 is the mask ID.
        mask.setId(536879618);
        mask.setBackgroundDrawable(loadAssetDrawable(context, "LiveImage/cloudwalk_face_main_camera_mask.png"));
        
        // The mask is a square as wide as the screen and pinned to the top, so it covers only the
        // upper part of the taller preview.
        RelativeLayout.LayoutParams maskFrame = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        maskFrame.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mask.setLayoutParams(maskFrame);
        frame.addView(mask);
        
        RelativeLayout lower = new RelativeLayout(context);
        // 0x20002203 is the progress area ID.
        lower.setId(536879619);
        
        // The panel is added to the frame after the preview and mask, so this white panel is drawn
        // over the bottom of the preview.
        RelativeLayout.LayoutParams lowerFrame = new RelativeLayout.LayoutParams(screenWidth, progressLength);
        lowerFrame.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lower.setLayoutParams(lowerFrame);
        lower.setBackgroundColor(Color.WHITE);
        
        CircleProgressBar progress = new CircleProgressBar(context);
        // 0x20002204 is the progress ring ID. A maximum of 8 matches the default
        // LiveSession.maxProgress, and the ring starts full.
        progress.setId(536879620);
        progress.setMax(8);
        progress.setPadding(5,5,5,5);
        progress.setProgress(8);
        // The ring is an 80dp square in the panel's top right corner.
        RelativeLayout.LayoutParams progressFrame = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 80.0f), DensityUtils.dip2px(context, 80.0f));
        progressFrame.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        progressFrame.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        progress.setLayoutParams(progressFrame);
        lower.addView(progress);
        
        SwipeLockViewPager picturePager = new SwipeLockViewPager(context);
        // 0x20002205 is the overlay ID in ViewIds.
        picturePager.setId(536879621);
        
        RelativeLayout.LayoutParams pagerFrame = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        pagerFrame.addRule(RelativeLayout.CENTER_IN_PARENT);
        picturePager.setLayoutParams(pagerFrame);
        
        // The pager is added after the ring and fills the panel, so it is drawn above the ring
        // where they overlap.
        lower.addView(picturePager);
        frame.addView(lower);
        parent.addView(frame);
        return parent;
    }

    @SuppressLint("NewApi")
    public static RelativeLayout createStartLayout(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // The size base is 40% of the screen width, and the image is 80% of that, so a 1080 px
        // screen gives 432 and then a 345 px square.
        int diameter = (int) (0.4 * (double) metrics.widthPixels);
        
        RelativeLayout frame = new RelativeLayout(context);
        frame.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        frame.setBackgroundColor(Color.TRANSPARENT);
        
        LinearLayout linear = new LinearLayout(context);
        linear.setGravity(Gravity.CENTER);
        linear.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams linearFrame = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        
        linearFrame.addRule(RelativeLayout.CENTER_IN_PARENT);
        linear.setLayoutParams(linearFrame);
        
        ImageView image = new ImageView(context);
        // 0x20002206 is the start ID in ViewIds.
        image.setId(536879622);
        LinearLayout.LayoutParams imageFrame = new LinearLayout.LayoutParams(
        		(int) ((double) diameter * 0.8), 
        		(int) ((double) diameter * 0.8)
        );
        image.setBackgroundDrawable(loadAssetDrawable(context, "LiveImage/live_start.png"));
        image.setLayoutParams(imageFrame);
        linear.addView(image);
        
        TextView textView = new TextView(context);
        // 33554953 is 0x02000209, the prompt text ID in ViewIds; createTipLayout gives its prompt
        // the same ID.
        textView.setId(33554953);
        LinearLayout.LayoutParams textFrame = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Puts a 6dp gap between the image and the text.
        textFrame.setMargins(0, DensityUtils.dip2px(context, 6.0f), 0, 0);
        textFrame.setLayoutDirection(View.LAYOUT_DIRECTION_INHERIT);
        textView.setLayoutParams(textFrame);
        textView.setGravity(Gravity.CENTER);
        textView.setText("请按图示将人脸放入取景框中");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        // -6710887 is the ARGB value 0xFF999999, an opaque gray.
        textView.setTextColor(-6710887);
        linear.addView(textView);
        
        frame.addView(linear);
        return frame;
    }

    /**
     * Works like createStartLayout, but on a white background, with the head image and the default
     * prompt 张嘴 (open mouth), sized by the same 40% and 80% rule.
     */
    public static RelativeLayout createTipLayout(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int diameter = (int) (0.4 * (double) metrics.widthPixels);
        
        RelativeLayout frame = new RelativeLayout(context);                                                  
        frame.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        frame.setBackgroundColor(Color.WHITE);
        
        LinearLayout linear = new LinearLayout(context);                                                     
        RelativeLayout.LayoutParams linearFrame = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearFrame.addRule(RelativeLayout.CENTER_IN_PARENT);
        linear.setLayoutParams(linearFrame);
        linear.setGravity(Gravity.CENTER);
        linear.setOrientation(LinearLayout.VERTICAL);
        
        ImageView image = new ImageView(context);                                                      
        // 0x20002208 is the head image ID.
        image.setId(536879624);
        LinearLayout.LayoutParams imageFrame = new LinearLayout.LayoutParams((int) ((double) diameter * 0.8), (int) ((double) diameter * 0.8));
        image.setLayoutParams(imageFrame);
        image.setBackgroundDrawable(loadAssetDrawable(context, "LiveImage/head.png"));
        linear.addView(image);
        
        TextView textView = new TextView(context);
        // This is the same prompt ID as in the start layout, so code can look up the prompt by one
        // ID in either layout.
        textView.setId(33554953);                                                             //  提示语TV
        textView.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        linearFrame.setMargins(0, DensityUtils.dip2px(context, 6.0f), 0, 0);
        textView.setLayoutParams(linearFrame);
        textView.setGravity(Gravity.CENTER);
        textView.setText("张嘴");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        textView.setTextColor(-6710887);
        linear.addView(textView);
        frame.addView(linear);
        return frame;
    }
}
