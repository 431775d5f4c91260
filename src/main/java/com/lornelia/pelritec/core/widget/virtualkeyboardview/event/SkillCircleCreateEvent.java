/*
 * Carries whether a skill circle is created, and optionally an edit flag.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.event;

public class SkillCircleCreateEvent {
    public boolean isCreate;
    public boolean isEdit;

    /**
     * isEdit keeps its default of false here.
     */
    public SkillCircleCreateEvent(boolean isCreate) {
        this.isCreate = isCreate;
    }

    public SkillCircleCreateEvent(boolean isCreate, boolean isEdit) {
        this.isCreate = isCreate;
        this.isEdit = isEdit;
    }

    public boolean isCreate() {
        return isCreate;
    }
}
