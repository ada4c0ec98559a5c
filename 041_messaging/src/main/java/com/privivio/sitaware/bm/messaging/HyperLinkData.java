/*
 * Holds one location hyperlink found in message text: the GIS point it refers to, plus the start
 * index and length of the linked span, all set once in the constructor and read through getters.
 */
package com.privivio.sitaware.bm.messaging;

import com.privivio.sitaware.commons.gis.GisPoint;

public class HyperLinkData {

    GisPoint point;
    int startIndexInText;
    int lengthHyperlinkText;

    public HyperLinkData(GisPoint point, int startIndexInText, int lengthHyperlinkText) {
        this.point = point;
        this.startIndexInText = startIndexInText;
        this.lengthHyperlinkText = lengthHyperlinkText;
    }

    public int getStartIndexInText() {
        return startIndexInText;
    }

    public int getLengthHyperlinkText() {
        return lengthHyperlinkText;
    }

    public GisPoint getPoint() {
        return point;
    }
}
