// Stand-in for the browser behind Custom Tabs (a host program, absent on these machines): its
// Custom Tabs service keeps the app's session, validates origins, opens the postMessage channel,
// carries messages between the app and the page in the tab, and reports the tab's navigation.
package standin;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsService;
import androidx.browser.customtabs.CustomTabsSessionToken;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class BrowserStandIn extends CustomTabsService {
  /** What the app posts to the page, in order; the host reads it as the page. */
  public final BlockingQueue<String> page = new LinkedBlockingQueue<>();
  private CustomTabsSessionToken session;
  private CustomTabsCallback callback;

  @Override
  protected boolean warmup(long flags) {
    return true;
  }

  @Override
  protected synchronized boolean newSession(CustomTabsSessionToken token) {
    session = token;
    callback = token.getCallback();
    return true;
  }

  @Override
  protected boolean mayLaunchUrl(CustomTabsSessionToken token, Uri url, Bundle extras, List<Bundle> otherLikelyBundles) {
    return false;
  }

  @Override
  protected Bundle extraCommand(String commandName, Bundle args) {
    return null;
  }

  @Override
  protected boolean updateVisuals(CustomTabsSessionToken token, Bundle bundle) {
    return false;
  }

  @Override
  protected boolean receiveFile(CustomTabsSessionToken token, Uri uri, int purpose, Bundle extras) {
    return false;
  }

  /** The site's Digital Asset Links are taken to name the app for every https origin; no other scheme verifies. */
  @Override
  protected boolean validateRelationship(CustomTabsSessionToken token, int relation, Uri origin, Bundle extras) {
    token.getCallback().onRelationshipValidationResult(relation, origin, "https".equals(origin.getScheme()), null);
    return true;
  }

  @Override
  protected boolean requestPostMessageChannel(CustomTabsSessionToken token, Uri postMessageOrigin) {
    return requestPostMessageChannel(token, postMessageOrigin, null, new Bundle());
  }

  /** The channel opens at once for the kept session. */
  @Override
  protected synchronized boolean requestPostMessageChannel(CustomTabsSessionToken token, Uri postMessageOrigin, Uri postMessageTargetOrigin, Bundle extras) {
    if (!token.equals(session)) return false;
    callback.onMessageChannelReady(null);
    return true;
  }

  @Override
  protected int postMessage(CustomTabsSessionToken token, String message, Bundle extras) {
    page.add(message);
    return RESULT_SUCCESS;
  }

  /** The page posts a message to the app. */
  public synchronized void post(String message) {
    // Unlike a real browser, no page sends this; the message reaches the app only when a test
    // calls it.
    callback.onPostMessage(message, null);
  }

  /** The tab of this intent opens: a tab of the kept session loads its page. */
  public synchronized void open(Intent tab) {
    if (!session.equals(CustomTabsSessionToken.getSessionTokenFromIntent(tab))) return;
    // Both events fire at once with no page load, where a real browser reports them as the page
    // actually loads.
    callback.onNavigationEvent(CustomTabsCallback.NAVIGATION_STARTED, null);
    callback.onNavigationEvent(CustomTabsCallback.NAVIGATION_FINISHED, null);
  }
}
