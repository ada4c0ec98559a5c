package com.privivio.sitaware.bm.symbollibrary.toolbar;

import com.privivio.sitaware.bm.messaging.Messaging;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.bm.symbollibrary.message.PositionMessageSender;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.ContextMenuItem;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.CopySymbolCoordinateItem;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.SendPositionItem;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.util.ClipboardUtil;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Class provides common tool-bar items for the Symbol library.
 */
public class CommonToolbarItems {

    /**
     * Static so the nested static action classes can read localized texts too; missing keys fall
     * back to the key itself.
     */
    private static final ResourceBundleReader resourceBundleReader = new ResourceBundleReader(CommonToolbarItems.class.getClassLoader(), "Messages");

    private Messaging messaging;

    private PositionMessageSender messageSender;

    private CopySymbolCoordinateItem copyGridItem;
    private SendPositionItem sendGridItem;

    /**
     * Configuration is read once here, so changes made to the shared provider later are not picked
     * up by this instance.
     */
    public CommonToolbarItems(Messaging messaging, PositionMessageSender messageSender, PersistenceStorage storage) {
        this.messaging = messaging;
        this.messageSender = messageSender;
        readConfigurations(storage);
    }

    /**
     * Copy position to clipboard menu element
     */
    public MenuElement getCopyGridMenuElement(final GisPoint point) {

        // Needs the "ReadonlyContextMenu" entry to hold at least one copy item, since copyGridItem
        // is only assigned when that list is non-empty.
        CopySymbolCoordinateMenuElementAction action = new CopySymbolCoordinateMenuElementAction(messageSender.getGeoTools(), point);
        String labelKey = copyGridItem.getMessageKey();
        String label = getString(labelKey);

        // Order 0 and one third of the side panel width; the glyph is fixed in code, not taken
        // from configuration.
        return new MenuElement(labelKey, label, 0, GlyphReader.instance().getGlyph('\ue614'), SidePanelWidth.THIRD, action);
    }

    /**
     * Send position menu element
     * @return if messaging is available, return a {@link MenuElement}, otherwise return null
     */
    public MenuElement getSendGridMenuElement(final GisPoint point) {
        // To be able to send a message we need a messaging component
        if (messaging != null) {
            // Needs at least one SendPositionItem in the "ReadonlyContextMenu" entry, since
            // sendGridItem is otherwise left unassigned.
            String labelKey = sendGridItem.getMessageKey();
            String label = resourceBundleReader.getString(labelKey, labelKey);

            // The action captures the item and point now; later changes to messaging do not affect
            // an element already handed out.
            SendPositionMenuElementAction action = new SendPositionMenuElementAction(sendGridItem, point, messageSender);

            return new MenuElement(labelKey, label, 0, GlyphReader.instance().getGlyph('\ue642'), SidePanelWidth.THIRD, action);
        } else {
            return null;
        }
    }

    /**
     * Returns a list with all {@link MenuElement}s
     * @param point used by multiple elements
     */
    public List<MenuElement> getAllMenuElements(final GisPoint point) {
        // The copy element always comes first; the send element follows only while messaging is
        // set.
        List<MenuElement> elements = new ArrayList<>();
        elements.add(getCopyGridMenuElement(point));

        // Some elements may not be available
        MenuElement sendGrid = getSendGridMenuElement(point);
        if (sendGrid != null) {
            elements.add(sendGrid);
        }

        return elements;
    }

    private void readConfigurations(PersistenceStorage storage) {
        SymbolToolbarXMLConfigurationProvider xmlConfigurationProvider =
                SymbolToolbarXMLConfigurationProvider.getInstance(storage);

        ContextMenuItem contextMenuItem = xmlConfigurationProvider.getContextMenuItem("ReadonlyContextMenu");

        // Read "copy coordinates"; only the first CopySymbolCoordinateItem is used.
        List<CopySymbolCoordinateItem> copyItems = contextMenuItem.getCopySymbolCoordinateItem();
        if (!copyItems.isEmpty()) {
            copyGridItem = copyItems.get(0);
        }

        // Read "send coordinates"; only the first SendPositionItem is used.
        List<SendPositionItem> sendItems = contextMenuItem.getSendPositionItem();
        if (!sendItems.isEmpty()) {
            sendGridItem = sendItems.get(0);
        }
    }

    /**
     * Gets a localized string from the resources
     * @param labelKey key of the localized string
     * @return the corresponding string in the resources, or the key if it is not found
     */
    private String getString(String labelKey) {
        return resourceBundleReader.getString(labelKey, labelKey);
    }

    /**
     * Used when messaging is done dynamically (start->stop->start)
     */
    public void setMessaging(Messaging messaging) {
        // Passing null hides the send element from menus built after this call.
        this.messaging = messaging;
    }

    private static class CopySymbolCoordinateMenuElementAction implements MenuElementAction {

        private GisPoint point;
        private GeoTools geoTools;

        public CopySymbolCoordinateMenuElementAction(GeoTools geoTools, GisPoint point) {
            this.geoTools = geoTools;
            this.point = point;
        }

        @Override
        public void doAction() {
            // Uses the GeoTools the sender held when the menu element was built.
            String coordinate = geoTools.getTextualRepresentation(point);
            // The clipboard receives both the numeric latitude and longitude and the formatted
            // text, so pasting targets can pick either.
            ClipboardUtil.setCoordinateContent(new ClipboardUtil.Coordinate(point.latitude, point.longitude), coordinate);
            UIAlerts.showAlert(resourceBundleReader.getString("Location.Copied"),
                    UIAlerts.ALERT_TYPE.INFO);
        }
    }

    private static class SendPositionMenuElementAction implements MenuElementAction {

        private final SendPositionItem item;
        private final GisPoint point;
        private final PositionMessageSender messageSender;

        public SendPositionMenuElementAction(SendPositionItem item, GisPoint point, PositionMessageSender messageSender) {
            this.item = item;
            this.point = point;
            this.messageSender = messageSender;
        }

        @Override
        public void doAction() {
            // Sends without checking messaging again; availability was only checked when the
            // element was built.
            messageSender.sendMessage(point, item.getMessageContent());
        }
    }
}
