/*
 * Stateless value type in which every instance equals every other, so any instance can stand for
 * the single state it reports.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.bean;

// Value type whose only state is a permission flag that is always true.
public final class RecordAudioPermission {

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RecordAudioPermission)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed hash keeps the hashCode contract with equals, which treats every instance as
        // equal to every other.
        return 1231;
    }

    @Override
    public final String toString() {
        return "HaveRecordAudioPerimission(isHaveRecordAudioPerimission=true)";
    }
}
