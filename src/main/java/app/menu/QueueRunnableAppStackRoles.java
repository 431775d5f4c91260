/* The lines that left QueueRunnable with its app-stream-stack roles (see the header of QueueRunnable.java):
 * those roles use the app's own stream stack, which stays out of the build; kept here unchanged, out too. */
 * - 3: the 650 ms long-press timer of a TouchTracker: a touch that has not moved becomes a long
 *   press.
 * (The shrinker also merged in the speed sample of a NetworkSpeedViewNew, a class the tree lacks
 * and nothing builds this task for; it is left out.)
import gamepad.TouchTracker;
            default: {
                TouchTracker tracker = (TouchTracker) view;
                synchronized (tracker) {
                    if (!tracker.moved) {
                        tracker.longPressActive = true;
                    }
                }
            }
