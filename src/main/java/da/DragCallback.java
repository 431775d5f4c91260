package da;

/** Removes the placed key with the given identity (key setting dialogs call it on delete). */
public interface DragCallback {
    void removeKeyByIdentity(int identity);
}
