/*
 * isLeanback asks the package manager on every call, with no caching, so the answer always follows
 * what the system reports.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager

/** What the device offers; a TV is a device with the leanback feature. */
class DeviceCapabilities(private val context: Context) {
    fun isLeanback(): Boolean = context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
}
