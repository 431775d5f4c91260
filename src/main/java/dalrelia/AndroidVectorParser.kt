/*
 * Reads float attributes for the element the XmlResourceParser is on, and collects the
 * changing-configuration flags of every TypedArray it reads into config. Because config takes part
 * in equals and hashCode, two parsers on the same XmlResourceParser stop being equal once they
 * have read arrays with different flags.
 */
package dalrelia

import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import app.shared.TaskHost
import resutil.ItemSelectionListener

class AndroidVectorParser(val xmlParser: XmlResourceParser) {
    var config: Int = 0
    val floatBuffer = TaskHost(4, false).also {
        it.owner = FloatArray(64)
    }

    fun readFloatAttr(typedArray: TypedArray, propertyName: String, index: Int, defaultValue: Float): Float {
        // The value at index is read only when ItemSelectionListener.hasAttribute reports the
        // name; otherwise the default comes back.
        val value = if (ItemSelectionListener.hasAttribute(xmlParser, propertyName)) {
            typedArray.getFloat(index, defaultValue)
        } else {
            defaultValue
        }
        // This runs on both branches, so config grows even when the default is returned.
        addChangingConfigs(typedArray.changingConfigurations)
        return value
    }


    fun addChangingConfigs(configs: Int) {
        // OR only adds bits and nothing here clears them, so config keeps every flag it has ever
        // seen.
        config = config or configs
    }

    override fun equals(other: Any?): Boolean = this === other || other is AndroidVectorParser &&
        xmlParser == other.xmlParser &&
        config == other.config

    override fun hashCode(): Int = xmlParser.hashCode() * 31 + config

    override fun toString(): String = "AndroidVectorParser(" +
        "xmlParser=$xmlParser, " +
        "config=$config" +
        ")"


}
