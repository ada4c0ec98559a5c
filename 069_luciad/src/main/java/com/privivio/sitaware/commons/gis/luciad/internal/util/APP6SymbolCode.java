/*
 * Models parts of an APP6 symbol code as enums, each carrying the digits it writes into the code
 * and each offering from2525CCode to map a single MS2525C letter onto a constant. StdIdentity can
 * also read its two characters back out of an APP6 code by looking up the substring at indexes 2
 * and 3 in a map keyed by each constant's code. setFriendly uses the same offsets to overwrite
 * those characters with the friend code.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.util;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Contains enums that model the various elements of an APP6 symbol code.
 */
public class APP6SymbolCode {
    public enum StdIdentity {
        PENDING("00"),
        UNKNOWN("01"),
        FRIEND("02"),
        ASSUMED_FRIEND("03"),
        NEUTRAL("04"),
        SUSPECT("05"),
        HOSTILE("06"),
        NO_VALUE("07"),
        EXERCISE_PENDING("10"),
        EXERCISE_UNKNOWN("11"),
        EXERCISE_FRIEND("12"),
        EXERCISE_ASSUMED_FRIEND("13"),
        EXERCISE_NEUTRAL("14"),
        EXERCISE_SUSPECT("15"),
        EXERCISE_HOSTILE("16"),
        ;

        // the offset where to read the two chars containing the standard identity in the APP6 char code
        public static final int APP6_CODE_OFFSET = 2;
        // the length of the string letters representing the standard identity
        private static final int LENGTH = 2;
        /**
         * Equals 4, so substring(2, 4) takes the characters at indexes 2 and 3.
         */
        public static final int APP6_CODE_END_EXCLUSIVE = APP6_CODE_OFFSET + LENGTH;

        /**
         * Keys come from toString(), which returns the two-digit code rather than the constant
         * name, so "06" maps to HOSTILE; Collectors.toMap throws on duplicate keys during class
         * initialisation, so every code must stay unique.
         */
        private static final Map<String, StdIdentity> ENUM_MAP = Stream.of(StdIdentity.values())
                .collect(Collectors.toMap(StdIdentity::toString, Function.identity()));

        private String code;

        StdIdentity(final String code) {
            // Checked only when assertions are enabled; a code of another length would otherwise
            // load silently but never match the two-character substring looked up in fromCode.
            assert (code.length() == LENGTH);
            this.code = code;
        }

        /**
         * Example: "10061..." yields the substring "06" and so HOSTILE. Throws
         * IllegalArgumentException when the code is shorter than 4 characters or when its two
         * identity digits match no constant.
         */
        public static StdIdentity fromCode(final String APP6code) {
            if (APP6code.length() < APP6_CODE_END_EXCLUSIVE) {
                throw new IllegalArgumentException("The supplied APP6 code (" + APP6code + ") is too short. It must be " +
                        "at least " + APP6_CODE_END_EXCLUSIVE + " code points long to include the standard identity.");
            }
            final String stdIdentityCode = APP6code.substring(APP6_CODE_OFFSET, APP6_CODE_END_EXCLUSIVE);
            final StdIdentity stdIdentity = ENUM_MAP.get(stdIdentityCode);
            if (stdIdentity == null) {
                // The names and the codes are listed in the same order, so the nth name pairs with
                // the nth code.
                throw new IllegalArgumentException("The supplied APP6 code has an unsupported standard identity " +
                        "(" + stdIdentityCode + "). " +
                        "The supported standard identities are (" + Arrays.toString(StdIdentity.values()) + ") " +
                        "with the respective encodings (" + Arrays.toString(Stream.of(StdIdentity.values()).map
                        (StdIdentity::toString).toArray()) + ")");
            }

            return stdIdentity;
        }

        // maps without validating the MS2525C code; unknown codes give NO_VALUE
        public static StdIdentity from2525CCode(final char MS2525CCode) {
            // Matching is case-sensitive, so 'D' gives EXERCISE_FRIEND (code "12") while 'd' falls
            // to the default and gives NO_VALUE.
            switch (MS2525CCode) {
                case 'P':
                    return PENDING;
                case 'U':
                    return UNKNOWN;
                case 'F':
                    return FRIEND;
                case 'A':
                    return ASSUMED_FRIEND;
                case 'N':
                    return NEUTRAL;
                case 'S':
                    return SUSPECT;
                case 'H':
                    return HOSTILE;
                case 'G':
                    return EXERCISE_PENDING;
                case 'W':
                    return EXERCISE_UNKNOWN;
                case 'D':
                    return EXERCISE_FRIEND;
                case 'M':
                    return EXERCISE_ASSUMED_FRIEND;
                case 'L':
                    return EXERCISE_NEUTRAL;
                case 'J':
                    return EXERCISE_SUSPECT;
                case 'K':
                    return EXERCISE_HOSTILE;
                default:
                    return NO_VALUE;
            }
        }

        /**
         * ENUM_MAP and setFriendly depend on this returning the code, so changing it breaks both
         * lookup and rewriting.
         */
        @Override
        public String toString() {
            return code;
        }
    }

