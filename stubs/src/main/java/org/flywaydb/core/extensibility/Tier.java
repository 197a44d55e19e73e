// Stand-in for the host's licence tiers.
package org.flywaydb.core.extensibility;

public enum Tier {
    ENTERPRISE
}
