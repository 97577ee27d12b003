package net.renviza.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BrowserStandIn;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
  /**
   * 70000 bytes: slow.ts sends them as five chunks of at most 16384 bytes with 100 ms between
   * them, which keeps the download in downloading long enough to pause it.
   */
  private final byte[] first = bytes(70000, 1);
  private final byte[] third = bytes(1000, 3);
  private MockWebServer server;
  private Application app;

  private static byte[] bytes(int size, int seed) {
    byte[] data = new byte[size];
    Arrays.fill(data, (byte) seed);
    return data;
  }

  @Before
  public void setUp() throws Exception {
    app = RuntimeEnvironment.getApplication();
    SelfTestHost.restartProcess();
    server = MediaHost.serve(new Dispatcher() {
      @Override public MockResponse dispatch(RecordedRequest request) {
        switch (request.getPath()) {
          // The target host is covered by the certificate's wildcard and tunnels back to this
          // server, so the redirect ends at /a.ts.
          case "/redirect-a": return new MockResponse().setResponseCode(302).setHeader("Location", "https://www.streamsite.example/a.ts");
          case "/a.ts": return new MockResponse().setBody(new Buffer().write(first));
          case "/c.ts": return new MockResponse().setBody(new Buffer().write(third));
          case "/slow.ts": return new MockResponse().setBody(new Buffer().write(first)).throttleBody(16384, 100, TimeUnit.MILLISECONDS);
          // Content-Length claims 20 bytes but only 10 are sent before the socket closes, giving a
          // truncated body.
          case "/short.ts": return new MockResponse().setBody("0123456789").setHeader("Content-Length", "20").setSocketPolicy(SocketPolicy.DISCONNECT_AT_END);
          // evil.example is not among the certificate's names.
          case "/evil": return new MockResponse().setResponseCode(302).setHeader("Location", "https://evil.example/a.ts");
          // Any other path, such as /missing, answers 404.
          default: return new MockResponse().setResponseCode(404);
        }
      }
    });
  }

  @After
  public void tearDown() throws Exception {
    MediaHost.stopServices();
    server.shutdown();
  }

  private JSONObject awaitStatus(String id, String status) throws Exception {
    OfflineStore store = OfflineStore.get(app);
    // 200 tries 50 ms apart wait about 10 s; the first matching record is returned, and a timeout
    // reports the last record seen.
    for (int tries = 0; tries < 200; tries += 1) {
      JSONObject record = store.getRecord(id);
      if (status.equals(record.optString("status"))) return record;
      Thread.sleep(50);
    }
    throw new AssertionError("status " + store.getRecord(id));
  }

  private void start(String id, String... sources) throws Exception {
    OfflineStore store = OfflineStore.get(app);
    JSONArray files = new JSONArray();
    for (int index = 0; index < sources.length; index += 1) {
      // Each source becomes one file, e.g. start("short", "/c.ts", "/short.ts") gives
      // /media/short/0.ts from /c.ts and /media/short/1.ts from /short.ts.
      files.put(new JSONObject().put("url", "/media/" + id + "/" + index + ".ts").put("sourceUrl", "https://vod.streamsite.example" + sources[index]));
    }
    store.save(new JSONObject().put("id", id).put("status", "queued"));
    store.savePlan(id, new JSONObject().put("origin", "https://www.streamsite.example").put("complete", true).put("files", files));
    // Robolectric only records this start; startRequestedServices then creates and starts the
    // service.
    app.startForegroundService(new Intent(app, OfflineDownloadService.class).putExtra("id", id));
    MediaHost.startRequestedServices(app);
  }

  @Test
  public void truncatedBodyOrUntrustedRedirectFailsTheRecord() throws Exception {
    // Although /c.ts is whole, the truncated second file fails the record.
    start("short", "/c.ts", "/short.ts");
    awaitStatus("short", "failed");
    start("evil", "/evil");
    awaitStatus("evil", "failed");
  }

  // A queued second run would take the paused record up again.
  @Test
  public void secondStartOfTheSameIdIsNotQueuedTwice() throws Exception {
    start("twice", "/slow.ts");
    app.startForegroundService(new Intent(app, OfflineDownloadService.class).putExtra("id", "twice"));
    MediaHost.startRequestedServices(app);
    awaitStatus("twice", "downloading");
    OfflineStore store = OfflineStore.get(app);
    store.save(store.getRecord("twice").put("status", "paused"));
    // shutdown still runs tasks already queued, so a second run queued by the repeated start would
    // execute here and could overwrite paused.
    MediaHost.finishQueuedWork();
    assertEquals("paused", store.getRecord("twice").getString("status"));
  }

  /** Opens the site with the stand-in browser and sends the page's calls; returns the last reply's value. */
  private Object page(String... calls) throws Exception {
    BrowserStandIn browser = BrowserHost.install(app);
    BrowserHost.openSite(browser);
    List<String> replies = BrowserHost.send(browser, calls);
    JSONObject last = new JSONObject(replies.get(replies.size() - 1));
    // send's first reply is the page's ready greeting, so three calls give four replies.
    assertEquals(last.toString(), calls.length, replies.size() - 1);
    return last.opt("value");
  }

  private static String rpc(int id, String method, String params) {
    // params is inserted as raw JSON text, while id becomes a JSON string.
    return "{\"type\":\"ninja-native-rpc\",\"id\":\"" + id + "\",\"method\":\"" + method + "\",\"params\":" + params + "}";
  }

  @Test
  public void thePageDownloadsAPlanAndReadsItBack() throws Exception {
    String id = "native-offline-test-v1";
    // Three files: a.ts reached through a redirect, an optional file that answers 404, and c.ts
    // from a relative source with one alias.
    page(
      rpc(1, "planStart", "{\"record\":{\"id\":\"" + id + "\",\"title\":\"One\"}}"),
      rpc(2, "planAppend", "{\"id\":\"" + id + "\",\"files\":["
        + "{\"url\":\"/media/a.ts\",\"sourceUrl\":\"https://vod.streamsite.example/redirect-a\"},"
        + "{\"url\":\"/media/b.ts\",\"sourceUrl\":\"https://vod.streamsite.example/missing\",\"optional\":true},"
        + "{\"url\":\"/media/c.ts\",\"sourceUrl\":\"/c.ts\",\"aliasUrls\":[\"/media/c-alias.ts\"]}]}"),
      rpc(3, "start", "{\"id\":\"" + id + "\"}"));
    MediaHost.startRequestedServices(app);
    JSONObject record = awaitStatus(id, "ready");
    assertEquals(100, record.getInt("progress"));
    // 70000 + 1000 = 71000, so the missing optional file adds nothing.
    assertEquals(first.length + third.length, record.getLong("downloadedBytes"));
    // A length of 24576 reaches past the 1000-byte file, so the whole file comes back through its
    // alias, Base64-encoded.
    Object alias = page(rpc(4, "read", "{\"url\":\"/media/c-alias.ts\",\"offset\":0,\"length\":24576}"));
    assertArrayEquals(third, Base64.decode((String) alias, Base64.DEFAULT));
    Object head = page(rpc(5, "read", "{\"url\":\"/media/a.ts\",\"offset\":0,\"length\":100}"));
    assertArrayEquals(Arrays.copyOf(first, 100), Base64.decode((String) head, Base64.DEFAULT));
    // The audit phase runs after a cold restart, reading the finished download from a newly opened
    // store.
    SelfTestHost.restartProcess();
    assertTrue(SelfTestHost.run("audit", null).getString("stream").startsWith("PASS: real download survived cold restart"));
    start("native-real-episode-1", "/c.ts");
    awaitStatus("native-real-episode-1", "ready");
    JSONObject audit = new JSONObject(SelfTestHost.run("audit-real", "native-real-episode-1").getString("stream"));
    assertEquals(sha256(third), audit.getJSONArray("checksums").getJSONObject(0).getString("sha256"));
  }

  private static String sha256(byte[] data) throws Exception {
    StringBuilder hex = new StringBuilder();
    // & 0xff turns each signed byte into 0 to 255, so -1 prints as ff; the result is 64 lowercase
    // hex digits.
    for (byte item : MessageDigest.getInstance("SHA-256").digest(data)) hex.append(String.format("%02x", item & 0xff));
    return hex.toString();
  }

  @Test
  public void pauseDuringADownloadLeavesThePausedRecord() throws Exception {
    start("slow", "/slow.ts");
    awaitStatus("slow", "downloading");
    // The pause goes through the page while the worker is still fetching; finishQueuedWork then
    // waits for that worker to stop.
    page(rpc(1, "pause", "{\"id\":\"slow\"}"));
    MediaHost.finishQueuedWork();
    assertEquals("paused", OfflineStore.get(app).getRecord("slow").getString("status"));
  }

  @Test
  public void resumeWithoutACompletePlanAnswersPlanMissing() throws Exception {
    // planStart alone leaves no complete plan, so resume answers with nativePlanMissing.
    Object value = page(
      rpc(1, "planStart", "{\"record\":{\"id\":\"r1\"}}"),
      rpc(2, "resume", "{\"id\":\"r1\"}"));
    assertTrue(((JSONObject) value).getBoolean("nativePlanMissing"));
  }

}
