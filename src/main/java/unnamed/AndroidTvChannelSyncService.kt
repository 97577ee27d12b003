/*
 * Keeps a single preview channel for the app in the Android TV provider. refreshChannels queries
 * the provider and inserts a channel only when the query returns no rows. observeChannelUpdates
 * registers a content observer on the channels URI and launches refreshChannels on the shared IO
 * scope for every change. Because those launches can overlap, refreshChannels is synchronized so
 * that two refreshes cannot both see zero rows and both insert.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.media.tv.TvContract
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import net.renviza.app.MainActivity
import net.renviza.app.R

/**
 * Keeps the app's one preview channel on the Android TV home screen, in the TV provider.
 */
class AndroidTvChannelSyncService(val context: Context) {
    val deviceCapabilities = DeviceCapabilities(context)
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Creates the channel when the provider has none of the app's; an existing one is left alone. */
    @Synchronized
    fun refreshChannels() {
        val resolver = context.contentResolver
        val existing = resolver.query(TvContract.Channels.CONTENT_URI, arrayOf(TvContract.Channels._ID), null, null, null)
        // use closes the cursor even on the early return. A null cursor skips the check and falls
        // through to the insert.
        existing?.use { if (it.count > 0) return }
        val values = ContentValues().apply {
            put(TvContract.Channels.COLUMN_TYPE, TvContract.Channels.TYPE_PREVIEW)
            put(TvContract.Channels.COLUMN_DISPLAY_NAME, context.getString(R.string.app_name))
            put(
                TvContract.Channels.COLUMN_APP_LINK_INTENT_URI,
                Intent(context, MainActivity::class.java).toUri(Intent.URI_INTENT_SCHEME)
            )
        }
        resolver.insert(TvContract.Channels.CONTENT_URI, values)
    }

    /**
     * Suspends while it observes the provider's channels and refreshes on each change, so a removed
     * channel comes back. Its own insert causes one more change, which finds the channel and writes
     * nothing.
     */
    suspend fun observeChannelUpdates() {
        // The main-looper handler means onChange runs on the main thread; the refresh itself is
        // moved onto the IO scope.
        val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean) {
                scope.launch { refreshChannels() }
            }
        }
        context.contentResolver.registerContentObserver(TvContract.Channels.CONTENT_URI, true, observer)
        try {
            // This never resumes by itself. Only cancelling the caller's coroutine ends the wait,
            // and that runs the finally, which unregisters the observer.
            suspendCancellableCoroutine<Unit> { }
        } finally {
            context.contentResolver.unregisterContentObserver(observer)
        }
    }
}
