/*
 * Supplies one app-wide SchoolApi. Its HTTP client points at the portal base URL from string
 * resources, so login and every portal screen share one session.
 */
package app.di

import android.content.Context
import app.R
import app.lunch.SchoolApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    /** The one portal client: login and every portal screen share its session. */
    @Provides
    @Singleton
    fun provideSchoolApi(@ApplicationContext context: Context): SchoolApi =
        SchoolApi().apply { httpClient.baseUrl = context.getString(R.string.portal_base_url) }
}
