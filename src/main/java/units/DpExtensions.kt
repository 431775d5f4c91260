/*
 * dp to pixel helpers the app's adapters import as extensions (and as toPx), all through
 * app.screen.UiUtils's rounding.
 */
package units

import app.screen.UiUtils

fun Float.dpToPx(): Int = UiUtils.dpToPx(this)

fun Int.dpToPxInt(): Int = UiUtils.dpToPxInt(this)

fun toPx(dp: Int): Int = UiUtils.dpToPxInt(dp)
