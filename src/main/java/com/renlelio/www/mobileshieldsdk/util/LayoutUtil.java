/*
 * Builds the SDK's UI pieces in code instead of XML: rounded conversions between pixels, dp and
 * sp, GradientDrawable shapes, StateListDrawables with a pressed and a normal state, and a title
 * bar view. Images come from PNG files in the app's assets through getBitMapDrawable, which the
 * keyboard, clear-pen and title-bar builders all use. Colour arguments are hex strings for
 * Color.parseColor, and an empty string selects a built-in default. The only shared mutable state
 * is the static back button, which getCommonTitleLayout replaces on every call and
 * getCommonButtonFinish hands out.
 */
package com.renlelio.www.mobileshieldsdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The class-wide suppression covers the deprecated BitmapDrawable(Bitmap) constructor and
 * View.setBackgroundDrawable calls below.
 */
@SuppressWarnings("deprecation")
public class LayoutUtil {
	
	/**
	 * Public, reassignable palette strings in #RRGGBB form; none of the methods in this class read
	 * them.
	 */
	public static String colorAccent="#FF4081";
	public static String colorPrimary="#3F51B5";
	public static String colorPrimaryDark="#303F9F";
	public static String colorselect="#00aaef";
	public static String colorselect_n="#33475F";//#33475F
	public static String white="#FFFFFF";
	/**
	 * Back button from the most recent getCommonTitleLayout call, shared by all callers until the
	 * next call replaces it.
	 */
	private static ImageButton btnCommonFinish;

	/**
	 * Divides by the display density and adds 0.5 before truncating, which rounds to nearest for
	 * non-negative input: 45 px at density 3.0 gives 15.0 + 0.5, truncated to 15.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	
	/**
	 * Inverse of px2dip with the same rounding: 15 dp at density 2.0 is 30.0 + 0.5 = 30.5,
	 * truncated to 30; at density 1.5 it is 22.5 + 0.5 = 23.
	 */
	public static int dip2px(Context context, float dipValue) { 
		final float scale = context.getResources().getDisplayMetrics().density; 
		return (int) (dipValue * scale + 0.5f); 
	}
	
	/**
	 * Uses scaledDensity rather than density, so the result follows the user's font-size setting
	 * as well as screen density.
	 */
	public static int px2sp(Context context, float pxValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}
	
