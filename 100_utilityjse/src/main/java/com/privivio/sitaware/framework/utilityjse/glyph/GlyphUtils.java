/*
 * Gives readable names to the code points of icons in the sw-glyph font, so callers pass a
 * constant rather than a raw number to GlyphReader.getGlyph, which builds a Glyph from that char.
 * Every value is a compile-time constant char, so the compiler copies it into each class that uses
 * it. A changed value therefore reaches callers only once they are recompiled too. All values lie
 * in the Unicode Private Use Area (U+E000 to U+F8FF), where code points have no standard meaning
 * and depend wholly on this font's own mapping.
 */
package com.privivio.sitaware.framework.utilityjse.glyph;

/**
 * A class that contains unicode characters for icons in sw-glyph.ttf font.
 */
public class GlyphUtils {

    // UNICODE DEFINITIONS FOR GLYPHS
    public static final char IMAGE = 0xE6C1;
    /**
     * An int hex literal can be assigned to a char here only because each one is a constant
     * between 0 and 0xFFFF; a literal above that range would not compile.
     */
    public static final char PLAN_OVERVIEW = 0xE629;
    public static final char IRIS_ICON = 0xE601;
    public static final char TRACES = 0xE672;
    public static final char MET = 0xE9CC;
    public static final char ATTACH = 0xE6E2;
    public static final char CHEVRON_LEFT = 0xE67A;
    public static final char CHEVRON_RIGHT = 0xE6E3;
    public static final char CROSS = 0xE687;
    public static final char EXPAND = 0xE661;
    public static final char EXPAND_COLLAPSE = 0xE63B;
    public static final char ACTIONBAR_MENU = 0xE6B5;
    public static final char EXCLAMATION = 0xE6D3;
    public static final char INFO = 0xE6C0;
    /**
     * ACCEPTED uses this same code point, so both draw one glyph, yet they stay separate
     * constants: changing one leaves the other unchanged.
     */
    public static final char CHECKMARK = 0xE690;
    public static final char BOOKMARK = 0xE695;
    public static final char MOVE = 0xE615;
    public static final char SUBORDINATES = 0xE947;
    public static final char TOOLBOX = 0xE68E;
    public static final char MOUNT = 0xE988;
    public static final char UNMOUNT = 0xE987;
    public static final char TURN_OWS = 0xE97F;
    public static final char OPEN_MESSAGE = 0xE97E;
    public static final char FLAG = 0xE6C2;
    public static final char CROSSHAIR = 0xE9B1;
    public static final char CHATROOM = 0xE6E0;
    public static final char STATIC_CHATROOM = 0xE93F;
    public static final char CHATROOM_NEW = 0xE6DD;
    public static final char CHATROOM_INFO = 0xE61C;
    /**
     * DELETE has the same value, so the two names select one identical icon.
     */
    public static final char GARBAGE_BIN = 0xE6D2;
    public static final char PADLOCK_OPEN = 0xE61A;
    public static final char PADLOCK_CLOSED = 0xE685;
    public static final char ENVELOPE = 0xE6C9;
    public static final char ENVELOPE_NEW = 0xE6C7;
    public static final char MAP_ADMINISTRATION = 0xE684;
    public static final char USER = 0xE688;
    public static final char USERS = 0xE90E;
    public static final char DOWNLOAD = 0xE6CB;
    public static final char SEND = 0xE642;
    public static final char FORWARD = 0xE946;
    public static final char COPY = 0xE614;
    public static final char COPY_ALL = 0xE965;
    public static final char PASTE = 0xE613;
    public static final char JOURNAL = 0xE6BC;
    /**
     * PENCIL holds the same value, so editing either constant splits them into different icons.
     */
    public static final char EDIT = 0xE6CA;
    public static final char DELETE = 0xE6D2;
    public static final char ARROW = 0xE982;
    /**
     * PLAY shares this code point; both names render the same glyph.
     */
    public static final char ARROW_RIGHT = 0xE624;
    public static final char LINE = 0xE983;
    public static final char CIRCLE = 0xE6D9;
    public static final char TEXT_AREA = 0xE980;
    public static final char AREA = 0xE981;
    public static final char ROUTE = 0xE6A4;
    public static final char EXPORT = 0xE611;
    public static final char GO_TO_ARROW = 0xE9B9;
    public static final char PATTERN_VERTICAL = 0xE6A6;
    public static final char PATTERN_HORIZONTAL = 0xE6A8;
    public static final char PATTERN_CROSSHATCH = 0xE6AC;
    public static final char PATTERN_DIAGONAL_DOWN = 0xE6AA;
    public static final char PATTERN_DIAGONAL_UP = 0xE6A9;
    public static final char PATTERN_DIAGONAL_CROSSHATCH = 0xE6AB;
    public static final char PATTERN_NONE = 0xE6A7;
    public static final char PRECEDENCE_ROUTINE = 0xE936;
    public static final char PRECEDENCE_PRIORITY = 0xE937;
    public static final char PRECEDENCE_IMMEDIATE = 0xE938;
    public static final char PRECEDENCE_FLASH = 0xE939;
    public static final char PRECEDENCE_URGENT = 0xE94E;
    public static final char PRECEDENCE_HIGH = 0xE94F;
    public static final char CENTER_TO = 0xE933;
    public static final char ROTATED = 0xE92C;
    public static final char PLUS = 0xE676;
    public static final char MINUS = 0xE675;
    public static final char CAPTURED = 0xE92E;
    public static final char IN_CONTACT = 0xE92F;
    public static final char OPEN = 0xE6AF;
    public static final char CLOSED_FOLDER = 0xE6D7;
    public static final char DOCUMENT_TEXT = 0xE69A;
    public static final char TASK_ORG = 0xE628;
    public static final char PAUSE = 0xE90C;
    public static final char CANCEL = 0xE666;
    public static final char COMMAND_LAYER = 0xE941;
    public static final char SYMBOLS = 0xE98C;
    public static final char TACTICAL_GRAPHICS = 0xE994;
    public static final char PALETTE = 0xE995;
    public static final char CALENDAR = 0xE6E1;
    public static final char TAKE_OVER = 0xE968;
    public static final char CHECK_FIRE = 0xE9BC;
    public static final char CEASE_LOADING = 0xE9BD;
    public static final char CLEAR_TO_FIRE = 0xE91F;
    public static final char FIRE_FOR_EFFECT = 0xE926;
    public static final char FIRE_FOR_ADJUST = 0xE921;
    public static final char CLEAR_TO_ADJUST = 0xE9C1;
    public static final char REPEAT = 0xE903;
    public static final char END_OF_MISSION = 0xE9BE;
    public static final char EXECUTE = 0xE9BF;
    /**
     * DAFFS_ADJUST repeats this value in lowercase hex, which is the same number.
     */
    public static final char ADJUST_ITEM = 0xE928;
    public static final char UTM_POLAR = 0xE964;
    public static final char ACCEPTED = 0xE690;
    public static final char NOT_OTHERWISE_SPECIFIED = 0xE98F;
    public static final char ANTITANK = 0xE98E;
    public static final char ANTIPERSONNEL = 0xE98D;
    public static final char ANDA1 = 0xE940;
    public static final char UNCHECKED = 0xE93A;
    public static final char CHECKED = 0xE93B;
    public static final char SHOW = 0xE6C5;
    public static final char HIDE = 0xE622;
    public static final char CHEVRON_DOWN = 0xE6E4;
    public static final char CHEVRON_UP = 0xE67B;
    public static final char CLOSE = 0xE6D8;
    public static final char REFRESH = 0xE663;
    public static final char DROPDOWN = 0xE93C;
    public static final char ERROR = 0xE61D;
    public static final char WARNING = 0xE61B;

