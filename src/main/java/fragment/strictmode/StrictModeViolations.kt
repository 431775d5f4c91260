/*
 * Reports fragment strict-mode violations. reportFragmentReuse logs the violation, looks up a
 * policy, and checks the detect flag and shouldReport before handleViolation applies the penalty.
 * findPolicy always returns defaultPolicy, so the penalties that apply come from the flags of
 * Policy.DEFAULT.
 */
package fragment.strictmode

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.strictmode.FragmentReuseViolation
import androidx.fragment.app.strictmode.FragmentStrictMode.Flag
import androidx.fragment.app.strictmode.Violation
import com.quariza.cloudgames.community.activity.splash.DispatchRunnable

object StrictModeViolations {
    @JvmField
    val defaultPolicy: Policy = Policy.DEFAULT

    /**
     * Walks from the fragment up through parentFragment until it reaches null. The walk does not
     * change the result.
     */
    @JvmStatic
    fun findPolicy(fragment: Fragment?): Policy {
        var current = fragment
        while (current != null) {
            if (current.isAdded) {
                current.parentFragmentManager
            }
            current = current.parentFragment
        }
        return defaultPolicy
    }

    @JvmStatic
    fun handleViolation(policy: Policy, violation: Violation) {
        val fragment = violation.fragment
        val captor = fragment.javaClass.name
        policy.flags.contains(Flag.PENALTY_LOG)
        // With PENALTY_DEATH, the DispatchRunnable runs at once and an exception is thrown if the
        // fragment is not added or the call is already on the host handler's looper. Otherwise the
        // runnable is posted to that handler to run later.
        if (policy.flags.contains(Flag.PENALTY_DEATH)) {
            val dispatchRunnable = DispatchRunnable(captor, violation)
            if (!fragment.isAdded) {
                dispatchRunnable.run()
                throw NullPointerException()
            }
            val handler = fragment.parentFragmentManager.host.handler
            if (handler.looper == Looper.myLooper()) {
                dispatchRunnable.run()
                throw NullPointerException()
            }
            handler.post(dispatchRunnable)
        }
    }

    @JvmStatic
    fun logViolation(violation: Violation) {
        if (FragmentManager.isLoggingEnabled(3)) {
            violation.fragment.javaClass
        }
    }

    /**
     * Logging comes first, so a reuse is logged even when the policy does not report it.
     */
    @JvmStatic
    fun reportFragmentReuse(fragment: Fragment, previousFragmentId: String) {
        val fragmentReuseViolation = FragmentReuseViolation(fragment, previousFragmentId)
        logViolation(fragmentReuseViolation)
        val policy = findPolicy(fragment)
        if (policy.flags.contains(Flag.DETECT_FRAGMENT_REUSE)
            && shouldReport(
                policy,
                fragment.javaClass,
                FragmentReuseViolation::class.java
            )
        ) {
            handleViolation(policy, fragmentReuseViolation)
        }
    }

    @JvmStatic
    fun shouldReport(
        policy: Policy,
        fragmentClass: Class<out Fragment>,
        violationClass: Class<out Violation>
    ): Boolean {
        // A fragment class with no entry in the map has every violation reported.
        val fragmentClassName = fragmentClass.name
        val allowedViolations = policy.violationsByClass[fragmentClassName]
        if (allowedViolations == null) {
            return true
        }
        // The direct superclass is also checked unless it is Violation itself. For example, if B
        // extends A, A extends Violation and A is allowed, then B is not reported. Only one level
        // up is checked.
        if (violationClass.superclass != Violation::class.java) {
            val superViolation: Class<*> = violationClass.superclass
            if (allowedViolations.contains(superViolation)) {
                return false
            }
        }
        return !allowedViolations.contains(violationClass)
    }

}
