/*
 * Abstract MediaStubInterface base that always passes 0 to its superclass constructor.
 */
package media.bridge;

import com.google.android.gms.internal.cast.r_2;

public abstract class ServiceStubBase extends r_2 implements MediaStubInterface {

    protected ServiceStubBase() {
        super(0);
    }

	public static final int DEFAULT_FLAGS = 0;
}
