/*
 * Marker interface that extends m_2 and adds no methods of its own.
 */
package mediaqueue;

import com.google.android.gms.common.api.m_2;

public interface MediaResultCallback extends m_2 {
}
