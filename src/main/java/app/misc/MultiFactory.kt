/*
 * The app's Glide request-manager factory and request-manager tree node: build makes the
 * RequestManager for a Glide instance, lifecycle, tree node and context, and as a tree node it
 * reports no descendants. kind is fixed at construction and only tells the instances apart. The
 * many library factory and callback roles the shrinker merged into this class (Compose shapes,
 * chips-layout row solvers, pools and queues, consent and ad events, slf4j logger factory,
 * protobuf enum lookup, the public-suffix line search, library file names and line paths) are
 * library internals that no project file calls, and are left out.
 */
package app.misc

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.RequestManagerRetriever
import com.bumptech.glide.manager.RequestManagerTreeNode
import java.util.Collections

class MultiFactory(@JvmField val kind: Int) : RequestManagerTreeNode,
    RequestManagerRetriever.RequestManagerFactory {

    /**
     * No descendants are reported; the result is the shared immutable empty set.
     */
    override fun getDescendants(): Set<RequestManager> = Collections.emptySet()

    override fun build(
        glide: Glide,
        lifecycle: Lifecycle,
        treeNode: RequestManagerTreeNode,
        context: Context
    ): RequestManager = RequestManager(glide, lifecycle, treeNode, context)
}
