/*
 * Drives a RecyclerView from a nullable list, leaving the layout resource and row filling to
 * subclasses, and reports taps by bound position. Assigning dataList triggers a full rebind.
 * onCreateViewHolder inflates the layout from getId, and onBindViewHolder calls setData and
 * attaches the click callback. Separately, setAnim runs looping pulse and rotation animations on
 * one holder's views and stores every animator in adapter-wide fields. Because those fields are
 * shared, only one holder animates at a time: each setAnim first calls removeAnim, which cancels
 * and clears whatever the previous call started.
 */
package com.quariza.cloudgames.community.picturegallery

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<T> : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Every assignment, even of the same list, notifies a full data change, so all visible rows
     * rebind. Set it before the adapter is attached, since getItemCount dereferences it without a
     * null check.
     */
    var dataList: List<T>? = null
        set(list) {
            field = list
            notifyDataSetChanged()
        }

    /**
     * These animator fields belong to the whole adapter rather than to each holder; setAnim fills
     * them and removeAnim cancels and nulls them.
     */
    var animator: ObjectAnimator? = null

    var animator1: ObjectAnimator? = null

    var animator2: ObjectAnimator? = null

    var animator3: ObjectAnimator? = null

    var animator4: ObjectAnimator? = null

    var animator5: ObjectAnimator? = null

    var animator6: ObjectAnimator? = null

    var animator7: ObjectAnimator? = null

    var animator8: ObjectAnimator? = null

    var animatora: ObjectAnimator? = null

    var animatorSet: AnimatorSet? = null

    var animatorSet1: AnimatorSet? = null

    var animatorSet2: AnimatorSet? = null

    /**
     * Set through setOnItemClickListener. It must be non-null before any row is tapped, because
     * the click handler dereferences it directly.
     */
    private var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(pos: Int)
    }

    override fun getItemCount(): Int {
        return dataList!!.size
    }

    /**
     * Called from onBindViewHolder only when the list and the element at pos are both non-null.
     */
    abstract fun setData(holder: ViewHolder, pos: Int)
    /**
     * Layout resource that onCreateViewHolder inflates for every row.
     */
    abstract fun getId(): Int

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null element skips setData, but the tag and click handler below are still set, so that
        // row keeps whatever content its recycled holder last showed.
        if (dataList != null && dataList!![position] != null) {
            setData(holder, position)
        }
        val itemView = holder.itemView
        // The tag and the click handler both carry the position captured at this bind; they change
        // only when the row is bound again.
        itemView.tag = position
        holder.itemView.setOnClickListener {
            onItemClickListener!!.onItemClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated against the parent without attaching, so the layout root's layout_ attributes
        // are turned into LayoutParams.
        val view = LayoutInflater.from(parent.context).inflate(getId(), parent, false)
        return ViewHolder(view)
    }

    /**
     * Cancelling comes first so that registered listeners still receive the cancel and end
     * callbacks; only after that are listeners removed and the fields nulled. The null checks make
     * each step a no-op for animators that were never created.
     */
    fun removeAnim() {
        if (animatorSet != null) {
            animatorSet!!.cancel()
        }
        if (animatorSet1 != null) {
            animatorSet1!!.cancel()
        }
        if (animatorSet2 != null) {
            animatorSet2!!.cancel()
        }
        if (animator != null) {
            animator!!.cancel()
        }
        if (animator1 != null) {
            animator1!!.cancel()
        }
        if (animator2 != null) {
            animator2!!.cancel()
        }
        if (animator3 != null) {
            animator3!!.cancel()
        }
        if (animator4 != null) {
            animator4!!.cancel()
        }
        if (animator5 != null) {
            animator5!!.cancel()
        }
        if (animator6 != null) {
            animator6!!.cancel()
        }
        if (animator7 != null) {
            animator7!!.cancel()
        }
        if (animator8 != null) {
            animator8!!.cancel()
        }
        if (animatora != null) {
            animatora!!.cancel()
        }
        if (animatorSet != null) {
            animatorSet!!.removeAllListeners()
        }
        if (animatorSet1 != null) {
            animatorSet1!!.removeAllListeners()
        }
        if (animatorSet2 != null) {
            animatorSet2!!.removeAllListeners()
        }
        if (animator != null) {
            animator!!.removeAllListeners()
        }
        if (animator1 != null) {
            animator1!!.removeAllListeners()
        }
        if (animator2 != null) {
            animator2!!.removeAllListeners()
        }
        if (animator3 != null) {
            animator3!!.removeAllListeners()
        }
        if (animator4 != null) {
            animator4!!.removeAllListeners()
        }
        if (animator5 != null) {
            animator5!!.removeAllListeners()
        }
        if (animator6 != null) {
            animator6!!.removeAllListeners()
        }
        if (animator7 != null) {
            animator7!!.removeAllListeners()
        }
        if (animator8 != null) {
            animator8!!.removeAllListeners()
        }
        if (animatora != null) {
            animatora!!.removeAllListeners()
        }
        // Nulling every field leaves the next removeAnim with nothing to cancel and lets setAnim
        // build fresh animators.
        animatorSet = null
        animator = null
        animator1 = null
        animator2 = null
        animatora = null
        animatorSet1 = null
        animator3 = null
        animator4 = null
        animator5 = null
        animatorSet2 = null
        animator6 = null
        animator7 = null
        animator8 = null
    }

    @SuppressLint("ObjectAnimatorBinding")
    fun setAnim(holder: ViewHolder, isVip: Boolean) {
        // The fields are reused, so this stops the previous holder's animations before any new
        // ones are created.
        removeAnim()
        animatorSet = AnimatorSet()
        // Keyframes are evenly spaced. Halfway through a cycle, alpha peaks at 1 while scale is
        // 1.15, and by the end alpha is back to 0 as scale reaches 1.3, so the target grows and
        // fades out.
        animator = ObjectAnimator.ofFloat(holder.iv_wave, "alpha", *floatArrayOf(0.0f, 1.0f, 0.0f))
        animator1 = ObjectAnimator.ofFloat(holder.iv_wave, "scaleX", *floatArrayOf(1.0f, 1.15f, 1.3f))
        animator2 = ObjectAnimator.ofFloat(holder.iv_wave, "scaleY", *floatArrayOf(1.0f, 1.15f, 1.3f))
        val objectAnimator = animator
        if (objectAnimator != null) {
            // VIP halves each cycle: 1500 ms instead of 3000 ms.
            objectAnimator.setDuration((if (isVip) 1500 else 3000).toLong())
        }
        val valueAnimator = animator
        // A repeat count of -1 is ValueAnimator.INFINITE, so the set never ends and runs until
        // removeAnim cancels it.
        valueAnimator?.setRepeatCount(-1)
        val objectAnimator1 = animator1
        if (objectAnimator1 != null) {
            objectAnimator1.setDuration((if (isVip) 1500 else 3000).toLong())
        }
        val valueAnimator1 = animator1
        valueAnimator1?.setRepeatCount(-1)
        val objectAnimator2 = animator2
        if (objectAnimator2 != null) {
            objectAnimator2.setDuration((if (isVip) 1500 else 3000).toLong())
        }
        val valueAnimator2 = animator2
        valueAnimator2?.setRepeatCount(-1)
        val animatorSet = animatorSet
        if (animatorSet != null) {
            // play().with().with() starts the alpha and both scale animators together.
            val playAnim = animatorSet.play(animator)
            if (playAnim != null) {
                val playAnim1 = playAnim.with(animator1)
                if (playAnim1 != null) {
                    playAnim1.with(animator2)
                }
            }
        }
        val animatorSet1 = animatorSet
        // AnimatorSet.setDuration overrides each child's duration, so the durations set above are
        // replaced with the same number.
        animatorSet1?.setDuration((if (isVip) 1500 else 3000).toLong())
        val animatorSet2 = animatorSet
        animatorSet2?.start()
        // Rotation runs in its own animator rather than a set: one full turn every 2500 ms for VIP
        // (144 degrees per second), or every 5000 ms otherwise (72 degrees per second).
        animatora = ObjectAnimator.ofFloat(holder.iv, "rotation", 0.0f, 360.0f)
        val objectAnimator3 = animatora
        if (objectAnimator3 != null) {
            objectAnimator3.setDuration((if (isVip) 2500 else 5000).toLong())
        }
        val objectAnimator4 = animatora
        // Linear interpolation keeps the speed constant, so each repeat joins the last without
        // slowing at 0 and 360 degrees.
        objectAnimator4?.setInterpolator(LinearInterpolator())
        val valueAnimator3 = animatora
        valueAnimator3?.setRepeatCount(-1)
        val objectAnimator5 = animatora
        objectAnimator5?.start()
        // The second pulse repeats the first on holder.iv_wave_1 with the same values and
        // durations, but starts 1000 ms later.
        this.animatorSet1 = AnimatorSet()
        animator3 = ObjectAnimator.ofFloat(
            holder.iv_wave_1,
            "alpha",
            *floatArrayOf(0.0f, 1.0f, 0.0f)
        )
        animator4 = ObjectAnimator.ofFloat(
            holder.iv_wave_1,
            "scaleX",
            *floatArrayOf(1.0f, 1.15f, 1.3f)
        )
        animator5 = ObjectAnimator.ofFloat(
            holder.iv_wave_1,
            "scaleY",
            *floatArrayOf(1.0f, 1.15f, 1.3f)
        )
        val objectAnimator6 = animator3
        if (objectAnimator6 != null) {
            objectAnimator6.setDuration((if (isVip) 1500 else 3000).toLong())
        }
        val valueAnimator4 = animator3
        valueAnimator4?.setRepeatCount(-1)
        val objectAnimator7 = animator4
        if (objectAnimator7 != null) {
            objectAnimator7.setDuration((if (isVip) 1500 else 3000).toLong())
        }
        val valueAnimator5 = animator4
        valueAnimator5?.setRepeatCount(-1)
        val objectAnimator8 = animator5
        if (objectAnimator8 != null) {
            objectAnimator8.setDuration((if (isVip) 1500 else 3000).toLong())
        }
        val valueAnimator6 = animator5
        valueAnimator6?.setRepeatCount(-1)
        val animatorSet3 = this.animatorSet1
        if (animatorSet3 != null) {
            val playAnim2 = animatorSet3.play(animator3)
            if (playAnim2 != null) {
                val playAnim3 = playAnim2.with(animator4)
                if (playAnim3 != null) {
                    playAnim3.with(animator5)
                }
            }
        }
        val animatorSet4 = this.animatorSet1
        animatorSet4?.setDuration((if (isVip) 1500 else 3000).toLong())
        val animatorSet5 = this.animatorSet1
        // Start delays of 0, 1000 and 2000 ms stagger the three pulses. With a 3000 ms cycle they
        // sit one third of a cycle apart; with the 1500 ms VIP cycle the phase offsets are 0, 1000
        // and 500 ms (2000 mod 1500).
        animatorSet5?.setStartDelay(1000L)
        val animatorSet6 = this.animatorSet1
        animatorSet6?.start()
        // The third pulse runs on holder.iv_wave_2 with the same settings and is delayed by 2000
        // ms.
        this.animatorSet2 = AnimatorSet()
        animator6 = ObjectAnimator.ofFloat(
            holder.iv_wave_2,
            "alpha",
            *floatArrayOf(0.0f, 1.0f, 0.0f)
        )
        animator7 = ObjectAnimator.ofFloat(
            holder.iv_wave_2,
            "scaleX",
            *floatArrayOf(1.0f, 1.15f, 1.3f)
        )
        animator8 = ObjectAnimator.ofFloat(
            holder.iv_wave_2,
            "scaleY",
            *floatArrayOf(1.0f, 1.15f, 1.3f)
        )
        val objectAnimator9 = animator6
        if (objectAnimator9 != null) {
            objectAnimator9.setDuration((if (isVip) 1500 else 3000).toLong())
        }
        val valueAnimator7 = animator6
        valueAnimator7?.setRepeatCount(-1)
        val objectAnimator10 = animator7
        if (objectAnimator10 != null) {
            objectAnimator10.setDuration((if (isVip) 1500 else 3000).toLong())
        }
        val valueAnimator8 = animator7
        valueAnimator8?.setRepeatCount(-1)
        val objectAnimator11 = animator8
        if (objectAnimator11 != null) {
            objectAnimator11.setDuration((if (isVip) 1500 else 3000).toLong())
        }
        val valueAnimator9 = animator8
        valueAnimator9?.setRepeatCount(-1)
        val animatorSet7 = this.animatorSet2
        if (animatorSet7 != null) {
            val playAnim4 = animatorSet7.play(animator6)
            if (playAnim4 != null) {
                val playAnim5 = playAnim4.with(animator7)
                if (playAnim5 != null) {
                    playAnim5.with(animator8)
                }
            }
        }
        val animatorSet8 = this.animatorSet2
        animatorSet8?.setDuration((if (isVip) 1500 else 3000).toLong())
        val animatorSet9 = this.animatorSet2
        animatorSet9?.setStartDelay(2000L)
        val animatorSet10 = this.animatorSet2
        animatorSet10?.start()
    }

}
