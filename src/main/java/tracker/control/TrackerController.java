/*
 * Coordinates the tracker's startup and runtime work. It builds its helpers and jobs from a
 * TrackerConfig, and once storage has loaded it merges the state store into the stored profiles,
 * copies device and privacy data into identityStore, and starts controllerJob. Each job reports
 * back through onFinished, which chains the pipeline controllerJob, initJob, the two referrer jobs
 * plus attributionJob, installUpdateJob, updateJob, getAttributionJob and finally the payload job.
 * App requests such as events, pushes, deeplinks, identity links, referrer data and ad id changes
 * become jobs in six FIFO deques. Only the head of each deque runs, and a successful finish
 * removes it and starts the next.
 */
package tracker.control;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import attribution.AttributionJob;
import attributionresult.InstallAttributionResult;
import callbacks.DeeplinkListener;
import com.kochava.core.json.internal.JsonType;
import com.kochava.core.storage.queue.internal.StorageQueueChangedAction;
import com.kochava.tracker.payload.internal.PayloadType;
import com.kochava.tracker.privacy.internal.ConsentState;
import deeplinks.ProcessDeeplinkJob;
import diagnostics.LoggerFactory;
import dispatch.Dispatcher;
import dispatch.DispatcherOwner;
import events.EventJob;
import exceptions.ExceptionListener;
import identity.IdentityStore;
import identity.IdentityStoreFactory;
import install.RetrieveInstallAttributionJob;
import install.TimeSource;
import app.json.wrapper.Instant;
import app.json.wrapper.JsonArrayApi;
import app.json.wrapper.JsonObject;
import app.json.wrapper.JsonValueApi;
import lifecycle.AppLifecycle;
import lifecycle.AppLifecycleFactory;
import lifecycle.AppLifecycleListener;
import logging.Logger;
import modules.ModuleRegistry;
import modules.ModuleRegistryFactory;
import networking.UrlManager;
import networking.UrlManagerFactory;
import privacy.AttributionListener;
import privacy.AttributionParams;
import privacy.AttributionParamsFactory;
import privacy.PrivacyProfile;
import app.profile.ProfileAccess;
import app.profile.TrackerProfile;
import push.GetAttributionJob;
import push.PushJob;
import registry.IdentityListener;
import registry.IdentityRegistry;
import scheduler.TaskScheduler;
import scheduler.TaskSchedulerFactory;
import settings.InitJob;
import app.settings.SdkConfig;
import storage.StorageQueue;
import storage.StorageQueueListener;
import tasks.Task2;
import tasks.TaskListener;
import update.InstallUpdateJob;
import update.UpdateIdentityLinkJob;
import update.UpdateInstallJob;
import util.StringUtil;
import util.StringValidator;
import util.TimeUtil;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Contract;

