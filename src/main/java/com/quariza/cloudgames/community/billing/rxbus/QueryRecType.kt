/*
 * Annotation limiting an Int to REC_DATA or REC_ORDER, which lint checks; runtime retention keeps
 * it after compilation.
 */
package com.quariza.cloudgames.community.billing.rxbus

import androidx.annotation.IntDef

@Retention(AnnotationRetention.RUNTIME)
@IntDef(QueryRecType.REC_DATA, QueryRecType.REC_ORDER)
annotation class QueryRecType {
    companion object{
        const val REC_DATA  = 1
        const val REC_ORDER  = 2
    }
}
