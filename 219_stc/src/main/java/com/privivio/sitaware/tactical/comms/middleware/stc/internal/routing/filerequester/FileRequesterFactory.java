package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerequester;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Factory to create an instance of {@link FileRequesterConfiguration}
 */
@XmlRegistry
public class FileRequesterFactory {

	/**
	 * Factory method to create a {@link FileRequesterConfiguration} object
	 * @return {@link FileRequesterConfiguration} object
	 */
    public FileRequesterConfiguration createFileRequesterConfiguration() {
        // Returns a new configuration on every call, with no file ids and the 60 second default
        // timeout.
        return new FileRequesterConfiguration();
    }

}
