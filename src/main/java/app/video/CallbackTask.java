/*
 * A single Runnable carries the SDK's small deferred UI actions. kind picks a branch in run,
 * target is the object that branch casts and works on, and arg is the one integer it needs: a
 * list position (1), a spinner state (2), a cursor-image state (3), a connection stage whose
 * timeout has run out (5), a loading-progress message (21) or a fade-in duration (22). Since
 * target is cast inside each branch, a kind paired with the wrong target type throws
 * ClassCastException only when the task runs. A bottom-bar tab click (for a BottomBar the tree
 * lacks) and the other branches the shrinker merged in (video-player buffering, ad and analytics
 * trackers, toast utilities, Cast sessions, work manager, refresh-layout internals) are left out:
 * no project file builds them.
 */
package app.video;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.pelritec.core.binding.helper.CursorHelper;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.util.ViewUtils;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.ui.gameview.StreamConnectionController;
import com.lornelia.pelritec.core.utils.QueueFlowLog;
import com.lornelia.pelritec.core.utils.Tool;
import com.lornelia.pelritec.core.widget.SLoadingProgress;
import com.lornelia.pelritec.core.widget.loading.Loading;

import loading.SpinnerDrawable;

public final class CallbackTask implements Runnable {
    /**
     * Selects the branch in run; a kind without a branch does nothing.
     */
    public final int kind;
    /**
     * Its runtime type must match the cast made by the branch that kind selects.
     */
    public final Object target;
    /**
     * Its meaning depends on kind; every branch passes it through unchanged.
     */
    public final int arg;

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                ((RecyclerView) target).smoothScrollToPosition(arg);
                break;
            case 2:
                Loading loading = (Loading) target;
                int state = arg;
                // State 0 starts the spinner only while the visible flag is already set. Any other
                // state stops the spinner if it is running.
                if (state == 0) {
                    if (loading.visible) {
                        loading.spinner.start();
                        loading.visible = true;
                    }
                } else {
                    SpinnerDrawable spinner = loading.spinner;
                    if (spinner.running) {
                        loading.visible = true;
                        spinner.stop();
                    }
                }
                break;
            case 3:
                CursorHelper helper = (CursorHelper) target;
                int cursorState = arg;
                // States 3 and 4 hide the primary image. States 1 and 2 show
                // it, except on a small screen or with control type 3, and then put the
                // placeholder into both images. Other states change nothing.
                if (cursorState == 3) {
                    View view = helper.mIvCursor;
                    if (view != null && view.getVisibility() != View.INVISIBLE) {
                        helper.mIvCursor.setVisibility(View.INVISIBLE);
                    }
                } else if (cursorState == 4) {
                    View view = helper.mIvCursor;
                    if (view != null && view.getVisibility() != View.INVISIBLE) {
                        helper.mIvCursor.setVisibility(View.INVISIBLE);
                    }
                } else if (cursorState == 1 || cursorState == 2) {
                    View view = helper.mIvCursor;
                    if (view != null && view.getVisibility() != View.VISIBLE && !ConstantData.DL_IS_SMALL_SCREEN && ConstantData.DL_CONTROL_TYPE != 3) {
                        helper.mIvCursor.setVisibility(View.VISIBLE);
                    }
                    // With no placeholder bitmap the branch stops here and both images keep their
                    // current bitmaps.
                    if (helper.mCursorBitmap == null) break;
                    if (view != null && helper.mIvCursor.getDrawable() != null && helper.mIvCursor.getDrawable() instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) helper.mIvCursor.getDrawable()).getBitmap();
                        // The old bitmap is recycled before it is replaced, but never when it is
                        // the placeholder. Both views share the placeholder, and recycling it
                        // would break the images set just below.
                        if (bitmap != null && !bitmap.isRecycled() && !bitmap.equals(helper.mCursorBitmap)) {
                            bitmap.recycle();
                        }
                    }
                    if (helper.mIvRealCursor.getDrawable() != null && helper.mIvRealCursor.getDrawable() instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) helper.mIvRealCursor.getDrawable()).getBitmap();
                        if (bitmap != null && !bitmap.isRecycled() && !bitmap.equals(helper.mCursorBitmap)) {
                            bitmap.recycle();
                        }
                    }
                    if (view != null) helper.mIvCursor.setImageBitmap(helper.mCursorBitmap);
                    helper.mIvRealCursor.setImageBitmap(helper.mCursorBitmap);
                }
                break;
            case 5:
                StreamConnectionController controller = (StreamConnectionController) target;
                // The branch acts only while this exact task is still the controller's pending
                // delayed task. A task that was replaced or cleared finds another value and does
                // nothing, so a stale timeout cannot fire. Clearing the field first marks it as
                // consumed.
                if (controller.getDelayedTask() == this) {
                    controller.setDelayedTask(null);
                    // The stage timeout is logged, with arg as the stage, and loss is reported
                    // only under four conditions. The controller must still be connecting. It must
                    // not be connected, quitting or disconnecting. Its activity must not be
                    // finishing or destroyed.
                    if (!controller.isQuitting() && !((StreamConnectionController) target).isDisconnecting() && !((StreamConnectionController) target).isConnected() && ((StreamConnectionController) target).isConnecting() && !((StreamConnectionController) target).getActivity().isFinishing() && !((StreamConnectionController) target).getActivity().isDestroyed()) {
                        QueueFlowLog.event("STREAM_STAGE_TIMEOUT", "stage=" + arg + " timeoutMs=15000");
                        ((StreamConnectionController) target).onConnectionLost(1013);
                    }
                }
                break;
            case 21:
                SLoadingProgress progress = (SLoadingProgress) target;
                // Messages are ignored while the view is not visible. Each known message moves the
                // bar to step n at n times stepProgress and resets timeout. That happens only if
                // progress is at most the target plus 5, or loading has finished. 1001 instead
                // uses exactly stepProgress as its threshold.
                if (progress.getVisibility() == View.VISIBLE) {
                    int message = arg;
                    if (message == 1001) {
                        if (progress.progress <= progress.stepProgress || progress.end_flag) {
                            progress.timeout_flag = 0;
                            progress.refreshProgress(progress.stepProgress, 1);
                        }
                    } else if (message == 31) {
                        // Message 31 counts only when archiving is enabled, and moves to step 2.
                        if (progress.archiveFlag) {
                            if (progress.progress <= (progress.stepProgress * 2) + 5 || progress.end_flag) {
                                progress.timeout_flag = 0;
                                progress.refreshProgress(progress.stepProgress * 2, 2);
                            }
                        }
                    } else if (message == 32) {
                        // Optional phases shift the step. Message 32 needs hasAccount and reaches
                        // step 3 with archiving or step 2 without. For example, with stepProgress
                        // 20 and archiving off, it moves to 40 when progress is at most 45.
                        // Message 33 needs hasCredentials and goes one step further.
                        if (progress.accountExists) {
                            if (progress.archiveFlag) {
                                if (progress.progress <= (progress.stepProgress * 3) + 5 || progress.end_flag) {
                                    progress.timeout_flag = 0;
                                    progress.refreshProgress(progress.stepProgress * 3, 3);
                                }
                            } else if (progress.progress <= (progress.stepProgress * 2) + 5 || progress.end_flag) {
                                progress.timeout_flag = 0;
                                progress.refreshProgress(progress.stepProgress * 2, 2);
                            }
                        }
                    } else if (message == 33) {
                        if (progress.credentialFlag) {
                            if (progress.archiveFlag) {
                                if (progress.progress <= (progress.stepProgress * 4) + 5 || progress.end_flag) {
                                    progress.timeout_flag = 0;
                                    progress.refreshProgress(progress.stepProgress * 4, 4);
                                }
                            } else if (progress.progress <= (progress.stepProgress * 3) + 5 || progress.end_flag) {
                                progress.timeout_flag = 0;
                                progress.refreshProgress(progress.stepProgress * 3, 3);
                            }
                        }
                    } else {
                        // 34 and 35 always jump to the last step. 38 does so only on platform type
                        // 2. Any other message just breaks, and 101 first completes the loading.
                        // For example, with stepCount 5 and stepProgress 20, the last step is 80,
                        // taken while progress is at most 85.
                        if (message != 34 && message != 35) {
                            GStreamApp platform = Tool.mGStreamApp;
                            if (platform == null || platform.getPlatformType() != 2 || message != 38) {
                                if (message == 101) {
                                    progress.finishLoading();
                                }
                                break;
                            }
                        }
                        if (progress.progress <= ((progress.stepCount - 1) * progress.stepProgress) + 5 || progress.end_flag) {
                            progress.timeout_flag = 0;
                            progress.refreshProgress((progress.stepCount - 1) * progress.stepProgress, progress.stepCount - 1);
                        }
                    }
                }
                break;
            case 22:
                // Fades the target view in, passing arg through to ViewUtils.fadeIn.
                ViewUtils.fadeIn((View) target, arg);
                break;
            default:
                break;
        }
    }

    /**
     * The caller must pair kind with a target of the type that branch casts to, or run fails.
     */
    public CallbackTask(Object target, int arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Fixes kind 1, scrolling the given RecyclerView to position arg.
     */
    public CallbackTask(RecyclerView target, int arg) {
        this.kind = 1;
        this.arg = arg;
        this.target = target;
    }
}