@AnyThread
public final class TrackerController
        implements
        ControllerApi,
        ExceptionListener,
        TaskListener,
        DispatcherOwner,
        AppLifecycleListener,
        StorageQueueListener,
        ControllerFeature,
        PushListener,
        BaseKeySettingFragment,
        IdentityListener,
        NetworkInfo2,
        AttributionListener,
        TrackerListener {
    @NonNull
    public static final Logger log = LoggerFactory.getInstance().buildLogger("Tracker", "Controller");

    @NonNull
    public final TrackerConfig config;

    @NonNull
    @VisibleForTesting
    public final UrlManager urlManager;

    @NonNull
    @VisibleForTesting
    public final IdentityStore identityStore;

    @NonNull
    @VisibleForTesting
    public final AppLifecycle appLifecycle;

    @NonNull
    @VisibleForTesting
    public final ProfileAccess storageManager;

    @NonNull
    @VisibleForTesting
    public final TaskScheduler taskScheduler;

    @NonNull
    @VisibleForTesting
    public final AttributionParams attributionParams;

    /**
     * Actions received by addPendingAction before the session profile is configured. They are read
     * and cleared only while holding this controller's monitor, and flushCallbacks empties the
     * list.
     */
    @NonNull
    @VisibleForTesting
    public final List<DeferredAction> pendingActions = new ArrayList<>();

    /**
     * The pipeline jobs are created once in the constructor and reused; onFinished tells them
     * apart by reference comparison.
     */
    @NonNull
    @VisibleForTesting
    public final Task2 controllerJob;

    @NonNull
    @VisibleForTesting
    public final Task2 initJob;

    @NonNull
    @VisibleForTesting
    public final Task2 installReferrerJob;

    @NonNull
    @VisibleForTesting
    public final Task2 huaweiReferrerJob;

    @NonNull
    @VisibleForTesting
    public final Task2 attributionJob;

    @NonNull
    @VisibleForTesting
    public final Task2 installUpdateJob;

    @NonNull
    @VisibleForTesting
    public final Task2 updateJob;

    @NonNull
    @VisibleForTesting
    public final Task2 getAttributionJob;

    @NonNull
    @VisibleForTesting
    public final Task2 payloadJob;

    /**
     * Each deque queues jobs of one kind. The head is the job that is running or waiting to start,
     * and it is removed only by removeAndRun after a successful finish.
     */
    @NonNull
    @VisibleForTesting
    public final ArrayDeque<Task2> attributionJobs = new ArrayDeque<>();

    @NonNull
    @VisibleForTesting
    public final ArrayDeque<Task2> deeplinkJobs = new ArrayDeque<>();

    @NonNull
    @VisibleForTesting
    public final ArrayDeque<Task2> eventJobs = new ArrayDeque<>();

    @NonNull
    @VisibleForTesting
    public final ArrayDeque<Task2> pushJobs = new ArrayDeque<>();

    @NonNull
    @VisibleForTesting
    public final ArrayDeque<Task2> installJobs = new ArrayDeque<>();

    @NonNull
    @VisibleForTesting
    public final ArrayDeque<Task2> identityJobs = new ArrayDeque<>();

    /**
     * The constructor builds helpers and jobs and fills the early SDK info, but starts no job. The
     * pipeline begins only through startJobController.
     */
    public TrackerController(@NonNull final TrackerConfig config) {
        this.config = config;
        getDispatcher().addListener(this);

        //
        // Controller Objects
        //

        urlManager = UrlManagerFactory.create();
        identityStore = IdentityStoreFactory.create();
        appLifecycle = AppLifecycleFactory.create(getAppContext(), getDispatcher());
        storageManager = TrackerProfile.create(getAppContext(), getDispatcher(), config.getStartTimeMillis());
        // The scheduler receives storageManager, config, appLifecycle and identityStore, so it
        // must be created after them.
        taskScheduler = TaskSchedulerFactory.create(storageManager, config, appLifecycle, identityStore);
        attributionParams = AttributionParamsFactory.create(getDispatcher());
        final ModuleRegistry moduleRegistry = ModuleRegistryFactory.create(getAppContext());

        //
        // Controller Jobs
        //

        final ProfileAccess storageManager = this.storageManager;
        final IdentityStore identityStore = this.identityStore;
        final TaskScheduler taskScheduler = this.taskScheduler;
        final UrlManager urlManager = this.urlManager;

        // Every job gets this controller as its listener, which is how all completions arrive in
        // onFinished.
        controllerJob = ControllerJob.create(this, config);
        initJob = InitJob.create(this, storageManager, config, identityStore, taskScheduler);
        installReferrerJob = com.kochava.tracker.installreferrer.internal.b_2.G(this, storageManager, config);
        huaweiReferrerJob = com.kochava.tracker.huaweireferrer.internal.b_2.G(this, storageManager, config);
        attributionJob = AttributionJob.create(this, config, identityStore, taskScheduler);
        installUpdateJob = InstallUpdateJob.create(this, storageManager, config, identityStore, taskScheduler, urlManager);
        updateJob = UpdateInstallJob.create(this, storageManager, config, identityStore, taskScheduler);
        getAttributionJob = GetAttributionJob.create(this, storageManager, config, identityStore, taskScheduler);
        payloadJob = com.kochava.tracker.payload.internal.a_2.J(this, storageManager, config, identityStore, taskScheduler, urlManager);

        //
        // Early Objects
        //

        identityStore.sdkInfo().setPartnerName(config.getPartnerName());
        identityStore.sdkInfo().setSdkName(config.getSdkName());
        identityStore.sdkInfo().setSdkVersion(config.getSdkVersion());
        identityStore.sdkInfo().setSdkRevision("18");
        identityStore.sdkInfo().setAppGuid(config.getAppGuid());

        //
        // Modules
        //

        if (config.getOverrideConfig() != null) {
            // The override config is applied before any register call, so the module registrations
            // below run with it in place.
            moduleRegistry.setOverrideConfig(config.getOverrideConfig());
        }

        moduleRegistry.registerDefaultModules();
        moduleRegistry.registerOptionalModules();
        moduleRegistry.registerReferrerModules();
        moduleRegistry.registerDatapointModules();

        moduleRegistry.registerNetworking(this);

        moduleRegistry.registerPayloadTypes(this);

        // The module list is recorded only after every registration above has run.
        identityStore.sdkInfo().setModules(moduleRegistry.getModules());

        log.trace("Registered Modules");
        log.trace(moduleRegistry.getModules());
    }

    @NonNull
    @Contract("_ -> new")
    public static ControllerApi createController(@NonNull final TrackerConfig config) {
        return new TrackerController(config);
    }

    //
    // Control
    //

    @WorkerThread
    public final void startPayloadJob(final boolean forceSend) {
        // Ensure that storage has been created.
        if (!storageManager.isStarted()) {return;}

        // Ensure that Init job has completed before payload is allowed to start.
        if (!initJob.isCompleted()) {return;}

        // Cancel a running payload job when the send is forced.
        if (forceSend && payloadJob.isRunning()) { payloadJob.cancel();}

        // The payload job has to be startable.
        if (!payloadJob.isStartable()) {return;}

        // Wait for Init to not be running.
        if (initJob.isRunning()) {return;}

        // Run Init again when it can be started.
        if (initJob.isStartable()) {
            // When init can be started again it runs first, and the method returns without
            // starting payloadJob. A later call starts the payload, for example the one in
            // onFinished after getAttributionJob succeeds.
            runInitJob();
            return;
        }

        // Reached only when storage has started, init has completed and is neither running nor
        // startable, and payloadJob is startable. For example, with forceSend true and payloadJob
        // running, the job is cancelled first and then restarted here if it is startable again.
        payloadJob.start();
    }

    /**
     * Copies the stored profiles and the session SDK config into identityStore, urlManager,
     * PayloadType and attributionParams. It is called after storage loads, after init, once the
     * referrer and attribution jobs are all done, and after each UpdateInstallJob, so these
     * holders track the latest stored values.
     */
    @WorkerThread
    public final void sendDeviceInfo() {
        final SdkConfig sdkConfig = storageManager.getSessionProfile().getSdkConfig();

        // An override device id stored in the install profile comes before the config's storage
        // key. For example, with no override and a customized persistent config, the custom device
        // id becomes the storage key.
        final String storageKey = StringUtil.coalesce(storageManager.getInstallProfile().getOverrideDeviceId(), config.getStorageKey());

        identityStore.sdkInfo().setStorageKey(storageKey);
        identityStore.sdkInfo().setDeviceId(getDeviceId());
        identityStore.sdkInfo().setAppId(StringUtil.optString(sdkConfig.getConfig().getAppId(), null));
        identityStore.sdkInfo().setDeviceHash(storageManager.getDeviceProfile().getDeviceHash());

        identityStore.setAdIdEnabled(sdkConfig.getPrivacy().isAdIdEnabled());
        identityStore.setAdIdKey(sdkConfig.getPrivacy().getAdIdKey());
        // The disabled payload types are rebuilt from the session config on each call; see
        // getDisabledPayloadTypes.
        identityStore.setDisabledPayloadTypes(getDisabledPayloadTypes(sdkConfig));
        identityStore.setAdIdOverride(sdkConfig.getPrivacy().getAdIdOverride());
        identityStore.setAdIdSource(sdkConfig.getPrivacy().getAdIdSource());

        // Attribution
        identityStore.sdkInfo().setInstallTime(storageManager.getInstallProfile().getInstallTime());
        identityStore.sdkInfo().setAttributionId(storageManager.getAttributionProfile().getAttributionId());
        identityStore.sdkInfo().setIdentityLinks(storageManager.getDeviceProfile().getAttributionProfile());
        identityStore.sdkInfo().setInstallDate(storageManager.getDeviceProfile().getInstallDate());

        //
        // Device Advertising Electives
        //

        identityStore.deviceInfo().setAdvertisingId(storageManager.getDeviceProfile().getAdvertisingId());
        identityStore.deviceInfo().setAdvertisingIdStatus(storageManager.getDeviceProfile().getAdvertisingIdStatus());
        identityStore.deviceInfo().setCustomIdentifiers(storageManager.getDeviceProfile().getCustomIdentifiers());
        identityStore.deviceInfo().setLimitAdTracking(storageManager.getDeviceProfile().isLimitAdTracking());

        urlManager.setOverrideUrls(sdkConfig.getNetworking().getOverrideUrls());
        PayloadType.setInitOverrideUrls(sdkConfig.getNetworking().getFallbackUrls());

        // Flags are applied before the denied datapoints and identity keys are read below, so
        // those lists reflect applyConfig and both limit-ad-tracking flags.
        attributionParams.applyConfig(sdkConfig.getPrivacy().getAdIdFlag());

        attributionParams.setFlag("_alat", storageManager.getDeviceProfile().isLimitAdTracking());
        attributionParams.setFlag("_dlat", identityStore.deviceInfo().isDeviceLimitAdTracking());

        identityStore.setDeniedDatapoints(attributionParams.getDeniedDatapoints());
        identityStore.setDeniedIdentityKeys(attributionParams.getDeniedIdentityKeys());

        // The state store is told whether privacy is currently limited by the params.
        config.getStateStore().setPrivacyChanged(attributionParams.isPrivacyLimited());

        // GDPR
        updateConsentState();

        // Deeplink
        if (storageManager.getSessionProfile().isConfigured()) {
            // The deeplink URL is only copied once the session profile reports configured.
            identityStore.sdkInfo().setDeeplinkUrl(storageManager.getSessionProfile().getSdkConfig().getDeeplinks().getDeeplinkUrl());
        }

        // Ready is set last, after every other value above has been copied.
        identityStore.setReady(storageManager.getSessionProfile().isReady());
    }

    /**
     * Copies and clears the list under the controller's monitor, then runs the copied actions in a
     * dispatcher task rather than inside this synchronized method. An empty list returns without
     * dispatching anything.
     */
    public final synchronized void flushCallbacks() {
        final List<DeferredAction> pending = StringUtil.copyList(pendingActions);
        if (pending.isEmpty()) {
            return;
        }

        pendingActions.clear();
        getDispatcher().dispatch(new Runnable() {
            @Override
            public void run() {
                for (final DeferredAction pendingAction : pending) {
                    pendingAction.onConfigured();
                }
            }
        });
    }

    /**
     * Starting controllerJob leads onFinished to run every queue head and then the init job.
     */
    public final void startJobController() {
        controllerJob.start();
    }

    @WorkerThread
    public final void runInitJob() {
        // Rotation URL state is loaded into PayloadType.Init and written back to the session
        // profile only when init is not already running, so a running init is not given changed
        // rotation values.
        if (!initJob.isRunning()) {
            final PayloadType payloadTypeInit = PayloadType.Init;
            payloadTypeInit.loadRotationUrl(storageManager.getSessionProfile().getRotationUrlDate(),
                    storageManager.getSessionProfile().getRotationUrlIndex(),
                    storageManager.getSessionProfile().isRotationUrlRotated());
            storageManager.getSessionProfile().setRotationUrlDate(payloadTypeInit.getRotationUrlDate());
            storageManager.getSessionProfile().setRotationUrlIndex(payloadTypeInit.getRotationUrlIndex());
            storageManager.getSessionProfile().setRotationUrlRotated(payloadTypeInit.isRotationUrlRotated());
        }

        // The init job is posted whether or not it is already running.
        postJob(initJob);
    }

    @WorkerThread
    public final void removeAndRun(@NonNull final ArrayDeque<Task2> queue) {
        // Removes the finished head, or does nothing on an empty deque, and then tries to start
        // the new head.
        queue.poll();
        runHeadJob(queue);
    }

    /**
     * Starts the job from a dispatcher task instead of on the caller's stack.
     */
    public final void postJob(@NonNull final Task2 job) {
        getDispatcher().dispatch(new Runnable() {
            @Override
            public void run() {
                job.start();
            }
        });
    }

    /**
     * Merges values set on the state store into the stored profiles, then writes the merged values
     * back and registers this controller as listener. Listeners are added only after each default
     * is written. Jobs queued here are not started; they run when runAllQueues is called after
     * controllerJob finishes.
     */
    @WorkerThread
    public final void applyRemoteState() {
        // Synchronize on the state store while its values are applied.
        synchronized (config.getStateStore()) {
            //
            // Custom Identifiers
            //

            final Instant customDeviceIds = storageManager.getDeviceProfile().getCustomIdentifiers();

            // A custom id value on the state store is merged into the stored identifiers and
            // saved. In every case, the resulting object then becomes the state store's value.
            if (config.getStateStore().getCustomDeviceIdState().hasValue()) {
                customDeviceIds.join(config.getStateStore().getCustomDeviceIdState().getValue());

                storageManager.getDeviceProfile().setCustomIdentifiers(customDeviceIds);
            }

            config.getStateStore().getCustomDeviceIdState().setValue(customDeviceIds);

            // After setting the default value we can take over the listener.
            config.getStateStore().getCustomDeviceIdState().addListener(this);


            //
            // AdId
            //

            final boolean limitAdTracking = storageManager.getDeviceProfile().isLimitAdTracking();

            // A state store value that differs from the stored one queues an UpdateInstallJob;
            // otherwise the stored value is copied into the state store. For example, stored false
            // with state store true queues a job, while no state store value sets the state store
            // to false.
            if (config.getStateStore().hasLimitAdTracking() && config.getStateStore().isLimitAdTracking() != limitAdTracking) {
                final Task2 job = UpdateInstallJob.createForLimitAdTracking(this, storageManager, config, identityStore, attributionParams, config.getStateStore().isLimitAdTracking());
                installJobs.offer(job);
            } else {
                config.getStateStore().setLimitAdTracking(limitAdTracking);
            }

            config.getStateStore().addAdIdListener(this);


            //
            // Init Identity Links
            //

            final Instant defaultAttributionProfile = storageManager.getDeviceProfile().getAttributionProfile();

            // The result of diff is computed before join changes defaultAttributionProfile. Each
            // entry of that result with a string value queues one UpdateIdentityLinkJob.
            if (config.getStateStore().getIdentityLinkState().hasValue()) {
                final Instant value = config.getStateStore().getIdentityLinkState().getValue();
                final Instant trueValue = defaultAttributionProfile.diff(value);
                defaultAttributionProfile.join(value);

                for (final String key : trueValue.keys()) {

                    final String valueString = trueValue.getString(key, null);

                    // Entries whose value is not a string are skipped and queue no job.
                    if (valueString == null) {
                        continue;
                    }

                    final Task2 job = UpdateIdentityLinkJob.create(this, storageManager, config, identityStore, attributionParams, key, valueString);
                    identityJobs.offer(job);
                }
            }

            // The merged profile becomes the state store value whether or not the state store had
            // one.
            config.getStateStore().getIdentityLinkState().setValue(defaultAttributionProfile);
            config.getStateStore().getIdentityLinkState().addListener(this);


            //
            // Init Deeplink
            //

            if (config.getStateStore().getDeferredDeeplinkState().hasValue()) {
                // A deferred deeplink already set on the state store is copied into the SDK info
                // before the listener is added.
                identityStore.sdkInfo().setDeferredDeeplink(config.getStateStore().getDeferredDeeplinkState().getValue());
            }

            config.getStateStore().getDeferredDeeplinkState().addListener(this);


            //
            // Init Privacy
            //

            for (final PrivacyProfile privacyItem : config.getStateStore().getPrivacyChanges()) {
                // Privacy profiles and ad id flags gathered on the state store are replayed into
                // attributionParams.
                attributionParams.registerProfile(privacyItem);
            }

            for (final Map.Entry<String, Boolean> adIdItem : config.getStateStore().getAdIdFlags().entrySet()) {
                attributionParams.setFlag(adIdItem.getKey(), adIdItem.getValue());
            }

            config.getStateStore().addTrackerListener(this);


            //
            // Persistent
            //

            final boolean install_persistent_was_true = storageManager.getInstallProfile().wasPersistent();
            // The install profile is marked persistent only when the config is both customized and
            // persistent.
            storageManager.getInstallProfile().setPersistent(config.isCustomized() && config.isPersistent());

            // The install is reset only on a change from persistent to not persistent while still
            // customized. For example, a previous launch that was persistent, now with persistent
            // false, sets the install id to 0 and the install time to now.
            if (config.isCustomized() &&
                    install_persistent_was_true &&
                    !config.isPersistent()) {
                // Reset the install id and the install time.
                storageManager.getDeviceProfile().setInstallId(0L);
                storageManager.getDeviceProfile().setInstallTime(TimeSource.now());
            }

            config.getStateStore().addInstallListener(this);


            //
            // GDPR
            //

            if (config.getStateStore().getConsentState() != ConsentState.NOT_ANSWERED) {
                // An answered consent on the state store overrides the stored consent and stamps
                // the current time as the consent date.
                storageManager.getConsentProfile().setConsentState(config.getStateStore().getConsentState());
                storageManager.getConsentProfile().setConsentDate(TimeUtil.currentTimeMillis());
            }

            // The stored consent is written back so both sides agree. For example, state store
            // NOT_ANSWERED with stored GRANTED leaves the state store at GRANTED.
            config.getStateStore().setConsentState(storageManager.getConsentProfile().getConsentState());

            config.getStateStore().addLaunchListener(this);
        }
    }

    /**
     * Tries to start the head of each queue; each call is skipped by runHeadJob unless storage has
     * started and the head can start.
     */
    @WorkerThread
    public final void runAllQueues() {
        runHeadJob(deeplinkJobs);
        runHeadJob(attributionJobs);
        runHeadJob(installJobs);
        runHeadJob(identityJobs);
        runHeadJob(pushJobs);
        runHeadJob(eventJobs);
    }

    //
    // Controller Jobs
    //

    @Override
    @WorkerThread
    public synchronized void onFinished(@NonNull final Task2 job, final boolean didTaskSucceed) {
        // Each branch returns, so a job is handled by at most one branch. Pipeline jobs are
        // matched by reference and queued jobs by type or id.
        log.debug(job.getId() +
                " " +
                (didTaskSucceed ? "succeeded" : "failed") +
                " at " +
                TimeUtil.secondsSince(config.getStartTimeMillis()) +
                " seconds with a duration of " +
                TimeUtil.toSecondsDecimal(job.getDuration()) +
                " seconds");

        // Stop here if the job failed.
        if (!didTaskSucceed) {
            // A failure stops here, so the pipeline does not advance and a failed queued job stays
            // at the head of its deque.
            log.trace("Job failed, aborting");
            return;
        }

        // Queued work runs first, then init starts the rest of the pipeline.
        if (job == controllerJob) {
            // Run the head job of every queue.
            runAllQueues();

            // Initialize SDK.
            runInitJob();
            return;
        }

        // Device info is refreshed before pending actions are flushed and the queues run. The two
        // referrer jobs and attributionJob are then posted together.
        if (job == initJob) {
            // Deferred init actions.
            sendDeviceInfo();
            flushCallbacks();
            runAllQueues();

            postJob(installReferrerJob);
            postJob(huaweiReferrerJob);
            postJob(attributionJob);
            return;
        }

        if (job == installReferrerJob ||
                job == huaweiReferrerJob ||
                job == attributionJob) {
            // Each of the three jobs reaches this check. Only the finish that leaves all three
            // completed continues the pipeline.
            if (installReferrerJob.isCompleted() &&
                    huaweiReferrerJob.isCompleted() &&
                    attributionJob.isCompleted()) {

                // Refresh the device info once all three jobs have completed.
                sendDeviceInfo();

                LoggerFactory.logInfo(log, "The install " + (storageManager.getDeviceProfile().isInstallSent() ? "has already" : "has not yet") + " been sent");

                // Only this branch starts installUpdateJob, so it waits for all three jobs above.
                postJob(installUpdateJob);
            }
            return;
        }

        // Attribution jobs queued earlier are retried once the install update has finished.
        if (job == installUpdateJob) {
            // Run any attribution job that was queued before.
            runHeadJob(attributionJobs);

            postJob(updateJob);
            return;
        }

        if (job == updateJob) {
            postJob(getAttributionJob);
            return;
        }

        if (job == getAttributionJob) {
            // The end of the pipeline makes an unforced payload attempt.
            startPayloadJob(false);
            return;
        }

        // Queued jobs are matched by class or by their id string, and the finished head is then
        // removed from its deque.
        if (job instanceof ProcessDeeplinkJob || job.getId().equals("JobProcessDeeplink")) {
            removeAndRun(deeplinkJobs);
            return;
        }

        if (job instanceof RetrieveInstallAttributionJob || job.getId().equals("JobRetrieveInstallAttribution")) {
            removeAndRun(attributionJobs);
            return;
        }

        if (job instanceof EventJob || job.getId().equals("JobEvent")) {
            removeAndRun(eventJobs);
            return;
        }

        if (job instanceof UpdateInstallJob || job.getId().equals("JobUpdateInstall")) {
            // Device info is refreshed before the next install job starts, so that job sees the
            // stored values this one changed.
            sendDeviceInfo();
            removeAndRun(installJobs);
            return;
        }

        if (job instanceof UpdateIdentityLinkJob || job.getId().equals("JobUpdateIdentityLink")) {
            removeAndRun(identityJobs);
            return;
        }

        if (job instanceof PushJob || job.getId().equals("JobPush")) {
            removeAndRun(pushJobs);
            return;
        }
    }

    @Override
    public void onUncaughtException(@NonNull final Thread t, @NonNull final Throwable e) {
        // The exception is only logged; nothing else in the controller reacts to it.
        log.error("UncaughtException, " + t.getName());
        log.error(e);
    }

    //
    // Dispatcher Owner
    //

    @NonNull
    @Override
    public Dispatcher getDispatcher() {
        // The dispatcher always comes from the config, so the controller and its jobs share it.
        return config.getDispatcher();
    }

    //
    // App Lifecycle Listener
    //

    @WorkerThread
    @Override
    public synchronized void onForegroundChanged(final boolean foreground) {
        // Coming to the foreground restarts the controller pipeline, while going to the background
        // forces a payload send.
        if (foreground) {
            startJobController();
        } else {
            // Force the payload job to run.
            startPayloadJob(true);
        }
    }

    @WorkerThread
    @Override
    public synchronized void onActivityResumed(@NonNull final Activity activity) {
        // Nothing for now.
    }

    //
    // Storage Queue Listener
    //

    @WorkerThread
    @Override
    public synchronized void onQueueChanged(
            @NonNull final StorageQueue queue,
            @NonNull final StorageQueueChangedAction action) {
        // Only additions to a storage queue trigger an unforced payload attempt; every other
        // change is ignored.
        if (action != StorageQueueChangedAction.Add) {
            return;
        }
        startPayloadJob(false);
    }

    //
    // Controller Features
    //

    @Override
    public synchronized void onDeviceInfoChanged() {
        // Refreshes the denied lists in identityStore from attributionParams.
        identityStore.setDeniedDatapoints(attributionParams.getDeniedDatapoints());
        identityStore.setDeniedIdentityKeys(attributionParams.getDeniedIdentityKeys());
    }

    /**
     * Sends a "Push Opened" event for a valid campaign, skipping message ids seen recently. An
     * empty campaign, the literal "{}" or an empty message id are all rejected.
     */
    @WorkerThread
    @Override
    public synchronized void onPush(@NonNull final String campaign, @NonNull final String messageId) {
        // Ensure that we have a valid campaign or ignore it.
        if (StringValidator.isNullOrEmpty(campaign) ||
                campaign.equals("{}") ||
                StringValidator.isNullOrEmpty(messageId)) {
            log.trace("Invalid or test push campaign, ignoring. ");
            return;
        }

        final JsonArrayApi pushIdCache = storageManager.getAttributionProfile().getPushMessageIds();

        // Look for any duplicate messageIds, we've seen these before so we should ignore them.
        if (pushIdCache.contains(messageId)) {
            log.trace("Duplicate push message ID, ignoring. " + messageId);
            return;
        }

        // Track this ID.
        pushIdCache.add(messageId, true);

        // Remove any excess PushIDs we currently track.
        final int maxPushIdCacheSize = 5;
        // Only the five most recent ids are kept, oldest first. For example, adding a sixth id
        // gives length 6, so index 0, the oldest, is removed.
        while (pushIdCache.length() > maxPushIdCacheSize) {
            pushIdCache.remove(0);
        }

        // Send the event
        final Instant eventPayload = JsonObject.empty();
        // The event is built as event_name "Push Opened" with event_data.payload holding the
        // campaign under a fixed key.
        eventPayload.setString("kochava", campaign);
        final Instant eventData = JsonObject.empty();
        eventData.setJsonObject("payload", eventPayload);
        final Instant event = JsonObject.empty();
        event.setString("event_name", "Push Opened");
        event.setJsonObject("event_data", eventData);
        sendEvent(event);
    }

    /**
     * The check and the list add run in a dispatcher task under the controller's monitor. This is
     * the same lock flushCallbacks holds while clearing, so an action is either run at once on a
     * configured session or stored until the next flush.
     */
    @Override
    public void addPendingAction(@NonNull final DeferredAction action) {
        getDispatcher().dispatch(new Runnable() {
            @Override
            public void run() {
                synchronized (TrackerController.this) {
                    if (storageManager.getSessionProfile().isConfigured()) {
                        action.onConfigured();
                    } else {
                        pendingActions.add(action);
                    }
                }
            }
        });
    }

    //
    // Key Setting Fragment
    //

    @Override
    public void setConsentState(@NonNull final ConsentState consentState) {
        // The consent date is stamped with the current time on every change, and the change is
        // applied at once through updateConsentState.
        storageManager.getConsentProfile().setConsentState(consentState);
        storageManager.getConsentProfile().setConsentDate(TimeUtil.currentTimeMillis());

        updateConsentState();
    }

    //
    // Network Info
    //

    @Override
    @NonNull
    public synchronized String getDeviceId() {
        // Uses the install profile's custom device id first and falls back to its plain device id.
        return StringUtil.coalesce(storageManager.getInstallProfile().getCustomDeviceId(), storageManager.getInstallProfile().getDeviceId());
    }

    //
    // Controller API
    //

    @Override
    @WorkerThread
    public synchronized void onAdIdChanged(final boolean limitAdTracking) {
        // Queues an install update for the new limit-ad-tracking value; it starts only if it is
        // the queue head.
        final Task2 job = UpdateInstallJob.createForLimitAdTracking(this, storageManager, config, identityStore, attributionParams, limitAdTracking);
        installJobs.offer(job);
        runHeadJob(installJobs);
    }

    @Override
    @WorkerThread
    public synchronized void onPushRegistered(final boolean registered) {
        // A push registration and a deeplink (onDeeplink) share pushJobs, with the unused argument
        // passed as null.
        final Task2 job = PushJob.create(this, storageManager, config, identityStore, attributionParams, null, registered);
        pushJobs.offer(job);
        runHeadJob(pushJobs);
    }

    @Override
    @WorkerThread
    public synchronized void onReferrerData(@NonNull final InstallAttributionResult value) {
        final Task2 job = RetrieveInstallAttributionJob.create(this, storageManager, config, identityStore, attributionParams, value);
        attributionJobs.offer(job);
        runHeadJob(attributionJobs);
    }

    @Override
    @WorkerThread
    public synchronized void onDeeplink(@NonNull final String value) {
        final Task2 job = PushJob.create(this, storageManager, config, identityStore, attributionParams, value, null);
        pushJobs.offer(job);
        runHeadJob(pushJobs);
    }

    @Override
    @WorkerThread
    public synchronized void onDeeplinkProcessed(@NonNull final String value, long timestamp, @NonNull final DeeplinkListener linkSmartObject) {
        // The controller is passed twice, in two separate argument positions.
        final Task2 job = ProcessDeeplinkJob.create(this, storageManager, config, identityStore, this, this, value, timestamp, linkSmartObject);
        deeplinkJobs.offer(job);
        runHeadJob(deeplinkJobs);
    }

    @Override
    @WorkerThread
    public synchronized void onIdentityRegistered(@NonNull final IdentityRegistry registry, @NonNull final String key) {
        // A key with no value in the registry is ignored.
        final JsonValueApi json = registry.get(key);
        if (json == null) {
            return;
        }

        // If this was an identity link...
        if (registry == config.getStateStore().getIdentityLinkState() &&
                json.getType() == JsonType.String) {
            // Only string values trigger an identity link job; other types fall through to the
            // checks below.
            log.trace("Process registered identity link");
            final Task2 job = UpdateIdentityLinkJob.create(this, storageManager, config, identityStore, attributionParams, key, json.asString());
            identityJobs.offer(job);
            runHeadJob(identityJobs);
        }

        // If this was a custom device identifier..
        if (registry == config.getStateStore().getCustomDeviceIdState()) {
            log.trace("Process registered custom device identifier");

            // A custom identifier is written into the stored identifiers and saved right away,
            // without a job.
            final Instant customIdentifiers = storageManager.getDeviceProfile().getCustomIdentifiers();

            customIdentifiers.setJsonValue(key, json);

            storageManager.getDeviceProfile().setCustomIdentifiers(customIdentifiers);
        }

        // If this was an initDeeplink...
        if (registry == config.getStateStore().getDeferredDeeplinkState()) {
            log.trace("Process registered deffered deeplink prefetch");

            // The whole current deferred deeplink value is copied, not just the registered key.
            identityStore.sdkInfo().setDeferredDeeplink(config.getStateStore().getDeferredDeeplinkState().getValue());
        }
    }

    @Override
    public synchronized void onIdentityRemoved(@NonNull final IdentityRegistry registry, @NonNull final String key) {
        // Removal has no effect here.
    }

    //
    // Tracker Features
    //

    @WorkerThread
    @Override
    public synchronized void setUserInfo(@NonNull final Instant userObject) {
        // The new user values are merged over the stored defaults, and the result is saved.
        final Instant current = storageManager.getAttributionProfile().getDefaults().copy();
        current.join(userObject);
        storageManager.getAttributionProfile().save(current);
    }

    @WorkerThread
    @Override
    public synchronized void sendEvent(@NonNull final Instant eventObject) {
        // The event is queued behind any earlier events and starts only when it reaches the head.
        final Task2 job = EventJob.create(this, storageManager, config, identityStore, attributionParams, eventObject);
        eventJobs.offer(job);
        runHeadJob(eventJobs);
    }

    @WorkerThread
    @Override
    public synchronized void setPartnerParams(@NonNull final Instant partnerParams) {
        // The new partner params are merged over the stored ones, and the result is saved.
        final Instant current = storageManager.getDeviceProfile().getPartnerParams().copy();
        current.join(partnerParams);
        storageManager.getDeviceProfile().savePartnerParams(current);
    }

    @WorkerThread
    @Override
    public synchronized void setRunning(final boolean running) {
        // The scheduler is toggled first, then the foreground handling runs, which restarts the
        // controller or forces a payload send.
        taskScheduler.setActive(running);
        onForegroundChanged(running);
    }


    @Override
    public synchronized void onPrivacyChanged() {
        // The state store is updated in every case; the controller pipeline restarts only when
        // privacy is no longer limited.
        final boolean privacyChanged = attributionParams.isPrivacyLimited();

        config.getStateStore().setPrivacyChanged(privacyChanged);
        if (!privacyChanged) {
            startJobController();
        }
    }

    @Override
    public synchronized void start() {
        // Only registers the controller with storageManager; the startup sequence runs in
        // onStorageLoaded.
        storageManager.register(this);
    }

    //
    // Tracker Controller
    //

    /**
     * Applies the stored state, registers the listeners and starts the job pipeline.
     */
    @WorkerThread
    @Override
    public synchronized void onStorageLoaded() {
        // The order matters. State is merged before device info is copied, listeners are
        // registered before the scheduler starts, and the pipeline starts last.
        applyRemoteState();

        sendDeviceInfo();

        registerListeners();

        taskScheduler.start();

        LoggerFactory.logInfo(log, "This " + (storageManager.getInstallProfile().isFirstLaunch() ? "is" : "is not") + " the first tracker SDK launch");
        LoggerFactory.logDebug(log, "The kochava device id is " + StringUtil.coalesce(storageManager.getInstallProfile().getCustomDeviceId(), storageManager.getInstallProfile().getDeviceId()));

        startJobController();
    }

    @NonNull
    public Context getAppContext() {
        return config.getContext();
    }

    /**
     * Registers this controller on the storage queues, the privacy params and the app lifecycle.
     */
    @WorkerThread
    public synchronized void registerListeners() {
        // Each storage queue reports changes here, and only Add actions lead to a payload attempt.
        storageManager.getEventsQueue().addListener(this);
        storageManager.getIdentityLinkQueue().addListener(this);
        storageManager.getUpdatesQueue().addListener(this);
        storageManager.getTokenQueue().addListener(this);
        storageManager.getSessionQueue().addListener(this);
        storageManager.getClicksQueue().addListener(this);
        attributionParams.addListener(this);
        appLifecycle.addListener(this);
    }

    //
    // Helpers
    //

    @NonNull
    @WorkerThread
    public final List<PayloadType> getDisabledPayloadTypes(@NonNull final SdkConfig sdkConfig) {
        // Each disabled feature maps to its payload types. For example, with sessions and
        // attribution disabled and the rest enabled, the result is SessionBegin, SessionEnd,
        // GetAttribution.
        final List<PayloadType> payloadTypeList = new ArrayList<>();
        if (!sdkConfig.getSessions().isEnabled()) {
            payloadTypeList.add(PayloadType.SessionBegin);
            payloadTypeList.add(PayloadType.SessionEnd);
        }

        if (!sdkConfig.getPushNotifications().isEnabled()) {
            payloadTypeList.add(PayloadType.PushTokenAdd);
            payloadTypeList.add(PayloadType.PushTokenRemove);
        }

        if (!sdkConfig.getInstall().isUpdateEnabled()) {
            payloadTypeList.add(PayloadType.Update);
        }

        if (!sdkConfig.getAttribution().isEnabled()) {
            payloadTypeList.add(PayloadType.GetAttribution);
        }

        return payloadTypeList;
    }

    @WorkerThread
    public final void updateConsentState() {
        // Builds the gdpr SDK info object and the _gdpr attribution flag from the stored consent
        // and the session config's privacy settings.
        final ConsentState consentState = storageManager.getConsentProfile().getConsentState();
        final long consentDate = storageManager.getConsentProfile().getConsentDate();
        final boolean gdprFeatureEnabled = storageManager.getSessionProfile().getSdkConfig().getPrivacy().getGdpr().isEnabled();
        final boolean gdprConsentRequired = storageManager.getSessionProfile().getSdkConfig().getPrivacy().getGdpr().isRequired();

        if (gdprFeatureEnabled) {
            final Instant gdpr = JsonObject.empty();
            gdpr.setBoolean("required", gdprConsentRequired);

            // The consent time, in seconds, is included only when consent was granted.
            if (consentState == ConsentState.GRANTED) {
                gdpr.setLong("time", TimeUtil.toSeconds(consentDate));
            }

            identityStore.sdkInfo().setGdpr(gdpr);

        } else {
            identityStore.sdkInfo().setGdpr(null);
        }

        // The flag is true only when the feature is enabled, consent is required, and the answer
        // is declined or missing. For example, enabled, required and NOT_ANSWERED gives true,
        // while GRANTED gives false.
        if (gdprFeatureEnabled && gdprConsentRequired &&
                (consentState == ConsentState.DECLINED ||
                        consentState == ConsentState.NOT_ANSWERED)) {
            attributionParams.setFlag("_gdpr", true);
        } else {
            attributionParams.setFlag("_gdpr", false);
        }
    }

    @WorkerThread
    public final void runHeadJob(@NonNull final ArrayDeque<Task2> queue) {
        // Only peeks, so the job stays at the head while it runs. An empty deque, unstarted
        // storage, or a completed or unstartable head leaves nothing started.
        final Task2 job = queue.peek();

        // Start the head job once storage has started and the job can be started.
        if (storageManager.isStarted() && job != null && !job.isCompleted() && job.isStartable()) {
            job.start();
        }
    }
}
