package com.privivio.sitaware.bm.fft.internal;

import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

/**
 *
 * This manager provides access to the resources of the fft bundle.
 *
 * The class is divided into strings, drawables, colors and fonts.
 *
 */
public class R extends ResourceManager {

    public static final R R = new R();

    @SuppressWarnings("unchecked")
    private R() {
        super(new Class[]{
                    R.class,
                    com.privivio.sitaware.commons.uilibrary.R.class,
                    com.privivio.sitaware.bm.unitclientapi.R.class,
                    com.privivio.sitaware.commons.gis.R.class});
    }

    public interface string extends com.privivio.sitaware.commons.uilibrary.R.string {

        String superior = "Label.Superior";
        String staff = "Label.Staff";
        String no_position_for = "Label.NoPositionFor";
        String status = "Label.Status";
        String copy_grid = "CopyGrid";
        String contextmenu_title = "ContextMenu.Title";

        String unit_title = "ObjectInfo.UnitTitle";
        String objectinfo_title = "ObjectInfo.Title";
        String objectinfo_position = "ObjectInfo.Position";
        String objectinfo_vehicleid = "ObjectInfo.VehicleId";
        String objectinfo_mission = "ObjectInfo.Mission";
        String objectinfo_callsigns = "ObjectInfo.Callsigns";
        String objectinfo_lastreporttime = "ObjectInfo.LastReportTime";

        String dismount_button_mount_label = "Dismount.Button.Mount.Label";
        String dismount_button_dismount_label = "Dismount.Button.Dismount.Label";

        String in_contact = "Label.InContact";
        String captured = "Label.Captured";

        String dismount_dismount_error_text = "Dismount.Dismount.Error.Text";
        String dismount_mount_error_text = "Dismount.Mount.Error.Text";

        String dismount_state_error_text = "Dismount.State.Error.Text";

        String dismount_mount_error_title = "Dismount.Mount.Error.Title";
        String dismount_mount_notrackerror_text = "Dismount.Mount.NoTrackError.Text";

        String fft_track_lastupdatetime_minutes = "FFT.Track.LastUpdateTime.Minutes";
        String fft_track_lastupdatetime_hours = "FFT.Track.LastUpdateTime.Hours";
        String fft_track_lastupdatetime_maxhours ="FFT.Track.LastUpdateTime.MaxHours";
        String fft_track_lastupdatetime_future ="FFT.Track.LastUpdateTime.Future";

        String fft_view_mode_text = "FFT.View.Mode.Text";

        String fft_sendmessage_button_caption = "FFT.SendMessage.Button.Caption";
        String fft_sendmessage_norecipients_dialog_title = "FFT.SendMessage.NoRecipients.Dialog.Title";
        String fft_sendmessage_norecipients_dialog_text = "FFT.SendMessage.NoRecipients.Dialog.Text";
        String fft_sendmessage_nomessaging_dialog_title = "FFT.SendMessage.NoMessaging.Dialog.Title";
        String fft_sendmessage_nomessaging_dialog_text = "FFT.SendMessage.NoMessaging.Dialog.Text";

        String fft_movetrack_button_caption = "FFT.MoveTrack.Button.Caption";
        String fft_follow_button_caption = "FFT.Follow.Button.Caption";

        String fft_layer_displayname ="FFT.Layer.DisplayName";
        String aggregated_layer_displayname ="Aggregated.Layer.DisplayName";
        String aggregated_layer_sub_info = "Aggregated.Layer.SubInfo";
        String aggregated_layer_enabled = "Aggregated.Layer.Enabled";
        String aggregated_layer_disabled = "Aggregated.Layer.Disabled";
        String show_subordinates_button_label = "ShowSubordinates.Button.Label";
        String location_copied = "Location.Copied";
    }

    public interface drawable extends com.privivio.sitaware.commons.uilibrary.R.drawable {
        String ic_copy_grid = "copy_grid";

        String ic_dismount = "dismount";
        String ic_fft_layer = "fft_layer";
        String ic_follow = "follow";
        String ic_mount = "mount";
        String ic_move_symbol = "move_symbol";
        String ic_aggregated_layer = "organisation_layer";
        String ic_switch_view = "switch_view";
        String ic_show_subordinates = "show-subordinates";
    }

    public interface color extends com.privivio.sitaware.commons.gis.R.color, com.privivio.sitaware.bm.unitclientapi.R.color {

    }

    public interface font extends com.privivio.sitaware.commons.gis.R.font {

    }
}
