package com.privivio.sitaware.bm.bookmarks.controller;

import com.privivio.sitaware.bm.bookmarks.BookmarksHandler;
import com.privivio.sitaware.bm.bookmarks.internal.utils.BookmarkSettings;
import com.privivio.sitaware.bm.bookmarks.models.Bookmark;
import com.privivio.sitaware.bm.bookmarks.models.BookmarkItem;
import com.privivio.sitaware.bm.bookmarks.models.BookmarkSymbol;
import com.privivio.sitaware.bm.bookmarks.models.BookmarkType;
import com.privivio.sitaware.bm.bookmarks.models.Coordinate;
import com.privivio.sitaware.bm.bookmarks.models.LayerType;
import com.privivio.sitaware.bm.bookmarks.ui.BookmarkNameModalDialog;
import com.privivio.sitaware.bm.bookmarks.ui.BookmarksPanel;
import com.privivio.sitaware.bm.fft.FftComponent;
import com.privivio.sitaware.bm.plans.PlansComponent;
import com.privivio.sitaware.bm.plans.manager.PlanManager;
import com.privivio.sitaware.bm.plans.service.PlanLayerInfo;
import com.privivio.sitaware.bm.position.OwnPosition;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.bm.sit.SitClientSideService;
import com.privivio.sitaware.bm.symbollibrary.SymbolHolder;
import com.privivio.sitaware.bm.symbollibrary.toolbar.BookmarksUpdater;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ButtonListener;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.application.Platform;

import javax.swing.JComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class represents the controller of the Bookmarks component. It is responsible for loading and
 * handling the BookmarkItems that will be displayed to the user. Communication with the BookmarksHandler
 * also goes through this controller.
 */
public class BookmarksController implements BookmarksUpdater {
    private static final Logger logger = LoggerFactory.getLogger(BookmarksController.class);

    private static ResourceManager RM = new ResourceManager(BookmarksController.class);

    /* Dialog messages and headers */
    private static String CONFIRM_KEEP = RM.getString("Bookmarks.Delete.Confirmation.Keep.Message");
    private static String CONFIRM_DELETE = RM.getString("Bookmarks.Delete.Confirmation.Message");
    private static String HEADER_FFT = RM.getString("Bookmarks.Missing.FFT");
    private static String HEADER_SYMBOL = RM.getString("Bookmarks.Missing.Symbol.Delete");
    private static String DELETE = RM.getString("Bookmarks.Edit.Delete");
    private static String KEEP_MISSING = RM.getString("Bookmarks.Missing.Keep");

    private final GisComponent gisComponent;
    private final BookmarkSettings bookmarkSettings;
    /**
     * The empty name marks a bookmark as not yet saved. It is also passed as the layer argument
     * for SIT visibility.
     */
    private final String EMPTY = "";
    private BookmarksPanel bookmarkPanel;

    // List of all BookmarkItems found in the configuration
    private ArrayList<BookmarkItem> items;

    private BookmarkNavigation bookmarkNavigation;
    private SitClientSideService sitClientSideService;
    /**
     * A copy-on-write list lets lookups be registered while handleFftBookmark iterates, without a
     * ConcurrentModificationException.
     */
    private List<BookmarkLookup> bookmarkLookupList = new CopyOnWriteArrayList<>();
    private PlanManager plansComponent;
    private FftComponent fftComponent;
    private BookmarksHandler handler;

    /**
     * This is the constructor for this class.
     *
     * @param bookmarkSettings provides all the needed settings.
     * @param gisComponent     handler of the map.
     */
    public BookmarksController(ConfigurationService bookmarkSettings, GisComponent gisComponent, OwnPosition ownPosition) {
        this.bookmarkSettings = new BookmarkSettings(bookmarkSettings);
        this.bookmarkNavigation = new BookmarkNavigation(ownPosition, gisComponent);
        this.gisComponent = gisComponent;
    }

    /**
     * Loads the bookmarks to the internal representation.
     */
    void loadBookmarks() {
        // The list is replaced by what the configuration holds, then sorted by name.
        this.items = bookmarkSettings.readBookmarkItems();
        sortLoadItems();
    }

