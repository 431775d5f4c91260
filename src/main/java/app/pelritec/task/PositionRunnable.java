/*
 * Applies fixed coordinates to the two cursor views of a StreamInputHandler when run: localCursor
 * gets viewX/viewY and remoteCursor gets overlayX/overlayY. The values are set at construction, so
 * each new position needs a new instance posted.
 */
package app.pelritec.task;

/**
 * Moves the local and remote cursor views
 */
public final class PositionRunnable implements Runnable {
    public final StreamInputHandler owner;
    public final int viewX;
    public final int viewY;
    public final int overlayX;
    public final int overlayY;

    public PositionRunnable(StreamInputHandler owner, int viewX, int viewY, int overlayX, int overlayY)
    {
        this.owner = owner;
        this.viewX = viewX;
        this.viewY = viewY;
        this.overlayX = overlayX;
        this.overlayY = overlayY;
    }

    @Override
    public void run()
    {
        owner.localCursor.setX(viewX);
        owner.localCursor.setY(viewY);

        owner.remoteCursor.setX(overlayX);
        owner.remoteCursor.setY(overlayY);
    }
}
