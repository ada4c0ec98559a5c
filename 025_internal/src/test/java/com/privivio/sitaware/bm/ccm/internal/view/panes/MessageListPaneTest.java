/*
 * Checks that the message list pane lowers the max height of its "#messagesList" region by the
 * keyboard's height once the keyboard visibility property turns true. Controllers get null for the
 * dependencies this path does not touch, and one NewMessageController is shared by the list
 * controller and the pane. Building the pane, adding its listeners, reading heights and flipping
 * the property all go through onFx. The system data folder is set before any persistence storage
 * or configuration service is made.
 */
package com.privivio.sitaware.bm.ccm.internal.view.panes;

import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.answering;
import static com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.application.api.Application;
import com.privivio.sitaware.bm.ccm.internal.controller.DataSelectionController;
import com.privivio.sitaware.bm.ccm.internal.controller.MessageListController;
import com.privivio.sitaware.bm.ccm.internal.controller.NewMessageController;
import com.privivio.sitaware.commons.appsettings.internal.ApplicationSettingsComponentImpl;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;

import java.nio.file.Path;
import java.util.Map;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.scene.layout.Region;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The radio pane's message list gives up the on-screen keyboard's height while the keyboard is shown, so the new
 * message panel below it stays above the keyboard.
 */
class MessageListPaneTest {

    @Test
    void theMessageListMakesRoomForTheKeyboard(@TempDir Path dir) throws Exception {
        TestDisplay.start();
        // The desktop client's start sets the data folders as system properties.
        System.setProperty(DataType.SYSTEM_DATA.getKey(), dir.toString());
        // Starts false, so the first max height read is the height without the keyboard.
        SimpleBooleanProperty keyboardShown = new SimpleBooleanProperty();
        // The map pairs getVisibilityProperty with the property flipped below and getHeight with
        // 300.0, the drop the final assertion expects.
        OnScreenKeyboardController osk = answering(OnScreenKeyboardController.class,
                Map.of("getVisibilityProperty", keyboardShown, "getHeight", 300.0));
        // Only the DataSelectionController is built inside onFx; the NewMessageController wrapping
        // it is built on the calling thread.
        NewMessageController newMessageController = new NewMessageController(onFx(() -> new DataSelectionController(new ConfigurationServiceImpl(
                new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl())), null, null, null)),
                null, null, null, null, null, null);
        MessageListPane pane = onFx(() -> new MessageListPane(new ApplicationSettingsComponentImpl(),
                new MessageListController(null, null, null, null, null, null, newMessageController, null), false, osk,
                answering(Application.class, Map.of()), newMessageController, 50));
        // addListeners runs before the lookup and before the property changes, so the keyboard
        // listener is in place when keyboardShown is set; the cast fails with ClassCastException
        // if the id matches a node that is not a Region.
        Region messages = onFx(() -> {
            pane.addListeners();
            return (Region) pane.lookup("#messagesList");
        });

        double withoutKeyboard = onFx(messages::getMaxHeight);
        // onFx is used here for its side effect, so the lambda returns null to give it a value.
        onFx(() -> {
            keyboardShown.set(true);
            return null;
        });

        // The two doubles are compared exactly, with no tolerance: a list capped at 500.0 without
        // the keyboard must be capped at 200.0 with it.
        assertEquals(300.0, withoutKeyboard - onFx(messages::getMaxHeight));
    }
}
