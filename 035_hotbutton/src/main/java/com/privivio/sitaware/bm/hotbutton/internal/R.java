package com.privivio.sitaware.bm.hotbutton.internal;

import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

public class R extends ResourceManager {

    public static final R R = new R();

    private R() {
        super(new Class[]{R.class, com.privivio.sitaware.commons.uilibrary.R.class});
    }

    public interface drawable {

        String ic_advanced = "advanced";
        String ic_banner_medevac = "MEDEVAC";
        String ic_banner_ied = "IED";
        String ic_banner_tic = "TIC";
        String ic_banner_custom = "custom_banner";
    }

    public interface string {

        String noPositionAvailable = "NoPositionAvailable.Text";
        String noCallSignAvailable = "NoCallSignAvailable.Text";
        String noDTGAvailable = "NoDTGAvailable.Text";

        String failedToSendMessage_title = "FailedToSendMessage.Title";
        String failedToSendMessage_text = "FailedToSendMessage.Text";
        String failedToSendMessage_noPosition_text = "FailedToSendMessage.NoPosition.Text";
        String messageSent_text = "MessageSent.Text";
        String confirmHotButton_title = "ConfirmHotButtonTitle";
        String confirmHotButton_text = "ConfirmHotButtonText";
        String send_text = "Send";

        String alert_hotButton_configure_title = "Alert.HotButton.Configure.Title";
        String alert_hotButton_configure_text = "Alert.HotButton.Configure.Text";
        String alert_hotButton_configure_action = "Alert.HotButton.Configure.Action";

        String ccm_transport_hFModuleUnavailable = "Ccm.Transport.HFModuleUnavailable";
        String ccm_transport_transmissionFailed = "Ccm.Transport.TransmissionFailed";
        String ccm_transport_failedConnect = "Ccm.Transport.FailedConnect";
        String ccm_transport_hotbutton_failed_dontExist = "Ccm.Transport.Hotbutton.Failed.DontExist";
        String ccm_transport_hotbutton_failed_socketState = "Ccm.Transport.Hotbutton.Failed.SocketState";
        String ccm_transport_alertFailed_currentDontExist = "Ccm.Transport.AlertFailed.CurrentDontExist";
        String ccm_transport_alertFailed = "Ccm.Transport.AlertFailed";
        String ccm_transport_errorDialogTitle = "Ccm.Transport.ErrorDialogTitle";
        String banner_open = "Banner.Button.Open";
        String banner_dismiss = "Banner.Button.Dismiss";
    }

    public interface color {
        String banner_text_color = "Banner.text.color";
    }
}
