/*
 * Walks the user through a four-page handle-editing tutorial held in one cached layout. Each page
 * is shown by hiding the current one and making the next visible, and the third page is a
 * KeyboardAliasGuide that advances through its own listener instead of onClick. Closing the last
 * page may clear a first-edit preference and then asks finishCallback to hide the fragment.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.adapter.IGuideExitListener
import com.lornelia.base.db.SPController
import com.lornelia.pelritec.core.R

class HandEditCourseFragment : Fragment(), View.OnClickListener {
    private var rootView: View? = null
    private lateinit var guideView1: View
    private lateinit var guideView2: View
    private lateinit var guideView3: KeyboardAliasGuide
    private lateinit var guideView4: View

    var finishCallback: IGuideExitListener? = null

    /**
     * Only the three buttons registered in onCreateView reach this handler; any other id is
     * ignored.
     */
    override fun onClick(v: View?) {
        if(v == null){
            return
        }
        if(v.id == R.id.dl_handle_next_1){
            guideView1.visibility = View.GONE
            guideView2.visibility = View.VISIBLE
        } else if(v.id == R.id.dl_handle_next_2) {
            guideView2.visibility = View.GONE
            guideView3.visibility = View.VISIBLE
        } else if(v.id == R.id.dl_handle_i_know) {
            // Arguments must be set or the !! throws; the preference is cleared only when
            // editArgTag equals "editGuide".
            if("editGuide" == arguments!!.getString("editArgTag")){
                SPController.getInstance().setBooleanValue("key_is_first_edit_gkeyboard", false)
            }
            guideView4.visibility = View.GONE
            // If finishCallback is null, all four pages end up hidden and the fragment stays in
            // place.
            finishCallback?.onGuideExit()
        }
    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root is inflated once and reused; on later calls it is detached from its old parent,
        // because a view with a parent can't be added to another container.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.dl_gkeyboard_hand_edit_course, container, false)
            guideView1  = rootView!!.findViewById(R.id.hand_edit_course_1)
            guideView1.visibility = View.VISIBLE
            guideView1.findViewById<View>(R.id.llt_content_handle).visibility = View.VISIBLE
            guideView1.findViewById<View>(R.id.llt_edit_content).visibility = View.GONE
            guideView2  = rootView!!.findViewById(R.id.hand_edit_course_2)
            guideView2.findViewById<View>(R.id.llt_content_handle).visibility = View.VISIBLE
            guideView2.findViewById<View>(R.id.llt_edit_content).visibility = View.GONE
            guideView3  = rootView!!.findViewById<KeyboardAliasGuide>(R.id.hand_edit_course_3)
            guideView3.showStep(childFragmentManager, KeyboardAliasGuide.DEFAULT_STEP)
            // guideView4 is read only when nextStep fires, which happens after the assignment
            // below, so the lateinit is set by then.
            guideView3.listener = object : KeyboardAliasGuide.OnNextStepListener {
                fun isComplete() {
                    finishCallback?.onGuideExit()
                }
                override fun onNext() {
                    guideView3.visibility = View.GONE
                    guideView4.visibility = View.VISIBLE
                }
            }
            guideView4  = rootView!!.findViewById(R.id.hand_edit_course_4)
            guideView4.findViewById<View>(R.id.llt_content_handle).visibility = View.VISIBLE
            guideView4.findViewById<View>(R.id.llt_edit_content).visibility = View.GONE

            rootView!!.findViewById<View>(R.id.dl_handle_next_1).setOnClickListener(this)
            rootView!!.findViewById<View>(R.id.dl_handle_next_2).setOnClickListener(this)
            rootView!!.findViewById<View>(R.id.dl_handle_i_know).setOnClickListener(this)

            // Consuming all touches keeps taps from passing through the tutorial to views
            // underneath.
            rootView!!.setOnTouchListener { _, _ -> true }
        } else if (rootView!!.parent != null) {
            (rootView!!.parent as ViewGroup).removeView(rootView)
        }
        return rootView
    }

}
