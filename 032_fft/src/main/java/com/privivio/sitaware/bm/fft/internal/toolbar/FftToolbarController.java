/*
 * Builds the side-panel menu buttons for a selected tracked object, either inside a new
 * FFTButtonsSidePanel or appended to an existing action bar. Both entry points go through
 * getSidePanelMenuElements. It loads the collaborators into one shared symbol menu factory and
 * asks the registered edit providers in order, falling back to the default provider. It then
 * appends tactical-status and declutter entries. Messaging and the bookmarks creator are set after
 * construction and are read at each build, so a build before they are set passes null to the
 * factory.
 */
package com.privivio.sitaware.bm.fft.internal.toolbar;

import com.privivio.sitaware.bm.bookmarks.controller.BookmarksCreator;
import com.privivio.sitaware.bm.fft.contextmenu.FFTSymbolEditMenuProvider;
import com.privivio.sitaware.bm.fft.internal.FftFollowController;
import com.privivio.sitaware.bm.fft.internal.R;
import com.privivio.sitaware.bm.fft.internal.dismount.DismountManager;
import com.privivio.sitaware.bm.fft.internal.gislayer.FftAppGisObject;
import com.privivio.sitaware.bm.fft.internal.gislayer.FftLayerControl;
import com.privivio.sitaware.bm.fft.internal.sidepanel.DefaultFFTSymbolEditMenuProvider;
import com.privivio.sitaware.bm.fft.internal.sidepanel.FFTButtonsSidePanel;
import com.privivio.sitaware.bm.fft.internal.sidepanel.FFTSymbolMenuFactoryImpl;
import com.privivio.sitaware.bm.fft.internal.tacticalstatus.TacticalStatusManager;
import com.privivio.sitaware.bm.messaging.Messaging;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.symbollibrary.FftSymbolDetailsCustomPanelProvider;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.SidePanelMenuButtonsUtil;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeGisObject;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.content.MenuButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javafx.application.Platform;

/**
 * Creates fft toolbar buttons.
 */
public class FftToolbarController {
    private final UserInformation userInformation;
    private final FftFollowController fftFollowController;
    private final OnScreenKeyboardController osk;
    private final SidePanel sidePanel;
    /**
     * Volatile so that a value given to setMessaging is seen when menu elements are later built on
     * the JavaFX thread through Platform.runLater.
     */
    private volatile Messaging messaging;
    private BookmarksCreator bookmarksCreator;
    /**
     * Providers are asked in insertion order; the list allows duplicates, and removeEditProvider
     * drops only the first equal entry.
     */
    private List<FFTSymbolEditMenuProvider> editProviders = new ArrayList<>();
    /**
     * One factory instance is reused for every build, and its setters overwrite whatever the
     * previous build stored.
     */
    private FFTSymbolMenuFactoryImpl fftSymbolMenuFactory = new FFTSymbolMenuFactoryImpl();
    private DefaultFFTSymbolEditMenuProvider defaultFFTSymbolEditMenuProvider_new = new DefaultFFTSymbolEditMenuProvider();
    private final GisComponent gis;
    private final SidePanelMenuButtonsUtil sidePanelMenuButtonsUtil = new SidePanelMenuButtonsUtil();

    public FftToolbarController(UserInformation userInformation, FftFollowController fftFollowController,
                                OnScreenKeyboardController osk, SidePanel sidePanel, GisComponent gisComponent) {
        this.userInformation = userInformation;
        this.fftFollowController = fftFollowController;
        this.osk = osk;
        this.sidePanel = sidePanel;
        this.gis = gisComponent;
    }
    /**
     * Sets the messaging component.
     *
     * @param messaging the messaging component.
     */
    public void setMessaging(Messaging messaging) {
        this.messaging = messaging;
    }

    public void addEditProvider(FFTSymbolEditMenuProvider fftSymbolEditMenuProvider) {
        this.editProviders.add(fftSymbolEditMenuProvider);
    }

    public void removeEditProvider(FFTSymbolEditMenuProvider fftSymbolEditMenuProviderOld) {
        editProviders.remove(fftSymbolEditMenuProviderOld);
    }
    
