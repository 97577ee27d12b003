package net.renviza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.browser.customtabs.CustomTabsSessionToken;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BrowserStandIn;

@RunWith(RobolectricTestRunner.class)
public class OpenSiteTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void theBrowserOpensTheHomeUrlWithItsSessionAndThePageIsGreeted() {
    BrowserStandIn browser = BrowserHost.install(app);
    BrowserHost.openSite(browser);
    // getNextStartedActivity takes the first activity started since the app booted.
    Intent tab = shadowOf(app).getNextStartedActivity();
    assertEquals("https://www.streamsite.example", tab.getDataString());
    assertNotNull(CustomTabsSessionToken.getSessionTokenFromIntent(tab));
    // With no calls, send returns only the ready greeting.
    assertEquals(List.of("{\"type\":\"ninja-native-ready\",\"version\":1}"), BrowserHost.send(browser));
    // Only the one tab was started.
    assertNull(shadowOf(app).getNextStartedActivity());
  }

  @Test
  public void withoutABrowserAPlainTabOpensTheHomeUrl() {
    BrowserHost.openSite(null);
    Intent tab = shadowOf(app).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, tab.getAction());
    assertEquals("https://www.streamsite.example", tab.getDataString());
    assertNull(CustomTabsSessionToken.getSessionTokenFromIntent(tab));
  }
}
