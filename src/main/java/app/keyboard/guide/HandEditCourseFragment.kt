/*
 * Runs a four-step keyboard-editing guide as a full-screen overlay, showing one step view at a
 * time. onCreateView inflates the layout only once and caches it, so a recreated view hierarchy
 * reuses the same views in whatever step they were left. setupGuides binds the steps. Steps one
 * and two advance through buttons handled in onClick. Step three is a KeyboardAliasGuide that
 * reports completion through its own listener. Step four's button ends the guide and notifies the
 * GuideListener.
 */
package app.keyboard.guide

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.listener.GuideListener
import com.lornelia.base.db.SPController
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.KeyboardAliasGuide

class HandEditCourseFragment : Fragment(), View.OnClickListener {
    private lateinit var guideView1: View
    private lateinit var guideView2: View
    private lateinit var guideView3: KeyboardAliasGuide
    private lateinit var guideView4: View
    /**
     * Cached root that outlives the fragment's view lifecycle, so the current step survives
     * onCreateView being called again.
     */
    private var contentView: View? = null

    private var listener: GuideListener? = null

    fun setListener(listener: GuideListener?) {
        this.listener = listener
    }


    override fun onClick(view: View?) {
        if(view==null) return 
        
        when(view.id){
            R.id.dl_handle_next_1 -> {
                guideView1.visibility = View.GONE
                guideView2.visibility = View.VISIBLE
            }
            R.id.dl_handle_next_2 -> {
                guideView2.visibility = View.GONE
                guideView3.visibility = View.VISIBLE
            }
            R.id.dl_handle_i_know ->{
                // Only a fragment created with the "editGuide" tag clears the stored first-edit
                // flag; any other tag finishes the guide without touching the preference.
                if(arguments!!.getString("editArgTag")=="editGuide"){
                    SPController.getInstance().setBooleanValue("key_is_first_edit_gkeyboard", false)
                }
                guideView4.visibility = View.GONE
                // With no listener set, the guide just hides itself and nobody is notified.
                listener?.onGuideFinished()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if(contentView==null){
            contentView = inflater.inflate(R.layout.dl_gkeyboard_hand_edit_course, container, false)
            setupGuides()
        }else{
            // A view can have only one parent, so a cached view still attached to its previous
            // container must be detached before it is returned, or adding it again throws.
            if(contentView!!.parent!=null){
                val parentView = contentView!!.parent as ViewGroup
                parentView.removeView(contentView)
            }
        }
        return contentView
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupGuides() {
 guideView1 = contentView!!.findViewById<View>(R.id.hand_edit_course_1)
        guideView1.visibility = View.VISIBLE
        // Each step layout shows its handle content and hides its edit content.
        guideView1.findViewById<View>(R.id.llt_content_handle).visibility = View.VISIBLE
        guideView1.findViewById<View>(R.id.llt_edit_content).visibility = View.GONE
         guideView2 = contentView!!.findViewById<View>(R.id.hand_edit_course_2)
        guideView2.findViewById<View>(R.id.llt_content_handle).visibility = View.VISIBLE
        guideView2.findViewById<View>(R.id.llt_edit_content).visibility = View.GONE
        guideView3 = contentView!!.findViewById<KeyboardAliasGuide>(R.id.hand_edit_course_3)
        // Starts the embedded guide at its first step; it hosts fragments through this fragment's
        // child manager.
        guideView3.showStep(0, childFragmentManager)
        guideView3.setListener(object : KeyboardAliasGuide.OnFinishListener {
            override fun onFinish() {
                // Finishing step three hands over to step four; guideView4 is assigned below and
                // the callback fires only later, so it is initialized by then.
                guideView3.visibility = View.GONE
                guideView4.visibility = View.VISIBLE
            }
        })
        guideView4 = contentView!!.findViewById<View>(R.id.hand_edit_course_4)
        guideView4.findViewById<View>(R.id.llt_content_handle).visibility = View.VISIBLE
        guideView4.findViewById<View>(R.id.llt_edit_content).visibility = View.GONE
        
        contentView!!.findViewById<View>(R.id.dl_handle_next_1).setOnClickListener(this)
        contentView!!.findViewById<View>(R.id.dl_handle_next_2).setOnClickListener(this)
        contentView!!.findViewById<View>(R.id.dl_handle_i_know).setOnClickListener(this)

        // Consume all touches so they don't reach the views underneath the guide
        contentView!!.setOnTouchListener { _, _ ->
            true
        }


    }




    companion object {
        @JvmStatic
        fun newInstance( arg: String) = HandEditCourseFragment().apply {
            arguments = Bundle().apply {
                putString("editArgTag", arg)
            }
        }
    }
}
