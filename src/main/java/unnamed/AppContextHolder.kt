/*
 * Holds one Application shared across the process, set by startup code; reading it before it is
 * assigned throws.
 */
package unnamed

import android.app.Application

/** Holds the running Application for code that has no context of its own. */
object AppContextHolder {
    lateinit var application: Application
}
