/*
 * What the keyboard and handle combination editors report to the panel: close (reset the
 * editors), save (add a new combination key for index -1, else update the one at the index) and
 * the edit tracking with the editor's entry tag.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget;

public interface CombinationCallback {
    void resetCombinationView();

    void updateCombinationKey(int keyMode, int index, String combinationKeys);

    void trackCombinationEdit(int action, String entryTag);
}
