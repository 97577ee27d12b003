/*
 * Broadcast receiver that reacts to two intents, the TV programs initialization action and device
 * boot completion. For either one it asks JobScheduler to run TvChannelRefreshJobService. Both
 * paths build the same job: the refresh service's fixed JOB_ID, any network connection, and a 5000
 * ms override deadline. Any other action, or a null action, does nothing.
 */
package com.sysalin.tv.core.sync.androidtv;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class TvChannelBootReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Calling getClass() on the arguments throws NullPointerException at once if the system
        // passes null.
        context.getClass();
        intent.getClass();
        String action = intent.getAction();
        if (action != null) {
            int hashCode = action.hashCode();
            // The switch on hashCode only narrows the branch. The equals call still confirms the
            // exact action string, so an unrelated action with a colliding hash does not schedule
            // a job.
            if (hashCode == -489371415) {
                if (action.equals("android.media.tv.action.INITIALIZE_PROGRAMS")) {
                    // Both branches reuse TvChannelRefreshJobService.JOB_ID. JobScheduler replaces
                    // a pending job with the same ID, so repeated broadcasts do not queue
                    // duplicate refreshes.
                    Object systemService = context.getSystemService("jobscheduler");
                    systemService.getClass();
                    ((JobScheduler) systemService).schedule(new JobInfo.Builder(TvChannelRefreshJobService.JOB_ID, new ComponentName(context, TvChannelRefreshJobService.class)).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setOverrideDeadline(5000).build());
                    Log.d("TvChannelSync", "Scheduled immediate TV channel refresh");
                }
            } else if (hashCode == 798292259 && action.equals("android.intent.action.BOOT_COMPLETED")) {
                // The boot branch schedules the same job as the initialization branch, so a change
                // to one job's settings belongs in both.
                Object systemService = context.getSystemService("jobscheduler");
                systemService.getClass();
                ((JobScheduler) systemService).schedule(new JobInfo.Builder(TvChannelRefreshJobService.JOB_ID, new ComponentName(context, TvChannelRefreshJobService.class)).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setOverrideDeadline(5000).build());
                Log.d("TvChannelSync", "Scheduled immediate TV channel refresh");
            }
        }
    }
}
