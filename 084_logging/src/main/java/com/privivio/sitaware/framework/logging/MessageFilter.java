package com.privivio.sitaware.framework.logging;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Selects a log file name for log records whose message matches a pattern.
 */
public class MessageFilter {

    private final Pattern pattern;
    private final String fileName;
    /**
     * The list is copied. A null or empty list matches every logger.
     */
    private final List<String> categories = new ArrayList<>();
    private final Formatter formatter;
    private final int count;
    private final int limit;
    private final boolean append;

    public MessageFilter(Pattern pattern, String fileName, List<String> category, Formatter formatter, int count, int limit, boolean append) {
        this.pattern = pattern;
        this.fileName = fileName;
        if (category != null) {
            categories.addAll(category);
        }
        this.formatter = formatter;
        this.count = count;
        this.limit = limit;
        this.append = append;
    }

    public Pattern getPattern() {
        return pattern;
    }

    public String getFileName() {
        return fileName;
    }

    public List<String> getCategory() {
        return categories;
    }

    public int getCount() {
        return count;
    }

    public int getLimit() {
        return limit;
    }

    public boolean isAppend() {
        return append;
    }

    public Formatter getFormatter() {
        return formatter;
    }

    /**
     * Get LogFile name based upon filter expression and current record.
     * @param record current record
     * @return matching log file name, <code>null</code> if <code>record</code> not matching
     */
    public String getLogFileName(LogRecord record) {
        if (!isCategory(record)) {
            return null; // No match
        }
        String msg = record.getMessage();
        Matcher m = pattern.matcher(msg);
        // matches() requires the pattern to cover the whole message, not just a prefix.
        if (m.matches()) {
            String[] args = new String[m.groupCount()];
            for (int i = 1; i <= m.groupCount(); i++) {
                args[i - 1] = m.group(i) == null ? "" : m.group(i);
                // Ensure valid file name considered characters
                args[i - 1] = args[i - 1].replaceAll("[^a-zA-Z_0-9.]+", "_");
            }
            //Strip the matched arguments from the start of the message body
            record.setMessage(removeArgsFromMessageStart(msg, m));
            // Build the file name from the matched arguments
            return MessageFormat.format(fileName, args);
        }
        return null;
    }

    /**
     * Strip everything from the message body that was present in the message parameters dealt on by the filter.
     * @param msg the message body
     * @param m the matcher holding the matched groups
     * @return the remaining message
     */
    private String removeArgsFromMessageStart(String msg, Matcher m) {

        //Start at 1 because group 0 is the whole match
        int i = 1;
        while (i <= m.groupCount() && m.group(i) != null && msg.startsWith(m.group(i))) {
            // Each group is taken to be followed by a two-character separator. Example: group
            // "alpha" in "alpha: rest" leaves "rest". Stripping uses the raw groups, not the
            // sanitized ones.
            msg = msg.substring(Math.min(msg.length(), m.group(i).length() + 2));
            i++;
        }
        return msg;
    }

    private boolean isCategory(LogRecord record) {
        if (categories.isEmpty()) {
            return true;
        }
        String loggerName = record.getLoggerName();
        if (loggerName == null) {
            // Records without a logger name always pass the category check.
            return true;
        }
        for (String category : categories) {
            // This is a prefix match, so category "com.a" also accepts loggers under "com.ab".
            if (loggerName.startsWith(category)) {
                return true;
            }
        }
        return false;
    }
}
