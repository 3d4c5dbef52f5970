/*
 * Loads the properties file from a path relative to the working directory and exposes its base
 * URL.
 */
package com.demo.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class ConfigReader {
    static final String configFilePath = "src/test/resources/Config.properties";
    /**
     * Static, so each new instance replaces the properties that every instance reads.
     */
    static Properties prop;

    public ConfigReader() throws IOException {

            prop = new Properties();
            try (FileInputStream input = new FileInputStream(new File(configFilePath))) {
                prop.load(input);
            }
    }

    public String getBaseURL() {
        return prop.getProperty("appBaseUrl");
    }
}
