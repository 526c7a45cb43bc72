/*
 * Copies the bundled asset "baseDatabase.db" to baseDB.db under Constant.DATABASE_PATH on the
 * IntentService worker thread. If a file there already has the same size as the asset stream's
 * available() count, the copy is skipped. A file of a different size is deleted first, and a
 * missing directory is created first. Only a copy that finishes sets the shared flag
 * "initBaseDataBase" to true; an IOException is logged and leaves the flag unchanged, and the
 * finally block closes both streams and stops the service.
 */
package com.fentador.qcdzhapp.main.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.fentador.qcdzhapp.base.QcdzhApplication;
import com.fentador.qcdzhapp.bean.Constant;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DbService extends IntentService {

    private static final String TAG = "DbService";

    /**
     * IntentService needs a public no-argument constructor so the system can create it; the name
     * passed up is used for the worker thread.
     */
    public DbService() {
        super("dbService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        String path = Constant.DATABASE_PATH;
        File dbFile = new File(path + "/baseDB" + ".db");
        QcdzhApplication mContext = QcdzhApplication.getInstance();
        InputStream mIs = null;
        FileOutputStream fos = null;
        try {
            mIs = mContext.getAssets().open("baseDatabase.db");
            // The size check compares this available() count with dbFile.length(): for example,
            // 204800 against an existing 102400 leads to a delete and recopy, while 204800 against
            // 204800 returns early.
            long assetSize = mIs.available();
            Logger.e("数据库大小：%s", assetSize);
            if (dbFile.exists()) {//判断数据库文件是否存在，若存在且大小一致则不再复制
                long fileSize = dbFile.length();
                Logger.e("SD卡中数据库大小：%s", fileSize);
                if (assetSize == fileSize) {
                    Logger.e("数据库已存在，大小也OK");
                    // Returning here still runs the finally block, so the asset stream is closed
                    // and the service stops.
                    return;
                } else {
                    Logger.e("数据库已经存在，但是大小不正确");
                    // Gives up when the stale copy cannot be removed.
                    if (!dbFile.delete()) {
                        throw new IOException("cannot delete " + dbFile);
                    }
                }
            } else {
                File dirFile = new File(path);
                // Gives up when the directory is missing and cannot be created, unless another
                // thread created it between the two checks.
                if (!dirFile.exists() && !dirFile.mkdirs()) {
                    throw new IOException("cannot create " + dirFile);
                }
            }
            fos = new FileOutputStream(dbFile);
            byte[] buffer = new byte[1024];
            int count = 0;
            // read returns -1 at end of stream, which ends the loop; writing only count bytes
            // keeps the last short chunk from being padded, so 2500 bytes go out as 1024, 1024 and
            // 452.
            while ((count = mIs.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            fos.flush();//关闭文件流
            fos.close();
            mIs.close();
            LogUtil.e("数据库复制完成!");
            // Reached only when the copy loop and closes threw nothing, so a failed copy never
            // marks the database as initialised.
            SystemUtil.setSharedBoolean("initBaseDataBase", true);

        } catch (IOException e) {
            LogUtil.e("数据库复制失败");
            e.printStackTrace();
        } finally {
            // These closes also cover an exception thrown mid-copy; after the normal path they run
            // a second time on streams already closed.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (mIs != null) {
                try {
                    mIs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs after every outcome (skipped, copied or failed), so each intent ends with a
            // stop request.
            stopSelf();
        }
    }
}
