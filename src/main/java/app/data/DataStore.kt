package app.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/** The app's settings. */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore("settings")

/** The flag saying that dialog [kind] has been seen (2: the canteen's first-start dialog). */
fun readyKey(kind: Int) = booleanPreferencesKey("ready_$kind")
