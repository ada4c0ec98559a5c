/*
 * A one-sixth-width side panel action bar that shows a caller-supplied list of menu buttons in a
 * single one-column category and runs optional callbacks from its opening and closing hooks. As a
 * details-panel provider, it returns itself for any object and claims no symbol code.
 */
package com.privivio.sitaware.bm.fft.internal.sidepanel;

import com.privivio.sitaware.bm.symbollibrary.FftSymbolDetailsCustomPanelProvider;
import com.privivio.sitaware.commons.gis.GisSymbolCode;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeGisObject;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.categories.ContentCategoriesFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.categories.SidePanelContentCategory;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.content.MenuButton;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.content.SidePanelContent;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;

import java.util.Collections;
import java.util.List;

/**
 * Side panel showing the FFT symbol menu elements, with optional open and close actions.
 */
public class FFTButtonsSidePanel extends SidePanelActionBar implements FftSymbolDetailsCustomPanelProvider  {
    /**
     * Both callbacks start as null, and the hooks below do nothing until a setter supplies one.
     */
    private Runnable openAction = null;
    private Runnable closeAction = null;

    public FFTButtonsSidePanel(SidePanel service, String headerText, OnScreenKeyboardController osk) {
        super(service, headerText, osk, SidePanelWidth.SIXTH);
    }

    public void setOpenAction(Runnable openAction){
        this.openAction = openAction;
    }

    public void setCloseAction(Runnable closeAction){
        this.closeAction = closeAction;
    }

    @Override
    protected void handleOpening() {
        if(openAction != null){
            openAction.run();
        }
    }

    @Override
    protected void handleClosing() {
        if(closeAction != null){
            closeAction.run();
        }
    }


    /**
     * Always false, whatever the symbol code.
     */
    @Override
    public boolean isSymbolCodeSupported(GisSymbolCode symbolCode) {
        return false;
    }

    /**
     * Ignores both arguments and returns this same instance, with whatever contents
     * setMenuElements last put in it.
     */
    @Override
    public SidePanelActionBar getSidePanel(RealtimeGisObject selectedObject, boolean isReadOnly) {
        return this;
    }

    /**
     * Must be called on the JavaFX thread. Each call replaces the panel's whole contents with one
     * category built from the given list.
     */
    @CallFromFxThread
    public void setMenuElements(List<MenuButton> sidePanelMenuElements) {
        SidePanelContentCategory fftSymbolCategory = getFftSymbolCategory(sidePanelMenuElements);
        setContents(SidePanelContent.createCategoriesContent(Collections.singletonList(fftSymbolCategory)));
    }

    private SidePanelContentCategory getFftSymbolCategory(List<MenuButton> sidePanelMenuElements) {
        // Has a null title and one column, so the buttons stack vertically in list order.
        return ContentCategoriesFactory.createMultiColumnCategory(null, 1, sidePanelMenuElements);
    }
}
