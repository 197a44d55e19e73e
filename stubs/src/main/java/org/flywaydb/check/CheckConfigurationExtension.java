// Stand-in for the host's settings of its check command: only what this project reads.
package org.flywaydb.check;

import org.flywaydb.check.codeanalysis.RulesEngineDialect;

public class CheckConfigurationExtension {

    private RulesEngineDialect rulesDialect;
    private String rulesLocation;

    public RulesEngineDialect getRulesDialect() {
        return rulesDialect;
    }

    public void setRulesDialect(RulesEngineDialect rulesDialect) {
        this.rulesDialect = rulesDialect;
    }

    public String getRulesLocation() {
        return rulesLocation;
    }

    public void setRulesLocation(String rulesLocation) {
        this.rulesLocation = rulesLocation;
    }
}
