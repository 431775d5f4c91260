/*
 * Proxy for the advertising id service. Each method writes the interface token into a request
 * parcel and transacts it with a fixed code: 1 reads the id, 2 sets the limit-ad-tracking flag and
 * 6 reads that flag. It then reads the reply and recycles it. transactAndRead already recycles the
 * request, so only the response is freed here.
 */
package evritix;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy extends RemoteProxy implements AdvertisingIdInterface {
    public AdvertisingIdServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel response = transactAndRead(6, newRequestParcel());
        boolean isLat = ParcelHelper.readBoolean(response);
        response.recycle();
        return isLat;
    }

    @Override
    public final boolean setLimitAdTrackingEnabled(boolean enabled) throws RemoteException {
        Parcel request = newRequestParcel();
        ParcelHelper.writeBoolean(request, enabled);
        Parcel response = transactAndRead(2, request);
        boolean enabledState = ParcelHelper.readBoolean(response);
        response.recycle();
        return enabledState;
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel response = transactAndRead(1, newRequestParcel());
        String id = response.readString();
        response.recycle();
        return id;
    }
}
