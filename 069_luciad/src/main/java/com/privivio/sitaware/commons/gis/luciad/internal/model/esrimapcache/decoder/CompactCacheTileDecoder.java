/*
 * Reads single tiles from compact-mode map cache bundles. For a base path it loads the matching
 * .bundlx index and picks the 5-byte entry for the tile's place in its packet. That entry is read
 * as a little-endian offset into the .bundle file, where a length-prefixed image record is read
 * and decoded with ImageIO. Index contents are cached per path behind soft references, so later
 * tiles from the same bundle skip the disk read while memory allows. Missing files, read errors or
 * an out-of-range record length yield null instead of an exception.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.esrimapcache.decoder;

import static com.privivio.sitaware.commons.gis.luciad.internal.model.esrimapcache.MapCacheConfigUtils.COMPACT_MAP_CACHE_BUNDLE_FILE_EXT;
import static com.privivio.sitaware.commons.gis.luciad.internal.model.esrimapcache.MapCacheConfigUtils.COMPACT_MAP_CACHE_BUNDLX_FILE_EXT;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.SoftReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Load ESRI Map cache data in compact mode
 */
public class CompactCacheTileDecoder extends MapCacheTileDecoder {

    /**
     * Static, yet reassigned by every constructor call.
     */
    private static Logger logger;
    private static final long RECORD_SIZE = 5;

    /**
     * Keyed by full .bundlx path; values are held softly so the garbage collector may clear them,
     * after which the index is read from disk again.
     */
    private final Map<String, SoftReference<BundlexCacheEntry>> bundlxCache = new HashMap<>();
    /**
     * Rows and columns per packet, used only by the offset arithmetic in getBundleOffset.
     */
    private final int packetSize;


    public CompactCacheTileDecoder(int packetSize, int width, int height) {
        super(width, height);
        logger = LoggerFactory.getLogger(this.getClass());
        this.packetSize = packetSize;
    }


    /**
     * A null or empty record gives a null image; only an ImageIO decode failure is rethrown, as an
     * unchecked exception.
     */
    @Override
    protected BufferedImage readTileFile(final String fileName, final int subTileRowIndex, final int subTileColumnIndex) {
        try {

            byte[] tile = getTile(subTileRowIndex, subTileColumnIndex, packetSize, fileName);
            if (tile == null || tile.length == 0) {
                return null;
            }

            return ImageIO.read(new ByteArrayInputStream(tile));
        } catch (IOException e) {
            throw new RuntimeException("Error while reading tile information for file " + fileName, e);
        }
    }

    private byte[] getTile(int row, int column, int packetSize, String baseFile) {
        File bundleFile = new File(baseFile + COMPACT_MAP_CACHE_BUNDLE_FILE_EXT);
        byte[] idxData = getBytesFromBundlx(row, column, packetSize, baseFile, bundleFile);

        if (idxData == null) {
            return null;
        }

        // Only 5 of the 8 bytes were filled and the top 3 stay zero, so this yields a 40-bit
        // offset; bytes 10 00 00 00 00 give offset 16.
        long bundleOffset = ByteBuffer.wrap(idxData).order(ByteOrder.LITTLE_ENDIAN).getLong();
        RandomAccessFile raf = null;
        try {

            raf = new RandomAccessFile(bundleFile, "r");
            raf.seek(bundleOffset);

            // Each record starts with a 4-byte little-endian length, followed by that many image
            // bytes.
            byte[] buffer = new byte[4];
            raf.read(buffer);
            int recordLen = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getInt();
            // Rejects a negative length or one that runs past the end of the file before any array
            // is allocated for it.
            if (recordLen < 0 || recordLen > raf.length() - raf.getFilePointer()) {
                logger.warn("Invalid tile record length in map file: " + bundleFile.getAbsolutePath());
                return null;
            }

            byte[] imgData = new byte[recordLen];
            raf.read(imgData);
            return imgData;

        } catch (FileNotFoundException ignored) {
            logger.warn("Could not find map file: " + bundleFile.getAbsolutePath());
        } catch (IOException ignored) {
            logger.warn("Could not load map tile.", ignored);
        } finally {
            closeFile(raf);
        }
        return null;
    }


    private byte[] getBytesFromBundlx(int row, int column, int packetSize, String baseFile, File bundleFile) {
        String fileName = baseFile + COMPACT_MAP_CACHE_BUNDLX_FILE_EXT;
        byte[] bytes;

        //try from cache
        SoftReference<BundlexCacheEntry> bundlexCacheEntrySoftReference = bundlxCache.get(fileName);
        BundlexCacheEntry bundlexCacheEntry = null;
        if( bundlexCacheEntrySoftReference != null ) {
        	bundlexCacheEntry = bundlexCacheEntrySoftReference.get();
        }
        // A cleared soft reference leaves the entry null, which forces a fresh read below.
        bytes = (bundlexCacheEntry == null ? null : bundlexCacheEntry.bundlexBytes);

       if (bytes == null) {
            // not in cache, read from disk
            File bundlxFile = new File(fileName);

            // The index is only useful when its bundle also exists, so both are required.
            if (!bundlxFile.exists() || !bundleFile.exists()) {
                return null;
            }

            FileInputStream fis = null;
            try {
                fis = new FileInputStream(bundlxFile);
                // The whole index file is loaded at once; its length is cast to int.
                bytes = new byte[(int) bundlxFile.length()];
                fis.read(bytes);

                //put in cache
                SoftReference<BundlexCacheEntry> reference = new SoftReference<BundlexCacheEntry>(new BundlexCacheEntry(bytes));
                bundlxCache.put(fileName, reference);
            } catch (FileNotFoundException ignored) {
                return null;

            } catch (IOException ignored) {
                return null;

            } finally {
                closeFile(fis);
            }

        }

        // Eight bytes so that the getLong call in getTile can read it directly.
        byte[] idxData = new byte[8];
        System.arraycopy(bytes, (int) getBundleOffset(row, column, packetSize), idxData, 0, 5);
        return idxData;
    }

    /**
     * Records are column-major within a packet after a 16-byte header; with packetSize 128, row
     * 130 and column 5, the record is 128*5+2 = 642 and the offset is 16+642*5 = 3226.
     */
    private long getBundleOffset(long row, long column, int packetSize) {
        long tileStartRow = (row / packetSize) * packetSize;
        long tileStartCol = (column / packetSize) * packetSize;

        long recordNumber = ((packetSize * (column - tileStartCol)) + (row - tileStartRow));

        // Only reachable when row or column is negative.
        if (recordNumber < 0) {
            throw new IllegalArgumentException("Invalid level / row / col");
        }
        return 16 + (recordNumber * RECORD_SIZE);
    }

    /**
     * Close the specified file safely
     * @param file to close
     */
    private void closeFile(Closeable file) {
        // Every Throwable is swallowed, so a stream that failed to open or to close does not
        // replace the caller's result.
        try {
            file.close();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Wraps the index bytes so that a SoftReference can hold them.
     */
    private static final class BundlexCacheEntry {
        private final byte[] bundlexBytes;

        public BundlexCacheEntry(byte[] bundlexBytes) {
            this.bundlexBytes = bundlexBytes;
        }
    }
}
