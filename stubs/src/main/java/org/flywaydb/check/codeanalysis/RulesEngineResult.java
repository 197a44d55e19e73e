// Stand-in for the host's class of the same name.
package org.flywaydb.check.codeanalysis;

import java.util.List;

public record RulesEngineResult(List<RulesEngineResultItem> items) {
}
