/*
 * Runs an on-device instrumentation check of the offline store and picks one scenario from the
 * "phase" argument. Each scenario reports a one-line or JSON "stream" result through finish. The
 * cold-restart check spans two runs. "seed" commits a 16-byte fixture and leaves its record marked
 * downloading. A later "verify" run, in a fresh process, expects the store constructor to have
 * turned that status into paused and the bytes to be reachable under the mirror origin. "audit"
 * and "audit-real" inspect data left by real downloads, "browser" only probes Custom Tabs, and an
 * empty or unknown phase runs the full in-process round trip ending in deletion.
 */
package net.renviza.app;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;
import android.util.Base64;

import androidx.browser.customtabs.CustomTabsClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Device gate for persistence that must survive app-process restarts. The
 * test APK calls the store's methods directly.
 */
public final class OfflineSelfTest extends Instrumentation {
  /**
   * An empty value selects the full round trip.
   */
  private String phase = "";
  /**
   * Only read by "audit-real", which requires an id starting with "native-real-episode-".
   */
  private String recordId = "";

  @Override
  public void onCreate(Bundle arguments) {
    super.onCreate(arguments);
    if (arguments != null) {
      phase = arguments.getString("phase", "");
      recordId = arguments.getString("record", "");
    }
    // Instrumentation.start runs onStart on its own thread, so both arguments must be stored
    // before this call.
    start();
  }

  /**
   * A failure throws AssertionError, which the Throwable handler in onStart reports as FAIL.
   */
  private void check(boolean condition, String message) {
    if (!condition) throw new AssertionError(message);
  }

