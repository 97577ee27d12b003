/*
 * Shadows Instrumentation so that application start and finish go through the host.
 * callApplicationOnCreate prepares the device and then calls the Application's onCreate itself, so
 * the app's start code already sees the feature and the provider. finish from an OfflineSelfTest
 * is put, with its result code, into the static finished queue that SelfTestHost drains; every
 * other instrumentation's finish runs unchanged.
 */
package net.renviza.app;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.app.Instrumentation;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.tv.TvContract;
import android.os.Bundle;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import standin.TvProviderStandIn;

/**
 * The host's part of a run, what Android does around the app: a device started with the
 * television qualifier, or by the start command with launch.tv=true, has the leanback feature, the TV provider stand-in is registered before
 * the app starts, and what an instrumentation reports through finish is collected.
 */
@Implements(Instrumentation.class)
public class HostShadow extends ShadowInstrumentation {
  /**
   * Capacity 4: add throws IllegalStateException once four bundles wait, so SelfTestHost clears
   * the queue before each run.
   */
  static final BlockingQueue<Bundle> finished = new ArrayBlockingQueue<>(4);

  @Implementation
  protected void callApplicationOnCreate(Application application) {
    // The mask keeps only the type bits and ignores the night-mode bits that uiMode also holds.
    int mode = application.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
    if (mode == Configuration.UI_MODE_TYPE_TELEVISION || Boolean.getBoolean("launch.tv")) {
      shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
    }
    Robolectric.setupContentProvider(TvProviderStandIn.class, TvContract.AUTHORITY);
    application.onCreate();
  }

  @Implementation
  protected void finish(int resultCode, Bundle results) {
    if (!(realObject instanceof OfflineSelfTest)) {
      // The @Direct reflector calls the real finish, bypassing this shadow so the call does not
      // loop back here.
      reflector(InstrumentationReflector.class, realObject).finish(resultCode, results);
      return;
    }
    results.putInt("resultCode", resultCode);
    finished.add(results);
  }

  @ForType(Instrumentation.class)
  interface InstrumentationReflector {
    @Direct
    void finish(int resultCode, Bundle results);
  }
}
