/*
 * Builds a read-only confirmation screen for an enterprise's identity details in code and passes
 * the submit action to a statically registered callback. onCreate first builds the view tree with
 * generateContextView. It then reads five customer values through SecurePreOperate and fills the
 * text rows, showing either the single social-credit-code row or the three rows for registration,
 * organization and tax numbers. The callback must be stored with setOnClickListenerCallBack before
 * the submit button is pressed, because the click handler calls it directly. The exit button only
 * finishes this activity.
 */
package com.renlelio.www.mobileshieldsdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.IdentityAuditActivityResultVo;
import com.renlelio.www.mobileshieldsdk.util.ActivtyManager;
import com.renlelio.www.mobileshieldsdk.util.IDGenerateUtils;
import com.renlelio.www.mobileshieldsdk.util.LayoutUtil;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.ResManager;
import com.renlelio.www.mobileshieldsdk.util.RoundProcessDialog;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * @Description: 企业用户身份验证确认页面
 */
public class IdentityEnterpriseActivity extends Activity {

    /**
     * Static, so every instance of this activity shares it; each onCreate replaces it with a new
     * SecurePreOperate bound to the newest instance.
     */
    private static SecurePreOperate securePreOperate;
    /**
     * Static callback slot, shared by all instances and kept across launches of this activity.
     * Only setOnClickListenerCallBack writes it and only the submit click handler reads it. If it
     * is still null when submit is pressed, that call throws a NullPointerException.
     */
    private static IdentityAuditActivityResultVo onClickListener;

    private LinearLayout commonTitleLL;
    private LinearLayout contentLL;
    private RelativeLayout mainRL;

    /**
     * Horizontal rows inside contentLL, in display order. Row 1 holds the enterprise name and is
     * always visible. Rows 2 to 4 and row 5 start GONE, and onCreate reveals one group or the
     * other.
     */
    private LinearLayout subContentLL1;
    private LinearLayout subContentLL2;
    private LinearLayout subContentLL3;
    private LinearLayout subContentLL4;
    private LinearLayout subContentLL5;

    private TextView tvEntNameTitle;
    private TextView entNameEdit;
    private TextView tvBusiRegNoTitle;
    private TextView busiRegNoEdit;
    private TextView tvEntOrgCodeTitle;
    private TextView entOrgCodeEdit;
    private TextView tvEntTaxRegNoTitle;
    private TextView entTaxRegNoEdit;
    private TextView tvSocialCreditCodeTitle;
    private TextView socialCreditCodeEdit;

    private ImageButton exitBuuton;
    private ImageView userImage;

    private Button submitBun;

    /**
     * Thin divider lines. view1 to view3 go with the group of rows 2 to 4 and view4 goes with row
     * 5, so each divider is shown together with its rows.
     */
    private View view1;
    private View view2;
    private View view3;
    private View view4;

    /**
     * Generated view IDs used by the RelativeLayout BELOW rules, which chain title bar, icon,
     * content card and button from top to bottom.
     */
    private int commonTitleID;
    private int contentLLID;
    private int userImageID;

    /**
     * Values read from SecurePreOperate in onCreate; socialCreditCode is checked for both null and
     * empty and decides which rows are shown.
     */
    private String entName;
    private String busiRegNo;
    private String entOrgCode;
    private String entTaxRegNo;
    private String socialCreditCode;


    RoundProcessDialog roundProcessDialog;

