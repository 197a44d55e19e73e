package org.flywaydb.rulesengine.sqlfluff.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class SqlFluffDialectTest {

    @Test
    void fromUrlGivesLowercasedConstantName() {
        // The name need not match the sub-protocol: sqlserver gives tsql, postgresql gives
        // postgres, and an unknown one such as h2 gives ansi.
        assertEquals("tsql", SqlFluffDialect.fromUrl("jdbc:sqlserver://localhost;databaseName=a"));
        assertEquals("postgres", SqlFluffDialect.fromUrl("jdbc:postgresql://localhost/a"));
        assertEquals("ansi", SqlFluffDialect.fromUrl("jdbc:h2:mem:a"));
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.forLanguageTag("tr"));
        try {
            assertEquals("sqlite", SqlFluffDialect.fromUrl("jdbc:sqlite:a.db"));
        } finally {
            Locale.setDefault(saved);
        }
    }
}
