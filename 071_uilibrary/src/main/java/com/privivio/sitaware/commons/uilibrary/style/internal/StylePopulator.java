/*
 * Fills a caller-supplied String-to-Object map with look-and-feel values for the UI library:
 * colors for a day or a night theme, and fonts, sizes, insets and on-screen keyboard settings for
 * a small or a large layout. The four static populate methods only put entries and never read or
 * remove them, so a later call overwrites any key an earlier call wrote. The color methods and the
 * size methods write disjoint key sets, so a caller can pick one of each and call them in either
 * order. The only shared state is the font family resolved once when the class initializes, which
 * every Font built by the size methods uses.
 */
package com.privivio.sitaware.commons.uilibrary.style.internal;

import com.privivio.sitaware.framework.utilityjse.util.FontSelector;
import com.privivio.sitaware.framework.utilityjse.util.FontUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.Map;

import javax.swing.BorderFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no instance state: every member is static, and the font family name is the only field
 * assigned outside its declaration.
 */
public class StylePopulator {

    /**
     * Used only by the static block to report the chosen font. It is declared above that block,
     * and Java runs static initializers in textual order, so it is already set when the block
     * logs.
     */
    private static Logger log = LoggerFactory.getLogger(StylePopulator.class);
    
    /**
     * Shared by both size methods, so the small and large layouts give the status bar the same
     * height of 48.
     */
    private static final int STATUSBAR_HEIGHT_VALUE = 48;

    /**
     * Palette of opaque greys from black to white. The number after GREY is the lightness in
     * percent, so each channel is that share of 255 rounded to a whole number: GREY_20 is 0.20 *
     * 255 = 51, and GREY_95 is 242.25, giving 242. Color(int) reads a packed RGB value and sets
     * alpha to 255, so Color(0) is pure black and Color(0xFFFFFF) pure white. Color is immutable,
     * so these instances can sit under many keys and in many maps at once.
     */
    private static final Color SWFL_BLACK    = new Color(0);
    private static final Color SWFL_GREY_5   = new Color(13,     13,     13);
    private static final Color SWFL_GREY_10  = new Color(26,     26,     26);
    private static final Color SWFL_GREY_15  = new Color(38,     38,     38);
    private static final Color SWFL_GREY_20  = new Color(51,     51,     51);
    private static final Color SWFL_GREY_25  = new Color(64,     64,     64);
    private static final Color SWFL_GREY_30  = new Color(77,     77,     77);
    private static final Color SWFL_GREY_35  = new Color(89,     89,     89);
    private static final Color SWFL_GREY_40  = new Color(102,    102,    102);
    private static final Color SWFL_GREY_45  = new Color(115,    115,    115);
    private static final Color SWFL_GREY_50  = new Color(128,    128,    128);
    private static final Color SWFL_GREY_55  = new Color(140,    140,    140);
    private static final Color SWFL_GREY_60  = new Color(153,    153,    153);
    private static final Color SWFL_GREY_65  = new Color(166,    166,    166);
    private static final Color SWFL_GREY_70  = new Color(179,    179,    179);
    private static final Color SWFL_GREY_75  = new Color(191,    191,    191);
    private static final Color SWFL_GREY_80  = new Color(204,    204,    204);
    private static final Color SWFL_GREY_85  = new Color(217,    217,    217);
    private static final Color SWFL_GREY_90  = new Color(229,    229,    229);
    private static final Color SWFL_GREY_95  = new Color(242,    242,    242);
    private static final Color SWFL_WHITE    = new Color(0xFFFFFF);
    
    /**
     * Family used for every Font the size methods create. It is private and only the static block
     * assigns it, so all fonts built in one run share one family.
     */
    private static String selectedFontFamilyName;
    
    static {
        // A one-element array holding the name FontUtils returns; it is the only candidate handed
        // to the selector.
        String[] prioritizedFontFamilyNames = new String[] { FontUtils.getFontName() };

        // The lookup happens once, when the class initializes, and every later populate call
        // reuses this result without asking the selector again.
        selectedFontFamilyName = FontSelector.getFirstAvailableFontFamilyName(prioritizedFontFamilyNames);

        log.debug("The selected UILibrary font is: " + selectedFontFamilyName);
    }
    
