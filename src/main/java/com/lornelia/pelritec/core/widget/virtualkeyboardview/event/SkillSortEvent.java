/*
 * Carries one flag stating whether the skills are sorted, set at construction.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.event;

public class SkillSortEvent {
    public boolean isSorted;

    public SkillSortEvent(boolean isSorted) {
        this.isSorted = isSorted;
    }

    public boolean isSorted() {
        return isSorted;
    }
}
