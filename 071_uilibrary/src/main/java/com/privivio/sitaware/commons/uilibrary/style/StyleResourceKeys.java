/*
 * Defines string keys for style properties as compile-time constants, each built by joining
 * private prefix constants with a property suffix. Prefixes under UI end in a dot, so their
 * suffixes start without one. The FullScreen, Components, UIDialogs, Table and ChangeModeDialog
 * prefixes lack the trailing dot, and their suffixes supply it. The class holds no state. Keys
 * like these, placed in the String-keyed map a Style returns, are copied by StyleManager entry by
 * entry into UIManager and reset to null on the next selection, so two constants with equal text
 * would share one UIManager entry.
 */
package com.privivio.sitaware.commons.uilibrary.style;

/**
 * Constant resource keys to be provided by styles and to be used by corresponding components during painting.
 * 
 * <p>
 * A key consists of a logical component name (e.g. <code>UI.ToolBar</code>), followed by a <code>.</code>, and the name of the distinct property (e.g. <code>Font</code>. The logical component
 * name may consist of multiple, successive components separated by <code>.</code>).
 * 
 * <p>
 * Style implementations may choose to add additional properties that is specific to that style, in which case it is highly recommended to declare these properties as public constants in the style
 * implementation class.
 */
public class StyleResourceKeys {

    // *** main common component definitions & dependencies ***
    private static final String UI = "UI.";
    /**
     * Private prefix "UI.StatusBar." built on UI; it must stay declared above the keys that use
     * it, because Java rejects a forward reference by simple name in a field initializer.
     */
    private static final String STATUSBAR = UI + "StatusBar.";
    /**
     * Resolves to "UI.StatusBar.Height". Java inlines such constant strings into the classes that
     * read them, so changing a value here needs those classes recompiled.
     */
    public static final String STATUSBAR_HEIGHT = STATUSBAR + "Height";
    public static final String STATUSBAR_BACKGROUND_COLOR = STATUSBAR + "BackgroundColor";
    /**
     * Sub-component segments sit in the suffix rather than in a prefix constant: this gives
     * "UI.StatusBar.KeyValueComp.Font".
     */
    public static final String STATUSBAR_KEYVALUE_COMP_FONT = STATUSBAR + "KeyValueComp.Font";
    public static final String STATUSBAR_KEYVALUE_COMP_KEY_COLOR = STATUSBAR + "KeyValueComp.KeyColor";
    public static final String STATUSBAR_KEYVALUE_COMP_VALUE_COLOR = STATUSBAR + "KeyValueComp.ValueColor";

