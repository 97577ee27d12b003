/*
 * Opens a site in a Custom Tab and, when the browser allows it, serves that site a storage RPC
 * over a postMessage channel. launch binds the browser service. On connect it creates a session,
 * asks the browser to validate the site origin and hands the session to the Launcher. A bind
 * failure, a session error or a 1.5 second timeout routes to fallback instead, which opens the tab
 * with no session. Once the origin is validated and a navigation has ended, requestChannel opens
 * the message channel; messages are reassembled and dispatched on one io thread, and replies are
 * posted back on the main thread. A generation counter, bumped on each navigation start,
 * disconnect and close, drops replies meant for an older page.
 */
package net.renviza.app;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsService;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.core.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

final class OfflineTabs {
    /**
     * open receives the live session when binding worked, or null when fallback opened the tab
     * without one, so implementations must handle both.
     */
    interface Launcher { void open(CustomTabsSession session); }

    private final Activity activity;
    private final String url;
    private final String origin;
    private final Launcher launcher;
    /**
     * Each path that opens the tab calls claim() and proceeds only when it returns true;
     * isResolved() lets late callbacks see that the tab was already opened.
     */
    private final BrowserLaunchGate launchGate = new BrowserLaunchGate();
    /**
     * One thread, so receive calls run one at a time in arrival order, which the offset check on
     * chunk reassembly depends on.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Part files of uploads in progress, keyed by the id writeStart returns; writeMetadata holds
     * the store key and MIME type under the same id, and writeFinish removes both entries
     * together.
     */
    private final Map<String, File> writes = new HashMap<>();
    private final Map<String, JSONObject> writeMetadata = new HashMap<>();
    private final Map<String, StringBuilder> incoming = new HashMap<>();
    private CustomTabsServiceConnection connection;
    private CustomTabsSession session;
    private volatile boolean channelReady;
    private volatile boolean validated;
    private boolean closed;
    private int validationAttempts;
    private boolean channelRequested;
    private int handshakeAttempts;
    /**
     * channelSerial marks the newest channel request so an older retry timer does nothing, and
     * generation marks the current page so RPC work started for an earlier page drops its reply.
     */
    private int channelSerial;
    private volatile boolean handshakeAcknowledged;
    private volatile boolean navigated;
    private volatile long generation;

    OfflineTabs(Activity activity, String url, Launcher launcher) {
        this.activity = activity;
        this.url = url;
        this.launcher = launcher;
        // The origin is computed once; validation, the message channel and every storage key in
        // dispatch are scoped to it.
        origin = AppUrlPolicy.origin(url, "https://www.video-portal.example");
        OfflinePolicy.registerOrigin(activity, origin);
    }

    void launch() {
        try { bindBrowser(); } catch (RuntimeException error) {
            // Optional browser status must never prevent the site from opening.
            Log.w("NinjaOfflineTabs", "Optional browser binding failed; using normal Custom Tab", error);
            // A synchronous failure while binding still opens the site, without native storage.
            fallback();
        }
    }

    private void fallback() {
        // If another path already opened the tab this does nothing; close runs before open so that
        // session callbacks arriving later see closed and return.
        if (!launchGate.claim()) return;
        close();
        launcher.open(null);
    }

