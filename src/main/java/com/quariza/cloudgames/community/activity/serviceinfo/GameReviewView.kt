/*
 * A LinearLayout with no behaviour of its own that keeps the attribute set it was created with.
 */
package com.quariza.cloudgames.community.activity.serviceinfo

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class GameReviewView : LinearLayout {

    var attributeSet: AttributeSet? = null

    constructor(context: Context,attributeSet: AttributeSet? = null) : super (context,attributeSet,0) {
        this.attributeSet = attributeSet
    }
}
