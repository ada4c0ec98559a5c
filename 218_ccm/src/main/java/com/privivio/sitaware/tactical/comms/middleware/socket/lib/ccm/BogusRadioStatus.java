/*
 * Replaces the real status page with random filler: each inherited state change pushes between 0
 * and 9 lines of repeated text to the notifier.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm;

import java.util.Random;

public class BogusRadioStatus extends RadioStatusState {

    private static final Random RAN = new Random();

    public static final int MAX_LINES = 10;

    public static final int MAX_LINES_LENGTH = 50;

    private static final String LINES_TO_REPEAT = "SitaWare Frontline Communication Control Module ";


    @Override
    protected void notifyStatus() {
        HtmlStatusBuilder statusBuilder = new HtmlStatusBuilder();

        int lineCount = RAN.nextInt(MAX_LINES);
        for (int i = 0; i < lineCount; i++) {
            statusBuilder.addKeyValue("Line" + String.valueOf(i + 1), getRandomString());
        }

        notifier.radioStatusChanged(statusBuilder.toString());
    }

    private static String getRandomString() {
        int randomLength = RAN.nextInt(MAX_LINES_LENGTH);

        StringBuilder sb = new StringBuilder();

        // The repeated text is 48 characters, so a length up to 49 needs at most two copies before
        // being cut back.
        while (sb.length() < randomLength) {
            sb.append(LINES_TO_REPEAT);
        }

        return sb.substring(0, randomLength);
    }
}
