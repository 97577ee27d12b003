/*
 * Runs the TV channel refresh off the main thread whenever the job scheduler starts either job.
 * onStartJob takes the sync service from the application and launches refreshChannels on an IO
 * coroutine scope. It then reports the job finished, with no reschedule, whether the refresh
 * returns or throws. Destroying the service cancels the scope.
 */
package com.sysalin.tv.core.sync.androidtv

import android.app.job.JobParameters
import android.app.job.JobService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import net.renviza.app.RenviZaApplication

/**
 * Runs the TV channel refresh for the periodic job 10010 and the immediate job [JOB_ID].
 */
class TvChannelRefreshJobService : JobService() {
    companion object {
        const val JOB_ID = 10011
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onStartJob(params: JobParameters): Boolean {
        val syncService = (application as RenviZaApplication).androidTvChannelSyncService
        scope.launch {
            try {
                syncService.refreshChannels()
            } finally {
                jobFinished(params, false)
            }
        }
        // True tells the scheduler that the work goes on in the coroutine until jobFinished is
        // called.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean = true

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
