/*
 * Annotation limiting an Int to SUB_INFO, SUB_DATA or SUB_ORDER, so lint flags any other value;
 * runtime retention keeps it after compilation.
 */
package com.quariza.cloudgames.community.billing.rxbus

import androidx.annotation.IntDef

@Retention(AnnotationRetention.RUNTIME)
@IntDef(QuerySubType.SUB_INFO, QuerySubType.SUB_DATA, QuerySubType.SUB_ORDER)
annotation class QuerySubType {
    companion object{
        const val SUB_INFO  = 1
        const val SUB_DATA  = 2
        const val SUB_ORDER  = 3
    }
}
