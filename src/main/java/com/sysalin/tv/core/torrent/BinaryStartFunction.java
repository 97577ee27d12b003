/*
 * Adapts the TorrServer start line handler to a Kotlin Function1 that takes each String line.
 */
package com.sysalin.tv.core.torrent;

import kotlin.jvm.functions.Function1;

public final class BinaryStartFunction implements Function1 {
    @Override
    public final Object invoke(Object value) {
        return TorrServerBinary$start$2.handleLine((String) value);
    }
}
