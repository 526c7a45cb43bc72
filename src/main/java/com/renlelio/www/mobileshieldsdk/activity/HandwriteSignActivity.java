/*
 * Shows a full-screen handwriting pad whose views are all built in code, and hands the outcome to
 * a callback held in a static field. onCreate makes a fresh result object, points path1 at
 * app-private storage, builds the views with generateContextView, and only then attaches
 * listeners, because the listeners use the button and pathView fields that the builder assigns.
 * Confirm, when strokes exist, puts a scaled PNG into the result and calls the success callback;
 * close sets code "-1" and calls the failure callback; both then finish the activity. The color
 * and width buttons change LinePathView and swap icons so that the chosen option shows its hover
 * image. setOnClickListenerCallBack must be called before close or confirm is tapped.
 */
package com.renlelio.www.mobileshieldsdk.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelio.www.mobileshieldsdk.constant.ErrorCodeConstants;
import com.renlelio.www.mobileshieldsdk.interfaces.HandwriteSignActivityInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ElectronicSignResult;
import com.renlelio.www.mobileshieldsdk.util.IDGenerateUtils;
import com.renlelio.www.mobileshieldsdk.util.ImageDispose;
import com.renlelio.www.mobileshieldsdk.util.LayoutUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * 通过接口的回调，将签章的结果返回给activity
 */
public class HandwriteSignActivity extends Activity {
    private LinePathView pathView;
    private ImageButton ib_close;
    private ImageButton ib_save;
    private ImageButton ib_clear;
    private ImageButton ib_pen_color_black;
    private ImageButton ib_pen_color_blue;
    private ImageButton ib_pen_color_red;

    private ImageButton ib_pen_normal;
    private ImageButton ib_pen_bold;
    //接口实例
    private static HandwriteSignActivityInterface handwriteSignActivityInterface;
    /**
     * Static and replaced in each onCreate, so every handler fills whichever object the most
     * recently created instance made.
     */
    private static ElectronicSignResult electronicSignResult;
    /**
     * The initializer points at the external storage root, but onCreate reassigns it to the app's
     * files directory before any save can run, so saves go to the private path.
     */
    public static String path1 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ls.png";

    RelativeLayout mainRL;
    LinearLayout topLL;
    /**
     * Generated IDs let RelativeLayout rules such as BELOW and ABOVE refer to sibling views by
     * number.
     */
    int topLLID;
    RelativeLayout subTopRL;
    TextView tv_title;

    LinearLayout bottomLL;
    int bottomLLID;
    RelativeLayout subBottomRL;
    LinearLayout subRightBottomLL;
    LinearLayout dashLineLL;
    int dashLineID;
    View seperateView;
    int seperateViewID;
    int ibPenBlackID;
    int ibPenBlueID;
    int pathViewID;
    int ibClearID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        electronicSignResult = new ElectronicSignResult();
        // Reassigned here so the confirm handler writes into the app-private files directory,
        // which needs no external storage access.
        path1 = getFilesDir().getAbsolutePath() + File.separator + "ls.png";
        // 隐藏状态栏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //加载布局
        generateContextView();

