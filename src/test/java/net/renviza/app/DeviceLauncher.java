/*
 * Boots the app in Robolectric and prints what it did, each line prefixed with [device]: the
 * device kind and locale tag, an optional broadcast, the pending jobs, the TV provider's channel
 * count and the tab MainActivity started. It can also print page replies, records and
 * OfflineSelfTest results. Options come from system properties, each read at the step that uses
 * it. The steps keep an order: the broadcast runs before jobs are listed so the jobs it scheduled
 * are shown, and refresh jobs run before channels are counted. The site is opened before the
 * started activity is read, and each self-test phase follows a process restart.
 */
package net.renviza.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsIntent;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BrowserStandIn;
import unnamed.LocaleSettings;

/**
 * The start command (README): boots the app in Robolectric as a device would, the Application and
 * then MainActivity, and prints what the app did. Options, as system properties: launch.tv=true
 * makes the device a TV; launch.broadcast=ACTION delivers that broadcast; launch.messages=FILE
 * installs the stand-in browser, which posts the page's messages from FILE (one JSON message a
 * line) and prints each reply; launch.phase=PHASE[,PHASE...] runs OfflineSelfTest with each
 * phase in turn, a cold process restart before each, with launch.record=ID where the phase takes
 * one. The JVM's https.proxyHost, https.proxyPort and javax.net.ssl settings pass through.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceLauncher {
  private static void say(String line) {
    System.out.println("[device] " + line);
  }

  @Test
  public void start() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // HostShadow grants the leanback feature before onCreate on a television configuration or with
    // launch.tv set, so this reports true in those runs.
    boolean tv = app.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    say(app.getClass().getName() + " started on a " + (tv ? "TV" : "phone") + ", locale tag " + LocaleSettings.INSTANCE.getLocaleTag());
    String action = System.getProperty("launch.broadcast");
    if (action != null) {
      TvHost.broadcast(app, action);
      say("broadcast " + action + " delivered");
    }
    for (JobInfo job : app.getSystemService(JobScheduler.class).getAllPendingJobs()) {
      // A periodic job prints its interval and any other its maximum execution delay, such as 5000
      // ms for job 10011 after a boot broadcast.
      say("job " + job.getId() + " pending: " + (job.isPeriodic() ? "every " + job.getIntervalMillis() + " ms" : "deadline " + job.getMaxExecutionDelayMillis() + " ms"));
    }
    TvHost.runRefreshJobs(app);
    // On a TV the count is polled through TvHost.await until a channel appears; a phone is counted
    // once.
    if (tv) TvHost.await(() -> channels(app) > 0);
    say(channels(app) + " channel(s) in the TV provider");

    String messages = System.getProperty("launch.messages");
    // With launch.messages unset the browser stays null, and openSite(null) starts a plain tab
    // without a session.
    BrowserStandIn browser = messages == null ? null : BrowserHost.install(app);
    BrowserHost.openSite(browser);
    Intent tab = shadowOf(app).getNextStartedActivity();
    // getExtras can be null for a plain view intent, so it is checked before the session binder is
    // read.
    boolean session = tab.getExtras() != null && tab.getExtras().getBinder(CustomTabsIntent.EXTRA_SESSION) != null;
    say("MainActivity opened a Custom Tab for " + tab.getData() + (session ? " with the browser's session" : " without a session"));
    if (browser != null) {
      for (String reply : BrowserHost.replay(browser, Paths.get(messages))) say("page received " + reply);
      // Services that the page's messages asked for are started and their workers drained, so the
      // records printed show finished work.
      MediaHost.startRequestedServices(app);
      MediaHost.finishQueuedWork();
      say("records " + OfflineStore.get(app).publicList());
    }

    String phases = System.getProperty("launch.phase");
    if (phases == null) return;
    // The limit -1 keeps empty entries, so "seed," runs seed and then a phase with an empty name.
    for (String phase : phases.split(",", -1)) {
      SelfTestHost.restartProcess();
      Bundle result = SelfTestHost.run(phase, System.getProperty("launch.record"));
      say("OfflineSelfTest phase '" + phase + "' result " + result.getInt("resultCode") + ": " + result.getString("stream").trim());
    }
  }

  private static int channels(Application app) {
    try (Cursor cursor = app.getContentResolver().query(TvContract.Channels.CONTENT_URI, null, null, null, null)) {
      return cursor.getCount();
    }
  }
}
