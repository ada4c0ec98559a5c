// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.text;

import com.luciad.shape.shape2D.ILcd2DEditablePoint;
import com.luciad.shape.shape2D.TLcdLonLatPoint;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Writes and reads a point in a pattern "lat(X)sep lon(Y)" whose X and Y name the units written: D, M, S for
 * degrees, minutes and seconds with their signs (55°40'34"), d, m, s for the same as plain zero-padded digits
 * (554034), a digit for the decimals of the last unit and a for the hemisphere letter.
 */
public class TLcdLonLatPointFormat implements Cloneable {
    private static final Pattern FIELDS = Pattern.compile("lat\\((\\w+)\\)(.*)lon\\((\\w+)\\)");
    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");
    private String lat = "DMSa";
    private String separator = " ";
    private String lon = "DMSa";

    public TLcdLonLatPointFormat() {}
    public Object clone() { try { return super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); } }
    public TLcdLonLatPointFormat(String pattern) {
        Matcher matcher = FIELDS.matcher(pattern);
        if (!matcher.matches()) throw new IllegalArgumentException("Unknown pattern: " + pattern);
        lat = matcher.group(1);
        separator = matcher.group(2);
        lon = matcher.group(3);
    }

    public String format(double longitude, double latitude) {
        return format(latitude, lat, 'N', 'S', 2) + separator + format(longitude, lon, 'E', 'W', 3);
    }

    public ILcd2DEditablePoint parse(String text) {
        Matcher hemisphere = Pattern.compile("[NS]").matcher(text);
        if (!hemisphere.find()) throw new IllegalArgumentException("No latitude in " + text);
        double latitude = parse(text.substring(0, hemisphere.start()), lat, 2);
        double longitude = parse(text.substring(hemisphere.end()), lon, 3);
        return new TLcdLonLatPoint(text.endsWith("W") ? -longitude : longitude, hemisphere.group().equals("S") ? -latitude : latitude);
    }

    private static String units(String field) {
        return field.replaceAll("[^DMSdms]", "");
    }

    private static int decimals(String field) {
        String digits = field.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** The value in the field's units, the last one rounded to the field's decimals. */
    private static String format(double value, String field, char positive, char negative, int degreeDigits) {
        String units = units(field);
        int decimals = decimals(field);
        boolean plain = Character.isLowerCase(units.charAt(0));
        double rest = Math.round(Math.abs(value) * Math.pow(60, units.length() - 1) * Math.pow(10, decimals)) / Math.pow(10, decimals);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < units.length(); i++) {
            boolean last = i == units.length() - 1;
            double step = Math.pow(60, units.length() - 1 - i);
            double part = last ? rest : Math.floor(rest / step);
            rest -= part * step;
            int digits = i == 0 ? (plain ? degreeDigits : 1) : 2;
            text.append(String.format(Locale.ROOT, "%0" + (last && decimals > 0 ? digits + decimals + 1 : digits) + "." + (last ? decimals : 0) + "f", part));
            if (!plain) text.append("\u00b0'\"".charAt("DMS".indexOf(units.charAt(i))));
        }
        if (field.endsWith("a")) text.append(value < 0 ? negative : positive);
        else if (value < 0) text.insert(0, '-');
        return text.toString();
    }

    /** Degrees from the text of one field: a number for each unit, or for plain digits one number cut into the units. */
    private static double parse(String text, String field, int degreeDigits) {
        String units = units(field);
        boolean plain = Character.isLowerCase(units.charAt(0));
        Matcher number = NUMBER.matcher(text.replace(',', '.'));
        String digits = null;
        double degrees = 0;
        for (int i = 0; i < units.length(); i++) {
            if (!plain || i == 0) {
                if (!number.find()) throw new IllegalArgumentException("Not a coordinate: " + text);
                digits = number.group();
            }
            int end = !plain || i == units.length() - 1 ? digits.length() : Math.min(digits.length(), i == 0 ? degreeDigits : 2);
            degrees += Double.parseDouble(digits.substring(0, end)) / Math.pow(60, i);
            digits = digits.substring(end);
        }
        return degrees;
    }
}
