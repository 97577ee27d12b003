// Stand-in for CloudStream's AcraApplication, which no registry here serves: it keeps the context
// that the app hands it, the one member that the app calls.
package com.lagradost.cloudstream3

import android.content.Context

class AcraApplication {
    companion object {
        private var context: Context? = null

        fun setContext(context: Context) {
            this.context = context
        }
    }
}
