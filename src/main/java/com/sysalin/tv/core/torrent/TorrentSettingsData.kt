/*
 * Holds the three torrent options; by default p2pEnabled is off, upload is on and stats are
 * hidden.
 */
package com.sysalin.tv.core.torrent

data class TorrentSettingsData(
    val p2pEnabled: Boolean = false,
    val enableUpload: Boolean = true,
    val hideTorrentStats: Boolean = true
)