    /**
     * Writes the day theme: a light status bar with black values, plus the toolbar, button, route
     * label, dialog and change-mode colors. Values are mostly Color, but transparencies are Float
     * and radii, widths and heights are Integer, so a reader must cast to the type each key holds.
     * A null map throws NullPointerException on the first put. A map that rejects put fails on
     * that first call and receives nothing.
     */
    public static void populateDayColors(Map<String, Object> UIManagerProperties) {
        // Status bar
        UIManagerProperties.put("UI.StatusBar.KeyValueComp.KeyColor", new Color(82, 93, 105));
        UIManagerProperties.put("UI.StatusBar.KeyValueComp.ValueColor", SWFL_BLACK);  
        // GREY_95 is 242 per channel, a near-white bar; the night method swaps it for GREY_15, at
        // 38 per channel.
        UIManagerProperties.put("UI.StatusBar.BackgroundColor", SWFL_GREY_95);  

        // Button
        UIManagerProperties.put("UI.ToolBar.Button.Foreground.Color", Color.WHITE);
        // Hex ints go through Color(int rgb), which takes red from bits 16-23, green from 8-15 and
        // blue from 0-7, with alpha 255; 0xD0D0D0 is 208 in each channel.
        UIManagerProperties.put("UI.ToolBar.Button.Foreground.Disabled.Color", new Color(0xD0D0D0));
        UIManagerProperties.put("UI.ToolBar.Button.Background.Color", Color.BLACK);
        // 0x585E64 is 88, 94 and 100 in red, green and blue.
        UIManagerProperties.put("UI.ToolBar.Button.Background.Disabled.Color", new Color(0x585E64));
        UIManagerProperties.put("UI.ToolBar.Button.Background.Pressed.Color", SWFL_GREY_15);
        // 0x747A7C is 116, 122 and 124, lighter than the black normal background and the GREY_15
        // pressed background.
        UIManagerProperties.put("UI.ToolBar.Button.Background.Selected.Color", new Color(0x747A7C));
        UIManagerProperties.put("UI.ToolBar.Button.Border.Color", Color.BLACK);
        // Day uses 0x202020, which is 32 per channel. The night method writes 0x646464, which is
        // 100 per channel.
        UIManagerProperties.put("UI.ToolBar.Button.Border.Disabled.Color", new Color(0x202020));
        UIManagerProperties.put("UI.ToolBar.Button.Border.Pressed.Color", Color.BLACK);
        UIManagerProperties.put("UI.ToolBar.Button.Border.Selected.Color", SWFL_GREY_80);
        UIManagerProperties.put("UI.ToolBar.Button.Triangle.Color", Color.WHITE);
        UIManagerProperties.put("UI.ToolBar.Button.Triangle.Disabled.Color", new Color(0xD0D0D0));

        // 0x4C4C4C is 76 per channel, about the same as GREY_30 at 77.
        UIManagerProperties.put("UI.ToolBar.GroupPanel.Shadow.Color", new Color(0x4C4C4C));
        UIManagerProperties.put("UI.ToolBar.GroupPanel.Color", SWFL_GREY_95);
        UIManagerProperties.put("UI.ToolBar.GroupPanel.TitlePanel.Text.Color", Color.WHITE);

        // Group panel (third left panel)
        UIManagerProperties.put("UI.ToolBar.GroupPanel.TitlePanel.Color", SWFL_GREY_15);

        // Full screen header
        UIManagerProperties.put("FullScreen.Header.Color", SWFL_GREY_15);
        // Dark GREY_15 header with white text; both themes write the same pair.
        UIManagerProperties.put("FullScreen.Header.TextColor", SWFL_WHITE);

        // Map control button
        UIManagerProperties.put("UI.MapControlButton.TopGradient.StartColor", SWFL_GREY_15);
        // The control button below repeats these values except the top gradient start. That start
        // is (122, 135, 155) there rather than GREY_15, and it has no outer transparency key.
        UIManagerProperties.put("UI.MapControlButton.TopGradient.EndColor", new Color(69, 74, 83));
        UIManagerProperties.put("UI.MapControlButton.BottomGradient.StartColor", new Color(33, 33, 35));
        UIManagerProperties.put("UI.MapControlButton.BottomGradient.EndColor", new Color(65, 70, 78));
        UIManagerProperties.put("UI.MapControlButton.PerimeterGradient.StartColor", SWFL_WHITE);
        UIManagerProperties.put("UI.MapControlButton.PerimeterGradient.EndColor", SWFL_BLACK);
        UIManagerProperties.put("UI.MapControlButton.Pressed.Color", new Color(50, 76, 76));
        // Stored as a Float through autoboxing, not as a Color; the night method writes the same
        // 0.10.
        UIManagerProperties.put("UI.MapControlButton.Outer.Transparency", 0.10f);

        // Control button
        UIManagerProperties.put("UI.ControlButton.TopGradient.StartColor", new Color(122, 135, 155));
        UIManagerProperties.put("UI.ControlButton.TopGradient.EndColor", new Color(69, 74, 83));
        UIManagerProperties.put("UI.ControlButton.BottomGradient.StartColor", new Color(33, 33, 35));
        UIManagerProperties.put("UI.ControlButton.BottomGradient.EndColor", new Color(65, 70, 78));
        UIManagerProperties.put("UI.ControlButton.PerimeterGradient.StartColor", SWFL_WHITE);
        UIManagerProperties.put("UI.ControlButton.PerimeterGradient.EndColor", SWFL_BLACK);
        UIManagerProperties.put("UI.ControlButton.Pressed.Color", new Color(50, 76, 76));

        // Route info label
        UIManagerProperties.put("UI.RouteInfoLabel.LateColor", new Color(216, 0, 0));
        // Late is (216, 0, 0) red, early is (0, 108, 0) green and in time is black. The night
        // method keeps all the route label colors, including the white-to-light-grey background
        // gradient.
        UIManagerProperties.put("UI.RouteInfoLabel.EarlyColor", new Color(0, 108, 0));
        UIManagerProperties.put("UI.RouteInfoLabel.InTimeColor", Color.BLACK);
        UIManagerProperties.put("UI.RouteInfoLabel.BackgroundGradient.Start", Color.WHITE);
        UIManagerProperties.put("UI.RouteInfoLabel.BackgroundGradient.End", new Color(219, 224, 226));
        UIManagerProperties.put("UI.RouteInfoLabel.MainForegroundColor", Color.BLACK);
        UIManagerProperties.put("UI.RouteInfoLabel.SecondaryForegroundColor", new Color(82, 93, 105));
        // A Float like the map button transparency, 0.30 in both themes.
        UIManagerProperties.put("UI.RouteInfoLabel.PanelTransparency", 0.30f);

        /// --- Dialogs style --- ///
        // General dialogs
        UIManagerProperties.put("ComponentsDialogPanel.Color", SWFL_GREY_95);
        // Fill and border are both GREY_95, so the same color is drawn for each.
        UIManagerProperties.put("ComponentsDialogPanel.Border.Color", SWFL_GREY_95);
        // Hex literals here are plain ints stored as Integer: 0x16 is 22, and the 0xC radii below
        // are 12.
        UIManagerProperties.put("ComponentsDialogPanel.Borer.Radius", 0x16);

        // Panel
        UIManagerProperties.put("Components.Panel.Border.Color", new Color(0x848686));
        // 0x848686 is 132, 134 and 134 in red, green and blue. The progress bar below uses the
        // same color for its border and unconfirmed foreground.
        UIManagerProperties.put("Components.Panel.Background.Color", SWFL_WHITE);
        UIManagerProperties.put("Components.Panel.Border.Radius", 0xC);
        UIManagerProperties.put("Components.Panel.Shadow.Height", 8);
        UIManagerProperties.put("Components.Panel.Str    ke.Width", 1);

        // Scrollbar
        UIManagerProperties.put("Components.ScrollBar.Border.Color", SWFL_GREY_80);
        // The track is GREY_95 in day. Night uses 0x848686, the panel border grey.
        UIManagerProperties.put("Components.ScrollBar.Track.Color", SWFL_GREY_95);
        UIManagerProperties.put("Components.ScrollBar.Thumb.Color", SWFL_GREY_80);
        UIManagerProperties.put("Components.ScrollBar.Background.Color", SWFL_WHITE);
        UIManagerProperties.put("Components.ScrollBar.Selected.Color", new Color(0xB6DEF2));
        UIManagerProperties.put("Components.ScrollBar.SelectedInE    it.Color", new Color(0xF13838));
        UIManagerProperties.put("Components.ScrollBar.Border.Radius", 0xC);
        UIManagerProperties.put("Components.ScrollBar.Stroke.Width", 1);
        // 0x30 is 48. The night method writes 0x8, which is 8, so the value is six times smaller
        // at night.
        UIManagerProperties.put("Components.ScrollBar.Width", 0x30);
        UIManagerProperties.put("Components.ScrollBar.Shadow.Height", 8);

        // ProgressBar
        UIManagerProperties.put("Components.ProgressBar.Border.Color", new Color(0x848686));
        UIManagerProperties.put("Components.ProgressBar.Background.Color", SWFL_WHITE);
        UIManagerProperties.put("Components.ProgressBar.Foreground.Color", new Color(0, 0xff, 0));
        UIManagerProperties.put("Components.ProgressBar.Unconfirmed.Foreground.Color", new Color(0x848686));

        /// -- Change mode dialog -- ///
        UIManagerProperties.put("ChangeModeDialog.PlanPressedColors", new Color(0x336580));
        UIManagerProperties.put("ChangeModeDialog.PlanDepressedColors", new Color(0x295166));
        UIManagerProperties.put("ChangeModeDialog.ExecutionPressedColors", new Color(0x338059));
        UIManagerProperties.put("ChangeModeDialog.ExecutionDepressedColors", new Color(0x296647));
        UIManagerProperties.put("ChangeModeDialog.SpotterPressedColors", new Color(0xf28900));
        // Color(int) keeps only the low 24 bits and sets alpha to 255, so the leading 0x0D byte
        // has no effect. The result equals the 0xd97b00 that the night method writes for this key.
        UIManagerProperties.put("ChangeModeDialog.SpotterDepressedColors", new Color(0x0DD97B00));
        UIManagerProperties.put("ChangeModeDialog.FacPressedColors", new Color(0xf28900));
        UIManagerProperties.put("ChangeModeDialog.FacDepressedColors", new Color(0xd97b00));

        // -- RoundThickBorder-- ///
        UIManagerProperties.put("RoundThickBorder.Color", Color.RED);
    }

