/*
 * A test screen that applies for a certificate through ShieldSDKWithPin when its one button is
 * pressed, then shows counts and timings reported back through the SDK callbacks. onCreate builds
 * a vertical layout holding the button and six TextViews. onClick builds a fixed User, records
 * beginTime and starts the request. applyCertSynCallBack copies five Variables.Extend values into
 * the first five views. generateCSRCallback counts each result, adds its elapsed time, updates the
 * average and success rate, and starts another CSR request while local_num is below
 * num_test_for_input.
 */
package com.renlelio.www.mobileshieldsdk.test;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelio.www.mobileshieldsdk.ShieldSDKWithPin;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ApplyCertSynResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.GenerateCSRResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.AsyResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CSRResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;

/**
 * The activity passes itself to ShieldSDKWithPin.getInstance, and it implements both SDK result
 * interfaces as well as the button's click listener.
 */
public class MainActivity extends Activity implements ApplyCertSynResultVo,GenerateCSRResultVo, View.OnClickListener {
    Button signature_guizhou_shandong;
    Button apply_cert_guizhou_shandong;
    Button signature_unnomal;
    Button verify_signature;
    Button applyCert_Bun;
    Button reApplyCert;
    Button query_cert;
    Button nake_digital_envelope;
    Button break_digital_envelope;
    Button break_digital_envelope_huancun;
    Button signature_bun;
    Button cert_zhuangtai;
    Button update_cert;
    Button updateCert_bun;
    Button yanqi;
    Button shandong_update_cert;
    Button feiduichen_jia;
    Button feiduichen_jie;
    Button user_update;
    Button break_digital_envelope_chuan_pin;
    TextView already_test;
    TextView success_test;
    TextView fail_test;
    TextView total_time;
    TextView average_time;
    TextView sucess_rate;
    EditText testNum;
    public String sign = null;
    String num_test = null;
    /**
     * Number of CSR callbacks received so far. It is the divisor for the average time and the
     * success rate.
     */
    int local_num = 0;
    int num_test_for_input;
    int success = 0;//成功的次数
    int fail = 0;//失败的次数
    /**
     * Set just before each request. Each callback adds endTime minus this value to totalTime.
     */
    long beginTime;
    long endTime;
    long totalTime;
    long averageTime;
    AsyResultVo asyResultVo;
    private User user;
    private byte[] EnvelopedData;
    public static int EncFlag = 103;
    public static int SignFlag = 301;
    public static String signCert;
    /**
     * Both values are passed unchanged to applyCert and to every generateCSR call.
     */
    public static String businessCode = "10021";
    public static String businessUserID = "1000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The test screen: one button that applies for a certificate, and the counters the callbacks fill.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        applyCert_Bun = new Button(this);
        applyCert_Bun.setText("申请证书");
        applyCert_Bun.setOnClickListener(this);
        layout.addView(applyCert_Bun);
        // The array index decides which counter each view holds: 0 tested, 1 success, 2 fail, 3
        // total time, 4 average time, 5 success rate.
        TextView[] views = new TextView[6];
        for (int i = 0; i < views.length; i++) {
            views[i] = new TextView(this);
            layout.addView(views[i]);
        }
        already_test = views[0];
        success_test = views[1];
        fail_test = views[2];
        total_time = views[3];
        average_time = views[4];
        sucess_rate = views[5];
        setContentView(layout);
    }

    @Override
    public void applyCertSynCallBack(ResultVo resultVo) {
        // Only the first five views are filled from Variables.Extend1 to Extend5; sucess_rate is
        // left as it was.
        already_test.setText(Variables.Extend1);
        success_test.setText(Variables.Extend2);
        fail_test.setText(Variables.Extend3);
        total_time.setText(Variables.Extend4);
        average_time.setText(Variables.Extend5);
    }

    @Override
    public void onClick(View v) {
        // A new User is built on every click and kept in the field, so the follow-up generateCSR
        // calls reuse it.
        user = new User();
        user.setCardType("02");
        user.setCardNum("000000");
        user.setUserName("\u674e\u767d");
        String password = "111111";

        // Taken immediately before the SDK call, so the measured time covers the whole request
        // until its callback.
        beginTime = System.currentTimeMillis();
        ShieldSDKWithPin.getInstance(this).applyCert(user,businessUserID,businessCode, password);
    }

    @Override
    public void generateCSRCallback(CSRResultVo csrResultVo) {
        // Incremented before any division below, so local_num is at least 1 at the average and
        // rate lines.
        local_num++;
        already_test.setText("已测试次数： "+local_num);
        if("0".equals(csrResultVo.getResultCode())){
            Log.e("------->>","成功");
            endTime = System.currentTimeMillis();
            Log.e("-----开始时间---->>",""+beginTime);
            Log.e("-----结束时间---->>",""+endTime);
            Log.e("-----时间差值---->>",""+(endTime-beginTime));
            totalTime = totalTime + (endTime-beginTime);
            total_time.setText("总耗时： "+totalTime);

            // Integer division truncates. For example, totalTime 1000 over 3 callbacks gives 333.
            averageTime = totalTime/local_num;
            average_time.setText("平均时间："+averageTime);

            success++;
            success_test.setText("成功次数： "+success);
            // The cast happens before the division. With 2 successes out of 3 this prints
            // 0.6666667 instead of the integer result 0.
            sucess_rate.setText("成功率： "+(float) success/local_num);

            // The next request is started from inside this callback, after beginTime is reset.
            if(local_num < num_test_for_input){
                beginTime = System.currentTimeMillis();
                ShieldSDKWithPin.getInstance(this).generateCSR(user,businessCode,"111111",102,businessUserID);
            }else {
                Toast.makeText(this,"测试完毕1",Toast.LENGTH_SHORT).show();
            }
        }
        else{
            Log.e("------->>","失败");
            endTime = System.currentTimeMillis();
            // Failed calls are also added to totalTime, so the average covers every callback, not
            // only successes.
            totalTime = totalTime + (endTime-beginTime);
            total_time.setText("总耗时： "+totalTime);

            averageTime = totalTime/local_num;
            average_time.setText("平均时间："+averageTime);

            fail++;
            fail_test.setText("失败次数： "+fail);
            sucess_rate.setText("成功率： "+(float) success/local_num);

            if(local_num < num_test_for_input){
                beginTime = System.currentTimeMillis();
                ShieldSDKWithPin.getInstance(this).generateCSR(user,businessCode,"111111",102,businessUserID);
            }else {
                Toast.makeText(this,"测试完毕2",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