    /**
     * Returns the panel at once while its buttons are filled in later on the JavaFX thread.
     * Opening the panel selects the object on the layer and closing it deselects it. The selected
     * object must be an FftAppGisObject, or the cast in the open action and in the element build
     * fails.
     */
    public FftSymbolDetailsCustomPanelProvider createFftDefaultPanelProvider(GisLongPressEvent longPressEvent, RealtimeGisObject selectedObject, DismountManager dismountManager, FftLayerControl fftLayerControl, TacticalStatusManager tacticalStatusManager) {
        FFTButtonsSidePanel fftButtonsSidePanel = new FFTButtonsSidePanel(sidePanel, R.R.getString("ObjectInfo.Title"), osk);
        fftButtonsSidePanel.setOpenAction(() -> fftLayerControl.selectFFT((FftAppGisObject) selectedObject));
        fftButtonsSidePanel.setCloseAction(fftLayerControl::deselectFFT);
        Platform.runLater(() -> fftButtonsSidePanel.setMenuElements(getSidePanelMenuElements(longPressEvent, selectedObject, dismountManager, fftLayerControl, tacticalStatusManager)));
        return fftButtonsSidePanel;
    }
    
    /**
     * Unlike createFftDefaultPanelProvider, this builds the elements on the calling thread; the
     * action bar is left untouched when no buttons result.
     */
    public void addMenuButtons(SidePanelActionBar sidePanel, GisLongPressEvent e, RealtimeGisObject selectedObject, DismountManager dismountManager, FftLayerControl fftLayerControl, TacticalStatusManager tacticalStatusManager) {
        List<MenuButton> menuButtons = getSidePanelMenuElements(e, selectedObject, dismountManager, fftLayerControl, tacticalStatusManager);
        if (menuButtons != null && !menuButtons.isEmpty()) {
            sidePanelMenuButtonsUtil.addSidePanelMenuButtons(sidePanel, menuButtons);
        }
    }
    
    /**
     * Casts the selected object to FftAppGisObject, so any other realtime object type throws
     * ClassCastException here.
     */
    private List<MenuButton> getSidePanelMenuElements(GisLongPressEvent longPressEvent, RealtimeGisObject selectedObject,DismountManager dismountManager, FftLayerControl fftLayerControl, TacticalStatusManager tacticalStatusManager) {
        List<MenuButton> elements = new ArrayList<>();
        
        final FftAppGisObject fftAppGisObject = (FftAppGisObject) selectedObject;
        
        // These setters must run before any provider is asked, because each provider receives this
        // factory and builds its buttons from the state stored here.
        fftSymbolMenuFactory.setFftLayerControl(fftLayerControl);
        fftSymbolMenuFactory.setSelectedObject(fftAppGisObject);
        fftSymbolMenuFactory.setFftFollowController(fftFollowController);
        fftSymbolMenuFactory.setDismountManager(dismountManager);
        fftSymbolMenuFactory.setUserInformation(userInformation);
        fftSymbolMenuFactory.setMessaging(messaging);
        fftSymbolMenuFactory.setBookmarksCreator(bookmarksCreator);
        fftSymbolMenuFactory.setSidePanel(sidePanel);
        fftSymbolMenuFactory.setGisComponent(gis);
        
        // Example: provider A returns an empty list and provider B returns two buttons. B's list
        // is used and any provider after B is not asked.
        for (FFTSymbolEditMenuProvider editProvider : editProviders) {
            elements = editProvider.getEditMenuElements(fftSymbolMenuFactory, longPressEvent, selectedObject, fftAppGisObject.getObject());
            if (elements.size() > 0) {
                // the first provider that returns elements wins
                break;
            }
        }
        
        // The default provider is used only when no registered provider returned elements, which
        // includes the case where none is registered.
        if (elements.isEmpty()) {
            elements = defaultFFTSymbolEditMenuProvider_new.getEditMenuElements(fftSymbolMenuFactory, longPressEvent, selectedObject, fftAppGisObject.getObject());
        }

        // Captured and in-contact entries appear only when a manager was passed and its service
        // reports connected; a null manager simply skips them.
        if(tacticalStatusManager != null && tacticalStatusManager.isServiceConnected()) {
            elements.add(tacticalStatusManager.createCapturedMenuElement(fftAppGisObject));
            elements.add(tacticalStatusManager.createInContactMenuElement(fftAppGisObject));
        }

        // The factory may return no declutter element, in which case nothing is added.
        MenuElement element = fftSymbolMenuFactory.createClutterMenuElement();
        if(element != null) {
            elements.add(element);
        }

        // Drops null entries any provider or the tactical status manager may have put in the list,
        // so callers get only real buttons.
        elements.removeIf(Objects::isNull);
        return elements;
    }
    
    /**
     * Sets the bookmark creator.
     *
     * @param boorkmarksCreator the book mark creator.
     */
    public void setBoorkmarksCreator(BookmarksCreator boorkmarksCreator) {
        // Stored only; the factory receives it on the next menu build.
        this.bookmarksCreator = boorkmarksCreator;
    }
}
