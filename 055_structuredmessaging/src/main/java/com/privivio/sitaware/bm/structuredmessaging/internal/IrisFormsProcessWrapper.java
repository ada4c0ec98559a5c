package com.privivio.sitaware.bm.structuredmessaging.internal;

import com.privivio.sitaware.framework.utilityjse.util.windows.WindowsTools;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class used to start up Iris Web Forms.
 */
public class IrisFormsProcessWrapper {
    // Logger.
    private static final Logger logger = LoggerFactory.getLogger(IrisFormsProcessWrapper.class);

    // The port used when starting Iris Web Forms.
    public static final String IRIS_PORT = "8370";

    // Process builder containing everything needed to start Iris.
    private ProcessBuilder pb = null;

    // The Iris Web Forms process (if not yet started, it is null).
    private Process iris;
    
    /**
     * Constructor. Purpose is to keep all logic related to starting Iris in a single class.
     */
    IrisFormsProcessWrapper() {
        // On non-Windows the install folder has a "-linux" suffix, e.g.
        // "<home>/iriswebforms-linux/"; on Windows it is "<home>\iriswebforms\".
        String linux = WindowsTools.isWindowsOs() ? "" : "-linux";
        String formsPath = System.getProperty("systematic.sitaware.home") + File.separator +
                "iriswebforms" + linux + File.separator;
        String formsBinPath = formsPath + "bin" + File.separator;
        String fileName = WindowsTools.isWindowsOs() ? "IrisProxy.exe" : "IrisProxy";
        String pathAndFile = formsBinPath + fileName;

        // imports all **.icp files available in ..import folder
        if (!WindowsTools.isWindowsOs()) {
            // Template import runs only on non-Windows, and before the executable check, so it is
            // tried even when IrisProxy is absent.
            importTemplates(formsPath);
        }
       
        // Without the executable, pb stays null and start() does nothing.
        if (!new File(pathAndFile).exists()) {
            logger.error("Could not start IRIS forms (" + pathAndFile + ")");
            return;
        }

        // The relative paths "../gui/", "../shared" and "../WebForms.log" resolve against the bin
        // directory, which is set as the working directory below.
        pb = new ProcessBuilder(pathAndFile, "-n", "-p", IRIS_PORT, "-f", "../gui/", "--home",
                "../shared", "--log", "../WebForms.log");
        pb.directory(new File(formsBinPath));
        pb.redirectErrorStream(true);
        pb.redirectOutput(ProcessBuilder.Redirect.INHERIT);
    }

    private void importTemplates(String formsPath) {
        String[] icpFiles = getIcpFiles(formsPath);

        if (ArrayUtils.isNotEmpty(icpFiles)) {
            try {
                Process process;
               
                for (String icpFile : icpFiles) {
                    ProcessBuilder importPb = new ProcessBuilder(formsPath + "bin" + 
                        File.separator + "FormsDefTool", "load", "-m", "../import/" + icpFile);
                    importPb.directory(new File(formsPath + "bin" + File.separator));
                    importPb.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.INHERIT);
                    process = importPb.start();
                    // Each import waits at most three minutes, and the loop moves on to the next
                    // file even if that time runs out, after ending the import process.
                    try {
                        process.waitFor(3, TimeUnit.MINUTES);
                    } finally {
                        if (process.isAlive()) {
                            process.destroyForcibly();
                        }
                        process.getInputStream().close();
                        process.getOutputStream().close();
                        process.getErrorStream().close();
                    }
                }

                // Import success is judged only by at least one ".done" file being present in the
                // import folder.
                if (getDoneFiles(formsPath).length == 0) {
                    logger.error("IRIS templates not imported");
                }
            } catch (IOException e) {
                logger.error("Could not import IRIS templates", e);
            } catch (InterruptedException e) {
                logger.error("Could not import IRIS templates", e);
                Thread.currentThread().interrupt();
            }
        }
    }

    private String[] getIcpFiles(String formsPath) {
        File file = new File(formsPath + "import/");

        // File.list returns null if the folder does not exist; isNotEmpty treats null as empty, so
        // no import is tried.
        return file.list(((dir, name) -> name.endsWith(".icp")));
    }

    private String[] getDoneFiles(String formsPath) {
        File file = new File(formsPath + "import/");

        return file.list(((dir, name) -> name.endsWith(".done")));
    }



    /**
     * Starts up Iris Web Forms.
     */
    synchronized void start() {
        // A second start while running, or a start without a usable executable, does nothing.
        if (iris != null || pb == null) {
            // Already started / no configuration available.
            return;
        }

        try {
            iris = pb.start();
        } catch (IOException e) {
            logger.error("Failed to start up Iris WebForms", e);
        }
    }

    /**
     * Stops Iris Web Forms.
     */
    synchronized void stop() {
        if (iris != null) {
            iris.destroy();
            iris = null;
        }
    }
}
