/*
 * Represents a byte range of an owner file, given by a start index and a size, and reads or writes
 * that range through the owner's file IO buffer. Completeness is cached once true, so later checks
 * skip the buffer. Content is returned only for a complete range, and it can be written once, with
 * exactly size bytes.
 */
package com.privivio.sitaware.framework.filestore.file;

import com.privivio.sitaware.framework.filestore.FileFragment;

import java.nio.ByteBuffer;

class FileFragmentImpl implements FileFragment {

    private final FileStorageFileImpl ownerFile;
    private final int fileIndex;
    private final int size;    
    private boolean isComplete = false;

    FileFragmentImpl(FileStorageFileImpl ownerFile,
            int fileIndex, int size) {
        this.ownerFile = ownerFile;
        this.size = size;
        this.fileIndex = fileIndex;
    }

    @Override
    public boolean isComplete() {
        if (isComplete) {
            return true;
        } else {
            // The range is complete when the whole file is, or when its own section is; e.g. index
            // 100 and size 50 check the section from 100 to 150.
            this.isComplete = ownerFile.getFileIOBuffer().isComplete()
                    || ownerFile.getFileIOBuffer().isSectionComplete(fileIndex, fileIndex + size);
            return isComplete;
        }
    }

    @Override
    public int getSize() {
        return this.size;
    }

    @Override
    public int getFileIndex() {
        return this.fileIndex;
    }

    @Override
    public ByteBuffer getContent() {
        if (isComplete()) {
            return ownerFile.getFileIOBuffer().getContent(fileIndex, size);
        } else {
            return null;
        }
    }

    @Override
    public void setContent(ByteBuffer content) {
        int bytesToWrite = content.remaining();
        if (bytesToWrite != size) {
            throw new IllegalArgumentException("Content does not fit in fragment of size: " + this.getSize()
                    + ", content was size:" + bytesToWrite);
        }

        if (isComplete()) {
            throw new IllegalStateException("Cannot set content on an already completed fragment: " + this);
        }
        ownerFile.getFileIOBuffer().setContent(fileIndex, content);

        this.isComplete = true;
    }
}
