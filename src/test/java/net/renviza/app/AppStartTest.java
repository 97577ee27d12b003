/*
 * Starts the application under Robolectric on a television configuration and on a default one, and
 * checks what startup schedules. A TV start must leave exactly one persisted periodic job, 10010,
 * repeating every 900000 ms (fifteen minutes), even after onCreate runs again. A default start
 * schedules nothing and applies a locale tag saved to preferences before a later onCreate.
 */
package net.renviza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.LocaleSettings;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
  /**
   * Counts only id 10010, the periodic job, and ignores the immediate refresh job.
   */
  private static long periodicJobs(Context context) {
    return ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().stream()
      .filter(job -> job.getId() == 10010).count();
  }

  @Test
  @Config(qualifiers = "television")
  public void tvStartSchedulesThePeriodicJobOnce() {
    RenviZaApplication app = (RenviZaApplication) RuntimeEnvironment.getApplication();
    assertTrue(app.androidTvChannelSyncService.getDeviceCapabilities().isLeanback());
    assertEquals(1, periodicJobs(app));
    JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(10010);
    assertEquals(900000L, job.getIntervalMillis());
    assertTrue(job.isPersisted());
    // Running onCreate a second time must not add another periodic job; the count stays at 1.
    app.onCreate();
    assertEquals(1, periodicJobs(app));
  }

  @Test
  public void phoneStartSchedulesNothingAndKeepsALaterLocale() {
    RenviZaApplication app = (RenviZaApplication) RuntimeEnvironment.getApplication();
    assertFalse(app.androidTvChannelSyncService.getDeviceCapabilities().isLeanback());
    assertEquals(0, periodicJobs(app));
    assertEquals("fa", LocaleSettings.INSTANCE.getLocaleTag());
    app.getSharedPreferences("app_locale", Context.MODE_PRIVATE).edit().putString("locale_tag", "en").commit();
    app.onCreate();
    // Runs whatever the second onCreate posted to the main thread before the tag is read.
    ShadowLooper.idleMainLooper();
    assertEquals("en", LocaleSettings.INSTANCE.getLocaleTag());
    assertEquals(0, periodicJobs(app));
  }
}
