package com.privivio.sitaware.mobile.desktop.framework.onscreenkeyboarddesktop.internal.linux;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Scanner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements bash calls in a java format
 */
class LinuxApi {

    private static final Logger logger = LoggerFactory.getLogger(LinuxApi.class);

    private LinuxApi(){
        //Do nothing
    }

    /**
     * Executes command in the OS
     *
     * @param command
     * @return the process representing the executed command
     */
    static Process executeCommand(String... command) {
        if (logger.isDebugEnabled()) {
            logger.debug("Calling: {}", String.join(" ", command));
        }

        try {
            //Error stream is merged with input stream as we never use the input stream otherwise
            return new ProcessBuilder(command).redirectErrorStream(true).start();
        } catch (IOException e) {
            logger.error("Error while running command: " + Arrays.toString(command), e);
            // Callers treat null as "command not started".
            return null;
        }
    }

    /**
     * Checks if the supplied program is installed on the system.
     *
     * @param program the program to check
     * @return true if the program is installed, false otherwise
     */
    static boolean isInstalled(String program) {
        // which prints a path only when the program is found, so any output token means installed.
        // If which cannot be started, the program counts as not installed.
        try (InputStream stream = new ProcessBuilder("which", program).start().getInputStream();
                Scanner sc = new Scanner(stream)) {
            return sc.hasNext();
        } catch (IOException e) {
            logger.error("Error while checking if {} is installed.", program, e);
            return false;
        }
    }
}
