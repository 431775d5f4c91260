/*
 * Holds whether record-audio permission is granted. Equality compares that flag alone.
 */
package app.permission

class RecordAudioPermission(
    val haveRecordAudioPermission: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RecordAudioPermission) {
            return false
        }
        return haveRecordAudioPermission == other.haveRecordAudioPermission
    }

    /**
     * The hash is 1 when the permission is granted and 0 otherwise, matching equals.
     */
    override fun hashCode(): Int {
        var result = if (haveRecordAudioPermission) 1 else 0
        result = if (result != 0) 1 else result
        return result
    }

    /**
     * The label text printed here differs from the class name.
     */
    override fun toString(): String {
        return "HaveRecordAudioPerimission(isHaveRecordAudioPerimission=$haveRecordAudioPermission)"
    }
}
