/*
 * Dagger Factory for ExternalExtensionLoader. It keeps providers for the Android Context and the
 * ExternalExtractorRegistry, and get resolves both to build a loader. newInstance does the same
 * construction for callers that already hold both objects.
 */
package com.sysalin.tv.core.plugin.cloudstream;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ExternalExtensionLoader_Factory implements Factory<ExternalExtensionLoader> {
    private final Provider<Context> contextProvider;
    private final Provider<ExternalExtractorRegistry> extractorRegistryProvider;

    private ExternalExtensionLoader_Factory(Provider<Context> contextProvider, Provider<ExternalExtractorRegistry> extractorRegistryProvider) {
        this.contextProvider = contextProvider;
        this.extractorRegistryProvider = extractorRegistryProvider;
    }

    public static ExternalExtensionLoader_Factory create(Provider<Context> contextProvider, Provider<ExternalExtractorRegistry> extractorRegistryProvider) {
        return new ExternalExtensionLoader_Factory(contextProvider, extractorRegistryProvider);
    }

    public static ExternalExtensionLoader newInstance(Context context, ExternalExtractorRegistry externalExtractorRegistry) {
        return new ExternalExtensionLoader(context, externalExtractorRegistry);
    }

    @Override
    public ExternalExtensionLoader get() {
        // The Context is resolved before the registry, in the order the ExternalExtensionLoader
        // constructor takes them.
        return newInstance(this.contextProvider.get(), this.extractorRegistryProvider.get());
    }
}
