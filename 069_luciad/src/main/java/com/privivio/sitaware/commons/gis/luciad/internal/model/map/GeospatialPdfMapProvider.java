package com.privivio.sitaware.commons.gis.luciad.internal.model.map;

import com.luciad.format.geospatialpdf.TLcdGeospatialPDFModelDecoder;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;

/**
 * Geospatial PDF map provider.
 */
public class GeospatialPdfMapProvider extends AbstractMapProvider {

    private static final String PDF = ".pdf";

    /**
     * This is the constructor for the concrete map provider. It passes all the needed parameters to the one level up.
     *
     * @param repositoryFolder {@link RepositoryFolder}
     * @param mapNames         {@link MapNameConflictHandler}
     * @param otherProviders   {@link List}&lt;{@link MapProvider}&gt;
     */
    public GeospatialPdfMapProvider(RepositoryFolder repositoryFolder, MapNameConflictHandler mapNames, List<MapProvider> otherProviders) {
        super(BackgroundMapInternal.BackgroundMapType.GEOPDF, repositoryFolder, mapNames, otherProviders, new PdfFilter());
    }

    /**
     * Applies the same processed-directory rules as FilterCreator, then checks content.
     */
    static class PdfFilter implements FilenameFilter
    {
        /**
         * Accept only pdf files which contain geo spatial data.
         */
        public boolean accept(File parentDirectory, String name) {
            for (String alreadyProcessed : alreadyProcessedDirectories) {
                if (FilterCreator.isUnder(parentDirectory.getAbsolutePath(), alreadyProcessed)) {
                    return false;
                }
            }

            File fullPath = new File(parentDirectory.getAbsolutePath() + System.getProperty("file.separator") + name);
            name = name.toLowerCase();
            // The cheap suffix and processed checks run first, so the decoder only sees candidate
            // PDF files.
            boolean mayIncludeFile = name.endsWith(PDF) && !alreadyProcessedDirectories.contains(fullPath.getAbsolutePath());

            //For every pdf file, let's have a quick look if it contains geo spatial data. If it does, include it in the results.
            return mayIncludeFile && isGeospatialPdf(fullPath);
        }

        /**
         * Does a full decode per candidate during listing; any exception counts as not geospatial,
         * and the decoded model is not kept.
         */
        private static boolean isGeospatialPdf(File fullPath) {
            try {
                TLcdGeospatialPDFModelDecoder modelDecoder = new TLcdGeospatialPDFModelDecoder();
                modelDecoder.decode(fullPath.getAbsolutePath()).dispose();
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }
}
