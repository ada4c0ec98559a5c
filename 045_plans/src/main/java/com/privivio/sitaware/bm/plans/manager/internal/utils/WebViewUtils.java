package com.privivio.sitaware.bm.plans.manager.internal.utils;

public class WebViewUtils {
    /**
     * Filter function to eliminate duplicates of newline from HTML text.
     *
     * @param inputText the HTML code to be filtered
     * @return the input HTML code without newline duplicates
     */
    public static String removeNewLineDuplicates(String inputText) {
        // Runs of two or more newlines are collapsed in a single pass into one newline.
        return inputText.replaceAll("\n{2,}", "\n");
    }
}