  @Override
  public void onStart() {
    Bundle result = new Bundle();
    String stream;
    // Each phase branch finishes and returns on its own; only the default round trip reaches the
    // end of this try block.
    try {
      if ("browser".equals(phase)) {
        String provider = CustomTabsClient.getPackageName(getTargetContext(), null);
        // A null package name means no Custom Tabs provider was found for the target context.
        check(provider != null, "Custom Tabs provider visible to the installed APK");
        result.putString("stream", "PASS: installed APK can discover Custom Tabs provider: " + provider + "\n");
        finish(Activity.RESULT_OK, result);
        return;
      }
      // The store is a process-wide singleton, so its constructor runs at this first call in each
      // process; it deletes leftover .part files and pauses interrupted records.
      OfflineStore store = OfflineStore.get(getTargetContext());
      if ("audit-real".equals(phase)) {
        check(recordId.startsWith("native-real-episode-"), "test record required");
        JSONObject record = store.getRecord(recordId);
        JSONObject plan = store.plan(recordId);
        check(record != null && plan != null, "real record and plan retained");
        JSONArray files = plan.getJSONArray("files");
        JSONArray checks = new JSONArray();
        int complete = 0;
        long bytes = 0;
        for (int i = 0; i < files.length(); i++) {
          // Each planned file URL is keyed against the plan's origin. info returns null for a file
          // that has no committed asset or whose size no longer matches, and that file is left out
          // of the counts.
          JSONObject info = store.info(OfflinePolicy.key(files.getJSONObject(i).getString("url"), plan.getString("origin")));
          if (info == null) continue;
          complete++;
          bytes += info.getLong("size");
          // The hash is taken straight from the file on disk rather than through store.read, so
          // the 24 KiB read cap does not apply.
          MessageDigest digest = MessageDigest.getInstance("SHA-256");
          try (InputStream input = new FileInputStream(new File(store.root, info.getString("file")))) {
            byte[] buffer = new byte[65536]; int count;
            while ((count = input.read(buffer)) != -1) digest.update(buffer, 0, count);
          }
          StringBuilder hex = new StringBuilder();
          for (byte item : digest.digest()) hex.append(String.format("%02x", item & 0xff));
          checks.put(new JSONObject().put("index", i).put("bytes", info.getLong("size")).put("sha256", hex));
        }
        int partial = 0;
        // Uncommitted .part files remaining in the store root are counted as partials.
        for (File item : store.root.listFiles()) if (item.getName().endsWith(".part")) partial++;
        stream = new JSONObject().put("id", recordId).put("status", record.optString("status"))
          .put("files", files.length()).put("complete", complete).put("bytes", bytes).put("partials", partial)
          .put("privateStorage", store.root.getCanonicalPath()).put("checksums", checks).toString() + "\n";
        result.putString("stream", stream);
        finish(Activity.RESULT_OK, result);
        return;
      }
      if ("audit".equals(phase)) {
        // Depends on a real download that an earlier process saved under this fixed id.
        JSONObject real = store.getRecord("native-offline-test-v1");
        check(real != null && "ready".equals(real.optString("status")), "real downloaded sample is ready after process restart");
        JSONObject realPlan = store.plan("native-offline-test-v1");
        String realKey = OfflinePolicy.key(realPlan.getJSONArray("files").getJSONObject(0).getString("url"), realPlan.getString("origin"));
        JSONObject realInfo = store.info(realKey);
        check(realInfo != null && realInfo.getLong("size") > 0, "downloaded file exists");
        // The trailing "/" keeps a sibling directory, whose name merely begins with the no-backup
        // path, from passing.
        check(store.root.getCanonicalPath().startsWith(getTargetContext().getNoBackupFilesDir().getCanonicalPath() + "/"), "owned durable storage, not browser cache");
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        // Steps of 24 * 1024 match the per-call cap in OfflineStore.read. A 50000-byte file is
        // read as 24576, 24576 and 848 bytes at offsets 0, 24576 and 49152.
        for (long offset = 0; offset < realInfo.getLong("size"); offset += 24 * 1024) {
          int width = (int) Math.min(24 * 1024, realInfo.getLong("size") - offset);
          sha256.update(Base64.decode(store.read(realKey, offset, width), Base64.DEFAULT));
        }
        StringBuilder fingerprint = new StringBuilder();
        for (byte part : sha256.digest()) fingerprint.append(String.format("%02x", part & 0xff));
        stream = "PASS: real download survived cold restart\nStorage: " + store.root.getCanonicalPath()
          + "\nBytes: " + realInfo.getLong("size") + "\nSHA256: " + fingerprint + "\n";
        result.putString("stream", stream);
        finish(Activity.RESULT_OK, result);
        return;
      }
      // The fixture key is built from a path-only URL under the site origin; later checks look the
      // same asset up under the mirror origin.
      String url = "/__offline-key/instrumentation-selftest/0";
      String key = OfflinePolicy.key(url, "https://www.stream-site.example");
      if ("verify".equals(phase)) {
        // The seed run saved this record in an earlier process, and this branch returns before the
        // fixture would be recommitted.
        check(store.getRecord("instrumentation-selftest") != null, "record survived process restart");
        JSONObject moved = store.info(OfflinePolicy.key(url, "https://www.stream-mirror.example"));
        check(moved.getLong("size") == 16, "file survived process restart and domain switch");
        // Seed left the status "downloading". On opening in the new process, the store constructor
        // rewrites queued, downloading and preparing to paused.
        check("paused".equals(store.getRecord("instrumentation-selftest").optString("status")), "interrupted download recovered as paused");
        store.deleteRecord("instrumentation-selftest", "https://www.stream-mirror.example");
        stream = "PASS: cold process restart, second-domain access, interrupted job recovery\n";
        result.putString("stream", stream);
        finish(Activity.RESULT_OK, result);
        return;
      }
      // Keys must not depend on the origin, so an asset saved under one domain is found after
      // switching to the mirror.
      check(key.equals(OfflinePolicy.key(url, "https://www.stream-mirror.example")), "domain independent identity");
      // The same check applies to a media proxy URL that wraps an absolute URL whose host itself
      // changes with the origin.
      check(OfflinePolicy.key("/__offline-media?url=" + URLEncoder.encode("https://www.stream-site.example" + "/stream/a/s.ts", "UTF-8"), "https://www.stream-site.example")
        .equals(OfflinePolicy.key("/__offline-media?url=" + URLEncoder.encode("https://www.stream-mirror.example" + "/stream/a/s.ts", "UTF-8"), "https://www.stream-mirror.example")), "nested identity");
      // Plain http, a foreign host, an IP address, a lookalike suffix host and a URL with user
      // info must each make OfflinePolicy.url throw; any URL it accepts fails the test.
      for (String rejected : Arrays.asList("http://www.stream-site.example/x", "https://evil.example/x", "https://127.0.0.1/x", "https://www.stream-site.example.evil.example/x", "https://user@www.stream-site.example/x")) {
        boolean refused = false;
        try { OfflinePolicy.url(rejected, "https://www.stream-site.example"); } catch (Exception expected) { refused = true; }
        check(refused, "reject " + rejected);
      }

      // The .part suffix means the next store startup deletes this file if the process dies before
      // commit.
      File temporary = new File(store.root, "selftest.part");
      byte[] magic = new byte[16];
      for (int index = 0; index < magic.length; index++) magic[index] = (byte) index;
      // Bytes 0 through 15 are flushed and synced to disk before commit renames the file into
      // place.
      try (FileOutputStream output = new FileOutputStream(temporary)) { output.write(magic); output.getFD().sync(); }
      store.commit(key, temporary, "application/octet-stream");
      // cachedUrls ties the fixture key to this record, so deleteRecord also removes the asset.
      store.save(new JSONObject().put("id", "instrumentation-selftest").put("videoUrl", url)
        .put("status", "ready").put("cachedUrls", new JSONArray().put(url)));
      if ("seed".equals(phase)) {
        // This record is saved without cachedUrls, but save copies them over from the stored
        // version, so the fixture still owns its asset.
        store.save(new JSONObject().put("id", "instrumentation-selftest").put("videoUrl", url)
          .put("status", "downloading"));
        result.putString("stream", "PASS: durable fixture saved for cold restart verification\n");
        finish(Activity.RESULT_OK, result);
        return;
      }
      check(store.root.getAbsolutePath().contains("/no_backup/"), "durable non-cache directory");
      // A lookup under the mirror origin must find the asset committed under the site key.
      check(store.info(OfflinePolicy.key(url, "https://www.stream-mirror.example")).getLong("size") == 16, "read from new origin");
      check(Arrays.equals(magic, Base64.decode(store.read(key, 0, 16), Base64.DEFAULT)), "bytes preserved");
      // Offset 5 of a 16-byte file leaves 11 bytes, so a request for 3 returns exactly 3.
      check(Base64.decode(store.read(key, 5, 3), Base64.DEFAULT).length == 3, "bounded ranges");
      store.deleteRecord("instrumentation-selftest", "https://www.stream-mirror.example");
      // No other record references the fixture's key, so deleteRecord removes both the row and the
      // asset.
      check(store.getRecord("instrumentation-selftest") == null && store.info(key) == null, "delete record and bytes");
      stream = "PASS: origin rollover, private durable storage, exact bytes, ranges, delete, untrusted hosts\n";
      result.putString("stream", stream);
      finish(Activity.RESULT_OK, result);
    } catch (Throwable exception) {
      result.putString("stream", "FAIL: " + exception + "\n");
      finish(Activity.RESULT_FIRST_USER, result);
    }
  }
}
