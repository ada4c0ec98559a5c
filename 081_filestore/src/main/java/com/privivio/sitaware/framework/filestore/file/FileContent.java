/*
 * Pairs a byte array with the file offset it belongs at. Ordering compares start indexes, so a
 * sorted list runs from the lowest offset to the highest.
 */
package com.privivio.sitaware.framework.filestore.file;

class FileContent implements Comparable<FileContent> {
    
    private final int startIndex;
    private final byte[] bytes;
    
    FileContent(int startIndex, byte[] bytes) {
        this.startIndex = startIndex;
        this.bytes = bytes;
    }    
    
    int getStartIndex() {
        return startIndex;
    }

    public byte[] getBytes() {
        return bytes;
    }
    
    public int getLength() {
        return bytes.length;
    }

    @Override
    public int compareTo(FileContent o) {
        return startIndex - o.getStartIndex();
    }
}
