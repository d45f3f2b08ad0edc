/*
 * A preferences transform that sets the ready flag of a given kind, for use as a DataStore update
 * function.
 */
package app.ui

import androidx.datastore.preferences.core.Preferences
import app.data.readyKey

/** Sets the flag of [kind] in the settings (see [readyKey]). */
class ReadyTrigger(private val kind: Int) : suspend (Preferences) -> Preferences {
    /**
     * Works on a mutable copy, so the Preferences passed in are not changed.
     */
    override suspend fun invoke(preferences: Preferences): Preferences =
        preferences.toMutablePreferences().apply { this[readyKey(kind)] = true }
}
