/*
 * A full-screen tutorial overlay for the alias step of the keyboard course. The constructor
 * inflates one layout, hides the parts of base_layout that the tutorial doesn't use, and routes
 * taps on the next-step label to the external listener. showStep then fills the shared
 * RecyclerView with one of two fixed option lists, replacing aliasAdapter and the grid layout on
 * every call. All touches on the view are consumed, and moving past this step is left to whoever
 * sets listener.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.VkSettingAdapter

class KeyboardAliasGuide : RelativeLayout {
    private var picRadio: RadioButton? = null
    private var recyclerView: RecyclerView? = null
    private var keyText: TextView? = null
    private var tipImage: ImageView? = null
    private var nextStepText: TextView? = null
    /**
     * Null until showStep runs with 0 or 1, and replaced by a new instance on each such call, so
     * callers holding an older reference keep a detached adapter.
     */
    var aliasAdapter: VkSettingAdapter? = null

    private lateinit var baseLayout: View
    private lateinit var baseLayout0: View
    /**
     * Called only from the tv_next_step click; while it is null those clicks do nothing.
     */
    var listener: OnNextStepListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Both shorter constructors chain here, so every creation path inflates and wires the layout.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int)
            : super(context, attrs, defStyle){
        // Inflating with this view as root attaches the layout's children directly to it, which is
        // why the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.dl_gkeyboard_course_alias, this)
        baseLayout0 = findViewById(R.id.base_layout0)
        val mTvLevelNum= baseLayout0.findViewById<TextView>(R.id.tv_level_num)
        // The level number is a fixed text, not derived from any state.
        mTvLevelNum.setText("5")
        baseLayout = findViewById(R.id.base_layout)
        val mLltSetContent = baseLayout.findViewById<View>(R.id.llt_set_content)
        // These panels are made INVISIBLE rather than GONE, so they still take up their space and
        // the visible views keep the positions they would have with the panels shown.
        mLltSetContent.visibility = View.INVISIBLE
        val tvKeyTip = baseLayout.findViewById<View>(R.id.tv_key_tip)
        tvKeyTip.visibility = View.INVISIBLE
        val mLltConfirmCancel = baseLayout.findViewById<View>(R.id.llt_confirm_cancel)
        mLltConfirmCancel.visibility = View.INVISIBLE
        val mViewKeySetBg = baseLayout.findViewById<View>(R.id.view_key_setbg)
        mViewKeySetBg.visibility = View.INVISIBLE

        picRadio = baseLayout.findViewById(R.id.rb_pic)
        val mVpAlias = baseLayout.findViewById<ViewPager>(R.id.vp_alias)

        tipImage = findViewById<ImageView>(R.id.img_tip1)
        keyText = findViewById<TextView>(R.id.tv_key)
        nextStepText = findViewById<TextView>(R.id.tv_next_step)
        // recyclerView and nextStepText are later dereferenced with !!, so the layout must contain
        // recycler_view and tv_next_step or construction or showStep throws.
        recyclerView = findViewById<View>(R.id.recycler_view) as RecyclerView?
        nextStepText!!.setOnClickListener { listener?.onNext() }

        // Returning true consumes every touch so taps don't reach views lying under the overlay.
        setOnTouchListener { _, _ -> true }
    }

    /**
     * Only 0 and 1 are handled; any other value leaves the view unchanged.
     */
    fun showStep(fm: FragmentManager, step: Int) {
        when (step) {
            0 -> {
                picRadio?.isChecked = true
                tipImage?.setImageResource(R.mipmap.dl_gkeyboard_course_alias_tip10)
                keyText?.text = resources.getString(R.string.dl_keylabel_A)
                keyText?.setBackgroundResource(R.mipmap.dl_ic_normal_one_focus)
                aliasAdapter = VkSettingAdapter(1)
                // Four columns for 25 entries gives 7 rows, the last holding only "system".
                recyclerView!!.layoutManager = GridLayoutManager(context,4)
                val matList = ArrayList<String>()
                // These entries are plain identifiers rather than localized strings, and list
                // order sets grid position: with four columns "bag", at index 4, starts the second
                // row.
                matList.add("no_select")
                matList.add("main_weapon")
                matList.add("vice_weapon")
                matList.add("aim")
                matList.add("bag")
                matList.add("mission")
                matList.add("run")
                matList.add("stand")
                matList.add("squat")
                matList.add("grenade")
                matList.add("c4")
                matList.add("jump")
                matList.add("pickup")
                matList.add("attack")
                matList.add("reload")
                matList.add("item")
                matList.add("ultimate_skill")
                matList.add("map")
                matList.add("property")
                matList.add("skill")
                matList.add("market")
                matList.add("friend")
                matList.add("expression")
                matList.add("sell")
                matList.add("system")
                // The data is set before the adapter is attached, so the grid's first layout
                // already has all entries.
                aliasAdapter!!.setNewData(matList)
                recyclerView!!.adapter = aliasAdapter
            }
            1 -> {
                // Step 0 only checks the radio button and never sets its visibility, so calling
                // step 0 after step 1 leaves it hidden.
                picRadio?.visibility= View.GONE
                tipImage?.setImageResource(R.mipmap.dl_gkeyboard_course_alias_tip1)
                keyText?.text = ""
                keyText?.setBackgroundResource(R.mipmap.dl_gkeyboard_mouse_left_focus)
                aliasAdapter = VkSettingAdapter(0)
                // Two columns for 24 entries gives 12 full rows.
                recyclerView!!.layoutManager = GridLayoutManager(context,2)
                val matList = ArrayList<String>()
                // Only the first entry is a literal; the rest come from string resources, in an
                // order that differs from step 0.
                matList.add("No choice")
                matList.add(context.resources.getString(R.string.dl_alias_bag))
                matList.add(context.resources.getString(R.string.dl_alias_aim))
                matList.add(context.resources.getString(R.string.dl_alias_main_weapon))
                matList.add(context.resources.getString(R.string.dl_alias_vice_weapon))
                matList.add(context.resources.getString(R.string.dl_alias_system))
                matList.add(context.resources.getString(R.string.dl_alias_attack))
                matList.add(context.resources.getString(R.string.dl_alias_squat))
                matList.add(context.resources.getString(R.string.dl_alias_run))
                matList.add(context.resources.getString(R.string.dl_alias_stand))
                matList.add(context.resources.getString(R.string.dl_alias_grenade))
                matList.add(context.resources.getString(R.string.dl_alias_c4))
                matList.add(context.resources.getString(R.string.dl_alias_reload))
                matList.add(context.resources.getString(R.string.dl_alias_map))
                matList.add(context.resources.getString(R.string.dl_alias_pickup))
                matList.add(context.resources.getString(R.string.dl_alias_ultimate_skill))
                matList.add(context.resources.getString(R.string.dl_alias_item))
                matList.add(context.resources.getString(R.string.dl_alias_mission))
                matList.add(context.resources.getString(R.string.dl_alias_property))
                matList.add(context.resources.getString(R.string.dl_alias_expression))
                matList.add(context.resources.getString(R.string.dl_alias_friend))
                matList.add(context.resources.getString(R.string.dl_alias_jump))
                matList.add(context.resources.getString(R.string.dl_alias_sell))
                matList.add(context.resources.getString(R.string.dl_alias_market))
                aliasAdapter!!.setNewData(matList)
                recyclerView!!.adapter = aliasAdapter
            }
        }
    }

    /** Told when the next-step label is tapped. */
    interface OnNextStepListener {
        fun onNext()
    }

    companion object {
        /**
         * Selects the first branch of showStep; the fragment uses it to start the guide.
         */
        const val DEFAULT_STEP = 0
    }
}
