// Stand-in for the host's class of the same name.
package org.flywaydb.check.codeanalysis;

import java.util.List;

public record RulesEngineResultItem(String filePath, List<RulesEngineViolation> violations) {
}
