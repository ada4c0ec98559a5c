package com.privivio.sitaware.mobile.common.application.service.web.resource;

import com.privivio.sitaware.mobile.common.application.web.WebRequest;
import com.privivio.sitaware.mobile.common.application.web.WebResponse;
import com.privivio.sitaware.mobile.common.application.web.WebServerUtility;
import com.privivio.sitaware.mobile.common.application.web.WebService;

import java.io.InputStream;

import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Simple web service serving files from the resource folder either directly or
 * returning the default fallback file index.html.
 */
public class MainResourceWebService implements WebService{

    private static final Logger logger = LoggerFactory.getLogger(MainResourceWebService.class);

    private static final String RESOURCE_FOLDER = "/dist";
    private static final String FALLBACK_FILE = RESOURCE_FOLDER + "/index.html";

    public boolean canServe(String uri) {
        // This web service is the "fall back option".
        return true;
    }

    @Override
    public WebResponse serve(WebRequest request) throws Exception {
        InputStream resourceStream = getClass().getResourceAsStream(getResourceUri(request));
        // The mime type comes from the requested uri and is replaced only when falling back.
        String mimeType = WebServerUtility.getMimeTypeForFile(request.getUri());

        // A missing or empty resource falls back to index.html, still with status OK.
        if(resourceStream == null || resourceStream.available() == 0) {
            logger.warn("Unable to find resource for: " + request.getUri() + " returning default index.html");
            resourceStream = getClass().getResourceAsStream(FALLBACK_FILE);
            mimeType = WebServerUtility.getMimeTypeForFile(FALLBACK_FILE);
        }

        return WebResponse.Builder.fromStatus(Response.Status.OK).mimeType(mimeType).content(resourceStream).build();
    }

    private String getResourceUri(WebRequest request) {
        String uri = request.getUri();
        // "app.js" and "/app.js" both map to "/dist/app.js". The replace turns "//x" into
        // "/dist/x".
        uri = uri.startsWith("/") ? RESOURCE_FOLDER + uri : RESOURCE_FOLDER + "/" + uri;
        uri = uri.replace("//", "/");
        return uri;
    }
}
