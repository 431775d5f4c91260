/*
 * A single Runnable carries many unrelated deferred actions. kind picks a branch in run, target is
 * the object that branch casts and works on, and arg is the one integer it needs, such as a
 * position, state, duration or retry count. Each typed constructor fixes kind for its own target
 * type, while the three-argument constructor lets the caller choose any kind. Since target is cast
 * inside each branch, a kind paired with the wrong target type throws ClassCastException only when
 * the task runs. Kind 8 queues a new copy of itself to retry, and kind 17 copies its callback list
 * when it is built.
 */
package app.video;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.view.a1_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.foreground.SystemForegroundService;

import app.pelritec.task.CursorHelper;

import callbacks.ItemCallback;

import cast.CastSessionHolder;

import com.blankj.utilcode.R;
import com.blankj.utilcode.util.e_2;
import com.blankj.utilcode.util.r_2;
import com.blankj.utilcode.util.t_2;
import com.blankj.utilcode.util.v_2;
import com.blankj.utilcode.util.w_2;
import com.blankj.utilcode.util.x_2;
import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.util.ViewUtils;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.ui.gameview.StreamConnectionController;
import com.lornelia.pelritec.core.utils.QueueFlowLog;
import com.lornelia.pelritec.core.utils.Tool;
import com.lornelia.pelritec.core.widget.SLoadingProgress;
import com.lornelia.pelritec.core.widget.bottomnavigationbar.BottomBar;
import com.lornelia.pelritec.core.widget.loading.Loading;
import com.google.android.gms.common.api.internal.y_2;
import com.google.android.gms.internal.ads.an1;
import com.google.android.gms.internal.ads.bj;
import com.google.android.gms.internal.ads.f31;
import com.google.android.gms.internal.ads.fx;
import com.google.android.gms.internal.ads.id0;
import com.google.android.gms.internal.ads.kl0;
import com.google.android.gms.internal.ads.nn1;
import com.google.android.gms.internal.ads.od;
import com.google.android.gms.internal.ads.oq1;
import com.google.android.gms.internal.ads.r50;
import com.google.android.gms.internal.ads.ro1;
import com.google.android.gms.internal.ads.to1;
import com.google.android.gms.internal.ads.tv0;
import com.google.android.gms.internal.ads.vj0;
import com.google.android.gms.internal.ads.x90;
import com.google.android.gms.internal.ads.yu;
import com.google.android.gms.internal.ads.z0;
import com.google.android.gms.internal.ads.z60;
import com.google.android.gms.internal.ads.zb;
import com.google.android.gms.internal.ads.zc0;
import com.google.android.gms.internal.ads.zm1;
import com.google.android.gms.internal.ads.zzcfi;
import com.google.android.gms.internal.ads.zzcfs;
import com.google.android.gms.internal.ads.zzcgw;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.l_2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.Future;

import loading.SpinnerDrawable;

import refresh.AnimatorListener;

import selection.ItemSelectionListener;

public final class CallbackTask implements Runnable {
    /**
     * Selects the branch in run. Values with no case of their own fall to the default,
     * cast-session branch.
     */
    public final int kind;
    /**
     * Its runtime type must match the cast made by the branch that kind selects.
     */
    public final Object target;
    /**
     * Its meaning depends on kind. Most branches pass it through unchanged. Kind 13 adds one to
     * it, and kind 0 clamps it at zero.
     */
    public final int arg;

