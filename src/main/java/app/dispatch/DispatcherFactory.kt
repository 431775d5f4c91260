/*
 * Looks up one Executor from the container on each create call and passes it to v0_2, returning
 * the result as Any. The mode field is the only state and picks which qualifier class forms the
 * lookup key. The four companion singletons fix modes 0 to 3, so one shared instance per key can
 * be registered instead of new factories.
 */
package app.dispatch

import components.ComponentProvider
import components.ReloadItemsTypeToken
import container.CastClient
import java.util.concurrent.Executor
import kotlinx.coroutines.v0_2
import qualifiers.BackgroundQualifier
import qualifiers.BinarySearchHelper
import qualifiers.HideAnimationListener
import qualifiers.LightweightQualifier

/**
 * Creates a coroutine dispatcher backed by the Executor that the container holds
 * under the qualifier selected by mode; one factory class covers all four qualifiers.
 */
class DispatcherFactory(
    @JvmField val mode: Int,
) : ComponentProvider {

    override fun create(container: CastClient): Any {
        // Only 0, 1 and 2 are matched exactly; every other mode, including negatives and values
        // above 3, resolves through the LightweightQualifier key.
        val executor = when (mode) {
            0 -> container.get(ReloadItemsTypeToken(BinarySearchHelper::class.java, Executor::class.java)) as Executor
            1 -> container.get(ReloadItemsTypeToken(HideAnimationListener::class.java, Executor::class.java)) as Executor
            2 -> container.get(ReloadItemsTypeToken(BackgroundQualifier::class.java, Executor::class.java)) as Executor
            else -> container.get(ReloadItemsTypeToken(LightweightQualifier::class.java, Executor::class.java)) as Executor
        }
        return v0_2(executor)
    }

    companion object {
        @JvmField
        val blockingInstance: DispatcherFactory = DispatcherFactory(0)
        @JvmField
        val ioInstance: DispatcherFactory = DispatcherFactory(1)
        @JvmField
        val backgroundInstance: DispatcherFactory = DispatcherFactory(2)
        @JvmField
        val lightweightInstance: DispatcherFactory = DispatcherFactory(3)
    }
}
