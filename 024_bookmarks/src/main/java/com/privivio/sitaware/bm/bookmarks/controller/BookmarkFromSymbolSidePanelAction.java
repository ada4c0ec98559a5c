package com.privivio.sitaware.bm.bookmarks.controller;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

/**
 * Action of the Menu element.
 */
public class BookmarkFromSymbolSidePanelAction implements MenuElementAction {
    
    /**
     * Symbol {bookmarked symbol} attribute.
     */
    private final Symbol symbol;
    
    /**
     * First layerId long for the bookmarked symbol. Used to identify the layer.
     */
    private long layerIdFirstLong;
    
    /**
     * Second layerId long for the bookmarked symbol. Used to identify the layer.
     */
    private long layerIdSecondLong;
    
    /**
     * MissionId, only set if layer type of bookmarked symbol is SIT.
     */
    private Integer missionId;
    
    /**
     * Bookmarks Controller attribute.
     */
    private BookmarksController controller;
    
    /**
     * LayerType of the bookmarked symbol.
     */
    private String layerType;
    
    /**
     * TrackId. Only used if layer type of bookmarked symbol is FFT.
     */
    private long trackId;

    /**
     * Latitude of bookmarked track symbol. Only used if layer type of bookmarked symbol is FFT.
     */
    private double latitude;
    
    /**
     * Longitude of bookmarked track symbol. Only used if layer type of bookmarked symbol is FFT.
     */
    private double longitude;

    /**
     * First constructor for the BookmarkFromSymbolSidePanelAction class.
     */
    public BookmarkFromSymbolSidePanelAction(Symbol symbol, long layerIdFirstLong, long layerIdSecondLong, Integer missionId, BookmarksController controller, String layerType) {
        // With this constructor, trackId, latitude and longitude stay 0. missionId may be null.
        this.symbol  = symbol;
        this.layerIdFirstLong = layerIdFirstLong;
        this.layerIdSecondLong = layerIdSecondLong;
        this.missionId = missionId;
        this.controller = controller;
        this.layerType = layerType;
    }

/**
 * Second constructor for the BookmarkFromSymbolSidePanelAction class. For bookmarked symbols of layer type FFT.
 */
    public BookmarkFromSymbolSidePanelAction(long trackId, double latitude, double longitude, BookmarksController controller, String layerType) {
        // With this constructor, both layer id longs stay 0 and missionId stays null. Only the
        // track id and coordinates are used.
        this.trackId = trackId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.controller = controller;
        this.layerType = layerType;
        
        //Set symbol to null so we can detect that a FFT tracksymbol is bookmarked.
        this.symbol = null;
    }
    
    /**
     * Execute the action.
     */
    @Override
    public void doAction() {
        // The dialog is created before createBookmark in both branches.
        controller.createModalDialog();
        
        //If the bookmarked symbol is not a FFT track symbol.
        if (symbol != null) {
            // The branch is chosen by whether symbol is null, not by layerType. Only the FFT
            // constructor leaves symbol null. layerType is passed on in both cases.
            controller.createBookmark(symbol, this.layerIdFirstLong,
                    this.layerIdSecondLong, missionId, layerType);
        } else {
            controller.createBookmark(this.trackId, this.latitude, this.longitude, layerType);
        }
    }
}
