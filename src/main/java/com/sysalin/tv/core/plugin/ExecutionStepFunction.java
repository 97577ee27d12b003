/*
 * Wraps one of five plugin execution step callbacks as a Kotlin Function1, picked by the integer
 * kind fixed at construction. A single class can then stand wherever any of these callbacks is
 * needed as a function value, and invoke hands its argument straight to the chosen callback.
 */
package com.sysalin.tv.core.plugin;

import kotlin.jvm.functions.Function1;

public final class ExecutionStepFunction implements Function1 {
    // Selects which of the plugin execution callbacks is invoked
    public final int kind;

    public ExecutionStepFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return PluginRuntime$executePluginInternal$2$1$1.apply(value);
            case 1:
                return PluginRuntime$executePluginInternal$2$1$2.apply(value);
            case 2:
                return PluginRuntime$executePluginInternal$2$1$3.apply(value);
            case 3:
                return PluginRuntime$executePluginInternal$2$1$4.apply(value);
            // Any kind other than 0 to 3, negatives included, falls through to the fifth callback.
            default:
                return PluginRuntime$executePluginInternal$2$1$5.apply(value);
        }
    }
}
