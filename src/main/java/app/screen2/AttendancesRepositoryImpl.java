package app.screen2;

import checks.Checks;

import app.lunch.SchoolApi;

public final class ClientHolder implements ClientBound
{
    public final SchoolApi jecnaClient;

    public ClientHolder(SchoolApi jecnaClient) {
        // Rejects a null client so the public final field is never null.
        Checks.checkNotNullParameter("jecnaClient", jecnaClient);
        this.jecnaClient = jecnaClient;
    }
}