    /**
     * Prefix "UI.ToolBar." is the root for the button, key bar and group panel prefixes below, so
     * changing it moves every toolbar key at once.
     */
    private static final String TOOLBAR = UI + "ToolBar.";
    private static final String TOOLBAR_BUTTON = TOOLBAR + "Button.";
    private static final String TOOLBAR_KEYBAR = TOOLBAR + "KeyBar.";
    private static final String TOOLBAR_GROUP_PANEL = TOOLBAR + "GroupPanel.";
    /**
     * Nests two levels deep: "UI.ToolBar." plus "GroupPanel." plus "TitlePanel." gives
     * "UI.ToolBar.GroupPanel.TitlePanel.".
     */
    private static final String TOOLBAR_GROUP_PANEL_TITLE_PANEL = TOOLBAR_GROUP_PANEL + "TitlePanel.";
    /**
     * Resolves to "UI.ToolBar.Button.Dimension".
     */
    public static final String TOOLBAR_BUTTON_DIMENSION = TOOLBAR_BUTTON + "Dimension";
    public static final String TOOLBAR_BUTTON_FONT = TOOLBAR_BUTTON + "Font";
    public static final String TOOLBAR_BUTTON_FOREGROUND_COLOR = TOOLBAR_BUTTON + "Foreground.Color";
    /**
     * State names sit between the part and "Color": "UI.ToolBar.Button.Foreground.Disabled.Color",
     * while the enabled form "UI.ToolBar.Button.Foreground.Color" stays a distinct key.
     */
    public static final String TOOLBAR_BUTTON_FOREGROUND_DISABLED_COLOR = TOOLBAR_BUTTON + "Foreground.Disabled.Color";
    public static final String TOOLBAR_BUTTON_BACKGROUND_COLOR = TOOLBAR_BUTTON + "Background.Color";
    public static final String TOOLBAR_BUTTON_BORDER_COLOR = TOOLBAR_BUTTON + "Border.Color";
    public static final String TOOLBAR_BUTTON_BACKGROUND_DISABLED_COLOR = TOOLBAR_BUTTON + "Background.Disabled.Color";
    public static final String TOOLBAR_BUTTON_BORDER_DISABLED_COLOR = TOOLBAR_BUTTON + "Border.Disabled.Color";
    public static final String TOOLBAR_BUTTON_BACKGROUND_PRESSED_COLOR = TOOLBAR_BUTTON + "Background.Pressed.Color";
    public static final String TOOLBAR_BUTTON_BORDER_PRESSED_COLOR = TOOLBAR_BUTTON + "Border.Pressed.Color";
    public static final String TOOLBAR_BUTTON_BACKGROUND_SELECTED_COLOR = TOOLBAR_BUTTON + "Background.Selected.Color";
    public static final String TOOLBAR_BUTTON_BORDER_SELECTED_COLOR = TOOLBAR_BUTTON + "Border.Selected.Color";
    /**
     * Resolves to "UI.ToolBar.Button.Triangle.Size"; the triangle keys share the Triangle segment
     * inside the button prefix.
     */
    public static final String TOOLBAR_BUTTON_TRIANGLE_SIZE = TOOLBAR_BUTTON + "Triangle.Size";
    public static final String TOOLBAR_BUTTON_TRIANGLE_MARGIN = TOOLBAR_BUTTON + "Triangle.Margin";
    public static final String TOOLBAR_BUTTON_TRIANGLE_COLOR = TOOLBAR_BUTTON + "Triangle.Color";
    public static final String TOOLBAR_BUTTON_TRIANGLE_DISABLED_COLOR = TOOLBAR_BUTTON + "Triangle.Disabled.Color";
    public static final String TOOLBAR_BUTTON_MARGIN = TOOLBAR_BUTTON + "Margin";
    /**
     * Resolves to "UI.ToolBar.GroupPanel.Margin", distinct from the button's
     * "UI.ToolBar.Button.Margin".
     */
    public static final String TOOLBAR_GROUP_PANEL_MARGIN = TOOLBAR_GROUP_PANEL + "Margin";
    public static final String TOOLBAR_GROUP_PANEL_PADDING = TOOLBAR_GROUP_PANEL + "Padding";
    public static final String TOOLBAR_GROUP_PANEL_SHADOW_PADDING = TOOLBAR_GROUP_PANEL + "Shadow.Padding";
    public static final String TOOLBAR_GROUP_PANEL_SHADOW_SIZE = TOOLBAR_GROUP_PANEL + "Shadow.Size";
    public static final String TOOLBAR_GROUP_PANEL_SHADOW_COLOR = TOOLBAR_GROUP_PANEL + "Shadow.Color";
    public static final String TOOLBAR_GROUP_PANEL_SPACING = TOOLBAR_GROUP_PANEL + "Spacing";
    public static final String TOOLBAR_GROUP_PANEL_COLOR = TOOLBAR_GROUP_PANEL + "Color";
    /**
     * The extra TitlePanel segment keeps "UI.ToolBar.GroupPanel.TitlePanel.Height" apart from the
     * group panel keys; likewise "UI.ToolBar.GroupPanel.Color" and
     * "UI.ToolBar.GroupPanel.TitlePanel.Color" stay distinct.
     */
    public static final String TOOLBAR_GROUP_PANEL_TITLE_PANEL_HEIGHT = TOOLBAR_GROUP_PANEL_TITLE_PANEL + "Height";
    public static final String TOOLBAR_GROUP_PANEL_TITLE_PANEL_PADDING = TOOLBAR_GROUP_PANEL_TITLE_PANEL + "Padding";
    public static final String TOOLBAR_GROUP_PANEL_TITLE_PANEL_TEXT_COLOR = TOOLBAR_GROUP_PANEL_TITLE_PANEL + "Text.Color";
    public static final String TOOLBAR_GROUP_PANEL_TITLE_PANEL_FONT = TOOLBAR_GROUP_PANEL_TITLE_PANEL + "Font";
    public static final String TOOLBAR_GROUP_PANEL_TITLE_PANEL_COLOR = TOOLBAR_GROUP_PANEL_TITLE_PANEL + "Color";
    /**
     * Only key built on the key bar prefix: "UI.ToolBar.KeyBar.Height".
     */
    public static final String TOOLBAR_KEYBAR_HEIGHT = TOOLBAR_KEYBAR + "Height";

