/*
 * Supplies one app-wide LunchMenuClient whose HTTP client points at the canteen base URL read from
 * string resources.
 */
package app.di

import android.content.Context
import app.R
import app.lunch.LunchMenuClient
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object CanteenModule {
    /**
     * Singleton, so every injection point receives the same client.
     */
    @Provides
    @Singleton
    fun lunchMenuClient(@ApplicationContext context: Context) =
        LunchMenuClient().apply { httpClient.baseUrl = context.getString(R.string.canteen_base_url) }
}
