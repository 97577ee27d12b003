/*
 * Keeps downloaded offline media as files under a no-backup directory and indexes them in a SQLite
 * database. The database has three tables: records (download metadata as JSON), assets (cache key
 * to file name, size and type) and plans (JSON per download id). One lazily created instance
 * serves the process. Index methods are synchronized on it, and the unsynchronized helpers collect
 * and addKeys are called only from synchronized methods. Opening the store discards uncommitted
 * .part files and marks interrupted downloads as paused. Several keys may point at one file, and a
 * file is deleted only when no asset row still names it.
 */
package net.renviza.app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Durable offline catalog. Files are owned in no-backup storage; the catalog
 * is a SQLite index.
 */
final class OfflineStore {
  /**
   * Created on the first get call and kept for the rest of the process.
   */
  private static OfflineStore singleton;
  /**
   * Package-visible so the self-test can list and hash files directly.
   */
  final File root;
  private final SQLiteDatabase db;

  static synchronized OfflineStore get(Context context) {
    if (singleton == null) singleton = new OfflineStore(context.getApplicationContext());
    return singleton;
  }

  private OfflineStore(Context context) {
    root = new File(context.getNoBackupFilesDir(), "offline-v1");
    if (!root.exists() && !root.mkdirs()) throw new IllegalStateException("Storage unavailable");
    // .part files are writes that never reached commit, so they are dropped at startup.
    File[] temporary = root.listFiles((File dir, String name) -> name.endsWith(".part"));
    if (temporary != null) for (File item : temporary) item.delete();
    db = SQLiteDatabase.openOrCreateDatabase(new File(root, "index.sqlite"), null);
    db.execSQL("CREATE TABLE IF NOT EXISTS records (id TEXT PRIMARY KEY, body TEXT NOT NULL)");
    db.execSQL("CREATE TABLE IF NOT EXISTS assets (key TEXT PRIMARY KEY, file TEXT NOT NULL, size INTEGER NOT NULL, type TEXT NOT NULL)");
    db.execSQL("CREATE TABLE IF NOT EXISTS plans (id TEXT PRIMARY KEY, body TEXT NOT NULL)");
    // Statuses that imply an active job become paused, because the job did not survive the process
    // that ran it. Any read or parse failure here aborts construction.
    try {
      JSONArray records = list();
      for (int i = 0; i < records.length(); i++) {
        JSONObject record = records.getJSONObject(i);
        if (Arrays.asList("queued", "downloading", "preparing").contains(record.optString("status"))) {
          record.put("status", "paused");
          save(record);
        }
      }
    } catch (Exception failure) {
      // Corrupt stores cannot be silently treated as empty.
      throw new IllegalStateException("Unable to recover download index", failure);
    }
  }

  synchronized JSONObject getRecord(String id) throws Exception {
    try (Cursor cursor = db.rawQuery("SELECT body FROM records WHERE id=?", new String[] { id })) {
      return cursor.moveToFirst() ? new JSONObject(cursor.getString(0)) : null;
    }
  }

  synchronized JSONArray list() throws Exception {
    JSONArray records = new JSONArray();
    // REPLACE deletes and reinserts a row with a new rowid, so records saved most recently come
    // first.
    try (Cursor cursor = db.rawQuery("SELECT body FROM records ORDER BY rowid DESC", null)) {
      while (cursor.moveToNext()) records.put(new JSONObject(cursor.getString(0)));
    }
    return records;
  }

