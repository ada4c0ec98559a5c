/*
 * Copies files or folders and extracts zip archives, keeping a local copy under a cache directory
 * so that repeated requests skip the slow step. Remote sources and every zip source are first
 * written into a uniquely numbered entry under cacheDir through a Memoizer keyed by CacheInput or
 * ZipCacheInput, then copied from there to the caller's target. Other sources are copied directly.
 * Keys compare the source, its size at call time and the options, so a source whose size changes
 * gets a fresh entry. clearCache empties both memoizers and deletes the cache folders on disk.
 */
package com.privivio.sitaware.framework.utilityjse.io;

import com.privivio.sitaware.framework.utility.ProgressIndicator;
import com.privivio.sitaware.framework.utility.concurrent.Computable;
import com.privivio.sitaware.framework.utility.concurrent.Memoizer;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Used to cache files or folders such that they can be used again without downloading and immediately. By default the
 * utility uses internal temp directory for storage. Supply an absolution path to set root for the storage.
 * <p/>
 * Concurrency: this class is thread-safe.
 */
public class CachingFileTools {
    /**
     * Name prefix that clearCache matches when it picks which sibling directories of cacheDir to
     * delete.
     */
    public static final String CACHING_FILE_TOOLS = "CachingFileTools";
    /**
     * Root of every cache entry; clearCache calls getParent on it, so it needs a parent component,
     * which an absolute path below the root has.
     */
    private final String cacheDir;
    /**
     * Per-instance counter behind getCacheEntry; it starts at 0, so the first entry is numbered 1.
     */
    private final AtomicInteger atomicInteger = new AtomicInteger();

    /**
     * Creates a new {@link CachingFileTools} with internal temp directory used for storage.
     */
    public CachingFileTools() {
        // The temp directory gets the CACHING_FILE_TOOLS prefix, which lets clearCache find and
        // delete it later.
        this(com.privivio.sitaware.framework.utility.io.FileTools.createTempDirectory(CACHING_FILE_TOOLS)
                .getAbsolutePath());
    }

