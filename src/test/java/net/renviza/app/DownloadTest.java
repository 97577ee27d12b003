package net.renviza.app;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import java.util.Arrays;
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
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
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
    ReflectionHelpers.setStaticField(OfflineStore.class, "singleton", null);
    server = MediaHost.serve(new Dispatcher() {
      @Override public MockResponse dispatch(RecordedRequest request) {
        switch (request.getPath()) {
          case "/redirect-a": return new MockResponse().setResponseCode(302).setHeader("Location", "https://www.streamsite.example/a.ts");
          case "/a.ts": return new MockResponse().setBody(new Buffer().write(first));
          case "/c.ts": return new MockResponse().setBody(new Buffer().write(third));
          case "/slow.ts": return new MockResponse().setBody(new Buffer().write(first)).throttleBody(16384, 100, TimeUnit.MILLISECONDS);
          case "/short.ts": return new MockResponse().setBody("0123456789").setHeader("Content-Length", "20").setSocketPolicy(SocketPolicy.DISCONNECT_AT_END);
          case "/evil": return new MockResponse().setResponseCode(302).setHeader("Location", "https://evil.example/a.ts");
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
      files.put(new JSONObject().put("url", "/media/" + id + "/" + index + ".ts").put("sourceUrl", "https://vod.streamsite.example" + sources[index]));
    }
    store.save(new JSONObject().put("id", id).put("status", "queued"));
    store.savePlan(id, new JSONObject().put("origin", "https://www.streamsite.example").put("complete", true).put("files", files));
    app.startForegroundService(new Intent(app, OfflineDownloadService.class).putExtra("id", id));
    MediaHost.startRequestedServices(app);
  }

  @Test
  public void truncatedBodyOrUntrustedRedirectFailsTheRecord() throws Exception {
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
    MediaHost.finishQueuedWork();
    assertEquals("paused", store.getRecord("twice").getString("status"));
  }

  @Test
  public void downloadsEveryFileOfThePlan() throws Exception {
    OfflineStore store = OfflineStore.get(app);
    store.save(new JSONObject().put("id", "d1").put("status", "queued"));
    store.savePlan("d1", new JSONObject().put("origin", "https://www.streamsite.example").put("complete", true).put("files", new JSONArray()
      .put(new JSONObject().put("url", "/media/a.ts").put("sourceUrl", "https://vod.streamsite.example/redirect-a"))
      .put(new JSONObject().put("url", "/media/b.ts").put("sourceUrl", "https://vod.streamsite.example/missing").put("optional", true))
      .put(new JSONObject().put("url", "/media/c.ts").put("sourceUrl", "https://vod.streamsite.example/c.ts")
        .put("aliasUrls", new JSONArray().put("/media/c-alias.ts")))));
    app.startForegroundService(new Intent(app, OfflineDownloadService.class).putExtra("id", "d1"));
    MediaHost.startRequestedServices(app);
    JSONObject record = awaitStatus("d1", "ready");
    assertEquals(100, record.getInt("progress"));
    assertEquals(71000, record.getLong("downloadedBytes"));
  }
}
