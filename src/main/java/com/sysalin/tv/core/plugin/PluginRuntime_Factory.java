/*
 * Dagger Factory for PluginRuntime, which needs no dependencies. One shared factory instance is
 * handed out, and each get() builds a new runtime.
 */
package com.sysalin.tv.core.plugin;

import dagger.internal.Factory;

public final class PluginRuntime_Factory implements Factory<PluginRuntime> {

    /**
     * The holder class defers creating the shared factory until create() first touches INSTANCE.
     */
    public static final class InstanceHolder {
        static final PluginRuntime_Factory INSTANCE = new PluginRuntime_Factory();

        private InstanceHolder() {
        }
    }

    public static PluginRuntime_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static PluginRuntime newInstance() {
        return new PluginRuntime();
    }

    @Override
    public PluginRuntime get() {
        return newInstance();
    }
}
