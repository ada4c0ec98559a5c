/*
 * Decides whether an HTTP request may reach secured web content, and serves that content through
 * the container's default context. handleSecurity first accepts a TLS client certificate chain.
 * Otherwise it requires a stored web password setting, then HTTP Basic credentials whose password
 * is checked by the shared password handler against the configuration service. On success it
 * records the authentication type and remote user as request attributes. On failure it writes an
 * empty 403 or 401 response and returns false. MIME type and resource lookups are delegated to the
 * default context.
 */
package com.privivio.sitaware.framework.webresources;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.eventlogging.EventLogger;
import com.privivio.sitaware.framework.eventlogging.EventLoggerFactory;
import com.privivio.sitaware.framework.webresources.settings.PasswordHandler;
import com.privivio.sitaware.framework.webresources.settings.PasswordSettings;

import java.io.IOException;
import java.net.URL;
import java.security.cert.X509Certificate;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.bind.DatatypeConverter;

import org.osgi.service.http.HttpContext;
import org.osgi.service.http.HttpService;

/**
 * HTTPContext class that controls unrestricted access. Will be used with web applications that need to be secured.
 */
public class SecureHTTPContext implements HttpContext {

    private static final String HEADER_WWW_AUTHENTICATE = "WWW-Authenticate";

    private static final String HEADER_AUTHORIZATION = "Authorization";

    private static final String AUTHENTICATION_SCHEME_BASIC = "Basic";

    private final EventLogger auditLogger = EventLoggerFactory.getDefaultEventLogger();

    private final HttpContext base;

    private final ConfigurationService cs;

    /**
     * Constructor.
     *
     * @param httpService service
     * @param cs config service
     */
    public SecureHTTPContext(HttpService httpService, ConfigurationService cs) {
        super();

        // Each instance gets its own default context, and getMimeType and getResource delegate to
        // it.
        base = httpService.createDefaultHttpContext();
        this.cs = cs;
    }

    @SuppressWarnings("boxing")
    public boolean handleSecurity(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String authHeader = request.getHeader(HEADER_AUTHORIZATION);
        // The servlet container stores the client certificate chain under this standard attribute,
        // and it is null when the client presented no certificate.
        X509Certificate[] certChain = (X509Certificate[]) request.getAttribute("javax.servlet.request.X509Certificate");
        if (certChain != null && certChain.length > 0) {
            request.setAttribute(HttpContext.AUTHENTICATION_TYPE,
                    HttpServletRequest.CLIENT_CERT_AUTH);
            // The first entry is the client's own certificate. Its subject principal becomes the
            // remote user and no password check follows, even if an Authorization header is
            // present.
            X509Certificate cert = certChain[0];
            request.setAttribute(HttpContext.REMOTE_USER,
                    cert.getSubjectX500Principal());
            return true;
        } else {
            // Password authentication
            Byte[] passwordSettingArray = cs.readSetting(PasswordSettings.WEB_PASSWORD);
            // Don't allow any authentication if stored password hash is invalid
            if (passwordSettingArray == null || passwordSettingArray.length < 1) {
                // A missing or empty password setting rejects every request without a certificate
                // with 403, before the Authorization header is looked at. An IOException while
                // sending is ignored and false is still returned.
                try {
                    response.setStatus(HttpServletResponse.SC_FORBIDDEN);
                    response.setContentLength(0);
                    response.flushBuffer();
                } catch (IOException ioe) {
                    // error send responce
                }
                return false;
            } else {
                // Try HTTP Basic Authentication
                if (authHeader != null && authHeader.length() > 0) {
                    // Cleanup input
                    authHeader = authHeader.trim();
                    // Check for AUTHENTICATION_SCHEME_BASIC
                    int blank = authHeader.indexOf(' ');
                    // After trimming, blank > 0 requires a scheme name followed by a space. A
                    // header such as "Basic" with nothing after it falls through to the 401
                    // challenge below.
                    if (blank > 0) {
                        String authType = authHeader.substring(0, blank);
                        // substring(blank) keeps the leading space, hence the trim: "Basic abc"
                        // gives authType "Basic" and authInfo "abc".
                        String authInfo = authHeader.substring(blank).trim();

                        if (authType.equalsIgnoreCase(AUTHENTICATION_SCHEME_BASIC)) {
                            try {
                                // The decoded bytes are turned into a string with the platform
                                // default charset.
                                byte[] authBytes = DatatypeConverter.parseBase64Binary(authInfo);
                                // Get username and password
                                String srcString = new String(authBytes);
                                int colon = srcString.indexOf(':');
                                // Text before the first colon is the username, and the rest,
                                // colons included, is the password: "user:pa:ss" gives "user" and
                                // "pa:ss". With no colon, substring(0, -1) throws, and the catch
                                // below falls through to the 401 response.
                                String username = srcString.substring(0, colon);
                                String password = srcString.substring(colon + 1);

                                // Only the password is validated. The username is recorded as
                                // REMOTE_USER on success, or written to the audit log on failure.
                                if (authenticate(password)) {
                                    request.setAttribute(HttpContext.AUTHENTICATION_TYPE,
                                            HttpServletRequest.BASIC_AUTH);
                                    request.setAttribute(HttpContext.REMOTE_USER,
                                            username);
                                    return true;
                                } else {
                                    String message = "Web loggin attempt failed from: " + request.getRemoteHost();
                                    auditLogger.warningAudit("HTTP Basic Authenticator", "login",
                                            "Username: " + username, message);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                // This is reached for every Basic failure: no header, no space, a non-Basic
                // scheme, a decode or split error, or a wrong password. The WWW-Authenticate
                // header makes browsers prompt for credentials and retry.
                try {
                    response.setHeader(HEADER_WWW_AUTHENTICATE,
                            AUTHENTICATION_SCHEME_BASIC + " realm=\"SitaWare Tactical Communications\"");
                    response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
                    response.setContentLength(0);
                    response.flushBuffer();
                } catch (IOException ioe) {
                    // error send responce
                }
                return false;
            }
        }
    }

    /**
     * User authentication function.
     *
     * @return true if the password matches
     */
    private boolean authenticate(String calculatedPassword) {
        // The configuration service is passed along so the handler can read the stored password
        // data itself.
        return PasswordHandler.PASSWORD_HANDLER.validatePassword(calculatedPassword, cs);
    }

    @Override
    public String getMimeType(String name) {
        return base.getMimeType(name);
    }

    @Override
    public URL getResource(String name) {
        // A failed lookup for a name ending in '/' is retried once without the slash, so
        // "/webroot/isomorphic/" becomes "/webroot/isomorphic". Any other miss returns null.
        URL test = base.getResource(name);
        if (test == null) {
            if (name.endsWith("/")) {
                return base.getResource(name.substring(0, name.length() - 1));
            } else {
                return test;
            }
        } else {
            return test;
        }
    }
}
