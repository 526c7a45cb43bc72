/*
 * Lists a business item's signers with their signing state and lets the user sign for an unsigned
 * one, by certificate or by hand. Both methods go through QrCodeUtil with the same content string
 * that signContent builds. The list and the allowed methods arrive through refreshList,
 * getSignFail and getQmfs after initData starts the presenter. A successful hand sign sets
 * signSuccess and reloads the list; back reports RESULT_OK if any signing succeeded, otherwise 99.
 * The static sign, signContent and bindSigner helpers are shared with SignForwardNoIndexActivity.
 */
package com.fentador.qcdzhapp.pdfsign.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.SignPerson;
import com.fentador.qcdzhapp.config.Config;
import com.fentador.qcdzhapp.old.QrCodeUtil;
import com.fentador.qcdzhapp.pdfsign.dao.SignPresent;
import com.fentador.qcdzhapp.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 签名人员列表：列出业务的签名人员及签名状态，未签名人员可选签名方式（信安证书 / 手写签名）签名。
 * 签名走 QrCodeUtil 的签名流程（与扫码签名相同的参数），手写签名返回 899 或 66 为成功。
 * 返回：有人签名成功为 RESULT_OK，否则为 99。
 */
public class SignListActivity extends BaseActivity implements SignView {

    /** QrCodeUtil.startToHandSign 的请求码 */
    static final int HAND_SIGN_CODE = 899;
    /**
     * The labels are shown in the dialog and compared in sign(), so display and dispatch stay tied
     * to the same constants.
     */
    static final String XINAN = "信安证书签名";
    static final String HAND = "手写签名";

    /**
     * Backing data for SignAdapter; it is replaced as a whole on each refresh or failure.
     */
    private final List<SignPerson.AllsignBean> signList = new ArrayList<>();
    /**
     * Filled by getQmfs, and the dialog offers these labels in this order.
     */
    private final List<String> signWays = new ArrayList<>();
    private SignPresent present;
    private SignAdapter adapter;
    private TextView tvEmpty;
    private String busiId;
    private String busiType;
    private String tag;
    private String pdfCode;
    /**
     * Set by any successful hand sign and never cleared, so back reports success even if later
     * signings fail.
     */
    private boolean signSuccess;

