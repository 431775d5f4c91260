/*
 * Combines the consent, install attribution, deeplink, event and push interfaces into the single
 * API the controller exposes.
 */
package tracker.control;

import androidx.annotation.AnyThread;

import consent.ConsentApi;
import deeplinks.DeeplinkApi;
import events.EventApi;
import install.InstallAttributionApi;
import push.PushApi;

@AnyThread
public interface ControllerApi
        extends
        ConsentApi,
        InstallAttributionApi,
        DeeplinkApi,
        EventApi,
        PushApi {
}
