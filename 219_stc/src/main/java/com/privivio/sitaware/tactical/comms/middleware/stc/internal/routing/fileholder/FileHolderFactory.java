package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.fileholder;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Factory to create an instance of {@link FileHolderConfiguration} and {@link FileHolderEntry}
 */
@XmlRegistry
public class FileHolderFactory {

	/**
	 * Factory method to create a {@link FileHolderEntry} object
	 * @return {@link FileHolderEntry} object
	 */
    public FileHolderEntry createFileRequesterConfiguration() {
        // Returns a new, empty entry on every call; the method name is kept as it stands even
        // though it builds a FileHolderEntry.
        return new FileHolderEntry();
    }

    /**
     * Factory method to create a {@link FileHolderConfiguration} object
     * @return {@link FileHolderConfiguration} object
     */
    public FileHolderConfiguration createFileHolderConfiguration() {
        // Returns a new configuration on every call, with an empty file list until getFiles is
        // used.
        return new FileHolderConfiguration();
    }

}
