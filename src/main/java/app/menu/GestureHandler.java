/*
 * One gesture listener shared by the game-teaching widgets, with mode choosing the target and the
 * reaction: modes 5 and 6 flip pages and close or open the full-screen view of a GameTeach.
 * target is stored as Object and cast in each branch, so mode and target type must agree.
 * Callbacks a mode does not handle fall back to the SimpleOnGestureListener defaults. The other
 * roles the shrinker merged in (FloatMenuLayout paging, which its own simpleGestureListener does,
 * and the zoom-view, wheel-view, bottom-sheet handle and Cast highlight listeners) are left out:
 * nothing in the tree builds them.
 */
package app.menu;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.lornelia.pelritec.core.widget.gameteaching.FullScreenImg;
import com.lornelia.pelritec.core.widget.gameteaching.GameTeach;


import app.cast.DelegateHolder;

public final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    public final int mode;
    public final Object target;

    public GestureHandler(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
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
    public boolean onDown(MotionEvent event) {
        // This is what GestureDetector.onTouchEvent returns for ACTION_DOWN. A view that returns
        // that result from its own onTouchEvent gets the rest of the gesture only when it is true.
        switch (mode) {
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
            case 5: {
                // 100-pixel and 100 px/s thresholds: a leftward swipe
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
    }

    @Override
    public void onLongPress(MotionEvent event) {
        switch (mode) {
            // Modes 5 and 6 swallow the long press.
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
    public boolean onSingleTapUp(MotionEvent event) {
        Object obj = this.target;
        switch (mode) {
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
