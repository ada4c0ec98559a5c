package com.privivio.sitaware.commons.gis.luciad.internal.model.map;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class CadRgMapProvider extends AbstractMapProvider {

    /**
     * Compared with lowercased file names, so it must stay lowercase.
     */
    public static final String A_TOC = "a.toc";

    private static final int MAX_FILENAME_LENGTH = 30;

    /**
     * This is the constructor for the concrete map provider. It passes all the needed parameters to the one level up.
     *
     * @param repositoryFolder {@link RepositoryFolder}
     * @param mapNames         {@link MapNameConflictHandler}
     * @param otherProviders   {@link List}&lt;{@link MapProvider}&gt;
     */
    public CadRgMapProvider(RepositoryFolder repositoryFolder, MapNameConflictHandler mapNames,
            List<MapProvider> otherProviders) {
        super(BackgroundMapInternal.BackgroundMapType.CADRG, repositoryFolder, mapNames, otherProviders, new Filter());
    }

    /**
     * For CADRG we need to check if there is TOC file in the directory. If so, the other files should not be scanned
     * for.
     *
     * @param files that's the filenames
     */
    @Override
    protected boolean excludeSearchInSubdirectories(File[] files) {
        for (File file : files) {
            // A TOC file stops descent: its folder is marked processed, so the frame files under
            // it are not offered separately.
            if (A_TOC.equals(file.getName().toLowerCase())) {
                return true;
            }
        }

        return false;
    }

    /**
     * For TOC files the name is built from the path relative to the repository folder, clipped to a maximum length.
     */
    @Override
    String getUniqueName(final File file) {
        if (A_TOC.equals(file.getName().toLowerCase())) {
            // The name is the path relative to the repository root, e.g. root "/maps" and
            // "/maps/x/rpf/a.toc" give "x/rpf/a.toc". The file must lie under the root.
            String clippedName = file.getAbsolutePath().substring(repositoryFolder.getFolder().getAbsolutePath().length() + 1);

            if (clippedName.length() >= MAX_FILENAME_LENGTH) {
                // Keeps the head and "..." plus the separator and TOC name, giving exactly 30
                // chars, e.g. "region_north/sub_area/rpf/a.toc" (31) becomes
                // "region_north/sub_area.../a.toc". A name of exactly 30 is clipped too.
                String end = "..." + clippedName.substring(clippedName.length() - (A_TOC.length() + 1));
                clippedName = clippedName.substring(0, MAX_FILENAME_LENGTH - end.length()) + end;
            }

            return createUniqueName(clippedName);
        } else {
            return super.getUniqueName(file);
        }
    }

    /**
     * Accepts files that can be decoded as CADRG and that are not inside already processed directories.
     */
    private static class Filter implements FilenameFilter {
        public boolean accept(File parentDirectory, String name) {
            for (String alreadyProcessed : alreadyProcessedDirectories) {
                if (FilterCreator.isUnder(parentDirectory.getAbsolutePath(), alreadyProcessed)) {
                    return false;
                }
            }

            // The same processed-directory rules as FilterCreator apply.
            File fullPath = new File(parentDirectory, name);
            name = name.toLowerCase();
            return canDecode(name) && !alreadyProcessedDirectories.contains(fullPath.getAbsolutePath());
        }
    }

    /**
     * Checks whether the file name is a CADRG table of contents or frame file.
     *
     * @param sFileNameLower to decode
     * @return if can be decoded
     */
    private static boolean canDecode(String sFileNameLower) {
        //filter out magnetic model coefficient files, they are not images
        Pattern wmm = Pattern.compile("wmm\\d*\\.cof", Pattern.CASE_INSENSITIVE);
        // Must come before the suffix test: "wmm.cof" would otherwise pass as series "co" with
        // zone 'f'.
        if (wmm.matcher(sFileNameLower).matches())
            return false;
        if (sFileNameLower.equalsIgnoreCase(A_TOC)) {
            return true;
        }
        int len = sFileNameLower.length();
        // Frame names end in a dot and three chars: a two-char series code and one zone char, e.g.
        // "xyz.gn1" gives series "gn" and zone '1'. Zones are 1-9 and A-J without I, in either
        // case.
        if (len >= 4 && sFileNameLower.charAt(len - 4) == '.') {
            String dataSeries = sFileNameLower.substring(len - 3, len - 1);
            char zone = sFileNameLower.charAt(len - 1);
            if ((zone >= '1' && zone <= '9') || (zone >= 'A' && zone <= 'J' && zone != 'I') || (zone >= 'a' && zone <= 'j' && zone != 'i')) {
                // Codes are stored uppercase, so the lowercased series is uppercased before the
                // lookup.
                return DATA_SERIES_CODES.contains(dataSeries.toUpperCase());
            } else {
                return false;
            }

        }
        return false;
    }

    /**
     * Entries must be uppercase two-char codes to match the lookup.
     */
    private static final Set<String> DATA_SERIES_CODES = new HashSet<String>(Arrays.asList(new String[]{
            "GN",
            "JN",
            "OH",
            "ON",
            "OW",
            "TP",
            "LF",
            "L1",
            "L2",
            "L3",
            "L4",
            "L5",
            "LN",
            "JG",
            "JA",
            "JR",
            "JO",
            "VT",
            "F1",
            "F2",
            "F3",
            "F4",
            "F5",
            "AT",
            "VH",
            "TN",
            "TR",
            "TC",
            "RV",
            "TL",
            "UL",
            "TT",
            "TQ",
            "HA",
            "CO",
            "OA",
            "CG",
            "C1",
            "C2",
            "C3",
            "C4",
            "C5",
            "C6",
            "C7",
            "C8",
            "C9",
            "CA",
            "CB",
            "CC",
            "CD",
            "CE",
            "CF",
            "CH",
            "CJ",
            "CK",
            "CL",
            "CN",
            "CP",
            "CQ",
            "CR",
            "CS",
            "CT",
            "CM",
            "A1",
            "A2",
            "A3",
            "A4",
            "MI",
            "M1",
            "M2",
            "VN",
            "MM",
            "I1",
            "I2",
            "I3",
            "I4",
            "I5",
            "IV",
            "TF"
    }));

}
