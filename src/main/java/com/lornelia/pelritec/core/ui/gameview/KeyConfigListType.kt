package com.lornelia.pelritec.core.ui.gameview

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig
import yh.a_2

/**
 * Captures the generic type of a list of key configs.
 */
class KeyConfigListType : a_2<List<KeyConfig>>()
