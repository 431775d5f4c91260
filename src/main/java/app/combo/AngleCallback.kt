package app.combo

/**
 * Where the combo-key queue sends each step: a key name and code pressed or released, with its
 * type (1 keyboard, 2 mouse, 3 scroll).
 */
interface AngleCallback {
    fun sendComboKey(keyName: String?, keyCode: Int, pressed: Boolean, keyType: Int)
}
