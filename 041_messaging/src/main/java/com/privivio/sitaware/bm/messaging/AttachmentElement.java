package com.privivio.sitaware.bm.messaging;

import java.io.File;

/**
 * Representation of an available attachment.
 */
public class AttachmentElement {
    
    final String name;
    final File file;

    /**
     * Constructs an AttachmentElement containing the name and file of an attachment.
     * @param name Name of attachment.
     * @param file File representing attachment.
     */
    public AttachmentElement(final String name, final File file) {
        // A null name throws NullPointerException and an empty one IllegalArgumentException. A
        // name of only spaces passes.
        if (name == null) {
            throw new NullPointerException("name is not defined");
        }
        if (name.length() == 0) {
            throw new IllegalArgumentException("name is not defined");
        }

        if (file == null) {
            throw new NullPointerException("file is not defined");
        }
        
        // Existence is checked only here. getFile can still return a file that has been removed
        // since.
        if (file.exists() == false) {
            throw new IllegalArgumentException("file does not exists");
        }
        
        this.name = name;
        this.file = file;
    }

    /**
     * Get the name of the attachment.
     * @return Name of attachment.
     */
    public String getName() {
        return name;
    }

    /**
     * Get the file representing the attachment.
     * @return File of attachment.
     */
    public File getFile() {
        return file;
    }
    
}
