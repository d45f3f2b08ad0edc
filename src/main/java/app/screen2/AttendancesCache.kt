/*
 * Fetches attendance through the repository's jecnaClient: fetchMonth loads a single month of a
 * school year, while cacheAttendances loads everything and overwrites attendances.json in the app
 * cache directory.
 */
package app.screen2

import android.content.Context
import app.attendance.Attendances
import app.cache.CacheEntry
import app.school.SchoolYear
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.time.Month
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.Json

@Singleton
class AttendancesCache @Inject constructor(@ApplicationContext context: Context, @JvmField val attendancesRepository: AttendancesRepository) {

    @JvmField val cacheFile = File(context.cacheDir, "attendances.json")

    /**
     * Throws ClassCastException if the repository is not AttendancesRepositoryImpl; month.value
     * runs from 1 for January to 12.
     */
    suspend fun fetchMonth(schoolYear: SchoolYear, month: Month): Attendances =
        (attendancesRepository as AttendancesRepositoryImpl).jecnaClient.fetchPassingStudents(schoolYear, month.value)

    suspend fun cacheAttendances(): Attendances {
        val result = (attendancesRepository as AttendancesRepositoryImpl).jecnaClient.fetchAllPassingStudents()
        // A failed write throws after the fetch, so the caller gets no result.
        cacheFile.writeText(Json.encodeToString(CacheEntry.serializer(Attendances.serializer()), CacheEntry(result)))
        return result
    }
}
