package com.privivio.sitaware.commons.gis.luciad.internal.model.layer.util;

import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.util.APP6SymbolCode;

import java.util.HashMap;
import java.util.Map;

public class APP6ObjectAdapterUtil {

    /**
     * Keys are subtype symbol codes and values are 20-character APP6 templates. A subtype missing
     * here makes conversion throw, so each new subtype needs an entry.
     */
    private static final Map<String, String> subtypeSymbolCodeToAPP6CCode = new HashMap<String, String>() {{
        // Reduced infantry
        put("A6CBTA", "10031000001101000000");
        // Obstacle
        put("A6COBS", "10031000001212000000");
        // Sniper
        put("A6CSNI", "10031000001215000000");
        // Forward observation artillery
        put("A6CFAO", "10031000001304000000");
        // Joint fires support - JTAC
        put("A6CJFS", "10031000001305000000");
        // Minefield
        put("A6CMIN", "10031000001413000000");
        // Minefield - cleared
        put("A6CMCL", "10031000001414000000");
        // Minefield - laid up
        put("A6CMLU", "10031000001415000000");
        // Search and rescue
        put("A6CSAR", "10031000001418000000");
        // Accident/mishap
        put("A6CAMM", "10031000001604000000");
    }};

    public static String getAPP6CSymbolCode(SymbolModelObject gisObject) {
        String m2525CSymbolCode = gisObject.getSymbolCode().getSymbolCode();
        String m2525CSubtypeSymbolCode = gisObject.getSymbolCode().getSubtypeSymbolCode();
        return convertToAPP6CSymbolCode(m2525CSymbolCode, m2525CSubtypeSymbolCode);
    }

    /**
     * The 2525 code must have at least 12 characters because indices 1, 3, 10 and 11 are read.
     * Only template characters 0-1, 4-5 and 10 onwards are kept. Example: "10031000001101000000"
     * keeps "10", "10" and "1101000000".
     */
    public static String convertToAPP6CSymbolCode(String m2525SymbolCode, String m2525SubtypeSymbolCode) {
        String app6ACode = subtypeSymbolCodeToAPP6CCode.get(m2525SubtypeSymbolCode);
        if (app6ACode == null) {
            // A null subtype also ends here, because the map holds no null key.
            throw new IllegalArgumentException("Unknown Subtype Symbol Code for symbol code: " + m2525SymbolCode + ", subtype Symbol code: " + m2525SubtypeSymbolCode);
        }
        // APP6A example: 10031000001101000000
        // 0. Version - 1003 ?? << DO NOT OVERWRITE
        // 1. Standard identity 0 - friend 1 - joker 2 - hostile 3 - faker << TAKE FROM 2525
        // 2. Scheme - 1000 - Land unit by default ?? AMBIGOUS for mines, obstacles << WE DO NOT CHECK ANYTHING ELSE - KODE WILL DO
        // 3. Status 0 - present 1 - anticipated or planned 2 - present/fully capable 3 - present/damaged 4 - present/destroyed << TAKE FROM 2525
        // 4. Headquarters/Task Force/Dummy - 00
        // 5. Amplifier - 00
        // 6. Symbol set - 11 - Infantry << DO NOT OVERWRITE
        // 7. Entity - 01 - single sensor
        // 8. Entity type
        // 9. Entity sybtype
        // 10. Modifiers: 00000 << WE DO NOT CHECK ANYTHING ELSE ATM
        StringBuilder app6CCode = new StringBuilder();
        // The appends are positional, so their order must follow the code layout. The converted
        // fields replace template characters 2-3 and 6-9.
        app6CCode.append(app6ACode, 0, 2); // version
        app6CCode.append(getAPP6StdIdentityFromMS2525Code(m2525SymbolCode));
        app6CCode.append(app6ACode, 4, 6); // scheme, dimension
        app6CCode.append(getAPP6StatusFromMS2525Code(m2525SymbolCode));
        app6CCode.append(getAPP6HeadquarterFromMS2525Code(m2525SymbolCode));
        app6CCode.append(getAPP6AmplifierFromMS2525Code(m2525SymbolCode));
        app6CCode.append(app6ACode.substring(10)); // rest of the code
        return app6CCode.toString();
    }
    
    private static APP6SymbolCode.StdIdentity getAPP6StdIdentityFromMS2525Code(String m2525SymbolCode) {
        char ms2525CStdIdentityChar = m2525SymbolCode.charAt(1);
        return APP6SymbolCode.StdIdentity.from2525CCode(ms2525CStdIdentityChar);
    }
    
    private static APP6SymbolCode.Status getAPP6StatusFromMS2525Code(String m2525SymbolCode) {
        char ms2525CStatusChar = m2525SymbolCode.charAt(3);
        return APP6SymbolCode.Status.from2525CCode(ms2525CStatusChar);
    }

    private static APP6SymbolCode.HeadquartersTaskForceDummy getAPP6HeadquarterFromMS2525Code(String m2525SymbolCode) {
        // Index 10 is the first symbol modifier and index 11 the echelon. Shorter codes throw
        // StringIndexOutOfBoundsException.
        char ms2525CFirstSymbolModifierChar = m2525SymbolCode.charAt(10);
        return APP6SymbolCode.HeadquartersTaskForceDummy.from2525CCode(ms2525CFirstSymbolModifierChar);
    }
    
    private static APP6SymbolCode.Amplifier getAPP6AmplifierFromMS2525Code(String m2525SymbolCode) {
        char ms2525CEchelonChar = m2525SymbolCode.charAt(11);
        return APP6SymbolCode.Amplifier.from2525CCode(ms2525CEchelonChar);
    }

    /**
     * Returns true for standard identities for which there is a need to check if they can be visualized 
     * with regards to current time and participants of the exercise.
     *
     * @param stdIdentity
     */
    public static boolean isJokerOrFaker(APP6SymbolCode.StdIdentity stdIdentity) {
        // Only EXERCISE_SUSPECT and EXERCISE_HOSTILE match. A null identity throws
        // NullPointerException, since equals is called on it.
        return stdIdentity.equals(APP6SymbolCode.StdIdentity.EXERCISE_SUSPECT)
                || stdIdentity.equals(APP6SymbolCode.StdIdentity.EXERCISE_HOSTILE);
    }

    /**
     * Verifies if an APP6 symbol code with a joker or a faker can be visualized.
     * This check should be done always when {@link #isJokerOrFaker(APP6SymbolCode.StdIdentity)} returns true for the symbol code.
     *
     * @param app6ACode
     */
    public static boolean shouldVisualizeJokerAndFaker(String app6ACode) {
        // Jokers and fakers are always visualized
        return true;
    }
}