    private void bindBrowser() {
        // With a null package list this returns the preferred Custom Tabs provider, or null when
        // none is installed.
        String packageName = CustomTabsClient.getPackageName(activity, null);
        if (packageName == null) { fallback(); return; }
        connection = new CustomTabsServiceConnection() {
            @Override public void onCustomTabsServiceConnected(ComponentName component, CustomTabsClient client) {
                // The service may connect after the timeout already fell back; the session is not
                // created then.
                if (closed || launchGate.isResolved()) return;
                try {
                    client.warmup(0);
                    session = client.newSession(new CustomTabsCallback() {
                        @Override public void onRelationshipValidationResult(int relation, Uri requestedOrigin, boolean result, Bundle extras) {
                            if (closed) return;
                            // Only a USE_AS_ORIGIN result for exactly this origin counts, compared
                            // as strings, so the parsed Uri must print the same text as origin.
                            if (relation == CustomTabsService.RELATION_USE_AS_ORIGIN
                                    && origin.equals(requestedOrigin.toString())) {
                                if (validated != result) Log.i("NinjaOfflineTabs", "Origin validation=" + result);
                                validated = result;
                                // requestChannel also needs navigated, so whichever of validation
                                // or navigation end arrives last triggers the request.
                                requestChannel();
                            }
                        }
                        @Override public void onNavigationEvent(int event, Bundle extras) {
                            if (closed) return;
                            Log.i("NinjaOfflineTabs", "Navigation event=" + event);
                            if (event == CustomTabsCallback.NAVIGATION_STARTED) {
                                // A new page drops all channel state; bumping channelSerial
                                // disarms the pending retry timer and bumping generation discards
                                // replies still in flight for the old page.
                                navigated = false;
                                channelReady = false; handshakeAcknowledged = false; channelRequested = false;
                                channelSerial += 1; handshakeAttempts = 0; generation += 1;
                            }
                            // A failed navigation also counts as finished, so a channel is still
                            // attempted for an error page.
                            if (event == CustomTabsCallback.NAVIGATION_FINISHED || event == CustomTabsCallback.NAVIGATION_FAILED) {
                                navigated = true;
                                requestChannel();
                            }
                        }
                        @Override public void onMessageChannelReady(Bundle extras) {
                            // The hello is sent once per channel and only after validation; a
                            // navigation start resets channelReady so the next channel gets its
                            // own hello.
                            if (closed || !validated || channelReady) return; channelReady = true;
                            int result = session.postMessage("{\"type\":\"ninja-native-ready\",\"version\":1}", null);
                            Log.i("NinjaOfflineTabs", "Channel ready; hello result=" + result);
                        }
                        @Override public void onPostMessage(String message, Bundle extras) {
                            // Messages over 100000 characters are dropped unread; the generation
                            // is captured here on the main thread so receive can tell if the page
                            // changed meanwhile.
                            if (!validated || !channelReady || message.length() > 100000) return;
                            long requestGeneration = generation;
                            io.execute(() -> receive(message, requestGeneration));
                        }
                    });
                    // newSession returns null when the browser refuses a session.
                    if (session == null) { fallback(); return; }
                    requestValidation();
                    // Validation is requested before the tab opens, so its result can arrive
                    // during the page load.
                    if (launchGate.claim()) launcher.open(session);
                } catch (RuntimeException error) {
                    Log.w("NinjaOfflineTabs", "Browser session unavailable", error);
                    fallback();
                }
            }
            @Override public void onServiceDisconnected(ComponentName component) {
                // The session is unusable after a disconnect; if the tab has not opened yet it
                // opens without one.
                channelReady = false; validated = false; generation += 1;
                if (!launchGate.isResolved()) fallback();
            }
        };
        if (!CustomTabsClient.bindCustomTabsService(activity, packageName, connection)) fallback();
        // Timeout: if nothing opened the tab within 1500 ms, open it without native storage.
        main.postDelayed(() -> { if (!closed && !launchGate.isResolved()) fallback(); }, 1500);
    }

    private void requestValidation() {
        // Retries every 5000 ms until validated, with at most 12 attempts, made at 0, 5, … 55
        // seconds; the call after the twelfth returns without scheduling another.
        if (closed || validated || session == null || validationAttempts >= 12) return;
        validationAttempts += 1;
        try { session.validateRelationship(CustomTabsService.RELATION_USE_AS_ORIGIN, Uri.parse(origin), null); }
        catch (RuntimeException error) { Log.w("NinjaOfflineTabs", "Storage validation unavailable", error); }
        main.postDelayed(this::requestValidation, 5000);
    }

    private void requestChannel() {
        // channelRequested keeps at most one request outstanding until the retry timer or a
        // navigation start clears it.
        if (closed || channelRequested || !validated || !navigated || session == null) return; channelRequested = true;
        int serial = ++channelSerial;
        long requestGeneration = generation;
        try { Log.i("NinjaOfflineTabs", "Channel request=" + session.requestPostMessageChannel(Uri.parse(origin), Uri.parse(origin), new Bundle()) + " attempt=" + handshakeAttempts); }
        catch (RuntimeException error) { Log.w("NinjaOfflineTabs", "Storage channel unavailable", error); }
        // If the site has not answered hello within 2000 ms, the request is repeated; the
        // pre-increment allows six retries, so seven requests at most per navigation.
        main.postDelayed(() -> { if (!closed && serial == channelSerial && requestGeneration == generation && !handshakeAcknowledged && navigated && validated && ++handshakeAttempts <= 6) { channelRequested = false; channelReady = false; requestChannel(); } }, 2000);
    }

