/*
 * Subclasses GsonTypeToken with a nullable list of nullable KeyConfig as its type argument.
 */
package com.lornelia.pelritec.core.ui.gameview

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig
import typetoken.GsonTypeToken

class KeyConfigListToken : GsonTypeToken<List<KeyConfig?>?>()
