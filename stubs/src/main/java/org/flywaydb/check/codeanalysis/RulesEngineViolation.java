// Stand-in for the host's class of the same name.
package org.flywaydb.check.codeanalysis;

public record RulesEngineViolation(int line, int column, String description, String code) {
}