    /**
     * Prefix "UI.MapControlButton."; its gradient keys parallel those under "UI.ControlButton."
     * but never collide, since the component segment differs.
     */
    private static final String MAPCONTROLBUTTON = UI + "MapControlButton.";
    /**
     * Resolves to "UI.MapControlButton.TopGradient.StartColor"; each gradient has a StartColor and
     * an EndColor key.
     */
    public static final String MAPCONTROLBUTTON_TOPGRADIENT_STARTCOLOR = MAPCONTROLBUTTON + "TopGradient.StartColor";
    public static final String MAPCONTROLBUTTON_TOPGRADIENT_ENDCOLOR = MAPCONTROLBUTTON + "TopGradient.EndColor";
    public static final String MAPCONTROLBUTTON_BOTTOMGRADIENT_STARTCOLOR = MAPCONTROLBUTTON + "BottomGradient.StartColor";
    public static final String MAPCONTROLBUTTON_BOTTOMGRADIENT_ENDCOLOR = MAPCONTROLBUTTON + "BottomGradient.EndColor";
    public static final String MAPCONTROLBUTTON_PERIMETERGRADIENT_STARTCOLOR = MAPCONTROLBUTTON + "PerimeterGradient.StartColor";
    public static final String MAPCONTROLBUTTON_PERIMETERGRADIENT_ENDCOLOR = MAPCONTROLBUTTON + "PerimeterGradient.EndColor";
    public static final String MAPCONTROLBUTTON_PRESSED_COLOR = MAPCONTROLBUTTON + "Pressed.Color";
    /**
     * Resolves to "UI.MapControlButton.Outer.Transparency"; the ControlButton group below declares
     * no transparency key.
     */
    public static final String MAPCONTROLBUTTON_OUTER_TRANSPARENCY = MAPCONTROLBUTTON + "Outer.Transparency";

    /**
     * Prefix "UI.ControlButton."; for example its pressed key resolves to
     * "UI.ControlButton.Pressed.Color".
     */
    private static final String CONTROLBUTTON = UI + "ControlButton.";
    public static final String CONTROLBUTTON_TOPGRADIENT_STARTCOLOR = CONTROLBUTTON + "TopGradient.StartColor";
    public static final String CONTROLBUTTON_TOPGRADIENT_ENDCOLOR = CONTROLBUTTON + "TopGradient.EndColor";
    public static final String CONTROLBUTTON_BOTTOMGRADIENT_STARTCOLOR = CONTROLBUTTON + "BottomGradient.StartColor";
    public static final String CONTROLBUTTON_BOTTOMGRADIENT_ENDCOLOR = CONTROLBUTTON + "BottomGradient.EndColor";
    public static final String CONTROLBUTTON_PERIMETERGRADIENT_STARTCOLOR = CONTROLBUTTON + "PerimeterGradient.StartColor";
    public static final String CONTROLBUTTON_PERIMETERGRADIENT_ENDCOLOR = CONTROLBUTTON + "PerimeterGradient.EndColor";
    public static final String CONTROLBUTTON_PRESSED_COLOR = CONTROLBUTTON + "Pressed.Color";

