package com.privivio.sitaware.tactical.comms.service.honestytrace.internal;

import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.tactical.comms.service.honestytrace.Bookmark;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * The BookMarkManager keeps track of all bookmarks and loads and stores them in
 * the persistence storage.
 */
public class BookmarkManager {
    private static final Logger logger = LoggerFactory.getLogger(BookmarkManager.class);    
    private List<BookmarkInternal> bookmarks = new LinkedList<>();
    private PersistenceStorageInternal storage;
    private final String bookmarkFileName = "Bookmarks.txt";
    
    /**
     * Creates a new BookmarkManager. This will load existing bookmarks and initialise
     * the bookmark manager
     * @param storage The persistence storage
     * @throws IOException if the existing bookmarks cannot be loaded
     */
    public BookmarkManager(PersistenceStorageInternal storage) throws IOException {
        this.storage = storage;
        bookmarks = loadBookmarks();
    }
    
    /**
     * Sets the list of trace files that are available. This is used by the
     * bookmark manager to determine which bookmarks still has a valid file 
     * to fall back to if playback is requested.
     * @param listOfTrackFiles List of file names to check against.
     */
    public void setTrackFilesList(List<String> listOfTrackFiles) {
        // The loop walks backwards so that removing by index does not shift entries that have not
        // been checked yet.
        for (int i = bookmarks.size() - 1; i >= 0; i--) {
            BookmarkInternal bookmarkInternal = bookmarks.get(i);
            // Matching is exact and case-sensitive. An empty list removes every bookmark, and the
            // emptied list is then saved.
            if (!bookmarkExists(listOfTrackFiles, bookmarkInternal.getFileName())) {
                bookmarks.remove(i);
            }
        }
        
        // Save maybe updated bookmarks
        saveBookmarks();
    }
    
    private boolean bookmarkExists(List<String> listOfTrackFiles, String fileName) {
        for (String s : listOfTrackFiles) {
            if (s.equals(fileName)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Gets a list of all bookmarks
     * @return list of bookmarks with their elapsed time
     */
    public List<Bookmark> getBookmarks() {
        List<Bookmark> list = new LinkedList<>();
        for (BookmarkInternal bookmark : bookmarks) {
            // This is computed on every call. For example, time 1000 and now 61000 give 60000.
            long elapsedTime = System.currentTimeMillis() - bookmark.getTime();
            // These are new objects, so changes to the returned list do not affect the stored
            // bookmarks.
            Bookmark bm = new Bookmark(bookmark.getId(), bookmark.getText(), bookmark.getTime(), elapsedTime);
            list.add(bm);
        }
        return list;
    }
    
    /**
     * Adds a new bookmark, using the current time as its id.
     * @param bookmarkInfo The bookmark to add
     */
    public void addBookmark(BookmarkInfo bookmarkInfo) {
        // The id is the creation time in milliseconds and is separate from the bookmark's own
        // time. Two bookmarks made in the same millisecond share an id, and getBookmark then finds
        // the earlier one.
        BookmarkInternal bookmark = new BookmarkInternal(System.currentTimeMillis(), bookmarkInfo.getDescription(), bookmarkInfo.getTime(), 0, bookmarkInfo.getFileName(), bookmarkInfo.getFilePointer());
        bookmarks.add(bookmark);
        // Every add rewrites the whole bookmark file.
        saveBookmarks();
    }

    private List<BookmarkInternal> loadBookmarks() throws IOException {
        // Format of bookmark file (one bookmark per line):
        // ID|Description|Time|File name|File pointer in bytes
        BufferedReader br = null; 
        List<BookmarkInternal> bookmarks = new LinkedList<>();
        if (!storage.fileExists(DataType.SYSTEM_DATA, "HonestyTraces", bookmarkFileName)) {
            return bookmarks;
        }
        try {
            InputStream is = storage.createInputStream(DataType.SYSTEM_DATA, "HonestyTraces", bookmarkFileName);
            BufferedInputStream bis = new BufferedInputStream(is);
            // The default charset is used here and in saveBookmarks. Both sides must stay matched
            // or the text will not round-trip.
            br = new BufferedReader(new InputStreamReader(bis));
            String line = br.readLine();
            while (line != null) {
                // The pipe must be escaped because split takes a regex. Lines with any other field
                // count are logged and skipped, and loading continues.
                String[] tokens = line.split("\\|");
                if (tokens.length != 5) {
                    logger.error("Invalid line in file " + bookmarkFileName + ": " + line);
                } else {
                    long id = Long.parseLong(tokens[0]);
                    String desc = tokens[1];
                    long time = Long.parseLong(tokens[2]);
                    String filename = tokens[3];
                    long filePointer = Long.parseLong(tokens[4]);
                    BookmarkInternal bookmark = new BookmarkInternal(id, desc, time, 0, filename, filePointer);
                    bookmarks.add(bookmark);
                }
                line = br.readLine();
            }
        } catch (IOException e) {
            logger.error("Could not read file " + bookmarkFileName + " in " + "HonestyTraces", e);
            // A read error propagates to the caller.
            throw e;
        } finally {
            closeStream("HonestyTraces", bookmarkFileName, br);
        }

        return bookmarks;
    }

    private boolean saveBookmarks() {
        OutputStream os = null;
        BufferedOutputStream bos = null;
        OutputStreamWriter sw = null;
        PrintWriter pw = null;

        try {
            os = storage.createOutputStream(new PersistenceId(DataType.SYSTEM_DATA, "HonestyTraces", bookmarkFileName));
            bos = new BufferedOutputStream(os);
            sw = new OutputStreamWriter(bos);
            pw = new PrintWriter(sw);

            for (BookmarkInternal bookmark : bookmarks) {
                // PrintWriter reports write failures without throwing, so only errors when opening
                // the stream reach the catch and return false.
                pw.print(bookmark.getId());
                pw.print("|");
                pw.print(String.valueOf(bookmark.getText()).replaceAll("[|\\r\\n]", " "));
                pw.print("|");                
                pw.print(bookmark.getTime());
                pw.print("|");                
                pw.print(bookmark.getFileName());
                pw.print("|");
                pw.println(bookmark.getFilePosition());                                
            }
        } catch (IOException e) {
            logger.error("Error saving to storage.", e);
            return false;
        } finally {          
            // The outermost writer is closed first so that buffered text is flushed down the chain
            // before os is closed.
            closeStream("HonestyTraces", bookmarkFileName, pw);
            closeStream("HonestyTraces", bookmarkFileName, sw);
            closeStream("HonestyTraces", bookmarkFileName, bos);
            closeStream("HonestyTraces", bookmarkFileName, os);
        }

        return true;
    }
    
    /**
     * Close failures are logged rather than thrown, so the remaining streams in a finally block
     * are still closed. A null stream is ignored.
     */
    private void closeStream(String directory, String file, Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                logger.error("Could not close stream for " + file + " in " + directory, e);
            }
        }
    }
    
    /**
     * Gets a BookmarkInternal object from a Bookmark. 
     * BookmarkInternal contains all data required by the package. Bookmark 
     * only contains what is exposed in the API.
     * @param fromBookmark The bookmark object to convert from
     * @return The BookmarkInternal object of the bookmark. If not found it 
     *         returns null.
     */
    public BookmarkInternal getBookmark(Bookmark fromBookmark) {
        for (BookmarkInternal bookmark : bookmarks) {
            // Only the id is compared. The first match is returned.
            if (bookmark.getId() == fromBookmark.getId()) {
                return bookmark;
            }
        }
        return null;
    }    
}
