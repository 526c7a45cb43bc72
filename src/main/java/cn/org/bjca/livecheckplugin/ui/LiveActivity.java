/*
 * Runs a camera-based face liveness check. Once camera permission is granted, it builds the UI,
 * loads prompt sounds, picks a random action sequence and starts the CloudwalkSDK detector. The
 * SDK callbacks detectReady, detectLivess and OnActionNotStandard advance or fail the current
 * step, and timed steps are queued as StepHandler messages so pages, sounds and the countdown
 * happen in order. currentStep ties the flow together: 0 is the intro page, step k shows
 * stepViews[k] for actionSequence[k-1], and reaching stepViewCount ends the run. Best faces leave
 * through LiveState.resultListener, while permission denial and back-press results go to
 * LiveState.resultReporter as JSON.
 */
package cn.org.bjca.livecheckplugin.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import cn.cloudwalk.CloudwalkSDK;
import cn.cloudwalk.callback.FaceInfoCallback;
import cn.cloudwalk.callback.LivessCallBack;
import cn.cloudwalk.jni.FaceInfo;

import cn.org.bjca.livecheckplugin.LiveState;
import cn.org.bjca.livecheckplugin.b.PreviewView;
import cn.org.bjca.livecheckplugin.c.DialogUtil;
import cn.org.bjca.livecheckplugin.c.StateUtil;
import cn.org.bjca.livecheckplugin.c.TagFactory;
import cn.org.bjca.livecheckplugin.d.StepProgressBar;
import cn.org.bjca.livecheckplugin.d.StepViewPager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveActivity extends Activity implements FaceInfoCallback, LivessCallBack {
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 256;
    /**
     * Message codes handled by StepHandler; MSG_ERROR and MSG_PROGRESS carry an Integer in obj,
     * either an error code or the seconds left.
     */
    static final int MSG_NEXT_STEP = 101;
    static final int MSG_PROGRESS = 106;
    static final int MSG_ERROR = 122;
    static final int MSG_SHOW_ACTION = 124;
    static final int MSG_INTRO_DONE = 125;
    static final int MSG_WAIT_READY = 126;
    /**
     * The only named action code; 1001, 1004 and 1005 appear as literals and select the
     * head-right, eye-blink and mouth-open prompts in playActionSound and showActionAnimation.
     */
    static final int ACTION_HEAD_LEFT = 1000;
    private final String tag = TagFactory.makeTag("LiveActivity");
    /**
     * Static, so shared by every instance; shuffleActions assigns a subList view of
     * LiveState.actionList, so it reads that list's first actionCount entries.
     */
    public static List<Integer> actionSequence;
    public SoundPool soundPool;
    /**
     * Maps a sound name to its SoundPool sample ID; loadSounds sets it to null if any asset fails
     * to open.
     */
    public Map<String, Integer> soundIds;
    public CloudwalkSDK sdk;
    /**
     * Result of cwInit; reset only turns detection on when this is 0, otherwise it raises code
     * 720.
     */
    public int initResult;
    /**
     * Set in onStop and cleared in onResume and restartDetection; detectLivess and showRetryDialog
     * do nothing while it is true.
     */
    boolean stopped;
    /**
     * Set when the last step is reached or from cwVerifyBestImg; OnActionNotStandard ignores
     * errors once it is true.
     */
    boolean passed;
    /**
     * Keeps retry dialogs from stacking; reset clears it for the next round.
     */
    boolean dialogShowing = false;
    /**
     * Set by MSG_INTRO_DONE 3000 ms after the intro sound starts; detectReady waits for it before
     * leaving the intro page.
     */
    volatile boolean introFinished;
    int orientation;
    /**
     * Sample ID of the last prompt played, handed to soundPool.stop in onStop.
     */
    int currentSoundId;
    boolean faceReady;
    /**
     * True until playIntro fires; reset sets it again so the intro plays once per round.
     */
    boolean introPending = true;
    PreviewView previewView;
    int cameraFacing;
    ImageView topImage;
    RelativeLayout bottomLayout;
    StepViewPager viewPager;
    LivePagerAdapter pagerAdapter;
    StepProgressBar stepProgress;
    ImageView stepImage;
    TextView stepTip;
    CountdownTask countdownTask;
    /**
     * Page count: one intro page plus one per action, so actionSequence.size() + 1.
     */
    int stepViewCount;
    /**
     * Active step, where 0 is the intro page; the SDK callbacks increment it and reset clears it,
     * each under the LiveActivity.class lock.
     */
    int currentStep;
    ArrayList<View> stepViews;
    StepHandler handler;
    private View rootView;
    long detectTime = 0;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Captured before setup so bindViews can pass it on to previewView.
        this.orientation = this.getResources().getConfiguration().orientation;
        // Runtime permissions exist only from API 23; on older versions the permission is granted
        // at install, so setup runs at once.
        if (Build.VERSION.SDK_INT >= 23) {
            int hasCameraPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA);
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {//没有授权
                try {
                    // Setup is deferred to onRequestPermissionsResult; if the request throws, the
                    // exception is only printed and setup never runs.
                    ActivityCompat.requestPermissions(LiveActivity.this, new String[]{
                                    Manifest.permission.CAMERA},
                            LiveActivity.REQUEST_CAMERA_PERMISSION);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {//已经授权
                setup();
            }
        } else {
            setup();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // Only the first result is checked, which is the single CAMERA entry requested in
            // onCreate.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setup();
            } else {
                // Denial is reported as errcode "-1" with empty data; if building the JSON fails,
                // the reporter receives null instead.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("data", "");
                    jsonObject.put("errcode", "-1");
                    jsonObject.put("errmsg", "未开启摄像头权限");
                } catch (JSONException e) {
                    e.printStackTrace();
                    jsonObject = null;
                }
                LiveState.resultReporter.report(jsonObject);
                finish();
            }
        }
    }

    private void setup() {
        // bindViews must run before initStepViews, which attaches the adapter to viewPager, and
        // initSdk must run before registerCallbacks, which registers on sdk.
        rootView = ViewFactory.createLayout(this);
        setContentView(rootView);
        handler = new StepHandler(this);
        loadSounds(this);
        bindViews();
        initStepViews();
        initSdk();
        registerCallbacks();
    }

    public void loadSounds(Context context) {
        soundIds = new HashMap();
        // Only one stream plays at a time; when a new play exceeds that limit, SoundPool stops a
        // playing stream, so a new prompt cuts off the previous one.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
        try {
            // Each load returns the sample ID later passed to play; loading is asynchronous and
            // completion goes to SoundLoadListener.
            soundIds.put("main", soundPool.load(getAssets().openFd("LiveSound/cloudwalk_main.mp3"), 1));
            soundIds.put("good", soundPool.load(getAssets().openFd("LiveSound/cloudwalk_good.mp3"), 1));
            soundIds.put("mouth_open", soundPool.load(getAssets().openFd("LiveSound/cloudwalk_live_mouth.mp3"), 1));
            soundIds.put("head_up", soundPool.load(getAssets().openFd("LiveSound/cloudwalk_live_top.mp3"), 1));
            soundIds.put("head_down", soundPool.load(getAssets().openFd("LiveSound/cloudwalk_live_down.mp3"), 1));
            soundIds.put("head_left", soundPool.load(getAssets().openFd("LiveSound/cloudwalk_live_left.mp3"), 1));
            soundIds.put("head_right", soundPool.load(getAssets().openFd("LiveSound/cloudwalk_live_right.mp3"), 1));
            soundIds.put("eye_blink", soundPool.load(getAssets().openFd("LiveSound/cloudwalk_live_eye.mp3"), 1));
        } catch (IOException e) {
            e.printStackTrace();
            soundIds = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back press counts as a user cancel: it reports errcode "-2" and finishes, and the event
        // still goes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("data", "");
                jsonObject.put("errcode", "-2");
                jsonObject.put("errmsg", "用户取消操作");
            } catch (JSONException e) {
                e.printStackTrace();
                jsonObject = null;
            }
            LiveState.resultReporter.report(jsonObject);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void bindViews() {
        // Views are located by tag strings, so the layout from ViewFactory.createLayout must carry
        // exactly these tags.
        this.rootView.findViewWithTag("BACK").setOnClickListener(new BackClickListener(this));
        this.viewPager = (StepViewPager) this.rootView.findViewWithTag("VIEW_PAGER");
        this.previewView = (PreviewView) this.rootView.findViewWithTag("PREVIEW");
        this.previewView.setOrientation(this.orientation);
        // StateUtil.isFlag(1) selects mode 1 for both cameraFacing and the preview type; otherwise
        // both use mode 0.
        if (StateUtil.isFlag(1)) {
            this.cameraFacing = 1;
            this.previewView.setPreviewType(1);
        } else {
            this.cameraFacing = 0;
            this.previewView.setPreviewType(0);
        }
        this.topImage = (ImageView) this.rootView.findViewWithTag("TOP_IV");
        this.bottomLayout = (RelativeLayout) this.rootView.findViewWithTag("BOTTOM_RL");
        this.stepProgress = (StepProgressBar) this.rootView.findViewWithTag("FACE_STEP_PROCESS");
    }

    private void initStepViews() {
        // Must run first because the number of action pages depends on actionSequence.
        shuffleActions();
        LayoutInflater inflater = getLayoutInflater();
        inflater = LayoutInflater.from(this);
        this.stepViews = new ArrayList();
        // Page 0 is the intro page, so action page k shows actionSequence.get(k - 1).
        addStepView(ViewFactory.createIntroView(this));
        int actionCount = actionSequence.size();
        for (int i = 0; i < actionCount; ++i) {
            this.addStepView(ViewFactory.createStepView(this));
        }
        // The adapter holds this same list, so every page exists up front and the pager only
        // attaches and detaches them.
        this.pagerAdapter = new LivePagerAdapter(this.stepViews);
        this.viewPager.setAdapter(this.pagerAdapter);
    }

    // Picks actionCount random actions; if the pool has both a head turn (1000/1001) and
    // a mouth/eye action (1005/1004), the pick is repeated until those kinds are included.
    private void shuffleActions() {
        // Only counts from 2 to 4 get the kind constraints; a count of 1 or above 4 gets one
        // unconstrained shuffle, and subList needs actionCount no larger than actionList.size().
        if (1 < LiveState.actionCount && LiveState.actionCount <= 4) {
            // The checks scan the whole pool, so a retry loop only starts when the pool can
            // satisfy its condition.
            boolean hasHeadTurn = LiveState.actionList.contains(ACTION_HEAD_LEFT) || LiveState.actionList.contains(1001);
            boolean hasFaceMove = LiveState.actionList.contains(1005) || LiveState.actionList.contains(1004);
            if (hasHeadTurn && hasFaceMove) {
                do {
                    Collections.shuffle(LiveState.actionList);
                    // Example: pool [1000, 1001, 1004, 1005] with count 2 may first draw [1000,
                    // 1001], which has no 1004 or 1005, so it reshuffles until a pair such as
                    // [1001, 1004] comes up.
                    actionSequence = LiveState.actionList.subList(0, LiveState.actionCount);
                } while (!actionSequence.contains(ACTION_HEAD_LEFT) && !actionSequence.contains(1001)
                        || !actionSequence.contains(1005) && !actionSequence.contains(1004));
                return;
            }
            if (hasHeadTurn) {
                do {
                    Collections.shuffle(LiveState.actionList);
                    actionSequence = LiveState.actionList.subList(0, LiveState.actionCount);
                } while (!actionSequence.contains(ACTION_HEAD_LEFT) && !actionSequence.contains(1001));
                return;
            }
            if (hasFaceMove) {
                do {
                    Collections.shuffle(LiveState.actionList);
                    actionSequence = LiveState.actionList.subList(0, LiveState.actionCount);
                } while (!actionSequence.contains(1005) && !actionSequence.contains(1004));
                return;
            }
            Collections.shuffle(LiveState.actionList);
            actionSequence = LiveState.actionList.subList(0, LiveState.actionCount);
        } else {
            Collections.shuffle(LiveState.actionList);
            actionSequence = LiveState.actionList.subList(0, LiveState.actionCount);
        }
    }

    private void initSdk() {
        this.sdk = CloudwalkSDK.getInstance();
        // Operator and liveness level are fixed values handed to the SDK before cwInit.
        this.sdk.setOperator(4070);
        this.sdk.cwSetLivessLevel(2);
        this.initResult = this.sdk.cwInit(this, LiveState.licenseKey);
    }

    private void registerCallbacks() {
        this.sdk.cwFaceInfoCallback(this);
        this.sdk.cwLivessInfoCallback(this);
    }

    final void playIntro() {
        // Fires only while introPending and faceReady are both true; the delayed MSG_INTRO_DONE
        // then lets detectReady move past the intro.
        if (this.introPending && this.faceReady) {
            this.introPending = false;
            this.currentSoundId = 1;
            // Plays sample ID 1 directly rather than looking it up in soundIds.
            this.soundPool.play(1, 1.0f, 1.0f, 0, 0, 1.0f);
            this.handler.sendEmptyMessageDelayed(MSG_INTRO_DONE, 3000);
        }
    }

    public void releaseSound() {
        if (this.soundPool != null) {
            // The listener is detached before release and the field is nulled, so the null checks
            // elsewhere skip the released pool.
            this.soundPool.setOnLoadCompleteListener(null);
            this.soundPool.release();
            this.soundPool = null;
        }
    }

    private void addStepView(View view) {
        this.stepViews.add(view);
        // Keeps stepViewCount equal to stepViews.size().
        this.stepViewCount++;
    }

    private void fetchBestFaces() {
        // Copies the SDK's best-face images and info into LiveState statics, where deliverResult
        // reads them.
        LiveState.clipedBestFace = this.sdk.cwGetClipedBestFace();
        LiveState.oriBestFace = this.sdk.cwGetOriBestFace();
        LiveState.nextFace = this.sdk.cwGetNextFace();
        LiveState.bestInfo = this.sdk.cwGetBestInfo();
        LiveState.nextInfo = this.sdk.cwGetNextInfo();
    }

    private void clearBestFace() {
        this.sdk.cwClearBestFace();
    }

    private void deliverResult() {
        // A return of 0 from cwVerifyBestImg counts as verified, and that result overwrites
        // passed.
        boolean verified = this.sdk.cwVerifyBestImg() == 0;
        this.passed = verified;
        // Without a listener, code 618 is raised, and errorMessage turns it into the "检测成功" text
        // shown in the dialog; with a listener, the activity finishes after delivering.
        if (LiveState.resultListener == null) {
            this.handler.obtainMessage(MSG_ERROR, 618).sendToTarget();
        } else {
            LiveState.resultListener.onResult(LiveState.oriBestFace, LiveState.bestInfo, LiveState.nextFace, LiveState.nextInfo, LiveState.clipedBestFace, verified);
            this.finish();
        }
    }

    private void showRetryDialog(final boolean success, final double score, String message, final int code, final String detail) {
        // Clears every queued step, action task and countdown post first, so nothing advances
        // behind the dialog, even when the dialog itself is skipped.
        this.handler.removeCallbacksAndMessages(null);
        if (!this.dialogShowing && !this.stopped) {
            this.dialogShowing = true;
            // Only the code picks the text; RetryListener and ExitListener handle the two buttons.
            DialogUtil.show(this, this.errorMessage(code), "重新检测", new RetryListener(this), new ExitListener(this));
        }
    }

    private void onStepPassed() {
        int delay;
        // Step 1 means the intro was just passed: the first action page shows at 250 ms and its
        // prompt plays at 500 ms, with no "good" sound.
        if (this.currentStep == 1) {
            this.handler.sendEmptyMessageDelayed(MSG_SHOW_ACTION, 250);
            delay = 500;
        } else if (this.stepViewCount == this.currentStep) {
            this.passed = true;
            this.currentSoundId = this.soundIds.get("good");
            if (this.soundPool != null) {
                this.soundPool.play(this.currentSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
            }
            delay = 500;
        } else {
            // Middle step: "good" plays now, the next page shows at 500 ms and its prompt plays at
            // 1000 ms, after the page is visible.
            delay = 1000;
            this.currentSoundId = this.soundIds.get("good");
            if (this.soundPool != null) {
                this.soundPool.play(this.currentSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
            }
            this.handler.sendEmptyMessageDelayed(MSG_SHOW_ACTION, 500);
        }
        this.handler.sendEmptyMessageDelayed(MSG_NEXT_STEP, delay);
    }

    void reset() {
        // Dropping queued messages first keeps an old MSG_INTRO_DONE or step message from leaking
        // into the new round.
        this.handler.removeCallbacksAndMessages(null);
        this.introPending = true;
        LiveState.oriBestFace = null;
        LiveState.clipedBestFace = null;
        this.passed = false;
        // playIntro only queues MSG_INTRO_DONE with a delay, so clearing introFinished below still
        // happens before that message arrives.
        this.playIntro();
        this.dialogShowing = false;
        synchronized (LiveActivity.class) {
            this.currentStep = 0;
        }
        this.viewPager.setCurrentItem(0);
        this.stepProgress.setVisibility(View.GONE);
        this.introFinished = false;
        // Detection turns on only after a successful cwInit; otherwise error 720 opens the retry
        // dialog.
        if (this.initResult == 0) {
            this.sdk.setWorkType(CloudwalkSDK.DetectType.LIVE_DETECT);
            this.sdk.setStageflag(1);
            this.previewView.setDetecting(true);
        } else {
            this.handler.obtainMessage(MSG_ERROR, 720).sendToTarget();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.stopped = false;
        // reset and the preview start only when StateUtil.isAvailable() holds; otherwise the
        // activity resumes idle.
        if (StateUtil.isAvailable()) {
            this.reset();
            this.previewView.start();
        }
    }

    final void restartDetection() {
        // Same as onResume but without the availability check.
        this.stopped = false;
        this.reset();
        this.previewView.start();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued messages are cleared before the SDK is destroyed, so no pending step calls into
        // it, and the sound pool is released last.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        if (this.sdk != null) {
            this.sdk.cwDestory();
        }
        this.releaseSound();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Preview, countdown and queued messages all stop here, so the next onResume starts a
        // fresh round through reset.
        if (this.previewView != null) {
            this.previewView.stop();
        }
        this.stopCountdown();
        this.stopped = true;
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        if (this.soundPool != null) {
            this.soundPool.stop(this.currentSoundId);
        }
    }

    private void playActionSound(int action) {
        // Each action code plays its prompt and posts its task 100 ms later; codes other than
        // 1000, 1001, 1004 and 1005 play and post nothing.
        if (action != ACTION_HEAD_LEFT) {
            if (action != 1001) {
                if (action != 1004) {
                    if (action == 1005) {
                        this.currentSoundId = this.soundIds.get("mouth_open");
                        this.soundPool.play(this.currentSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                        this.handler.postDelayed(new MouthOpenTask(this, action), 100);
                    }
                } else {
                    this.currentSoundId = this.soundIds.get("eye_blink");
                    this.soundPool.play(this.currentSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    this.handler.postDelayed(new EyeBlinkTask(this, action), 100);
                }
            } else {
                this.currentSoundId = this.soundIds.get("head_right");
                this.soundPool.play(this.currentSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                this.handler.postDelayed(new HeadRightTask(this, action), 100);
            }
        } else {
            this.currentSoundId = this.soundIds.get("head_left");
            this.soundPool.play(this.currentSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
            this.handler.postDelayed(new HeadLeftTask(this, action), 100);
        }
    }

    private void showActionAnimation(int currentAction) {//加载动作动画
        // Reads the page at currentStep, so it must run after currentStep has moved to the new
        // action.
        View view = this.stepViews.get(this.currentStep);
        this.stepImage = (ImageView) view.findViewWithTag("FACE_STEP");
        this.stepTip = (TextView) view.findViewWithTag("FACE_STEP_TIP");
        this.stepProgress.setVisibility(View.VISIBLE);
        // The bar is refilled to stepMax for each action; CountdownTask's MSG_PROGRESS values then
        // lower it.
        this.stepProgress.setMax(LiveState.stepMax);
        this.stepProgress.setProgress(LiveState.stepMax);
        if (currentAction != ACTION_HEAD_LEFT) {
            if (currentAction != 1001) {
                if (currentAction != 1004) {
                    if (currentAction == 1005) {
                        // Two frames of 1000 ms each; AnimationDrawable loops by default, so it
                        // alternates the neutral head and the action pose.
                        AnimationDrawable animationDrawable = new AnimationDrawable();
                        animationDrawable.addFrame(ViewFactory.loadFrame(this, "LiveImage/head.png"), 1000);
                        animationDrawable.addFrame(ViewFactory.loadFrame(this, "LiveImage/head_mouth.png"), 1000);
                        this.stepImage.setBackground(animationDrawable);
                        this.stepTip.setText("张嘴");
                        animationDrawable.start();
                    }
                } else {
                    AnimationDrawable animationDrawable = new AnimationDrawable();
                    animationDrawable.addFrame(ViewFactory.loadFrame(this, "LiveImage/head.png"), 1000);
                    animationDrawable.addFrame(ViewFactory.loadFrame(this, "LiveImage/head_eye.png"), 1000);
                    this.stepImage.setBackground(animationDrawable);
                    this.stepTip.setText("眨眼");
                    animationDrawable.start();
                }
            } else {
                AnimationDrawable animationDrawable = new AnimationDrawable();
                animationDrawable.addFrame(ViewFactory.loadFrame(this, "LiveImage/head.png"), 1000);
                animationDrawable.addFrame(ViewFactory.loadFrame(this, "LiveImage/head_right.png"), 1000);
                this.stepImage.setBackground(animationDrawable);
                this.stepTip.setText("向右缓慢转头");
                animationDrawable.start();
            }
        } else {
            AnimationDrawable animationDrawable = new AnimationDrawable();
            animationDrawable.addFrame(ViewFactory.loadFrame(this, "LiveImage/head.png"), 1000);
            animationDrawable.addFrame(ViewFactory.loadFrame(this, "LiveImage/head_left.png"), 1000);
            this.stepImage.setBackground(animationDrawable);
            this.stepTip.setText("向左缓慢转头");
            animationDrawable.start();
        }
        // Smooth-scrolls to the page just filled in.
        this.viewPager.setCurrentItem(this.currentStep, true);
    }

    @Override
    public void detectFaceInfo(FaceInfo[] faceInfoArray, int i) {
    }

    @Override
    public void detectInfo(int n) {
        // Info codes are handed to InfoRunnable on the UI thread.
        this.runOnUiThread(new InfoRunnable(this, n));
    }

    @Override
    public void detectFinished() {
    }

    @Override
    public void detectReady() {

        synchronized (LiveActivity.class) {
            // Moving from 0 to 1 marks the intro as passed.
            ++currentStep;
        }
        sdk.cwStopLivess();
        // If the intro audio is still pending, MSG_WAIT_READY polls every 400 ms instead of
        // advancing mid-prompt.
        final long delay = 400;
        if (this.introFinished) {
            this.onStepPassed();
        } else {
            this.handler.sendEmptyMessageDelayed(MSG_WAIT_READY, delay);
        }
    }

    @Override
    public void detectLivess(int code, byte[] array) {
        // The SDK and the countdown stop before the dialog and stopped check, so even a result
        // that arrives late halts detection.
        this.sdk.cwStopLivess();
        this.stopCountdown();
        if (!this.dialogShowing && !this.stopped) {
            // Codes 600 to 605 all count as a passed action; any other code leaves the step
            // unchanged, with detection already stopped.
            switch (code) {
                case 600:
                    synchronized (LiveActivity.class) {
                        ++this.currentStep;
                    }
                    this.onStepPassed();
                    break;

                case 601:
                    synchronized (LiveActivity.class) {
                        ++this.currentStep;
                    }
                    this.onStepPassed();
                    break;
                case 602:
                    synchronized (LiveActivity.class) {
                        ++this.currentStep;
                    }
                    this.onStepPassed();
                    break;
                case 603:
                    synchronized (LiveActivity.class) {
                        ++this.currentStep;
                    }
                    this.onStepPassed();
                    break;
                case 604:
                    synchronized (LiveActivity.class) {
                        ++this.currentStep;
                    }
                    this.onStepPassed();
                    break;
                case 605:
                    synchronized (LiveActivity.class) {
                        ++this.currentStep;
                    }
                    this.onStepPassed();
                    break;
            }
        }
    }

    @Override
    public void OnActionNotStandard(int errorCode) {
        // Ignored on the intro page and after the run has passed; otherwise detection stops, its
        // target resets and the code goes to the retry dialog.
        if (this.currentStep != 0 && !this.passed) {
            if (this.sdk != null) {
                this.sdk.cwStopLivess();
                this.sdk.cwResetLivenessTarget();
            }
            this.handler.obtainMessage(MSG_ERROR, errorCode).sendToTarget();
        }
    }

    final void startCountdown(int seconds) {
        // Runs at once through the handler; each run reposts activity.countdownTask, so replacing
        // the field redirects the chain.
        this.countdownTask = new CountdownTask(seconds, this);
        this.handler.postDelayed(this.countdownTask, 0L);
    }

    void stopCountdown() {
        if (this.countdownTask != null) {
            // Only the flag changes; a run already queued then returns without doing anything.
            this.countdownTask.setRunning(false);
        }
    }

    private String errorMessage(int code) {
        String message = "检测失败,请正对屏幕、调整光线并按提示完成相应的动作!";
        // Checked in order: 700, 701 and 703 first, then 5 to 8, then 618 and 720; any other code
        // keeps the generic failure text, and 703 from CountdownTask gives the timeout text.
        switch (code) {
            case 700:
                message = "没有检测到人脸";
                break;
            case 701:
                message = "多张人脸!";
                break;
            case 703:
                message = "检测超时,请在规定的时间内做出相应的动作";
                break;
            default:
                switch (code) {
                    case 5:
                        message = "验证成功,感谢您的配合!";
                        break;
                    case 6:
                        message = "抱歉,人脸验证失败!";
                        break;
                    case 7:
                        message = "网络连接失败,请检查网络后再试!";
                        break;
                    case 8:
                        message = "检测失败,获取最佳人脸失败";
                        break;
                    default:
                        switch (code) {
                            case 618:
                                message = "检测成功,感谢您的配合!";
                                break;
                            case 720:
                                message = "初始化失败,授权码无效!";
                                break;
                        }
                        break;
                }
                break;
        }
        return message;
    }

    /**
     * Serves the prebuilt step pages.
     */
    private class LivePagerAdapter extends PagerAdapter {
        private List<View> views;

        public LivePagerAdapter(final List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            container.removeView(this.views.get(position));
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Adds the existing view, and destroyItem removes the same instance, so pages are
            // reused rather than rebuilt.
            container.addView(this.views.get(position), 0);
            return this.views.get(position);
        }

        @Override
        public int getCount() {
            return this.views.size();
        }

        @Override
        public boolean isViewFromObject(final View view, final Object object) {
            // Compared by identity, because instantiateItem returns the view itself.
            return view == object;
        }
    }

    /**
     * Sends one MSG_PROGRESS per second with the seconds left, and when time runs out it stops the
     * SDK and raises error 703.
     */
    static class CountdownTask implements Runnable {
        boolean running;
        int secondsLeft;
        /**
         * Weak, so a queued countdown does not keep a finished activity alive; run does nothing
         * once the reference is cleared.
         */
        private final WeakReference<LiveActivity> activityRef;

        public CountdownTask(final int secondsLeft, final LiveActivity activity) {
            this.running = true;
            this.secondsLeft = secondsLeft;
            this.activityRef = new WeakReference<>(activity);
        }

        public boolean isRunning() {
            return this.running;
        }

        public void setRunning(final boolean running) {
            this.running = running;
        }

        @Override
        public void run() {
            final LiveActivity activity = this.activityRef.get();
            if (this.running && activity != null) {
                activity.handler.obtainMessage(MSG_PROGRESS, secondsLeft).sendToTarget();
                --this.secondsLeft;
                // Example: starting at 3 sends 3, 2, 1 and 0 one second apart; the run that sent 0
                // drops to -1 and raises 703, about 3 s after the start.
                if (secondsLeft >= 0) {
                    activity.handler.postDelayed(activity.countdownTask, 1000L);
                } else {
                    if (activity.sdk != null) {
                        activity.sdk.cwStopLivess();
                        activity.sdk.cwResetLivenessTarget();
                    }
                    activity.handler.obtainMessage(MSG_ERROR, 703).sendToTarget();
                }
            }
        }
    }

    public static class StepHandler extends Handler {
        /**
         * Holds the activity weakly, so queued messages do not keep it alive.
         */
        private final WeakReference<LiveActivity> activityRef;

        public StepHandler(final LiveActivity liveActivity) {
            this.activityRef = new WeakReference<>(liveActivity);
        }

        @Override
        public void handleMessage(final Message message) {
            final LiveActivity activity = this.activityRef.get();
            // Once the activity has been collected, the message is dropped.
            if (activity == null) {
                return;
            }
            switch (message.what) {
                default: {
                    break;
                }
                case MSG_NEXT_STEP: {
                    // Final step: detection on the preview stops, best faces are copied and the
                    // target resets; the result is delivered only when LiveState.verifyEnabled is
                    // set, otherwise the run ends here with the activity still open.
                    if (activity.stepViewCount == activity.currentStep) {
                        if (activity.previewView != null) {
                            activity.previewView.setDetecting(false);
                        }
                        activity.fetchBestFaces();
                        if (activity.sdk != null) {
                            activity.sdk.cwResetLivenessTarget();
                        }
                        if (LiveState.verifyEnabled) {
                            activity.deliverResult();
                            break;
                        }
                        break;
                    } else {
                        // Otherwise plays the prompt for the current action at index currentStep -
                        // 1, because page 0 is the intro.
                        activity.playActionSound(LiveActivity.actionSequence.get(activity.currentStep - 1));
                        break;
                    }
                }
                case MSG_ERROR: {
                    // obj carries the Integer code; the other arguments are fixed.
                    activity.showRetryDialog(false, 0.0, "", (int) message.obj, null);
                    break;
                }
                case MSG_SHOW_ACTION: { //更新动作动画，将状态置到下一个动作
                    activity.showActionAnimation(LiveActivity.actionSequence.get(activity.currentStep - 1));
                    break;
                }
                case MSG_INTRO_DONE: {
                    activity.introFinished = true;
                    break;
                }
                case MSG_PROGRESS: {//更新进度条
                    activity.stepProgress.setProgress((int) message.obj);
                    break;
                }
                case MSG_WAIT_READY: {
                    // Duplicate polls are removed, so only one chain of 400 ms checks runs.
                    this.removeMessages(MSG_WAIT_READY);
                    if (activity.introFinished) {
                        activity.onStepPassed();
                        break;
                    }
                    this.sendEmptyMessageDelayed(MSG_WAIT_READY, 400);
                    break;
                }
            }
            super.handleMessage(message);
        }
    }
}
