/*
 * Maps each toolbox menu mode to the id string its menu item carries, and parses such ids back
 * into a mode.
 */
package com.privivio.sitaware.bm.symbollibrary.toolbox;

public enum MenuMode {

    PLAN_SYMBOLS("Toolbox.Symbols"),
    PLAN_TACTICAL_GRAPHICS("Toolbox.TactGraphics"),
    EXECUTION_REPORT("Report");

    private final String value;

    MenuMode(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    public static MenuMode fromString(String v) {
        if (v != null) {
            for (MenuMode c: values()) {
                if (v.equalsIgnoreCase(c.value)) {
                    return c;
                }
            }
            // the report context menu id maps to the report mode
            if(v.equals(ReportToolboxConfigurator.EXECUTION_CONTEXT_MENU_ID)) {
                return EXECUTION_REPORT;
            }
        }
        throw new IllegalArgumentException("No constant with text '" + v +"' found ");
    }

}
