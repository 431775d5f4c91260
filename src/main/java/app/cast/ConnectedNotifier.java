/*
 * Runs the connection steps for a cast session. It tells the remote media client, calls
 * onConnected on the session listener proxy, and logs a connection event with the analytics
 * client. Nothing happens when the session has no listener proxy.
 */
package app.cast;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.compose.runtime.snapshots.a0_2;

import analytics.CastClient;

import com.google.android.gms.internal.ads.re_2;
import com.google.android.gms.internal.cast.e0_2;
import com.google.android.gms.internal.cast.h7;

import mediaqueue.RemoteClient;

public final class ConnectedNotifier {
    public final CastSession connection;

    public ConnectedNotifier(CastSession castSession) {
        this.connection = castSession;
    }

    public final void notifyConnected() {
        CastSession castSession = this.connection;
        if (castSession.listenerProxy != null) {
            try {
                RemoteClient remoteClient = castSession.remoteClient;
                if (remoteClient != null) {
                    remoteClient.onConnected();
                }
                // Forwards the connection to the session listener with a single zero argument.
                re_2 listenerProxy = (ModifierReleaseTask) castSession.listenerProxy;
                Parcel parcel = listenerProxy.h1();
                parcel.writeInt(0);
                listenerProxy.W1(parcel, 1);
            } catch (RemoteException unused) {
                CastSession.logger.debug("Unable to call %s on %s.", "onConnected", HomePageClickHandler.class.getSimpleName());
            }
            // The event is logged only when the session has an analytics holder.
            h7 holder = castSession.analyticsHolder;
            if (holder != null) {
                a0_2 a0_2Var = new a0_2(3);
                e0_2 e0_2Var = new e0_2(a0_2Var);
                CastClient.logEvent((CastClient) holder.c, e0_2Var);
            }
        }
    }
}
