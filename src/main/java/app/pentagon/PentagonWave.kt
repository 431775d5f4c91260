/*
 * Builds a closed ten-point outline. The five outer vertices of a unit pentagon sit at even
 * indices and the edge midpoints at odd ones, all linked in a ring through next. reset lays out
 * the points, pulls the midpoints toward the centre by the clamped spread, and moves the shape to
 * the origin. rescale and translate then move the same nodes in place, and bounds changes only
 * when updateBounds is called.
 */
package app.pentagon

import android.graphics.RectF
import app.geometry.Point2

class PentagonWave(initialSpread: Float) {

    /** Bounding box of the pentagon */
    @JvmField
    val bounds = RectF()
    @JvmField
    var head: Point2? = null
    @JvmField
    var nodes: Array<Point2?>? = null
    @JvmField
    var scale = EXTERNAL_RATIO
    @JvmField
    var spread = 0.5f

    init {
        reset(initialSpread)
    }

    /**
     * Multiplies every node by newScale over the last scale, so repeated calls compose; from
     * 0.9511 to 1.9022 doubles all coordinates, while bounds is left as it was.
     */
    fun rescale(newScale: Float) {
        val ratio = newScale / scale
        if (ratio == 1f) return
        val nodes = nodes!!
        for (i in nodes.indices) {
            nodes[i]!!.x *= ratio
            nodes[i]!!.y *= ratio
        }
        scale = newScale
    }

    fun translate(dx: Float, dy: Float) {
        val nodes = nodes!!
        for (i in nodes.indices) {
            nodes[i]!!.x += dx
            nodes[i]!!.y += dy
        }
    }

    /** Reset the pentagon spread. */
    fun reset(value: Float) {
        scale = EXTERNAL_RATIO
        val v = vertices
        if (head == null) {
            head = Point2().apply {
                x = v[0]
                y = v[1]
            }
        } else {
            head?.x = v[0]
            head?.y = v[1]
        }
        if (nodes == null) {
            nodes = arrayOfNulls<Point2>(10).apply {
                this[0] = head
                for (i in 1..9) this[i] = Point2()
                // Chains the nodes in array order and closes the ring, so walking next from head
                // visits indices 0 through 9 and back to 0.
                for (i in 1..9) this[i - 1]?.next = this[i]
                this[9]?.next = this[0]
            }
        }
        var node: Point2? = head
        for (i in 0..4) {
            val xIndex = i * 2
            node?.x = v[xIndex]
            node?.y = v[xIndex + 1]
            node = node?.next?.next
        }
        // Each odd node becomes the midpoint of its two neighbouring vertices; from index 8 the
        // ring wraps to index 0, closing the last edge.
        node = head
        for (i in 0..4) {
            node!!.next!!.x = (node.x + node.next!!.next!!.x) / 2.0f
            node.next!!.y = (node.y + node.next!!.next!!.y) / 2.0f
            node = node.next?.next
        }
        updateBounds()
        val s = when {
            value < MIN_SPREAD -> MIN_SPREAD
            value > MAX_SPREAD -> MAX_SPREAD
            else -> value
        }
        val nodes = nodes!!
        // Scales only the midpoints about the origin; spread 0.5 turns the first midpoint
        // (-0.4756, 0.6545) into (-0.2378, 0.3273).
        for (i in 1 until nodes.size step 2) {
            nodes[i]!!.x *= s
            nodes[i]!!.y *= s
        }
        spread = s
        // Flips y against the top (1), shifts x past the left edge (-0.9511), then halves, so that
        // midpoint ends at (0.3567, 0.3364) and the outline spans x 0 to 0.9511, y 0 to 0.9045.
        val offsetX = -bounds.left
        val top = bounds.top
        for (i in nodes.indices) {
            val n = nodes[i]!!
            n.y = -n.y + top
            n.x += offsetX
            n.x /= 2.0f
            n.y /= 2.0f
        }
        updateBounds()
    }

    /**
     * Reads the extremes from fixed node indices, so it depends on the vertex order that reset
     * builds.
     */
    fun updateBounds() {
        val nodes = nodes!!
        bounds.top = nodes[2]!!.y
        bounds.right = nodes[4]!!.x
        bounds.bottom = nodes[8]!!.y
        bounds.left = nodes[0]!!.x
    }

    companion object {
        const val MIN_SPREAD = 0.3f
        const val MAX_SPREAD = 0.9f
        const val EXTERNAL_RATIO = 0.9511f
        const val INTERNAL_RATIO = 0.309f

        /** Outer vertices of the unit pentagon as x, y pairs. */
        @JvmField
        val vertices = floatArrayOf(
                -EXTERNAL_RATIO, INTERNAL_RATIO,
                0f, 1f,
                EXTERNAL_RATIO, INTERNAL_RATIO,
                0.5878f, -0.809f,
                -0.5878f, -0.809f
        )
        @JvmField
        val edgeRatio = (vertices[3] - vertices[7]) / (vertices[4] - vertices[0])
    }
}
