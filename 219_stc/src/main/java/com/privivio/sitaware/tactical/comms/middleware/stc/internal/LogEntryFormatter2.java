package com.privivio.sitaware.tactical.comms.middleware.stc.internal;

import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.logging.util.internalapi.LogEntryObfuscater;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang3.time.FastDateFormat;
import org.slf4j.Logger;

/**
 * Formats entries for debug logging.
 *
 * An entry starts with the given prefix entries and a marker telling whether the entry is obfuscated, followed by the
 * UTC date and time, the time in milliseconds, the short logger name, the message, the id and the data. All parts are
 * separated by commas. The prefix is not obfuscated.
 *
 * Obfuscation is enabled by default. {@link #updateObfuscationState(License)} disables it when the license has the
 * performance analysis feature.
 */
public class LogEntryFormatter2 {

   /**
    * A single shared instance encodes all entries with UTF-8.
    */
   private static final LogEntryObfuscater obfuscater = new LogEntryObfuscater(StandardCharsets.UTF_8);

   private static final String SEPARATOR = ", ";

   private static final String UNOBFUSCATED_MARKER = "NOB";

   private static final String OBFUSCATED_MARKER = "OBF";

   /**
    * FastDateFormat is thread-safe, so one static instance can serve every caller. The pattern
    * gives day-month-year, a comma and a space, then the time of day. It is always in UTC,
    * whatever the host time zone is.
    */
   private static final FastDateFormat dateFormat = FastDateFormat.getInstance("dd-MM-yyyy', 'HH:mm:ss",
         TimeZone.getTimeZone("UTC"), Locale.ENGLISH);

   static final String LINE_SEPARATOR = System.getProperty("line.separator");

   /**
    * This is static, so one license update changes the output of every caller from then on.
    */
   private static boolean obfuscationEnabled = true;

   // Noop prevention of instance creation.
   private LogEntryFormatter2() {
   }


   public static String formatEntry(List<String> entries, Logger logger, String message, Object id, long time, Object[] data) {
      int instrFlag = ValueHolder.debugFlag;
      StringBuilder sb = new StringBuilder();
      sb.append(dateFormat.format(time));
      append(sb, time);
      append(sb, loggerShortName(logger));
      append(sb, message);
      append(sb, id);
      if (data != null && data.length > 0) {
         for (Object o : data) {
            append(sb, o);
         }
      }

      String ndcText = sb.toString();
      if (obfuscationEnabled) {
         ndcText = obfuscater.obfuscate(ndcText);
         if (instrFlag != 0) {
            ndcText = ndcText + LINE_SEPARATOR;
         }
      }
      else {
         ndcText = ndcText + LINE_SEPARATOR;
      }

      ndcText = formatPrefix(entries) + ndcText;

      return ndcText;
   }

   /**
    * Returns the text after the last dot, so "a.b.Foo" gives "Foo". A name with no dot gives
    * lastIndexOf -1 and substring(0), which is the whole name.
    */
   private static String loggerShortName(Logger logger) {
      String loggerName = logger.getName();
      if (loggerName == null) {
         return "X";
      }
      int idx = loggerName.lastIndexOf('.');
      return loggerName.substring(idx + 1);
   }

   private static void append(StringBuilder sb, Object o) {
      sb.append(SEPARATOR);
      // StringBuilder writes a null value as "null".
      sb.append(o);
   }

   /**
    * An empty list gives only the marker and a separator, so "OBF, " or "NOB, ".
    */
   private static String formatPrefix(List<String> entries) {
      boolean instrFlag = ValueHolder.debugFlag!=0;
      StringBuilder sb = new StringBuilder();
      // Each entry is followed by a separator; the prefix ends with the obfuscation marker.
      String markerName;
      for (String entry : entries) {
         sb.append(entry);
         sb.append(SEPARATOR);
      }
      if (obfuscationEnabled) {
         markerName=OBFUSCATED_MARKER;
         sb.append(markerName);
         if(instrFlag){markerName=UNOBFUSCATED_MARKER;
         sb.append(markerName);}
      }
      else {
         markerName=UNOBFUSCATED_MARKER;
         sb.append(markerName);
      }
      sb.append(SEPARATOR);

      return sb.toString();
   }

   /**
    * Logs a debug message.
    * @param entries Entries to prefix to the log entry.
    * @param logger  Logger
    * @param message the message
    * @param id identifier
    * @param data a list of data
    */
   public static void logDebug(List<String> entries, Logger logger, String message, NetworkServiceId id, Object... data) {

      if (isDebugEnabled(logger)) {
         // The text is passed as the argument to "{}". Braces inside the entry are therefore not
         // read as placeholders.
         logger.debug("{}", formatEntry(entries, logger, message, id, SystemTimeProvider.getTime(), data));
      }
   }

   /**
    * Logs a debug message.
    * @param logger  Logger
    * @param message the message
    * @param id identifier
    * @param data a list of data
    */
   public static void logDebug(Logger logger, String message, NetworkServiceId id, Object... data) {

      if (isDebugEnabled(logger)) {
         logger.debug("{}", formatEntry(Collections.emptyList(), logger, message, id, SystemTimeProvider.getTime(), data));
      }
   }

   // Check that debug logging is enabled.
   public static boolean isDebugEnabled(Logger logger) {
      return logger.isDebugEnabled();
   }

   /**
    * Notifies the log entry formatter about updated obfuscation state.
    */
   static void updateObfuscationState(License license) {
      obfuscationEnabled = !(license.hasFeature("sitaware-frontline@version/internal-stc-performance-analysis-tool"));
   }

}