    public enum Status {

        PRESENT('0'),

        PLANNED_ANTICIPATED_SUSPECT('1');

        private char code;

        Status(final char code) {
            this.code = code;
        }

        /**
         * Only 'A' gives PLANNED_ANTICIPATED_SUSPECT; 'P' and every other character, lowercase 'a'
         * included, give PRESENT.
         */
        public static Status from2525CCode(final char MS2525CCode) {
            switch (MS2525CCode) {
                case 'A':
                    return PLANNED_ANTICIPATED_SUSPECT;
                case 'P': // fall through
                default: // fall through
                    return PRESENT;
            }
        }

        @Override
        public String toString() {
            // Concatenating with an empty string turns the char code into a one-character String.
            return "" + code;
        }
    }

    public enum HeadquartersTaskForceDummy {

        NOT_APPLICABLE('0'),

        FEINT_DUMMY('1'),
        HEADQUARTERS('2'),
        FEINT_DUMMY_HEADQUARTERS('3'),
        TASK_FORCE('4'),
        FEINT_DUMMY_TASK_FORCE('5'),
        TASK_FORCE_HEADQUARTERS('6'),
        FEINT_DUMMY_TASK_FORCE_HEADQUARTERS('7'),
        ;

        private char code;

        HeadquartersTaskForceDummy(final char code) {
            this.code = code;
        }

        /**
         * Letters map onto combined flags, for example 'B' gives TASK_FORCE_HEADQUARTERS with code
         * '6'; any character outside 'A' to 'G' gives NOT_APPLICABLE with code '0'.
         */
        public static HeadquartersTaskForceDummy from2525CCode(final char MS2525CCode) {
            switch (MS2525CCode) {
                case 'A':
                    return HEADQUARTERS;
                case 'B':
                    return TASK_FORCE_HEADQUARTERS;
                case 'C':
                    return FEINT_DUMMY_HEADQUARTERS;
                case 'D':
                    return FEINT_DUMMY_TASK_FORCE_HEADQUARTERS;
                case 'E':
                    return TASK_FORCE;
                case 'F':
                    return FEINT_DUMMY;
                case 'G':
                    return FEINT_DUMMY_TASK_FORCE;
                case 'P':  // fall through
                default:
                    return NOT_APPLICABLE;
            }
        }

        @Override
        public String toString() {
            return "" + code;
        }
    }


    /**
     * Codes are two digits: from team/crew up to brigade they count down from 18 to 11, and from
     * division upwards they count up from 21 to 26.
     */
    public enum Amplifier {
        NOT_APPLICABLE("00"),
        TEAM_CREW("18"),
        SQUAD("17"),
        SECTION("16"),
        PLATOON_DETACHMENT("15"),
        COMPANY_BATTERY_TROOP("14"),
        BATTALION_SQUADRON("13"),
        REGIMENT_GROUP("12"),
        BRIGADE("11"),
        DIVISION("21"),
        CORPS_MARINE_EXPEDITIONARY_FORCE("22"),
        ARMY("23"),
        ARMY_GROUP("24"),
        THEATRE("25"),
        COMMAND("26"),
        ;

        private String code;

        Amplifier(final String code) {
            this.code = code;
        }

        /**
         * Letters 'A' to 'N' run in order of growing echelon, so 'H' gives BRIGADE ("11") and 'I'
         * gives DIVISION ("21"); 'P' and any other character give "00".
         */
        public static Amplifier from2525CCode(final char MS2525CCode) {
            switch (MS2525CCode) {
                case 'A':
                    return TEAM_CREW;
                case 'B':
                    return SQUAD;
                case 'C':
                    return SECTION;
                case 'D':
                    return PLATOON_DETACHMENT;
                case 'E':
                    return COMPANY_BATTERY_TROOP;
                case 'F':
                    return BATTALION_SQUADRON;
                case 'G':
                    return REGIMENT_GROUP;
                case 'H':
                    return BRIGADE;
                case 'I':
                    return DIVISION;
                case 'J':
                    return CORPS_MARINE_EXPEDITIONARY_FORCE;
                case 'K':
                    return ARMY;
                case 'L':
                    return ARMY_GROUP;
                case 'M':
                    return THEATRE;
                case 'N':
                    return COMMAND;
                case 'P': // fall through
                default:
                    return NOT_APPLICABLE;
            }
        }

        @Override
        public String toString() {
            return code;
        }
    }

    /**
     * Returns a new string with the characters at indexes 2 and 3 replaced by "02", for example
     * "10061..." becomes "10021...". Unlike fromCode there is no length check:
     * StringBuilder.replace throws StringIndexOutOfBoundsException for inputs shorter than 2
     * characters, and it clamps the end index, so a 2- or 3-character input gets "02" written from
     * index 2.
     */
    public static String setFriendly(final String app6ACode)  {
        final StringBuilder newCode = new StringBuilder(app6ACode);
        newCode.replace(StdIdentity.APP6_CODE_OFFSET, StdIdentity.APP6_CODE_END_EXCLUSIVE, StdIdentity.FRIEND.toString());
        return newCode.toString();
    }
}
