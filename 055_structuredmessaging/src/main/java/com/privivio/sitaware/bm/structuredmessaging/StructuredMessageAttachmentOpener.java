package com.privivio.sitaware.bm.structuredmessaging;

import java.io.File;

/**
 * Interface used to open files as structured message attachments. 
 * {@code StructuredMessageAttachmentOpener} instances should be registered in the OSGI
 * registry.
 */
public interface StructuredMessageAttachmentOpener {
    
    /**
     * Method used to open a side panel with the structured message editor and a given file as message.
     * @param file the file to open
     */
    void openAttachmentFromFile(File file);
}
