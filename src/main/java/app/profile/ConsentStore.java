/*
 * Declares access to a stored consent state and a separate long consent time, plus the
 * worker-thread load step inherited from Loadable.
 */
package app.profile;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.kochava.tracker.privacy.internal.ConsentState;

@AnyThread
public interface ConsentStore
        extends Loadable
{

    @NonNull ConsentState getConsent();

    void setConsent(@NonNull ConsentState consent);

    void setConsentTime(long consentTime);

    long getConsentTime();
}
