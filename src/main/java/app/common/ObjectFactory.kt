/*
 * The SDK's process-wide key-feedback setting: one shared instance, created on first use, and the
 * flag that says whether a virtual key press vibrates. The other roles the shrinker merged into
 * this class were library internals (OkHttp ALPN, emoji text editing, ad overlays, chips layout,
 * Volley) that no project file calls.
 */
package app.common

class ObjectFactory(@JvmField val kind: Int) {

    companion object {
        // Written once by getInstance under the class lock; @Volatile makes that write visible to
        // threads that read it without the lock.
        @Volatile
        @JvmField
        var instance: ObjectFactory? = null

        /** Whether a virtual key press vibrates; vibrateEnabled is the same flag. */
        @JvmField
        var enabled = false

        @JvmStatic
        var vibrateEnabled: Boolean
            get() = enabled
            set(value) {
                enabled = value
            }

        @JvmStatic
        fun getInstance(): ObjectFactory {
            // The first check avoids the lock once the instance exists; the second, inside the
            // lock, stops two threads that both saw null from creating two objects.
            if (instance == null) {
                synchronized(ObjectFactory::class.java) {
                    if (instance == null) {
                        instance = ObjectFactory(0)
                    }
                }
            }
            return instance!!
        }
    }
}
