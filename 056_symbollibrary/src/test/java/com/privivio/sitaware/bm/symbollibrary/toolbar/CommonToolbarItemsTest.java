/*
 * Points the home etc directory at the built desktop home and user data at a temporary folder,
 * then builds the common toolbar items. It then reads the toolbar configuration from storage,
 * checks two entries and saves the default toolbar into user data.
 */
package com.privivio.sitaware.bm.symbollibrary.toolbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.symbollibrary.message.PositionMessageSender;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommonToolbarItemsTest {

    @Test
    void readsTheToolbarConfigurationFromTheDesktopHomeAndSavesItValid(@TempDir Path userData) throws Exception {
        // The relative path is made absolute against the working directory, so it resolves only
        // when the test runs from the folder that holds target/desktop-home/etc.
        System.setProperty(DataType.HOME_ETC.getKey(), Paths.get("target/desktop-home/etc").toAbsolutePath().toString());
        System.setProperty(DataType.USER_DATA.getKey(), userData.toString());
        PersistenceStorage storage = new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl());

        // as the coordinate mark's long press menu builds them
        new CommonToolbarItems(null, new PositionMessageSender(null, null, null), storage);

        SymbolToolbarXMLConfigurationProvider provider = SymbolToolbarXMLConfigurationProvider.getInstance(storage);
        assertEquals("%POSITION%", provider.getContextMenuItem("ReadonlyContextMenu").getSendPositionItem().get(0).getMessageContent());
        // the command layer's side panel takes its sketching tools from this menu item
        assertNotNull(provider.getMenuItem("CommandLayer"));
        provider.saveDefaultToolbar();
        // The save lands under SymbolsToolbar in user data. The closing root tag shows the file
        // was written out whole, and the file text becomes the failure message.
        String saved = Files.readString(userData.resolve("SymbolsToolbar/SymbolsToolbarConfiguration.xml"));
        assertTrue(saved.contains("</SymbolsToolbar>"), saved);
    }
}
