// Stand-in for Android TV's TV provider (authority android.media.tv), which only a TV device has:
// the channels that TvContract addresses, kept in memory, with change notifications.
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.tv.TvContract;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TvProviderStandIn extends ContentProvider {
  private final Map<Long, ContentValues> channels = new LinkedHashMap<>();
  private long nextId = 1;

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    // Selection, its arguments and sortOrder are ignored here, unlike the real TV provider, which
    // applies them; rows come back in insertion order.
    List<Long> ids = matching(uri);
    // A null projection gives only these four columns, where the real provider returns every
    // channel column.
    String[] columns = projection != null ? projection : new String[] {
      TvContract.Channels._ID, TvContract.Channels.COLUMN_TYPE, TvContract.Channels.COLUMN_DISPLAY_NAME,
      TvContract.Channels.COLUMN_APP_LINK_INTENT_URI
    };
    MatrixCursor cursor = new MatrixCursor(columns);
    for (long id : ids) {
      Object[] row = new Object[columns.length];
      for (int index = 0; index < columns.length; index += 1) {
        row[index] = TvContract.Channels._ID.equals(columns[index]) ? id : channels.get(id).get(columns[index]);
      }
      cursor.addRow(row);
    }
    return cursor;
  }

  @Override
  public synchronized Uri insert(Uri uri, ContentValues values) {
    long id = nextId++;
    channels.put(id, new ContentValues(values));
    Uri inserted = TvContract.buildChannelUri(id);
    getContext().getContentResolver().notifyChange(inserted, null);
    return inserted;
  }

  @Override
  public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
    List<Long> ids = matching(uri);
    for (long id : ids) channels.remove(id);
    if (!ids.isEmpty()) getContext().getContentResolver().notifyChange(uri, null);
    return ids.size();
  }

  @Override
  public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    List<Long> ids = matching(uri);
    for (long id : ids) channels.get(id).putAll(values);
    if (!ids.isEmpty()) getContext().getContentResolver().notifyChange(uri, null);
    return ids.size();
  }

  @Override
  public String getType(Uri uri) {
    return uri.getPathSegments().size() > 1 ? TvContract.Channels.CONTENT_ITEM_TYPE : TvContract.Channels.CONTENT_TYPE;
  }

  /** A channel URI with an id names that channel; the channels URI names them all. */
  private List<Long> matching(Uri uri) {
    if (uri.getPathSegments().isEmpty() || !"channel".equals(uri.getPathSegments().get(0))) {
      throw new IllegalArgumentException("Unknown URI " + uri);
    }
    if (uri.getPathSegments().size() > 1) {
      long id = ContentUris.parseId(uri);
      List<Long> one = new ArrayList<>();
      if (channels.containsKey(id)) one.add(id);
      return one;
    }
    return new ArrayList<>(channels.keySet());
  }
}
