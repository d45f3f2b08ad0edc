/*
 * Binds AttendancesRepository to AttendancesRepositoryImpl app-wide, so injecting the interface
 * yields the implementation.
 */
package app.di

import app.screen2.AttendancesRepository
import app.screen2.AttendancesRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface NewsModule {
    @Binds
    fun bindAttendancesRepository(impl: AttendancesRepositoryImpl): AttendancesRepository
}
