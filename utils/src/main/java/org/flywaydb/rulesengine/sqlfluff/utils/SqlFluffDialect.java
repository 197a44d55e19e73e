/*
 * Maps a JDBC URL to a lowercase dialect name by finding a colon-wrapped driver token in it,
 * falling back to ansi when none matches.
 */
package org.flywaydb.rulesengine.sqlfluff.utils;

import java.util.Arrays;
import java.util.Locale;

public enum SqlFluffDialect {
    ANSI(null),
    BIGQUERY("bigquery"),
    DB2("db2"),
    MYSQL("mysql"),
    ORACLE("oracle"),
    POSTGRES("postgresql"),
    REDSHIFT("redshift"),
    SNOWFLAKE("snowflake"),
    SQLITE("sqlite"),
    TSQL("sqlserver");
    
    private final String jdbcType;
    
    public static String fromUrl(String url) {
        return Arrays.stream(SqlFluffDialect.values())
                .filter(d -> url.contains(":" + d.jdbcType + ":"))
                .findFirst()
                .orElse(ANSI)
                .name()
                .toLowerCase(Locale.ROOT);
    }
    
    SqlFluffDialect(String jdbcType) {
        this.jdbcType = jdbcType;
    }
}
