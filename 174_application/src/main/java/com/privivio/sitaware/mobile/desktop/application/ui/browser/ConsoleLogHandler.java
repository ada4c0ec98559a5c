/*
 * Forwards the browser's JavaScript console messages to the application log, mapping each browser
 * severity to a logger level. Address, title and status changes are ignored, and returning true
 * from onTooltip marks tooltips as handled, so the browser shows none of its own.
 */
package com.privivio.sitaware.mobile.desktop.application.ui.browser;

import org.cef.CefSettings;
import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.handler.CefDisplayHandlerAdapter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConsoleLogHandler extends CefDisplayHandlerAdapter {
    private static final Logger logger = LoggerFactory.getLogger(ConsoleLogHandler.class);

    @Override
    public void onAddressChange(CefBrowser cefBrowser, CefFrame cefFrame, String address) {

    }

    @Override
    public void onTitleChange(CefBrowser cefBrowser, String title) {

    }

    @Override
    public boolean onTooltip(CefBrowser cefBrowser, String text) {
        return true;
    }

    @Override
    public void onStatusMessage(CefBrowser cefBrowser, String value) {

    }

    @Override
    public boolean onConsoleMessage(CefBrowser cefBrowser, CefSettings.LogSeverity logSeverity, String message, String source, int line) {
        String logMessage = String.format("Console: %s  (from: %s on line: %d)", message, source, line);
        switch (logSeverity) {
            case LOGSEVERITY_INFO:
                logger.info(logMessage);
                break;
            case LOGSEVERITY_VERBOSE:
            // Disabled and default severities are grouped with verbose, so all three go to debug.
            case LOGSEVERITY_DISABLE:
            case LOGSEVERITY_DEFAULT:
                logger.debug(logMessage);
                break;
            case LOGSEVERITY_WARNING:
                logger.warn(logMessage);
                break;
            case LOGSEVERITY_FATAL:
            case LOGSEVERITY_ERROR:
                logger.error(logMessage);
                break;
            // Any severity not listed above is logged at warn together with its name, so the
            // message still reaches the log.
            default:
                logger.warn("Unknown log level: " + logSeverity);
                logger.warn(logMessage);
        }

        return false; //browser should output it to a console
    }
}
