/*
 * Supplies a single entry for the side panel's advanced category that opens the data copy tool.
 * Selecting the entry calls the shared initializer, which resets the model to its initial export
 * mode and then shows the drive selection dialog.
 */
package com.privivio.sitaware.bm.dct.internal;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.MenuElementFactory;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.Collections;
import java.util.List;

/**
 * Side panel menu provider for the Data Copy Tool.
 */
class DataCopySidePanelProvider implements SidePanelMenuProvider {

    /**
     * Resolves the localized menu label.
     */
    private static final ResourceManager RM = new ResourceManager(DataCopySidePanelProvider.class);

    private final DataCopyInitializer dataCopyInitializer;

    /**
     * Data Copy Side Panel Provider constructor.
     *
     * @param dataCopyInitializer Component responsible for initializing the Data Copy Tool.
     */
    DataCopySidePanelProvider(DataCopyInitializer dataCopyInitializer) {
        this.dataCopyInitializer = dataCopyInitializer;
    }

    @Override
    public List<MenuElement> getMenuElements(String categoryId) {
        // Only this category gets the entry, and every other category ID, including null, gets an
        // empty list.
        if ("Advanced.Category".equals(categoryId)) {
            // The method reference is stored and runs only when the user selects the entry, not
            // while the menu is being built.
            return Collections.singletonList(MenuElementFactory.createDefaultMenuElement(
                    "UsbCopyPanelId",
                    RM.getString("DCT.Menu.Button.Label"),
                    2,
                    GlyphReader.instance().getGlyph('\ue978'),
                    dataCopyInitializer::showDriveSelectionDialog
            ));
        }
        return Collections.emptyList();
    }
}