    public static final char PENCIL = 0xE6CA;
    public static final char CALCULATOR = 0xE98B;
    //Plans & Networks
    public static final char PLAN_LAYER = 0xE64D;
    public static final char NEW_PLAN = 0xE905;
    public static final char PLAN_PROPERTIES = 0xE645;
    public static final char RENAME = 0xE63C;
    public static final char CREATE_LAYER = 0xE6D4;
    public static final char IMPORT = 0xE612;
    public static final char GPX_MARKER = 0xE602;
    public static final char FAC = 0xE93E;
    public static final char AGGREGATED_LAYER = 0xE65F;
    public static final char FFT = 0xE603;
    public static final char REPORT_LAYER = 0xE970;
    public static final char SIT_LAYER = 0xE904;
    /**
     * NETWORKS shares this value, so both names draw the same icon.
     */
    public static final char SNIPER_LAYER = 0xE646;
    //END Plans & Networks

    // Sidepanel
    public static final char SIDEPANEL_MENU = 0xE632;
    public static final char SIDEPANEL_LAYERS = 0xE6BB;
    public static final char SIDEPANEL_MAPS = 0xE6B9;
    public static final char FIRE_SUPPORT = 0xE65D;
    /**
     * Same code point as ACTIONBAR_MENU, so the side panel's more button and the action bar menu
     * show the same icon.
     */
    public static final char SIDEPANEL_MORE = 0xE6B5;
    //End SidePanel
    public static final char PLAY = 0xE624;
    public static final char STOP = 0xE90D;
    public static final char HOLDINGS = 0xE652;
    public static final char OP_STATUS = 0xE65E;
    /**
     * Equal to BOOKMARK; the singular and plural names are interchangeable when passed to
     * GlyphReader.
     */
    public static final char BOOKMARKS = 0xE695;
    public static final char GEOTOOLS = 0xE600;
    public static final char NETWORKS = 0xE646;
    public static final char CURRENT_ORG = 0xE691;
    public static final char USB_COPY = 0xE978;
    public static final char COGWHEEL = 0xE6D6;
    /**
     * Same value as INFO, so both names draw the same glyph.
     */
    public static final char ABOUT = 0xE6C0;
    public static final char VIDEO = 0xE94B;

