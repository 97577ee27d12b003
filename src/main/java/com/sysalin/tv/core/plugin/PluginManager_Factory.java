/*
 * Dagger Factory that builds PluginManager from seven dependencies: the plugin data store, the
 * runtime, the sync service, the auth manager, and the external repo parser, extension loader and
 * extension runner. create stores one Provider for each. get resolves all seven and passes them to
 * newInstance, which calls the PluginManager constructor in the same argument order. Callers that
 * already hold the dependencies can call newInstance directly and skip the providers.
 */
package com.sysalin.tv.core.plugin;

import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionLoader;
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionRunner;
import com.sysalin.tv.core.plugin.cloudstream.ExternalRepoParser;

import dagger.internal.Factory;
import dagger.internal.Provider;

import unnamed.AuthManager;
import unnamed.PluginSyncService;
import unnamed.PluginDataStore;

public final class PluginManager_Factory implements Factory<PluginManager> {
    /**
     * Providers are kept rather than resolved values, so each get() asks every provider again.
     * Whether that returns a shared or a fresh object is up to each provider's scope.
     */
    private final Provider<PluginDataStore> dataStoreProvider;
    private final Provider<PluginRuntime> runtimeProvider;
    private final Provider<PluginSyncService> pluginSyncServiceProvider;
    private final Provider<AuthManager> authManagerProvider;
    private final Provider<ExternalRepoParser> externalRepoParserProvider;
    private final Provider<ExternalExtensionLoader> externalExtensionLoaderProvider;
    private final Provider<ExternalExtensionRunner> externalExtensionRunnerProvider;

    /**
     * The constructor is private, so instances come only from create.
     */
    private PluginManager_Factory(Provider<PluginDataStore> dataStoreProvider, Provider<PluginRuntime> runtimeProvider, Provider<PluginSyncService> pluginSyncServiceProvider, Provider<AuthManager> authManagerProvider, Provider<ExternalRepoParser> externalRepoParserProvider, Provider<ExternalExtensionLoader> externalExtensionLoaderProvider, Provider<ExternalExtensionRunner> externalExtensionRunnerProvider) {
        this.dataStoreProvider = dataStoreProvider;
        this.runtimeProvider = runtimeProvider;
        this.pluginSyncServiceProvider = pluginSyncServiceProvider;
        this.authManagerProvider = authManagerProvider;
        this.externalRepoParserProvider = externalRepoParserProvider;
        this.externalExtensionLoaderProvider = externalExtensionLoaderProvider;
        this.externalExtensionRunnerProvider = externalExtensionRunnerProvider;
    }

    public static PluginManager_Factory create(Provider<PluginDataStore> dataStoreProvider, Provider<PluginRuntime> runtimeProvider, Provider<PluginSyncService> pluginSyncServiceProvider, Provider<AuthManager> authManagerProvider, Provider<ExternalRepoParser> externalRepoParserProvider, Provider<ExternalExtensionLoader> externalExtensionLoaderProvider, Provider<ExternalExtensionRunner> externalExtensionRunnerProvider) {
        return new PluginManager_Factory(dataStoreProvider, runtimeProvider, pluginSyncServiceProvider, authManagerProvider, externalRepoParserProvider, externalExtensionLoaderProvider, externalExtensionRunnerProvider);
    }

    /**
     * The argument order must match the PluginManager constructor. Swapping the three external
     * helpers would still compile only if their types allowed it, so this order is the contract
     * get depends on.
     */
    public static PluginManager newInstance(PluginDataStore dataStore, PluginRuntime runtime, PluginSyncService pluginSyncService, AuthManager authManager, ExternalRepoParser externalRepoParser, ExternalExtensionLoader externalExtensionLoader, ExternalExtensionRunner externalExtensionRunner) {
        return new PluginManager(dataStore, runtime, pluginSyncService, authManager, externalRepoParser, externalExtensionLoader, externalExtensionRunner);
    }

    @Override
    public PluginManager get() {
        // Providers are resolved left to right, in constructor order. If one throws, no
        // PluginManager is built and the remaining providers are never asked.
        return newInstance(this.dataStoreProvider.get(), this.runtimeProvider.get(), this.pluginSyncServiceProvider.get(), this.authManagerProvider.get(), this.externalRepoParserProvider.get(), this.externalExtensionLoaderProvider.get(), this.externalExtensionRunnerProvider.get());
    }
}
