/*
 * Runs regex-based code-analysis rules over migration SQL files, gated on the ENTERPRISE tier. run
 * picks a dialect from the configuration, the JDBC URL or TEXT, in that order. It then loads rule
 * files from the rules location and keeps those whose dialects match. apply checks every migration
 * against every kept rule. Rule files are parsed by an ObjectMapper chosen per file, and a
 * CODE__description file name fills in a missing code or description. Files with no violations are
 * left out of the result.
 */
package org.flywaydb.rulesengine.regex;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.flywaydb.check.CheckConfigurationExtension;
import org.flywaydb.check.codeanalysis.RulesEngine;
import org.flywaydb.check.codeanalysis.RulesEngineDialect;
import org.flywaydb.check.codeanalysis.RulesEngineResult;
import org.flywaydb.check.codeanalysis.RulesEngineResultItem;
import org.flywaydb.check.codeanalysis.RulesEngineViolation;
import org.flywaydb.check.utils.RulesEngineUtils;
import org.flywaydb.core.api.FlywayException;
import org.flywaydb.core.api.configuration.Configuration;
import org.flywaydb.core.api.logging.Log;
import org.flywaydb.core.api.logging.LogFactory;
import org.flywaydb.core.extensibility.LicenseGuard;
import org.flywaydb.core.extensibility.Tier;
import org.flywaydb.core.internal.configuration.ConfigUtils;
import org.flywaydb.core.internal.util.FileUtils;
import org.flywaydb.core.internal.util.ObjectMapperFactory;
import org.flywaydb.core.internal.util.Pair;
import org.flywaydb.core.internal.util.StringUtils;
import org.flywaydb.rulesengine.regex.rules.RegexRule;

public class RegexRulesEngine implements RulesEngine {

    private static final Log LOG = LogFactory.getLog(RegexRulesEngine.class);

    /**
     * Splits a rule file's base name into code and description at its first occurrence.
     */
    private static final String SEPARATOR = "__";

    /**
     * Turns the guard's FlywayException into false, so checking the license never throws.
     */
    @Override
    public boolean isLicensed(Configuration flywayConfiguration) {
        try {
            LicenseGuard.guard(flywayConfiguration, Collections.singletonList(Tier.ENTERPRISE), "RegexRules");
        } catch (FlywayException e) {
            return false;
        }
        return true;
    }

    /**
     * When unlicensed this returns null, not an empty result, after logging the reason at debug
     * level.
     */
    @Override
    public RulesEngineResult run(CheckConfigurationExtension configuration, Configuration flywayConfiguration) {

        try {
            LicenseGuard.guard(flywayConfiguration, Collections.singletonList(Tier.ENTERPRISE), "RegexRules");
        } catch (FlywayException e) {
            LOG.debug("Skipping Regex Rules Engines due to the following license issue:");
            LOG.debug(e.getMessage());
            return null;
        }

        RulesEngineDialect dialect = configuration.getRulesDialect();
        boolean hasUrl = StringUtils.hasText(flywayConfiguration.getUrl());

        // A configured dialect wins. Without one, the URL decides. With no URL, TEXT is used, so
        // only rules that list TEXT apply.
        if (dialect == null) {
            if (hasUrl) {
                dialect = RulesEngineDialect.fromUrl(flywayConfiguration.getUrl());
            } else {
                dialect = RulesEngineDialect.TEXT;
            }
        }

        // The second argument is the same has-URL flag as hasUrl above.
        List<String> migrationPaths = RulesEngineUtils.getMigrations(flywayConfiguration, StringUtils.hasText(flywayConfiguration.getUrl()));
        // The rules location is resolved against the working directory. A blank location gives no
        // rules, so every file passes.
        List<RegexRule> filteredRegexRules = filterRegexRulesByDialect(
                getRegexRules(ConfigUtils.getFilenameWithWorkingDirectory(configuration.getRulesLocation(), flywayConfiguration)),
                dialect);

        LOG.debug(String.format("A total of %s SQL files found to be checked by %s Regex Rules",
                migrationPaths.size(),
                filteredRegexRules.size()));

        return apply(migrationPaths, filteredRegexRules);

    }

    /**
     * getViolations reads the file again for each rule. Each item keeps the path string and the
     * violations of all rules in rule order.
     */
    private RulesEngineResult apply(List<String> pathNames, List<RegexRule> rules) {

        List<RulesEngineResultItem> resultItems = new ArrayList<>();

        pathNames.stream()
                .map(pathName -> Paths.get(pathName))
                .forEach(file -> {

                    List<RulesEngineViolation> violations = new ArrayList<>();
                    rules.forEach(r -> violations.addAll(getViolations(r, file)));

                    // Only files with at least one violation get an item, so a clean run yields an
                    // empty item list.
                    if (violations.size() > 0) {
                        resultItems.add(new RulesEngineResultItem(file.toString(), violations));
                    }

                });

        return new RulesEngineResult(resultItems);

    }

