/*
 * Performs disk operations for stored files: opening read streams, reading byte ranges, writing
 * byte runs followed by their metadata file, and deleting a file together with its metadata. All
 * instance methods share one lock object, so reads, writes and deletes on the same FileIO run one
 * at a time. The static flush, sync and close helpers swallow IOExceptions, so cleanup cannot
 * replace an earlier failure.
 */
package com.privivio.sitaware.framework.filestore.file;

import com.privivio.sitaware.framework.filestore.FileSection;
import com.privivio.sitaware.framework.filestore.InvalidFileReferenceException;
import com.privivio.sitaware.framework.filestore.meta.FileMetaDataImpl;
import com.privivio.sitaware.framework.filestore.meta.MetaDataException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.InflaterInputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles file I/O operations such as writing content to a file, deleting a file on disk and deleting metadata on disk.
 * All operations are synchronized to prevent thread safety issues with persisting to disk.
 */
public class FileIO {

    private final static Logger logger = LoggerFactory.getLogger(FileIO.class);
    /**
     * Being private, this monitor cannot be locked by code outside this class.
     */
    private final Object lock = new Object();

    InputStream readFile(File file, boolean isCompressed) {
        synchronized (lock) {
            // A missing file is reported as an InvalidFileReferenceException, not as a
            // FileNotFoundException.
            if (!file.exists()) {
                throw new InvalidFileReferenceException("File " + file.getName() + " has been deleted and cannot be used anymore.");
            }
            
            try {
                // Compressed files are wrapped in an inflater, so callers read decompressed bytes.
                if (isCompressed) {
                    return new InflaterInputStream(new FileInputStream(file));
                } else {
                    return new FileInputStream(file);
                }
            } catch (FileNotFoundException e) {
                throw new FileEditingException("Unable to create stream for file: " + file, e);
            }
        }
    }
    
    byte[] readContent(File file, int startIndex, int length) {
        synchronized (lock) {
            // The file is opened read-only and closed on each call; e.g. startIndex 10 and length
            // 4 fill the array from offsets 10 to 13.
            try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r")) {
                byte[] bytes = new byte[length];
                randomAccessFile.seek(startIndex);
                randomAccessFile.read(bytes);
                return bytes;
            } catch (IOException e) {
                throw new FileEditingException("Error setting content for " + this, e);
            }
        }
    }
    
    /**
     * Writes each content run at its own offset, then stores the metadata only if the data file
     * closed without error; an exception while writing skips the metadata as well.
     */
    void writeContent(File file, List<FileContent> contentToWrite, FileMetaDataImpl metaDataContent) {
        synchronized (lock) {
            RandomAccessFile randomAccessFile = null;
            boolean fileSuccessfullyClosed = false;

            try {
                //"rws". R:readable, W:writable, S: synchronous writing. Times changing will also be set on disk
                randomAccessFile = new RandomAccessFile(file, "rws");
                // Runs may come in any order because each one seeks to its own offset, and writing
                // past the end grows the file.
                for (FileContent content : contentToWrite) {
                    randomAccessFile.seek(content.getStartIndex());
                    randomAccessFile.write(content.getBytes());
                }
            } catch (IOException e) {
                throw new FileEditingException("Error setting content for " + this, e);
            } finally {
                if (randomAccessFile != null) {
                    try {
                        randomAccessFile.close();
                        fileSuccessfullyClosed = true;
                    } catch (IOException ignore) {

                    }
                }
            }
            // A failed close leaves this flag false, and the metadata write is skipped without any
            // error.
            if (fileSuccessfullyClosed) {
                writeMetadataFile(metaDataContent);
            }
        }
    }
    
    /**
     * Writes the given metadata to its metadata file.
     */
    private static void writeMetadataFile(FileMetaDataImpl metaData) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // The file is created on first use, and FileOutputStream then truncates it, so each
            // write replaces all earlier metadata.
            if(!metaData.getFile().exists())
            {
                metaData.getFile().createNewFile();
            }
            fos = new FileOutputStream(metaData.getFile());
            oos = new ObjectOutputStream(fos);
            writeMetaData(metaData, oos);
        } catch (IOException e) {
            throw new MetaDataException("Could not store metadata.", e);
        } finally {
            // Flushing comes before sync so that buffered object-stream bytes reach the descriptor
            // first; the wrapping stream is closed before the file stream.
            flush(oos);
            sync(fos);
            close(oos);
            close(fos);
        }
    }
    
     /**
     * Sync the file. Ensures all bytes are written to disk
     *
     * @param fos the output stream to sync
     */
    
    static void sync(FileOutputStream fos) {
        if (fos != null) {
            try {
                fos.getFD().sync();
            } catch (IOException ignore) {
            }
        }
    }

     /**
     * Flush the outputstream
     *
     * @param os the output stream to flush
     */
    static void flush(OutputStream os) {
        if (os != null) {
            try {
                os.flush();
            } catch (IOException ignore) {
            }
        }
    }

      /**
     * Close the stream. Will not rethrow any exceptions.
     *
     * @param os the output stream to close
     */
    static void close(OutputStream os) {
        if (os != null) {
            try {
                os.close();
            } catch (IOException ignore) {
                
            }
        }
    }
    
    /**
     * Fields are written in a fixed order: completeness, expiry, sequence number, size,
     * compression flag, then a section count. Any reader must follow the same order.
     */
    private static void writeMetaData(FileMetaDataImpl metaData, ObjectOutputStream oos) throws IOException {
        oos.writeBoolean(metaData.isComplete());
        oos.writeLong(metaData.getExpiry());
        oos.writeObject(metaData.getCurrentRequestSequenceNumber());
        oos.writeObject(metaData.getFileSize());
        oos.writeBoolean(metaData.isCompressed());

        // E.g. sections 0-100 and 200-300 are written as count 2 followed by 0, 100, 200, 300.
        List<FileSection> allCompletedSections = metaData.getCompletedSectionsSorted();
        oos.writeInt(allCompletedSections.size());
        for (FileSection completedSection : allCompletedSections) {
            oos.writeInt(completedSection.getStartIdx());
            oos.writeInt(completedSection.getEndIdx());
        }
    }
    
    public void delete(File file, File metaDataFile) {
        synchronized (lock) {
            // Metadata is deleted first, so if that deletion fails, the exception is thrown before
            // the data file is touched.
            deleteFile(metaDataFile);
            deleteFile(file);
        }
    }

    private void deleteFile(File file) {
        if (file.exists()) {
            try {
                Files.delete(file.toPath());
            } catch (IOException e) {
                throw new FileEditingException("Unable to delete file: " + file.getAbsolutePath(), e);
            }
        } else {
            // A missing file is only logged as a warning, so deleting an already removed file does
            // not throw.
            logger.warn("Could not delete file with name {}. It does not exist on path: {}", file.getName(), file.getAbsolutePath());
        }
    }
}
