package evritix;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Interface for access to the Google AdvertisingIdService.
 */
public interface AdvertisingIdInterface extends IInterface {

    /**
     * Get Google Advertising Id
     *
     * @return Id
     * @throws RemoteException if failed
     */
    String getId() throws RemoteException;

    /**
     * Get Google Advertising Id LAT state
     *
     * @return LAT state
     * @throws RemoteException if failed
     */
    boolean isLimitAdTrackingEnabled() throws RemoteException;

    /**
     * Set Google Advertising Id LAT state
     *
     * @param lat LAT state
     * @return LAT state
     * @throws RemoteException if failed
     */
    boolean setLimitAdTrackingEnabled(boolean lat) throws RemoteException;
}