    /**
     * Creates a bookmark received from a click on the map. Creates a coordinate bookmark.
     *
     * @param point clicked position on the map.
     */
    void createBookmark(GisPoint point) {
        // The current map scale is stored as a long and restored when the bookmark is used. The
        // empty name keeps the item unsaved until it is named.
        createBookmarkItem(new Bookmark(this.EMPTY, new Coordinate(point), gisComponent.getViewControl().getMapScale().longValue()));
    }

    /**
     * Creates a new bookmark received from a symbol located on the map.
     *
     * @param symbol       from which the bookmark will be created.
     * @param layerIdFirst the first part of the layerId used by the symbols unique EventBus topic.
     * @param layerIdSecond the second part of the layerId used by the symbols unique EventBus topic.
     * @param missionId    of the mission that created this symbol.
     * @param layerType    type of layer to which the symbol that is bookmarked refers.
     */
    void createBookmark(Symbol symbol, long layerIdFirst, long layerIdSecond, Integer missionId, String layerType) {
        createBookmarkItem(new Bookmark(this.EMPTY, new BookmarkSymbol(symbol.getId().getFirstLong(),symbol.getId().getSecondLong(), layerIdFirst,layerIdSecond, missionId, layerType), gisComponent
                .getViewControl().getMapScale().longValue()));
    }

    /**
     * Creates a new bookmark received from a FFT symbol located on the map.
     *
     * @param id    Unique ID that will be used by symbol when created.
     * @param latitude    Latitude of the FFT symbol.
     * @param longitude    Longitude of the FFT symbol.
     * @param layerType    type of layer to which the symbol that is bookmarked refers.
     */

    void createBookmark(long id, double latitude, double longitude, String layerType) {
        createBookmarkItem(new Bookmark(this.EMPTY, new BookmarkSymbol(id, latitude, longitude, layerType),gisComponent.getViewControl()
                .getMapScale().longValue()));
    }

    /**
     * Creates a new bookmark from a bookmark and adds it to the internal list.
     *
     * @param bookmark source
     */
    private void createBookmarkItem(final Bookmark bookmark) {
        BookmarkItem item = new BookmarkItem(bookmark);

        // New items go to the head and are not sorted here, so saveBookmark and cleanBookmarks can
        // find the unsaved entry at index 0 until it is named and saved.
        items.add(0, item);
    }

    /**
     * Creates a context menu entry based on a map object.
     *
     * @param selectedObject object from which the bookmark must be constructed.
     * @param layerIdFirst the first part of the layerId used by the symbols unique EventBus topic.
     * @param layerIdSecond the second part of the layerId used by the symbols unique EventBus topic.
     * @param layerType    type of layer to which the symbol that is bookmarked refers.
     * @param missionId    of the mission that created this symbol.
     * @return new bookmark entry
     */
    MenuElement createBookmarkMenuElementFromModelObject(ShapeModelObject selectedObject, long layerIdFirst,  long layerIdSecond, String layerType, Integer missionId) {
        // Objects that are not SymbolHolders yield a null symbol, which is passed on to the action
        // as is.
        final Symbol symbol = selectedObject instanceof SymbolHolder ? ((SymbolHolder) selectedObject).getSymbol() : null;
        final MenuElementAction action = new BookmarkFromSymbolSidePanelAction(symbol, layerIdFirst, layerIdSecond, missionId, this, layerType);
        return new MenuElement("Bookmark", RM.getString("Bookmarks.Menu.Add"), 0, GlyphReader.instance().getGlyph('\uE695'), SidePanelWidth.THIRD, action);
    }

    /**
     * Creates a bookmark from a FFT symbol location
     *
     * @param id      FFT symbol unique ID
     * @param latitude  FFT symbol latitude
     * @param longitude FFT symbol longitude
     * @param layerType type of layer to which the symbol that is bookmarked refers.
     * @return new bookmark entry
     */
    public MenuElement createBookmarkMenuElementFromFftModelObject(
            long id, double latitude, double longitude, String layerType) {
        // The FFT entry uses one-sixth side-panel width, unlike the one-third used by the other
        // bookmark entries.
        final MenuElementAction action = new BookmarkFromSymbolSidePanelAction(id, latitude, longitude, this, layerType);

        return new MenuElement("Bookmark", RM.getString("Bookmarks.Menu.Add"), 0, GlyphReader.instance().getGlyph('\uE695'),
                SidePanelWidth.SIXTH, action);
    }