    private void receive(String message, long requestGeneration) {
        JSONObject response = new JSONObject();
        try {
            JSONObject request = new JSONObject(message);
            if ("ninja-native-chunk".equals(request.optString("type"))) {
                String id = request.getString("id");
                // More than 8 partial messages in progress discards all of them rather than
                // growing without bound.
                if (incoming.size() > 8) incoming.clear();
                StringBuilder builder = incoming.get(id);
                if (builder == null) incoming.put(id, builder = new StringBuilder());
                String data = request.getString("data");
                // Chunks must arrive in order with no gap: after a first chunk of 24000 characters
                // at offset 0, the next must carry offset 24000; the assembled text is capped at 8
                // MiB of characters.
                if (builder.length() != request.getInt("offset") || builder.length() + data.length() > 8 * 1024 * 1024) { incoming.remove(id); throw new IOException("Invalid chunk"); }
                // A chunk without end set only buffers and sends no reply; the final chunk is
                // parsed as the full request below.
                builder.append(data); if (!request.optBoolean("end")) return; incoming.remove(id);
                request = new JSONObject(builder.toString());
            }
            // Anything that is not an RPC is ignored with no reply.
            if (!"ninja-native-rpc".equals(request.optString("type"))) return;
            response.put("type", "ninja-native-result").put("id", request.getString("id"));
            synchronized (this) {
                // The generation is checked under the same lock close() takes, so no dispatch
                // starts for a page that changed or after close.
                if (requestGeneration != generation) return;
                Object value = dispatch(request.getString("method"), request.optJSONObject("params"));
                response.put("value", value == null ? JSONObject.NULL : value);
            }
        } catch (Exception error) {
            // Only the exception class name goes back to the site; id is present if the request
            // got far enough to read it.
            try { response.put("error", "Native storage: " + error.getClass().getSimpleName()); } catch (Exception ignored) { }
        }
        // Replies over 48000 characters go out as 24000-character chunks: a 50000-character reply
        // becomes offsets 0, 24000 and 48000, the last holding 2000 characters with end true. The
        // reply is dropped if the channel or page changed first.
        main.post(() -> { if (channelReady && session != null && requestGeneration == generation) { String payload = response.toString(); if (payload.length() > 48000) { try { for (int offset = 0; offset < payload.length(); offset += 24000) { session.postMessage(new JSONObject().put("type", "ninja-native-chunk").put("id", response.optString("id")).put("offset", offset).put("data", payload.substring(offset, Math.min(offset + 24000, payload.length()))).put("end", offset + 24000 >= payload.length()).toString(), null); } } catch (Exception error) { } } else session.postMessage(payload, null); } });
    }