    /**
     * Order matters here: window features first, then the view tree, then the stored values are
     * copied into the views, and only then are the click listeners attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = this.getWindow();
        // A window feature must be requested before any content is added, so this runs before
        // generateContextView; its setContentView call would otherwise make this request throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window contents out of screenshots and off non-secure displays
        // while the registration numbers are shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ResManager.getInstance().init(this, "", "");
        // Must run before the setText and setVisibility calls below, because it creates every row,
        // divider and TextView they use; calling them earlier would hit null fields.
        generateContextView();
        // finishAllActivity runs before this instance is pushed, so the push registers this screen
        // only after that call has acted on the activities registered before it.
        ActivtyManager.getInstance().finishAllActivity();
        ActivtyManager.getInstance().pushOneActivity(IdentityEnterpriseActivity.this);
        securePreOperate = new SecurePreOperate(IdentityEnterpriseActivity.this);

        // A fresh helper is created on each launch, and five values are read with fixed keys; each
        // result is used exactly as returned, without trimming.
        entName = securePreOperate.getInfoOfCustomer("entNameForIntent");
        busiRegNo = securePreOperate.getInfoOfCustomer("busiRegNoForIntent");
        entOrgCode = securePreOperate.getInfoOfCustomer("entOrgCodeForIntent");
        entTaxRegNo = securePreOperate.getInfoOfCustomer("entTaxRegNoForIntent");
        socialCreditCode = securePreOperate.getInfoOfCustomer("socialCreditCodeForIntent");

        // String concatenation turns a null value into the text null, so a missing value is logged
        // as null-123 instead of throwing.
        LogHelper.e("---1-->>", entName + "-123");
        LogHelper.e("---2-->>", busiRegNo + "-123");
        LogHelper.e("---3-->>", entOrgCode + "-123");
        LogHelper.e("---4-->>", entTaxRegNo + "-123");
        LogHelper.e("---5-->>", socialCreditCode + "-123");

        // The name row is filled in every case; if entName is null or empty, the TextView shows
        // the hint xxx that generateContextView set.
        entNameEdit.setText(entName);

        // 无社会信用代码时展示工商注册号、组织机构代码和税务登记号
        if (socialCreditCode == null || socialCreditCode.equals("")) {
            // Example: when socialCreditCode is null or "", rows 2 to 4 are filled and revealed
            // together with view1 to view3, while row 5 and view4 stay GONE. Any non-empty code
            // takes the else branch instead.
            busiRegNoEdit.setText(busiRegNo);
            entOrgCodeEdit.setText(entOrgCode);
            entTaxRegNoEdit.setText(entTaxRegNo);
            view1.setVisibility(View.VISIBLE);
            subContentLL2.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            subContentLL3.setVisibility(View.VISIBLE);
            view3.setVisibility(View.VISIBLE);
            subContentLL4.setVisibility(View.VISIBLE);
        } else {
            // Only row 5 and its divider view4 become visible here; busiRegNo, entOrgCode and
            // entTaxRegNo are read but not shown, even when they have values.
            socialCreditCodeEdit.setText(socialCreditCode);
            view4.setVisibility(View.VISIBLE);
            subContentLL5.setVisibility(View.VISIBLE);
        }


        // Passes this activity to the registered callback instead of submitting or finishing here,
        // so the callback decides what happens next.
        submitBun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.indentutyAuditActivityCallBack(IdentityEnterpriseActivity.this);
            }
        });

        exitBuuton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only closes this screen; the registered callback is not called on this path.
                finish();
            }
        });
    }

    /**
     * 身份验证回调
     *
     * @param indentityActivityResultVo
     */
    public static void setOnClickListenerCallBack(IdentityAuditActivityResultVo
                                                          indentityActivityResultVo) {
        // Replaces any callback stored earlier. Because the field is static, the value applies to
        // every later launch until it is set again, and it can be set before the activity is
        // started.
        onClickListener = indentityActivityResultVo;
    }

