// Stand-in for the host's rules dialects.
package org.flywaydb.check.codeanalysis;

import java.util.Arrays;

public enum RulesEngineDialect {
    TEXT(null),
    MYSQL("mysql"),
    ORACLE("oracle"),
    POSTGRES("postgresql"),
    SQLSERVER("sqlserver");

    private final String jdbcType;

    RulesEngineDialect(String jdbcType) {
        this.jdbcType = jdbcType;
    }

    /** The dialect whose sub-protocol the JDBC URL names, TEXT when none fits. */
    public static RulesEngineDialect fromUrl(String url) {
        return Arrays.stream(values())
                .filter(d -> d.jdbcType != null && url.startsWith("jdbc:" + d.jdbcType + ":"))
                .findFirst()
                .orElse(TEXT);
    }
}
