/*
 * Runs OfflineSelfTest phases through SelfTestHost and checks each result code and the start of
 * its stream; every test begins without an open store.
 */
package net.renviza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelfTestTest {
  @Before
  public void freshProcess() {
    SelfTestHost.restartProcess();
  }

  private static void assertPass(Bundle result, String line) {
    // The stream doubles as the failure message.
    assertEquals(result.getString("stream"), Activity.RESULT_OK, result.getInt("resultCode"));
    assertTrue(result.getString("stream"), result.getString("stream").startsWith("PASS: " + line));
  }

  @Test
  public void defaultPhaseAndSeedVerifyAcrossAColdRestartPass() throws Exception {
    // A null phase sends no phase argument, so the self-test takes its default.
    assertPass(SelfTestHost.run(null, null), "origin rollover");
    assertPass(SelfTestHost.run("seed", null), "durable fixture saved");
    // The restart between seed and verify makes verify read the fixture from a newly opened store.
    SelfTestHost.restartProcess();
    assertPass(SelfTestHost.run("verify", null), "cold process restart");
  }

  @Test
  public void browserPhaseFailsWithoutACustomTabsProviderAndPassesWithTheStandInBrowser() throws Exception {
    Bundle result = SelfTestHost.run("browser", null);
    assertEquals(Activity.RESULT_FIRST_USER, result.getInt("resultCode"));
    assertTrue(result.getString("stream"), result.getString("stream").startsWith("FAIL: java.lang.AssertionError: Custom Tabs provider"));
    BrowserHost.install(RuntimeEnvironment.getApplication());
    assertPass(SelfTestHost.run("browser", null), "installed APK can discover Custom Tabs provider: " + BrowserHost.PACKAGE);
  }
}
