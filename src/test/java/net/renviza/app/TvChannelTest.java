package net.renviza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.os.Looper;

import com.sysalin.tv.core.sync.androidtv.TvChannelBootReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class TvChannelTest {
  /** The ids, names and app links of the channels in the provider. */
  private static List<String[]> channels(Context context) {
    List<String[]> rows = new ArrayList<>();
    try (Cursor cursor = context.getContentResolver().query(TvContract.Channels.CONTENT_URI, new String[] {
      TvContract.Channels._ID, TvContract.Channels.COLUMN_DISPLAY_NAME, TvContract.Channels.COLUMN_APP_LINK_INTENT_URI
    }, null, null, null)) {
      while (cursor.moveToNext()) rows.add(new String[] {cursor.getString(0), cursor.getString(1), cursor.getString(2)});
    }
    return rows;
  }

  private static JobScheduler scheduler(Context context) {
    return context.getSystemService(JobScheduler.class);
  }

  @Test
  @Config(qualifiers = "television")
  public void tvStartPutsTheChannelInTheProviderAndRestoresIt() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    // With the television qualifier, job 10010 is pending right after start.
    assertNotNull(scheduler(app).getPendingJob(10010));
    // Also waiting for an observer on the channels URI ensures that the deletion below is seen.
    TvHost.await(() -> channels(app).size() == 1
      && !shadowOf(app.getContentResolver()).getContentObservers(TvContract.Channels.CONTENT_URI).isEmpty());
    String[] channel = channels(app).get(0);
    assertEquals(app.getString(R.string.app_name), channel[1]);
    // The app link is an intent: URI whose component must be MainActivity.
    assertEquals(new ComponentName(app, MainActivity.class), Intent.parseUri(channel[2], Intent.URI_INTENT_SCHEME).getComponent());

    AtomicInteger changes = new AtomicInteger();
    app.getContentResolver().registerContentObserver(TvContract.Channels.CONTENT_URI, true, new ContentObserver(null) {
      @Override
      public void onChange(boolean selfChange) {
        changes.incrementAndGet();
      }
    });
    app.getContentResolver().delete(TvContract.buildChannelUri(Long.parseLong(channel[0])), null, null);
    TvHost.await(() -> channels(app).size() == 1);
    // The restoring insert is the last write: the observer's refresh after it writes nothing.
    Thread.sleep(200);
    shadowOf(Looper.getMainLooper()).idle();
    Thread.sleep(200);
    // The two changes are the deletion and the restoring insert; a third would come from a write
    // by the refresh after it.
    assertEquals(2, changes.get());
    assertEquals(1, channels(app).size());
  }

  @Test
  public void bootAndInitializeProgramsScheduleTheImmediateRefresh() {
    Context app = RuntimeEnvironment.getApplication();
    // The boot broadcast only schedules job 10011 with a 5000 ms deadline; no channel exists until
    // the job runs.
    TvHost.broadcast(app, Intent.ACTION_BOOT_COMPLETED);
    JobInfo job = scheduler(app).getPendingJob(10011);
    assertEquals(5000, job.getMaxExecutionDelayMillis());
    assertEquals(0, channels(app).size());
    TvHost.runRefreshJobs(app);
    List<String[]> first = channels(app);
    assertEquals(1, first.size());

    TvHost.broadcast(app, TvContract.ACTION_INITIALIZE_PROGRAMS);
    // Initialize-programs schedules the same job id with the same 5000 ms deadline.
    assertEquals(5000, scheduler(app).getPendingJob(10011).getMaxExecutionDelayMillis());
    // A refresh that finds the channel leaves it alone.
    TvHost.runRefreshJobs(app);
    // The same row id shows that the refresh did not delete and reinsert the channel.
    assertEquals(first.get(0)[0], channels(app).get(0)[0]);
    assertEquals(1, channels(app).size());
  }

  @Test
  public void otherActionsScheduleNothing() {
    Context app = RuntimeEnvironment.getApplication();
    // An explicit component delivers each broadcast to the receiver whatever its action.
    ComponentName receiver = new ComponentName(app, TvChannelBootReceiver.class);
    // No action, another action, and actions with the same hash as the two handled ones.
    for (String action : new String[] {null, Intent.ACTION_MY_PACKAGE_REPLACED,
      "bOdroid.media.tv.action.INITIALIZE_PROGRAMS", "bOdroid.intent.action.BOOT_COMPLETED"}) {
      app.sendBroadcast(new Intent(action).setComponent(receiver));
    }
    // Idling the main looper delivers the broadcasts before the pending jobs are checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(scheduler(app).getAllPendingJobs().isEmpty());
  }
}
