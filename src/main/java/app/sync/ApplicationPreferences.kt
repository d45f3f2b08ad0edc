package app.sync

import android.content.Context

/** The app's settings; SyncViewModel names it but reads no setting yet. */
class ApplicationPreferences(context: Context)
