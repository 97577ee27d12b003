/*
 * Tests the app's message bridge end to end through a Custom Tab. Before each test a browser is
 * installed; each test opens the site, has the page post JSON messages, and checks what the app
 * sends back. The app sends the ready greeting before any reply and answers each rpc by its id
 * with a value or an error string. Long messages are split into chunks in both directions, and
 * messages posted before the browser opens the tab are dropped.
 */
package net.renviza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.BrowserStandIn;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
  /**
   * The greeting the page receives first, ahead of any reply, once the channel opens.
   */
  private static final String READY = "{\"type\":\"ninja-native-ready\",\"version\":1}";
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * A new browser is installed before every test, so no browser state carries from one test to the
   * next.
   */
  private BrowserStandIn browser;

  @Before
  public void installBrowser() throws Exception {
    SelfTestHost.restartProcess();
    browser = BrowserHost.install(app);
  }

  /** Each reply's value, or its error, by request id, in the order they arrived. */
  private static Map<String, Object> values(List<String> replies) throws JSONException {
    // LinkedHashMap keeps arrival order, which the first test compares with the request order; a
    // repeated id would overwrite its earlier entry.
    Map<String, Object> values = new LinkedHashMap<>();
    for (String reply : replies) {
      JSONObject result = new JSONObject(reply);
      // An error reply stores its error string under the id in place of a value, so callers check
      // the type they get back.
      values.put(result.getString("id"), result.has("error") ? result.get("error") : result.get("value"));
    }
    return values;
  }

  @Test
  public void replayedCallsGetTheirReplies() throws Exception {
    BrowserHost.openSite(browser);
    // Sends fifteen calls on one record and one cached file: store, read back, write the file in
    // chunks, read a slice, attach it as poster, delete the cache, pause, then delete the record.
    // ${5} is replaced by the writeId that call 5 returned.
    List<String> replies = BrowserHost.send(browser, """
      {"type":"ninja-native-rpc","id":"1","method":"hello"}
      {"type":"ninja-native-rpc","id":"2","method":"save","params":{"record":{"id":"ep1","title":"One","cachedUrls":["/media/a.ts"]}}}
      {"type":"ninja-native-rpc","id":"3","method":"get","params":{"id":"ep1"}}
      {"type":"ninja-native-rpc","id":"4","method":"list"}
      {"type":"ninja-native-rpc","id":"5","method":"writeStart","params":{"url":"/media/a.ts","type":"video/mp2t"}}
      {"type":"ninja-native-rpc","id":"6","method":"writeChunk","params":{"writeId":"${5}","data":"b2ZmbGluZSBieXRlcw=="}}
      {"type":"ninja-native-rpc","id":"7","method":"writeFinish","params":{"writeId":"${5}"}}
      {"type":"ninja-native-rpc","id":"8","method":"info","params":{"url":"/media/a.ts"}}
      {"type":"ninja-native-rpc","id":"9","method":"read","params":{"url":"/media/a.ts","offset":8,"length":100}}
      {"type":"ninja-native-rpc","id":"10","method":"posterAttach","params":{"id":"ep1","url":"/media/a.ts"}}
      {"type":"ninja-native-rpc","id":"11","method":"cacheDelete","params":{"url":"/media/a.ts"}}
      {"type":"ninja-native-rpc","id":"12","method":"info","params":{"url":"/media/a.ts"}}
      {"type":"ninja-native-rpc","id":"13","method":"pause","params":{"id":"ep1"}}
      {"type":"ninja-native-rpc","id":"14","method":"delete","params":{"id":"ep1"}}
      {"type":"ninja-native-rpc","id":"15","method":"list"}
      """.lines().toArray(String[]::new));
    // The greeting comes first, because send collects it together with the replies.
    assertEquals(READY, replies.remove(0));
    Map<String, Object> values = values(replies);
    // Every call is answered exactly once, in the order it was sent.
    assertEquals(List.of("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15"), new ArrayList<>(values.keySet()));
    assertEquals("{\"version\":1,\"durable\":true}", values.get("1").toString());
    JSONObject saved = (JSONObject) values.get("2");
    assertEquals("ep1", saved.getString("id"));
    // The cachedUrls sent with the record are never echoed back, whether by save, get, list or
    // posterAttach.
    assertFalse(saved.has("cachedUrls"));
    assertEquals("One", ((JSONObject) values.get("3")).getString("title"));
    assertFalse(((JSONObject) values.get("3")).has("cachedUrls"));
    JSONArray listed = (JSONArray) values.get("4");
    assertEquals(1, listed.length());
    assertFalse(listed.getJSONObject(0).has("cachedUrls"));
    assertEquals(true, values.get("6"));
    assertEquals(true, values.get("7"));
    // Size 13 is the decoded length of the chunk's base64 data, and the type is the one given to
    // writeStart.
    assertEquals(13, ((JSONObject) values.get("8")).getInt("size"));
    assertEquals("video/mp2t", ((JSONObject) values.get("8")).getString("type"));
    // Reading from offset 8 with length 100 on 13 bytes returns only the last 5, base64-encoded;
    // the length is cut off at the end of the file.
    assertEquals("Ynl0ZXM=", values.get("9"));
    JSONObject withPoster = (JSONObject) values.get("10");
    assertEquals("/media/a.ts", withPoster.getString("posterUrl"));
    assertFalse(withPoster.has("cachedUrls"));
    assertEquals(true, values.get("11"));
    // After cacheDelete, info on the same url returns JSON null rather than an error.
    assertEquals(JSONObject.NULL, values.get("12"));
    assertEquals("paused", ((JSONObject) values.get("13")).getString("status"));
    assertEquals(true, values.get("14"));
    // After delete, the list is empty.
    assertEquals(0, ((JSONArray) values.get("15")).length());
  }

  @Test
  public void subtitleValuesAreClampedAndABadColourOrUnknownMethodIsAnError() throws Exception {
    BrowserHost.openSite(browser);
    // The set call clamps out-of-range numbers: bottomOffset -200 becomes -80 and fontScale 250
    // becomes 200, and the hex colour is lowercased. A named colour is refused with an error
    // reply, get returns the clamped values, and an unknown method gives an
    // IllegalArgumentException error.
    assertEquals(List.of(
      READY,
      "{\"type\":\"ninja-native-result\",\"id\":\"1\",\"value\":{\"textColor\":\"#aabbcc\",\"background\":\"none\",\"bottomOffset\":-80,\"fontScale\":200}}",
      "{\"type\":\"ninja-native-result\",\"id\":\"2\",\"error\":\"Native storage: IOException\"}",
      "{\"type\":\"ninja-native-result\",\"id\":\"3\",\"value\":{\"textColor\":\"#aabbcc\",\"background\":\"none\",\"bottomOffset\":-80,\"fontScale\":200}}",
      "{\"type\":\"ninja-native-result\",\"id\":\"4\",\"error\":\"Native storage: IllegalArgumentException\"}"),
      BrowserHost.send(browser, """
        {"type":"ninja-native-rpc","id":"1","method":"subtitleAppearanceSet","params":{"appearance":{"textColor":"#AABBCC","background":"none","bottomOffset":-200,"fontScale":250}}}
        {"type":"ninja-native-rpc","id":"2","method":"subtitleAppearanceSet","params":{"appearance":{"textColor":"red"}}}
        {"type":"ninja-native-rpc","id":"3","method":"subtitleAppearanceGet"}
        {"type":"ninja-native-rpc","id":"4","method":"format"}
        """.lines().toArray(String[]::new)));
  }

  @Test
  public void aChunkedRequestIsJoinedAndALongReplyComesIn24000CharacterChunks() throws Exception {
    BrowserHost.openSite(browser);
    // Drops the greeting so that only the reply chunks are counted.
    browser.page.clear();
    // A 50000-character title makes both the request and the reply too long for one chunk.
    String title = "x".repeat(50000);
    String request = "{\"type\":\"ninja-native-rpc\",\"id\":\"7\",\"method\":\"save\",\"params\":{\"record\":{\"id\":\"long\",\"title\":\"" + title + "\"}}}";
    // The request goes as two chunks split at 30000 characters. Offset gives each piece's
    // position, and only the second piece has end set to true.
    List<String> replies = BrowserHost.send(browser,
      new JSONObject().put("type", "ninja-native-chunk").put("id", "7").put("offset", 0).put("data", request.substring(0, 30000)).put("end", false).toString(),
      new JSONObject().put("type", "ninja-native-chunk").put("id", "7").put("offset", 30000).put("data", request.substring(30000)).put("end", true).toString());
    // The reply is longer than 48000 characters but no more than 72000, so it arrives as three
    // chunks at offsets 0, 24000 and 48000, with end set only on the last.
    assertEquals(3, replies.size());
    StringBuilder joined = new StringBuilder();
    for (int index = 0; index < 3; index += 1) {
      JSONObject chunk = new JSONObject(replies.get(index));
      assertEquals("ninja-native-chunk", chunk.getString("type"));
      assertEquals("7", chunk.getString("id"));
      assertEquals(index * 24000, chunk.getInt("offset"));
      assertEquals(index == 2, chunk.getBoolean("end"));
      if (index < 2) assertEquals(24000, chunk.getString("data").length());
      joined.append(chunk.getString("data"));
    }
    assertTrue(joined.length() > 48000);
    // The joined chunks parse as one ordinary result carrying the full title.
    JSONObject reply = new JSONObject(joined.toString());
    assertEquals("7", reply.getString("id"));
    assertEquals(title, reply.getJSONObject("value").getString("title"));
  }

  @Test
  public void aMessageBeforeTheChannelIsReadyIsIgnored() throws Exception {
    // MainActivity starts and its tab is queued, but the browser has not opened the tab yet.
    Robolectric.buildActivity(MainActivity.class).setup();
    ShadowLooper.idleMainLooper();
    // Posted before the tab is open, so there is no channel yet and this save must be dropped.
    browser.post("{\"type\":\"ninja-native-rpc\",\"id\":\"1\",\"method\":\"save\",\"params\":{\"record\":{\"id\":\"early\"}}}");
    ShadowLooper.idleMainLooper();
    // Opening the queued tab now is what sets up the channel.
    browser.open(shadowOf(app).getNextStartedActivity());
    ShadowLooper.idleMainLooper();
    // get returns null for the record, showing the early save never ran; the greeting is still the
    // first message the page reads.
    assertEquals(List.of(READY, "{\"type\":\"ninja-native-result\",\"id\":\"2\",\"value\":null}"),
      BrowserHost.send(browser, "{\"type\":\"ninja-native-rpc\",\"id\":\"2\",\"method\":\"get\",\"params\":{\"id\":\"early\"}}"));
  }
}
