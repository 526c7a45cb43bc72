/*
 * Backs web-page requests with two operations: looking up rows in the bundled SQLite database and
 * uploading local files. queryDataBase checks the table and every filter column against the
 * database schema through the private helpers before handing the query to DbUtil. On any rejection
 * it returns a JSON message string instead. fileUpLoad compresses oversized images, refuses the
 * batch when no file has content, and delivers the server outcome to the WebViewCallback from a
 * Handler. fileSelect returns null.
 */
package com.fentador.qcdzhapp.web.mode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.Constant;
import com.fentador.qcdzhapp.database.DbUtil;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.web.callback.WebViewCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebModelImpl implements WebModel {

    @Override
    public String queryDataBase(HashMap<String, String> parMap) {
        // table is required. itemName and controllerName fall back to empty strings and go to
        // DbUtil as the field to return and the id-display field.
        String table = parMap.get("table");//查询使用的表
        String item = parMap.get("itemName") == null ? "" : parMap.get("itemName");//选择后需要返回的字段itemName
        String code = parMap.get("controllerName") == null ? "" : parMap.get("controllerName");//使用id值在另一个控件上展示content
        if (table == null) {
            return "{\"msg\":\"表名缺失，查询失败！\"}";
        }
        //如果只有控制用的key，表示查询所有的字段
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(Constant.DATABASE_PATH + "/baseDB.db", null);
        // Rejects names that match no table or view, ignoring case.
        if (!tableExists(db, table)) {
            return "{\"msg\":\"表名错误，查询失败！\"}";
        }
        DbUtil dbUtil = new DbUtil(db);
        // When only the control keys (table, itemName, controllerName, method) are present, every
        // row is returned; any other keys act as column filters.
        int controlKeys = 0;
        for (String k : new String[]{"table", "itemName", "controllerName", "method"}) {
            if (parMap.containsKey(k)) {
                controlKeys++;
            }
        }
        // For example, {table, itemName} counts 2 control keys against a size of 2, so all rows
        // are returned. {table, NAME=x} counts 1 against a size of 2, so NAME becomes a filter.
        if (parMap.size() <= controlKeys) {
            return dbUtil.queryAll(table, item, code);
        } else {
            List<String> columns = columnNames(db, table);
            List<String> keyList = new ArrayList<>();
            List<String> valueList = new ArrayList<>();
            for (Map.Entry<String, String> entry : parMap.entrySet()) {
                String key = entry.getKey();
                // Control keys are skipped. Every other key must name a column of the table,
                // ignoring case, or the whole query is rejected before DbUtil runs.
                if ("table".equals(key) || "itemName".equals(key) || "controllerName".equals(key) || "method".equals(key)) {
                } else {
                    if (!containsIgnoreCase(columns, key)) {
                        return "{\"msg\":\"字段错误，查询失败！\"}";
                    }
                    keyList.add(key);
                    valueList.add(entry.getValue());
                }
            }
            // keys and values stay index-aligned because both lists were filled in the same entry
            // order.
            String[] keys = new String[keyList.size()];
            String[] values = new String[keyList.size()];
            return dbUtil.queryAllById(table, item, code, null, keyList.toArray(keys), valueList.toArray(values));
        }
    }

    private boolean tableExists(SQLiteDatabase db, String table) {
        // The name is passed as a bound value. Because sqlite_master lists views too, a view also
        // passes this check.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type IN ('table','view') AND name = ? COLLATE NOCASE", new String[]{table});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private List<String> columnNames(SQLiteDatabase db, String table) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table.replace("\"", "\"\"") + "\")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    private boolean containsIgnoreCase(List<String> list, String value) {
        // A null key can never match, so a null map key rejects the query.
        if (value == null) {
            return false;
        }
        for (String s : list) {
            if (value.equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<String> fileSelect() {
        return null;
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void fileUpLoad(final Context context, ArrayList<String> files, HashMap<String, String> data, final WebViewCallback cb) {
        //获取上传的网络地址
        String url = SystemUtil.getSharedString("serverUrl") + Api.PROJECT_NAME + data.get("uploadUrl");
        List<File> files1 = new ArrayList<>();
        boolean flag = true;
        for (int i = 0; i < files.size(); i++) {
            File tempFile = new File(files.get(i));
            long length = BaseUtil.getInstance().getFileSize(tempFile);

            String fileName = tempFile.getName();
            LogUtil.e(fileName + "，上传大小before：" + length);
            File file = null;
            // Both limits come from shared settings, with a default of 512000 bytes. Files whose
            // code starts with FI use busi_image_size. All others, including files with no code,
            // use max_image_size.
            int otherSize = SystemUtil.getSharedInt("max_image_size", 512000);
            int maxSize = SystemUtil.getSharedInt("busi_image_size", 512000);
            String fileCode = data.get("code");
            LogUtil.e("文件Code:" + fileCode);
            if (fileCode == null) {
                // Only names ending in .png, .jpg or .jpeg above the limit are compressed, and the
                // suffix check is case-sensitive. For example, a 600000-byte .jpg with no code
                // exceeds 512000 and is compressed, while a 600000-byte .pdf is sent unchanged.
                if (length > otherSize &&
                        (fileName.endsWith(".png") || fileName.endsWith(".jpg") || fileName.endsWith(".jpeg"))) {
                    file = CommonUtil.getInstance().compressFile(context, tempFile.getAbsolutePath());
                }
            } else if (fileCode.startsWith("FI")) {
                if (length > maxSize &&
                        (fileName.endsWith(".png") || fileName.endsWith(".jpg") || fileName.endsWith(".jpeg"))) {
                    file = CommonUtil.getInstance().compressFile(context, tempFile.getAbsolutePath());
                }
            } else {
                if (length > otherSize &&
                        (fileName.endsWith(".png") || fileName.endsWith(".jpg") || fileName.endsWith(".jpeg"))) {
                    file = CommonUtil.getInstance().compressFile(context, tempFile.getAbsolutePath());
                }
            }
            // If compression was skipped or returned null, the original file is uploaded.
            if (file == null) {
                file = tempFile;
            }
            LogUtil.e("上传大小after：" + file.length());
            // flag stays true only while every source file so far is empty or missing. So the
            // batch fails when none has content, and also when the list is empty.
            if (flag && tempFile.length() > 0) {
                flag = false;
            }
            files1.add(file);
        }
        if (flag) {
            cb.upLoadFail("文件不存在");
            return;
        }

        // The Handler binds to the calling thread's Looper, so the callbacks run on that thread.
        // Progress messages are only logged, and any what other than 1, 2 or 3 is ignored.
        AppUtils.getInstance().upLoadFile(context, url, files1, data, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1://上传成功
                        String flowId = msg.getData().getString("value");
                        LogUtil.e("上传的返回值:" + flowId);
                        cb.upLoadSuccess(msg.getData().getString("value"));
                        break;

                    case 2://文件上传进度
                        LogUtil.e("文件上传进度：" + msg.getData().getFloat("progress"));
                        break;
                    case 3://文件上传失败
                        cb.upLoadFail("文件上传失败");
                        break;
                }
            }
        });
    }
}
