/*
 * Holds one regex rule as Jackson reads it from a JSON rule file, filling the fields directly, so
 * dialects and rules are set even without setters. Each pattern is matched against migration text;
 * a match is a violation, or a miss is one when passOnRegexMatch is true.
 */
package org.flywaydb.rulesengine.regex.rules;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.List;
import java.util.regex.Pattern;

import org.flywaydb.check.codeanalysis.RulesEngineDialect;

/**
 * One rule file. The patterns report a violation on a match, or, when passOnRegexMatch is set,
 * on no match.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class RegexRule {

    private String code;
    private String description;
    private List<RulesEngineDialect> dialects;
    /**
     * Jackson compiles each JSON string into a Pattern while the file loads.
     */
    private List<Pattern> rules;
    private boolean passOnRegexMatch;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<RulesEngineDialect> getDialects() {
        return dialects;
    }

    public List<Pattern> getRules() {
        return rules;
    }

    public boolean isPassOnRegexMatch() {
        return passOnRegexMatch;
    }

    @Override
    public String toString() {
        return code + " (" + description + ") " + dialects + " " + rules;
    }
}
