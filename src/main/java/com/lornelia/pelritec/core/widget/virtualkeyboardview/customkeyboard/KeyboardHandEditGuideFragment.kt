/*
 * Runs a four-panel guide to hand-editing a keyboard, showing one panel at a time. The content
 * view is inflated once and reused across view recreations. Buttons on panels 1 and 2 advance by
 * swapping visibility. Panel 3 advances through its own next-step callback. The final button hides
 * panel 4, may clear a first-time flag, and notifies guideExitListener.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lornelia.base.db.SPController
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.adapter.IGuideExitListener

// 键盘手动编辑指引，分4个步骤，步骤3采用KeyboardAliasGuide说明别名
class KeyboardHandEditGuideFragment : Fragment(), View.OnClickListener {
    private var mContentView: View? = null

    private lateinit var mGuideView1: View
    private lateinit var mGuideView2: View
    private lateinit var mGuideView3: KeyboardAliasGuide
    private lateinit var mGuideView4: View

    /**
     * Set by the host and called only from the final button. If it is null, the guide just hides
     * its last panel.
     */
    var guideExitListener: IGuideExitListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (mContentView == null) {
            mContentView =
                inflater.inflate(R.layout.dl_gkeyboard_hand_edit_course, container, false)
            initView()
        } else {
            // A View can have only one parent, so the cached view is detached before being
            // returned again; otherwise adding it would throw IllegalStateException.
            if (mContentView!!.parent != null) {
                val parent = mContentView!!.parent as ViewGroup
                parent.removeView(mContentView)
            }
        }
        return mContentView
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        mGuideView1 = mContentView!!.findViewById(R.id.hand_edit_course_1)
        // Only panel 1 is made visible here; later panels are shown as the steps advance.
        mGuideView1.visibility = View.VISIBLE
        mGuideView1.findViewById<View>(R.id.llt_content_handle).visibility = View.VISIBLE
        mGuideView1.findViewById<View>(R.id.llt_edit_content).visibility = View.GONE

        mGuideView2 = mContentView!!.findViewById(R.id.hand_edit_course_2)
        mGuideView2.findViewById<View>(R.id.llt_content_handle).visibility = View.VISIBLE
        mGuideView2.findViewById<View>(R.id.llt_edit_content).visibility = View.GONE

        mGuideView3 = mContentView!!.findViewById(R.id.hand_edit_course_3)
        // Panel 3 runs its own step sequence, started here at index 0 with this fragment's child
        // fragment manager.
        mGuideView3.showStep(childFragmentManager, 0)
        // mGuideView4 is not yet assigned at this point, which is fine because onNext only runs
        // later on user action.
        mGuideView3.listener = object : KeyboardAliasGuide.OnNextStepListener {
            override fun onNext() {
                mGuideView3.visibility = View.GONE
                mGuideView4.visibility = View.VISIBLE
            }
        }

        mGuideView4 = mContentView!!.findViewById(R.id.hand_edit_course_4)
        mGuideView4.findViewById<View>(R.id.llt_content_handle).visibility = View.VISIBLE
        mGuideView4.findViewById<View>(R.id.llt_edit_content).visibility = View.GONE

        mContentView!!.findViewById<View>(R.id.dl_handle_next_1).setOnClickListener(this)
        mContentView!!.findViewById<View>(R.id.dl_handle_next_2).setOnClickListener(this)
        mContentView!!.findViewById<View>(R.id.dl_handle_i_know).setOnClickListener(this)
        // Returning true consumes every touch on the guide, so views underneath get none while it
        // is shown.
        mContentView!!.setOnTouchListener { _: View?, _: MotionEvent? -> true }
    }

    override fun onClick(v: View?) {
        v?.let { v ->
            when (v.id) {
                R.id.dl_handle_next_1 -> {
                    mGuideView1.visibility = View.GONE
                    mGuideView2.visibility = View.VISIBLE
                }

                R.id.dl_handle_next_2 -> {
                    mGuideView2.visibility = View.GONE
                    mGuideView3.visibility = View.VISIBLE
                }

                R.id.dl_handle_i_know -> {
                    // This throws if the fragment was created without arguments, so newInstance is
                    // expected.
                    val editTag = arguments!!.getString(EDIT_ARG_TAG)
                    // Only the tag "editGuide" clears the flag; any other tag, including null,
                    // leaves it unchanged.
                    if ("editGuide" == editTag) {
                        //第一次进入编辑界面指引，后续不再指引
                        SPController.getInstance()
                            .setBooleanValue("key_is_first_edit_gkeyboard", false)
                    }
                    mGuideView4.visibility = View.GONE
                    guideExitListener?.onGuideExit()
                }
            }
        }

    }

    companion object {
        private const val EDIT_ARG_TAG = "editArgTag"

        @JvmStatic
        fun newInstance(arg: String): KeyboardHandEditGuideFragment {
            val args = Bundle()
            args.putString(EDIT_ARG_TAG, arg)
            val fragment = KeyboardHandEditGuideFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
