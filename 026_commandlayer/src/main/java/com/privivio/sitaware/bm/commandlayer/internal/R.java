package com.privivio.sitaware.bm.commandlayer.internal;

import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

@SuppressWarnings({"unchecked", "rawtypes"})
public class R extends ResourceManager {
	
	public static final R R = new R();

	public static interface string extends com.privivio.sitaware.commons.uilibrary.R.string {
		public String commandlayer_open_failure_message = "Commandlayer.Open.Failure.Message";
		public String commandlayer_download_success_message = "Commandlayer.Download.Success.Message";
		public String commandlayer_send_error_message = "Commandlayer.Send.Error.Message";
		public String commandlayer_download_success_notShown = "Commandlayer.Download.Success.NotShown";
		public String commandlayer_is_empty = "Commandlayer.Empty";
		public String objectInfo_symbolName_label = "ObjectInfo.SymbolName.Label";
		public String commandlayer_download_success_alreadyShown = "Commandlayer.Download.Success.AlreadyShown";
		public String commandlayer_button_back = "Commandlayer.Button.Back";
		public String commandlayer_download_error_message = "Commandlayer.Download.Error.Message";
		public String commandLayer_ownCommandLayer = "CommandLayer.OwnCommandLayer";
		public String own_command_layer = "Own Command Layer";
		public String commandlayer_send_warning_title = "Commandlayer.Send.Warning.Title";
		public String objectInfo_comment_label = "ObjectInfo.Comment.Label";
		public String commandlayer_open_resurrect = "Commandlayer.Open.Resurrect";
		public String commandlayer_download_success_title = "Commandlayer.Download.Success.Title";
		public String commandlayer_button_recipients = "Commandlayer.Button.Recipients";
		public String commandlayer_button_send = "Commandlayer.Button.Send";
		public String commandlayer_send = "Commandlayer.Send";
		public String commandlayer_ok = "Commandlayer.Ok";
		public String objectInfo_commandLayerName_label = "ObjectInfo.CommandLayerName.Label";
		public String messageSent_text = "MessageSent.Text";
		public String messageSent_to_receivers_text = "MessageSent.Receivers.Text";
		public String commandlayer_button_open = "Commandlayer.Button.Open";
		public String commandlayer_send_warning_message = "Commandlayer.Send.Warning.Message";
		public String commandlayer_send_error_title = "Commandlayer.Send.Error.Title";
		public String commandlayer_open_title = "Commandlayer.Open.Title";
		public String commandlayer_download_error_title = "Commandlayer.Download.Error.Title";
		public String commandlayer_button_show = "Commandlayer.Button.Show";
		public String commandLayer_message_subject = "CommandLayer.Message.Subject";
		public String commandlayer_button_cancel = "Commandlayer.Button.Cancel";
		public String commandlayer_attachmentPlugin_name = "Commandlayer.AttachmentPlugin.Name";
		public String commandlayer_name_prefix = "Commandlayer.Name.Prefix";
		public String objectInfo_age_label = "ObjectInfo.Age.Label";
		public String objectInfo_tactical_timeFrom_label = "ObjectInfo.Tactical.TimeFrom.Label";
		public String objectInfo_tactical_time_empty = "ObjectInfo.Tactical.Time.Empty.Label";
		public String objectInfo_tactical_timeTo_label = "ObjectInfo.Tactical.TimeTo.Label";
		public String objectInfo_tactical_altMin_label = "ObjectInfo.Tactical.Authority.Altitude.Min";
		public String objectInfo_tactical_altMax_label = "ObjectInfo.Tactical.Authority.Altitude.Max";
		public String objectInfo_tactical_alt_label = "ObjectInfo.Tactical.Authority.Altitude";
		public String objectInfo_tactical_authority_label = "ObjectInfo.Tactical.Authority.Label";
		public String banner_open = "Banner.Button.Open";
		public String banner_dismiss = "Banner.Button.Dismiss";
		public String commandLayer_CommandLayer = "CommandLayer.CommandLayer";
	}

    public static interface drawable extends com.privivio.sitaware.commons.uilibrary.R.drawable {
    	public static String ic_open = "open";
    	public static String ic_addressbook = "addressbook";
    	public static String ic_command_layer = "command-layer-icon";
    	public static String ic_command_layer_banner = "command-layer-icon-banner";
    	public static String ic_show_command_layer = "show_command_layer";
	}

	private R() {
		super(new Class[]{R.class, com.privivio.sitaware.commons.uilibrary.R.class});
	}
}
