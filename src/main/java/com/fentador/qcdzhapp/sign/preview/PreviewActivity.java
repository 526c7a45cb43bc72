/*
 * Previews a file inside the frame container. A path passed in the intent is shown directly;
 * otherwise a download URL is built from the intent's map, and the downloaded file is shown once
 * the handler receives its local path. In both cases the extension picks the viewer: Glide in an
 * ImageView for image suffixes, SPDocument with SPReaderViews for .pdf, and a TbsReaderView for
 * anything else, which falls back to a notice text when it cannot pre-open the format. The fields
 * flag and path decide whether the back arrow or back key sets result 600 before finishing, and
 * onDestroy stops the TbsReaderView if one was created.
 */
package com.fentador.qcdzhapp.sign.preview;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sydanor.pdf.SPReaderViews;
import com.sydanor.pdf.core.SPDocument;
import com.sydanor.pdf.viewer.SPView;
import com.tencent.smtt.sdk.TbsReaderView;
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.Constant;
import com.fentador.qcdzhapp.config.GsConfig;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.weigt.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements TbsReaderView.ReaderCallback so that it can pass itself as the callback when building
 * the TbsReaderView; the callback body does nothing.
 */
public class PreviewActivity extends BaseActivity implements TbsReaderView.ReaderCallback {
    /**
     * Suffixes checked with endsWith. initView tests them against the path as given, while the
     * download handler tests a lower-cased copy, so a direct path such as a.PDF falls through to
     * the TbsReaderView branch.
     */
    private static final String PNG_TYPE = ".png";
    private static final String JPEG_TYPE = ".jepg";
    private static final String JPG_TYPE = ".jpg";
    private static final String PDF_TYPE = ".pdf";
    private String path;
    /**
     * Read from the map only in downLoadPdf; together with path it decides whether the exit
     * handlers set result 600.
     */
    String flag;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.frame)
    FrameLayout frame;
    /**
     * Replaced in initView by the intent's "map" extra, which must be present whenever path is
     * empty, because downLoadPdf calls get on it right away.
     */
    private HashMap<String, String> map = new HashMap<>();
    private LoadingDialog dialog;
    /**
     * Local path of the downloaded file, taken from the handler's message bundle.
     */
    private String finalPath;
    /**
     * Created only by addTbsService and stays null otherwise, which is why onDestroy checks it.
     */
    private TbsReaderView tbsView;


    @Override
    protected int setViewId() {
        return R.layout.activity_preview;
    }


    @Override
    protected void initView() {
            tvTitle.setText("文件预览");

        // A missing or empty path means the file has to be downloaded first; otherwise the
        // extension of the given path chooses the viewer at once.
        path = getIntent().getStringExtra("path");
        map = (HashMap<String, String>) getIntent().getSerializableExtra("map");
        if (TextUtils.isEmpty(path)) {
            downLoadPdf();
        } else {
            if (path.endsWith(PNG_TYPE) || path.endsWith(JPEG_TYPE) || path.endsWith(JPG_TYPE)) {
                showImageView(path);
            } else if (path.endsWith(PDF_TYPE)) {
                showPdf(path);
            } else {
                addTbsService(path);
            }
        }
    }

    private void downLoadPdf() {
        flag = map.get("flag");
        StringBuilder sb = new StringBuilder();
        // Falls back to GsConfig.AREA when the map has no areaCode entry; the area code then
        // selects the app server base URL.
        String areaCode = map.get("areaCode") == null ? GsConfig.AREA : map.get("areaCode");
        areaCode = areaCode == null ? GsConfig.AREA : areaCode;
        // The URL is the server base for the area, then Api.PROJECT_NAME, then the map's
        // uploadUrl, then a query string; a map holding uploadUrl U and id=7 gives base +
        // PROJECT_NAME + U + ?id=7.
        sb.append(AppUtils.getInstance().getAppserver(areaCode))
                .append(Api.PROJECT_NAME).append(map.get("uploadUrl")).append("?");
        // Keys are copied into a list so they can be visited by index. HashMap has no fixed order,
        // so the parameter order in the URL can differ between runs.
        ArrayList<String> list = new ArrayList<>(map.keySet());
        for (int i = 0; i < map.size(); i++) {
            String key = list.get(i);
            // fileType, uploadUrl, fileName and areaCode stay out of the query; every other entry
            // is appended as key=value, with the value as stored.
            if (!"fileType".equals(key)
                    && !"uploadUrl".equals(key) && !"fileName".equals(key) && !"areaCode".equals(key)) {
                sb.append(key).append("=").append(map.get(key));
                if (i != map.size() - 1) {
                    sb.append("&");
                }
            }
        }
        String url = sb.toString();
        LogUtil.e("PDF地址:" + url);
        dialog = new LoadingDialog(this, "加载中...");
        dialog.show();
        // The first and third arguments are both built from the current time in milliseconds. The
        // Handler is created without a looper argument, so its messages run on the thread that ran
        // initView: what 0 carries the saved path, 1 the progress and 2 marks a failed download.
        AppUtils.getInstance().downLoadFile("" + System.currentTimeMillis(), url, System.currentTimeMillis() + "", new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // The loading dialog is closed before the viewer is chosen; any exception
                        // while building the viewer is only printed, leaving the frame empty.
                        PreviewActivity.this.dialog.cancel();
                        try {
                            // The path is lower-cased for the extension checks only.
                            finalPath = msg.getData().getString("path");
                            String pa = finalPath.toLowerCase();
                            if (pa.endsWith(PNG_TYPE) || pa.endsWith(JPEG_TYPE) || pa.endsWith(JPG_TYPE)) {
                                showImageView(finalPath);
                            } else if (pa.endsWith(PDF_TYPE)) {
                                showPdf(finalPath);
                            } else {
                                addTbsService(finalPath);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        LogUtil.e("下载进度:" + msg.getData().getString("progress"));
                        break;
                    case 2:
                        dialog.cancel();
                        ToastUtil.getInstance().showMsg("文件下载失败");
                        break;
                }

            }
        });

    }

    private void showPdf(String path_) {
        //新建一个显示控件
        File pdfFile = new File(path_);
        // File.length returns 0 both for an empty file and for one that does not exist, so either
        // case shows the pdf_null string instead of opening the reader.
        if (pdfFile.length() == 0) {
            TextView tv = new TextView(PreviewActivity.this);
            tv.setText(R.string.pdf_null);
            tv.setGravity(Gravity.CENTER);
            frame.addView(tv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            SPDocument document = new SPDocument();
            // Only a return of 0 from open leads to the reader; any other value shows a failure
            // text in the frame.
            if (0 == document.open(path_)) {
                SPReaderViews spReaderViews = new SPReaderViews(this, document);
                // The toolbar is hidden before showDocument builds the page view. The page view is
                // moved to the first page after the reader has been added to the frame.
                spReaderViews.mToolbarVisible = false;
                SPView pageView = spReaderViews.showDocument();
                frame.addView(spReaderViews, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                pageView.goToPage(0);
            } else {
                TextView tv = new TextView(PreviewActivity.this);
                frame.addView(tv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                tv.setGravity(Gravity.CENTER);
                tv.setText("文件预览失败，请稍后再试");
            }
        }
    }

    private void showImageView(String finalPath) {
        ImageView mImageView = new ImageView(this);
        frame.addView(mImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Glide loads the local file asynchronously into the view, which already fills the frame.
        Glide.with(this).load(new File(finalPath)).into(mImageView);
    }

    private void addTbsService(String path) {
        //新建一个显示控件
        tbsView = new TbsReaderView(this, this);
        frame.addView(tbsView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        disPlayFile(path);
    }


    private void disPlayFile(String path) {
        // The name after the last slash supplies the extension: for /cache/a.docx, parseName gives
        // a.docx and parseFormat gives docx, which preOpen checks.
        String name = parseName(path);
        // Constant.CACHEPATH is handed to the reader under the tempPath key, next to filePath.
        String bsReaderTemp = Constant.CACHEPATH;
        Bundle bundle = new Bundle();
        bundle.putString("filePath", path);
        bundle.putString("tempPath", bsReaderTemp);
        // When preOpen returns false, the reader view is removed and a notice text takes its
        // place; tbsView stays set, so onDestroy still stops it.
        boolean flag = tbsView.preOpen(parseFormat(name), false);
        if (flag) {
            tbsView.openFile(bundle);
        } else {
            TextView tv = new TextView(PreviewActivity.this);
            frame.removeView(tbsView);
            frame.addView(tv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tv.setGravity(Gravity.CENTER);
            tv.setText(getString(R.string.lawList_rar_notify));
        }
    }

    private String parseFormat(String fileName) {
        // With no dot, lastIndexOf returns -1 and the whole name comes back, so a name like report
        // yields report as the format.
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    private String parseName(String url) {
        String fileName = null;
        try {
            // A path ending in a slash gives an empty name, which is replaced by a millisecond
            // timestamp. A null url throws a NullPointerException; the finally block still runs
            // but the exception is not caught.
            fileName = url.substring(url.lastIndexOf("/") + 1);
        } finally {
            if (TextUtils.isEmpty(fileName)) {
                fileName = String.valueOf(System.currentTimeMillis());
            }

        }
        return fileName;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Result 600 is set when a flag came from the download map or a path came from the intent;
        // the activity finishes either way.
        if (!TextUtils.isEmpty(flag)||!TextUtils.isEmpty(path)){
            setResult(600);
        }
        finish();
    }

    @Override
    public void onCallBackAction(Integer arg0, Object arg1, Object arg2) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors onViewClicked for the back key; when neither flag nor path is set, the default
        // key handling runs instead.
        if ((keyCode == KeyEvent.KEYCODE_BACK)&&(!TextUtils.isEmpty(flag)||!TextUtils.isEmpty(path))) {
            setResult(600);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Only a file sent to the TBS reader creates tbsView, so it is stopped only in that case.
        if (tbsView != null) {
            tbsView.onStop();
        }
        super.onDestroy();
    }
}