    /**
     * Creates a new {@link CachingFileTools} with user provided root directory for storage.
     *
     * @param cacheDir the directory for file storage. Must be absolution path.
     */
    public CachingFileTools(String cacheDir) {
        this.cacheDir = cacheDir;
    }
    //Remote
    private final Computable<CacheInput, String> remote2LocalComputer = new Computable<CacheInput, String>() {
        @Override
        public String compute(CacheInput cacheInput) throws InterruptedException {
            // Runs only when the memoizer finds no result for the key, so a given source, size and
            // filter is copied into the cache once.
            String source = cacheInput.getSource();
            ProgressIndicator pi = cacheInput.getProgressIndicator();

            // Each call takes a new counter number, so a recomputed key never overwrites an older
            // entry.
            String localSource = cacheDir + File.separator + getCacheEntry(source);

            if (new File(source).isDirectory()) {
                localSource += "/";
            }

            // compute may only throw InterruptedException, so copy failures and cancellation leave
            // here wrapped in RuntimeException.
            try {
                com.privivio.sitaware.framework.utility.io.FileTools.copy(source, localSource,
                        cacheInput.getAcceptFilter(), pi);
                return localSource;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    };
    /**
     * Keyed by CacheInput, which compares source, size and accept filter. A later call with a
     * different progress indicator reuses the first call's cached copy.
     */
    private final Memoizer<CacheInput, String> remote2Local =
            new Memoizer<CacheInput, String>(remote2LocalComputer);

    private final Computable<ZipCacheInput, String> zip2LocalFolderComputer = new Computable<ZipCacheInput, String>() {
        @Override
        public String compute(ZipCacheInput cacheInput) throws InterruptedException {
            String source = cacheInput.getSource();
            boolean includeSrcDir = cacheInput.isIncludeSrcDir();
            String srcDir = cacheInput.getSrcDir();
            ProgressIndicator pi = cacheInput.getProgressIndicator();

            // Example: "C:\data\maps.zip" gives entry "CacheEntry_7_/maps.zip"; the
            // case-insensitive search for ".zip" cuts it to "CacheEntry_7_/maps", the folder
            // created under cacheDir. A source without ".zip" makes lastIndexOf return -1, and
            // substring then throws StringIndexOutOfBoundsException.
            String localSource = getCacheEntry(source);
            int lastIndexOfZip = localSource.toLowerCase(Locale.ROOT).lastIndexOf(".zip");
            localSource = cacheDir + File.separator + localSource.substring(0, lastIndexOfZip);
            String directoryToSkip = cacheInput.getSkipDir();

            File targetLocation = new File(localSource);
            // Creates the numbered entry folder and the archive folder inside it before
            // extraction; the boolean result is ignored.
            targetLocation.mkdirs();

            try {
                com.privivio.sitaware.framework.utility.io.FileTools.extractZip(source, localSource, srcDir,
                        includeSrcDir, directoryToSkip, pi);
                return localSource;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    };

    private final Memoizer<ZipCacheInput, String> zip2LocalFolder =
            new Memoizer<ZipCacheInput, String>(zip2LocalFolderComputer);

    public void copy(String source, String target,
                     ProgressIndicator pi) throws IOException,
            com.privivio.sitaware.framework.utility.io.FileTools.CancelledException {

        copy(source, target, null, pi);
    }

    public void copy(String source, String target, FilenameFilter acceptFilter,
                     ProgressIndicator pi) throws IOException,
            com.privivio.sitaware.framework.utility.io.FileTools.CancelledException {

        // Local sources skip the cache entirely; only remote ones are worth keeping a copy of.
        if (isRemote(source)) {
            final CacheInput ci = new CacheInput(source,
                    com.privivio.sitaware.framework.utility.io.FileTools.getSize(source), acceptFilter, pi);
            String localSource;
            try {
                // Size is read from the source before the lookup, so the same remote path with a
                // new size misses the cache and is fetched again.
                localSource = remote2Local.compute(ci);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }

            //Copy from local to requested target
            com.privivio.sitaware.framework.utility.io.FileTools.copy(localSource, target, acceptFilter, pi);
        } else {
            com.privivio.sitaware.framework.utility.io.FileTools.copy(source, target, acceptFilter, pi);
        }
    }

    /**
     * Same as the full overload with no directory to skip.
     */
    public void extractZip(String source, String tgt, boolean includeExtractedDir, String dir,
                           ProgressIndicator pi) throws IOException,
            com.privivio.sitaware.framework.utility.io.FileTools.CancelledException {
        extractZip(source, tgt, includeExtractedDir, dir, null, pi);
    }

    public void extractZip(String source, String tgt, boolean includeExtractedDir, String dir,
                           String skipDir, ProgressIndicator pi) throws IOException,
            com.privivio.sitaware.framework.utility.io.FileTools.CancelledException {
        // Unlike copy, every zip source goes through the cache, whether local or remote.
        final ZipCacheInput ci = new ZipCacheInput(source,
                com.privivio.sitaware.framework.utility.io.FileTools.getSize(source), includeExtractedDir, dir,
                skipDir, pi);
        String localSource;
        try {
            // The result is the extracted folder; the slash appended below makes the copy take
            // that folder as its source.
            localSource = zip2LocalFolder.compute(ci);
        } catch (InterruptedException e) {
            // An interrupted extraction empties the whole zip cache, not only this key, before it
            // is rethrown wrapped; the remote path at copy does not clear its cache.
            zip2LocalFolder.clearCache();
            throw new RuntimeException(e);
        }

        //Copy from local to requested target
        com.privivio.sitaware.framework.utility.io.FileTools.copy(localSource + "/", tgt, pi);
    }

    public void extractZip(String source, String tgt, ProgressIndicator pi)
            throws IOException, com.privivio.sitaware.framework.utility.io.FileTools.CancelledException {
        // Extracts the whole archive from its root ("" as dir), keeping the extracted directory
        // and skipping nothing.
        extractZip(source, tgt, true, "", pi);
    }

    public void clearCache() {
        // Emptying the memoizers keeps later calls from getting back paths to the folders deleted
        // below.
        remote2Local.clearCache(); // Clear cache for remote2local files and folders
        zip2LocalFolder.clearCache(); //Clear the zip cache if the user clears the cache.

        //Delete all caching directories next to this one, not only this instance's
        Path cachePath = Paths.get(cacheDir);
        FilenameFilter filter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.startsWith(CACHING_FILE_TOOLS) && new File(dir, name).isDirectory();
            }
        };

        // Scans the parent of cacheDir, so directories of every instance that share that parent
        // and the name prefix are deleted, including this one's default temp root.
        for (File f : cachePath.getParent().toFile().listFiles(filter)) {
            com.privivio.sitaware.framework.utility.io.FileTools.delete(f.toString());
        }
    }

    private boolean isRemote(String source) {
        // "http" also matches "https"; the Java literal is two backslashes, the start of a Windows
        // network path.
        return source.startsWith("http") || source.startsWith("\\\\");
    }

    //Naive implementation
    public String getCacheEntry(String source) {
        // Example: "\\server\share\dir\" becomes "/server/share/dir/", then rest "/dir/", giving
        // "CacheEntry_1_/dir/". The leading slash stays in rest, so the entry name holds a path
        // separator. A source with no separator is used whole as rest.
        String s = source.replace('\\', '/').replaceAll(":", "").replaceAll("//", "/");
        String rest;
        if (s.endsWith("/")) {
            s = s.substring(0, s.length() - 1);
            rest = s.substring(Math.max(0, s.lastIndexOf("/"))) + "/";
        } else {
            rest = s.substring(Math.max(0, s.lastIndexOf("/")));
        }
        //Numeric counter keeps each cache entry name unique.
        return "CacheEntry_" + atomicInteger.incrementAndGet() + "_" + rest;
    }

    /**
     * Memo key for zip extraction: equality and hash cover source, size, includeSrcDir, srcDir and
     * skipDir, but not the progress indicator.
     */
    static class ZipCacheInput {
        private final String source;
        private final long sourceSize;
        private final ProgressIndicator progressIndicator;
        private boolean includeSrcDir;
        private String srcDir;
        private String skipDir;

        ZipCacheInput(String source, long sourceSize, boolean includeSrcDir, String srcDir, String skipDir, ProgressIndicator progressIndicator) {
            this.source = source;
            this.sourceSize = sourceSize;
            this.skipDir = skipDir;
            this.progressIndicator = progressIndicator;
            this.includeSrcDir = includeSrcDir;
            this.srcDir = srcDir;
        }

        String getSource() {
            return source;
        }

        ProgressIndicator getProgressIndicator() {
            return progressIndicator;
        }

        public String getSrcDir() {
            return srcDir;
        }

        public boolean isIncludeSrcDir() {
            return includeSrcDir;
        }

        public String getSkipDir() {
            return skipDir;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;

            ZipCacheInput that = (ZipCacheInput) o;

            if (includeSrcDir != that.includeSrcDir)
                return false;
            if (sourceSize != that.sourceSize)
                return false;
            // Null-safe comparisons, so two keys with a null skipDir or srcDir are equal.
            if (skipDir != null ? !skipDir.equals(that.skipDir) : that.skipDir != null)
                return false;
            if (source != null ? !source.equals(that.source) : that.source != null)
                return false;
            if (srcDir != null ? !srcDir.equals(that.srcDir) : that.srcDir != null)
                return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = source != null ? source.hashCode() : 0;
            // Folds the long into an int; for example a size of 2^32 + 5 gives (2^32 + 5) ^ 1 =
            // 2^32 + 4, whose low 32 bits are 4.
            result = 31 * result + (int) (sourceSize ^ (sourceSize >>> 32));
            result = 31 * result + (includeSrcDir ? 1 : 0);
            result = 31 * result + (srcDir != null ? srcDir.hashCode() : 0);
            result = 31 * result + (skipDir != null ? skipDir.hashCode() : 0);
            return result;
        }
    }


    /**
     * Memo key for remote copies: source, size and accept filter.
     */
    static class CacheInput {
        private final String source;
        private final long sourceSize;
        private final FilenameFilter acceptFilter;
        private final ProgressIndicator progressIndicator;

        CacheInput(String source, long sourceSize, FilenameFilter acceptFilter,
                   ProgressIndicator progressIndicator) {

            this.source = source;
            this.sourceSize = sourceSize;
            this.acceptFilter = acceptFilter;
            this.progressIndicator = progressIndicator;
        }

        String getSource() {
            return source;
        }

        ProgressIndicator getProgressIndicator() {
            return progressIndicator;
        }

        public FilenameFilter getAcceptFilter() {
            return acceptFilter;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof CacheInput) {
                CacheInput ci = (CacheInput) o;
                // source must not be null here or in hashCode. A filter that does not override
                // equals matches only itself, so passing a newly created filter on each call makes
                // a new cache entry every time.
                return source.equals(ci.getSource()) && sourceSize == ci.sourceSize
                        && (acceptFilter == null ? ci.acceptFilter == null : acceptFilter.equals(ci.acceptFilter));
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // Uses a subset of the fields in equals, so equal keys hash alike.
            return (int) (source.hashCode() * 31 + sourceSize);
        }
    }
}
