/*
 * Builds the input with newTestInstance on the JavaFX thread. It reaches the input's IntegerField
 * members by name through reflection and reads or types into the TextField each one holds, which
 * it finds by the text-field style class.
 */
package com.privivio.sitaware.commons.uilibrary.input.fx.controller;

import static com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.IntegerField;

import java.lang.reflect.Field;

import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;

/**
 * The degrees, minutes and seconds fields of a latitude/longitude input: a southern position shows its minus
 * sign, while a minute field, which takes no negatives, refuses a pasted negative number.
 */
class LonLatInputFieldTest {

    @Test
    void southernLatitudeShowsAndPastedNegativeMinutesAreRefused() throws Exception {
        TestDisplay.start();
        onFx(() -> {
            LonLatInputField input = LonLatInputField.newTestInstance();
            // For -45 degrees, 10 minutes, 0 seconds, only the degrees field carries the sign, so
            // degrees shows -45 and minutes shows a plain 10.
            input.setLatitude(-45, 10, 0);
            assertEquals("-45", text(input, "latDeg"));
            assertEquals("10", text(input, "latMin"));

            TextField minutes = (TextField) field(input, "lonMin").lookup(".text-field");
            // replaceSelection types -5 into the empty field as a paste would; the minute field
            // must keep its text empty and its value null, rather than -5 or 5.
            minutes.replaceSelection("-5");
            assertEquals("", minutes.getText());
            assertNull(field(input, "lonMin").getValue());
            // onFx expects a result, so the checks end by returning null.
            return null;
        });
    }

    private static String text(LonLatInputField input, String name) throws Exception {
        return ((TextField) field(input, name).lookup(".text-field")).getText();
    }

    private static IntegerField field(LonLatInputField input, String name) throws Exception {
        // getDeclaredField sees only the fields declared on LonLatInputField itself; if a field is
        // renamed, the test fails with NoSuchFieldException.
        Field field = LonLatInputField.class.getDeclaredField(name);
        field.setAccessible(true);
        return (IntegerField) field.get(input);
    }
}
