/*
 * Holds the host Activity and uses it as the Context to open the QR scanner, start DbService and
 * run the version check. destroy drops the reference, after which initDb and checkUpLoad do
 * nothing.
 */
package com.fentador.qcdzhapp.main.present;

import android.app.Activity;
import android.content.Intent;

import com.fentador.qcdzhapp.main.service.DbService;
import com.fentador.qcdzhapp.qrcode.ZXingActivity;
import com.fentador.qcdzhapp.utils.VersionUtil;

/**
 * 主页Present层
 */
public class MainPresent {

    private Activity view;

    public MainPresent(Activity view) {
        this.view = view;
    }

    //打开扫描二维码页面
    public void readCode(){
        Intent intent = new Intent(view, ZXingActivity.class);
        view.startActivity(intent);
    }

    public void initDb() {
        if (view != null) {
            //启动数据库服务
            Intent dbService = new Intent(view, DbService.class);
            view.startService(dbService);
        }
    }

    //检测更新
    public void checkUpLoad(){
        if(view!=null){
            VersionUtil.getInstance().checkUpload(view);
        }
    }

    public void destroy() {
        if (view != null) {
            view = null;
        }
    }
}
