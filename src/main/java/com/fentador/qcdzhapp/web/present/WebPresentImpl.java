/*
 * Sits between the hosting activity and WebModelImpl. It forwards database queries and uploads to
 * the model, builds picker dialogs from query results, and relays upload outcomes back to the
 * activity. It is its own WebViewCallback, so fileUpLoad reports to upLoadSuccess or upLoadFail
 * here, which close the progress dialog and pass the result on. The Context field doubles as the
 * view: upload methods cast it to WebViewActivity, and destory clears it so later queries return
 * null and late upload results are dropped.
 */
package com.fentador.qcdzhapp.web.present;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.bean.Country;
import com.fentador.qcdzhapp.pdfsign.callback.MessageCallback;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.web.callback.WebViewCallback;
import com.fentador.qcdzhapp.web.mode.WebModel;
import com.fentador.qcdzhapp.web.mode.WebModelImpl;
import com.fentador.qcdzhapp.web.view.WebViewActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class WebPresentImpl implements WebPresent, WebViewCallback {

    /**
     * Must be a WebViewActivity for upLoadFile and the upload callbacks. The picker methods only
     * use it for dialogs and resources.
     */
    private Context view;
    private WebModel model;

    public WebPresentImpl(Context context) {
        this.view = context;
        model = new WebModelImpl();
    }

    @Override
    public String queryDatabase(HashMap<String, String> parMap) {
        String resultJson = null;
        // After destory the model is not consulted and null is returned.
        if (view != null) {
            resultJson = model.queryDataBase(parMap);
        }
        return resultJson;
    }

    @Override
    public String chooseOther(String msg) {
        final ArrayList items = new ArrayList();
        items.add("test1");
        items.add("test1");
        items.add("test1");
        items.add("test1");
        items.add("test1");
        items.add("test1");
        items.add("test1");
        items.add("test1");
        items.add("test1");
        items.add("test1");
        items.add("test1");
        items.add("test1");


        // Choosing an entry only shows it as a toast, and the method returns null at once without
        // waiting for the choice.
        OptionsPickerView pickerView = new OptionsPickerView.Builder(view, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                ToastUtil.getInstance().showMsg((String) items.get(options1));
            }
        }).isDialog(true).build();
        pickerView.setPicker(items);
        pickerView.show();

        return null;
    }

    @Override
    public void chooseCountry(final MessageCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("table", "CODE_NATCODE");
        // Only the table key is given, so the model returns every row of CODE_NATCODE.
        String result = model.queryDataBase(params);
        //解析json
        final Country country = new Gson().fromJson(result, Country.class);
        // A non-zero return code shows no picker and never calls the callback.
        if (country.getReturnCode() == 0) {
            //第一层，地区
            List<String> area0 = Arrays.asList(view.getResources().getStringArray(R.array.area_list));
            //第二层级联数据源
            List<Country.JsondataBean> file = country.getJsondata();
            final List<Country.JsondataBean> region = new ArrayList<>();
            final List<Country.JsondataBean> province = new ArrayList<>();
            final List<Country.JsondataBean> reserved1 = new ArrayList<>();
            final List<Country.JsondataBean> reserved2 = new ArrayList<>();
            final List<Country.JsondataBean> city = new ArrayList<>();
            final List<Country.JsondataBean> autonomous = new ArrayList<>();
            final List<Country.JsondataBean> special = new ArrayList<>();
            final List<Country.JsondataBean> foreign = new ArrayList<>();
            //初始化数据
            for (int i = 0; i < file.size(); i++) {
                Country.JsondataBean bean = file.get(i);
                String parId = bean.getPARCODE();
                // Rows are grouped by parent code. Rows with any code other than 01 to 07 or 09,
                // such as 08, are left out of the picker.
                switch (parId) {
                    case "01":
                        region.add(bean);
                        break;
                    case "02":
                        province.add(bean);
                        break;
                    case "03":
                        reserved1.add(bean);
                        break;
                    case "04":
                        reserved2.add(bean);
                        break;
                    case "05":
                        city.add(bean);
                        break;
                    case "06":
                        autonomous.add(bean);
                        break;
                    case "07":
                        special.add(bean);
                        break;
                    case "09":
                        foreign.add(bean);
                        break;
                }
            }
            // The group order must match the first-level list, because options0 picks both the
            // area label and the group at the same index.
            final List<List<Country.JsondataBean>> groups = new ArrayList<>();
            groups.add(region);
            groups.add(province);
            groups.add(reserved1);
            groups.add(reserved2);
            groups.add(city);
            groups.add(autonomous);
            groups.add(special);
            groups.add(foreign);
            //创建选择框
            OptionsPickerView pickerView = new OptionsPickerView.Builder(view, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options0, int options1, int options2, View v) {
                    // For example, options0 4 and options1 2 take the third row with parent code
                    // 05 and send its code and name joined by a comma.
                    Country.JsondataBean bean = groups.get(options0).get(options1);
                    //(code,name)
                    callback.sendMsg(bean.getCODE() + "," + bean.getNAME());
                }
            }).setTitleText("地区选择").setSelectOptions(0, 21).build();
            pickerView.setPicker(area0, groups);
            pickerView.show();
        }

    }

    @Override
    public void upLoadFile(HashMap<String, String> data, ArrayList<String> files) {
        if (view != null) {
            ((WebViewActivity) view).showDialog("文件正在上传...");
            // Passing this as the callback routes the result to upLoadSuccess or upLoadFail below,
            // which close the dialog shown here.
            model.fileUpLoad(view, files, data, this);
        }
    }

    @Override
    public void destory() {
        view = null;
    }

    /**
     * 选择地址
     */
    @Override
    public String chooseAddress() {
        // Always returns null, and no address picker is shown.
        return null;
    }

    @Override
    public void upLoadSuccess(String message) {
        // If destory ran before the upload finished, the result is dropped and no dialog call is
        // made.
        if (view != null) {
            ((WebViewActivity) view).dialogDisplay();
            ((WebViewActivity) view).upLoadStatus(true, message);
        }
    }

    @Override
    public void upLoadFail(String message) {
        if (view != null) {
            ((WebViewActivity) view).dialogDisplay();
            ((WebViewActivity) view).upLoadStatus(false, message);
            // Failures also show the message as a toast, for example 文件不存在 when every file was
            // empty.
            ToastUtil.getInstance().showMsg(message);
        }
    }
}