        // Cancel path: it reports failure through the static callback and closes the screen
        // without saving anything.
        ib_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The code is the string "-1" rather than an ErrorCodeConstants value, so
                // receivers must compare against that exact literal.
                electronicSignResult.setResultCode("-1");
                electronicSignResult.setResultDesc("用户取消手写签名");
                handwriteSignActivityInterface.callBackFail(HandwriteSignActivity.this, electronicSignResult);
                HandwriteSignActivity.this.finish();

            }
        });

        ib_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getTouched gates the save: with nothing drawn, only a toast appears, no callback
                // fires, and the activity stays open for another try.
                if (pathView.getTouched()) {
                    try {
                        // Writes the drawing to path1 in app-private storage. The IOException is only
                        // printed, and the in-memory bitmap below is still encoded and returned
                        // either way.
                        pathView.save(path1, false, 5);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The returned image is the view's bitmap passed through
                    // ImageDispose.zoomBitmap with 400, not the file just written to path1.
                    Bitmap bitmap = ImageDispose.zoomBitmap(pathView.getBitMap(), 400);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // PNG is lossless, so Bitmap.compress ignores the quality value of 100 for
                    // this format.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    byte[] sealImg = byteArrayOutputStream.toByteArray();
                    electronicSignResult.setResultCode(ErrorCodeConstants.SUCCESS);
                    electronicSignResult.setResultDesc("用户签名成功");
                    // The PNG bytes travel inside the result object, so the receiver never needs
                    // to read path1.
                    electronicSignResult.setSealImg(sealImg);
                    //将手写签名的结果返回给接口
                    handwriteSignActivityInterface.callBackSucess(HandwriteSignActivity.this, electronicSignResult);
                    HandwriteSignActivity.this.finish();

                } else {
                    Toast.makeText(HandwriteSignActivity.this, "请进行手写签名", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ib_clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing is handed to LinePathView; the pen color and width chosen in the
                // toolbar are not touched here.
                pathView.clear();
            }
        });
        //设置画笔颜色为黑色
        ib_pen_color_black.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The icon update and the pen change happen together, so the highlighted button
                // always matches the pen in use.
                changePenColor("black");
                pathView.setPenColor(Color.BLACK);
            }
        });
        //设置画笔颜色为蓝色
        ib_pen_color_blue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changePenColor("blue");
                // The blue pen uses the same "#009fe6" color as the top bar background.
                pathView.setPenColor(Color.parseColor("#009fe6"));
            }
        });
        //设置画笔颜色为红色
        ib_pen_color_red.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changePenColor("red");
                pathView.setPenColor(Color.RED);
            }
        });
        //设置画笔线条粗细为正常
        ib_pen_normal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changePenFont("normal");
                // Normal width is 6 and bold is 12, the values passed on to
                // LinePathView.setPaintWidth.
                pathView.setPaintWidth(6);
            }
        });
        //设置画笔线条为加粗
        ib_pen_bold.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changePenFont("bold");
                pathView.setPaintWidth(12);
            }
        });
        ib_clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pathView.clear();

            }
        });

    }

    /**
     * 将核心的接口类交给HandWriteActivity，
     *
     * @param hwsigi
     */
    public static void setOnClickListenerCallBack(HandwriteSignActivityInterface hwsigi) {
        // Replaces any earlier callback, because only one static reference exists.
        handwriteSignActivityInterface = hwsigi;
    }

    /**
     * Builds the tree top to bottom: a colored top bar with close, title and confirm; a 50dp
     * toolbar pinned to the bottom; a 1dp separator just above it; and the drawing area filling
     * the space between bar and separator. Every size goes through LayoutUtil.dip2px, so spacing
     * scales with screen density.
     */
    private void generateContextView() {
        mainRL = new RelativeLayout(this);
        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mainParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mainRL.setLayoutParams(mainParams);

        topLL = new LinearLayout(this);
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        topParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topParams.addRule(RelativeLayout.CENTER_VERTICAL);
        topLL.setLayoutParams(topParams);
        topLL.setBackgroundColor(Color.parseColor("#009fe6"));
        // The top bar needs an ID so that pathView's BELOW rule can anchor to it.
        topLLID = IDGenerateUtils.generateViewId();
        topLL.setId(topLLID);

        subTopRL = new RelativeLayout(this);
        LinearLayout.LayoutParams subTopParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A 4dp margin above and below gives the bar its height, since the bar itself only wraps
        // its content.
        subTopParams.setMargins(0, LayoutUtil.dip2px(this, 4), 0, LayoutUtil.dip2px(this, 4));
        subTopRL.setLayoutParams(subTopParams);

        ib_close = new ImageButton(this);
        RelativeLayout.LayoutParams ibCloseParams = new RelativeLayout.LayoutParams(LayoutUtil.dip2px(this, 40), LayoutUtil.dip2px(this, 40));
        // Close sits at the left edge and confirm at the right, both vertically centered in the
        // same RelativeLayout as the title.
        ibCloseParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ibCloseParams.addRule(RelativeLayout.CENTER_VERTICAL);
        ibCloseParams.setMargins(LayoutUtil.dip2px(this, 20), 0, 0, 0);
        ib_close.setLayoutParams(ibCloseParams);
        ib_close.setBackgroundDrawable(LayoutUtil.getBitMapDrawable(this, "ico_handwritten_sign_close"));
        subTopRL.addView(ib_close);

        tv_title = new TextView(this);
        RelativeLayout.LayoutParams tvTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The title spans the full width with centered gravity, so it stays centered between the
        // two buttons.
        tvTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        tvTitleParams.setMargins(0, 0, LayoutUtil.dip2px(this, 15), LayoutUtil.dip2px(this, 15));
        tv_title.setLayoutParams(tvTitleParams);
        tv_title.setText("创建手写签名");
        tv_title.getPaint().setFakeBoldText(true);
        tv_title.setTextColor(Color.WHITE);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv_title.setGravity(Gravity.CENTER_HORIZONTAL);
        subTopRL.addView(tv_title);

        ib_save = new ImageButton(this);
        RelativeLayout.LayoutParams ibSaveParams = new RelativeLayout.LayoutParams(LayoutUtil.dip2px(this, 40), LayoutUtil.dip2px(this, 40));
        ibSaveParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ibSaveParams.addRule(RelativeLayout.CENTER_VERTICAL);
        ibSaveParams.setMargins(0, 0, LayoutUtil.dip2px(this, 20), 0);
        ib_save.setLayoutParams(ibSaveParams);
        ib_save.setBackgroundDrawable(LayoutUtil.getBitMapDrawable(this, "ico_handwritten_sign_confirm"));
        subTopRL.addView(ib_save);

        topLL.addView(subTopRL);
        mainRL.addView(topLL);

        bottomLL = new LinearLayout(this);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, LayoutUtil.dip2px(this, 50));
        bottomParams.addRule(RelativeLayout.BELOW, seperateViewID);
        // ALIGN_PARENT_BOTTOM is the rule that keeps the toolbar at the screen's bottom edge.
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomParams.addRule(RelativeLayout.CENTER_VERTICAL);
        bottomLL.setLayoutParams(bottomParams);
        bottomLL.setBackgroundColor(Color.parseColor("#edf6f6"));
        bottomLLID = IDGenerateUtils.generateViewId();
        bottomLL.setId(bottomLLID);

        subBottomRL = new RelativeLayout(this);
        LinearLayout.LayoutParams subBottomParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        subBottomParams.setMargins(0, LayoutUtil.dip2px(this, 6), 0, LayoutUtil.dip2px(this, 6));
        subBottomRL.setLayoutParams(subBottomParams);

        ib_pen_color_black = new ImageButton(this);
        RelativeLayout.LayoutParams PenColorBlackParams = new RelativeLayout.LayoutParams(LayoutUtil.dip2px(this, 40), LayoutUtil.dip2px(this, 40));
        PenColorBlackParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        PenColorBlackParams.addRule(RelativeLayout.CENTER_VERTICAL);
        PenColorBlackParams.setMargins(LayoutUtil.dip2px(this, 20), 0, 0, 0);
        ib_pen_color_black.setLayoutParams(PenColorBlackParams);
        // Black starts with its hover icon, and normal width does the same at 306, so the toolbar
        // opens with those options shown as selected.
        ib_pen_color_black.setBackgroundDrawable(LayoutUtil.getBitMapDrawable(this, "ico_pen_black_hover"));
        ibPenBlackID = IDGenerateUtils.generateViewId();
        ib_pen_color_black.setId(ibPenBlackID);
        subBottomRL.addView(ib_pen_color_black);

        ib_pen_color_blue = new ImageButton(this);
        RelativeLayout.LayoutParams PenColorBlueParams = new RelativeLayout.LayoutParams(LayoutUtil.dip2px(this, 40), LayoutUtil.dip2px(this, 40));
        PenColorBlueParams.setMargins(LayoutUtil.dip2px(this, 20), 0, 0, 0);
        // Blue is placed to the right of black by ID, and red is placed to the right of blue in
        // the same way, which gives a left-to-right chain 20dp apart.
        PenColorBlueParams.addRule(RelativeLayout.RIGHT_OF, ibPenBlackID);
        ib_pen_color_blue.setLayoutParams(PenColorBlueParams);
        ib_pen_color_blue.setBackgroundDrawable(LayoutUtil.getBitMapDrawable(this, "ico_pen_blue"));
        ibPenBlueID = IDGenerateUtils.generateViewId();
        ib_pen_color_blue.setId(ibPenBlueID);
        subBottomRL.addView(ib_pen_color_blue);

        ib_pen_color_red = new ImageButton(this);
        RelativeLayout.LayoutParams PenColorRedParams = new RelativeLayout.LayoutParams(LayoutUtil.dip2px(this, 40), LayoutUtil.dip2px(this, 40));
        PenColorRedParams.setMargins(LayoutUtil.dip2px(this, 20), 0, 0, 0);
        PenColorRedParams.addRule(RelativeLayout.RIGHT_OF, ibPenBlueID);
        ib_pen_color_red.setLayoutParams(PenColorRedParams);
        ib_pen_color_red.setBackgroundDrawable(LayoutUtil.getBitMapDrawable(this, "ico_pen_red"));
        // Red gets no ID because no rule positions anything relative to it.
        subBottomRL.addView(ib_pen_color_red);

        // A LinearLayout is horizontal by default, so bold, normal and clear appear left to right
        // in the order they are added, held against the right edge.
        subRightBottomLL = new LinearLayout(this);
        RelativeLayout.LayoutParams ibtnRightParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ibtnRightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        subRightBottomLL.setLayoutParams(ibtnRightParams);


        ib_pen_bold = new ImageButton(this);
        LinearLayout.LayoutParams ibPenBoldParams = new LinearLayout.LayoutParams(LayoutUtil.dip2px(this, 40), LayoutUtil.dip2px(this, 40));
        ibPenBoldParams.setMargins(0, 0, LayoutUtil.dip2px(this, 20), 0);
        ib_pen_bold.setLayoutParams(ibPenBoldParams);
        ib_pen_bold.setBackgroundDrawable(LayoutUtil.getBitMapDrawable(this, "ico_pen_bold"));
        subRightBottomLL.addView(ib_pen_bold);

        ib_pen_normal = new ImageButton(this);
        LinearLayout.LayoutParams ibPenNormalParams = new LinearLayout.LayoutParams(LayoutUtil.dip2px(this, 40), LayoutUtil.dip2px(this, 40));
        ibPenNormalParams.setMargins(0, 0, LayoutUtil.dip2px(this, 20), 0);
        ib_pen_normal.setLayoutParams(ibPenNormalParams);
        ib_pen_normal.setBackgroundDrawable(LayoutUtil.getBitMapDrawable(this, "ico_pen_normal_hover"));
        subRightBottomLL.addView(ib_pen_normal);

        ib_clear = new ImageButton(this);
        LinearLayout.LayoutParams ibClearParams = new LinearLayout.LayoutParams(LayoutUtil.dip2px(this, 40), LayoutUtil.dip2px(this, 40));
        ibClearParams.setMargins(0, 0, LayoutUtil.dip2px(this, 20), 0);
        ib_clear.setLayoutParams(ibClearParams);
        // Clear uses a selector from LayoutUtil.getPenClearSelector instead of a single bitmap, so
        // its look can change with the button's state.
        ib_clear.setBackgroundDrawable(LayoutUtil.getPenClearSelector(this));
        subRightBottomLL.addView(ib_clear);

        subBottomRL.addView(subRightBottomLL);

        bottomLL.addView(subBottomRL);

        mainRL.addView(bottomLL);

        seperateView = new View(this);
        RelativeLayout.LayoutParams seperateParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, LayoutUtil.dip2px(this, 1));
        // bottomLL already has its ID at this point, so the separator sits directly on top of the
        // toolbar.
        seperateParams.addRule(RelativeLayout.ABOVE, bottomLLID);
        seperateView.setLayoutParams(seperateParams);
        seperateView.setBackgroundColor(Color.parseColor("#c3d2d0"));
        seperateViewID = IDGenerateUtils.generateViewId();
        seperateView.setId(seperateViewID);
        mainRL.addView(seperateView);

        // MATCH_PARENT combined with BELOW the top bar and ABOVE the separator limits the drawing
        // area to the middle band, and its white background is what the saved image shows behind
        // the strokes.
        pathView = new LinePathView(this);
        RelativeLayout.LayoutParams pathParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        pathParams.addRule(RelativeLayout.BELOW, topLLID);
        pathParams.addRule(RelativeLayout.ABOVE, seperateViewID);
        pathView.setLayoutParams(pathParams);
        pathView.setBackgroundColor(Color.WHITE);
        pathViewID = IDGenerateUtils.generateViewId();
        pathView.setId(pathViewID);

        mainRL.addView(pathView);
        //将构造的界面添加到屏幕中
        this.setContentView(mainRL);
    }

    /**
     * 真实改变画笔颜色
     */

    private void changePenColor(String start) {
        // All three color buttons are first reset to their plain icons, then the matching one gets
        // its hover icon. For example, "blue" leaves black and red plain and highlights blue. An
        // unrecognized string leaves all three plain.
        ib_pen_color_black.setBackgroundDrawable(LayoutUtil.getBitMapDrawable(this, "ico_pen_black"));
        ib_pen_color_blue.setBackgroundDrawable(LayoutUtil.getBitMapDrawable(this, "ico_pen_blue"));
        ib_pen_color_red.setBackgroundDrawable(LayoutUtil.getBitMapDrawable(this, "ico_pen_red"));
        if (start.equals("black")) {
            ib_pen_color_black.setBackgroundDrawable(LayoutUtil.getBitMapDrawable(this, "ico_pen_black_hover"));
        } else if (start.equals("blue")) {
            ib_pen_color_blue.setBackgroundDrawable(LayoutUtil.getBitMapDrawable(this, "ico_pen_blue_hover"));
        } else if (start.equals("red")) {
            ib_pen_color_red.setBackgroundDrawable(LayoutUtil.getBitMapDrawable(this, "ico_pen_red_hover"));
        }
    }

    /**
     * 真实改变画笔线条粗细
     */

    private void changePenFont(String font) {
        // Works the same way as changePenColor: both width buttons go plain, then "normal" or
        // "bold" highlights its button. Any other value leaves neither highlighted.
        ib_pen_bold.setBackgroundDrawable(LayoutUtil.getBitMapDrawable(this, "ico_pen_bold"));
        ib_pen_normal.setBackgroundDrawable(LayoutUtil.getBitMapDrawable(this, "ico_pen_normal"));
        if (font.equals("normal")) {
            ib_pen_normal.setBackgroundDrawable(LayoutUtil.getBitMapDrawable(this, "ico_pen_normal_hover"));
        } else if (font.equals("bold")) {
            ib_pen_bold.setBackgroundDrawable(LayoutUtil.getBitMapDrawable(this, "ico_pen_bold_hover"));
        }
    }
}
