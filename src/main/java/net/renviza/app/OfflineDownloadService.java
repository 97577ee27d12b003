/*
 * Foreground service that downloads each offline item's planned file list into the store's
 * directory, one item at a time on a single worker thread. onStartCommand queues one job per
 * distinct id. download() reads the plan from OfflineStore and fetches each file, checking every
 * redirect hop. It writes each file to a temporary .part file, commits it under a key from
 * OfflinePolicy, and saves progress to the record under the store's lock. A paused record, a
 * timeout or onDestroy make active() throw, which ends the job; any failure while the record is
 * not paused marks it failed.
 */
package net.renviza.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OfflineDownloadService extends Service {
  static final String CHANNEL = "ninja-offline-downloads";
  /**
   * A single thread makes jobs run strictly one after another, in the order they were queued.
   */
  private final ExecutorService worker = Executors.newSingleThreadExecutor();
  /**
   * Ids that are queued or running; a concurrent set because onStartCommand adds ids while the
   * worker thread removes them.
   */
  private final Set<String> scheduled = ConcurrentHashMap.newKeySet();
  /**
   * Set by onTimeout and onDestroy; volatile so the worker's active() checks see the change
   * without waiting for a lock.
   */
  private volatile boolean stopping;
  private volatile int duplicateStartId;

  @Override
  public void onCreate() {
    super.onCreate();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      getSystemService(NotificationManager.class).createNotificationChannel(
        new NotificationChannel(CHANNEL, "دانلودهای آفلاین", NotificationManager.IMPORTANCE_LOW)
      );
    }
  }

  private Notification notification(String text) {
    // Request code 2 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
    // that opens MainActivity; newer Android versions require a mutability flag.
    PendingIntent pending = PendingIntent.getActivity(
      this, 2, new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
    );
    return new NotificationCompat.Builder(this, CHANNEL)
      .setSmallIcon(android.R.drawable.stat_sys_download)
      .setContentTitle("انیمه نینجا ـ دانلود آفلاین")
      .setContentText(text)
      .setContentIntent(pending)
      .setOngoing(true)
      .setOnlyAlertOnce(true)
      .build();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Called on every start, including the null-id and duplicate paths, so each start puts the
    // service in the foreground before any early return; progress updates reuse id 701.
    startForeground(
      701,
      notification("ذخیره در فضای اختصاصی اپ")
    );
    // A missing intent or id ends this start without queuing work.
    String id = intent == null ? null : intent.getStringExtra("id");
    if (id == null) {
      stopSelf(startId);
      return START_NOT_STICKY;
    }
    // An id already queued or running is not queued twice; its job stops with this start's id.
    if (!scheduled.add(id)) {
      duplicateStartId = startId;
      return START_NOT_STICKY;
    }
    worker.execute(() -> {
      try {
        download(id);
      } catch (Exception ignored) {
        // A pause also reaches here as an IOException from active(), so the status check keeps
        // paused items paused instead of failed.
        try {
          OfflineStore store = OfflineStore.get(this);
          // Locking the store keeps this write from interleaving with the record saves in
          // download().
          synchronized (store) {
            JSONObject record = store.getRecord(id);
            if (record != null && !"paused".equals(record.optString("status"))) {
              store.save(record.put("status", "failed").put("errorMessage", "دانلود کامل نشد؛ دوباره تلاش کنید."));
            }
          }
        } catch (Exception ignoredAgain) {}
      } finally {
        scheduled.remove(id);
        // stopSelfResult only stops when the id is the latest start, so a newer start keeps the
        // service running; a later duplicate start queued no job, so its id counts as this one's.
        if (scheduled.isEmpty()) {
          // Passing true removes the ongoing notification as well.
          stopForeground(true);
          stopSelfResult(Math.max(startId, duplicateStartId));
        }
      }
    });
    return START_NOT_STICKY;
  }

  /**
   * Called before each file, after each buffer read, and before each commit or record save, so a
   * pause takes effect within one 64 KiB chunk.
   */
  private void active(OfflineStore store, String id) throws Exception {
    JSONObject record = store.getRecord(id);
    if (stopping || record == null || "paused".equals(record.optString("status"))) {
      throw new IOException("Download paused");
    }
  }

  private void download(String id) throws Exception {
    OfflineStore store = OfflineStore.get(this);
    // The plan supplies the origin and the files; each file has url, sourceUrl and optionally
    // optional and aliasUrls.
    JSONObject plan = store.plan(id);
    if (plan == null) {
      throw new IOException("Missing plan");
    }
    String origin = plan.getString("origin");
    JSONArray files = plan.getJSONArray("files");
    long downloadedBytes = 0;
    synchronized (store) {
      JSONObject record = store.getRecord(id);
      // If the record was removed before the job ran, the job returns normally and nothing is
      // marked failed.
      if (record == null) return;
      store.save(record.put("status", "downloading").put("nativeNeedsStartConfirmation", false));
    }
    for (int index = 0; index < files.length(); index += 1) {
      active(store, id);
      JSONObject source = files.getJSONObject(index);
      String key = OfflinePolicy.key(source.getString("url"), origin);
      // A file already committed under the same key is reused without any network request.
      JSONObject existing = store.info(key);
      if (existing == null) {
        // The temporary file is deleted in finally on every path.
        File part = new File(store.root, UUID.randomUUID() + ".part");
        HttpURLConnection connection = null;
        try {
          URI current = OfflinePolicy.url(source.getString("sourceUrl"), origin);
          // Redirects are followed manually so every hop is checked against the first-party policy.
          for (int redirects = 0; redirects < 5; redirects += 1) {
            connection = (HttpURLConnection) current.toURL().openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Accept-Encoding", "identity");
            int status = connection.getResponseCode();
            if (status >= 300 && status < 400) {
              String location = connection.getHeaderField("Location");
              connection.disconnect();
              connection = null;
              // OfflinePolicy.url throws for a non-HTTPS URL or an unknown host, so a redirect can
              // never leave the accepted hosts.
              current = OfflinePolicy.url(current.resolve(location).toString(), origin);
            } else {
              if (status != 200) throw new IOException("HTTP " + status);
              break;
            }
            // Trace: iterations 0 to 3 each follow one 3xx response; a fifth 3xx, at iteration 4,
            // throws, so at most four redirects are followed. A 200 breaks out before this check.
            if (redirects == 4) throw new IOException("Redirect limit");
          }
          String contentType = connection.getContentType();
          // Rejects error pages sent with status 200; a response with no content type passes.
          if (contentType != null && (contentType.contains("text/html") || contentType.contains("application/json"))) {
            throw new IOException("Unexpected response");
          }
          long expectedBytes = connection.getContentLengthLong();
          // getContentLengthLong is -1 when the length is unknown, so at least 1 MiB is assumed,
          // plus 64 MiB of headroom; a 10 MiB file needs 74 MiB free.
          if (store.root.getUsableSpace() < Math.max(expectedBytes, 1048576) + 64L * 1024 * 1024) {
            throw new IOException("Insufficient storage");
          }
          long copied = 0;
          try (InputStream input = connection.getInputStream(); FileOutputStream output = new FileOutputStream(part)) {
            byte[] buffer = new byte[65536];
            int read;
            while ((read = input.read(buffer)) != -1) {
              active(store, id);
              output.write(buffer, 0, read);
              copied += read;
            }
            // Flushes the data to disk before the file is committed.
            output.getFD().sync();
          }
          // An empty body always fails. Because the request asks for identity encoding, a known
          // Content-Length must equal the bytes copied.
          if (copied == 0 || (expectedBytes >= 0 && copied != expectedBytes)) {
            throw new IOException("Truncated file");
          }
          // Key files must be exactly 16 bytes long.
          if (source.getString("url").contains("/__offline-key/") && copied != 16) {
            throw new IOException("Invalid AES key");
          }
          synchronized (store) {
            // Checked again under the lock, so nothing is committed once the record is paused or
            // removed.
            active(store, id);
            store.commit(key, part, contentType);
          }
          existing = store.info(key);
        } catch (Exception error) {
          // An optional file that fails leaves existing null and adds no bytes or aliases; a
          // required file's error fails the whole item.
          if (!source.optBoolean("optional")) throw error;
        } finally {
          if (connection != null) connection.disconnect();
          part.delete();
        }
      }
      if (existing != null) {
        downloadedBytes += existing.getLong("size");
        JSONArray aliases = source.optJSONArray("aliasUrls");
        if (aliases != null) {
          for (int alias = 0; alias < aliases.length(); alias += 1) {
            store.alias(OfflinePolicy.key(aliases.getString(alias), origin), key);
          }
        }
      }
      // Progress is held at 99 until the final save, e.g. file 3 of 4 gives 300/4 = 75 and file 4
      // of 4 gives 100, capped to 99; totalBytes never decreases here.
      synchronized (store) {
        active(store, id);
        JSONObject record = store.getRecord(id);
        store.save(
          record.put("status", "downloading")
            .put("progress", Math.min(99, ((index + 1) * 100) / files.length()))
            .put("downloadedBytes", downloadedBytes)
            .put("totalBytes", Math.max(record.optLong("totalBytes"), downloadedBytes))
        );
      }
      ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(701, notification("دانلود: " + (((index + 1) * 100) / files.length()) + "٪"));
    }
    // The final save replaces totalBytes with the bytes actually counted, since optional files
    // that failed add nothing.
    synchronized (store) {
      active(store, id);
      JSONObject record = store.getRecord(id);
      store.save(
        record.put("status", "ready")
          .put("progress", 100)
          .put("partialReady", false)
          .put("downloadedBytes", downloadedBytes)
          .put("totalBytes", downloadedBytes)
      );
    }
  }

  @Override
  public void onTimeout(int startId, int fgsType) {
    // Sets the stop flag so the worker's next active() check throws; the job then marks the record
    // failed unless it is paused.
    stopping = true;
    stopForeground(true);
    stopSelf();
  }

  @Override
  public void onDestroy() {
    stopping = true;
    // Interrupts the running job and drops queued ones; dropped jobs never run their finally
    // block.
    worker.shutdownNow();
    super.onDestroy();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
