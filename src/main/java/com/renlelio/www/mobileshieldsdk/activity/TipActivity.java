/*
 * Shows a tip dialog built entirely in code, with a title row holding a close icon, the message
 * passed in the "tip" extra, and a confirm button whose action depends on the "code" extra.
 * onCreate sets the window flags and registers the activity with ActivtyManager. It then builds
 * the view tree through generateContextView and only afterwards fills in texts and listeners,
 * because the view fields stay null until that method runs. Codes "1" and "2" close every activity
 * registered with ActivtyManager, "3" moves on to ForgetPassWActivity, and the close icon finishes
 * only this screen.
 */
package com.renlelio.www.mobileshieldsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.util.ActivtyManager;
import com.renlelio.www.mobileshieldsdk.util.LayoutUtil;

public class TipActivity extends Activity {
    private TextView tvSubContent;
    private LinearLayout contentLL;
    private RelativeLayout mainRL;
    private RelativeLayout subContentRL;
    private Button submitBun;
    private ActivtyManager activtyManager;
    private TextView tipText;
    private ImageView close_img;


    /**
     * Read once from the launching intent and compared in the confirm handler; a null or unmatched
     * value makes the confirm button do nothing.
     */
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final Window window = getWindow();
        // Must run before setContentView, which is called at the end of generateContextView;
        // Android rejects a window feature request once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clearing FLAG_NOT_FOCUSABLE lets this window take focus and key input.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.onCreate(savedInstanceState);
        activtyManager = ActivtyManager.getInstance();
        // Registering here is what allows finishAllActivity in the confirm handler to close this
        // screen together with the other registered activities.
        activtyManager.pushOneActivity(this);
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);//防录屏
        /********获取传递参数*********/
        Intent intent = getIntent();
        // Replaces the placeholder message that generateContextView puts into tipText.
        String tip = intent.getStringExtra("tip");
        code = intent.getStringExtra("code");

        /*********初始化action,界面相关***********/
        generateContextView();
        // Set after the tree is built, so the root stays transparent and only the content panel
        // with its drawable is visible.
        mainRL.setBackgroundColor(LayoutUtil.transparentColor);
        tipText.setText(tip);
        submitBun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, code "1" or "2" closes all registered activities, "3" opens
                // ForgetPassWActivity, and "4" falls through every branch and leaves the dialog
                // open.
                if("1".equals(code)){
                    activtyManager.finishAllActivity();
                }else if("2".equals(code)){
                    activtyManager.finishAllActivity();
                }else if("3".equals(code)) {
                    submitBun.setText("去解锁");
                    Intent intent = new Intent(TipActivity.this, ForgetPassWActivity.class);
                    // ForgetPassWActivity receives flag "1". Finishing afterwards removes this
                    // dialog from the back stack, so Back does not return to it.
                    intent.putExtra("flag", "1");
                    startActivity(intent);
                    finish();
                }
            }
        });
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes only this activity, unlike codes "1" and "2", which finish every
                // registered one.
                finish();
            }
        });

    }

    /**
     * Builds mainRL > contentLL > (subContentRL > title and close icon, then tipText, then
     * submitBun) and assigns each field along the way. setContentView comes last, so the fields
     * are usable as soon as this returns.
     */
    private void generateContextView() {
        /***********初始化内容界面************/

        mainRL = new RelativeLayout(this);
        RelativeLayout.LayoutParams mainRLLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        mainRL.setLayoutParams(mainRLLP);
        mainRL.setGravity(Gravity.CENTER_VERTICAL);
        /**********内容区域*************/
        contentLL = new LinearLayout(this);
        RelativeLayout.LayoutParams contentLLLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Side margins of 30 through LayoutUtil.dip2px keep the panel inset from the screen edges.
        contentLLLP.setMargins(LayoutUtil.dip2px(this, 30), 0, LayoutUtil.dip2px(this, 30), 0);
        contentLL.setLayoutParams(contentLLLP);
        // Panel shape takes its color from Variables.toneVal, which BaseSDK.setToneVal writes, so
        // a color set later has no effect on an already open dialog.
        contentLL.setBackgroundDrawable(LayoutUtil.getDialogShape(this, Variables.toneVal));
        contentLL.setOrientation(LinearLayout.VERTICAL);

        /**********标题区域*****************/
        subContentRL = new RelativeLayout(this);
        LinearLayout.LayoutParams subContentRLLP = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        subContentRLLP.setMargins(LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 10),LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 10));
        subContentRL.setLayoutParams(subContentRLLP);
        subContentRL.setGravity(Gravity.CENTER_HORIZONTAL);
        /**********标题文字*****************/
        tvSubContent = new TextView(this);
        RelativeLayout.LayoutParams tvSubContentLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

        tvSubContent.setLayoutParams(tvSubContentLP);
        tvSubContent.setGravity(Gravity.CENTER_HORIZONTAL);
        tvSubContent.setText("提示");
        tvSubContent.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
        tvSubContent.setTextColor(Color.parseColor("#000000"));
        subContentRL.addView(tvSubContent);

        /******************关闭按钮*********************/
        close_img = new ImageView(this);
        RelativeLayout.LayoutParams close_imgLP = new RelativeLayout.LayoutParams(LayoutUtil.dip2px(this,15),LayoutUtil.dip2px(this,15));
        // Pinned to the right inside the title row while the title text is centered across the
        // full width, so both share one row.
        close_imgLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        close_img.setLayoutParams(close_imgLP);
        // Image is loaded by the name "ico_guanbi" through LayoutUtil.
        BitmapDrawable mBitMap = LayoutUtil.getBitMapDrawable(this, "ico_guanbi");
        close_img.setBackgroundDrawable(mBitMap);
        subContentRL.addView(close_img);
        contentLL.addView(subContentRL);

        /************提示内容*******************/
        tipText = new TextView(this);
        // Height is fixed at 50 through dip2px instead of wrapping the message.
        LinearLayout.LayoutParams tipLP = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,LayoutUtil.dip2px(this, 50));
        tipLP.setMargins(LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 16), LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 6));
        tipText.setLayoutParams(tipLP);
        tipText.setFocusable(true);
        tipText.setBackgroundDrawable(null);
        tipText.setGravity(Gravity.CENTER);
        tipText.setPadding(LayoutUtil.dip2px(this, 10), 0, 0, 0);
        tipText.setText("用户已停用");
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        tipText.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        tipText.setHintTextColor(Color.parseColor("#959BB4"));
        contentLL.addView(tipText);

        /***************确认按钮********************/
        submitBun = new Button(this);
        submitBun.setText("确认");
        submitBun.setTextColor(Color.parseColor("#ffffff"));
        submitBun.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        // Button background also uses Variables.toneVal, matching the panel color.
        submitBun.setBackgroundDrawable(LayoutUtil.getButtonSelectorShape(this, Variables.toneVal));
        LinearLayout.LayoutParams submitLP = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,LayoutUtil.dip2px(this, 50));
        submitLP.setMargins(LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 10));
        submitBun.setLayoutParams(submitLP);
        contentLL.addView(submitBun);
        mainRL.addView(contentLL);
        setContentView(mainRL);
    }


}