    @Override
    protected int setViewId() {
        return R.layout.activity_sign_list;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.signing_list_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> back());
        findViewById(R.id.btn_finish).setOnClickListener(v -> back());
        tvEmpty = findViewById(R.id.tv_empty);
        adapter = new SignAdapter();
        ((ListView) findViewById(R.id.lv_sign)).setAdapter(adapter);
    }

    @Override
    protected void initData() {
        busiId = getIntent().getStringExtra("busiId");
        busiType = getIntent().getStringExtra("busiType");
        tag = getIntent().getStringExtra("tag");
        pdfCode = getIntent().getStringExtra("pdfCode");
        present = new SignPresent(this);
        present.getCanChooseSignWay();
        // Unlike the forwarding page, the list here is requested by busiId alone.
        present.getSignList(busiId);
    }

    public void refreshList(SignPerson person) {
        tvEmpty.setVisibility(View.GONE);
        // Clearing before addAll replaces the rows instead of appending a second copy.
        signList.clear();
        signList.addAll(person.getAllsign());
        adapter.notifyDataSetChanged();
    }

    public void getSignFail() {
        // The list is emptied on failure so stale rows are not shown under the error text.
        signList.clear();
        adapter.notifyDataSetChanged();
        tvEmpty.setText(R.string.signing_list_fail);
        tvEmpty.setVisibility(View.VISIBLE);
    }

    /** 3：信安证书，4：手写签名；都没有时两种都可选 */
    public void getQmfs(String qmfs) {
        // Examples: "3" gives [certificate]; "34" gives [certificate, hand]; null, or a value
        // without 3 or 4, gives both.
        signWays.clear();
        if (qmfs != null && qmfs.contains("3")) {
            signWays.add(XINAN);
        }
        if (qmfs != null && qmfs.contains("4")) {
            signWays.add(HAND);
        }
        if (signWays.isEmpty()) {
            signWays.add(XINAN);
            signWays.add(HAND);
        }
    }

    public void showMsg(String msg) {
        ToastUtil.getInstance().showMsg(msg);
    }

    private void chooseWay(SignPerson.AllsignBean bean) {
        // If qmfs has not arrived yet, both methods are offered, so the dialog is never empty.
        if (signWays.isEmpty()) {
            getQmfs(null);
        }
        // The array is a snapshot, so the dialog's which index maps to the label it actually
        // showed.
        final String[] ways = signWays.toArray(new String[0]);
        new AlertDialog.Builder(this).setTitle(R.string.signing_sign)
                .setItems(ways, (d, which) -> sign(bean, ways[which]))
                .show();
    }

    private void sign(SignPerson.AllsignBean bean, String way) {
        // Always uses Config.AREA as the area here.
        sign(this, way, signContent(Config.AREA, bean, busiId, tag, pdfCode, busiType));
    }

    static void sign(android.app.Activity activity, String way, String content) {
        // Any label other than HAND goes to the certificate flow.
        if (HAND.equals(way)) {
            QrCodeUtil.getInstance(activity).qrCodeForHandSign(content);
        } else {
            QrCodeUtil.getInstance(activity).qrCodeForCASign(content);
        }
    }

    /** 组装与签名二维码相同的参数，交给 QrCodeUtil 的签名流程 */
    static String signContent(String area, SignPerson.AllsignBean bean, String busiId, String tag, String pdfCode, String busiType) {
        // Example: area A, name N, cerno C, busiId 7 and no signInfoType give
        // "area=A&userName=N&cerNo=C&busiId=7&id=7&signInfoType=0"; values are appended as they
        // are, so a null name appears as "null".
        StringBuilder content = new StringBuilder()
                .append("area=").append(area)
                .append("&userName=").append(bean.getName())
                .append("&cerNo=").append(bean.getCerno())
                .append("&busiId=").append(busiId)
                .append("&id=").append(busiId)
                .append("&signInfoType=").append(bean.getSignInfoType() == null ? "0" : bean.getSignInfoType());
        if ("hztzs".equals(tag)) {
            content.append("&hztzs=hztzs");
        }
        if (pdfCode != null) {
            // The same pdfCode value is written under both the pdfCode and pdfFlag keys.
            content.append("&pdfCode=").append(pdfCode).append("&pdfFlag=").append(pdfCode);
        }
        if (busiType != null) {
            content.append("&busiType=").append(busiType);
        }
        return content.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == HAND_SIGN_CODE) {
            // On success, reloading the list lets the row switch to signed and disables its
            // button.
            if (resultCode == 899 || resultCode == 66) {
                signSuccess = true;
                present.getSignList(busiId);
            } else {
                showMsg("签名未完成");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back key goes through back() so the result code is always set before finishing.
        back();
    }

    private void back() {
        // Returns 99 rather than RESULT_CANCELED when no signing succeeded.
        setResult(signSuccess ? RESULT_OK : 99);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (present != null) {
            present.destroy();
        }
        super.onDestroy();
    }

    private class SignAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return signList.size();
        }

        @Override
        public Object getItem(int position) {
            return signList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are safe because bindSigner resets the text, the state, the enabled
            // flag and the listener for each position.
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.item_sign_person, parent, false);
            SignPerson.AllsignBean bean = signList.get(position);
            bindSigner(view, bean, SignListActivity.this::chooseWay);
            return view;
        }
    }

    /**
     * Lets each activity pass its own chooseWay to the shared bindSigner.
     */
    interface OnSign {
        void sign(SignPerson.AllsignBean bean);
    }

    /** 签名人员一行：姓名、证件号、状态（signed 为 "1" 时已签名），未签名时可点签名 */
    static void bindSigner(View view, SignPerson.AllsignBean bean, OnSign onSign) {
        // Only the exact string "1" counts as signed; null or any other value shows as unsigned.
        boolean signed = TextUtils.equals("1", bean.getSigned());
        ((TextView) view.findViewById(R.id.tv_name)).setText(bean.getName());
        ((TextView) view.findViewById(R.id.tv_cer)).setText(bean.getCerno());
        TextView state = view.findViewById(R.id.tv_state);
        state.setText(signed ? R.string.signing_signed : R.string.signing_unsigned);
        state.setTextColor(view.getResources().getColor(signed ? R.color.signing_signed : R.color.signing_unsigned));
        Button btn = view.findViewById(R.id.btn_sign);
        // The listener is set even on signed rows, but a disabled button never fires it.
        btn.setEnabled(!signed);
        btn.setOnClickListener(v -> onSign.sign(bean));
    }
}
