package evritix;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for a remote proxy implementation.
 */
public class RemoteProxy implements IInterface {

    /**
     * Remote object that every transaction is sent to.
     */
    public final IBinder binder;
    public final String descriptor;

    /**
     * Construct a RemoteProxy.
     *
     * @param binder remote object
     * @param interfaceName interface descriptor; the advertising id service descriptor is always used
     */
    public RemoteProxy(IBinder binder, String interfaceName) {
        this.binder = binder;
        this.descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    }

    /**
     * Return the IBinder instance that this IInterface object is holding.
     *
     * @return the associated IBinder object.
     */
    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    /**
     * Make an empty request parcel for the interface with the given descriptor.
     *
     * @return the request parcel.
     */
    public final Parcel newRequestParcel() {
        Parcel requestParcel = Parcel.obtain();
        // The interface token must come first, ahead of any arguments, so the service can check
        // the caller's descriptor before reading the rest.
        requestParcel.writeInterfaceToken(this.descriptor);
        return requestParcel;
    }

    /**
     * Transact the request and return the response as a parcel.
     *
     * @param transactCode the transact code.
     * @param requestParcel the request parcel.
     * @return the response parcel.
     *
     * @throws RemoteException if request fails
     */
    public final Parcel transactAndRead(int transactCode, Parcel requestParcel) throws RemoteException {
        Parcel responseParcel = Parcel.obtain();

        try {
            binder.transact(transactCode, requestParcel, responseParcel, 0);
            // Rethrows any exception the remote side wrote into the reply, so callers only receive
            // replies from successful calls.
            responseParcel.readException();
        } catch(RuntimeException e) {
            responseParcel.recycle();
            throw e;
        } finally {
            // The request is always recycled, so callers must not touch it after this call.
            requestParcel.recycle();
        }

        return responseParcel;
    }
}
