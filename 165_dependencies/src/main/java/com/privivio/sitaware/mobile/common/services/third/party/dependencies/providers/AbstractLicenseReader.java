package com.privivio.sitaware.mobile.common.services.third.party.dependencies.providers;

import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.LicenseModel;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.wrappers.LicenseWrapper;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.services.LicenseReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An abstract class implementing the LicenseReader request reading the files in the resources.
 *
 * @param <T> the type extending the LicenseModel.
 * @param <K> the type extending the LicenseWrapper.
 */
public abstract class AbstractLicenseReader<T extends LicenseModel, K extends LicenseWrapper> implements
        LicenseReader<T, K> {

    /**
     * Declared on the base class, so log entries from both subclasses appear under
     * AbstractLicenseReader.
     */
    protected static final Logger LOGGER = LoggerFactory.getLogger(AbstractLicenseReader.class);
    private static final String ERROR_FAILED_READ_FILE = "Failed to read file in resources: %s";
    protected final String filePath;
    protected final JsonService jsonService;

    /**
     * The constructor for an abstract class AbstractLicenseReader.
     *
     * @param jsonService the json service injected by dependency injection (Dagger).
     * @param filePath    the json file path located in resources.
     */
    protected AbstractLicenseReader(JsonService jsonService, String filePath) {
        this.jsonService = jsonService;
        this.filePath = filePath;
    }

    /**
     * Reads a file from JAR and converts the content to a String.
     *
     * @return the string representation of the file.
     */
    @Override
    public String readFile() {
        StringBuilder stringBuilder = new StringBuilder();
        // The class loader resolves the path from the classpath root, so the resource name carries
        // no leading slash.
        InputStream inputStream = getClass().getClassLoader().getResourceAsStream(filePath);

        try (BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {

            String line;
            // readLine strips line terminators and nothing is appended in their place, so lines
            // are joined directly; JSON needs no breaks between tokens.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // The failure is logged, not thrown; the caller gets whatever text was read before the
            // error, possibly an empty string.
            LOGGER.error(String.format(ERROR_FAILED_READ_FILE, filePath), e);
        }

        return stringBuilder.toString();
    }
}
