package com.privivio.sitaware.tactical.comms.videoserver.util;

import com.privivio.sitaware.tactical.comms.videoserver.api.driver.FeedDriver;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;
import freemarker.template.TemplateExceptionHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract base class for video feed driver servlets.
 * This class contains common functionality for handling different types of feed driver requests.
 *
 * @param <Driver> The type of the feed driver.
 */
public abstract class FeedPageServlet<Driver extends FeedDriver> extends HttpServlet {

    private static final Logger logger = LoggerFactory.getLogger(FeedPageServlet.class);

    /**
     * Path to the page for creating a new feed.
     */
    public static final String CREATE_PAGE_PATH = "/create";

    /**
     * Path to the page for updating an existing feed.
     */
    public static final String UPDATE_PAGE_PATH = "/update";

    /**
     * Path to the page for deleting an existing feed.
     */
    public static final String DELETE_PAGE_PATH = "/delete";

    public static final String DIRECTION_PARAM = "direction";

    public static final String LOCALE_PARAM = "locale";

    public static final String DIRECTION_LTR = "ltr";

    public static final String DIRECTION_RTL = "rtl";

    public static final String DEFAULT_LOCALE = "en-gb";

    /**
     * Relative path to the folder where the feed driver servlet resources must be located, within the jar/bundle.
     */
    private static final String TEMPLATES_BASE_RESOURCE_PATH = "/templates";

    /**
     * Name of template for page where user can configure feed settings.
     */
    private static final String CONFIGURE_TEMPLATE = "pages/configureFeed.ftlh";

    /**
     * Name of template for page where user can confirm deletion of feed.
     */
    private static final String DELETE_TEMPLATE = "pages/deleteFeed.ftlh";

    /**
     * The character encoding to use when reading and writing the template files.
     */
    private static final String TEMPLATE_ENCODING = "UTF-8";

    /**
     * Name of property containing the current resource path.
     */
    private static final String RESOURCE_PATH_NAME = "resourcePath";

    /**
     * Value of {@link #RESOURCE_PATH_NAME} for video feed driver servlets, i.e. servlets with
     * immediate suffixes, such as /servlet/create.
     */
    public static final String RESOURCE_PATH_VALUE = "..";

    /**
     * Name of the parameter used to specify the feed being edited in the configure and delete requests.
     */
    public static final String FEED_ID_PARAM = "feedId";


    /**
     * Name of the property containing the current feed in the freemarker model.
     */
    protected static final String FEED = "feed";

    /**
     * FreeMarker configuration object, used to access templates.
     */
    private final Configuration templateConfiguration;

    /**
     * The feed driver associated with this servlet.
     */
    private final Driver feedDriver;

    /**
     * Creates a new instance of the servlet.
     *
     * @param feedDriver The feed driver associated with this servlet.
     */
    public FeedPageServlet(Driver feedDriver) {
        // Templates are loaded through the driver's own class loader, so each driver bundle must
        // ship its pages under /templates.
        this(feedDriver, createTemplateConfiguration(feedDriver.getClass().getClassLoader()));
    }

    /**
     * Creates a new instance of the servlet.
     *
     * @param feedDriver The feed driver associated with this servlet.
     * @param templateConfiguration The template configuration to user.
     */
    public FeedPageServlet(Driver feedDriver, Configuration templateConfiguration) {
        this.feedDriver = feedDriver;
        this.templateConfiguration = templateConfiguration;
    }

    /**
     * Gets the feed driver associated with this servlet.
     *
     * @return the feed driver associated with this servlet.
     */
    public Driver getFeedDriver() {
        return feedDriver;
    }

    /**
     * Template errors are rethrown rather than logged by FreeMarker, so they reach processTemplate
     * as TemplateException and are logged once, in doGet.
     */
    private static Configuration createTemplateConfiguration(ClassLoader classLoader) {
        final Configuration configuration = new Configuration(Configuration.VERSION_2_3_27);
        configuration.setClassLoaderForTemplateLoading(classLoader, TEMPLATES_BASE_RESOURCE_PATH);
        configuration.setDefaultEncoding(TEMPLATE_ENCODING);
        configuration.setTemplateExceptionHandler(TemplateExceptionHandler.RETHROW_HANDLER);
        configuration.setLogTemplateExceptions(false);
        // Unchecked exceptions raised while processing are wrapped in TemplateException, so
        // processTemplate catches them too.
        configuration.setWrapUncheckedExceptions(true);
        return configuration;
    }