    /**
     * 生成页面
     */
    @SuppressLint("NewApi")
    private void generateContextView() {

        /**
         *  生成mainRL
         */
        mainRL = new RelativeLayout(this);
        // Root container filling the window; every other view is placed relative to its siblings
        // in it through the generated IDs.
        LayoutParams mainrlLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mainRL.setLayoutParams(mainrlLayoutParams);
        mainRL.setBackgroundColor(Color.parseColor("#f9f9f9"));

        /****** 生成标题LL *****/
        commonTitleLL = LayoutUtil.getCommonTitleLayout(this, "身份审核", Variables.toneVal);
        exitBuuton = LayoutUtil.getCommonButtonFinish(this, "身份审核", Variables.toneVal);
        // The ID is assigned before the icon's BELOW rule refers to it; that rule resolves only
        // against a sibling in mainRL, and the title bar is added to mainRL on the next lines.
        commonTitleID = IDGenerateUtils.generateViewId();
        commonTitleLL.setId(commonTitleID);
        mainRL.addView(commonTitleLL);

        //********主图标IV********
        userImage = new ImageView(this);
        // Square icon whose sides are dip2px of 85, centred horizontally and placed below the
        // title bar with a top margin of dip2px of 50.
        LayoutParams userImageParams = new LayoutParams
                (LayoutUtil.dip2px(this, 85), LayoutUtil.dip2px(this, 85));
        userImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        userImageParams.addRule(RelativeLayout.BELOW, commonTitleID);
        userImageParams.setMargins(0, LayoutUtil.dip2px(this, 50), 0, 0);

        userImage.setLayoutParams(userImageParams);
        userImageID = IDGenerateUtils.generateViewId();
        userImage.setId(userImageID);
        // Loads the icon image through LayoutUtil by the name pic_user.
        BitmapDrawable img = LayoutUtil.getBitMapDrawable(this, "pic_user");
        userImage.setImageDrawable(img);
        mainRL.addView(userImage);

        /**
         * *****生成 contentLL 放置企业信息****************
         */

        // contentLL
        contentLL = new LinearLayout(this);
        // The content card spans the width with 20 of margin on the left and right, starts 30
        // below the icon, and stacks its rows vertically; each value is passed through dip2px.
        LayoutParams contentLLLayoutParams = new LayoutParams
                (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLLLayoutParams.setMargins(LayoutUtil.dip2px(this, 20),
                LayoutUtil.dip2px(this, 30), LayoutUtil.dip2px(this, 20), 0);
        contentLLLayoutParams.addRule(RelativeLayout.BELOW, userImageID);
        contentLLLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        contentLLID = IDGenerateUtils.generateViewId();
        contentLL.setId(contentLLID);
        contentLL.setLayoutParams(contentLLLayoutParams);
        contentLL.setOrientation(LinearLayout.VERTICAL);
        contentLL.setGravity(Gravity.CENTER_VERTICAL);
        contentLL.setBackgroundDrawable(LayoutUtil.getLayoutShape(this));

        subContentLL1 = new LinearLayout(this);
        LinearLayout.LayoutParams subContentLLLayoutParams1 =new LinearLayout.LayoutParams
                (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        subContentLLLayoutParams1.setMargins(0, LayoutUtil.dip2px(this, 5), 0, 0);
        subContentLL1.setLayoutParams(subContentLLLayoutParams1);
        subContentLL1.setOrientation(LinearLayout.HORIZONTAL);
        // A weight sum of 10 splits each row's width 3 to 7 between label and value. For example,
        // a row 300 wide gives the label 90 and the value 210.
        subContentLL1.setWeightSum(10);

        //企业名称
        tvEntNameTitle = new TextView(this);
        // A width of 0 with weight 3 makes the label's width come from its weight share instead of
        // from its text length.
        LinearLayout.LayoutParams entNameParams =
                new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        entNameParams.weight = 3;
        entNameParams.setMargins(
                LayoutUtil.dip2px(this, 15), LayoutUtil.dip2px(this, 15), 0, LayoutUtil
                        .dip2px(this, 15));
        tvEntNameTitle.setLayoutParams(entNameParams);
        tvEntNameTitle.setText("企业名称");
        tvEntNameTitle.setTextColor(Color.parseColor("#33475F"));
        tvEntNameTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        subContentLL1.addView(tvEntNameTitle);

        //企业名称内容
        entNameEdit = new TextView(this);
        LinearLayout.LayoutParams entNameEditParams =
                new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        entNameEditParams.weight = 7;
        entNameEditParams.setMargins(0, LayoutUtil.dip2px(this, 15), LayoutUtil.dip2px(this, 10),
                LayoutUtil.dip2px(this, 15));
        entNameEdit.setLayoutParams(entNameEditParams);
        // Only the name value has a hint; the other value views have no hint and stay blank when
        // their text is empty.
        entNameEdit.setHint("xxx");
        entNameEdit.setTextColor(Color.parseColor("#959bb4"));
        entNameEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        subContentLL1.addView(entNameEdit);

        contentLL.addView(subContentLL1);

        //分割线1
        view1 = new View(this);
        // Dividers are indented 20 on each side, after dip2px, and drawn in a light grey.
        LinearLayout.LayoutParams lineParams =
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutUtil.dip2px(this, 1));
        lineParams.setMargins(LayoutUtil.dip2px(this, 20), 0, LayoutUtil.dip2px(this, 20), 0);
        view1.setLayoutParams(lineParams);
        view1.setBackgroundColor(Color.parseColor("#EEEEF1"));
        // Hidden by default; GONE also gives up its space, so the card shrinks to the rows that
        // onCreate reveals.
        view1.setVisibility(View.GONE);
        contentLL.addView(view1);

        subContentLL2 = new LinearLayout(this);
        LinearLayout.LayoutParams subContentLLLayoutParams2 =new LinearLayout.LayoutParams
                (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        subContentLLLayoutParams2.setMargins(0, LayoutUtil.dip2px(this, 5), 0, 0);
        subContentLL2.setLayoutParams(subContentLLLayoutParams2);
        subContentLL2.setOrientation(LinearLayout.HORIZONTAL);
        subContentLL2.setWeightSum(10);
        subContentLL2.setVisibility(View.GONE);

        //工商注册号
        tvBusiRegNoTitle = new TextView(this);
        // Reuses the same LayoutParams object as the name label, so both labels share weight and
        // margins; changing entNameParams later changes both rows.
        tvBusiRegNoTitle.setLayoutParams(entNameParams);
        tvBusiRegNoTitle.setText("工商注册号");
        tvBusiRegNoTitle.setTextColor(Color.parseColor("#33475F"));
        tvBusiRegNoTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        subContentLL2.addView(tvBusiRegNoTitle);

        //工商注册号内容
        busiRegNoEdit = new TextView(this);
        // Shares entNameEditParams with the name value, giving it the same weight of 7 and
        // margins; an edit to that object affects both views.
        busiRegNoEdit.setLayoutParams(entNameEditParams);
        busiRegNoEdit.setTextColor(Color.parseColor("#959bb4"));
        busiRegNoEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        subContentLL2.addView(busiRegNoEdit);

        contentLL.addView(subContentLL2);

        view2 = new View(this);
        LinearLayout.LayoutParams lineParams2 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutUtil.dip2px(this, 1));
        lineParams2.setMargins(LayoutUtil.dip2px(this, 20), 0, LayoutUtil.dip2px(this, 20), 0);
        view2.setLayoutParams(lineParams2);
        view2.setBackgroundColor(Color.parseColor("#EEEEF1"));
        view2.setVisibility(View.GONE);
        contentLL.addView(view2);

        subContentLL3 = new LinearLayout(this);
        LinearLayout.LayoutParams subContentLLLayoutParams3 =new LinearLayout.LayoutParams
                (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        subContentLLLayoutParams3.setMargins(0, LayoutUtil.dip2px(this, 5), 0, 0);
        subContentLL3.setLayoutParams(subContentLLLayoutParams3);
        subContentLL3.setOrientation(LinearLayout.HORIZONTAL);
        subContentLL3.setWeightSum(10);
        subContentLL3.setVisibility(View.GONE);

        //企业组织机构代码
        tvEntOrgCodeTitle = new TextView(this);
        // Rows 3 to 5 build their own LayoutParams with the same weights and margins as row 1
        // instead of sharing row 1's objects.
        LinearLayout.LayoutParams entOrgCodeParams =
                new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        entOrgCodeParams.weight = 3;
        entOrgCodeParams.setMargins(
                LayoutUtil.dip2px(this, 15), LayoutUtil.dip2px(this, 15), 0, LayoutUtil
                .dip2px(this, 15));
        tvEntOrgCodeTitle.setLayoutParams(entOrgCodeParams);
        tvEntOrgCodeTitle.setText("企业组织机构代码");
        tvEntOrgCodeTitle.setTextColor(Color.parseColor("#33475F"));
        tvEntOrgCodeTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        subContentLL3.addView(tvEntOrgCodeTitle);

        //企业组织机构代码内容
        entOrgCodeEdit = new TextView(this);
        LinearLayout.LayoutParams entOrgCodeEditParams =
                new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        entOrgCodeEditParams.weight = 7;
        entOrgCodeEditParams.setMargins(0, LayoutUtil.dip2px(this, 15), LayoutUtil.dip2px(this, 10),
                LayoutUtil.dip2px(this, 15));
        entOrgCodeEdit.setLayoutParams(entOrgCodeEditParams);
        entOrgCodeEdit.setTextColor(Color.parseColor("#959bb4"));
        entOrgCodeEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        subContentLL3.addView(entOrgCodeEdit);

        contentLL.addView(subContentLL3);

        //分割线3
        view3 = new View(this);
        LinearLayout.LayoutParams lineParams3 =
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutUtil.dip2px(this, 1));
        lineParams3.setMargins(LayoutUtil.dip2px(this, 20), 0, LayoutUtil.dip2px(this, 20), 0);
        view3.setLayoutParams(lineParams3);
        view3.setBackgroundColor(Color.parseColor("#EEEEF1"));
        view3.setVisibility(View.GONE);
        contentLL.addView(view3);

        subContentLL4 = new LinearLayout(this);
        LinearLayout.LayoutParams subContentLLLayoutParams4 =new LinearLayout.LayoutParams
                (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        subContentLLLayoutParams4.setMargins(0, LayoutUtil.dip2px(this, 5), 0, 0);
        subContentLL4.setLayoutParams(subContentLLLayoutParams4);
        subContentLL4.setOrientation(LinearLayout.HORIZONTAL);
        subContentLL4.setWeightSum(10);
        subContentLL4.setVisibility(View.GONE);

        //企业税务登记号
        tvEntTaxRegNoTitle = new TextView(this);
        LinearLayout.LayoutParams entTaxRegNoParams =
                new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        entTaxRegNoParams.weight = 3;
        entTaxRegNoParams.setMargins(
                LayoutUtil.dip2px(this, 15), LayoutUtil.dip2px(this, 15), 0, LayoutUtil
                .dip2px(this, 15));
        tvEntTaxRegNoTitle.setLayoutParams(entTaxRegNoParams);
        tvEntTaxRegNoTitle.setText("企业税务登记号");
        tvEntTaxRegNoTitle.setTextColor(Color.parseColor("#33475F"));
        tvEntTaxRegNoTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        subContentLL4.addView(tvEntTaxRegNoTitle);

        //企业税务登记号内容
        entTaxRegNoEdit = new TextView(this);
        LinearLayout.LayoutParams entTaxRegNoEditParams =
                new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        entTaxRegNoEditParams.weight = 7;
        entTaxRegNoEditParams.setMargins(0, LayoutUtil.dip2px(this, 15), LayoutUtil.dip2px(this, 10),
                LayoutUtil.dip2px(this, 15));
        entTaxRegNoEdit.setLayoutParams(entTaxRegNoEditParams);
        entTaxRegNoEdit.setTextColor(Color.parseColor("#959bb4"));
        entTaxRegNoEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        subContentLL4.addView(entTaxRegNoEdit);

        contentLL.addView(subContentLL4);

        //分割线4
        view4 = new View(this);
        LinearLayout.LayoutParams lineParams4 =
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutUtil.dip2px(this, 1));
        lineParams4.setMargins(LayoutUtil.dip2px(this, 20), 0, LayoutUtil.dip2px(this, 20), 0);
        view4.setLayoutParams(lineParams4);
        view4.setBackgroundColor(Color.parseColor("#EEEEF1"));
        view4.setVisibility(View.GONE);
        contentLL.addView(view4);

        // Row 5 is the only row shown next to the name row when a social credit code is present.
        subContentLL5 = new LinearLayout(this);
        LinearLayout.LayoutParams subContentLLLayoutParams5 =new LinearLayout.LayoutParams
                (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        subContentLLLayoutParams5.setMargins(0, LayoutUtil.dip2px(this, 5), 0, 0);
        subContentLL5.setLayoutParams(subContentLLLayoutParams5);
        subContentLL5.setOrientation(LinearLayout.HORIZONTAL);
        subContentLL5.setWeightSum(10);
        subContentLL5.setVisibility(View.GONE);

        //社会信用代码
        tvSocialCreditCodeTitle = new TextView(this);
        LinearLayout.LayoutParams socialCreditCodeParams =
                new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        socialCreditCodeParams.weight = 3;
        socialCreditCodeParams.setMargins(
                LayoutUtil.dip2px(this, 15), LayoutUtil.dip2px(this, 15), 0, LayoutUtil
                .dip2px(this, 15));
        tvSocialCreditCodeTitle.setLayoutParams(socialCreditCodeParams);
        tvSocialCreditCodeTitle.setText("社会信用代码");
        tvSocialCreditCodeTitle.setTextColor(Color.parseColor("#33475F"));
        tvSocialCreditCodeTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        subContentLL5.addView(tvSocialCreditCodeTitle);

        //社会信用代码内容
        socialCreditCodeEdit = new TextView(this);
        LinearLayout.LayoutParams socialCreditCodeEditParams =
                new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        socialCreditCodeEditParams.weight = 7;
        socialCreditCodeEditParams.setMargins(0, LayoutUtil.dip2px(this, 15), LayoutUtil.dip2px(this, 10),
                LayoutUtil.dip2px(this, 15));
        socialCreditCodeEdit.setLayoutParams(socialCreditCodeEditParams);
        socialCreditCodeEdit.setTextColor(Color.parseColor("#959bb4"));
        socialCreditCodeEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        subContentLL5.addView(socialCreditCodeEdit);

        contentLL.addView(subContentLL5);


        // The card is added only after all its rows are in place; its ID is already set, so the
        // button can anchor below it.
        mainRL.addView(contentLL);

        /************下面的确认并申请button***********/
        //*** button *****
        submitBun = new Button(this);
        LayoutParams loginBtnParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        loginBtnParams.setMargins(LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 20),
                LayoutUtil.dip2px(this, 20), 0);
        // Anchors the button under the content card, so the button moves up or down with however
        // many rows are visible.
        loginBtnParams.addRule(RelativeLayout.BELOW, contentLLID);
        submitBun.setLayoutParams(loginBtnParams);

        submitBun.setBackgroundDrawable(LayoutUtil.getButtonSelectorShape(this,
                Variables.toneVal));
        submitBun.setText("确认并申请");
        submitBun.setTextColor(Color.parseColor("#ffffff"));
        submitBun.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mainRL.addView(submitBun);

        // Installs the coded view tree as the whole window content; no XML layout is used for this
        // screen.
        setContentView(mainRL);
    }

}