    //CALCULATORS AND TOOLS
    public static final char QUESTION = 0xe9d8;
    /**
     * Constants in this group use lowercase hex digits; 0xe62b and 0xE62B are the same number, so
     * letter case never changes which glyph is chosen.
     */
    public static final char AOS = 0xe62b;
    public static final char LOS = 0xe62c;
    public static final char HP = 0xe62d;
    public static final char DISTANCE = 0xe673;
    public static final char RANGE_RINGS_FAN = 0xe96a;
    public static final char RANGE_RINGS = 0xe942;
    public static final char FIND_GRID = 0xe69c;

    /**
     * Same number as MOVE, written in lowercase, so both draw one glyph.
     */
    public static final char DAFFS_MOVE = 0xe615;
    public static final char DAFFS_ADJUST = 0xe928;
    public static final char INU = 0xe92b;
    public static final char CALIBRATE = 0xe90b;
    public static final char GPS = 0xE924;
    public static final char GPS_OFF = 0xE99B;
    /**
     * GPS, GPS_OFF and GPS_UNKNOWN are three distinct code points, so a caller picks a state by
     * choosing a constant rather than by recoloring one glyph.
     */
    public static final char GPS_UNKNOWN = 0xE9D6;
    public static final char VMS = 0xE92A;
    public static final char ZUPT = 0xE929;
    public static final char SECURE_GPS = 0xE91E;
    public static final char RESTART = 0xE932;
    public static final char PART_CONNECTIONS = 0xE934;
    public static final char NO_CONNECTIONS = 0xE935;
    public static final char SOUND_ON = 0xE909;
    public static final char SOUND_OFF = 0xE911;
    public static final char BELL_ON = 0xE671;
    public static final char BELL_OFF = 0xE912;
    public static final char SUCCESS2 = 0xE94C;
    /**
     * WARNING2 and WARNING are different code points and so select different glyphs; the same
     * holds for SUCCESS2 against CHECKMARK.
     */
    public static final char WARNING2 = 0xE94D;
    public static final char CLUTTER = 0xe996;
    public static final char DECLUTTER = 0xe997;
    public static final char DIAL_UP_NETWORK = 0xe654;
    public static final char NO_ACCESS = 0xe9a5;
    public static final char RECTANGLE = 0xe6a0;
    /**
     * A new constant is only useful if sw-glyph.ttf defines a glyph at that code point, since the
     * value goes unchanged through GlyphReader to the font's create call.
     */
    public static final char SAVE = 0xE69E;

}
