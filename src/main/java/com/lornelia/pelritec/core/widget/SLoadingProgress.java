/*
 * Full-screen loading overlay shown while a game stream starts. startLoading picks a background: a
 * video, an animated image, a flipping list of images, or a bundled SVGA animation. It also builds
 * one step per stage the account needs and starts worker threads running LoadingProgressTask.
 * Progress then arrives through refreshProgress or applyProgress, which filter stale values and
 * post the view update to a main-looper handler. finishLoading jumps to 99 on the last step and
 * notifies the game view, while onDetachedFromWindow drops pending posts and the SVGA references.
 */
package com.lornelia.pelritec.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.bean.GameAccountInfo;
import com.lornelia.pelritec.core.bean.LoadingBean;
import com.lornelia.pelritec.core.bean.LoadingImgs;
import com.lornelia.pelritec.core.bean.LoadingTipsBean;
import com.lornelia.pelritec.core.binding.helper.HandlerHelper;
import com.lornelia.pelritec.core.loader.DLImageLoader;
import com.lornelia.pelritec.core.ui.gameview.GameViewActionListener;
import com.lornelia.pelritec.core.ui.gameview.GameViewActionTask;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.NetIpUtils;
import com.lornelia.pelritec.core.utils.ToastUtil;
import com.lornelia.pelritec.core.utils.Tool;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;
import java.util.List;

import tasks.LoadingBeanTask;

import app.pelritec.ui.LoadingProgressTask;
import app.pelritec.ui.LoopOnCompletionListener;
import app.pelritec.ui.VideoPreparedListener;
import app.pelritec.ui.LoadingListener;

import app.messaging.DispatchHandler;

public class SLoadingProgress extends FrameLayout {

    public RelativeLayout svgaContainer;
    public ImageView svgaBackground;
    public SVGAImageView svgaView;
    public final ViewFlipper imageFlipper;
    public final FrameLayout videoContainer;
    public final VideoView videoView;
    public final RelativeLayout fileSpace;
    public final RelativeLayout gameSpace;
    public final RelativeLayout assistantSpace;
    public final ProgressBar startProgressBar;
    public final ProgressBar fileProgressBar;
    public final ProgressBar gameProgressBar;
    public final ProgressBar assistantProgressBar;
    public final ProgressBar connectProgressBar;
    public final ProgressBar endProgressBar;
    public final TextView tipsView;
    public final TextView dotDanceView;
    public final TextView progressNumView;
    public final TextSwitchView textSwitchView;
    public final Context context;
    public LoadingListener listener;
    /**
     * Last accepted progress value; refreshProgress compares new updates against this stored
     * value, not against the incoming one.
     */
    public int progress;
    /**
     * Step flags set by startLoading from the account info; each one adds a tip and shows its
     * matching progress row.
     */
    public boolean accountExists;
    public boolean archiveFlag;
    public boolean credentialFlag;
    /**
     * One LoadingTipsBean per loading step, rebuilt on every startLoading; its size becomes stepCount.
     */
    public ArrayList tipList;
    /**
     * Cleared by finishLoading and onDetachedFromWindow, and set again by startLoading.
     */
    public boolean running = true;
    /**
     * Between 3 and 6 after startLoading (three fixed steps plus up to three optional ones); 0
     * before the first start.
     */
    public int stepCount = 0;
    public int currentIndex = 0;
    /**
     * Integer share of 100 per step: 5 steps give 20 and 6 give 16, so the bar maxima sum below
     * 100 when 100 does not divide evenly.
     */
    public int stepProgress;
    public float sleepTime = 0;
    public int tickCount = 0;
    /**
     * Set to 340 whenever loading finishes or the view is detached.
     */
    public int timeout_flag = 0;
    /**
     * Bound to the main looper, so tasks posted to it run on the UI thread whichever thread calls
     * refreshProgress.
     */
    public final DispatchHandler handler = new DispatchHandler(this, Looper.getMainLooper(), 19);
    /**
     * While false, refreshProgress filters repeated updates for the current step.
     */
    public boolean end_flag = false;
    public boolean playerFlag = false;
    /**
     * Set from the product code each time an assistant result reaches the loading view.
     */
    public boolean isProduct788;

