package app.sync

import android.content.Context

/** The app's settings; the news screen creates it on first use and reads no setting yet. */
class ApplicationPreferences(context: Context)
