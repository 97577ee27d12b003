/*
 * Lets Robolectric run the app against a browser. install registers a browser package and binds
 * its Custom Tabs service to a BrowserStandIn instance. openSite starts MainActivity and hands the
 * tab it started to that browser. send posts page messages and pumps the main looper until each
 * awaited reply arrives. The app's outgoing messages collect in the browser's page queue, and send
 * and pump drain it, so a test sees each message once.
 */
package net.renviza.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.browser.customtabs.CustomTabsService;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import standin.BrowserStandIn;

/**
 * The host's part of a run for the browser behind Custom Tabs: it installs the stand-in browser as
 * the device's Custom Tabs provider, opens the site, and plays the page that sends messages to the
 * app and reads its replies.
 */
final class BrowserHost {
  /**
   * Package of the registered browser; the bind intent is restricted to this package.
   */
  static final String PACKAGE = "org.standin.browser";

  private BrowserHost() { }

  /**
   * Installs a browser package whose activity views http and https links (so it is the default
   * browser) and whose service answers the Custom Tabs action; binding to it reaches the stand-in.
   */
  static BrowserStandIn install(Application app) {
    ShadowPackageManager packages = shadowOf(app.getPackageManager());
    ComponentName viewer = new ComponentName(PACKAGE, PACKAGE + ".BrowserActivity");
    packages.addActivityIfNotPresent(viewer);
    IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
    view.addCategory(Intent.CATEGORY_DEFAULT);
    view.addCategory(Intent.CATEGORY_BROWSABLE);
    view.addDataScheme("http");
    view.addDataScheme("https");
    packages.addIntentFilterForActivity(viewer, view);
    // The service component is named after the BrowserStandIn class, so binding resolves to that
    // class inside the browser package.
    ComponentName service = new ComponentName(PACKAGE, BrowserStandIn.class.getName());
    packages.addServiceIfNotPresent(service);
    packages.addIntentFilterForService(service, new IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION));
    // The service is created directly; its binder is handed out for the bind intent below rather
    // than through a real bind.
    BrowserStandIn browser = Robolectric.buildService(BrowserStandIn.class).create().get();
    Intent bind = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage(PACKAGE);
    // Any bindService with this intent gets the BrowserStandIn binder, so the app's Custom Tabs
    // connection talks to this instance.
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service, browser.onBind(bind));
    return browser;
  }

  /**
   * Starts MainActivity. The Custom Tab it starts stays in the started-activity queue; with a
   * browser, that tab opens in the browser and the page loads, and this returns once the app's
   * greeting has reached the page (or after 10 s).
   */
  static ActivityController<MainActivity> openSite(BrowserStandIn browser) {
    // setup runs create, start and resume, so MainActivity has launched its tab by the time the
    // looper is idled.
    ActivityController<MainActivity> site = Robolectric.buildActivity(MainActivity.class).setup();
    ShadowLooper.idleMainLooper();
    // peek leaves the intent in the queue, so a later getNextStartedActivity can still take it.
    Intent tab = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    // Without a browser or a started tab, the site is returned unopened and nothing waits.
    if (browser != null && tab != null) {
      browser.open(tab);
      pump(() -> !browser.page.isEmpty());
    }
    return site;
  }

  /** Runs the main looper until done holds, for at most 10 s; the app replies from its io thread. */
  static void pump(BooleanSupplier done) {
    // This is a wall-clock deadline. On timeout pump returns quietly, and the caller's assertions
    // then report what is missing.
    long deadline = System.currentTimeMillis() + 10000;
    while (true) {
      ShadowLooper.idleMainLooper();
      // done is checked after each idle, because replies from the io thread reach the page only
      // through the main looper.
      if (done.getAsBoolean() || System.currentTimeMillis() > deadline) return;
      // A short sleep lets the io thread make progress. An interrupt restores the flag and ends
      // the wait.
      try { Thread.sleep(2); } catch (InterruptedException error) { Thread.currentThread().interrupt(); return; }
    }
  }

  /**
   * The page posts each message in turn and returns everything the app sent it meanwhile, in
   * order (the greeting first, if not yet read). After an rpc or the last piece of a chunked
   * request, it waits for the reply with that id. "${id}" in a message stands for the value of
   * an earlier reply with that id, as a page uses a writeId it was given.
   */
  static List<String> send(BrowserStandIn browser, String... pageMessages) {
    List<String> received = new ArrayList<>();
    Map<String, String> values = new HashMap<>();
    for (String message : pageMessages) {
      // Substitution happens before parsing and uses only replies already received: for example,
      // ${5} becomes the value returned for id 5.
      for (Map.Entry<String, String> value : values.entrySet()) message = message.replace("${" + value.getKey() + "}", value.getValue());
      // A message that is not JSON gets an error without a type.
      JSONObject request = parse(message);
      String type = request == null ? "" : request.optString("type");
      // Only rpcs and the final chunk of a request expect a reply; any other message leaves id
      // null.
      String id = "ninja-native-rpc".equals(type) || ("ninja-native-chunk".equals(type) && request.optBoolean("end")) ? request.optString("id") : null;
      browser.post(message);
      // A valid message that expects no reply starts as answered, so pump returns after one pass.
      // A non-JSON message starts unanswered and waits for the typeless error.
      boolean[] answered = { request != null && id == null };
      pump(() -> {
        for (String reply; (reply = browser.page.poll()) != null; ) {
          received.add(reply);
          JSONObject parsed = parse(reply);
          // The value is stored in string form, so an object value would be substituted as its
          // JSON text.
          if (parsed.has("value")) values.put(parsed.optString("id"), String.valueOf(parsed.opt("value")));
          // A reply ends with its last chunk; an error for a broken message carries no type.
          boolean whole = !"ninja-native-chunk".equals(parsed.optString("type")) || parsed.optBoolean("end");
          // Chunks of a long reply all share the request id, so only the end chunk counts as the
          // answer.
          if ((whole && parsed.optString("id").equals(id)) || !parsed.has("type")) answered[0] = true;
        }
        return answered[0];
      });
    }
    // Collects anything that arrived after the last wait ended.
    for (String reply; (reply = browser.page.poll()) != null; ) received.add(reply);
    return received;
  }

  /** send with a file of page messages, one JSON message a line. */
  static List<String> replay(BrowserStandIn browser, Path messages) throws IOException {
    // Blank lines are dropped, so a file may separate its messages with empty lines.
    return send(browser, Files.readAllLines(messages).stream().filter(line -> !line.isBlank()).toArray(String[]::new));
  }

  private static JSONObject parse(String message) {
    // Null means the text is not JSON; send then waits for the typeless error reply.
    try { return new JSONObject(message); } catch (Exception error) { return null; }
  }
}
