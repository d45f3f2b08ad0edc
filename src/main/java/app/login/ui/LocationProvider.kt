/*
 * Stores a username and password in private shared preferences and reads them back; login saves
 * them when remember is on.
 */
package app.login.ui

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** A portal account; the canteen site takes the same one. */
data class Credentials(val username: String, val password: String)

/** The account that login keeps when "remember" is on; the canteen logs in with it. */
@Singleton
class LocationProvider @Inject constructor(@ApplicationContext private val context: Context) {
    /**
     * Looked up on each use instead of being held in a field.
     */
    private val preferences get() = context.getSharedPreferences("account", Context.MODE_PRIVATE)

    fun save(credentials: Credentials) {
        // apply writes to disk in the background, but a read right after it already sees the new
        // values.
        preferences.edit().putString("username", credentials.username)
            .putString("password", credentials.password).apply()
    }

    suspend fun savedCredentials(): Credentials? {
        // If either key is absent the result is null, so a half-saved account is never returned.
        val username = preferences.getString("username", null) ?: return null
        return Credentials(username, preferences.getString("password", null) ?: return null)
    }
}