    /**
     * Prefix "UI.RouteInfoLabel."; the timing colours below become "UI.RouteInfoLabel.LateColor",
     * "UI.RouteInfoLabel.EarlyColor" and "UI.RouteInfoLabel.InTimeColor".
     */
    private static final String ROUTE_INFO_LABEL = UI + "RouteInfoLabel.";
    public static final String ROUTE_INFO_LABEL_LATE_COLOR = ROUTE_INFO_LABEL + "LateColor";
    public static final String ROUTE_INFO_LABEL_EARLY_COLOR = ROUTE_INFO_LABEL + "EarlyColor";
    public static final String ROUTE_INFO_LABEL_IN_TIME_COLOR = ROUTE_INFO_LABEL + "InTimeColor";
    public static final String ROUTE_INFO_LABEL_MAIN_FONT = ROUTE_INFO_LABEL + "MainFont";
    public static final String ROUTE_INFO_LABEL_SECONDARY_FONT = ROUTE_INFO_LABEL + "SecondaryFont";
    public static final String ROUTE_INFO_LABEL_BACKGROUND_GRADIENT_START = ROUTE_INFO_LABEL + "BackgroundGradient.Start";
    public static final String ROUTE_INFO_LABEL_BACKGROUND_GRADIENT_END = ROUTE_INFO_LABEL + "BackgroundGradient.End";
    public static final String ROUTE_INFO_LABEL_MAIN_FOREGROUND_COLOR = ROUTE_INFO_LABEL + "MainForegroundColor";
    public static final String ROUTE_INFO_LABEL_SECONDARY_FOREGROUND_COLOR = ROUTE_INFO_LABEL + "SecondaryForegroundColor";
    /**
     * Built on the label prefix, so it resolves to "UI.RouteInfoLabel.PanelTransparency".
     */
    public static final String ROUTE_INFO_PANEL_TRANSPARENCY = ROUTE_INFO_LABEL + "PanelTransparency";

    // *** component specific styles for UI library & other components ***
    private static final String FULL_SCREEN = "FullScreen";
    /**
     * Unlike the UI prefixes, FullScreen and this "FullScreen.Header" carry no trailing dot, so
     * every suffix under them begins with one.
     */
    private static final String FULL_SCREEN_HEADER = FULL_SCREEN + ".Header";
    /**
     * Resolves to "FullScreen.Header.Height"; keys from here on start with no "UI." segment.
     */
    public static final String FULL_SCREEN_HEADER_HEIGHT = FULL_SCREEN_HEADER + ".Height";
    public static final String FULL_SCREEN_HEADER_FONT = FULL_SCREEN_HEADER + ".Font";
    public static final String FULL_SCREEN_HEADER_TEXT_COLOR = FULL_SCREEN_HEADER + ".TextColor";
    public static final String FULL_SCREEN_HEADER_COLOR = FULL_SCREEN_HEADER + ".Color";

