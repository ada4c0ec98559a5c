/*
 * Loads one properties source at construction, trying the classpath first and then a file path of
 * the same name, and serves values with placeholders expanded by SystemVarResolver. Load errors
 * are swallowed, so a missing or unreadable source leaves the properties empty and every lookup
 * returns nothing.
 */
package com.privivio.sitaware.mobile.common.application.service.configuration;

import com.privivio.sitaware.framework.utility.string.SystemVarResolver;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;
import java.util.Properties;

public class SimpleConfigurationService {
    private final Properties systemProperties = new Properties();

    public SimpleConfigurationService(String resource) {
        loadProperties(resource);
    }

    private void loadProperties(String resource) {
        // getResourceAsStream yields null rather than throwing when no such resource exists; that
        // null is what selects the file fallback.
        try (InputStream inputStream = this.getClass().getClassLoader().getResourceAsStream(resource)) {
            // If you can't load as a resource, try as file
            if(inputStream == null) {
                loadResourceFromFile(resource);
                return;
            }
            systemProperties.load(inputStream);
        } catch (IOException ignored) {
        }
    }

    private void loadResourceFromFile(String resource) {
        try (FileInputStream fileInputStream = new FileInputStream(resource)) {
            systemProperties.load(fileInputStream);
        } catch (IOException ignored) {
        }
    }

    /**
     * A missing key and an empty-string value both give Optional.empty; only non-empty values are
     * resolved.
     */
    public Optional<String> getValue(String value) {
        String parameter = systemProperties.getProperty(value);
        if (parameter == null || parameter.isEmpty()) {
            return Optional.empty();
        }
        return Optional.of(SystemVarResolver.resolve(parameter));
    }

    /**
     * Same lookup as getValue, but absence is reported as null instead of an empty Optional.
     */
    public String getStringValue(String value) {
        String parameter = systemProperties.getProperty(value);
        if (parameter == null || parameter.isEmpty()) {
            return null;
        }
        return SystemVarResolver.resolve(parameter);
    }
}
