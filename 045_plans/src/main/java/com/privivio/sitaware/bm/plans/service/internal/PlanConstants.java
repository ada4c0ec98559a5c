/*
 * Collects the string constants that name plan MIME types, folders, files and extensions, and
 * builds case-insensitive regular expressions and filename filters from them. The patterns and
 * filters are derived from the extension constants, so changing an extension also changes which
 * files the filters accept.
 */
package com.privivio.sitaware.bm.plans.service.internal;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/**
 * Constants used throughout different stages of the plan manager processing.
 */
public class PlanConstants {
    /**
     * MIME types
     */
    public static final String TEXT_DOCUMENT_MIME_TYPE = "application/x-sw-fl-plantextdocument";
    public static final String HTML_MIME_TYPE = "text/html";
    public static final String TASK_ORG_MIME_TYPE = "application/taskorg+xml";
    public static final String TASK_MIME_TYPE = "application/tasks+xml";
    public static final String PLAN_LAYER_MIME_TYPE = "application/layer+xml";
    public static final String IMAGE_MIME_TYPE = "application/image";
    /**
     * This is a generic binary MIME type, not a file path.
     */
    public static final String FILE = "application/octet-stream";

    /**
     * Directory names
     */
    public static final String PLANS_DIRECTORY = "Plans";
    public static final String TREE_INFO_DIRECTORY = "TreeExpandedInfo";
    public static final String PLANS_TEMP_DIRECTORY = "Tmp";
    /**
     * The metadata folder and file names are kept as separate constants, so callers join them to
     * locate a plan's metadata file.
     */
    public static final String PLAN_METADATA_DIRECTORY = "META-INF";
    public static final String PLAN_METADATA_FILE_NAME = "metadata.xml";

    /**
     * Extensions
     */
    public static final String PLANS_METADATA_EXTENSION = ".xml";
    public static final String PLANS_METADATA_EXTENSIONS_FILENAME = "metadata-extensions.xml";
    /**
     * The current plan format uses the .zip extension, and the older format uses .spf; each has
     * its own pattern below.
     */
    public static final String PLANS_EXTENSION = ".zip";
    public static final String OLD_PLANS_EXTENSION = ".spf";
    public static final String PLAN_LAYER_EXTENSION = ".spl";
    public static final String TASK_ORG_EXTENSION = ".stf";
    public static final String TEXT_DOCUMENT_EXTENSION = ".html";
    public static final String HISTORY_LOG = "history.log";
    public static final String DELETED_PLANS = "deleted_plans.txt";

    public static final String DOCUMENT_NAME_ATTRIBUTE = "doc-name";
    public static final String TEXT_DOCUMENT_NAME = "Textual Content of Plan";
    /**
     * The text document's file name is its display name plus the extension, which gives "Textual
     * Content of Plan.html".
     */
    public static final String TEXT_DOCUMENT_FILE_NAME = TEXT_DOCUMENT_NAME + TEXT_DOCUMENT_EXTENSION;

    /**
     * File patterns and filters
     */
    public static final Pattern PLANS_METADATA_EXTENSION_PATTERN = Pattern.compile("metadata.xml", Pattern.CASE_INSENSITIVE);
    /**
     * The escaped prefix makes the extension's leading dot match a literal dot. Because matches()
     * tests the whole name, "Plan.SPF" is accepted and "plan.spf.bak" is not.
     */
    public static final Pattern OLD_PLANS_EXTENSION_PATTERN = Pattern.compile(".*\\" + OLD_PLANS_EXTENSION, Pattern.CASE_INSENSITIVE);
    public static final Pattern NEW_PLANS_EXTENSION_PATTERN = Pattern.compile(".*\\" + PLANS_EXTENSION, Pattern.CASE_INSENSITIVE);
    public static final Pattern PLANS_LAYER_EXTENSION_PATTERN = Pattern.compile(".*\\" + PLAN_LAYER_EXTENSION, Pattern.CASE_INSENSITIVE);
    public static final Pattern TASK_ORG_EXTENSION_PATTERN = Pattern.compile(".*\\" + TASK_ORG_EXTENSION, Pattern.CASE_INSENSITIVE);
    public static final Pattern TEXT_DOCUMENT_PATTERN = Pattern.compile(".*\\" + TEXT_DOCUMENT_EXTENSION, Pattern.CASE_INSENSITIVE);
    /**
     * This filter tests names against the metadata file pattern rather than the .zip plan
     * extension, so it picks out metadata files regardless of case.
     */
    public static final FilenameFilter PLANS_FILENAME_FILTER = new FilenameFilter() {

        @Override
        public boolean accept(File folder, String filename) {
            // The null check comes before matching, so a null name is rejected instead of being
            // handed to the matcher.
            return filename != null && PLANS_METADATA_EXTENSION_PATTERN.matcher(filename).matches();
        }
    };
    /**
     * Accepts plan layer files whose names end in .spl, ignoring case.
     */
    public static final FilenameFilter PLANS_LAYER_FILENAME_FILTER = new FilenameFilter() {

        @Override
        public boolean accept(File folder, String filename) {
            return filename != null && PLANS_LAYER_EXTENSION_PATTERN.matcher(filename).matches();
        }
    };
    public static final FilenameFilter TEXT_DOCUMENT_FILTER = new FilenameFilter() {

        @Override
        public boolean accept(File folder, String filename) {
            return filename != null && TEXT_DOCUMENT_PATTERN.matcher(filename).matches();
        }
    };
    /**
     * Accepts task organisation files whose names end in .stf, ignoring case.
     */
    public static final FilenameFilter TASK_ORG_FILTER = new FilenameFilter() {

        @Override
        public boolean accept(File folder, String filename) {
            return filename != null && TASK_ORG_EXTENSION_PATTERN.matcher(filename).matches();
        }
    };
}
