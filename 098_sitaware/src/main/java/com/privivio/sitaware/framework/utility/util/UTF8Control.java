/*
 * Builds properties resource bundles by reading the file as UTF-8 text, and leaves every other
 * bundle format to the standard ResourceBundle.Control loading.
 */
package com.privivio.sitaware.framework.utility.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * ResourceBundle control that reads properties bundles as UTF-8 text.
 */
public class UTF8Control extends ResourceBundle.Control {

    @Override
    public ResourceBundle newBundle(String baseName, Locale locale, String format, ClassLoader loader, boolean reload)
            throws IllegalAccessException, InstantiationException, IOException {
        // Class-based bundles, the "java.class" format, go through the default loading unchanged.
        if (!"java.properties".equals(format)) {
            return super.newBundle(baseName, locale, format, loader, reload);
        }
        String resourceName = toResourceName(toBundleName(baseName, locale), "properties");
        URL url = loader.getResource(resourceName);
        if (url == null) {
            // Returning null for a missing file lets getBundle go on to the next candidate locale,
            // ending at the base bundle.
            return null;
        }
        URLConnection connection = url.openConnection();
        // A reload must not be served from the cache of the jar it was read from.
        connection.setUseCaches(!reload);
        try (InputStream stream = connection.getInputStream();
             Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            // Wrapping the stream in a UTF-8 Reader is what makes non-ASCII keys and values decode
            // as written; try-with-resources closes the stream once the bundle is built.
            return new PropertyResourceBundle(reader);
        }
    }
}
