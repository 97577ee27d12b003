/*
 * Runs OfflineSelfTest in process and simulates a cold restart. run builds the instrumentation by
 * hand, clears HostShadow.finished, calls onCreate, and blocks until the shadowed finish queues
 * its bundle.
 */
package net.renviza.app;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of `am instrument -e phase ...`: starts OfflineSelfTest with the app as its
 * target context and returns what it reports through finish, and restarts the app process.
 */
final class SelfTestHost {
  private SelfTestHost() {}

  /** Runs one phase (record may be null) and returns the finish bundle with "resultCode" and "stream". */
  static Bundle run(String phase, String record) throws InterruptedException {
    Application app = RuntimeEnvironment.getApplication();
    OfflineSelfTest instrumentation = new OfflineSelfTest();
    // Both contexts are set by reflection, as the instrumentation is not started through Android
    // here.
    ReflectionHelpers.setField(instrumentation, "mAppContext", app);
    ReflectionHelpers.setField(instrumentation, "mInstrContext", app);
    Bundle arguments = new Bundle();
    if (phase != null) arguments.putString("phase", phase);
    if (record != null) arguments.putString("record", record);
    // Cleared first so that a bundle left from an earlier run is not returned.
    HostShadow.finished.clear();
    instrumentation.onCreate(arguments);
    Bundle result = HostShadow.finished.poll(20, TimeUnit.SECONDS);
    if (result == null) throw new IllegalStateException("OfflineSelfTest did not finish in 20 s");
    return result;
  }

  /** A cold process restart: the next OfflineStore.get opens a fresh store over the same files. */
  static void restartProcess() {
    Object store = ReflectionHelpers.getStaticField(OfflineStore.class, "singleton");
    // The old database is closed before the singleton is dropped; when no store has been opened
    // yet there is nothing to close.
    if (store != null) ((SQLiteDatabase) ReflectionHelpers.getField(store, "db")).close();
    ReflectionHelpers.setStaticField(OfflineStore.class, "singleton", null);
  }
}
