/*
 * Marker interface with no members that the controller implements.
 */
package tracker.control;

import androidx.annotation.AnyThread;

@AnyThread
public interface ControllerFeature {

}
