/*
 * Composite title bar that inflates its own layout into this FrameLayout and sets the back image
 * and title from XML attributes. It then exposes setters for the title, the title style, the
 * background colour and an optional end icon. The child views are looked up once in init, so every
 * setter works on the same views.
 */
package com.quariza.cloudgames.community.weiget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.quariza.cloudgames.community.R

class AppTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    val ibBack: ImageButton
    private val tvTitle: TextView
    var mBg: ConstraintLayout? = null
    var mEndIv: ImageView? = null

    init {
        // Inflation has to come before the findViewById lookups, because the child views only
        // exist once the layout is attached to this view.
        View.inflate(context, R.layout.app_title_bar, this)
        ibBack = requireViewById(R.id.ib_back)
        mBg = findViewById(R.id.bg)
        tvTitle = requireViewById(R.id.tv_title)
        mEndIv = findViewById(R.id.end_iv)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AppTitleBar)
        // The back image is replaced only when the backSrc attribute is given; otherwise the image
        // from the layout stays.
        val src = typedArray.getDrawable(R.styleable.AppTitleBar_backSrc)
        if (src != null) {
            ibBack.setImageDrawable(src)
        }
        tvTitle.text = typedArray.getString(R.styleable.AppTitleBar_title)

        val clickTimes = LongArray(5)
        tvTitle.setOnClickListener { }
        // The typed array is recycled after its last read, as TypedArray requires; it must not be
        // read after this point.
        typedArray.recycle()
    }

    fun setBgColor(color: Int){
        mBg?.setBackgroundColor(color)
    }

    fun setOnBackClickListener(clickListener: OnClickListener?) {
        ibBack.setOnClickListener(clickListener)
    }

    fun setRightIv(iconRes:Int){
        // Setting an icon also makes the end view visible, so calling setRightIv is what reveals
        // it.
        mEndIv?.visibility = View.VISIBLE
        mEndIv?.setImageResource(iconRes)
    }

    fun setRightOnClickListener(block: () -> Unit) {
        mEndIv?.setOnClickListener {
            block()
        }
    }

    fun setTitle(title: String?) {
        tvTitle.text = title
    }

    /**
     * color must be a string that Color.parseColor accepts, such as the default "#ffffff";
     * otherwise it throws IllegalArgumentException. Passing null as the typeface keeps the default
     * family and changes only the style.
     */
    fun setTitleStyle(title: String?, isBold: Boolean = true, color: String = "#ffffff") {
        tvTitle.text = title
        if (isBold) {
            tvTitle.setTypeface(null, android.graphics.Typeface.BOLD)
        } else {
            tvTitle.setTypeface(null, android.graphics.Typeface.NORMAL)
        }

        tvTitle.setTextColor(Color.parseColor(color))
    }

}
