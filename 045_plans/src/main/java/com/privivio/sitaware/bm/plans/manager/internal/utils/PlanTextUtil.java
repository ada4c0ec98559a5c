package com.privivio.sitaware.bm.plans.manager.internal.utils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class for utility methods used for managing plan text files.
 */
public class PlanTextUtil {
    private final static Logger logger = LoggerFactory.getLogger(PlanTextUtil.class);

    private static final String DEFAULT_ENCODING = "UTF8"; //NOI18N

    /**
     * Reads the content of a text file.
     * 
     * @param filePath path to the file with the plan text to be displayed.
     * 
     * @return the content of the file.
     */
    public static String readFile(String filePath) {
        StringBuilder stringBuilder = new StringBuilder();

        try (
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), DEFAULT_ENCODING))
        ) {
            String text;

            // readLine strips line terminators, so lines are joined with no separator. For
            // example, "a\nb" yields "ab".
            while ((text = bufferedReader.readLine()) != null) {
                stringBuilder.append(text);
            }
        } catch (IOException ex) {
            // On a read failure the text read so far is returned, which is empty if the file could
            // not be opened.
            logger.error("Unable to read plan text file {}", filePath, ex);
        }

        return stringBuilder.toString();
    }

    /**
     * Determines if the text part of a plan has been changed.
     *
     * @param oldPlanText old plan text to be compared with newPlanText
     * @param newPlanText new plan text to be compared with oldPlanText
     * @return true if the text without markup tags has been changed, else false.
     */
    public static boolean planTextPartWasChanged(String oldPlanText, String newPlanText) {
        // The reluctant pattern removes each tag on its own, so "<b>Hi</b> " becomes "Hi". Changes
        // made only inside tags, or only to leading or trailing whitespace, therefore count as
        // unchanged.
        String previous = oldPlanText.replaceAll("\\<.*?\\>", "").trim();
        String actual = newPlanText.replaceAll("\\<.*?\\>", "").trim();
        return !previous.equals(actual);
    }
}