    public SLoadingProgress(Context context) {
        this(context, null);
    }

    public SLoadingProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SLoadingProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        View parentView = LayoutInflater.from(context).inflate(R.layout.dl_view_screen_loading, this);
        svgaContainer = parentView.findViewById(R.id.rl_svga);
        svgaBackground = parentView.findViewById(R.id.iv_svga_bg);
        svgaView = parentView.findViewById(R.id.iv_svga_loading);
        imageFlipper = parentView.findViewById(R.id.view_flipper);
        videoContainer = parentView.findViewById(R.id.fl_video);
        videoView = parentView.findViewById(R.id.vv_progress_bg);
        fileSpace = parentView.findViewById(R.id.rl_space_file);
        gameSpace = parentView.findViewById(R.id.rl_space_game);
        assistantSpace = parentView.findViewById(R.id.rl_space_assistant);
        startProgressBar = parentView.findViewById(R.id.probar_space_start);
        fileProgressBar = parentView.findViewById(R.id.probar_space_file);
        gameProgressBar = parentView.findViewById(R.id.probar_space_game);
        assistantProgressBar = parentView.findViewById(R.id.probar_space_assistant);
        connectProgressBar = parentView.findViewById(R.id.probar_space_connect);
        endProgressBar = parentView.findViewById(R.id.probar_space_end);
        tipsView = parentView.findViewById(R.id.tv_progress_tips);
        dotDanceView = parentView.findViewById(R.id.tv_dot_dance);
        progressNumView = parentView.findViewById(R.id.tv_progress_num);
        textSwitchView = parentView.findViewById(R.id.text_switch_view);
    }

    /**
     * Static entry point that keeps the current step and changes only the progress value.
     */
    public static void applyProgress(SLoadingProgress loadingProgress, int progress) {
        loadingProgress.setProgress(progress);
    }

    @SuppressLint({"ResourceAsColor", "ResourceType"})
    private void setImageList(List<String> imageUrlList) {
        // A null or empty list falls back to the bundled SVGA animation.
        if (imageUrlList == null || imageUrlList.size() == 0) {
            showDefaultLoading();
            return;
        }
        for (int i = 0; i < imageUrlList.size(); i++) {
            ImageView imgView = new ImageView(context);
            // Every image reuses the flipper's own RelativeLayout.LayoutParams object, so the
            // flipper must sit in a RelativeLayout and becomes MATCH_PARENT in both directions
            // too.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageFlipper.getLayoutParams();
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.MATCH_PARENT;
            imgView.setLayoutParams(layoutParams);
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            DLImageLoader.getInstance().displayImage(imgView, imageUrlList.get(i));
            imageFlipper.addView(imgView);
        }
        imageFlipper.setBackgroundColor(getResources().getColor(R.color.dl_black));
        int imageCount = imageUrlList.size();
        // A single image stays static; two or more cross-fade every 3000 ms and start on their
        // own.
        if (imageCount > 1) {
            Animation outAnimation = AnimationUtils.loadAnimation(context, R.anim.dl_gradually_out);
            imageFlipper.setOutAnimation(outAnimation);
            Animation inAnimation = AnimationUtils.loadAnimation(context, R.anim.dl_gradually_in);
            imageFlipper.setInAnimation(inAnimation);
            imageFlipper.setFlipInterval(3000);
            imageFlipper.setAutoStart(true);
        }
    }

    public final void showDefaultLoading() {
        String defaultBg = "loading_progress.svga";
        // 加载默认背景
        Tool.loadAssetsSvgaImg(context, svgaView, defaultBg);
        imageFlipper.setBackgroundColor(getResources().getColor(R.color.dl_black));
    }

    /**
     * Keeps currentIndex, so only the value within the current step changes.
     */
    private void setProgress(int progress) {
        refreshProgress(progress, currentIndex);
    }

    /**
     * Ends the run: marks it stopped, forces progress to 99 on the last step, and posts
     * LoadingProgressTask codes 0 and 1 to the video and SVGA views. The SVGA post is skipped once
     * the view has been detached.
     */
    public final void finishLoading() {
        running = false;
        timeout_flag = 340;
        // 99 stays below the threshold of 100 in refreshProgress, so this call does not re-enter
        // finishLoading.
        refreshProgress(99, stepCount - 1);
        if (videoView != null)
            videoView.post(new LoadingProgressTask(this, 0));
        if (svgaContainer != null)
            svgaContainer.post(new LoadingProgressTask(this, 1));
        // The listener must be a GameViewActionListener, or the cast throws ClassCastException.
        // Its game view receives GameViewActionTask code 6 through the shared HandlerHelper.
        if (listener != null) {
            GameViewActionListener actionListener = (GameViewActionListener) listener;
            HandlerHelper.getInstance().post(new GameViewActionTask(actionListener.view, 6));
            videoView.pause();
        }
    }

    /**
     * Order matters here. The account flags are read first because they decide which tips and
     * progress rows exist. stepCount must be known before stepProgress and sleepTime are derived
     * from it.
     */
    public final void startLoading(GStreamApp app) {
        playerFlag = false;
        GameAccountInfo gameAccountInfo = app.getGameAccountInfo();
        // The archive step needs getIs_archives() to be exactly 1. The credentials step needs both
        // account and password to be non-empty, so credentialFlag implies accountExists.
        archiveFlag = gameAccountInfo != null && gameAccountInfo.getIs_archives() == 1;
        accountExists = gameAccountInfo != null;
        credentialFlag = gameAccountInfo != null && !TextUtils.isEmpty(gameAccountInfo.getGaccount())
                && !TextUtils.isEmpty(gameAccountInfo.getGpasswd());
        LoadingBean loadingBean = app.getLoadingBean();
        if (loadingBean != null) {
            ArrayList<String> imageUrlList = new ArrayList<>();
            // Background priority: a video URL wins, then an animated image, then an image list,
            // otherwise the default SVGA. The tip text is set whenever a LoadingBean exists.
            if (loadingBean.getLoadingVideo() != null && !TextUtils.isEmpty(loadingBean.getLoadingVideo().getContent())) {
                // Warns about mobile data use when not on Wi-Fi, but still plays the video.
                if (!NetIpUtils.isWifi(context)) {
                    ToastUtil.getInstance()
                            .show("The video is currently being played using mobile data. Please note your mobile data consumption.");
                }
                Tool.loadAssetsSvgaImg(context, svgaView, "loading_progress.svga");
                videoContainer.setVisibility(View.VISIBLE);
                textSwitchView.setVisibility(View.GONE);
                videoView.setVideoURI(Uri.parse(loadingBean.getLoadingVideo().getContent()));
                videoView.requestFocus();
                videoView.setOnCompletionListener(new LoopOnCompletionListener());
                videoView.setOnPreparedListener(new VideoPreparedListener(this));
                videoView.setFocusable(false);
                videoView.start();
            } else if (loadingBean.getLoadingGif() != null
                    && !TextUtils.isEmpty(loadingBean.getLoadingGif().getContent())) {
                svgaView.setVisibility(View.GONE);
                // The animated image goes to LoadingBeanTask after 1200 ms, with the SVGA view
                // already hidden.
                postDelayed(new LoadingBeanTask(6, this, loadingBean, false), 1200L);
            } else if (loadingBean.getLoadingImgs() != null) {
                for (int i = 0; i < loadingBean.getLoadingImgs().size(); i++) {
                    imageUrlList.add(((LoadingImgs) loadingBean.getLoadingImgs().get(i)).getContent());
                }
                setImageList(imageUrlList);
            } else {
                showDefaultLoading();
            }
            textSwitchView.setLoadingText(loadingBean.getLoadingTips());
        } else {
            showDefaultLoading();
        }
        new Thread(new LoadingProgressTask(this, 2)).start();
        // The list is reused across restarts and cleared, so steps from an earlier start do not
        // linger.
        if (tipList == null) {
            tipList = new ArrayList<>();
        } else {
            tipList.clear();
        }
        // Pre-start, start and end tips are always present, so stepCount is at least 3; each
        // optional flag adds one, up to 6.
        tipList.add(new LoadingTipsBean(getResources().getString(R.string.dl_loading_pre_start_tip)));
        tipList.add(new LoadingTipsBean(getResources().getString(R.string.dl_loading_start_tip)));
        if (archiveFlag) {
            tipList.add(new LoadingTipsBean(getResources().getString(R.string.dl_loading_file_tip)));
        }
        if (accountExists) {
            tipList.add(new LoadingTipsBean(getResources().getString(R.string.dl_loading_game_tip)));
        }
        if (credentialFlag) {
            tipList.add(new LoadingTipsBean(getResources().getString(R.string.dl_loading_assistant_tip)));
        }
        tipList.add(new LoadingTipsBean(getResources().getString(R.string.dl_loading_end_tip)));
        // Row visibility mirrors the optional tips, so the visible bars match the steps.
        fileSpace.setVisibility(archiveFlag ? View.VISIBLE : View.GONE);
        gameSpace.setVisibility(accountExists ? View.VISIBLE : View.GONE);
        assistantSpace.setVisibility(credentialFlag ? View.VISIBLE : View.GONE);
        stepCount = tipList.size();
        GSLog.info("file file dataSize = " + stepCount + " , ");
        currentIndex = 0;
        running = true;
        // Integer division: with every optional step present, 100 / 6 gives 16 as each bar's
        // maximum.
        this.stepProgress = 100/stepCount;
        startProgressBar.setMax(stepProgress);
        fileProgressBar.setMax(stepProgress);
        gameProgressBar.setMax(stepProgress);
        assistantProgressBar.setMax(stepProgress);
        connectProgressBar.setMax(stepProgress);
        endProgressBar.setMax(stepProgress);
        GSLog.info("file file mPerProgress = " + stepProgress );
        Thread timeThread = new Thread(new LoadingProgressTask(this, 3));
        timeThread.start();
        // Scales with the step count, so 5 steps give 100.
        sleepTime = stepCount*20 ;
        GSLog.info("file file sleeptime = " + sleepTime);
        Thread progressThread = new Thread(new LoadingProgressTask(this, 4));
        progressThread.start();
    }

    /**
     * Takes a progress value and the step it belongs to. At 100 or more with a listener set, it
     * finishes loading first. For an update on the current step while end_flag is false, it drops
     * the value if stored progress already passed 100 or that step's end plus a slack. The slack
     * is 1 for 4 or 5 steps, 2 for 3 steps and 5 for 6 steps.
     */
    public final void refreshProgress(int nowProgress,int dataIndex) {
        if (nowProgress >= 100 && listener != null){
            finishLoading();
        }
        GSLog.info("file file progress = "+nowProgress +", index = "+dataIndex + " , "+ stepProgress*(dataIndex+1));
        if(end_flag==false && dataIndex ==currentIndex){
            // With 4 steps, stepProgress is 25, so step 1's limit is 25 * 2 + 1 = 51. Once
            // progress reaches 52, further updates for step 1 are ignored until the index moves
            // on.
            if((progress > stepProgress * (dataIndex+1)+1 && stepCount==4)
                    || (progress > stepProgress * (dataIndex+1) + 1 && stepCount==5)
                    || (progress > stepProgress *(dataIndex+1)+2 && stepCount==3)
                    || (progress >stepProgress * (dataIndex+1)+5 && stepCount==6)
                    || progress > 100){
                return;
            }
        }
        // State is stored before LoadingProgressTask code 5 is posted to the main-looper handler.
        this.progress = nowProgress;
        currentIndex = dataIndex;
        handler.post(new LoadingProgressTask(this, 5));
    }

    public int getIndex(){
        return currentIndex;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops every pending post so no queued update runs against a detached view.
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        if (videoView != null && videoView.isPlaying()){
            videoView.pause();
        }
        if (svgaContainer != null){
            // Releases the SVGA background and container references.
            svgaBackground.setBackground(null);
            svgaBackground = null;
            svgaContainer = null;
        }
        if (svgaView != null){
            svgaView.stopAnimation(svgaView.getClearsAfterStop());
            svgaView = null;
        }
        // Sets the same stop state as finishLoading, so a detached view counts as finished.
        this.running =false;
        this.timeout_flag = 340;
    }

    public void setOnSloadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    /**
     * Consumes every touch, so input does not reach views beneath the overlay.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