    /**
     * Constructs a new menu entry.
     *
     * @param point the reference point.
     * @return new bookmark entry
     */
    MenuElement createBookmarkMenuElementFromPoint(final GisPoint point) {
        final MenuElementAction action = new BookmarkFromPointSidePanelAction(point, this);

        return new MenuElement("Bookmark", RM.getString("Bookmarks.Menu.Add"), 0, GlyphReader.instance().getGlyph('\uE695'), SidePanelWidth.THIRD, action);
    }

    /**
     * Called when the new bookmark process is cancelled and an empty List item must be removed.
     */
    public void cancelNewBookmark() {
        // Reloading from the handler drops the unsaved head item created by createBookmarkItem.
        items.clear();
        items.addAll(handler.getBookmarks());
    }


    /**
     * This method will delete an item at the supplied position if it is empty.
     *
     * @param pos position of the item to delete if empty
     */
    private void deleteEmptyBookmark(int pos) {
        // Out-of-range positions and named items are left untouched. Only an empty-named item is
        // removed, persisted and then refreshed in the panel.
        if (items != null && items.size() > pos) {
            if (items.get(pos).getName().isEmpty()) {
                items.remove(pos);
                items.trimToSize();
                saveState();
                // The panel is rebuilt on the JavaFX thread because this method may run off it.
                Platform.runLater(() -> bookmarkPanel.initialize());
            }
        }
    }

    /**
     * Use the selected BookmarkItem and try to navigate to the item or show it depending on its type.
     *
     * @param item selected item.
     */

    public void useBookmark(BookmarkItem item) {
        // Unnamed bookmarks are still being created, so using one does nothing.
        if (item.getName().equals("")) {
            return;
        }

        Coordinate coordinate = item.getBookmark().getCoordinate();

        if (item.getBookmark().getType().equals(BookmarkType.COORDINATE)) {
            bookmarkNavigation.goToBookmark(new GisPoint(coordinate.latitude, coordinate.longitude));
        } else if (item.getBookmark().getType().equals(BookmarkType.SYMBOL)) {
            // Get relevant fields
            Id symbolId = new Id(item.getBookmark().getSymbol().getSymbolIdFirstLong(), item.getBookmark().getSymbol().getSymbolIdSecondLong());
            long layerIdFirst = item.getBookmark().getSymbol().getLayerIdFirstLong();
            long layerIdSecond = item.getBookmark().getSymbol().getLayerIdSecondLong();

            // Check the layerType and handle symbol
            if (item.getBookmark().getSymbol().getLayerType().equals(LayerType.SIT.toString())) {
                Integer missionId = item.getBookmark().getSymbol().getMissionId();
                handleSitBookmark(item, symbolId, missionId);
            } else if (item.getBookmark().getSymbol().getLayerType().equals(LayerType.PLAN.toString())) {
                handlePlanBookmark(item, symbolId, layerIdFirst, layerIdSecond);
            } else if (item.getBookmark().getSymbol().getLayerType().equals(LayerType.FFT.toString())) {
                handleFftBookmark(item, item.getBookmark().getSymbol());
            }
        }
        // The stored scale is applied for every named bookmark, even when the symbol was missing
        // and a dialog is shown.
        gisComponent.getViewControl().setMapScale(item.getBookmark().getZoomlevel());
    }

    /**
     * Displays a PLAN bookmark.
     *
     * @param bookmarkItem  bookmarkItem to which the symbol belongs to.
     * @param symbolId      unique symbol ID.
     * @param layerIdFirst  the first part of the layerId of the plan layer.
     * @param layerIdSecond the second part of the layerId of the plan layer.
     */
    private void handlePlanBookmark(BookmarkItem bookmarkItem, Id symbolId, long layerIdFirst, long layerIdSecond) {
        Map<PlanLayerInfo, Symbol> layerInfoToSymbolMap = bookmarkNavigation.getPlanLayerSymbol(symbolId, layerIdFirst, layerIdSecond);
        if (layerInfoToSymbolMap != null && !layerInfoToSymbolMap.isEmpty()) {
            // Only the first map entry is used. Both lines read the same first entry provided the
            // map is not changed between them.
            PlanLayerInfo planLayerInfo = layerInfoToSymbolMap.entrySet().iterator().next().getKey();
            Symbol symbol = layerInfoToSymbolMap.entrySet().iterator().next().getValue();

            // plansComponent is null after removePlansComponent, and the layer is then not
            // selected. Centring still happens.
            if (plansComponent != null) {
                this.plansComponent.selectLayer(planLayerInfo.getId(), false);
            }

            this.bookmarkNavigation.centerOnPlanSymbolAndShowInfo(symbolId, symbol, layerIdFirst, layerIdSecond);
        } else {
            showNoSymbol(bookmarkItem, false);
        }
    }