    /**
     * Fixes kind 14. The boolean only tells this overload apart and is never stored.
     */
    public CallbackTask(nn1 player, int index, boolean unused) {
        this.kind = 14;
        this.target = player;
        this.arg = index;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                VideoPlayerBase player = (VideoPlayerBase) target;
                if (player.listener() != null) {
                    int buffered = arg;
                    // A buffered value of zero or below is reported as 0, so listeners never see a
                    // negative number. For example, arg -3 reports 0 and arg 40 reports 40.
                    if (buffered > 0) {
                        player.listener().onBufferingUpdate(buffered);
                    } else {
                        player.listener().onBufferingUpdate(0);
                    }
                }
                break;
            // arg is the adapter position to scroll to.
            case 1:
                ((RecyclerView) target).smoothScrollToPosition(arg);
                break;
            case 9:
                x90 adTracker = ((bj) target).e;
                // With a null e the branch does nothing. Otherwise arg is sent as its decimal
                // string under the cct_navs key, next to a fixed action value.
                if (adTracker != null) {
                    z60 builder = adTracker.a();
                    builder.s("action", "cct_nav");
                    builder.s("cct_navs", String.valueOf(arg));
                    builder.t();
                }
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
                int state1 = arg;
                // States 3 and 4 hide the primary image (4 is View.INVISIBLE). States 1 and 2 show
                // it, except on a small screen or with control type 3, and then put the
                // placeholder into both images. Other states change nothing.
                if (state1 == 3) {
                    View view = helper.primaryImage;
                    if (view != null && view.getVisibility() != 4) {
                        helper.primaryImage.setVisibility(4);
                    }
                } else if (state1 == 4) {
                    View view = helper.primaryImage;
                    if (view != null && view.getVisibility() != 4) {
                        helper.primaryImage.setVisibility(4);
                    }
                } else if (state1 == 1 || state1 == 2) {
                    View view = helper.primaryImage;
                    if (view != null && view.getVisibility() != 0 && !ConstantData.DL_IS_SMALL_SCREEN && ConstantData.DL_CONTROL_TYPE != 3) {
                        helper.primaryImage.setVisibility(0);
                    }
                    // With no placeholder bitmap the branch stops here and both images keep their
                    // current bitmaps.
                    if (helper.placeholderBitmap == null) break;
                    if (helper.primaryImage.getDrawable() != null && helper.primaryImage.getDrawable() instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) helper.primaryImage.getDrawable()).getBitmap();
                        // The old bitmap is recycled before it is replaced, but never when it is
                        // the placeholder. Both views share the placeholder, and recycling it
                        // would break the images set just below.
                        if (bitmap != null && !bitmap.isRecycled() && !bitmap.equals(helper.placeholderBitmap)) {
                            bitmap.recycle();
                        }
                    }
                    if (helper.secondaryImage.getDrawable() != null && helper.secondaryImage.getDrawable() instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) helper.secondaryImage.getDrawable()).getBitmap();
                        if (bitmap != null && !bitmap.isRecycled() && !bitmap.equals(helper.placeholderBitmap)) {
                            bitmap.recycle();
                        }
                    }
                    helper.primaryImage.setImageBitmap(helper.placeholderBitmap);
                    helper.secondaryImage.setImageBitmap(helper.placeholderBitmap);
                }
                break;
            case 4:
                CharSequence charSequence = (CharSequence) target;
                // arg is passed on as the toast duration, and the text in target becomes the
                // message.
                int duration = arg;
                r_2.a(new com.blankj.utilcode.util.a_2(1));
                x_2 toastUtils1 = x_2.b;
                t_2 toast = null;
                // The toast variant depends on permissions and API level. Notifications allowed
                // with no overlay permission gives w_2. Otherwise, below API 25 gives one v_2
                // form. With overlay permission, v_2 gets a different integer on API 26 and up
                // than below it. Everything else uses the v_2 form built around the utils
                // instance.
                if (NotificationManagerCompat.from(e_2.a()).areNotificationsEnabled() && !Settings.canDrawOverlays(e_2.a())) {
                    toast = new w_2(toastUtils1);
                } else if (Build.VERSION.SDK_INT < 25) {
                    toast = new v_2(2005);
                } else if (Settings.canDrawOverlays(e_2.a())) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        toast = new v_2(2038);
                    } else {
                        toast = new v_2(2002);
                    }
                } else {
                    toast = new v_2(toastUtils1, 0);
                }

                // The new toast is kept through a static weak reference, which does not by itself
                // keep it alive.
                x_2.c = new WeakReference<>(toast);
                x_2 toastUtils2 = toast.b;


                toastUtils2.getClass();
                View contentView = null;
                String utils = null;
                // A custom view is only needed for a styled toast or one with icons.
                if ("dark".equals(utils) || "light".equals(utils) || toastUtils2.a[0] != null || toastUtils2.a[1] != null || toastUtils2.a[2] != null || toastUtils2.a[3] != null) {
                    // The layout is inflated with no parent. Its text view is then found by the
                    // platform message id, which every later step relies on.
                    contentView = ((LayoutInflater) e_2.a().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.utils_toast_view, null);
                    TextView tvMsg = contentView.findViewById(android.R.id.message);
                    if ("dark".equals(utils)) {
                        // mutate gives this view its own copy of the background, so recoloring it
                        // leaves the drawable shared with other inflations unchanged.
                        GradientDrawable background = (GradientDrawable) contentView.getBackground().mutate();
                        background.setColor(Color.parseColor("#BB000000"));
                        tvMsg.setTextColor(Color.WHITE);
                    }
                    tvMsg.setText(charSequence);
                    // Each non-null entry of the a array becomes the background of one icon view
                    // and makes it visible: index 0 left, 1 top, 2 right, 3 bottom.
                    if (toastUtils2.a[0] != null) {
                        View leftIcon = contentView.findViewById(R.id.utvLeftIconView);
                        WeakHashMap viewMap = a1_2.a;
                        leftIcon.setBackground(toastUtils2.a[0]);
                        leftIcon.setVisibility(View.VISIBLE);
                    }
                    if (toastUtils2.a[1] != null) {
                        View topIcon = contentView.findViewById(R.id.utvTopIconView);
                        WeakHashMap viewMap = a1_2.a;
                        topIcon.setBackground(toastUtils2.a[1]);
                        topIcon.setVisibility(View.VISIBLE);
                    }
                    if (toastUtils2.a[2] != null) {
                        View rightIcon = contentView.findViewById(R.id.utvRightIconView);
                        WeakHashMap viewMap = a1_2.a;
                        rightIcon.setBackground(toastUtils2.a[2]);
                        rightIcon.setVisibility(View.VISIBLE);
                    }
                    if (toastUtils2.a[3] != null) {
                        View bottomIcon = contentView.findViewById(R.id.utvBottomIconView);
                        WeakHashMap viewMap = a1_2.a;
                        bottomIcon.setBackground(toastUtils2.a[3]);
                        bottomIcon.setVisibility(View.VISIBLE);
                    }
                }
                // A custom view replaces the toast's view. Otherwise the toast's existing view is
                // reused if it has a message text view. If it does not, the library layout is
                // inflated and set, so the setText below always finds its target.
                if (contentView != null) {
                    toast.c = contentView;
                    toast.a.setView(toast.c);
                    toast.c();
                } else {
                    toast.c = toast.a.getView();
                    if (toast.c == null || toast.c.findViewById(android.R.id.message) == null) {
                        toast.c = ((LayoutInflater) e_2.a().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.utils_toast_view, null);
                        toast.a.setView(toast.c);
                    }
                    ((TextView) toast.c.findViewById(android.R.id.message)).setText(charSequence);
                    toast.c();
                }
                toast.d(duration);
                break;
            case 5:
                StreamConnectionController controller = (StreamConnectionController) target;
                // The branch acts only while this exact task is still the controller's pending
                // delayed task. A task that was replaced or cleared finds another value and does
                // nothing, so a stale timeout cannot fire. Clearing the field first marks it as
                // consumed.
                if (controller.delayedTask == this) {
                    controller.delayedTask = null;
                    // The stage timeout is logged, with arg as the stage, and loss is reported
                    // only under four conditions. The controller must still be connecting. It must
                    // not be connected, quitting or disconnecting. Its activity must not be
                    // finishing or destroyed.
                    if (!controller.isQuitting && !((StreamConnectionController) target).isDisconnecting && !((StreamConnectionController) target).isConnected && ((StreamConnectionController) target).isConnecting && !((StreamConnectionController) target).activity.isFinishing() && !((StreamConnectionController) target).activity.isDestroyed()) {
                        QueueFlowLog.event("STREAM_STAGE_TIMEOUT", "stage=" + arg + " timeoutMs=15000");
                        ((StreamConnectionController) target).onConnectionLost(1013);
                    }
                }
                break;
            // Clicks the tab at index arg. An index outside the tab layout's children gives a null
            // child and a NullPointerException.
            case 6:
                ((BottomBar) target).mTabLayout.getChildAt(arg).performClick();
                break;
            case 7:
                ((y_2) target).g(arg);
                break;
            case 8:
                int sleep = arg;
                od request = (od) target;
                // arg is both the attempt number and the delay in seconds. Attempt 0 runs at once,
                // attempt 1 waits one second, and so on up to four seconds for attempt 4. An
                // interrupt only ends the wait early.
                if (sleep > 0) {
                    try {
                        Thread.sleep(sleep * 1000);
                    } catch (InterruptedException ignored) {
                    }
                }

                zb versionInfo = null;
                // Any failure while reading the package info or building the result leaves
                // versionInfo null. The check below then counts that attempt as failed.
                try {
                    Context context = request.a;
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    versionInfo = id0.o(context, context.getPackageName(), Integer.toString(packageInfo.versionCode));
                } catch (Throwable ignored) {
                }
                ((od) target).h = versionInfo;
                int currentRetry = arg;
                int nextRetry = currentRetry + 1;
                // Retries up to four times while the fetched info is missing or incomplete.
                if (currentRetry < 4) {
                    zb version = versionInfo;
                    od retryTarget = (od) target;
                    // An attempt succeeds only when versionInfo is non-null and passes every one
                    // of the chained checks on it.
                    boolean success = version != null && version.a0() && !version.v0().equals("0000000000000000000000000000000000000000000000000000000000000000") && version.z0() && version.A0().A() && version.A0().B() != -2L;
                    // A retry also requires the request's l flag. It is a new kind 8 task
                    // submitted through b with arg one higher. For example, a failing run with arg
                    // 2 submits arg 3, and a failing run with arg 4 submits nothing.
                    if (!success && retryTarget.l) {
                        Future future = retryTarget.b.submit(new CallbackTask((od) target, nextRetry));
                        if (nextRetry == 0) {
                            ((od) target).i = future;
                        }
                    }
                }
                break;
            case 10:
                ((yu) target).b.onAudioFocusChange(arg);
                break;
            // Kinds 11 and 12 pass arg as a window visibility value to a nested video view. They
            // do nothing when that view is null.
            case 11:
                zzcfs videoView = ((zzcfi) target).s;
                if (videoView != null) {
                    videoView.onWindowVisibilityChanged(arg);
                }
                break;
            case 12:
                zzcfs videoView2 = ((zzcgw) target).i;
                if (videoView2 != null) {
                    videoView2.onWindowVisibilityChanged(arg);
                    break;
                } else {
                    break;
                }
            case 13:
                // Unlike the other kinds, 13 passes arg plus one. For example, arg 2 calls b with
                // 3.
                int next = arg + 1;
                ((tv0) target).b(next);
                break;
            case 14:
                nn1 playerImpl = (nn1) target;
                // arg indexes the player's c array, so an out-of-range value throws
                // ArrayIndexOutOfBoundsException before anything is sent. The event sent carries
                // fixed codes, not arg.
                int size = ((oq1) playerImpl.c[arg].e).d;
                to1 analytics = playerImpl.x;
                analytics.i(analytics.o(), 1033, new ro1(11));
                break;
            case 15:
                z0 listener = (z0) target;
                String str = kl0.a;
                an1 owner = listener.b;
                int value = arg;
                zm1 event = new zm1(value);
                r50 dispatcher = owner.c.D;
                vj0 handlerWrapper = (vj0) dispatcher.c;
                zc0.b0(Looper.myLooper() == handlerWrapper.a.getLooper());
                // The counter is raised before the event is posted, whether or not the post
                // happens.
                dispatcher.a++;
                f31 task = new f31(dispatcher, event, 25);
                vj0 targetHandler = (vj0) dispatcher.b;
                // The event task is posted only while the target handler's looper thread is still
                // alive, so nothing is queued to a dead thread. arg is still passed to f
                // afterwards in every case.
                if (targetHandler.a.getLooper().getThread().isAlive()) {
                    targetHandler.e(task);
                }
                Integer pending = (Integer) dispatcher.e;
                dispatcher.f(value);
                break;
            case 16:
                ((NavigationBarItemView) target).j(arg);
                break;
            case 17:
                // The callbacks come from the copy made at construction, in list order. arg 1
                // calls b on each one, and any other value calls a.
                ArrayList list = (ArrayList) target;
                int size2 = list.size();
                int state2 = arg;
                if (state2 != 1) {
                    for (int i = 0; i < size2; i++) {
                        ((ItemCallback) list.get(i)).a();
                    }
                } else {
                    for (int i = 0; i < size2; i++) {
                        ((ItemCallback) list.get(i)).b();
                    }
                }
                break;
            case 18:
                ((SystemForegroundService) target).f.cancel(arg);
                break;
            case 19:
                Animator animator;
                fx finishTask = (fx) target;
                SmartRefreshLayout layout = (SmartRefreshLayout) finishTask.h;
                AnimatorListener listener2 = null;
                // While P is set and arg is negative, the update listener for the current offset d
                // is fetched and fired once with a zero-length animator. Its presence then decides
                // the path below.
                if (layout.P && arg < 0) {
                    AnimatorListener updateListener = layout.X0.e(layout.d);
                    if (updateListener != null) {
                        listener2 = updateListener;
                        updateListener.onAnimationUpdate(ValueAnimator.ofInt(0, 0));
                    } else {
                        listener2 = null;
                    }
                }

                androidx.appcompat.widget.d listener3 = new androidx.appcompat.widget.d(this, 16);
                int offset = layout.d;
                // A positive offset always animates back to 0.
                if (offset > 0) {
                    animator = layout.a1.S(0);
                } else {
                    if (listener2 == null && offset != 0) {
                        // A negative offset with no listener animates to 0 unless both f on the
                        // task and J on the layout are set. In that case it animates only when the
                        // offset is past -M0. For example, with M0 100, offset -150 animates to
                        // -100, while -50 just sets the state to None.
                        if (!finishTask.f || !layout.J) {
                            animator = layout.a1.S(0);
                        } else {
                            int maxDragHeight = layout.M0 * -1;
                            if (offset < maxDragHeight) {
                                animator = layout.a1.S(maxDragHeight);
                            } else {
                                layout.s(RefreshState.None);
                                animator = null;
                            }
                        }
                    } else {
                        // With a listener, or at offset 0, any running animator in k1 is ended at
                        // once and cleared. Position and state are then reset without animation.
                        ValueAnimator animatorStillView2 = layout.k1;
                        if (animatorStillView2 != null) {
                            animatorStillView2.setDuration(0);
                            layout.k1.cancel();
                            layout.k1 = null;
                        }
                        layout.a1.T(0, false);
                        layout.a1.W(RefreshState.None);
                        animator = null;
                    }
                }

                // listener3 runs when the animation ends, or at once when no animation was
                // started, so its completion step happens on every path.
                if (animator != null) {
                    animator.addListener(listener3);
                } else {
                    listener3.onAnimationEnd(null);
                }
                break;
            case 20:
                l_2 adapter = (l_2) target;
                ItemSelectionListener listener4 = (ItemSelectionListener) adapter.d;
                // Nothing happens when no selection listener is set. Otherwise arg is passed
                // through as the selected value.
                if (listener4 != null) {
                    listener4.i(arg);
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
                        if (progress.progress <= progress.stepProgress || progress.finished) {
                            progress.timeout = 0;
                            progress.refreshProgress(progress.stepProgress, 1);
                        }
                    } else if (message == 31) {
                        // Message 31 counts only when archiving is enabled, and moves to step 2.
                        if (progress.archiveEnabled) {
                            if (progress.progress <= (progress.stepProgress * 2) + 5 || progress.finished) {
                                progress.timeout = 0;
                                progress.refreshProgress(progress.stepProgress * 2, 2);
                            }
                        }
                    } else if (message == 32) {
                        // Optional phases shift the step. Message 32 needs hasAccount and reaches
                        // step 3 with archiving or step 2 without. For example, with stepProgress
                        // 20 and archiving off, it moves to 40 when progress is at most 45.
                        // Message 33 needs hasCredentials and goes one step further.
                        if (progress.hasAccount) {
                            if (progress.archiveEnabled) {
                                if (progress.progress <= (progress.stepProgress * 3) + 5 || progress.finished) {
                                    progress.timeout = 0;
                                    progress.refreshProgress(progress.stepProgress * 3, 3);
                                }
                            } else if (progress.progress <= (progress.stepProgress * 2) + 5 || progress.finished) {
                                progress.timeout = 0;
                                progress.refreshProgress(progress.stepProgress * 2, 2);
                            }
                        }
                    } else if (message == 33) {
                        if (progress.hasCredentials) {
                            if (progress.archiveEnabled) {
                                if (progress.progress <= (progress.stepProgress * 4) + 5 || progress.finished) {
                                    progress.timeout = 0;
                                    progress.refreshProgress(progress.stepProgress * 4, 4);
                                }
                            } else if (progress.progress <= (progress.stepProgress * 3) + 5 || progress.finished) {
                                progress.timeout = 0;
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
                                    progress.onLoadingComplete();
                                }
                                break;
                            }
                        }
                        if (progress.progress <= ((progress.stepCount - 1) * progress.stepProgress) + 5 || progress.finished) {
                            progress.timeout = 0;
                            progress.refreshProgress((progress.stepCount - 1) * progress.stepProgress, progress.stepCount - 1);
                        }
                    }
                }
                break;
            case 22:
                // Fades the target view in, passing arg through to ViewUtils.fadeIn.
                ViewUtils.fadeIn((View) target, arg);
                break;
            // Every kind without its own case, including out-of-range values, lands here. target
            // must then be a CastSessionHolder, and arg is forwarded to onApplicationDisconnected.
            default:
                CastSessionHolder castSessionHolder = (CastSessionHolder) target;
                int transcodeStage = arg;
                castSessionHolder.listener.onApplicationDisconnected(transcodeStage);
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
     * Fixes kind 8 and rejects a null request at construction, not later inside run. Retries
     * created in run use this constructor with the next attempt number.
     */
    public CallbackTask(od target, int arg) {
        this.kind = 8;
        this.arg = arg;
        Objects.requireNonNull(target);
        this.target = target;
    }

    /**
     * Fixes kind 4. The text becomes the toast message and arg its duration.
     */
    public CallbackTask(CharSequence target, int arg) {
        this.kind = 4;
        x_2 toastUtils = x_2.b;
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

    /**
     * Fixes kind 17 and copies the list into a new ArrayList, so later edits to the caller's list
     * do not change which callbacks run.
     */
    public CallbackTask(List list, int arg, Throwable unused) {
        this.kind = 17;
        com.google.android.play.core.appupdate.c_2.g(list, "initCallbacks cannot be null");
        this.target = new ArrayList<>(list);
        this.arg = arg;
    }
}
