package com.privivio.sitaware.commons.gis;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

/**
 * The scaling text area centres its text with padding beside its own border; a new text is centred the same way.
 */
class ScalingTextAreaCreatorTest {

    @Test
    void aNewTextOfTheSameWidthIsCentredAsTheFirst() {
        JTextArea area = ScalingTextAreaCreator.create();
        area.setSize(new Dimension(300, 40));
        area.setText("ab");
        area.doLayout();
        Insets first = area.getInsets();

        area.setText("ba");
        area.doLayout();
        assertEquals(first, area.getInsets());
    }
}