    /**
     * Displays a FFT bookmark.
     *
     * @param bookmarkSymbol bookmarkSymbol to which the symbol belongs to.
     * @param bookmarkItem     bookmark item to be deleted if symbol is missing.
     */
    private void handleFftBookmark(BookmarkItem bookmarkItem, BookmarkSymbol bookmarkSymbol) {
        BookmarkLookup currentBookmarkLookup = null;
        GisPoint fftSymbolLocation = null;
        JComponent fftSymbolInfo = null;
        // Lookups are tried in registration order, and the first one returning a location or info
        // wins. The location and info kept are the ones from that lookup; either may still be
        // null.
        for (BookmarkLookup bookmarkLookup : bookmarkLookupList) {
            fftSymbolLocation = bookmarkLookup.getBookmarkedSymbolLocation(bookmarkSymbol);
            fftSymbolInfo = bookmarkLookup.getBookmarkedSymbolInfo(bookmarkSymbol);
            if (fftSymbolLocation != null || fftSymbolInfo != null) {
                currentBookmarkLookup = bookmarkLookup;
                break;
            }
        }
        // Exit if no BookmarkLookup found
        if (currentBookmarkLookup == null) {
            showNoSymbol(bookmarkItem, true);
        } else {
            // Handle visibility and flagging
            this.bookmarkNavigation.centerOnFftSymbolAndShowInfo(fftSymbolLocation, fftSymbolInfo);
            this.fftComponent.setLayerVisible(currentBookmarkLookup.getLayerName(), true);

        }
    }

    /**
     * Displays a SIT bookmark.
     *
     * @param bookmarkItem bookmarkItem to which the symbol belongs to.
     * @param symbolId     unique symbol ID.
     * @param missionId    unique mission ID.
     */
    private void handleSitBookmark(BookmarkItem bookmarkItem, Id symbolId, Integer missionId) {
        // The mission ID is resolved to a layer ID here and again below. The symbol is looked up
        // only in that mission's layer.
        Symbol symbol = sitClientSideService.getSymbol(symbolId, this.sitClientSideService.getLayerIdForMissionId(missionId));
        if (symbol != null) {
            this.bookmarkNavigation.centerOnSitSymbolAndShowInfo(symbolId, symbol, this.sitClientSideService, this.sitClientSideService.getLayerIdForMissionId(missionId));
            // Handle visibility and flagging
            sitClientSideService.setLayerVisible(missionId, EMPTY);
        } else {
            showNoSymbol(bookmarkItem, false);
        }
    }


    /**
     * Function to delete a BookmarkItem from the list.
     *
     * @param delete item to be deleted.
     */
    public void deleteBookmark(BookmarkItem delete) {
        items.remove(delete);
        items.trimToSize();
        saveState();
        // Make sure that the ObservableList used in the GUI is updated
        Platform.runLater(() -> bookmarkPanel.initialize());
    }


    /**
     * This method saves the list of bookmarks, as they have been edited.
     */
    private void saveState() {
        // Items are persisted in their current order and sorted only afterwards. Callers that skip
        // sorting, such as deleteBookmark, store the list unsorted.
        this.bookmarkSettings.saveBookmarkItems(this.items);
        sortLoadItems();
    }


    /**
     * This saves the selected bookmark
     *
     * @return True if save was successful.
     */
    public boolean saveBookmark() {
        items.clear();
        items.addAll(handler.getBookmarks());
        // Get the first item to be edited
        BookmarkItem item = items.get(0);

        // Don't want to save with no name, show an alert and return
        if (item.getName().equals("")) {
            UIAlerts.showAlert(RM.getString("Bookmark.Status.NoName"));
            return false;
        }

        // Sorting before saving makes the stored order alphabetical. saveState sorts again
        // afterwards.
        sortLoadItems();
        saveState();
        return true;
    }

