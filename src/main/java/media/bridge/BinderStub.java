/*
 * Binder proxy passing binder, name and flags to its base, typed as MediaStubInterface.
 */
package media.bridge;

import android.os.IBinder;

import com.google.android.gms.internal.ads.re_2;

public final class BinderStub extends re_2 implements MediaStubInterface {

    public BinderStub(IBinder binder, String name, int flags) {
        super(binder, name, flags);
	}
}
