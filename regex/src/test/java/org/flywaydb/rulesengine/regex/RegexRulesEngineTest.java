/*
 * Tests the private steps of the regex engine through reflection. getRegexRules loads rule files
 * from a folder, filterRegexRulesByDialect keeps the rules for one dialect, and apply matches the
 * kept rules against migration files. Each test writes its files into a fresh temporary folder,
 * and call unwraps reflection failures so assertThrows sees the engine's own exceptions.
 */
package org.flywaydb.rulesengine.regex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.flywaydb.check.CheckConfigurationExtension;
import org.flywaydb.check.codeanalysis.RulesEngineDialect;
import org.flywaydb.check.codeanalysis.RulesEngineResult;
import org.flywaydb.check.codeanalysis.RulesEngineViolation;
import org.flywaydb.core.api.FlywayException;
import org.flywaydb.core.api.configuration.Configuration;
import org.flywaydb.rulesengine.regex.rules.RegexRule;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RegexRulesEngineTest {

    private final RegexRulesEngine engine = new RegexRulesEngine();

    @TempDir
    Path dir;

    @Test
    void unlicensedEngineAnswersFalseAndNull() {
        Configuration flywayConfiguration = new Configuration();
        assertFalse(engine.isLicensed(flywayConfiguration));
        assertNull(engine.run(new CheckConfigurationExtension(), flywayConfiguration));
    }

    /** The steps that run joins after the licence guard. */
    @Test
    void rulesAreLoadedFilteredAndApplied() throws Exception {
        // With no code or description in the JSON, the expected code RX1 and description No drop
        // come from the file name split at the double underscore.
        write("RX1__No drop.json", "{\"dialects\": [\"TEXT\"], \"rules\": [\"(?i)drop\\\\s+table\"]}");
        // A code and description set in the JSON win over the file name, and the unknown extra
        // field must not stop loading.
        write("RX2__ignored.json", "{\"code\": \"PK\", \"description\": \"Needs a key\", \"dialects\": [\"POSTGRES\"],"
                + " \"rules\": [\"(?i)primary key\"], \"passOnRegexMatch\": true, \"extra\": 1}");
        write("RX3__MySQL only.json", "{\"dialects\": [\"MYSQL\"], \"rules\": [\"x\"]}");
        // Not a rule file; the expected codes show it is skipped.
        write("notes.txt", "not a rule");
        Path v1 = write("V1.sql", "create table a (id int);\n  DROP TABLE b;\ndrop table c;");
        Path v2 = write("V2.sql", "create table c (id int primary key);");

        List<RegexRule> rules = rules(dir.toString());
        assertEquals(Set.of("RX1", "PK", "RX3"), codes(rules));
        List<RegexRule> postgres = filter(rules, RulesEngineDialect.POSTGRES);
        assertEquals(Set.of("RX1", "PK"), codes(postgres));
        // The TEXT rule is kept under both dialects tried, while a POSTGRES or MYSQL rule is kept
        // only for its own dialect.
        assertEquals(Set.of("RX1", "RX3"), codes(filter(rules, RulesEngineDialect.MYSQL)));

        RulesEngineResult result = (RulesEngineResult) call("apply", new Class<?>[] {List.class, List.class},
                List.of(v1.toString(), v2.toString()), postgres);
        // V2 has no drop and does contain primary key, so it yields no item; files without
        // violations are left out.
        assertEquals(1, result.items().size());
        assertEquals(v1.toString(), result.items().get(0).filePath());
        assertEquals(Set.of(new RulesEngineViolation(2, 3, "No drop", "RX1"),
                        new RulesEngineViolation(0, 0, "Needs a key", "PK")),
                Set.copyOf(result.items().get(0).violations()));
    }

    @Test
    void rulesLocationErrors() throws Exception {
        // A null location gives no rules, while a missing folder or a malformed rule file raises
        // FlywayException.
        assertEquals(List.of(), rules(null));
        assertThrows(FlywayException.class, () -> rules(dir.resolve("missing").toString()));
        write("RX1__Broken.json", "{\"rules\": [");
        assertThrows(FlywayException.class, () -> rules(dir.toString()));
    }

    private Path write(String name, String text) throws Exception {
        return Files.writeString(dir.resolve(name), text);
    }

    @SuppressWarnings("unchecked")
    private List<RegexRule> rules(String path) throws Exception {
        return (List<RegexRule>) call("getRegexRules", new Class<?>[] {String.class}, path);
    }

    @SuppressWarnings("unchecked")
    private List<RegexRule> filter(List<RegexRule> rules, RulesEngineDialect dialect) throws Exception {
        return (List<RegexRule>) call("filterRegexRulesByDialect", new Class<?>[] {List.class, RulesEngineDialect.class},
                rules, dialect);
    }

    private Set<String> codes(List<RegexRule> rules) {
        return rules.stream().map(RegexRule::getCode).collect(Collectors.toSet());
    }

    private Object call(String name, Class<?>[] types, Object... args) throws Exception {
        Method method = RegexRulesEngine.class.getDeclaredMethod(name, types);
        method.setAccessible(true);
        try {
            return method.invoke(engine, args);
        } catch (InvocationTargetException e) {
            throw (Exception) e.getCause();
        }
    }
}