  /**
   * Ids must be 1 to 200 characters. The passed object is changed in place and returned. Missing
   * cachedUrls are copied from the stored version, then nativeStorage and updatedAt are stamped.
   * For example, saving {id, status:"downloading"} over a record that has cachedUrls keeps those
   * URLs.
   */
  synchronized JSONObject save(JSONObject record) throws Exception {
    String id = record.getString("id");
    if (id.isEmpty() || id.length() > 200) throw new IllegalArgumentException("Invalid download id");
    JSONObject existing = getRecord(id);
    if (!record.has("cachedUrls") && existing != null && existing.has("cachedUrls")) {
      record.put("cachedUrls", existing.getJSONArray("cachedUrls"));
    }
    record.put("nativeStorage", true).put("updatedAt", System.currentTimeMillis());
    ContentValues values = new ContentValues();
    values.put("id", id); values.put("body", record.toString());
    db.insertWithOnConflict("records", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    return record;
  }

  // Copy of the record without its cachedUrls, for public listings.
  static JSONObject publicRecord(JSONObject source) throws Exception {
    if (source == null) return null;
    // Round-tripping through toString makes a deep copy, so removing cachedUrls leaves the
    // caller's object untouched.
    JSONObject dto = new JSONObject(source.toString());
    dto.remove("cachedUrls");
    return dto;
  }

  synchronized JSONArray publicList() throws Exception {
    JSONArray records = list(); JSONArray dtos = new JSONArray();
    for (int index = 0; index < records.length(); index++) dtos.put(publicRecord(records.getJSONObject(index)));
    return dtos;
  }

  /**
   * Returns null when no row exists, and also when the file is missing or its length differs from
   * the recorded size, so a truncated file counts as absent.
   */
  synchronized JSONObject info(String key) throws Exception {
    try (Cursor cursor = db.rawQuery("SELECT file,size,type FROM assets WHERE key=?", new String[] { key })) {
      if (!cursor.moveToFirst()) return null;
      File file = new File(root, cursor.getString(0));
      if (!file.isFile() || file.length() != cursor.getLong(1)) return null;
      return new JSONObject().put("file", file.getName()).put("size", file.length()).put("type", cursor.getString(2));
    }
  }

  synchronized void commit(String key, File temporary, String type) throws Exception {
    // A hash prefix plus a random UUID gives each commit a fresh name, so a new version never
    // overwrites a file that another key still references.
    String name = OfflinePolicy.hash(key) + "-" + UUID.randomUUID() + ".bin";
    File committed = new File(root, name);
    // Looked up before the row is replaced, so the previous file can be collected afterwards.
    JSONObject old = info(key);
    // If the rename fails, the index is left untouched.
    if (!temporary.renameTo(committed)) throw new IOException("Atomic file commit failed");
    ContentValues values = new ContentValues();
    values.put("key", key); values.put("file", name); values.put("size", committed.length());
    values.put("type", type == null ? "application/octet-stream" : type);
    db.insertWithOnConflict("assets", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    // collect keeps the old file while an alias still points at it.
    if (old != null) collect(old.getString("file"));
  }

  synchronized void alias(String key, String existingKey) throws Exception {
    // Does nothing when the source asset is missing or fails info's size check.
    JSONObject existing = info(existingKey); if (existing == null) return;
    // The key's own earlier file is collected once the row points elsewhere, as in commit.
    JSONObject old = info(key);
    ContentValues values = new ContentValues();
    // The key now shares existingKey's file; no bytes are copied.
    values.put("key", key); values.put("file", existing.getString("file")); values.put("size", existing.getLong("size"));
    values.put("type", existing.getString("type"));
    db.insertWithOnConflict("assets", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    if (old != null) collect(old.getString("file"));
  }

  /**
   * Deletes the file only when no assets row still references it.
   */
  private void collect(String file) {
    try (Cursor cursor = db.rawQuery("SELECT 1 FROM assets WHERE file=? LIMIT 1", new String[] { file })) {
      if (!cursor.moveToFirst()) new File(root, file).delete();
    }
  }

  synchronized void deleteAsset(String key) throws Exception {
    JSONObject old = info(key); db.delete("assets", "key=?", new String[] { key });
    if (old != null) collect(old.getString("file"));
  }

  /**
   * Returns Base64 of at most 24576 bytes starting at offset, with length = min(requested, 24576,
   * size - offset). Size 16, offset 5 and requested 3 give 3. An offset equal to size gives an
   * empty string. An offset past size throws, and so does a negative requested count.
   */
  synchronized String read(String key, long offset, int requested) throws Exception {
    JSONObject asset = info(key);
    if (asset == null || offset < 0 || offset > asset.getLong("size")) throw new IOException("File unavailable");
    int length = (int) Math.min(Math.min(requested, 24576),
        asset.getLong("size") - offset);
    if (length < 0) throw new IOException("Invalid range");
    byte[] bytes = new byte[length];
    try (RandomAccessFile input = new RandomAccessFile(new File(root, asset.getString("file")), "r")) {
      input.seek(offset); input.readFully(bytes);
    }
    return Base64.encodeToString(bytes, Base64.NO_WRAP);
  }

  /**
   * Keys are derived with currentOrigin for every record, so an asset is kept while any other
   * record still maps to the same key. The record's plan row is removed along with it. An unknown
   * id does nothing.
   */
  synchronized void deleteRecord(String id, String currentOrigin) throws Exception {
    JSONObject record = getRecord(id); if (record == null) return;
    Set<String> retained = new HashSet<>();
    JSONArray records = list();
    for (int i = 0; i < records.length(); i++) {
      JSONObject other = records.getJSONObject(i);
      if (!id.equals(other.getString("id"))) addKeys(retained, other, currentOrigin);
    }
    Set<String> deleted = new HashSet<>(); addKeys(deleted, record, currentOrigin);
    for (String key : deleted) if (!retained.contains(key)) deleteAsset(key);
    db.delete("records", "id=?", new String[] { id }); db.delete("plans", "id=?", new String[] { id });
  }

  /**
   * Gathers the keys of cachedUrls, videoUrl and the record's full-playlist path. Any URL that
   * OfflinePolicy.key rejects is skipped rather than aborting the delete.
   */
  private void addKeys(Set<String> keys, JSONObject record, String origin) {
    JSONArray cached = record.optJSONArray("cachedUrls");
    if (cached != null) for (int i = 0; i < cached.length(); i++) try {
      keys.add(OfflinePolicy.key(cached.getString(i), origin));
    } catch (Exception ignored) {}
    try { keys.add(OfflinePolicy.key(record.getString("videoUrl"), origin)); } catch (Exception ignored) {}
    try { keys.add(OfflinePolicy.key("/__offline-playlist-full/" + record.getString("id") + ".m3u8",
      origin)); } catch (Exception ignored) {}
  }

  synchronized JSONObject plan(String id) throws Exception {
    try (Cursor cursor = db.rawQuery("SELECT body FROM plans WHERE id=?", new String[] { id })) {
      return cursor.moveToFirst() ? new JSONObject(cursor.getString(0)) : null;
    }
  }

  /**
   * Replaces any stored plan for the id; deleteRecord removes it together with the record.
   */
  synchronized void savePlan(String id, JSONObject plan) {
    ContentValues values = new ContentValues();
    values.put("id", id); values.put("body", plan.toString());
    db.insertWithOnConflict("plans", null, values, SQLiteDatabase.CONFLICT_REPLACE);
  }
}
