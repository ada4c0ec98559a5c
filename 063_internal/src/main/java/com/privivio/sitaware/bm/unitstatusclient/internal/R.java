package com.privivio.sitaware.bm.unitstatusclient.internal;

import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.awt.Color;

/**
 * Resource interface for Operational Status component.
 */
public class R extends ResourceManager {

    public static final R R = new R();

    private R() {
        super(R.class, com.privivio.sitaware.commons.uilibrary.R.class,
                com.privivio.sitaware.bm.unitclientapi.R.class);
    }

    /**
     * Interface with commonly string resources used in Operational Status component.
     */
    public interface string extends com.privivio.sitaware.commons.uilibrary.R.string {

        String status_icon_label = "Unit.Status.IconLabel";
        String no_unit_message = "No.Unit.Message";
        String no_unit_title = "No.Unit.Title";
        String unit_header_text = "Unit.Status";
        String button_label = "Status.Button.Label";
        String button_label_short = "Status.Button.Label.Short";
        String status_sent_text = "Status.Sent.Text";
    }

    /**
     * Interface with drawable resources used in Operational Status component.
     */
    public interface drawable extends com.privivio.sitaware.commons.uilibrary.R.drawable {

        String ic_status = "status_icon";
        String ic_previous = "prev_icon";
        String ic_next = "next_icon";
    }

    /**
     * Interface with color resources used in Operational Status component.
     */
    public interface color extends com.privivio.sitaware.bm.unitclientapi.R.color {
        Color table_border_color = Color.BLACK;
        Color table_background_color = Color.decode("#D8D8D8");
    }

}