	/**
	 * Same rounding as dip2px: 16 sp with scaledDensity 2.0 gives 32.0 + 0.5, truncated to 32 px.
	 */
	public static int sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}
	
	/**
	 * Parsed once when the class loads; the first byte of the #AARRGGBB string is alpha, so this
	 * is a partly transparent black.
	 */
	public static int transparentColor = Color.parseColor("#50000000");
	
	/**
	 * White fill, 1 px grey border and 8 px corners, all in raw pixels, so they do not scale with
	 * density; the context is not used. Each call returns a new drawable, so callers can change
	 * one without affecting another.
	 */
	public static GradientDrawable getEditShape(Context context){
		int strokeColor = Color.parseColor("#dddddd");
		int fillColor = Color.parseColor("#ffffff");
		
		GradientDrawable drawableNormal=new GradientDrawable();//正常状态样式
		drawableNormal.setColor(fillColor);//填充色  
		drawableNormal.setCornerRadius(8);// 画矩形的圆角半径  
		drawableNormal.setStroke(1, strokeColor);//  设置边框的颜色和大小 
		return drawableNormal;
	}
	
	/**
	 * Same geometry as getEditShape, but the border matches the white fill, so no outline shows.
	 */
	public static GradientDrawable getEditShape1(Context context){
		int strokeColor = Color.parseColor("#ffffff");
		int fillColor = Color.parseColor("#ffffff");
		
		GradientDrawable drawableNormal=new GradientDrawable();//正常状态样式
		drawableNormal.setColor(fillColor);//填充色  
		drawableNormal.setCornerRadius(8);// 画矩形的圆角半径  
		drawableNormal.setStroke(1, strokeColor);//  设置边框的颜色和大小 
		return drawableNormal;
	}
	
	/**
	 * Same white shape with larger 20 px corners and a 2 px border, again in raw pixels.
	 */
	public static GradientDrawable getLayoutShape(Context context){
		int strokeColor = Color.parseColor("#dddddd");
		int fillColor = Color.parseColor("#ffffff");
		
		GradientDrawable drawableNormal=new GradientDrawable();//正常状态样式
		drawableNormal.setColor(fillColor);//填充色  
		drawableNormal.setCornerRadius(20);// 画矩形的圆角半径  
		drawableNormal.setStroke(2, strokeColor);//  设置边框的颜色和大小 
		return drawableNormal;
	}
	
	/**
	 * Returns the same white shape on every call, with 20 px corners and a 1 px grey border.
	 */
	public static GradientDrawable getDialogShape(Context context,String color){
		int strokeColor = Color.parseColor("#dddddd");
		int fillColor = Color.parseColor("#ffffff");		
		GradientDrawable drawableNormal=new GradientDrawable();//正常状态样式
		drawableNormal.setColor(fillColor);//填充色  
		drawableNormal.setCornerRadius(20);// 画矩形的圆角半径  
		drawableNormal.setStroke(1, strokeColor);//  设置边框的颜色和大小 
		return drawableNormal;
	}
	
	/**
	 * Unlike the shapes above, the stroke width (1 dp) and the corner radius (10 dp) go through
	 * dip2px, so at density 2.0 they become 2 px and 20 px. Border and fill share the translucent
	 * colour, so the outline blends into the fill.
	 */
	public static GradientDrawable getLoadShape(Context context){
		int strokeColor_ = Color.parseColor("#50000000");
		int strokeWidth_ = LayoutUtil.dip2px(context, 1);
		int strokeRadius_ = LayoutUtil.dip2px(context, 10);
		
		int fillColor_ = Color.parseColor("#50000000");//内部填充颜色
		
		GradientDrawable drawableNormal=new GradientDrawable();//正常状态样式
		drawableNormal.setColor(fillColor_);//填充色  
		drawableNormal.setCornerRadius(strokeRadius_);// 画矩形的圆角半径  
		drawableNormal.setStroke(strokeWidth_, strokeColor_);//  设置边框的颜色和大小 
		
		return drawableNormal;
	}
	
	//设置划线效果
	public static GradientDrawable getDashLineShape(Context context){
		GradientDrawable drawableNormal = new GradientDrawable();
		// The dash length of 30 and gap of 15 are raw pixels; no fill colour is set, so only the
		// dashed outline is configured.
		drawableNormal.setStroke(1, Color.GRAY, 30,15); // 画虚线（实线宽1，线的颜色，虚线宽，间隔）
		return drawableNormal;
	}
	
	// 图片按钮下层背景样式
	public static StateListDrawable getButtonSelectorShape(Context context,String color) {
		
		// color must not be null, because equals is called on it. An empty string picks the
		// default pair of shades; any other value must be a format Color.parseColor accepts, or it
		// throws IllegalArgumentException.
		StateListDrawable bg = new StateListDrawable();
		
		int fillColor=0;
		int strokeColor=0;
		int fillColorHover=0;
		int strokeColorHover=0;
		int strokeRadius = 20;
		
		if(color.equals("")){
			strokeColorHover = Color.parseColor("#50ccff");//描边颜色
		    fillColorHover = Color.parseColor("#50ccff");//内部填充颜色
		    strokeColor = Color.parseColor("#00aaef");//描边颜色
		    fillColor = Color.parseColor("#00aaef");//内部填充颜色
		}else{
			strokeColorHover = Color.parseColor(color);//描边颜色
		    fillColorHover = Color.parseColor(color);//内部填充颜色
		    strokeColor = Color.parseColor(color);//描边颜色
		    fillColor = Color.parseColor(color);//内部填充颜色
		}
		
	    GradientDrawable drawableHover = new GradientDrawable();
	    drawableHover.setColor(fillColorHover);//填充色  
	 
	    drawableHover.setCornerRadius(strokeRadius);// 画矩形的圆角半径  
	    drawableHover.setStroke(1, strokeColorHover);//  设置边框的颜色和大小 
	 
	    GradientDrawable drawableNormal=new GradientDrawable();//正常状态样式  
	 
	    drawableNormal.setColor(fillColor);//填充色  
	 
	    drawableNormal.setCornerRadius(strokeRadius);// 画矩形的圆角半径  
	    drawableNormal.setStroke(1, strokeColor);//  设置边框的颜色和大小 
	 
	 
	    // Order matters: StateListDrawable uses the first state set that matches, and the empty
	    // set matches every state, so it must be added last or it would hide the pressed drawable.
	    bg.addState(new int[]{android.R.attr.state_enabled,android.R.attr.state_pressed}, drawableHover);  
	    bg.addState(new int[]{}, drawableNormal);
	 
	    return bg; 
	}
	
	/**
	 * Takes no colour: both states use the same colour and 20 px corners, so the button looks the
	 * same whether pressed or not.
	 */
	public static StateListDrawable getButtonSelector2Shape(Context context) {
		
		StateListDrawable bg = new StateListDrawable();
		
		int strokeColorHover = Color.parseColor("#888888");//描边颜色
	    int fillColorHover = Color.parseColor("#888888");//内部填充颜色
	 
	    int strokeColor = Color.parseColor("#888888");//描边颜色
	    int fillColor = Color.parseColor("#888888");//内部填充颜色
	 
	    int strokeRadius = 20;//角度半径
	 
	    GradientDrawable drawableHover = new GradientDrawable();
	    drawableHover.setColor(fillColorHover);//填充色  
	 
	    drawableHover.setCornerRadius(strokeRadius);// 画矩形的圆角半径  
	    drawableHover.setStroke(1, strokeColorHover);//  设置边框的颜色和大小 
	 
	    GradientDrawable drawableNormal=new GradientDrawable();//正常状态样式  
	 
	    drawableNormal.setColor(fillColor);//填充色  
	 
	    drawableNormal.setCornerRadius(strokeRadius);// 画矩形的圆角半径  
	    drawableNormal.setStroke(1, strokeColor);//  设置边框的颜色和大小 
	 
	 
	    bg.addState(new int[]{android.R.attr.state_enabled,android.R.attr.state_pressed}, drawableHover);  
	    bg.addState(new int[]{}, drawableNormal);
	 
	    return bg; 
	}
	
	/**
	 * 键盘的背景状态
	 * @param context
	 * @return
	 */
	public static StateListDrawable getKeyboardSelector(Context context) {
		// Both images come from assets as input.png and keyboard_bg_on.png; if one fails to load,
		// getBitMapDrawable returns null and that state gets a null drawable.
		StateListDrawable bg = new StateListDrawable();
		
		BitmapDrawable drag_drawable = getBitMapDrawable(context,"input");
		BitmapDrawable down_drawable = getBitMapDrawable(context,"keyboard_bg_on");
		bg.addState(new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed},down_drawable);
		bg.addState(new int[] {}, drag_drawable);
		return bg;
	}
	// 文本框背景样式
	public static GradientDrawable getBackgroundTextview(Context context,String color) {
		
		int fillColor;
		int strokeColor;
		
		// An empty color selects the default; fill and stroke always share one colour, so the 1 px
		// border blends into the fill.
		if(color.equals("")){
			strokeColor = Color.parseColor("#eb4e38");//描边颜色
			fillColor = Color.parseColor("#eb4e38");//内部填充颜色
		}else{
			strokeColor = Color.parseColor(color);//描边颜色
			fillColor = Color.parseColor(color);//内部填充颜色
		}
	    
	 
	    GradientDrawable drawableNormal=new GradientDrawable();//正常状态样式  
	 
	    drawableNormal.setColor(fillColor);//填充色  
	 
	    drawableNormal.setStroke(1, strokeColor);//  设置边框的颜色和大小 
	 
	    // Gives the otherwise size-less shape an intrinsic size of 60×60 dp, for example 120×120
	    // px at density 2.0; no corner radius is set.
	    drawableNormal.setSize(dip2px(context, 60), dip2px(context, 60));
	    return drawableNormal; 
	}
	
	/**
	 * 获取清空按钮的按动状态
	 * @param context
	 * @return
	 */
	public static StateListDrawable getPenClearSelector(Context context) {
		// Same pattern as getKeyboardSelector, with ico_pen_clear.png for the normal state and
		// ico_pen_clear_hover.png while pressed.
		StateListDrawable bg = new StateListDrawable();
		
		BitmapDrawable drag_drawable = getBitMapDrawable(context,"ico_pen_clear");
		BitmapDrawable down_drawable = getBitMapDrawable(context,"ico_pen_clear_hover");
		bg.addState(new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed},down_drawable);
		bg.addState(new int[] {}, drag_drawable);
		return bg;
	}
	
	/**
	 * Reads "<name>.png" from the assets folder, so name must leave out the extension. Any
	 * exception, such as a missing file, is printed and swallowed, and the method returns null,
	 * which callers pass on without checking.
	 */
	public static BitmapDrawable getBitMapDrawable(Context context,String name){
		BitmapDrawable bDrawable = null;
		try {
			String temp_filename = name + ".png";
			Bitmap bm = BitmapFactory.decodeStream(context.getAssets().open(temp_filename));
	        bDrawable = new BitmapDrawable(bm);	        
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return bDrawable;
	}
	
	/**
	 * Builds a full-width bar in the given colour (an empty string gives the default) with a 50 dp
	 * row inside. A RelativeLayout in that row holds a 30×30 dp back button with no position
	 * rules, so it sits at the top-left, and the white 16 sp title aligned right/end and centred
	 * vertically, with 15 dp right and bottom margins. Every call replaces the static
	 * btnCommonFinish.
	 */
	public static LinearLayout getCommonTitleLayout(Context context,String title,String color){
		
		LinearLayout commonTitleLayout = new LinearLayout(context);
		if(color.equals("")){
			commonTitleLayout.setBackgroundColor(Color.parseColor("#00aaef"));
		}else{
			commonTitleLayout.setBackgroundColor(Color.parseColor(color));
		}
        commonTitleLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        
        LinearLayout midL = new LinearLayout(context);
        midL.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(context, 50)));
        midL.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout finishBt = new RelativeLayout(context);
        finishBt.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        btnCommonFinish = new ImageButton(context);
        BitmapDrawable drawable = getBitMapDrawable(context,"header_jiantou");
        btnCommonFinish.setBackgroundDrawable(drawable);
        RelativeLayout.LayoutParams btnParam = new RelativeLayout.LayoutParams(LayoutUtil.dip2px(context, 30),LayoutUtil.dip2px(context, 30));
        btnCommonFinish.setLayoutParams(btnParam);
        finishBt.addView(btnCommonFinish);
        
        TextView finishTx = new TextView(context);
        finishTx.setText(title);
        finishTx.setGravity(Gravity.CENTER);
        finishTx.setTextColor(Color.parseColor("#ffffff"));
        finishTx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        RelativeLayout.LayoutParams txParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        txParam.setMargins(0, 0, LayoutUtil.dip2px(context, 15), LayoutUtil.dip2px(context, 15));
        txParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);  //父布局的右侧  
        txParam.addRule(RelativeLayout.ALIGN_PARENT_END);  //父布局的右侧
        txParam.addRule(RelativeLayout.CENTER_VERTICAL);// 垂直居中  
        finishTx.setLayoutParams(txParam);
        finishBt.addView(finishTx);
        
        midL.addView(finishBt);
        
        commonTitleLayout.addView(midL);
        
        return commonTitleLayout;
	}
	
	/**
	 * Returns the cached button once any title bar has been built, even one built with another
	 * title, colour or Context. Only on first use does it build a title bar, discarding the layout
	 * and keeping just its button.
	 */
	public static ImageButton getCommonButtonFinish(Context context,String title,String color){
		if(btnCommonFinish != null){
			return btnCommonFinish;
		}
		getCommonTitleLayout(context,title,color);
		return btnCommonFinish;
	}
}
