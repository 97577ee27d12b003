/*
 * Test helpers that act as Android does for the app's TV channel code. broadcast delivers an
 * intent to the app's own receivers, and runRefreshJobs runs each pending
 * TvChannelRefreshJobService job in a fresh service instance. Both drive Robolectric's main
 * looper; runRefreshJobs waits through await, which pumps the looper via BrowserHost.pump, so a
 * job that finishes asynchronously is done before the next job starts.
 */
package net.renviza.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sysalin.tv.core.sync.androidtv.TvChannelRefreshJobService;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * The host's part for the TV channel, what Android does: it delivers a broadcast to the app's
 * receivers and runs the refresh jobs the app has scheduled.
 */
final class TvHost {
  private TvHost() {}

  /** Sends a broadcast with the action to the app, as the system does, and delivers it on the main looper. */
  static void broadcast(Context context, String action) {
    // Setting the package limits delivery to this app's receivers.
    context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
    // Idling the main looper runs the queued receivers before this method returns.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Starts the job service for each pending refresh job and waits until it finishes the job; a
   * finished one-off job leaves the scheduler, a periodic one stays.
   */
  static void runRefreshJobs(Context context) {
    JobScheduler scheduler = context.getSystemService(JobScheduler.class);
    for (JobInfo job : scheduler.getAllPendingJobs()) {
      // Jobs for any other service are left pending.
      if (!job.getService().getClassName().equals(TvChannelRefreshJobService.class.getName())) continue;
      ServiceController<TvChannelRefreshJobService> controller = Robolectric.buildService(TvChannelRefreshJobService.class).create();
      // Only the job id and its extras are carried; every other argument is null, zero or false.
      JobParameters params = new JobParameters(null, null, job.getId(), job.getExtras(), job.getTransientExtras(),
        null, 0, false, false, false, null, null, null);
      // A true result means the job keeps working after onStartJob returns, so the loop waits for
      // jobFinished; false means the job is already done.
      if (controller.get().onStartJob(params)) await(() -> shadowOf(controller.get()).getIsJobFinished());
      controller.destroy();
      // Removing one-off jobs stops a second call from running them again, while periodic jobs run
      // on every call.
      if (!job.isPeriodic()) scheduler.cancel(job.getId());
    }
  }

  /** Runs the main looper until the condition holds, as BrowserHost.pump does; fails after ten seconds. */
  static void await(BooleanSupplier condition) {
    BrowserHost.pump(condition);
    // pump may return before the condition holds, so the check is repeated here and turned into a
    // test failure.
    if (!condition.getAsBoolean()) throw new AssertionError("condition not met in 10 s");
  }
}
