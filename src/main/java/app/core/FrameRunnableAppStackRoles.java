/* The lines that left FrameRunnable with its app-stream-stack roles (see the header of FrameRunnable.java):
 * those roles use the app's own stream stack, which stays out of the build; kept here unchanged, out too. */
 * - 15 (owner LayoutRunnable) and 16 (owner ModifierReleaseTask): after the stream view took its
 *   new size, both cursor images go back to the middle of the content; the remote cursor sits
 *   left of and above it by the stream's padding.
import com.lornelia.pelritec.core.constant.ConstantData;

import app.pelritec.task.LayoutRunnable;
import app.pelritec.task.ModifierReleaseTask;
import app.pelritec.task.StreamInputHandler;
            case 15:
                centerCursors(((LayoutRunnable) owner).owner);
                return;
            default:
                centerCursors(((ModifierReleaseTask) owner).owner);

    private static void centerCursors(StreamInputHandler handler) {
        int centerX = ConstantData.DL_CONTENT_WIDTH / 2;
        int centerY = ConstantData.DL_CONTENT_HEIGHT / 2;
        handler.localCursor.setX(centerX);
        handler.localCursor.setY(centerY);
        handler.remoteCursor.setX(centerX - handler.horizontalPadding());
        handler.remoteCursor.setY(centerY - handler.verticalPadding());
    }
