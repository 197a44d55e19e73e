/*
 * Runs the regex engine by hand, filling in the two configurations the host would pass: args[0] is
 * the rules folder, args[1] the single migrations folder, and an optional args[2] the JDBC URL.
 */
package org.flywaydb.rulesengine.regex;

import java.util.List;

import org.flywaydb.check.CheckConfigurationExtension;
import org.flywaydb.check.codeanalysis.RulesEngineResult;
import org.flywaydb.core.api.configuration.Configuration;

/** Does the host's part: RULES_FOLDER MIGRATIONS_FOLDER [JDBC_URL]. */
public class RegexRulesEngineExample {

    public static void main(String[] args) {
        Configuration flywayConfiguration = new Configuration();
        flywayConfiguration.setLocations(List.of(args[1]));
        if (args.length > 2) {
            flywayConfiguration.setUrl(args[2]);
        }
        CheckConfigurationExtension configuration = new CheckConfigurationExtension();
        configuration.setRulesLocation(args[0]);

        RegexRulesEngine engine = new RegexRulesEngine();
        System.out.println("Licensed: " + engine.isLicensed(flywayConfiguration));
        RulesEngineResult result = engine.run(configuration, flywayConfiguration);
        // run returns null when the engine is unlicensed, as the engine test expects, so that case
        // gets its own message.
        System.out.println(result == null ? "run gave no result" : "Result: " + result);
    }
}
