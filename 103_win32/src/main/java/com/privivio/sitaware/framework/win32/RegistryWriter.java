/*
 * Applies a reg-file to a WinRegistry. load reads it as UTF-8 line by line, joins lines continued
 * with a backslash, and tracks the current root and path from each bracketed section header. Each
 * line starting with a quote is a value line: its ${name} placeholder is filled from the map given
 * at construction, then the line is matched as a string, dword or hex value and written through
 * the matching setter. Other lines, such as blank ones, are skipped. The static helpers build the
 * same text forms in reverse, from bytes, ints and strings.
 */
package com.privivio.sitaware.framework.win32;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegistryWriter {
    /**
     * Quoted value name, reused as the first group of the three value patterns.
     */
    private static final Pattern PATTERN_KEY = Pattern.compile("\"(.*)\"");
    /**
     * Splits a line around one ${name} placeholder. Because the first group is greedy, the
     * placeholder taken is the last one on the line: x${a}y${b}z gives pre x${a}y, name b, post z.
     */
    private static final Pattern PATTERN_PARAM = Pattern.compile("(.*)\\$\\{([^}]+)\\}(.*)");
    /**
     * Lowercase byte pairs separated by commas, at least one pair, as in 0a,ff; uppercase digits
     * do not match.
     */
    private static final Pattern PATTERN_HEX = Pattern.compile("([0-9a-f]{2}(,[0-9a-f]{2})*)");

    /**
     * SZ line: "Name"="text" gives name Name and value text.
     */
    private static final Pattern REG_SZ_PATTERN = Pattern.compile(PATTERN_KEY.pattern() + "=\"(.*)\"");
    /**
     * DWORD line with exactly eight lowercase hex digits, as in "Count"=dword:0000000a.
     */
    private static final Pattern REG_DWORD_PATTERN = Pattern.compile(PATTERN_KEY.pattern() + "=dword:([0-9a-f]{8})");
    /**
     * Only the plain hex: prefix matches, so typed forms such as hex(2): fall through and are
     * rejected.
     */
    private static final Pattern REG_BINARY_PATTERN = Pattern.compile(PATTERN_KEY.pattern() + "=hex:" + PATTERN_HEX.pattern());

    private final WinRegistry registry;
    /**
     * Supplies placeholder values; it must not be null once a value line holds a placeholder.
     */
    private final Map<String, String> paramMap;

    public RegistryWriter(final WinRegistry winRegistry, final Map<String, String> map) {
        registry = winRegistry;
        paramMap = map;
    }

    /**
     * Turns a plain hex string into the comma form used in reg-files: "0A1b" is lowercased and
     * paired into "0a,1b". Null or odd length is rejected at once. Other bad input, such as an
     * empty string or non-hex digits, fails the final pattern check and is rejected too.
     */
    public static String toBinary(final String hexString) {
        if (hexString == null || hexString.length() % 2 != 0) throw new IllegalArgumentException("Input must be a valid hex-string, got: " + hexString);
        final String hStr = hexString.toLowerCase();
        final int n = hStr.length();
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i += 2) {
            sb.append(hStr.substring(i, i + 2));
            if (i < n - 2) sb.append(",");
        }
        final String hex = sb.toString();
        if (hex.matches(PATTERN_HEX.pattern())) {
            return hex;
        } else {
            throw new IllegalArgumentException("Input must be a valid hex-string, got: " + hexString);
        }
    }

    /**
     * Reverse of toBinary without commas: {0x0a, (byte) 0xff} becomes "0aff", and a null array
     * gives an empty string.
     */
    public static String toHexString(final byte[] binary) {
        final StringBuilder sb = new StringBuilder();
        final int n = binary != null ? binary.length : 0;
        for (int i = 0; i < n; i++) {
            // For a negative byte the formatter adds 256, so -1 prints as ff rather than a
            // sign-extended value.
            sb.append(String.format("%02x", binary[i]));
        }
        return sb.toString();
    }

    public static String intToDwordString(final int value) {
        final StringBuilder sb = new StringBuilder();
        final String hex = Integer.toHexString(value);
        sb.append("dword:00000000");
        // Integer.toHexString gives at most eight digits, so overwriting the tail of the zero
        // template pads on the left: 255 gives dword:000000ff and -1 gives dword:ffffffff.
        sb.replace(sb.length() - hex.length(), sb.length(), hex);
        return sb.toString();
    }

    /**
     * The value goes between the quotes with no escaping.
     */
    public static String stringToSZString(final String value) {
        final StringBuilder sb = new StringBuilder();
        sb.append("\"");
        sb.append(value);
        sb.append("\"");
        return sb.toString();
    }
    
    /**
     * Reads until readLine returns null; the reader is not closed here. Read errors become
     * Win32APIException, while an unsupported root, a value line before any header or an unmatched
     * value line surfaces as IllegalArgumentException.
     */
    public void load(final InputStream regFile) throws Win32APIException {
        BufferedReader rdr;
        try {
            rdr = new BufferedReader(new InputStreamReader(regFile, "UTF-8"));
        } catch (final UnsupportedEncodingException e) {
            throw new Win32APIException("Error opening stream in UTF-16", e);
        }
        String line;
        String path = null;
        WinRegistry.Key hkey = null;
        // hkey and path persist across iterations, so each value line goes to the most recent
        // section header.
        do {
            try {
                line = readLine(rdr);
                if (line != null) {
                    line = line.trim();
                    if (line.startsWith("[") && line.endsWith("]")) {
                        // [HKCU\Software\X] splits into HKCU, Software and X; the first part picks
                        // the root and the rest rebuild the path Software\X.
                        final String[] pathParts = line.substring(1, line.length() - 1).split("\\\\");
                        hkey = getHKeyPart(pathParts[0]);
                        path = getPath(pathParts);
                    } else if (line.startsWith("\"")) {
                        parseValue(hkey, path, line);
                    }
                }
            } catch (final IOException e) {
                throw new Win32APIException("Error reading reg-file", e);
            }
        } while (line != null);
    }

    /**
     * Joins a value spread over lines that end in a backslash: each piece loses that backslash,
     * plus a leading two-space indent when present. A line hex:0a,\ followed by an indented 0b
     * gives hex:0a,0b. A line without a trailing backslash is returned as read.
     */
    private String readLine(final BufferedReader rdr) throws IOException {
        String line = rdr.readLine();
        if (line == null) return null;
        if (!line.endsWith("\\")) return line;
        final StringBuilder sb = new StringBuilder();
        while (line != null && line.endsWith("\\")) {
            if (line.startsWith("  ")) {
                sb.append(line.substring(2, line.length() - 1));
            } else {
                sb.append(line.substring(0, line.length() - 1));
            }
            line = rdr.readLine();
        }
        if (line != null && line.startsWith("  ")) {
            sb.append(line.substring(2));
            return sb.toString();
        }
        return null;
    }

    /**
     * Path below the root, joined back with backslashes; a header naming only the root gives an
     * empty path, not null.
     */
    private String getPath(final String[] pathParts) {
        final StringBuilder sb = new StringBuilder();
        for (int i = 1; i < pathParts.length; i++) {
            sb.append(pathParts[i]);
            if (i < pathParts.length - 1) sb.append("\\");
        }
        return sb.toString();
    }

    /**
     * Accepts the long and short names of the two supported roots; any other name throws and stops
     * load.
     */
    private WinRegistry.Key getHKeyPart(final String pathPart) {
        if ("HKEY_CURRENT_USER".equals(pathPart) || "HKCU".equals(pathPart)) {
            return WinRegistry.Key.HKEY_CURRENT_USER;
        } else if ("HKEY_LOCAL_MACHINE".equals(pathPart) || "HKLM".equals(pathPart)) {
            return WinRegistry.Key.HKEY_LOCAL_MACHINE;
        } else {
            throw new IllegalArgumentException("Doesn't support keys in " + pathPart + ", only HKCU or HKLM supported");
        }
    }

    /**
     * Placeholders are replaced before matching, so the patterns see the final text; SZ is tried
     * first, then DWORD, then hex.
     */
    private void parseValue(final WinRegistry.Key hkey, final String path, final String line) throws Win32APIException {
        if (hkey != null && path != null) {
            final String filteredLine = replaceParameters(line);
            final Matcher mSz = REG_SZ_PATTERN.matcher(filteredLine);
            final Matcher mDword = REG_DWORD_PATTERN.matcher(filteredLine);
            final Matcher mBinary = REG_BINARY_PATTERN.matcher(filteredLine);
            String keyName, value;
            if (mSz.matches()) {
                keyName = mSz.group(1);
                value = mSz.group(2);
                registry.setString(hkey, path, keyName, value);
            } else if (mDword.matches()) {
                keyName = mDword.group(1);
                value = mDword.group(2);
                // Parsed as a long because eight hex digits can exceed int range: ffffffff becomes
                // 4294967295, and the cast keeps the low 32 bits, giving -1.
                registry.setInt(hkey, path, keyName, (int) (Long.valueOf(value, 16) & 0xffffffffL));
            } else if (mBinary.matches()) {
                keyName = mBinary.group(1);
                value = mBinary.group(2);
                registry.setBinary(hkey, path, keyName, getByteArray(value));
            } else {
                throw new IllegalArgumentException("Unsupported entry: [" + line + "]/[" + filteredLine + "]" + ", only SZ, DWORD and BINARY supported");
            }
        } else {
            throw new IllegalArgumentException("Malformed reg-file, entries without a paragraph!");
        }
    }

    /**
     * A text without ${...} is returned unchanged; a name missing from the map throws instead of
     * leaving the placeholder in place.
     */
    public String replaceParameters(final String value) {
        final Matcher parmMatcher = PATTERN_PARAM.matcher(value);
        if (parmMatcher.matches()) {
            final String pre = parmMatcher.group(1);
            final String parmKey = parmMatcher.group(2);
            final String post = parmMatcher.group(3);
            if (paramMap.containsKey(parmKey)) {
                return pre + paramMap.get(parmKey) + post;
            } else {
                throw new IllegalArgumentException("Reg-file contains parameter " + parmKey + ", not available in the current map");
            }
        } else {
            return value;
        }
    }

    /**
     * Turns a pattern-checked list such as 0a,ff into the bytes {10, -1}; the mask and cast keep
     * each value in one byte.
     */
    private byte[] getByteArray(final String value) {
        final String[] hex = value.split(",");
        final byte[] bytes = new byte[hex.length];
        int cnt = 0;
        for (final String h : hex) {
            bytes[cnt++] = (byte) (Integer.valueOf(h, 16) & 0xff);
        }
        return bytes;
    }
}