    /**
     * Writes the same keys as the day method. Most values match it. The ones that differ are the
     * status bar key, value and background colors, the disabled border, the scroll bar track and
     * the scroll bar width.
     */
    public static void populateNightColors(Map<String, Object> UIManagerProperties) {
        // Status bar
        UIManagerProperties.put("UI.StatusBar.KeyValueComp.KeyColor", new Color(255, 255, 0));
        // White value text on a dark SWFL_GREY_15 background, where day uses black text on SWFL_GREY_95.
        UIManagerProperties.put("UI.StatusBar.KeyValueComp.ValueColor", SWFL_WHITE);  
        UIManagerProperties.put("UI.StatusBar.BackgroundColor", SWFL_GREY_15);  

        // Button
        UIManagerProperties.put("UI.ToolBar.Button.Foreground.Color", Color.WHITE);
        UIManagerProperties.put("UI.ToolBar.Button.Foreground.Disabled.Color", new Color(0xD0D0D0));
        UIManagerProperties.put("UI.ToolBar.Button.Background.Color", Color.BLACK);
        UIManagerProperties.put("UI.ToolBar.Button.Background.Disabled.Color", new Color(0x585E64));
        UIManagerProperties.put("UI.ToolBar.Button.Background.Pressed.Color", SWFL_GREY_15);
        UIManagerProperties.put("UI.ToolBar.Button.Background.Selected.Color", new Color(0x747A7C));
        UIManagerProperties.put("UI.ToolBar.Button.Border.Color", Color.BLACK);
        UIManagerProperties.put("UI.ToolBar.Button.Border.Disabled.Color", new Color(0x646464));
        UIManagerProperties.put("UI.ToolBar.Button.Border.Pressed.Color", Color.BLACK);
        UIManagerProperties.put("UI.ToolBar.Button.Border.Selected.Color", SWFL_GREY_80);
        UIManagerProperties.put("UI.ToolBar.Button.Triangle.Color", Color.WHITE);
        UIManagerProperties.put("UI.ToolBar.Button.Triangle.Disabled.Color", new Color(0xD0D0D0));

        UIManagerProperties.put("UI.ToolBar.GroupPanel.Shadow.Color", new Color(0x4C4C4C));
        // The group panel keeps the light GREY_95 background and the GREY_15 title panel at night,
        // unlike the status bar, which turns dark.
        UIManagerProperties.put("UI.ToolBar.GroupPanel.Color", SWFL_GREY_95);
        UIManagerProperties.put("UI.ToolBar.GroupPanel.TitlePanel.Text.Color", Color.WHITE);

        // Group panel (third left panel)
        UIManagerProperties.put("UI.ToolBar.GroupPanel.TitlePanel.Color", SWFL_GREY_15);

        // Full screen header
        UIManagerProperties.put("FullScreen.Header.Color", SWFL_GREY_15);
        UIManagerProperties.put("FullScreen.Header.TextColor", SWFL_WHITE);

        // Map control button
        UIManagerProperties.put("UI.MapControlButton.TopGradient.StartColor", SWFL_GREY_15);
        UIManagerProperties.put("UI.MapControlButton.TopGradient.EndColor", new Color(69, 74, 83));
        UIManagerProperties.put("UI.MapControlButton.BottomGradient.StartColor", new Color(33, 33, 35));
        UIManagerProperties.put("UI.MapControlButton.BottomGradient.EndColor", new Color(65, 70, 78));
        UIManagerProperties.put("UI.MapControlButton.PerimeterGradient.StartColor", SWFL_WHITE);
        UIManagerProperties.put("UI.MapControlButton.PerimeterGradient.EndColor", SWFL_BLACK);
        UIManagerProperties.put("UI.MapControlButton.Pressed.Color", new Color(50, 76, 76));
        UIManagerProperties.put("UI.MapControlButton.Outer.Transparency", 0.10f);

        // Control button
        UIManagerProperties.put("UI.ControlButton.TopGradient.StartColor", new Color(122, 135, 155));
        UIManagerProperties.put("UI.ControlButton.TopGradient.EndColor", new Color(69, 74, 83));
        UIManagerProperties.put("UI.ControlButton.BottomGradient.StartColor", new Color(33, 33, 35));
        UIManagerProperties.put("UI.ControlButton.BottomGradient.EndColor", new Color(65, 70, 78));
        UIManagerProperties.put("UI.ControlButton.PerimeterGradient.StartColor", SWFL_WHITE);
        UIManagerProperties.put("UI.ControlButton.PerimeterGradient.EndColor", SWFL_BLACK);
        UIManagerProperties.put("UI.ControlButton.Pressed.Color", new Color(50, 76, 76));

        // Route info label
        UIManagerProperties.put("UI.RouteInfoLabel.LateColor", new Color(216, 0, 0));
        UIManagerProperties.put("UI.RouteInfoLabel.EarlyColor", new Color(0, 108, 0));
        UIManagerProperties.put("UI.RouteInfoLabel.InTimeColor", Color.BLACK);
        UIManagerProperties.put("UI.RouteInfoLabel.BackgroundGradient.Start", Color.WHITE);
        UIManagerProperties.put("UI.RouteInfoLabel.BackgroundGradient.End", new Color(219, 224, 226));
        UIManagerProperties.put("UI.RouteInfoLabel.MainForegroundColor", Color.BLACK);
        UIManagerProperties.put("UI.RouteInfoLabel.SecondaryForegroundColor", new Color(82, 93, 105));
        UIManagerProperties.put("UI.RouteInfoLabel.PanelTransparency", 0.30f);

        /// --- Dialogs style --- ///
        // General dialogs
        UIManagerProperties.put("ComponentsDialogPanel.Color", SWFL_GREY_95);
        UIManagerProperties.put("ComponentsDialogPanel.Border.Color", SWFL_GREY_95);
        UIManagerProperties.put("ComponentsDialogPanel.Borer.Radius", 0x16);

        // Panel
        UIManagerProperties.put("Components.Panel.Border.Color", new Color(0x848686));
        UIManagerProperties.put("Components.Panel.Background.Color", SWFL_WHITE);
        UIManagerProperties.put("Components.Panel.Border.Radius", 0xC);
        UIManagerProperties.put("Components.Panel.Shadow.Height", 8);
        UIManagerProperties.put("Components.Panel.Str    ke.Width", 1);

        // Scrollbar
        UIManagerProperties.put("Components.ScrollBar.Border.Color", SWFL_GREY_80);
        // 0x848686 is 132, 134 and 134, darker than day's GREY_95 track at 242 per channel.
        UIManagerProperties.put("Components.ScrollBar.Track.Color", new Color(0x848686));
        UIManagerProperties.put("Components.ScrollBar.Thumb.Color", SWFL_GREY_80);
        UIManagerProperties.put("Components.ScrollBar.Background.Color", SWFL_WHITE);
        UIManagerProperties.put("Components.ScrollBar.Selected.Color", new Color(0xB6DEF2));
        UIManagerProperties.put("Components.ScrollBar.SelectedInE    it.Color", new Color(0xF13838));
        UIManagerProperties.put("Components.ScrollBar.Border.Radius", 0xC);
        UIManagerProperties.put("Components.ScrollBar.Stroke.Width", 1);
        UIManagerProperties.put("Components.ScrollBar.Width", 0x8);
        UIManagerProperties.put("Components.ScrollBar.Shadow.Height", 8);

        // ProgressBar
        UIManagerProperties.put("Components.ProgressBar.Border.Color", new Color(0x848686));
        UIManagerProperties.put("Components.ProgressBar.Background.Color", SWFL_WHITE);
        UIManagerProperties.put("Components.ProgressBar.Foreground.Color", new Color(0, 0xff, 0));
        UIManagerProperties.put("Components.ProgressBar.Unconfirmed.Foreground.Color", new Color(0x848686));

        /// -- Change mode dialog -- ///
        UIManagerProperties.put("ChangeModeDialog.PlanPressedColors", new Color(0x336580));
        UIManagerProperties.put("ChangeModeDialog.PlanDepressedColors", new Color(0x295166));
        UIManagerProperties.put("ChangeModeDialog.ExecutionPressedColors", new Color(0x338059));
        UIManagerProperties.put("ChangeModeDialog.ExecutionDepressedColors", new Color(0x296647));
        UIManagerProperties.put("ChangeModeDialog.SpotterPressedColors", new Color(0xf28900));
        UIManagerProperties.put("ChangeModeDialog.SpotterDepressedColors", new Color(0xd97b00));
        UIManagerProperties.put("ChangeModeDialog.FacPressedColors", new Color(0xf28900));
        UIManagerProperties.put("ChangeModeDialog.FacDepressedColors", new Color(0xd97b00));

        // -- RoundThickBorder-- ///
        UIManagerProperties.put("RoundThickBorder.Color", Color.RED);
    }

