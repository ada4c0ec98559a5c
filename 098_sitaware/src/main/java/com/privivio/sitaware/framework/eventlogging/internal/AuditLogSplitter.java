package com.privivio.sitaware.framework.eventlogging.internal;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class AuditLogSplitter {

    private static final String SPLIT_RECORD_TXT = "Split Record %1$d of %2$d with ID: %3$s\n\n";
    /**
     * Sized with four-digit counters and a 36-character UUID, so the prefix fits while a message
     * has at most 9999 parts. Uses the default charset, as the message measurement does.
     */
    private static final int RESERVED_BYTES = String.format(Locale.ENGLISH,SPLIT_RECORD_TXT,1000,1000, UUID.randomUUID()).getBytes().length;

    /**
     * Splits the message based on the specified split size and returns an array containing the parts of the message denoted as split record.
     * For a message requiring a single record the message itself is returned.
     *
     * @param message The message to split
     * @param splitSize maximum size (in bytes) the message and its split prefix
     * @return an array of strings containing the parts of the message denoted as split records
     */
    public static String[] splitMessage(String message, int splitSize) {
        // Only messages strictly below splitSize stay whole and unprefixed; a message exactly at
        // the limit goes through splitting.
        if(message.getBytes().length < splitSize) {
            return new String[]{message};
        } else {
            List<String> splitRecords = new LinkedList<>();
            do {
                // Each part gets splitSize minus RESERVED_BYTES bytes, leaving room for the prefix
                // added later.
                String messagePart = getStringAsBytes(message, splitSize - RESERVED_BYTES, 5);
                splitRecords.add(messagePart);
                message = message.substring(messagePart.length());
            } while (!message.isEmpty());

            // One id is shared by all parts so they can be regrouped. Numbering is 1-based, e.g.
            // "Split Record 2 of 3".
            UUID id = UUID.randomUUID();
            String[] result = new String[splitRecords.size()];
            for (int i = 0; i < splitRecords.size(); i++) {
                String s = splitRecords.get(i);
                String formatStr = String.format(Locale.ENGLISH, SPLIT_RECORD_TXT, i + 1, result.length, id.toString());
                result[i] = formatStr + s;
            }

            return result;
        }
    }

    /**
     * Gets a string by making the substring of the original string (starting from the 0 position) and checking that bytes of the new string is of not exceeding the max length.
     *
     * The enclosed loop will loop the specified number of iterations or until an optimal solution is found.
     *
     * @param string the string to create substring from
     * @param maxArrayLength maximum number of bytes in the string after conversion to byte[]
     * @param numAttempts maximum number of attempts to find an optimal solution before abandoning search and returning current best option.
     *                    An optimal solution will not be returned if the  substring is to short
     * @return the resulting substring
     */
    private static String getStringAsBytes(String string, int maxArrayLength, int numAttempts){
        byte[] match = null;
        String best = null;

        String s = string; //modified string by index
        double ratio, fit = Double.MAX_VALUE;
        // Stops at once if the first candidate fits. Otherwise it runs numAttempts passes, and
        // keeps going past that while nothing has fit yet.
        for(int counter = 0, done = 0; (done == 0);){
            //break default
            if(++counter > numAttempts && match != null){
                done = 1;
            } else {
                byte[] clrpar = s.getBytes();
                if((ratio = (double) maxArrayLength/(double) clrpar.length) >= 1.0){
                    if(counter == 1){
                        match = clrpar; best = s; done = 1; //optimal
                        //get absolute best fit within max attemps
                    } else if(ratio < fit){
                        match = clrpar; best = s; fit = ratio;
                    }
                }
                // Scales the current length by the byte budget: 10 chars taking 20 bytes with a
                // budget of 10 gives 5 chars. Multi-byte characters make bytes exceed chars, hence
                // repeated passes. Capped at one below the input length.
                int novo = (int) Math.min((double)string.length()-1, Math.floor((double) s.length() * ratio));
                s = string.substring(0, novo);
            }
        }
        return best;
    }
}
