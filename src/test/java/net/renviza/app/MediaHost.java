/*
 * Runs one local HTTPS MockWebServer that answers for all media hosts, and starts the services the
 * app requests as Android would. serve points the JVM's HTTPS proxy properties at the server and
 * makes HttpsURLConnection trust its certificate, so app requests to the site's hostnames arrive
 * here as tunnels. Service controllers are kept in a static map by class, so repeated starts reach
 * the same instance until it stops itself. finishQueuedWork and stopServices act on every tracked
 * service, and only stopServices empties the map.
 */
package net.renviza.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part for downloads: the site's media hosts, served by a local MockWebServer that the
 * JVM reaches as an HTTPS tunnel through its https.proxyHost and https.proxyPort settings, with the
 * server's certificate trusted by the run; and services that the app starts, started as Android
 * would start them.
 */
final class MediaHost {
  private static final Map<Class<?>, ServiceController<? extends Service>> running = new HashMap<>();
  /**
   * Shared by all services and never reset, so starts get ids 1, 2, 3 and so on across the run.
   */
  private static int startId;

  static MockWebServer serve(Dispatcher files) throws Exception {
    // A wildcard covers one label, such as vod.streamsite.example, and not the bare domain, hence
    // both forms.
    HeldCertificate certificate = new HeldCertificate.Builder()
      .addSubjectAlternativeName("streamsite.example").addSubjectAlternativeName("*.streamsite.example")
      .addSubjectAlternativeName("mirrorsite.example").addSubjectAlternativeName("*.mirrorsite.example")
      .build();
    MockWebServer server = new MockWebServer();
    // true makes the server a tunnel proxy: it reads the plain CONNECT first and then starts TLS.
    server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), true);
    server.setDispatcher(new Dispatcher() {
      @Override public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
        return "CONNECT".equals(request.getMethod()) ? peek() : files.dispatch(request);
      }

      // Each connection opens with the tunnel's CONNECT, which the server answers by starting TLS.
      @Override public MockResponse peek() {
        return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
      }
    });
    server.start();
    // Set after start so the real port is known; the settings apply to the whole JVM.
    System.setProperty("https.proxyHost", server.getHostName());
    System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
    HttpsURLConnection.setDefaultSSLSocketFactory(
      new HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate()).build().sslSocketFactory());
    return server;
  }

  /** Starts each service that the app asked for; a service that is still running gets the new start. */
  @SuppressWarnings("unchecked")
  static void startRequestedServices(Application app) throws Exception {
    Intent intent;
    while ((intent = shadowOf(app).getNextStartedService()) != null) {
      // Robolectric lists bound services here too; the browser's binding has no component.
      if (intent.getComponent() == null) continue;
      Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
      ServiceController<? extends Service> controller = running.get(type);
      // A fresh service is built and created when none is tracked or the tracked one stopped
      // itself.
      if (controller == null || shadowOf(controller.get()).isStoppedBySelf()) {
        controller = Robolectric.buildService(type, intent).create();
        running.put(type, controller);
      }
      controller.withIntent(intent).startCommand(0, ++startId);
    }
  }

  /** Lets each running service finish the work that it has queued, and waits for it. */
  static void finishQueuedWork() throws InterruptedException {
    for (ServiceController<? extends Service> controller : running.values()) {
      // Every tracked service must have an ExecutorService field named worker; shutdown lets
      // queued tasks run but takes no new ones, and the wait lasts up to 30 s per service.
      ExecutorService worker = ReflectionHelpers.getField(controller.get(), "worker");
      worker.shutdown();
      worker.awaitTermination(30, TimeUnit.SECONDS);
    }
  }

  static void stopServices() {
    // Destroying runs onDestroy, and clearing the map makes the next start create new instances.
    for (ServiceController<? extends Service> controller : running.values()) controller.destroy();
    running.clear();
  }
}
