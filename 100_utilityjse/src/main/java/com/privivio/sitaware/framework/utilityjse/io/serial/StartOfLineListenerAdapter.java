package com.privivio.sitaware.framework.utilityjse.io.serial;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * A simple adapter that passes a line to the given listener if it begins with the given text, until
 * it gets accepted.
 */
public class StartOfLineListenerAdapter implements TextLineListener {
    private List<String> startOfLine;
    private boolean stripStartOfLine;
    private TextLineListener listener;

    /**
     * Initialises a listener adapter 
     * @param startOfLine
     * @param stripStartOfLine
     * @param listener 
     */
    public StartOfLineListenerAdapter(String startOfLine, boolean stripStartOfLine, TextLineListener listener) {
        this(Arrays.asList(startOfLine), stripStartOfLine, listener);
    }

    /**
     * Initialises a listener adapter 
     * @param startOfLine List of line starts to accept 
     * @param stripStartOfLine
     * @param listener 
     */
    public StartOfLineListenerAdapter(Collection<String> startOfLine, boolean stripStartOfLine, TextLineListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener cannot be null");
        }
        
        if (startOfLine == null) {
            throw new IllegalArgumentException("startOfLine cannot be null");
        }
        
        // The prefixes are copied, so later changes to the caller's collection do not affect
        // matching.
        this.startOfLine = new ArrayList<>(startOfLine);
        this.stripStartOfLine = stripStartOfLine;
        this.listener = listener;
    }

    /**
     * Sets the listener after construction. 
     * @param listener 
     */
    protected void setListener(TextLineListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener cannot be null");
        }

        this.listener = listener;
    }

    @Override
    public boolean accept(String line) {
        if (line == null) {
            return false;
        }

        // An empty prefix list consumes every non-null line without passing it to the listener,
        // and the return value tells the port to stop offering the line to other listeners.
        if (startOfLine.isEmpty()) {
            return true;
        }
        // Prefixes are tried in the collection's iteration order, and the first match wins.
        for (String s : startOfLine) {
            
            if (line.startsWith(s)) {
                if (stripStartOfLine) {
                    // Stripping also trims the rest. For example, prefix "OK" on "OK  123 " passes
                    // "123".
                    line = line.substring(s.length()).trim();
                }
                // The listener's own return value is ignored. Once a prefix matches, the line
                // counts as consumed.
                listener.accept(line);
                return true;
            }
        }
        return false;
    }
}
