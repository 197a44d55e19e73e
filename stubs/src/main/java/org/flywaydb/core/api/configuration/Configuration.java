// Stand-in for the host's run settings: only what this project reads.
package org.flywaydb.core.api.configuration;

import java.util.List;

public class Configuration {

    private String url = "";
    private String workingDirectory;
    private List<String> locations = List.of();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWorkingDirectory() {
        return workingDirectory;
    }

    public void setWorkingDirectory(String workingDirectory) {
        this.workingDirectory = workingDirectory;
    }

    /** Folders that hold the migrations. */
    public List<String> getLocations() {
        return locations;
    }

    public void setLocations(List<String> locations) {
        this.locations = locations;
    }
}
