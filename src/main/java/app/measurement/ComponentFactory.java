/*
 * Declares a single lookup that maps a Class to a d3_2 value.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.d3_2;

public interface ComponentFactory {

  d3_2 getFactory(Class type);

}