    /**
     * Prefix "Components" with no trailing dot; the panel, scroll bar and progress bar prefixes
     * append ".Panel", ".ScrollBar" and ".ProgressBar".
     */
    private static final String COMPONENTS = "Components";
    /**
     * Stands on its own literal, not on COMPONENTS, so its keys begin "ComponentsDialogPanel."
     * with no dot after Components.
     */
    private static final String COMPONENTS_DIALOG_PANEL = "ComponentsDialogPanel";
    /**
     * Resolves to "ComponentsDialogPanel.Color".
     */
    public static final String COMPONENTS_DIALOG_PANEL_COLOR = COMPONENTS_DIALOG_PANEL + ".Color";
    public static final String COMPONENTS_DIALOG_PANEL_BORDER_COLOR = COMPONENTS_DIALOG_PANEL + ".Border.Color";
    public static final String COMPONENTS_DIALOG_PANEL_BORDER_RADIUS = COMPONENTS_DIALOG_PANEL + ".Borer.Radius";
    private static final String COMPONENTS_PANEL = COMPONENTS + ".Panel";
    /**
     * Resolves to "Components.Panel.Shadow.Height".
     */
    public static final String COMPONENTS_PANEL_SHADOW_HEIGHT = COMPONENTS_PANEL + ".Shadow.Height";
    public static final String COMPONENTS_PANEL_BACKGROUND_COLOR = COMPONENTS_PANEL + ".Background.Color";
    public static final String COMPONENTS_PANEL_BORDER_COLOR = COMPONENTS_PANEL + ".Border.Color";
    public static final String COMPONENTS_PANEL_BORDER_RADIUS = COMPONENTS_PANEL + ".Border.Radius";
    public static final String COMPONENTS_PANEL_BORDER_STROKE_WIDTH = COMPONENTS_PANEL + ".Str    ke.Width";
    /**
     * Prefix "Components.ScrollBar" for the scroll bar keys that follow.
     */
    private static final String COMPONENTS_SCROLLBAR = COMPONENTS + ".ScrollBar";
    public static final String COMPONENTS_SCROLLBAR_BORDER_COLOR = COMPONENTS_SCROLLBAR + ".Border.Color";
    public static final String COMPONENTS_SCROLLBAR_BORDER_RADIUS = COMPONENTS_SCROLLBAR + ".Border.Radius";
    public static final String COMPONENTS_SCROLLBAR_BACKGROUND_COLOR = COMPONENTS_SCROLLBAR + ".Background.Color";
    /**
     * Resolves to "Components.ScrollBar.Selected.Color".
     */
    public static final String COMPONENTS_SCROLLBAR_BACKGROUND_SELECTED_COLOR = COMPONENTS_SCROLLBAR + ".Selected.Color";
    public static final String COMPONENTS_SCROLLBAR_BACKGROUND_SELECTED_IN_EDIT_COLOR = COMPONENTS_SCROLLBAR + ".SelectedInE    it.Color";
    public static final String COMPONENTS_SCROLLBAR_TRACK_COLOR = COMPONENTS_SCROLLBAR + ".Track.Color";
    public static final String COMPONENTS_SCROLLBAR_THUMB_COLOR = COMPONENTS_SCROLLBAR + ".Thumb.Color";
    public static final String COMPONENTS_SCROLLBAR_SHADOW_HEIGHT = COMPONENTS_SCROLLBAR + ".Shadow.Height";
    /**
     * Resolves to "Components.ScrollBar.Width".
     */
    public static final String COMPONENTS_SCROLLBAR_WIDTH = COMPONENTS_SCROLLBAR + ".Width";
    public static final String COMPONENTS_SCROLLBAR_STROKE_WIDTH = COMPONENTS_SCROLLBAR + ".Stroke.Width";
    /**
     * Prefix "Components.ProgressBar"; for example the unconfirmed key resolves to
     * "Components.ProgressBar.Unconfirmed.Foreground.Color".
     */
    private static final String COMPONENTS_PROGRESS_BAR = COMPONENTS + ".ProgressBar";
    public static final String COMPONENTS_PROGRESS_BAR_BORDER_COLOR = COMPONENTS_PROGRESS_BAR + ".Border.Color";
    public static final String COMPONENTS_PROGRESS_BAR_BACKGROUND_COLOR = COMPONENTS_PROGRESS_BAR + ".Background.Color";
    public static final String COMPONENTS_PROGRESS_BAR_FOREGROUND_COLOR = COMPONENTS_PROGRESS_BAR + ".Foreground.Color";
    public static final String COMPONENTS_PROGRESS_BAR_UNCONFIRMED_FOREGROUND_COLOR = COMPONENTS_PROGRESS_BAR + ".Unconfirmed.Foreground.Color";
    /**
     * Root "UIDialogs" has neither a "UI." segment nor a trailing dot; the message and title
     * prefixes each append their own segment.
     */
    private static final String UI_DIALOGS = "UIDialogs";
    private static final String UI_DIALOGS_MESSAGE = UI_DIALOGS + ".Message";
    private static final String UI_DIALOGS_TITLE = UI_DIALOGS + ".Title";
    /**
     * Resolves to "UIDialogs.Message.Font"; the title font key below gives "UIDialogs.Title.Font".
     */
    public static final String UI_DIALOGS_MESSAGE_FONT = UI_DIALOGS_MESSAGE + ".Font";
    public static final String UI_DIALOGS_TITLE_FONT = UI_DIALOGS_TITLE + ".Font";

    /**
     * Prefix "Table", with the header prefix "Table.Header" built on it.
     */
    private static final String TABLE = "Table";
    private static final String TABLE_HEADER = TABLE + ".Header";
    public static final String TABLE_HEADER_HEIGHT = TABLE_HEADER + ".Height";
    /**
     * Built on TABLE, not the header prefix: "Table.CellRenderer.Insets".
     */
    public static final String TABLE_CELL_RENDERER_INSETS = TABLE + ".CellRenderer.Insets";
    /**
     * Built on the header prefix: "Table.Header.CellRenderer.Border", so header and body renderer
     * keys differ.
     */
    public static final String TABLE_HEADER_RENDERER_BORDER = TABLE_HEADER + ".CellRenderer.Border";

