package org.flywaydb.rulesengine.sqlfluff.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SqlFluffDialectTest {

    @Test
    void fromUrlGivesLowercasedConstantName() {
        assertEquals("tsql", SqlFluffDialect.fromUrl("jdbc:sqlserver://localhost;databaseName=a"));
        assertEquals("postgres", SqlFluffDialect.fromUrl("jdbc:postgresql://localhost/a"));
        assertEquals("ansi", SqlFluffDialect.fromUrl("jdbc:h2:mem:a"));
    }
}
