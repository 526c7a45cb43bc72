/*
 * Builds the image result for an enterprise seal list and hands it to the caller. Off the UI
 * thread, after a connectivity check, it fetches each seal's image through EnterpriseSealApi and
 * collects name and data-URI pairs into resultInfo under the given company name. On the UI thread
 * it then delivers that result to the context as a SignetCallBack, or shows a toast. onPreExecute
 * must run first, since it loads the configuration that the connectivity check reads.
 */
package cn.org.bjca.signet.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.org.bjca.signet.SignetConfig;
import cn.org.bjca.signet.api.EnterpriseSealApi;
import cn.org.bjca.signet.api.SignService;
import cn.org.bjca.signet.helper.bean.EnterPriseImage;
import cn.org.bjca.signet.helper.bean.EnterpriseResultInfo;
import cn.org.bjca.signet.helper.bean.EnterpriseSeal;
import cn.org.bjca.signet.helper.utils.SignetHttpClient;
import cn.org.bjca.signet.sdk.ResultEntity;
import cn.org.bjca.signet.sdk.SignetCallBack;

import java.util.ArrayList;
import java.util.List;

public final class EnterpriseSealDetailTask extends AsyncTask {
    private List<EnterpriseSeal> sealList;
    private EnterpriseResultInfo resultInfo;
    private List<EnterPriseImage> imageList;
    private String companyName;
    private String accessToken;

    private String message;
    private Context context;

    public EnterpriseSealDetailTask(Context context, String accessToken, List<EnterpriseSeal> sealList, String companyName) {
        this.context = context;
        this.accessToken = accessToken;
        this.sealList = sealList;
        this.companyName = companyName;
        this.resultInfo = new EnterpriseResultInfo();
        this.imageList = new ArrayList<EnterPriseImage>();
    }

    private Boolean buildResultInfo() {
        // The host is found by cutting "/MSSPServer/m/" out of the configured service URL; if that
        // host is unreachable, false is returned and resultInfo gets neither company name nor
        // images.
        if (SignetHttpClient.testConnect(SignetConfig.getSignetConfigInfo("SERVICE_URL").replace("/MSSPServer/m/", ""))) {
            resultInfo.setGongsiname(companyName);
            new EnterpriseSealApi();
            // One blocking image request is made per seal, in list order, so imageList entry i
            // matches sealList entry i.
            for (int i=0;i<sealList.size();i++) {
                String imageData = EnterpriseSealApi.getEnterpriseSealImage(accessToken, sealList.get(i).getImageID());
                EnterPriseImage sealImage = new EnterPriseImage();
                sealImage.setName(sealList.get(i).getName());
                // An image string "abc" becomes "data:image/png;base64,abc", ready to use as an
                // image source.
                sealImage.setImgurl("data:image/png;base64,"+imageData);
                imageList.add(sealImage);
            }
            resultInfo.setValue(imageList);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Success delivers request code 1038. On failure msg is "", so the Toast shows the
     * network-unavailable text.
     */
    private void showResult(Boolean result) {
        if(result) {
            ResultEntity resultEntity = new ResultEntity();
            resultEntity.setEnterPriseResultInfo(resultInfo);
            resultEntity.setMsg("SUCCESS");
            resultEntity.setRequestCode(1038);
            resultEntity.setStatus("0000");
            ((SignetCallBack) context).enterPriseSealCallBack(resultEntity);
        } else {
            String msg = "";
            Toast.makeText(context, "".equals(msg)?"当前网络不可用，请检查网络连接":msg, Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);
    }

    @Override
    protected final Object doInBackground(Object... urls) {
        return buildResultInfo();
    }

    @Override
    protected final void onPostExecute(Object result) {
        showResult((Boolean)result);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        SignetConfig.init(context);
        SignService.initProvider(context);
    }
}
