/*
 * Adds no members to q1_2 and serves as the listener type that the services register.
 */
package measurement;

import com.google.android.gms.measurement.internal.q1_2;

public interface OnEventListener extends q1_2 {
}
