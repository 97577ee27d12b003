/*
 * Opens the site's home page in a Custom Tab when the activity is created. The launcher lambda
 * builds and launches the tab for a given session. When offline support is built in, OfflineTabs
 * gets that launcher and the URL and decides when to open the tab. Otherwise the tab opens at once
 * with no session.
 */
package net.renviza.app;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsIntent;

public final class MainActivity extends Activity {
  private OfflineTabs tabs;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A stage URL, when the build sets one, takes the place of the site's home URL.
    String url = BuildConfig.STAGE_HOME_URL.isEmpty() ? BuildConfig.FALLBACK_HOME_URL : BuildConfig.STAGE_HOME_URL;
    // A null session opens a plain Custom Tab.
    OfflineTabs.Launcher launcher = session -> new CustomTabsIntent.Builder(session).build().launchUrl(this, Uri.parse(url));
    if (BuildConfig.NATIVE_OFFLINE_ENABLED) {
      tabs = new OfflineTabs(this, url, launcher);
      tabs.launch();
    } else {
      launcher.open(null);
    }
  }

  @Override
  protected void onDestroy() {
    // tabs stays null when offline support is off, so there is nothing to close.
    if (tabs != null) tabs.close();
    super.onDestroy();
  }
}
