package com.privivio.sitaware.bm.symbollibrary.route;

import java.io.File;
import java.util.Date;

/**
 * A route file that can be imported: the file with its name, date and size.
 */
public class ImportItem {

    private final File file;

    public ImportItem(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public String getFileName() {
        return file.getName();
    }

    public Date getFileDate() {
        return new Date(file.lastModified());
    }

    public long getFileSizeInBytes() {
        return file.length();
    }
}
