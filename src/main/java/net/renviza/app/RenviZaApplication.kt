package net.renviza.app

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.util.Log
import com.lagradost.cloudstream3.AcraApplication
import com.sysalin.tv.core.sync.androidtv.TvChannelRefreshJobService
import kotlinx.coroutines.launch
import unnamed.AndroidTvChannelSyncService
import unnamed.AppContextHolder
import unnamed.AppImageLoader
import unnamed.BaseApplication
import unnamed.BitmapConfigs
import unnamed.ClientProvider
import unnamed.DecodeOptionKeys
import unnamed.DiskCacheProvider
import unnamed.FactoryListProvider
import unnamed.FetcherFactoryProvider
import unnamed.ImageComponents
import unnamed.ImageDecoderFactory
import unnamed.ImageLoaderBuilder
import unnamed.ImageLoaderFactory
import unnamed.ImageOptionKeys
import unnamed.ImageUri
import unnamed.LazyClientProvider
import unnamed.LegacyGifDecoderFactory
import unnamed.ListUtils
import unnamed.LocaleSettings
import unnamed.MemoryCacheProvider
import unnamed.NetworkFetcherFactory
import unnamed.RequestDefaults
import unnamed.SvgDecoderFactory

class RenviZaApplication : BaseApplication(), ImageLoaderFactory {
    companion object

    /**
     * This must be assigned before onCreate reaches startTvChannelSync, or reading it throws.
     */
    lateinit var androidTvChannelSyncService: AndroidTvChannelSyncService

    override fun createImageLoader(context: Context): AppImageLoader {
        val builder = ImageLoaderBuilder(this)
        val extras = builder.extras
        val interceptors = ArrayList<Any>()
        val mappers = ArrayList<Any>()
        val keyers = ArrayList<Any>()
        val fetcherFactories = ArrayList<Any>()
        val decoderFactories = ArrayList<Any>()
        // The platform image decoder is only available from API 28 on
        if (Build.VERSION.SDK_INT >= 28) {
            decoderFactories.add(FactoryListProvider(ImageDecoderFactory(), 0))
        } else {
            decoderFactories.add(FactoryListProvider(LegacyGifDecoderFactory(), 0))
        }
        // SVG decoding is registered after the bitmap decoder on every API level.
        decoderFactories.add(FactoryListProvider(SvgDecoderFactory(), 0))
        val networkFetcherFactory = NetworkFetcherFactory(LazyClientProvider(ClientProvider(9), 7))
        fetcherFactories.add(FetcherFactoryProvider(networkFetcherFactory, ImageUri::class, 18))
        builder.components = ImageComponents(
            ListUtils.toImmutableList(interceptors),
            ListUtils.toImmutableList(mappers),
            ListUtils.toImmutableList(keyers),
            ListUtils.toImmutableList(fetcherFactories),
            ListUtils.toImmutableList(decoderFactories)
        )
        builder.memoryCacheLazy = lazy(MemoryCacheProvider(context, 0))
        builder.diskCacheLazy = lazy(DiskCacheProvider(this, 4))
        extras.set(ImageOptionKeys.bitmapConfigKey, BitmapConfigs.defaultConfig)
        builder.defaults = RequestDefaults.copyWithMask(builder.defaults, null, 12287)
        extras.set(ImageOptionKeys.allowHardwareKey, true)
        extras.set(ImageOptionKeys.allowRgb565Key, true)
        extras.set(DecodeOptionKeys.maxParallelismKey, 2)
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
        // Non-leanback devices get neither the scheduled job nor the sync coroutines.
        if (!syncService.deviceCapabilities.isLeanback()) {
            Log.d("TvChannelSync", "Non-leanback device; channel sync skipped")
            return
        }
        val context = syncService.context
        val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // Schedule the periodic refresh job only once
        if (scheduler.allPendingJobs.none { it.id == 10010 }) {
            // 900000 ms is 15 minutes, the period the log line reports; the job is persisted so it
            // stays scheduled across reboots.
            scheduler.schedule(
                JobInfo.Builder(10010, ComponentName(context, TvChannelRefreshJobService::class.java))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPeriodic(900000L)
                    .setPersisted(true)
                    .build()
            )
            Log.d("TvChannelSync", "Scheduled periodic TV channel refresh every 15min")
        }
        // Both coroutines start on every launch, whether or not the job was just scheduled.
        syncService.scope.launch { syncService.refreshChannels() }
        syncService.scope.launch { syncService.observeChannelUpdates() }
    }

    private fun initDefaultLocale() {
        val prefs = getSharedPreferences("app_locale", Context.MODE_PRIVATE)
        val appliedKey = "anime_ninja_default_locale_applied"
        // "fa" is written only on the first run; the flag stops later launches from overwriting a
        // tag chosen afterwards.
        if (!prefs.getBoolean(appliedKey, false)) {
            prefs.edit()
                .putString("locale_tag", "fa")
                .putBoolean(appliedKey, true)
                .apply()
        }
        // With no stored tag the default is "fa"; a stored null tag becomes an empty string.
        val tag = if (prefs.contains("locale_tag")) {
            prefs.getString("locale_tag", "") ?: ""
        } else {
            "fa"
        }
        LocaleSettings.localeTag = tag
    }
}