    /**
     * Gets the URL used to crate a new feed.
     *
     * @param servletAlias The base URL where the servlet has been registered.
     * @return the relative URL of the create path for the servlet.
     */
    public String getCreationUrl(String servletAlias) {
        if (servletAlias == null) {
            throw new IllegalArgumentException("Servlet alias is null");
        }

        return servletAlias + CREATE_PAGE_PATH;
    }

    /**
     * Gets the URL used to update an existing feed.
     *
     * @param servletAlias The base URL where the servlet has been registered.
     * @param id The id of the feed to edit.
     * @return the relative URL of the update path for the servlet.
     */
    public String getUpdateUrl(String servletAlias, UUID id) {
        if (servletAlias == null) {
            throw new IllegalArgumentException("Servlet alias is null");
        }

        // The id is added with UUID.toString; a null id yields "feedId=null".
        return servletAlias + UPDATE_PAGE_PATH + "?" + FEED_ID_PARAM + "=" + id;
    }

    /**
     * Gets the URL used to delete an existing feed.
     *
     * @param servletAlias The base URL where the servlet has been registered.
     * @param id The id of the feed to delete.
     * @return the relative URL of the delete path for the servlet.
     */
    public String getDeletionUrl(String servletAlias, UUID id) {
        if (servletAlias == null) {
            throw new IllegalArgumentException("Servlet alias is null");
        }

        return servletAlias + DELETE_PAGE_PATH + "?" + FEED_ID_PARAM + "=" + id;
    }

