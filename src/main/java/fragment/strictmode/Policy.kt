/*
 * Holds a set of strict-mode flags and a per-class map of allowed violation types, with a shared
 * DEFAULT that has no flags.
 */
package fragment.strictmode

import androidx.fragment.app.strictmode.FragmentStrictMode.Flag

class Policy(public val flags: Set<Flag>) {
    public val violationsByClass: Map<String, Set<Class<*>>>

    init {
        val map = LinkedHashMap<String, Set<Class<*>>>()
        // The source map is empty, so violationsByClass always ends up empty.
        for ((fragmentClassName, violationClasses) in emptyMap<String, Set<Class<*>>>()) {
            map[fragmentClassName] = violationClasses
        }
        violationsByClass = map
    }

    public companion object {
        @JvmField
        public val DEFAULT: Policy = Policy(emptySet())
    }
}
