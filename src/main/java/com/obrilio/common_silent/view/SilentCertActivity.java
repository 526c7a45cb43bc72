/*
 * Runs one identity check. The user takes a face photo with the system camera. The photo is sent
 * as a Base64 JPEG, along with the person's identity fields, to a server URL. The server's answer
 * becomes a result Intent, which goes to the SilentCertUtil callback chosen by silentModule, and
 * the activity then finishes. The reported flag delivers exactly one result, whether it comes from
 * the network reply or from the back button.
 */
package com.obrilio.common_silent.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fentador.autoregister.R;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.config.Config;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.obrilio.common_silent.util.ActivityCall;
import com.obrilio.common_silent.util.CertUtil;
import com.obrilio.common_silent.util.NetWork;
import com.obrilio.common_silent.util.Person;
import com.obrilio.common_silent.util.SilentCertUtil;
import com.obrilio.common_silent.util.SilentLivenessImageHolder;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * 无感知认证页：拍摄本人照片，连同身份信息提交到 url，结果经 SilentCertUtil 的 callback 交回
 * (Intent: success, msg)。extras: person (Person), url, type (0 中版, 1 易版)。
 * Started by AuthRegisterManager.auth (SilentAuthCategory) with name, cerNo, cerType only: the photo goes to the
 * app server's middle check. That caller and com.obrilio.silent's SilentCertUtil (whose Person carries certType)
 * hear the result through com.obrilio.silent's SilentCertUtil callback, common_silent's caller through its own.
 * The liveness engine of the original can't be had: the face is taken with the camera app.
 */
public class SilentCertActivity extends AppCompatActivity {

    private static final int FACE_REQUEST = 101;

    private Person person;
    private String url;
    private int type;
    private TextView tvMsg;
    private Button btnStart;
    private boolean reported;
    private boolean silentModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_silent_cert);
        // Two launch forms are accepted: a serialized Person plus url, or plain name, cerNo and
        // cerType extras. In the second form the Person and the URL are built here.
        person = (Person) getIntent().getSerializableExtra("person");
        url = getIntent().getStringExtra("url");
        // True for the plain-extras form and for a Person carrying certType. report uses it to
        // pick which module's callback receives the result.
        silentModule = person == null || person.getCertType() != null;
        if (person == null) {
            person = new Person(getIntent().getStringExtra("name"), getIntent().getStringExtra("cerNo"), null, null, null,
                    getIntent().getStringExtra("cerType"));
            url = AppUtils.getInstance().getAppserver(Config.AREA) + Api.SILENT_LIVE_MIDDLE;
        }
        type = getIntent().getIntExtra("type", 0);
        tvMsg = findViewById(R.id.tv_silent_msg);
        btnStart = findViewById(R.id.btn_silent_start);
        tvMsg.setText(getString(R.string.silent_cert_tip, person.getName()));
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without EXTRA_OUTPUT the camera app returns only a small thumbnail Bitmap under
                // the "data" extra, which onActivityResult reads.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), FACE_REQUEST);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != FACE_REQUEST) {
            return;
        }
        // A canceled capture or a result without extras leaves face null. The page stays open so
        // the user can try again.
        Bitmap face = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        if (face == null) {
            tvMsg.setText(R.string.silent_cert_no_face);
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // The holder keeps the JPEG bytes and a rectangle covering the whole image. The face sent
        // next is read back from it, so this call must come first.
        SilentLivenessImageHolder.setImageData(out.toByteArray(), new Rect(0, 0, face.getWidth(), face.getHeight()));
        submit(CertUtil.bitmapToBase64(SilentLivenessImageHolder.getFace()));
    }

    @SuppressLint("HandlerLeak")
    private void submit(String image) {
        // The button stays disabled, since every reply leads to report, which finishes the
        // activity.
        btnStart.setEnabled(false);
        tvMsg.setText(R.string.silent_cert_checking);
        HashMap<String, String> map = new HashMap<>();
        map.put("name", person.getName());
        map.put("cerNo", person.getCerNo());
        // Missing optional fields are sent as empty strings, while certType is left out entirely
        // when null.
        map.put("phone", person.getPhone() == null ? "" : person.getPhone());
        map.put("startDate", person.getStartDate() == null ? "" : person.getStartDate());
        map.put("endDate", person.getEndDate() == null ? "" : person.getEndDate());
        if (person.getCertType() != null) {
            map.put("certType", person.getCertType());
        }
        map.put("type", String.valueOf(type));
        map.put("image", image);
        // The Handler is created on the UI thread, so handleMessage runs there. what 1 means a
        // reply body arrived in value; any other what is treated as a failure whose value becomes
        // the message.
        NetWork.getInstance().doVolley(this, url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String value = msg.getData().getString("value");
                Intent result = new Intent();
                if (msg.what == 1) {
                    HashMap<String, String> answer = CertUtil.contentToMap(value);
                    // Only the exact text "true" counts as success. A reply without the key gives
                    // false and a null msg.
                    result.putExtra("success", "true".equals(answer.get("success")));
                    result.putExtra("msg", answer.get("msg"));
                } else {
                    result.putExtra("success", false);
                    result.putExtra("msg", value);
                }
                // A reply that arrives after the user has already backed out is dropped, so the
                // callback is not called twice.
                if (!reported) {
                    report(result);
                }
            }
        });
    }

    private void report(Intent result) {
        // Set before the callback runs, so a call made from inside the callback cannot report
        // again.
        reported = true;
        ActivityCall call = silentModule ? com.obrilio.silent.util.SilentCertUtil.Companion.getInstance().getCallback()
                : SilentCertUtil.Companion.getInstance().getCallback();
        if (call != null) {
            call.callBack(result);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // The first back press reports a cancel result and finishes the activity. Back behaves
        // normally only after a result has been reported.
        if (!reported) {
            Intent result = new Intent();
            result.putExtra("success", false);
            result.putExtra("msg", getString(R.string.silent_cert_cancel));
            report(result);
            return;
        }
        super.onBackPressed();
    }
}
