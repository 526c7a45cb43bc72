/*
 * Loads the signers of a business item and shows only the one whose certificate number equals the
 * cerNo extra, with a sign button. Tapping it chooses a signing method from signWay, from the qmfs
 * value or from a dialog, and hands the built content to SignListActivity.sign. initData starts
 * both requests on the presenter; the results arrive through getSignList, getSignFail and getQmfs.
 * A successful hand-sign result ends the screen with RESULT_OK.
 */
package com.fentador.qcdzhapp.pdfsign.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.SignPerson;
import com.fentador.qcdzhapp.config.Config;
import com.fentador.qcdzhapp.pdfsign.dao.SignPresent;
import com.fentador.qcdzhapp.utils.ToastUtil;

/**
 * 转发的签名请求（签名人在自己的手机上打开）：只显示转发给的签名人（cerNo），按 signWay
 * （"xinAn" 为信安证书）或可选签名方式签名；签名成功返回 RESULT_OK。
 * extras：busiId、busiType、cerNo、tag、areaCode、signWay、pdfCode、pdfFlag
 */
public class SignForwardNoIndexActivity extends BaseActivity implements SignView {

    private SignPresent present;
    private TextView tvEmpty;
    /**
     * The signer row stays hidden until a matching signer arrives.
     */
    private View signer;
    private String busiId;
    private String busiType;
    private String cerNo;
    private String tag;
    private String areaCode;
    private String signWay;
    private String pdfCode;
    /**
     * Stays null until getQmfs runs; chooseWay treats null as allowing both methods.
     */
    private String qmfs;

    @Override
    protected int setViewId() {
        return R.layout.activity_sign_forward;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.signing_forward_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tvEmpty = findViewById(R.id.tv_empty);
        signer = findViewById(R.id.signer);
        signer.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        busiId = getIntent().getStringExtra("busiId");
        busiType = getIntent().getStringExtra("busiType");
        cerNo = getIntent().getStringExtra("cerNo");
        tag = getIntent().getStringExtra("tag");
        areaCode = getIntent().getStringExtra("areaCode");
        signWay = getIntent().getStringExtra("signWay");
        pdfCode = getIntent().getStringExtra("pdfCode");
        // pdfFlag is used as a fallback key when pdfCode is absent.
        if (pdfCode == null) {
            pdfCode = getIntent().getStringExtra("pdfFlag");
        }
        // An empty areaCode falls back to Config.AREA, which is then used both for the list
        // request and in the sign content.
        if (TextUtils.isEmpty(areaCode)) {
            areaCode = Config.AREA;
        }
        present = new SignPresent(this);
        // Both requests are started together, so qmfs may still be null when the user taps sign.
        present.getCanChooseSignWay();
        present.getSignList(areaCode, busiId);
    }

    public void getSignList(SignPerson person) {
        // The first entry whose cerno matches wins; returning early keeps the not-found message
        // hidden.
        for (SignPerson.AllsignBean bean : person.getAllsign()) {
            if (TextUtils.equals(cerNo, bean.getCerno())) {
                tvEmpty.setVisibility(View.GONE);
                signer.setVisibility(View.VISIBLE);
                SignListActivity.bindSigner(signer, bean, this::chooseWay);
                return;
            }
        }
        // Reached when no entry matches, including an empty list.
        tvEmpty.setText("当前人员不在签名列表中");
        tvEmpty.setVisibility(View.VISIBLE);
    }

    public void getSignFail() {
        tvEmpty.setText(R.string.signing_list_fail);
        tvEmpty.setVisibility(View.VISIBLE);
    }

    public void getQmfs(String qmfs) {
        this.qmfs = qmfs;
    }

    private void chooseWay(SignPerson.AllsignBean bean) {
        final String content = SignListActivity.signContent(areaCode, bean, busiId, tag, pdfCode, busiType);
        // signWay "xinAn" forces certificate signing and ignores qmfs.
        if ("xinAn".equals(signWay)) {
            SignListActivity.sign(this, SignListActivity.XINAN, content);
            return;
        }
        // Traced values: null gives both methods and a dialog; "3" gives certificate only; "4"
        // gives hand only; "34" gives both; a value containing neither digit also gives both.
        boolean xinAn = qmfs == null || qmfs.contains("3") || !qmfs.contains("4");
        boolean hand = qmfs == null || qmfs.contains("4") || !qmfs.contains("3");
        if (xinAn && hand) {
            final String[] ways = {SignListActivity.XINAN, SignListActivity.HAND};
            new AlertDialog.Builder(this).setTitle(R.string.signing_sign)
                    .setItems(ways, (d, which) -> SignListActivity.sign(this, ways[which], content))
                    .show();
        } else {
            // Only one of the two flags is true here, so the flag decides which method runs.
            SignListActivity.sign(this, hand ? SignListActivity.HAND : SignListActivity.XINAN, content);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the hand-sign request code is handled; 899 or 66 counts as success and closes the
        // page with RESULT_OK.
        if (requestCode == SignListActivity.HAND_SIGN_CODE) {
            if (resultCode == 899 || resultCode == 66) {
                ToastUtil.getInstance().showMsg("签名成功");
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtil.getInstance().showMsg("签名未完成");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy, and the null check covers destruction
        // before initData ran.
        if (present != null) {
            present.destroy();
        }
        super.onDestroy();
    }
}