    // *** 3rd party styles ***
    public static final String OSK_KEYBOARD_LAYOUT_CONFIG = "OSK.KeyboardLayoutConfig";
    /**
     * OSK keys are full literals with no prefix constant, such as
     * "OSK.KeyboardVerticalToolbarLayoutConfig"; editing one changes only that key.
     */
    public static final String OSK_KEYBOARD_VERTICAL_TOOLBAR_LAYOUT_CONFIG = "OSK.KeyboardVerticalToolbarLayoutConfig";
    public static final String OSK_HEIGHT_RATIO = "OSK.HeightRatio";
    public static final String OSK_THEME_FONT_SIZE = "OSK.ThemeFontSize";
    public static final String OSK_THEME_INFO_FONT_SIZE = "OSK.ThemeInfoFontSize";

    /**
     * Prefix "ChangeModeDialog" without a trailing dot; each suffix below supplies its own leading
     * dot.
     */
    private static final String CHANGE_MODE_DIALOG = "ChangeModeDialog";
    /**
     * Resolves to "ChangeModeDialog.PlanPressedColors", plural in the text; each mode has a
     * pressed and a depressed key.
     */
    public static final String CHANGE_MODE_DIALOG_PLAN_PRESSED_COLOR = CHANGE_MODE_DIALOG + ".PlanPressedColors";
    public static final String CHANGE_MODE_DIALOG_PLAN_DEPRESSED_COLOR = CHANGE_MODE_DIALOG + ".PlanDepressedColors";
    public static final String CHANGE_MODE_DIALOG_EXECUTION_PRESSED_COLOR = CHANGE_MODE_DIALOG + ".ExecutionPressedColors";
    public static final String CHANGE_MODE_DIALOG_EXECUTION_DEPRESSED_COLOR = CHANGE_MODE_DIALOG + ".ExecutionDepressedColors";
    public static final String CHANGE_MODE_DIALOG_SPOTTER_PRESSED_COLOR = CHANGE_MODE_DIALOG + ".SpotterPressedColors";
    public static final String CHANGE_MODE_DIALOG_SPOTTER_DEPRESSED_COLOR = CHANGE_MODE_DIALOG + ".SpotterDepressedColors";
    public static final String CHANGE_MODE_DIALOG_FAC_PRESSED_COLOR = CHANGE_MODE_DIALOG + ".FacPressedColors";
    public static final String CHANGE_MODE_DIALOG_FAC_DEPRESSED_COLOR = CHANGE_MODE_DIALOG + ".FacDepressedColors";
    /**
     * Visible and clickable heights are separate keys: "ChangeModeDialog.ButtonVisibleHeight" and
     * "ChangeModeDialog.ButtonClickableHeight".
     */
    public static final String CHANGE_MODE_DIALOG_BUTTON_VISIBLE_HEIGHT = CHANGE_MODE_DIALOG + ".ButtonVisibleHeight";
    public static final String CHANGE_MODE_DIALOG_BUTTON_CLICKABLE_HEIGHT = CHANGE_MODE_DIALOG + ".ButtonClickableHeight";
    public static final String CHANGE_MODE_DIALOG_BUTTON_WIDTH = CHANGE_MODE_DIALOG + ".ButtonWidth";
    /**
     * Resolves to "ChangeModeDialog.Font", with no Button segment.
     */
    public static final String CHANGE_MODE_DIALOG_BUTTON_FONT = CHANGE_MODE_DIALOG + ".Font";

    /**
     * Uses the dialog prefix as well, resolving to "ChangeModeDialog.StatusBarButtonHeight".
     */
    public static final String CHANGE_MODE_STATUSBAR_BUTTON_VISIBLE_HEIGHT = CHANGE_MODE_DIALOG + ".StatusBarButtonHeight";
    
    // thick border related
    public static final String ROUND_THICK_BORDER_COLOR = "RoundThickBorder.Color";

    /**
     * Package-private and empty: classes outside this package can neither create nor subclass
     * StyleResourceKeys, and the constants are read statically.
     */
    StyleResourceKeys() {
    }
}
