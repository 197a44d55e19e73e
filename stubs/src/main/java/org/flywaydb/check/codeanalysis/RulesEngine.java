// Stand-in for the host's plug-in interface for code-analysis engines.
package org.flywaydb.check.codeanalysis;

import org.flywaydb.check.CheckConfigurationExtension;
import org.flywaydb.core.api.configuration.Configuration;

public interface RulesEngine {

    boolean isLicensed(Configuration flywayConfiguration);

    RulesEngineResult run(CheckConfigurationExtension configuration, Configuration flywayConfiguration);
}
