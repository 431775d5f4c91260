/*
 * One gesture listener shared by several widgets, with mode choosing the target and the reaction.
 * Mode 0 flips FloatMenuLayout pages on horizontal flings, 2 passes flings and long presses to a
 * ZoomAttacher, and 3 starts a fling scroll on a WheelView. Mode 4 serves a
 * BottomSheetDragHandleView, modes 5 and 6 flip pages and close or open the full-screen view of a
 * GameTeach, and mode 1 consumes taps for a zzh target. target is stored as Object and cast in
 * each branch, so mode and target type must agree. Callbacks a mode does not handle fall back to
 * the SimpleOnGestureListener defaults.
 */
package app.menu;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.lornelia.base.widget.wheelview.WheelView;
import com.lornelia.pelritec.core.widget.gameteaching.FullScreenImg;
import com.lornelia.pelritec.core.widget.gameteaching.GameTeach;
import com.lornelia.pelritec.core.widget.menufloatwindow.FloatMenuLayout;
import com.google.android.gms.cast.framework.internal.featurehighlight.zzh;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import java.util.concurrent.TimeUnit;

import app.cast.DelegateHolder;
import app.wheel.FlingTask;
import app.zoom.ZoomAttacher;

public final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    public final int mode;
    public final Object target;

    public GestureHandler(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    /**
     * WheelView gets its own constructor, which fixes mode 3.
     */
    public GestureHandler(WheelView wheelView) {
        this.mode = 3;
        this.target = wheelView;
    }

    private final void ignoreLongPress(MotionEvent event) {
    }

    private final void ignoreShowPress(MotionEvent event) {
    }

    private final void ignoreSingleTap(MotionEvent event) {
    }

    private final void ignoreDoubleTap(MotionEvent event) {
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        // In mode 4 a double tap is consumed only when the behaviour is present and its K flag is
        // set; otherwise the default result is returned.
        switch (mode) {
            case 4:
                BottomSheetDragHandleView bottomSheetDragHandleView = (BottomSheetDragHandleView) target;
                BottomSheetBehavior bottomSheetBehavior = bottomSheetDragHandleView.d;
                if (bottomSheetBehavior != null && bottomSheetBehavior.K) {
                    bottomSheetDragHandleView.d.t(5);
                    return true;
                }
                return super.onDoubleTap(event);
            default:
                return super.onDoubleTap(event);
        }
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // This is what GestureDetector.onTouchEvent returns for ACTION_DOWN. A view that returns
        // that result from its own onTouchEvent gets the rest of the gesture only when it is true.
        // Mode 4 claims the gesture only when the handle is clickable.
        switch (mode) {
            case 0:
                return true;
            case 4:
                return ((BottomSheetDragHandleView) target).isClickable();
            case 5:
                return true;
            case 6:
                return true;
            default:
                return super.onDown(event);
        }
    }

    @Override
    public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float velocityX, float velocityY) {
        Object target = this.target;
        switch (mode) {
            case 0:
                // Either event may be null; then the fling is ignored and false is returned.
                if (motionEvent1 != null && motionEvent2 != null) {
                    // deltaX is positive for a leftward swipe. Example: down at x=400 and up at
                    // x=250 with velocityX -800 gives deltaX 150, and both values exceed 100, so
                    // the first branch runs. A 60-pixel move, or a speed of 90, triggers neither
                    // branch.
                    float deltaX = motionEvent1.getX() - motionEvent2.getX();
                    FloatMenuLayout floatMenuLayout = (FloatMenuLayout) target;
                    if (deltaX > 100.0f && Math.abs(velocityX) > 100.0f) {
                        // Paging happens only on menu type 1, and only while the extra page at
                        // index 5 is absent; types 2 to 4 just reset the flipper animations.
                        if (floatMenuLayout.viewFlipper.getChildAt(5) == null && floatMenuLayout.menuType == 1) {
                            FloatMenuLayout.slidePrevious(floatMenuLayout);
                        } else {
                            int type = floatMenuLayout.menuType;
                            if (type == 2 || type == 3 || type == 4) {
                                floatMenuLayout.resetFlipperAnimations();
                            }
                        }
                        // Set whenever distance and speed pass the thresholds, whatever the menu
                        // type.
                        floatMenuLayout.touchIntercepted = true;
                    } else if (motionEvent2.getX() - motionEvent1.getX() > 100.0f && Math.abs(velocityX) > 100.0f) {
                        if (floatMenuLayout.viewFlipper.getChildAt(5) == null && floatMenuLayout.menuType == 1) {
                            FloatMenuLayout.slideNext(floatMenuLayout);
                        } else {
                            int type = floatMenuLayout.menuType;
                            if (type == 2 || type == 3 || type == 4) {
                                floatMenuLayout.resetFlipperAnimations();
                            }
                        }
                        floatMenuLayout.touchIntercepted = true;
                    }
                    // Any non-null pair returns true, even when the swipe was too short to act on.
                    return true;
                }
                break;
            case 2: {
                ZoomAttacher attacher = (ZoomAttacher) target;
                // Flings are forwarded only while the scale is not above 1 and both events have at
                // most one pointer; otherwise false lets other handling run.
                if (attacher.flingListener != null && !(attacher.getScale() > 1.0f)) {
                    if (motionEvent1.getPointerCount() <= 1 && motionEvent2.getPointerCount() <= 1) {
                        return attacher.flingListener.onFling(motionEvent1, motionEvent2, velocityX, velocityY);
                    }
                    return false;
                }
                return false;
            }
            case 3: {
                WheelView wheelView = (WheelView) target;
                // Cancels the current scroll before the new one is scheduled; the new future then
                // replaces the old one in scrollFuture.
                wheelView.cancelScroll();
                FlingTask flingTask = new FlingTask(wheelView, velocityY);
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                // FlingTask runs at once and then every 5 ms on scrollExecutor with velocityY, and
                // the stored future lets the scroll be cancelled later.
                wheelView.scrollFuture = wheelView.scrollExecutor.scheduleWithFixedDelay(flingTask, 0L, 5L, timeUnit);
                return true;
            }
            case 5: {
                // Uses the same 100-pixel and 100 px/s thresholds as mode 0: a leftward swipe
                // shows the previous image and a rightward one the next, with configureFlip called
                // before each move.
                float deltaX = motionEvent1.getX() - motionEvent2.getX();
                FullScreenImg fullScreenImg = (FullScreenImg) target;
                if (deltaX > 100.0f && Math.abs(velocityX) > 100.0f) {
                    FullScreenImg.configureFlip(fullScreenImg);
                    fullScreenImg.flipper.showPrevious();
                } else if (motionEvent2.getX() - motionEvent1.getX() > 100.0f && Math.abs(velocityX) > 100.0f) {
                    FullScreenImg.configureFlip(fullScreenImg);
                    fullScreenImg.flipper.showNext();
                }
                return true;
            }
            case 6: {
                float deltaX = motionEvent1.getX() - motionEvent2.getX();
                GameTeach gameTeach = (GameTeach) target;
                if (deltaX > 100.0f && Math.abs(velocityX) > 100.0f) {
                    int defaultIndex = GameTeach.DEFAULT_INDEX;
                    gameTeach.configureFlip();
                    gameTeach.flipper.showPrevious();
                    // The counter is refreshed after the flip, so it matches the newly displayed
                    // child.
                    gameTeach.updateCounter();
                } else if (motionEvent2.getX() - motionEvent1.getX() > 100.0f && Math.abs(velocityX) > 100.0f) {
                    int defaultIndex = GameTeach.DEFAULT_INDEX;
                    gameTeach.configureFlip();
                    gameTeach.flipper.showNext();
                    gameTeach.updateCounter();
                }
                // Returns true for every fling, whether or not it flipped a page.
                return true;
            }
            default:
                return super.onFling(motionEvent1, motionEvent2, velocityX, velocityY);
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        switch (mode) {
            // Passes the long press to the attacher's listener, with its imageView as the view;
            // modes 5 and 6 swallow the long press.
            case 2:
                ZoomAttacher attacher = (ZoomAttacher) target;
                View.OnLongClickListener onLongClickListener = attacher.longClickListener;
                if (onLongClickListener != null) {
                    onLongClickListener.onLongClick(attacher.imageView);
                    return;
                }
                return;
            case 5:
                return;
            case 6:
                return;
            default:
                super.onLongPress(event);
                return;
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        switch (mode) {
            // Modes 5 and 6 report scrolls as not handled without calling the base class.
            case 5:
                return false;
            case 6:
                return false;
            default:
                return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    @Override
    public void onShowPress(MotionEvent event) {
        switch (mode) {
            case 5:
                return;
            case 6:
                return;
            default:
                super.onShowPress(event);
                return;
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        switch (mode) {
            case 4:
                int handleState = BottomSheetDragHandleView.l;
                return ((BottomSheetDragHandleView) target).c();
            default:
                return super.onSingleTapConfirmed(event);
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        Object obj = this.target;
        switch (mode) {
            // Mode 1 returns true for every single tap up.
            case 1:
                event.getX();
                event.getY();
                int featureState = zzh.h;
                ((zzh) obj).getClass();
                return true;
            case 5:
                // A tap on the full-screen image closes it. The GameTeach is reached through the
                // host's source and the full-screen view is removed. The flipper animations are
                // cleared so it jumps to the image's index with no transition, and then the
                // counter is refreshed.
                FullScreenImg fullScreenImg = (FullScreenImg) obj;
                DelegateHolder delegateHolder = fullScreenImg.host;
                int index = fullScreenImg.getIndex();
                GameTeach gameTeach = (GameTeach) delegateHolder.source;
                gameTeach.removeView(gameTeach.fullScreen);
                gameTeach.flipper.setOutAnimation(null);
                gameTeach.flipper.setInAnimation(null);
                gameTeach.flipper.setDisplayedChild(index);
                gameTeach.updateCounter();
                return false;
            case 6:
                // A tap on the teaching view opens full screen on the page currently shown, the
                // reverse of mode 5.
                GameTeach teach = (GameTeach) obj;
                FullScreenImg currentFullScreen = teach.fullScreen;
                // Removing any current attachment first keeps addView from getting a view that is
                // already a child here, which ViewGroup rejects with IllegalStateException.
                if (currentFullScreen != null) {
                    teach.removeView(currentFullScreen);
                }
                teach.addView(teach.fullScreen);
                teach.fullScreen.setCurrentView(teach.flipper.getDisplayedChild());
                return false;
            default:
                return super.onSingleTapUp(event);
        }
    }
}
