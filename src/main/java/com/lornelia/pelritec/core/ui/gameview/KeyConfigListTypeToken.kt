/*
 * Captures the generic type List<KeyConfig> so that Gson can deserialize a JSON array into key
 * configs.
 */
package com.lornelia.pelritec.core.ui.gameview

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig
import com.google.gson.reflect.TypeToken

class KeyConfigListTypeToken : TypeToken<List<KeyConfig>>() {
}
