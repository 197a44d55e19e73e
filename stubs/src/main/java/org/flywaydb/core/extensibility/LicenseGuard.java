// Stand-in for the host's licence check. No licence can be had here, so it always refuses.
package org.flywaydb.core.extensibility;

import java.util.List;

import org.flywaydb.core.api.FlywayException;
import org.flywaydb.core.api.configuration.Configuration;

public class LicenseGuard {

    public static void guard(Configuration configuration, List<Tier> tiers, String feature) {
        throw new FlywayException(feature + " needs a licence of tier " + tiers + ", and none is available");
    }
}
