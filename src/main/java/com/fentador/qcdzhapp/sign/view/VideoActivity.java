/*
 * Plays a recorded video from the intent's path in a looping VideoView and lets the user keep or
 * discard it. initData sets the source, sizes the view from the video's metadata and registers the
 * listeners. Playback starts once the player is prepared, restarts in onResume, pauses in onPause,
 * and the view is suspended in onDestroy. Confirming returns result 31 with the path, the reset
 * button and the back key delete the file and return 32, and a playback error shows a dialog that
 * finishes the activity.
 */
package com.fentador.qcdzhapp.sign.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import android.support.v7.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.LogUtil;

import java.io.File;

public class VideoActivity extends BaseActivity implements MediaPlayer.OnErrorListener {
    @BindView(R.id.video_view)
    VideoView videoView;
    /**
     * Set only in initData. btn_ok returns it, and the reset button and the back key delete the
     * file it names.
     */
    private String path;

    @Override
    protected int setViewId() {
        return R.layout.activity_video;
    }


    @Override
    protected void initData() {
        path = getIntent().getStringExtra("path");
        videoView.setVideoPath(path);
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        // Any failure in this block only logs and keeps the layout's own size; for example,
        // Float.parseFloat throws when a metadata value is missing and comes back null.
        try {
            retr.setDataSource(path);
            // 得到视频高
            Float videoHeight = Float.parseFloat(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            // 得到视频的宽
            Float videoWidth = Float.parseFloat(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            // 视频的方向
            retr.extractMetadata(24);
            // 得到视频长度 单位为毫秒
            Long.parseLong(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            // The height is the screen width times width/height: a 1280x720 video on a
            // 1080-pixel-wide screen gives radio 1.777... and a height of 1920.
            float radio = videoWidth / videoHeight;
            int w = BaseUtil.getInstance().getScreenWidth(VideoActivity.this);
            int h = (int) (w * radio);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
            videoView.setLayoutParams(params);
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.e("调整控件尺寸出错");
        }
        // Registered so that onError handles playback errors; onError returns true to mark the
        // error as handled.
        videoView.setOnErrorListener(this);
        //准备完成后循环播放
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping is set after start and takes effect when playback reaches the end.
                mp.start();
                mp.setLooping(true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts playback after onPause paused it.
        if (videoView != null) {
            videoView.start();
        }
    }


    @OnClick({R.id.btn_reset, R.id.btn_ok, R.id.video_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_reset:
                // Deleting the file and returning 32 matches onBackPressed, so discarding by
                // button or by back key gives the same result.
                try {
                    File file = new File(path);
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setResult(32);
                finish();
                break;
            case R.id.btn_ok:
                Intent intent = new Intent();
                // The path is returned under the same key it arrived with.
                intent.putExtra("path", path);
                setResult(31, intent);
                finish();
                break;
            case R.id.video_view:
                if (videoView.isPlaying()) {
                    videoView.start();
                } else {
                    videoView.start();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // File.delete returns false rather than throwing when the file is absent; the catch covers
        // other failures, such as a null path making the File constructor throw.
        try {
            File file = new File(path);
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setResult(32);
        finish();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The dialog's only button dismisses it and finishes the activity without setting a
        // result.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("视频播放出错，请重新认证录制")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).create().show();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            // suspend releases the VideoView's media player.
            videoView.suspend();
        }
        super.onDestroy();
    }
}