    /**
     * Sorts items if these have been loaded from the configuration file.
     */
    private void sortLoadItems() {
        // Case-insensitive ordering by name, so "alpha" sorts before "Bravo". Unnamed entries
        // (empty names) sort first. A null name throws NullPointerException.
        items.sort((o1, o2) -> o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase()));
    }


    /**
     * Shows a dialog telling that the bookmarked symbol is missing, offering to delete the bookmark.
     *
     * @param item  item to be deleted
     * @param showChoice whether to show choice between 'Keep and Delete'.
     */
    private void showNoSymbol(BookmarkItem item, boolean showChoice) {
        ModalDialogFrame mdf;
        if(showChoice){
            ButtonListener buttonListener = new ButtonListener() {
                @Override
                public void handleConfirm() {
                    // The item must be selected in the handler first, because deleteBookmark acts
                    // on the selected bookmark.
                    handler.setSelectedBookmark(item);
                    handler.deleteBookmark();
                }

                @Override
                public void handleCancel() {
                    // Do nothing
                }

                @Override
                public void handleCustom() {
                    // Do nothing
                }
            };

            // The confirm button deletes the bookmark. The keep button only closes the dialog.
            mdf = ConfirmDialogFactory.getInstance()
                    .createConfirmDialog(buttonListener, HEADER_FFT, CONFIRM_KEEP, DELETE, KEEP_MISSING, ConfirmDialogFactory.ConfirmDialogType.warning);



        }else{

            ButtonListener buttonListener = new ButtonListener() {
                @Override
                public void handleConfirm() {
                    handler.setSelectedBookmark(item);
                    handler.deleteBookmark();
                }

                @Override
                public void handleCancel() {
                    // Do nothing
                }

                @Override
                public void handleCustom() {
                    // Do nothing
                }
            };
            // Used for SIT and PLAN symbols. Confirming deletes the bookmark, and cancelling keeps
            // it.
            mdf = ConfirmDialogFactory.getInstance()
                    .createConfirmDialog(buttonListener, HEADER_SYMBOL, CONFIRM_DELETE, true, false, ConfirmDialogFactory.ConfirmDialogType.warning);
        }
        mdf.show();
    }

    /**
     * Adds dependencies to open fft module from bookmark manager.
     *
     * @param bookmarkLookup
     */
    public void addBookmarkLookup(BookmarkLookup bookmarkLookup) {
        bookmarkLookupList.add(bookmarkLookup);
    }

    public FftComponent getFftComponent() {
        return fftComponent;
    }

    public void setFftComponent(FftComponent fftComponent) {
        this.fftComponent = fftComponent;
    }

    @Override
    public void symbolChanged(List<Long> oldIds, List<Long> newIds) {

        // Every bookmark pointing at the old symbol ID is re-pointed, not just the first. Both
        // lists must hold at least two entries: index 0 is the first long and index 1 the second.
        boolean changed = false;
        for (BookmarkItem item : items) {


            if (item.getBookmark().getSymbol() != null && item.getBookmark().getSymbol().getSymbolIdFirstLong()  == oldIds.get(0) &&
            item.getBookmark().getSymbol().getSymbolIdSecondLong() == oldIds.get(1)) {
                item.getBookmark().getSymbol().setSymbolIdFirstLong(newIds.get(0));
                item.getBookmark().getSymbol().setSymbolIdSecondLong(newIds.get(1));
                changed = true;
            }
        }
        if (changed) {
            saveState();
        }

    }

    SitClientSideService getSitClientSideService() {
        return sitClientSideService;
    }

    public void setSitClientSideService(SitClientSideService sitClientSideService) {
        this.sitClientSideService = sitClientSideService;
    }

    void cleanBookmarks() {
        deleteEmptyBookmark(0);
    }

    public void setBookmarksPanel(BookmarksPanel panel) {
        this.bookmarkPanel = panel;
    }

    public List<BookmarkItem> getItems() {
        return items;
    }

    void createModalDialog() {
        new BookmarkNameModalDialog(this, this.handler, this.bookmarkPanel);
    }

    public void setBookmarksHandler(BookmarksHandler bookmarksHandler) {
        this.handler = bookmarksHandler;
    }

    public void setPlansComponent(PlansComponent plansComponent) {
        // The component must also be a PlanManager, or this cast throws ClassCastException.
        this.plansComponent = (PlanManager) plansComponent;
        this.bookmarkNavigation.setPlansComponent(plansComponent);
    }

    public void removePlansComponent() {
        this.plansComponent = null;
        this.bookmarkNavigation.setPlansComponent(null);
    }
}
