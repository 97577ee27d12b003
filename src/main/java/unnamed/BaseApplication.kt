/*
 * Gives a RenviZaApplication its TV channel sync service at the very start of onCreate, before the
 * platform's Application.onCreate runs. Any other subclass gets no service.
 */
package unnamed

import android.app.Application
import net.renviza.app.RenviZaApplication

/**
 * The app's injecting base class: onCreate hands RenviZaApplication its sync service before the
 * subclass reads it.
 */
open class BaseApplication : Application() {
    override fun onCreate() {
        if (this is RenviZaApplication) androidTvChannelSyncService = AndroidTvChannelSyncService(this)
        super.onCreate()
    }
}
