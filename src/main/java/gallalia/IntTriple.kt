/*
 * Holds three Ints. The secondary constructors take the first two from a helper's first and second
 * values.
 */
package gallalia

import search.BinarySearchHelper
import animation.HideAnimationListener

class IntTriple(val first: Int, val second: Int, val third: Int) {
    constructor(field: BinarySearchHelper, third: Int) : this(field.first, field.second, third)

    constructor(field: HideAnimationListener) : this(field, 1)
}
