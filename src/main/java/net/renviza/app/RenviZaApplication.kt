/*
 * Sets up the application process and also serves as Coil's singleton image loader factory. In
 * onCreate, the superclass setup runs first. Then the app registers itself in the shared holders,
 * starts Android TV channel syncing on leanback devices and sets the locale tag. Coil calls
 * newImageLoader to build a loader with animated, SVG and network support plus memory and disk
 * caches.
 */
package net.renviza.app

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import coil3.ImageLoader
import coil3.PlatformContext
import coil3.SingletonImageLoader
import coil3.bitmapFactoryMaxParallelism
import coil3.disk.DiskCache
import coil3.gif.AnimatedImageDecoder
import coil3.gif.GifDecoder
import coil3.memory.MemoryCache
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import coil3.request.allowHardware
import coil3.request.allowRgb565
import coil3.request.bitmapConfig
import coil3.svg.SvgDecoder
import com.lagradost.cloudstream3.AcraApplication
import com.sysalin.tv.core.sync.androidtv.TvChannelRefreshJobService
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okio.Path.Companion.toOkioPath
import unnamed.AndroidTvChannelSyncService
import unnamed.AppContextHolder
import unnamed.BaseApplication
import unnamed.LocaleSettings

class RenviZaApplication : BaseApplication(), SingletonImageLoader.Factory {
    companion object {}

    /**
     * startTvChannelSync reads this during onCreate, so it must be assigned before then; reading
     * an unassigned lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var androidTvChannelSyncService: AndroidTvChannelSyncService

    /**
     * Coil calls this through SingletonImageLoader.Factory when the singleton loader is first
     * needed.
     */
    override fun newImageLoader(context: PlatformContext): ImageLoader = createImageLoader(context)

    fun createImageLoader(context: Context): ImageLoader {
        val builder = ImageLoader.Builder(this)
        builder.components {
            // The platform image decoder is only available from API 28 on
            if (Build.VERSION.SDK_INT >= 28) {
                add(AnimatedImageDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
            add(SvgDecoder.Factory())
            // The client comes from this lambda, which builds a new OkHttpClient each time it is
            // called.
            add(OkHttpNetworkFetcherFactory(callFactory = { OkHttpClient() }))
        }
        builder.memoryCache { MemoryCache.Builder().maxSizePercent(context).build() }
        // Images are kept under the app cache directory in image_cache, which the system may
        // clear.
        builder.diskCache { DiskCache.Builder().directory(cacheDir.resolve("image_cache").toOkioPath()).build() }
        builder.bitmapConfig(Bitmap.Config.ARGB_8888)
        // Request defaults without a public Coil counterpart keep Coil's defaults.
        builder.allowHardware(true)
        builder.allowRgb565(true)
        builder.bitmapFactoryMaxParallelism(2)
        return builder.build()
    }

    override fun onCreate() {
        super.onCreate()
        AppContextHolder.application = this
        AcraApplication.setContext(this)
        startTvChannelSync()
        initDefaultLocale()
    }

    private fun startTvChannelSync() {
        val syncService = androidTvChannelSyncService
        if (!syncService.deviceCapabilities.isLeanback()) {
            Log.d("TvChannelSync", "Non-leanback device; channel sync skipped")
            return
        }
        val context = syncService.context
        val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // Schedule the periodic refresh job only once
        if (scheduler.allPendingJobs.none { it.id == 10010 }) {
            scheduler.schedule(
                JobInfo.Builder(10010, ComponentName(context, TvChannelRefreshJobService::class.java))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPeriodic(900000L)
                    .setPersisted(true)
                    .build()
            )
            Log.d("TvChannelSync", "Scheduled periodic TV channel refresh every 15min")
        }
        // Both coroutines run in the service's own scope, so onCreate does not wait for them and
        // they proceed concurrently.
        syncService.scope.launch { syncService.refreshChannels() }
        syncService.scope.launch { syncService.observeChannelUpdates() }
    }

    private fun initDefaultLocale() {
        val prefs = getSharedPreferences("app_locale", Context.MODE_PRIVATE)
        val appliedKey = "anime_ninja_default_locale_applied"
        // The default tag is written only once; after that the flag stays true, so a tag stored
        // later is never overwritten here.
        if (!prefs.getBoolean(appliedKey, false)) {
            prefs.edit()
                .putString("locale_tag", "fa")
                .putBoolean(appliedKey, true)
                .apply()
        }
        // If the tag key was later removed, the same fixed default applies again; a stored null
        // becomes an empty string.
        val tag = if (prefs.contains("locale_tag")) {
            prefs.getString("locale_tag", "") ?: ""
        } else {
            "fa"
        }
        LocaleSettings.localeTag = tag
    }
}
