/*
 * Splits a Windows share path, normalized by WindowsTools.prefixBacklashes, into machine name,
 * share name and optional sub-path.
 */
package com.privivio.sitaware.framework.utilityjse.util.windows;

/**
 * Utility class for processing Remote properties
 */
public class RemoteProperties {
    private final String machineName;
    private final String shareName;
    private final String pathFromShare;
    private final String share;
    
    public RemoteProperties(String share) {
        this.share = WindowsTools.prefixBacklashes(share);
        // Drops the first two characters and splits on single backslashes: if share is
        // \\srv\data\a\b, values are srv, data, a, b.
        String[] values = this.share.substring(2).split("\\\\");
        // Fewer than two parts means there is no share name.
        if(values.length <= 1) {
            throw new IllegalArgumentException("Share is not a valid windows share. Format should be 'machine\\share\\path (\\path is optional).");
        }
        machineName = values[0];
        shareName = values[1];
        pathFromShare = values.length > 2 ? buildPath(values) : null;
    }

    /**
     * Rejoins the parts from index 2 onward with backslashes, so srv, data, a, b gives a\b.
     */
    private String buildPath(String[] values) {
        String path = values[2];
        for(int i =3;i < values.length; i++) {
            path += ('\\' + values[i]);
        }
        return path;
    }
    
    public String getShare() {
        return share;
    }

    public String getMachineName() {
        return machineName;
    }

    public String getPathFromShare() {
        return pathFromShare;
    }

    public String getShareName() {
        return shareName;
    }
}
