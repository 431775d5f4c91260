/*
 * Holds an origin point and compares two ShapeMath.measure results taken from it, one for a
 * Curve's end point and one for its first point.
 */
package geometry

import shapes.Curve
import shapes.ShapeMath

class Vertex(
    var originX: Float,
    var originY: Float
) {
    constructor() : this(0f,0f)


    fun deviation(other: Curve): Float {
        val distance = ShapeMath.measure(other.endX()-originX,other.endY()-originY) - ShapeMath.measure(other.points[0]-originX,other.points[1]-originY)
        // The difference is wrapped by ShapeMath.period, and a result within 0.0001 of the period
        // is reported as 0.
        val ecartType = ShapeMath.wrap(distance,ShapeMath.period)
        if (ecartType > ShapeMath.period-0.0001f) return 0f
        return ecartType
    }
}
