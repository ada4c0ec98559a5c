/*
 * Accumulates html fragments, each ending in a break tag; toString appends the closing tag without
 * changing the buffer, so it can be called repeatedly and lines added afterwards.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm;

/**
 * Utility class for building small html status pages.
 */
public class HtmlStatusBuilder {

    private final StringBuilder sb = new StringBuilder("<html>");

    public void addLine(String line) {
        sb.append(line).append("<br>");
    }

    public void addKeyValue(String key, String value) {
        sb.append(key).append(": ").append(value).append("<br>");
    }

    @Override public String toString() {
        return sb.toString() + "</html>";
    }
}
