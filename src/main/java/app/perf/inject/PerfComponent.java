/*
 * Builds the objects behind PerfProvider from one AppModule. The Builder takes the module, build
 * passes it to the constructor, and initialize turns it into one provider per dependency.
 * initialize then combines seven of these providers through PageCacheFactory into the PageCache
 * provider that getCache reads.
 */
package app.perf.inject;

import b8.AppConfig;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import ea.QrPayloadBuilder;

import g4.CrashLogger;

import g9.SessionDetails;

import p9.PageCache;
import p9.PageCacheFactory;

import r9.FlagsHelper;

import t9.AppConfigModule;
import t9.AppModule;
import t9.ConfigModule2;
import t9.FlagsModule;
import t9.LoggerModule;
import t9.RemoteConfigModule;
import t9.SessionDetailsModule;
import t9.SessionModule;

import ve.DoubleCheckProvider;
import ve.ModuleChecker;

import xf.Provider;

public final class PerfComponent implements PerfProvider {

    public Provider<AppConfig> provideAppConfigProvider;

    public Provider<f9.Provider<QrPayloadBuilder>> provideRemoteFlagsContextProvider;

    public Provider<SessionDetails> provideSessionDetailsProvider;

    public Provider<f9.Provider<CrashLogger>> provideLogSourceProvider;

    public Provider<RemoteConfigManager> provideRemoteConfigProvider;

    public Provider<FlagsHelper> providesFlagsHelperProvider;

    public Provider<SessionManager> provideSessionControllerProvider;

    public Provider<PageCache> providesCacheProvider;

    public PerfComponent(AppModule appModuleParam) {

        initialize(appModuleParam);

    }

    public static Builder builder() {

        return new Builder();

    }

    public final void initialize(final AppModule appModuleParam) {

        this.provideAppConfigProvider = AppConfigModule.create(appModuleParam);

        this.provideRemoteFlagsContextProvider = LoggerModule.create(appModuleParam);

        this.provideSessionDetailsProvider = SessionDetailsModule.create(appModuleParam);

        this.provideLogSourceProvider = ConfigModule2.create(appModuleParam);

        this.provideRemoteConfigProvider = RemoteConfigModule.create(appModuleParam);

        this.providesFlagsHelperProvider = FlagsModule.create(appModuleParam);

        this.provideSessionControllerProvider = SessionModule.create(appModuleParam);

        // The seven providers are assigned above because PageCacheFactory.create receives them
        // here. Moving this line earlier would pass fields that are still null.
        this.providesCacheProvider = DoubleCheckProvider.of(PageCacheFactory.create(provideAppConfigProvider, provideRemoteFlagsContextProvider, provideSessionDetailsProvider, provideLogSourceProvider, provideRemoteConfigProvider, providesFlagsHelperProvider, provideSessionControllerProvider));

    }

    @Override
    public PageCache getCache() {

        // Each call asks the DoubleCheckProvider wrapper built in initialize for its value.
        return this.providesCacheProvider.get();

    }

    public static final class Builder {

        public AppModule module;

        public Builder() {

        }

        public PerfProvider build() {

            // module is still null here if setModule was never called, and checkModule sees it
            // before the constructor does.
            ModuleChecker.checkModule(module, AppModule.class);

            return new PerfComponent(module);

        }

        public Builder setModule(AppModule module) {

            this.module = ModuleChecker.checkNotNull(module);

            return this;

        }

    }

}
