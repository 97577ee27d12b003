/*
 * Adds a Preferences DataStore for torrent settings to any Context, kept in one named file.
 */
package com.sysalin.tv.core.torrent

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Sits at top level, so the delegate builds the store once and does not rebuild it on each access.
 */
internal val Context.torrentDataStore: DataStore<Preferences> by preferencesDataStore(name = "torrent_settings")
