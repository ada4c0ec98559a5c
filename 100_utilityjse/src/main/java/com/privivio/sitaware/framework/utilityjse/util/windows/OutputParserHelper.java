package com.privivio.sitaware.framework.utilityjse.util.windows;

import com.privivio.sitaware.framework.utilityjse.util.windows.WindowsTools.WindowsToolsException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * OutputParserHelper parses the output from the different commands used to get access to a remote share
 */
public class OutputParserHelper {

    /**
     * Returns the local path for the share path in the remoteProperties in the windows command line output in the outputStream.
     * @param remoteProperties the remote properties for the share
     * @param outputStream the output for the wmic share list
     * @return the local drive of the remote share
     * @throws WindowsToolsException if the output cannot be read
     */
    static String findLocalPathOfShare(RemoteProperties remoteProperties, ByteArrayOutputStream outputStream) throws WindowsToolsException {
        // Parse resulting list of shares
        BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(outputStream.toByteArray())));
        // The output bytes are decoded with the platform default charset. Empty output returns
        // null.
        try {
            String shareName = remoteProperties.getShareName().toLowerCase(Locale.US);
            // Skip the header line
            reader.readLine();
            String line = reader.readLine();
            while (line != null) {
                // The first line that starts with the share name, ignoring case, is used.
                if (line.toLowerCase(Locale.US).startsWith(shareName.toLowerCase(Locale.US))) {
                    // The rest of the line, trimmed, is the local path: "Data   C:\Shares\Data"
                    // gives "C:\Shares\Data".
                    String path = line.substring(shareName.length()).trim();
                    // check if share contains path
                    String localStartPath = remoteProperties.getPathFromShare();
                    if (localStartPath != null && localStartPath.length() > 0) {
                        // A separator is added only when missing: "C:\" plus "sub\x" gives
                        // "C:\sub\x", and "C:\Shares\Data" gives "C:\Shares\Data\sub\x".
                        if (!path.endsWith("\\")) {
                            path = path + "\\";
                        }
                        path = path + localStartPath;
                    }
                    return path;
                }
                line = reader.readLine();
            }
        } catch (IOException ex) {
            throw new WindowsToolsException("Unable to parse output from remote share local path lookup.", ex);
        }
        return null;
    }
    
    /**
     * Returns the local drive mapped to the share in the output of the net use command.
     * @param share the path to look for
     * @param outputStream the net use command output
     * @return the local drive of the remote share
     * @throws WindowsToolsException if the output cannot be read
     */
    static String findLocalPathInNetUseOutput(String share, ByteArrayOutputStream outputStream) throws WindowsToolsException {
        // Parse resulting list of shares
        BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(outputStream.toByteArray())));
        try {
            // Skip the header line
            reader.readLine();
            String line = reader.readLine();
            while (line != null) {
                // Matches the share anywhere in the line, ignoring case. Everything before the
                // match is taken as the drive column.
                if(line.toLowerCase().contains(share.toLowerCase())) {
                    String localDrive = line.substring(0, line.toLowerCase().indexOf(share.toLowerCase()));
                    // A leading status word such as "OK" is stripped: "OK   Z:   \\srv\data" gives
                    // "Z:\". If nothing precedes the share, the result is "\".
                    if(!line.isEmpty() && !Character.isWhitespace(line.charAt(0))) {
                        localDrive = localDrive.trim().replaceFirst("^\\S+", "").trim();
                    }else {
                        localDrive = localDrive.trim();
                    }

                    return localDrive +"\\";
                }
                line = reader.readLine();
            }
        } catch (IOException ex) {
            throw new WindowsToolsException("Unable to parse output from remote share local path lookup.", ex);
        }
        return null;
    }
    
}
