/*
 * Dagger Factory for ExternalExtensionRunner. The runner depends on the extension loader, the
 * extractor registry and two TMDB services, TmdbMetadataService and TmdbService. create stores a
 * provider for each of the four. get resolves them in constructor order and hands them to
 * newInstance. The loader comes from its own factory, which also takes a registry provider, so the
 * runner and its loader share a registry only when that provider is scoped to return one instance.
 */
package com.sysalin.tv.core.plugin.cloudstream;

import dagger.internal.Factory;
import dagger.internal.Provider;

import unnamed.TmdbMetadataService;
import unnamed.TmdbService;

public final class ExternalExtensionRunner_Factory implements Factory<ExternalExtensionRunner> {
    /**
     * A Provider is used rather than the loader itself, so the loader is not created until get()
     * runs.
     */
    private final Provider<ExternalExtensionLoader> extensionLoaderProvider;
    private final Provider<ExternalExtractorRegistry> extractorRegistryProvider;
    private final Provider<TmdbMetadataService> tmdbMetadataServiceProvider;
    private final Provider<TmdbService> tmdbServiceProvider;

    private ExternalExtensionRunner_Factory(Provider<ExternalExtensionLoader> extensionLoaderProvider, Provider<ExternalExtractorRegistry> extractorRegistryProvider, Provider<TmdbMetadataService> tmdbMetadataServiceProvider, Provider<TmdbService> tmdbServiceProvider) {
        this.extensionLoaderProvider = extensionLoaderProvider;
        this.extractorRegistryProvider = extractorRegistryProvider;
        this.tmdbMetadataServiceProvider = tmdbMetadataServiceProvider;
        this.tmdbServiceProvider = tmdbServiceProvider;
    }

    public static ExternalExtensionRunner_Factory create(Provider<ExternalExtensionLoader> extensionLoaderProvider, Provider<ExternalExtractorRegistry> extractorRegistryProvider, Provider<TmdbMetadataService> tmdbMetadataServiceProvider, Provider<TmdbService> tmdbServiceProvider) {
        return new ExternalExtensionRunner_Factory(extensionLoaderProvider, extractorRegistryProvider, tmdbMetadataServiceProvider, tmdbServiceProvider);
    }

    /**
     * The parameter order here is what get() relies on: loader, registry, metadata service, then
     * TMDB service.
     */
    public static ExternalExtensionRunner newInstance(ExternalExtensionLoader externalExtensionLoader, ExternalExtractorRegistry externalExtractorRegistry, TmdbMetadataService tmdbMetadataService, TmdbService tmdbService) {
        return new ExternalExtensionRunner(externalExtensionLoader, externalExtractorRegistry, tmdbMetadataService, tmdbService);
    }

    @Override
    public ExternalExtensionRunner get() {
        // Each call builds a new runner. Any reuse comes from the component that holds this
        // factory, not from the factory.
        return newInstance(this.extensionLoaderProvider.get(), this.extractorRegistryProvider.get(), this.tmdbMetadataServiceProvider.get(), this.tmdbServiceProvider.get());
    }
}
