/*
 * Shows a title row with an icon and a name. Both are read from XML attributes when the view is
 * built and can be changed later through setIconRes and setName. Icons are drawn through
 * DLImageLoader and only for positive resource ids, so a zero or negative id leaves the current
 * icon in place.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.loader.DLImageLoader
import app.screen.UiUtils

class VkeyboardTitleItem : LinearLayout {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val tvNameLazy: Lazy<TextView> = UiUtils.createSynchronizedLazy {
        findViewById<TextView>(R.id.tv_name)
    }
    private val tvName: TextView
        get() {
            return tvNameLazy.value
        }
    val imgIcon: ImageView

    constructor(context: Context) : this(context, null)

    @JvmOverloads
    @SuppressLint("CustomViewStyleable")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = DEFAULT_VALUE) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.dl_vkeyboard_title_item, this)
        imgIcon = findViewById<ImageView>(R.id.img_icon)
        // The icon id defaults to -1 when the attribute is missing, and the check below treats
        // that as no icon. An empty or missing name leaves the layout's own text in place.
        val obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.dl_vkeyboard_title_item)
        val iconResId = obtainStyledAttributes.getResourceId(R.styleable.dl_vkeyboard_title_item_icon_drawable, -1)
        val name = obtainStyledAttributes.getString(R.styleable.dl_vkeyboard_title_item_text_name)
        if (iconResId > 0) {
            DLImageLoader.getInstance().displayImage(imgIcon, iconResId)
        }
        if (!TextUtils.isEmpty(name)) {
            tvName.text = name
        }
        // The typed array is recycled only after both values have been read.
        obtainStyledAttributes.recycle()
    }

    /**
     * Ignores ids of 0 or less and keeps whatever icon is already shown.
     */
    fun setIconRes(iconRes: Int) {
        if (iconRes <= 0) {
            return
        }
        DLImageLoader.getInstance().displayImage(imgIcon, iconRes)
    }

    fun setName(name: String) {
        tvName.text = name
    }
}