    /**
     * Writes fonts, sizes, spacings, table insets and on-screen keyboard settings for the small
     * layout. Each Font uses the family resolved in the static block, with a style and size given
     * per key. Each call builds new Font, Dimension and Insets objects. Dimension and Insets have
     * public mutable fields, so a reader that changes one does not affect a map filled by another
     * call. The only values that differ from the large layout are the full-screen header height
     * and font size.
     */
    public static void populateSmallSize(Map<String, Object> UIManagerProperties) {
        /// Left panel ///
        UIManagerProperties.put("UI.StatusBar.Height", STATUSBAR_HEIGHT_VALUE);     
        // Bold at size 13; both size methods use the same status bar font.
        UIManagerProperties.put("UI.StatusBar.KeyValueComp.Font", new Font(selectedFontFamilyName, Font.BOLD, 13));

        // Button
        UIManagerProperties.put("UI.ToolBar.Button.Dimension", new Dimension(72, 72));
        UIManagerProperties.put("UI.ToolBar.Button.Font", new Font(selectedFontFamilyName, Font.PLAIN, 11));
        UIManagerProperties.put("UI.ToolBar.Button.Margin", 6);
        UIManagerProperties.put("UI.ToolBar.Button.Triangle.Size", 8);
        UIManagerProperties.put("UI.ToolBar.Button.Triangle.Margin", 7);

        UIManagerProperties.put("UI.ToolBar.GroupPanel.Margin", 0);
        // Insets take top, left, bottom and right, so this shadow padding is 6 on top and on both
        // sides and 0 at the bottom.
        UIManagerProperties.put("UI.ToolBar.GroupPanel.Shadow.Padding", new Insets(6, 6, 0, 6));
        UIManagerProperties.put("UI.ToolBar.GroupPanel.Shadow.Size", 5);
        // Top 3, left and right 11, bottom 0; the side values match the spacing of 11 below.
        UIManagerProperties.put("UI.ToolBar.GroupPanel.Padding", new Insets(3, 11, 0, 11));
        UIManagerProperties.put("UI.ToolBar.GroupPanel.Spacing", 11);

        // Group panel (third left panel)
        UIManagerProperties.put("UI.ToolBar.GroupPanel.TitlePanel.Font", new Font(selectedFontFamilyName, Font.PLAIN, 11));  
        // The title panel height of 22 equals the small layout's full-screen header height.
        UIManagerProperties.put("UI.ToolBar.GroupPanel.TitlePanel.Height", 22);
        UIManagerProperties.put("UI.ToolBar.GroupPanel.TitlePanel.Padding", 3);

        UIManagerProperties.put("UI.ToolBar.KeyBar.Height", 18);

        // Full screen header
        UIManagerProperties.put("FullScreen.Header.Height", 22);
        UIManagerProperties.put("FullScreen.Header.Font", new Font(selectedFontFamilyName, Font.BOLD, 11));

        /// Script dialogs ///
        UIManagerProperties.put("UIDialogs.Message.Font", new Font(selectedFontFamilyName, Font.PLAIN, 12));
        UIManagerProperties.put("UIDialogs.Title.Font", new Font(selectedFontFamilyName, Font.PLAIN, 12));

        /// --- Table --- ///
        // Table header
        UIManagerProperties.put("Table.Header.Height", 30);
        // Empty border of 10 on the top, left, bottom and right, inside a header of height 30.
        UIManagerProperties.put("Table.Header.CellRenderer.Border", BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // Table cell renderer
        UIManagerProperties.put("Table.CellRenderer.Insets",new Insets(6, 6, 6, 6));

        // On Screen Keyboard (OSK)
        UIManagerProperties.put("OSK.KeyboardLayoutConfig", "Frontline");
        // These two layout names are the only String values the class writes, and both size
        // methods use the same ones.
        UIManagerProperties.put("OSK.KeyboardVerticalToolbarLayoutConfig", "FrontlineVerticalToolbar");
		 // in portrait mode (default) use keyboard width and keyboard_height = keyboard_width * HeightRatio
		UIManagerProperties.put("OSK.HeightRatio", new Float(0.30f));
		UIManagerProperties.put("OSK.ThemeFontSize", new Integer(10));
		UIManagerProperties.put("OSK.ThemeInfoFontSize", new Integer(18));

		 //--- Route Information Panel ----
		 UIManagerProperties.put("UI.RouteInfoLabel.MainFont", 30);
		 // The route label sizes are plain Integer values, 30 and 12, not Font objects, so readers
		 // get a number rather than a Font built from the selected family.
		 UIManagerProperties.put("UI.RouteInfoLabel.SecondaryFont", 12);
		 
		 /// -- Change mode dialog -- ///
		 UIManagerProperties.put("ChangeModeDialog.ButtonVisibleHeight", 55);
		 // The clickable height of 72 is 17 more than the visible height of 55, and it equals the
		 // toolbar button size of 72.
		 UIManagerProperties.put("ChangeModeDialog.ButtonClickableHeight", 72);
		 UIManagerProperties.put("ChangeModeDialog.ButtonWidth", 175);		 
		 // At size 20, this is the largest Font either size method builds.
		 UIManagerProperties.put("ChangeModeDialog.Font", new Font(selectedFontFamilyName, Font.PLAIN, 20));
		 UIManagerProperties.put("ChangeModeDialog.StatusBarButtonHeight", 32);
    }

    /**
     * Writes the same keys as the small method, with the same values except the full-screen
     * header. The header grows from height 22 with an 11-point bold font to height 30 with a
     * 14-point bold font. Like the small method, it builds new Font, Dimension and Insets objects
     * on each call and uses the family resolved in the static block.
     */
    public static void populateLargeSize(Map<String, Object> UIManagerProperties) {
        /// Left panel ///
        UIManagerProperties.put("UI.StatusBar.Height", STATUSBAR_HEIGHT_VALUE);     
        // Same 48-high status bar and bold 13 font as the small layout, so switching size leaves
        // the status bar unchanged.
        UIManagerProperties.put("UI.StatusBar.KeyValueComp.Font", new Font(selectedFontFamilyName, Font.BOLD, 13));

        // Button
        UIManagerProperties.put("UI.ToolBar.Button.Dimension", new Dimension(72, 72));
        UIManagerProperties.put("UI.ToolBar.Button.Font", new Font(selectedFontFamilyName, Font.PLAIN, 11));
        UIManagerProperties.put("UI.ToolBar.Button.Margin", 6);
        UIManagerProperties.put("UI.ToolBar.Button.Triangle.Size", 8);
        UIManagerProperties.put("UI.ToolBar.Button.Triangle.Margin", 7);

        UIManagerProperties.put("UI.ToolBar.GroupPanel.Margin", 0);
        UIManagerProperties.put("UI.ToolBar.GroupPanel.Shadow.Padding", new Insets(6, 6, 0, 6));
        UIManagerProperties.put("UI.ToolBar.GroupPanel.Shadow.Size", 5);
        UIManagerProperties.put("UI.ToolBar.GroupPanel.Padding", new Insets(3, 11, 0, 11));
        UIManagerProperties.put("UI.ToolBar.GroupPanel.Spacing", 11);

        // GROUP PANEL (third left panel)
        UIManagerProperties.put("UI.ToolBar.GroupPanel.TitlePanel.Font", new Font(selectedFontFamilyName, Font.PLAIN, 11));
        UIManagerProperties.put("UI.ToolBar.GroupPanel.TitlePanel.Height", 22);
        UIManagerProperties.put("UI.ToolBar.GroupPanel.TitlePanel.Padding", 3);

        UIManagerProperties.put("UI.ToolBar.KeyBar.Height", 18);

        // Full screen header
        UIManagerProperties.put("FullScreen.Header.Height", 30);
        // Bold at size 14 against 11 in the small layout, paired with the height of 30 written
        // just above.
        UIManagerProperties.put("FullScreen.Header.Font", new Font(selectedFontFamilyName, Font.BOLD, 14));

        /// Script dialogs ///
        // General dialogs
        UIManagerProperties.put("UIDialogs.Message.Font", new Font(selectedFontFamilyName, Font.PLAIN, 12));
        UIManagerProperties.put("UIDialogs.Title.Font", new Font(selectedFontFamilyName, Font.PLAIN, 12));

        /// --- Table --- ///
        // Table header
        UIManagerProperties.put("Table.Header.Height", 30);
        UIManagerProperties.put("Table.Header.CellRenderer.Border", BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // Table cell renderer
        UIManagerProperties.put("Table.CellRenderer.Insets",new Insets(6, 6, 6, 6));

        // OSK
        UIManagerProperties.put("OSK.KeyboardLayoutConfig", "Frontline");
        UIManagerProperties.put("OSK.KeyboardVerticalToolbarLayoutConfig", "FrontlineVerticalToolbar");
        // in portrait mode (default) use keyboard width and keyboard_height = keyboard_width * HeightRatio
		UIManagerProperties.put("OSK.HeightRatio", new Float(0.30f));
		UIManagerProperties.put("OSK.ThemeFontSize", new Integer(10));
		UIManagerProperties.put("OSK.ThemeInfoFontSize", new Integer(18));

		//--- Route Information Panel ----
		 UIManagerProperties.put("UI.RouteInfoLabel.MainFont", 30);
		 UIManagerProperties.put("UI.RouteInfoLabel.SecondaryFont", 12);
		 
		 /// -- Change mode dialog -- ///
		 UIManagerProperties.put("ChangeModeDialog.ButtonVisibleHeight", 55);
		 UIManagerProperties.put("ChangeModeDialog.ButtonClickableHeight", 72);
		 UIManagerProperties.put("ChangeModeDialog.ButtonWidth", 175);		 
		 UIManagerProperties.put("ChangeModeDialog.Font", new Font(selectedFontFamilyName, Font.PLAIN, 20));
		 UIManagerProperties.put("ChangeModeDialog.StatusBarButtonHeight", 32);
    }
}
