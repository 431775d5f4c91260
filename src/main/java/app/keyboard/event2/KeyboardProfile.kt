/*
 * Holds one keyboard profile as mutable properties set by a single constructor whose every
 * parameter has a default, so a no-argument call yields zeros, empty strings, saveType "0" and
 * operateType "edit".
 */
package app.keyboard.event2

class KeyboardProfile {
    var profileId: Int
    var name: String
    var author: String
    var categoryId: String
    var width: Int
    var height: Int
    var keyboardName: String
    var keyBindings: String
    var lineBindings: String
    /**
     * The only read-only property: saveType is fixed once the constructor assigns it.
     */
    val saveType: String
    var mode: Int
    var operateType: String

    // cateName is accepted but not stored
    constructor(
            profileId: Int = 0,
            uname: String = "",
            authorname: String = "",
            cateName: String = "",
            cateId: String = "",
            width: Int = 0,
            height: Int = 0,
            keyboardName: String = "",
            keyConfigs: String = "",
            lineConfigs: String = "",
            saveType: String = "0",
            mode: Int = 0,
            operateType: String = "edit") {

        // Several parameters feed differently named properties: uname to name, authorname to
        // author, cateId to categoryId, keyConfigs to keyBindings, lineConfigs to lineBindings.
        this.profileId = profileId
        this.name = uname
        this.author = authorname
        this.categoryId = cateId
        this.width = width
        this.height = height
        this.keyboardName = keyboardName
        this.keyBindings = keyConfigs
        this.lineBindings = lineConfigs
        this.saveType = saveType
        this.mode = mode
        this.operateType = operateType
    }
}