    private List<RegexRule> getRegexRules(String path) {

        // A blank location means no rules. A location that is set but absent throws instead.
        if(!StringUtils.hasText(path)){
            return Collections.emptyList();
        }

        Path rulesDir = Paths.get(path);
        if (!Files.exists(rulesDir)) {
            throw new FlywayException("Rules directory does not exist: " + rulesDir);
        }

        LOG.debug("Scanning for Regex Rules files in path " + path);

        // Files.list is not recursive, so only files directly in the directory are loaded. Rules
        // that came back null, or that have no regex list, are dropped.
        try (Stream<Path> files = Files.list(rulesDir)) {
            return files
                    .filter(p -> Files.isRegularFile(p))
                    .map(this::loadRegexRule)
                    .filter(Objects::nonNull)
                    .filter(rule -> rule.getRules() != null)
                    .peek(r -> LOG.debug("Regex Rule detected: " + r))
                    .collect(Collectors.toList());
        } catch (IOException e) {
            throw new FlywayException(e);
        }
    }

    /**
     * A file with no usable mapper is skipped with a warning. A file that has a mapper but fails
     * to parse aborts the whole scan with a FlywayException.
     */
    private RegexRule loadRegexRule(Path file) {
        ObjectMapper objectMapper;
        try {
            objectMapper = ObjectMapperFactory.getObjectMapper(file.toString());
        } catch (FlywayException e) {
            LOG.warn("Unable to use " + file.getFileName() + " as a code analysis rule." + e.getMessage());
            return null;
        }

        try {

            // Unknown properties in the rule file are ignored instead of failing the parse.
            RegexRule rule = objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    .readerFor(RegexRule.class).readValue(file.toFile());

            // A file name of the form CODE__description supplies defaults for the rule's code and description
            String filename = file.getFileName().toString();
            Pair<String, String> fileNameAndExtension = StringUtils.getFileNameAndExtension(filename);
            Pair<String, String> codeAndDescription = StringUtils.splitAtFirstSeparator(fileNameAndExtension.getLeft(), SEPARATOR);

            // Defaults apply only when the name has text after the separator. A code or
            // description set in the file takes precedence.
            if (StringUtils.hasText(codeAndDescription.getRight())) {

                if (!StringUtils.hasText(rule.getCode())) {
                    rule.setCode(codeAndDescription.getLeft());
                }

                if (!StringUtils.hasText(rule.getDescription())) {
                    rule.setDescription(codeAndDescription.getRight());
                }

            }

            return rule;
        } catch (Exception e) {
            throw new FlywayException("Unable to use " + file.getFileName() + " as a code analysis rule. " + e.getMessage());
        }

    }

    /**
     * A rule is kept if any of its dialects equals the target or is TEXT, so TEXT rules apply
     * under every dialect.
     */
    private List<RegexRule> filterRegexRulesByDialect(List<RegexRule> regexRules, RulesEngineDialect dialect) {
        return regexRules.stream()
                .filter(r -> r.getDialects().stream()
                        .anyMatch(d -> d == dialect || d == RulesEngineDialect.TEXT))
                .collect(Collectors.toList());
    }

    /**
     * Each pattern is tested with a single find, so it gives at most one violation per file
     * however often it matches.
     */
    private List<RulesEngineViolation> getViolations(RegexRule rule, Path sqlPath) {

        String sql = FileUtils.readAsString(sqlPath);
        List<RulesEngineViolation> violations = new ArrayList<>();

        rule.getRules().forEach(r -> {
            Matcher matcher = r.matcher(sql);
            boolean isMatched = matcher.find();

            if (rule.isPassOnRegexMatch() != isMatched) {
                if (isMatched) {
                    Pair<Integer, Integer> lineAndColumn = RegexRulesEngineUtils.getLineAndColumnFromPosition(sql, matcher.start());
                    violations.add(new RulesEngineViolation(
                            lineAndColumn.getLeft(),
                            lineAndColumn.getRight(),
                            rule.getDescription(),
                            rule.getCode()));
                } else {
                    violations.add(new RulesEngineViolation(
                            0, 0,
                            rule.getDescription(),
                            rule.getCode()));
                }
            }
        });

        return violations;

    }

}
