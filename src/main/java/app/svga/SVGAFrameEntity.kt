/*
 * Parses one animation frame from JSON into opacity, size, an affine transform, an optional clip
 * path and a list of shapes. Every missing key falls back to a default. The no-argument
 * constructor leaves layout, transform and shapes unset, so reading them before they are assigned
 * throws.
 */
package app.svga

import android.graphics.Matrix
import app.collect.CollectionUtils
import app.dispatch2.AssessTask
import app.layout.FrameSize
import com.opensource.svgaplayer.entities.SVGAVideoShapeEntity
import org.json.JSONArray
import org.json.JSONObject

class SVGAFrameEntity {
    @JvmField
    var alpha: Double = 0.0
    lateinit var layout: FrameSize
    lateinit var transform: Matrix
    @JvmField
    var clipPath: AssessTask? = null
    lateinit var shapes: List<SVGAVideoShapeEntity>

    constructor(obj: JSONObject) {
        layout = FrameSize(0.0, 0.0)
        transform = Matrix()
        shapes = emptyList()
        alpha = obj.optDouble("alpha", 0.0)
        val layoutObj: JSONObject? = obj.optJSONObject("layout")
        if (layoutObj != null) {
            val x = layoutObj.optDouble("x", 0.0)
            val y = layoutObj.optDouble("y", 0.0)
            val width = layoutObj.optDouble("width", 0.0)
            val height = layoutObj.optDouble("height", 0.0)
            layout = FrameSize(width, height)
        }
        val transformObj: JSONObject? = obj.optJSONObject("transform")
        if (transformObj != null) {
            val a = transformObj.optDouble("a", 1.0)
            val b = transformObj.optDouble("b", 0.0)
            val c = transformObj.optDouble("c", 0.0)
            val d = transformObj.optDouble("d", 1.0)
            val tx = transformObj.optDouble("tx", 0.0)
            val ty = transformObj.optDouble("ty", 0.0)
            // Android Matrix takes its values row by row, so a, c, tx form the first row and b, d,
            // ty the second, giving x' = a·x + c·y + tx and y' = b·x + d·y + ty; missing keys give
            // the identity.
            transform.setValues(floatArrayOf(a.toFloat(), c.toFloat(), tx.toFloat(), b.toFloat(), d.toFloat(), ty.toFloat(), 0.0f, 0.0f, 1.0f))
        }
        val clipPathString = obj.optString("clipPath")
        // optString returns an empty string for a missing key, so an absent clipPath leaves
        // clipPath null.
        if (clipPathString != null && clipPathString.isNotEmpty()) {
            clipPath = AssessTask(clipPathString)
        }
        val shapesArray: JSONArray? = obj.optJSONArray("shapes")
        if (shapesArray != null) {
            val shapeList = ArrayList<SVGAVideoShapeEntity>()
            val shapesCount = shapesArray.length()
            for (i in 0 until shapesCount) {
                val shapeObject = shapesArray.optJSONObject(i)
                // Entries that are not JSON objects are skipped, so the list may be shorter than
                // the array.
                if (shapeObject != null) {
                    shapeList.add(SVGAVideoShapeEntity(shapeObject))
                }
            }
            this.shapes = CollectionUtils.toList(shapeList)
        }
    }

    constructor()
}