    /**
     * Runs on the io thread while holding this object's lock; each site-given URL is mapped
     * through OfflinePolicy.key with this origin.
     */
    private Object dispatch(String method, JSONObject params) throws Exception {
        if (params == null) params = new JSONObject();
        OfflineStore store = OfflineStore.get(activity);
        switch (method) {
            // Acknowledging hello stops the channel retry timer in requestChannel.
            case "hello": handshakeAcknowledged = true; Log.i("NinjaOfflineTabs", "Website acknowledged native storage"); return new JSONObject().put("version", 1).put("durable", true);
            case "info": return store.info(OfflinePolicy.key(params.getString("url"), origin));
            case "read": return store.read(OfflinePolicy.key(params.getString("url"), origin), params.getLong("offset"), params.getInt("length"));
            case "cacheDelete": store.deleteAsset(OfflinePolicy.key(params.getString("url"), origin)); return true;
            case "writeStart": {
                // At most 8 uploads may be open at once.
                if (writes.size() >= 8) throw new IOException("Too many writes");
                String key = OfflinePolicy.key(params.getString("url"), origin);
                String identifier = UUID.randomUUID().toString();
                // The part file is named by a random id and is first created by the appending
                // stream of the first writeChunk.
                writes.put(identifier, new File(store.root, identifier + ".part"));
                writeMetadata.put(identifier, new JSONObject().put("key", key).put("type", params.optString("type", "application/octet-stream")));
                return identifier; }
            case "writeChunk": {
                File file = writes.get(params.getString("writeId"));
                // The size check runs before appending, so a file of exactly 4 MiB still accepts
                // one more chunk of up to 24 KiB.
                if (file == null || file.length() > 4L * 1024 * 1024) throw new IOException("Invalid write");
                byte[] bytes = Base64.decode(params.getString("data"), Base64.DEFAULT);
                // The limit applies to decoded bytes, so the Base64 text is about a third longer.
                if (bytes.length > 24 * 1024) throw new IOException("Chunk too large");
                try (FileOutputStream output = new FileOutputStream(file, true)) { output.write(bytes); }
                return true; }
            case "writeFinish": {
                String identifier = params.getString("writeId");
                File file = writes.remove(identifier);
                // Both entries are removed before the check, so a repeated writeFinish for the
                // same id fails as unknown.
                JSONObject metadata = writeMetadata.remove(identifier);
                if (file == null || metadata == null) throw new IOException("Unknown write");
                store.commit(metadata.getString("key"), file, metadata.getString("type"));
                return true; }
            case "posterAttach": {
                String posterUrl = params.getString("url");
                // A poster is attached only after its bytes were stored under the same origin key.
                if (store.info(OfflinePolicy.key(posterUrl, origin)) == null) throw new IOException("Poster not stored");
                // Locks the store so the read, edit and save of the record are not interleaved
                // with another update to it.
                synchronized (store) {
                    JSONObject record = store.getRecord(params.getString("id"));
                    if (record == null) return null;
                    JSONArray cached = record.optJSONArray("cachedUrls");
                    if (cached == null) cached = new JSONArray();
                    boolean contained = false;
                    // The poster URL is added to cachedUrls only if not already listed, so
                    // repeated attaches keep one entry.
                    for (int index = 0; index < cached.length(); index += 1) contained |= posterUrl.equals(cached.optString(index));
                    if (!contained) cached.put(posterUrl);
                    record.put("posterUrl", posterUrl).put("cachedUrls", cached);
                    return OfflineStore.publicRecord(store.save(record));
                } }
            case "save": return OfflineStore.publicRecord(store.save(params.getJSONObject("record")));
            case "get": return OfflineStore.publicRecord(store.getRecord(params.getString("id")));
            case "list": return store.publicList();
            case "delete": store.deleteRecord(params.getString("id"), origin); return true;
            // Marks the record preparing and starts an empty file plan bound to this origin;
            // planAppend then fills it.
            case "planStart": JSONObject record = params.getJSONObject("record"); record.put("status", "preparing"); store.save(record); store.savePlan(record.getString("id"), new JSONObject().put("origin", origin).put("files", new JSONArray())); return true;
            case "planAppend": {
                String id = params.getString("id");
                JSONObject plan = store.plan(id);
                if (plan == null) throw new IOException("Missing plan");
                JSONArray files = params.getJSONArray("files");
                JSONArray stored = plan.getJSONArray("files");
                // Caps a plan at 12000 files in total across all appends.
                if (stored.length() + files.length() > 12000) throw new IOException("Plan too large");
                for (int index = 0; index < files.length(); index += 1) {
                    JSONObject file = files.getJSONObject(index);
                    // The returned values are unused; an exception from either call ends the
                    // append before savePlan runs.
                    OfflinePolicy.key(file.getString("url"), origin);
                    OfflinePolicy.url(file.getString("sourceUrl"), origin);
                    stored.put(file);
                }
                store.savePlan(id, plan); return true;
            }
            case "start":
            case "resume": {
                String id = params.getString("id");
                JSONObject existing = store.getRecord(id);
                // A resume for a known record without a completed plan returns a
                // structured miss instead of an error.
                if ("resume".equals(method) && existing != null) {
                    JSONObject stored = store.plan(id);
                    if (stored == null || !stored.optBoolean("complete")) return new JSONObject().put("nativePlanMissing", true);
                }
                if (existing == null || store.plan(id) == null) throw new IOException("Missing download");
                JSONObject plan = store.plan(id);
                if ("resume".equals(method) && !plan.optBoolean("complete")) throw new IOException("Incomplete plan");
                if (plan.getJSONArray("files").length() == 0) throw new IOException("Empty download");
                // start marks the plan complete, which later resume calls require.
                plan.put("complete", true); store.savePlan(id, plan);
                existing.put("status", "queued"); store.save(existing);
                Intent intent = new Intent(activity, OfflineDownloadService.class).putExtra("id", id);
                // If Android refuses to start the service from here, show a
                // tap-to-start notification instead.
                try {
                    // From API 26 on, a background start must use startForegroundService.
                    if (Build.VERSION.SDK_INT >= 26) activity.startForegroundService(intent);
                    else activity.startService(intent);
                } catch (RuntimeException startError) {
                    NotificationManager requestManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                    // With notifications off on API 24+, no prompt could be seen, so the download
                    // is paused and an error returned.
                    if (Build.VERSION.SDK_INT >= 24 && !requestManager.areNotificationsEnabled()) {
                        existing.put("status", "paused");
                        store.save(existing);
                        throw new IOException("Enable notifications to start download");
                    }
                    // The channel must exist on API 26+ before notify posts to it.
                    if (Build.VERSION.SDK_INT >= 26) requestManager.createNotificationChannel(new NotificationChannel(OfflineDownloadService.CHANNEL, "\u062f\u0627\u0646\u0644\u0648\u062f\u0647\u0627\u06cc \u0622\u0641\u0644\u0627\u06cc\u0646", NotificationManager.IMPORTANCE_DEFAULT));
                    // The id's hash serves as request code and notification id, so each download
                    // gets its own prompt and a repeat replaces it.
                    PendingIntent prompt = Build.VERSION.SDK_INT >= 26
                            ? PendingIntent.getForegroundService(activity, id.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)
                            : PendingIntent.getService(activity, id.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    requestManager.notify(id.hashCode(), new NotificationCompat.Builder(activity, OfflineDownloadService.CHANNEL)
                            .setSmallIcon(android.R.drawable.stat_sys_download)
                            .setContentTitle("\u0634\u0631\u0648\u0639 \u062f\u0627\u0646\u0644\u0648\u062f \u0627\u0646\u06cc\u0645\u0647")
                            .setContentText("\u0628\u0631\u0627\u06cc \u0634\u0631\u0648\u0639 \u062f\u0627\u0646\u0644\u0648\u062f \u062f\u0631 \u0641\u0636\u0627\u06cc \u0627\u067e\u060c \u0627\u06cc\u0646 \u0627\u0639\u0644\u0627\u0646 \u0631\u0627 \u0644\u0645\u0633 \u06a9\u0646\u06cc\u062f.")
                            .setContentIntent(prompt)
                            .setAutoCancel(true)
                            .build());
                    // The site learns from this flag that the user must tap the notification to
                    // start.
                    existing.put("nativeNeedsStartConfirmation", true);
                    store.save(existing);
                }
                // Returns the stored record itself, not the publicRecord form the other record
                // methods return.
                return existing;
            }
            case "subtitleAppearanceGet": {
                String stored = activity.getSharedPreferences("offline-display", Activity.MODE_PRIVATE).getString("subtitle-appearance", null);
                return stored == null ? null : new JSONObject(stored); }
            case "subtitleAppearanceSet": {
                JSONObject source = params.getJSONObject("appearance");
                String color = source.optString("textColor", "#ffffff");
                // Color must be # plus six hex digits; it is stored in lower case.
                if (!color.matches("#[0-9a-fA-F]{6}")) throw new IOException("Invalid subtitle color");
                String background = source.optString("background", "default");
                if (!Arrays.asList("default", "none", "medium", "strong").contains(background)) throw new IOException("Invalid subtitle background");
                // Out-of-range numbers are clamped rather than rejected: bottomOffset 150 becomes
                // 120 and fontScale 30 becomes 50.
                JSONObject normalized = new JSONObject().put("textColor", color.toLowerCase(Locale.ROOT)).put("background", background)
                        .put("bottomOffset", Math.max(-80, Math.min(120, source.optInt("bottomOffset", 0))))
                        .put("fontScale", Math.max(50, Math.min(200, source.optInt("fontScale", 100))));
                // commit writes synchronously and reports failure, which becomes an error reply.
                if (!activity.getSharedPreferences("offline-display", Activity.MODE_PRIVATE).edit().putString("subtitle-appearance", normalized.toString()).commit()) throw new IOException("Cannot save subtitle appearance");
                return normalized; }
            // Returns null for an unknown id; otherwise the saved record as store.save returns it.
            case "pause": { JSONObject row = store.getRecord(params.getString("id")); if (row == null) return null; row.put("status", "paused"); return store.save(row); }
            default: throw new IllegalArgumentException("Unknown operation");
        }
    }

    /**
     * Idempotent. It cancels the gate, clears every pending main-thread callback (timeout,
     * validation and channel retries, queued replies), bumps generation, unbinds, interrupts the
     * io thread and deletes part files of writes that were never finished.
     */
    synchronized void close() {
        if (closed) return;
        closed = true; launchGate.cancel(); main.removeCallbacksAndMessages(null); channelReady = false; generation += 1;
        try { if (connection != null) activity.unbindService(connection); } catch (Exception ignored) { }
        io.shutdownNow();
        for (File file : writes.values()) file.delete();
    }
}
