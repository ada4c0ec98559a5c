package com.privivio.sitaware.commons.uilibrary;

import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

public class R extends ResourceManager {

    /**
     * This private constructs just ensures that the constructor is executed
     * at class load.
     */
    private R() {
        super(R.class);
    }

    /**
     * This instance will exist after class load and consequently
     * the constructor of {@linkplain ResourceManager} will have been called.
     */
    public static final R R = new R();

    // Strings

    public interface string {

        String alert_open = "Alert.Button.Open";

        String alert_goto = "Alert.Button.GOTO";

        String ok = "Label.OK";

        String cancel = "Label.Cancel";

        String back = "Label.Back";

        String prev = "Label.Previous";

        String next = "Label.Next";

        String execute = "Label.Execute";

        String plan = "Label.Plan";

        String clear = "Label.Clear";

        String error = "Label.Error";

        String send = "Label.Send";

        String search = "Label.Search";

        String select = "Label.Select";

        String up = "Label.Up";

        String down = "Label.Down";

        String done = "Label.Done";

        String refresh = "Label.Refresh";

        String contacts = "Label.Contacts";

        String never = "Label.Never";

        String name = "Label.Name";

        String symbol = "Label.Symbol";

        String delete = "Label.Delete";

        String remove = "Label.Remove";

        String subordinates = "Label.Subordinates";

        String unspecified = "Label.Unspecified";

        String unknown = "Label.Unknown";

        String not_specified = "Label.NotSpecified";

        String details = "Label.Details";

        String home = "Label.Home";

        String switch_label = "Toolbar.Switch.Label";

        String selectAll = "Label.SelectAll";

        String widthThin = "Label.LineThin";

        String widthNormal = "Label.LineNormal";

        String widthThick = "Label.SelectThick";

        String lineStyleHeader = "Label.LineStyle.Header";

        String lineStyleDashed = "Label.LineStyle.Dashed";

        String OBJECT_INFO_WAYPOINT_HEADER_LABEL = "Waypoint.Header";

        String OBJECT_INFO_WAYPOINT_NAME_LABEL = "ObjectInfo.WayPoint.Name.Label";

        String OBJECT_INFO_WAYPOINT_ETA_LABEL = "ObjectInfo.WayPoint.ETA.Label";

        String OBJECT_INFO_WAYPOINT_TYPE_LABEL = "ObjectInfo.WayPoint.Type.Label";

        String OBJECT_INFO_COMMENT_LABEL = "ObjectInfo.Comment.Label";

        String objectInfo_wayPoint_endPoint_label = "ObjectInfo.WayPoint.EndPoint.Label";

        String objectInfo_wayPoint_wayPoint_label = "ObjectInfo.WayPoint.WayPoint.Label";

        String objectInfo_minutes_label = "ObjectInfo.Minutes.Label";

        String objectInfo_wayPoint_type_followRoad = "ObjectInfo.WayPoint.Type.FollowRoad";

        String objectInfo_wayPoint_type_findWay = "ObjectInfo.WayPoint.Type.FindWay";

        String objectInfo_wayPoint_startPoint_label = "ObjectInfo.WayPoint.StartPoint.Label";
    }

    // Input

    public interface input {

        String LatLon = "Input.Label.LatLon";

        String UTM = "Input.Label.UTM";

        String MGRS = "Input.Label.MGRS";

        String SingleQuote = "Input.SingleQuote";

        String DoubleQuote = "Input.DoubleQuote";

        String Degree = "Input.Degree";
    }

    // Settings

    public interface setting {

    }

    // Color

    public interface color {

        String banner_text_color = "Banner.text.color";

        String banner_flash_color = "Banner.Message.Flash.color";

        String banner_immediate_color = "Banner.Message.Immediate.color";

        String banner_priority_color = "Banner.Message.Priority.color";

        String banner_routine_color = "Banner.Message.Routine.color";
    }

    // Menu

    public interface menu {
    }

    // Style

    public interface style {

        String tree_cell_renderer_panel = "GenericTreeCellRendererPanel";
    }

    // Drawable

    public interface drawable {

        String btn_clean = "clear-button";

        String btn_back = "back-button";

        /**
         * Main Icon
         */
        String ic_main = "main";

        /**
         * Send Icon
         */
        String ic_send = "send";

        /**
         * Small OK Icon
         */
        String ic_ok = "ok";

        /**
         * Normal OK button icon for dialogs
         */
        String ic_ok_dialog_button = "ok_dialog_button";

        /**
         * Small Backbutton Icon
         */
        String ic_back = "back";

        /**
         * Contacts icon
         */
        String ic_contacts = "contacts";

        /**
         * Small Cancel Button Icon
         */
        String ic_cancel = "cancel";

        /**
         * Advanced Button Icon
         */
        String ic_advanced = "advanced";

        /**
         * Close/Cancel Icon
         */
        String ic_close = "close";

        /**
         * Close button for HeaderPanel
         */
        String ic_headerpanel_close = "headerpanel_close";

        /**
         * Edit Button icon
         */
        String ic_edit = "edit";

        /**
         * Move icon
         */
        String ic_move = "move";

        /**
         * Copy/duplicate icon
         */
        String ic_copy = "copy";

        /**
         * Copy icon for usage in the grid
         */
        String ic_copy_grid = "copy_grid";

        /**
         * Down icon
         */
        String ic_down = "down";

        /**
         * Up icon
         */
        String ic_up = "up";

        /**
         * Delete icon.
         */
        String ic_delete = "delete";

        /**
         * Details button icon.
         */
        String ic_details = "details";

        /**
         * Synchronize.
         */
        String ic_synchronize = "synchronize-icon";

        /**
         * Error dialog icon.
         */
        String ic_error_dialog = "error_dialog";

        /**
         * Info dialog icon.
         */
        String ic_info_dialog = "info_dialog";

        /**
         * Map icon
         */
        String ic_map = "map";

        /**
         * Minimize icons.
         */
        String ic_minimize = "minimize";

        /**
         * More icon.
         */
        String ic_more = "more";

        /**
         * Question dialog icon.
         */
        String ic_question_dialog = "question_dialog";
        
        /**
         * Bottom orientation switch icons.
         */
        String ic_switch_for_bottom_orientation = "switchForBottomOrientation";

        /**
         * Left orientation switch icons.
         */
        String ic_switch_switch_for_left_orientation = "switchForLeftOrientation";

        /**
         * Collapsed tree node icon.
         */
        String ic_tree_collapsed = "tree_collapsed";

        /**
         * Expanded tree node icon.
         */
        String ic_tree_expanded = "tree_expanded";

        /**
         * No children tree node icon.
         */
        String ic_tree_no_children = "tree_nochildren";

        /**
         * Checkbox checked icon.
         */
        String ic_checkbox_checked = "checkbox_checked";

        /**
         * Checkbox unchecked icon.
         */
        String ic_checkbox_unchecked = "checkbox_unchecked";

        /**
         * Checkbox partially checked icon.
         */
        String ic_checkbox_partially_checked = "checkbox_partially_checked";
    }

    // String Array

    public interface string_array {

        String color_picker_colors = "ColorPicker.Colors";
    }
}