    @Override
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Any failure, including wrapped template errors, is logged and answered with a 500 that
        // carries the exception message.
        try {
            handleRequest(request, response);
        } catch (Exception e) {
            logger.error("Failed to handle request: ", e);
            response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.getMessage());
        }
    }

    /**
     * Checks run in order: unknown path gives 404, wrong feedId presence gives 400, and data the
     * subclass cannot find gives 404. The model and template run only after all three pass.
     */
    private void handleRequest(HttpServletRequest request, HttpServletResponse response) throws IOException {
        final RequestType requestType = getRequestType(request);

        if (requestType == RequestType.UNKNOWN) {
            response.setStatus(HttpServletResponse.SC_NOT_FOUND);
            return;
        }

        if (!isValidRequest(requestType, request)) {
            response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
            return;
        }

        if (!checkIfDataIsPresent(request, requestType)) {
            response.setStatus(HttpServletResponse.SC_NOT_FOUND);
            return;
        }

        Map<String, Object> model = createModel(request, requestType);

        // The content type must be set before processTemplate obtains the writer, or the charset
        // does not apply to it.
        response.setContentType("text/html;charset=" + TEMPLATE_ENCODING);

        processTemplate(requestType, model, response);

        response.setStatus(HttpServletResponse.SC_OK);
    }

    /**
     * Only an exact path-info match counts; "/create/" or a request to the servlet root, where
     * path info is null, maps to UNKNOWN.
     */
    private RequestType getRequestType(HttpServletRequest request) {
        String pathInfo = request.getPathInfo();

        if (pathInfo != null) {
            switch (pathInfo) {
                case CREATE_PAGE_PATH:
                    return RequestType.CREATE;
                case UPDATE_PAGE_PATH:
                    return RequestType.UPDATE;
                case DELETE_PAGE_PATH:
                    return RequestType.DELETE;
            }
        }

        return RequestType.UNKNOWN;
    }

    private boolean isValidRequest(RequestType type, HttpServletRequest request) {
        switch (type) {
            case CREATE:
                return isValidCreateRequest(request);
            case UPDATE:
                return isValidUpdateRequest(request);
            case DELETE:
                return isValidDeleteRequest(request);
            default:
                // UNKNOWN never gets here because handleRequest returns first; this branch only
                // catches enum constants added later.
                throw new IllegalArgumentException("Unsupported request type: " + type);
        }
    }

    /**
     * Create must not carry a feedId, while update and delete must. Only its presence is checked,
     * not that it parses as a UUID.
     */
    private boolean isValidCreateRequest(HttpServletRequest request) {
        final String feedId = getParameter(request, FEED_ID_PARAM);

        if (feedId != null) {
            logger.error("Parameter " + FEED_ID_PARAM + " must not be specified for create requests");
            return false;
        }

        return true;
    }

    private boolean isValidUpdateRequest(HttpServletRequest request) {
        final String feedId = getParameter(request, FEED_ID_PARAM);

        if (feedId == null) {
            logger.error("Parameter " + FEED_ID_PARAM + " must be specified for update requests");
            return false;
        }

        return true;
    }

    private boolean isValidDeleteRequest(HttpServletRequest request) {
        final String feedId = getParameter(request, FEED_ID_PARAM);

        if (feedId == null) {
            logger.error("Parameter " + FEED_ID_PARAM + " must be specified for update requests");
            return false;
        }

        return true;
    }

    protected String getParameter(HttpServletRequest request, String parameterName) {
        return getParameter(request, parameterName, null);
    }

    /**
     * For a repeated parameter only the first value is used. A missing parameter gives the
     * default, but an empty value such as "feedId=" is returned as "" and counts as present.
     */
    private String getParameter(HttpServletRequest request, String parameterName, String defaultValue) {
        String[] values = request.getParameterValues(parameterName);
        if (values == null || values.length == 0) {
            return defaultValue;
        }
        return values[0];
    }

    /**
     * Called to check if the data needed to process the request is available in the incoming request.
     *
     * @param request The incoming request.
     * @param requestType The type of the request.
     * @return Flag indicating if the necessary data is available.
     */
    protected abstract boolean checkIfDataIsPresent(HttpServletRequest request, RequestType requestType);

    /**
     * Creates the data model for the incoming request.
     *
     * @param request The incoming request.
     * @param requestType The type of the request.
     * @return The freemarker data model.
     */
    protected HashMap<String, Object> createModel(HttpServletRequest request, RequestType requestType) {
        // Base model shared by every page; subclasses can override this and add entries such as
        // FEED.
        final HashMap<String, Object> model = new HashMap<>();

        String direction = getParameter(request, DIRECTION_PARAM);
        // Anything other than exactly "rtl", including a missing or differently cased value, falls
        // back to "ltr".
        if (!DIRECTION_RTL.equals(direction)) {
            direction = DIRECTION_LTR;
        }

        final String localeTag = getParameter(request, LOCALE_PARAM, DEFAULT_LOCALE);
        // forLanguageTag does not throw on an ill-formed tag; the part that fails to parse is
        // dropped.
        final Locale locale = Locale.forLanguageTag(localeTag);

        model.put("direction", direction);
        model.put("locale", locale);
        // Relative to a page such as <alias>/servlet/create, ".." resolves to <alias>/, where
        // HttpServiceTracker registers the driver's static resources.
        model.put(RESOURCE_PATH_NAME, RESOURCE_PATH_VALUE);

        return model;
    }

    protected Locale getLocaleFromModel(HashMap<String, Object> model) {
        // This relies on createModel having stored a Locale under "locale". It returns null if the
        // entry is absent and throws ClassCastException if another type replaced it.
        return (Locale) model.get("locale");
    }

    private void processTemplate(RequestType requestType, Map<String, Object> model, HttpServletResponse response)
            throws IOException {
        try {
            String pageTemplatePath = getPageTemplatePath(requestType);
            Template template = templateConfiguration.getTemplate(pageTemplatePath);
            template.process(model, response.getWriter());
        } catch (TemplateException | IOException e) {
            throw new IOException("Failed to process page: ", e);
        }
    }

    private String getPageTemplatePath(RequestType type) {
        switch (type) {
            case CREATE:
            case UPDATE:
                // Create and update share one template, so the page has to tell them apart from
                // the model.
                return CONFIGURE_TEMPLATE;
            case DELETE:
                return DELETE_TEMPLATE;
            default:
                throw new IllegalArgumentException("Unsupported request type: " + type);
        }
    }

    /**
     * Enum describing the type of request.
     */
    public enum RequestType {
        /**
         * Request to create a new feed.
         */
        CREATE,

        /**
         * Request to update an existing feed.
         */
        UPDATE,

        /**
         * Request to delete an existing feed.
         */
        DELETE,

        /**
         * Unknown request.
         */
        UNKNOWN
    }

}
