/*
 * Runs one of six jobs against a shared SLoadingProgress, chosen by task: hiding the video view,
 * hiding the SVGA container, pinging the handler, waiting out a timeout, advancing the progress
 * counter, or redrawing the tip, percentage and segmented progress bars. Cases 2 to 4 sleep in
 * loops and block whichever thread runs them until their exit condition holds. While looping they
 * read and write progress, timeout and tickCount on the shared object. The default case sets
 * view text and progress directly. Progress values above 100 are clamped only in the percentage
 * text.
 */
package app.pelritec.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.lornelia.pelritec.core.bean.LoadingTipsBean;
import com.lornelia.pelritec.core.widget.SLoadingProgress;
import com.opensource.svgaplayer.SVGAImageView;

public final class LoadingProgressTask implements Runnable {

    public final int task;

    public final SLoadingProgress loadingProgress;

    public LoadingProgressTask(SLoadingProgress sLoadingProgress, int task) {
        this.task = task;
        this.loadingProgress = sLoadingProgress;
    }

    @Override
    public final void run() {
        int task = this.task;
        SLoadingProgress sLoadingProgress = this.loadingProgress;
        switch (task) {
            case 0:
                View view = sLoadingProgress.videoView;
                if (view != null) {
                    view.setVisibility(View.GONE);
                    return;
                }
                return;
            case 1:
                RelativeLayout relativeLayout = sLoadingProgress.svgaContainer;
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.GONE);
                }
                SVGAImageView svgaImageView = sLoadingProgress.svgaView;
                if (svgaImageView != null) {
                    svgaImageView.stopAnimation(svgaImageView.getClearsAfterStop());
                    return;
                }
                return;
            case 2:
                // Polls every 500 ms until running is cleared or progress reaches 100. An
                // interrupt is logged and the loop simply carries on.
                while (sLoadingProgress.running && sLoadingProgress.progress < 100) {
                    try {
                        Thread.sleep(500L);
                        // Resetting at 300 before the increment keeps tickCount between 1 and
                        // 300.
                        if (sLoadingProgress.tickCount == 300) {
                            sLoadingProgress.tickCount = 0;
                        }
                        sLoadingProgress.tickCount++;
                        sLoadingProgress.handler.sendEmptyMessage(4097);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 3:
                try {
                    int elapsed;
                    while (true) {
                        // Counts timeout up by one every 500 ms until it reaches 240, so starting
                        // from 0 this waits 120 seconds.
                        elapsed = sLoadingProgress.timeout_flag;
                        if (elapsed >= 240) {
                            break;
                        }
                        Thread.sleep(500);
                        sLoadingProgress.timeout_flag++;
                    }
                    // After the loop, elapsed is at least 240. Completion fires only if timeout
                    // had not already been raised to 340 or more. An interrupt ends the task
                    // without completing.
                    if (elapsed < 340) {
                        sLoadingProgress.finishLoading();
                        return;
                    }
                    return;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            case 4:
                // Repeats until running is false or progress passes 100, sleeping sleepTime ms
                // after each pass whether or not progress advanced.
                while (true) {
                    if (sLoadingProgress.running) {
                        int current = sLoadingProgress.progress;
                        if (current <= 100) {
                            // stepTarget marks the end of the current step: with stepProgress 20
                            // and currentIndex 1 it is 40.
                            int stepTarget = (sLoadingProgress.currentIndex + 1) * sLoadingProgress.stepProgress;
                            // Below the current step's target the progress keeps advancing; past it, only once loading has finished
                            if (((current >= stepTarget || !(sLoadingProgress.stepCount == 4 || sLoadingProgress.stepCount == 5))
                                    && (current >= stepTarget + 2 || sLoadingProgress.stepCount != 3)
                                    && (current >= stepTarget + 5 || sLoadingProgress.stepCount != 6))
                                    || current >= 100) {
                                // On this branch progress moves only once finished is set. With a
                                // target of 40, stepCount 4 or 5 climbs freely to 40, stepCount 3
                                // to 42 and stepCount 6 to 45 before waiting; any other step count
                                // always waits. At 100 it also waits, so once finished it reaches
                                // 101 and the loop returns.
                                if (sLoadingProgress.end_flag) {
                                    int next = current + 1;
                                    sLoadingProgress.progress = next;
                                    SLoadingProgress.applyProgress(sLoadingProgress, next);
                                }
                            } else {
                                int next = current + 1;
                                sLoadingProgress.progress = next;
                                SLoadingProgress.applyProgress(sLoadingProgress, next);
                            }
                            try {
                                Thread.sleep((long) sLoadingProgress.sleepTime);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                }
            default:
                // Tip text is refreshed only while currentIndex does not exceed stepCount, and it
                // indexes tipList directly.
                int index = sLoadingProgress.currentIndex;
                if (index <= sLoadingProgress.stepCount) {
                    sLoadingProgress.tipsView.setText(((LoadingTipsBean) sLoadingProgress.tipList.get(index)).tip);
                }
                sLoadingProgress.progressNumView.setText(Math.min(sLoadingProgress.progress, 100) + "%");
                int value = sLoadingProgress.progress;
                int step = sLoadingProgress.stepProgress;
                // Bars fill in segments of stepProgress each; the first bar takes the raw value
                // until its segment is full.
                if (value <= step) {
                    sLoadingProgress.startProgressBar.setProgress(value);
                } else {
                    int count = sLoadingProgress.stepCount;
                    // The last two segments are checked first. With stepProgress 20 and stepCount
                    // 5, a value of 70 falls between 60 and 80, so the first four bars are full
                    // and the connect bar shows 10.
                    if (value > (count - 2) * step && value <= (count - 1) * step) {
                        sLoadingProgress.startProgressBar.setProgress(step);
                        sLoadingProgress.fileProgressBar.setProgress(sLoadingProgress.stepProgress);
                        sLoadingProgress.gameProgressBar.setProgress(sLoadingProgress.stepProgress);
                        sLoadingProgress.assistantProgressBar.setProgress(sLoadingProgress.stepProgress);
                        sLoadingProgress.connectProgressBar.setProgress(sLoadingProgress.progress - ((sLoadingProgress.stepCount - 2) * sLoadingProgress.stepProgress));
                    } else if (value > (count - 1) * step && value <= step * count) {
                        sLoadingProgress.startProgressBar.setProgress(step);
                        sLoadingProgress.fileProgressBar.setProgress(sLoadingProgress.stepProgress);
                        sLoadingProgress.gameProgressBar.setProgress(sLoadingProgress.stepProgress);
                        sLoadingProgress.assistantProgressBar.setProgress(sLoadingProgress.stepProgress);
                        sLoadingProgress.connectProgressBar.setProgress(sLoadingProgress.stepProgress);
                        sLoadingProgress.endProgressBar.setProgress(sLoadingProgress.progress - ((sLoadingProgress.stepCount - 1) * sLoadingProgress.stepProgress));
                    } else if (count == 4) {
                        sLoadingProgress.startProgressBar.setProgress(step);
                        // With four steps there is one middle bar, picked in the order archive,
                        // account, credentials; if none is set, no middle bar changes.
                        if (sLoadingProgress.archiveFlag) {
                            sLoadingProgress.fileProgressBar.setProgress(sLoadingProgress.progress - ((sLoadingProgress.stepCount - 3) * sLoadingProgress.stepProgress));
                        } else if (sLoadingProgress.accountExists) {
                            sLoadingProgress.gameProgressBar.setProgress(sLoadingProgress.progress - ((sLoadingProgress.stepCount - 3) * sLoadingProgress.stepProgress));
                        } else if (sLoadingProgress.credentialFlag) {
                            sLoadingProgress.assistantProgressBar.setProgress(sLoadingProgress.progress - ((sLoadingProgress.stepCount - 3) * sLoadingProgress.stepProgress));
                        }
                    } else if (count == 5) {
                        sLoadingProgress.startProgressBar.setProgress(step);
                        // Five steps give two middle bars: file plus either game or assistant when
                        // archiving is enabled, otherwise game and assistant.
                        if (sLoadingProgress.archiveFlag) {
                            sLoadingProgress.fileProgressBar.setProgress(sLoadingProgress.progress - ((sLoadingProgress.stepCount - 4) * sLoadingProgress.stepProgress));
                            if (sLoadingProgress.accountExists) {
                                sLoadingProgress.gameProgressBar.setProgress(sLoadingProgress.progress - ((sLoadingProgress.stepCount - 3) * sLoadingProgress.stepProgress));
                            } else {
                                sLoadingProgress.assistantProgressBar.setProgress(sLoadingProgress.progress - ((sLoadingProgress.stepCount - 3) * sLoadingProgress.stepProgress));
                            }
                        } else {
                            sLoadingProgress.gameProgressBar.setProgress(sLoadingProgress.progress - ((sLoadingProgress.stepCount - 4) * sLoadingProgress.stepProgress));
                            sLoadingProgress.assistantProgressBar.setProgress(sLoadingProgress.progress - ((sLoadingProgress.stepCount - 3) * sLoadingProgress.stepProgress));
                        }
                    } else {
                        // Any other step count fills the file, game and assistant bars using
                        // segment offsets counted back from stepCount.
                        sLoadingProgress.startProgressBar.setProgress(step);
                        sLoadingProgress.fileProgressBar.setProgress(sLoadingProgress.progress - ((sLoadingProgress.stepCount - 5) * sLoadingProgress.stepProgress));
                        sLoadingProgress.gameProgressBar.setProgress(sLoadingProgress.progress - ((sLoadingProgress.stepCount - 4) * sLoadingProgress.stepProgress));
                        sLoadingProgress.assistantProgressBar.setProgress(sLoadingProgress.progress - ((sLoadingProgress.stepCount - 3) * sLoadingProgress.stepProgress));
                    }
                }
                return;
        }
    }
}
