/*
 * Implements AttendancesRepository by holding the injected SchoolApi in a public field that other
 * code reads.
 */
package app.screen2;

import java.util.Objects;

import javax.inject.Inject;

import app.lunch.SchoolApi;

public final class AttendancesRepositoryImpl implements AttendancesRepository
{
    public final SchoolApi jecnaClient;

    @Inject
    public AttendancesRepositoryImpl(SchoolApi jecnaClient) {
        // Rejects a null client so the public final field is never null.
        Objects.requireNonNull(jecnaClient, "jecnaClient");
        // Assigned once at construction, so every reader sees the same client.
        this.jecnaClient = jecnaClient;
    }
}
