/*
 * Creates the side panel menu elements for the currently selected FFT object. Collaborators and
 * the selected object are injected through setters and must be set before any create method is
 * called. Each create method pairs a localized label from R.R and a glyph with an action object,
 * built from selectedObject and the relevant collaborators, at width SIXTH. Move, mount/dismount,
 * bookmark and clutter return null when their feature or collaborator is unavailable, so callers
 * must handle null elements.
 */
package com.privivio.sitaware.bm.fft.internal.sidepanel;

import com.privivio.sitaware.bm.bookmarks.controller.BookmarksCreator;
import com.privivio.sitaware.bm.fft.contextmenu.FFTSymbolMenuFactory;
import com.privivio.sitaware.bm.fft.internal.FftFollowController;
import com.privivio.sitaware.bm.fft.internal.R;
import com.privivio.sitaware.bm.fft.internal.dismount.DismountManager;
import com.privivio.sitaware.bm.fft.internal.gislayer.FftAppGisObject;
import com.privivio.sitaware.bm.fft.internal.gislayer.FftLayerControl;
import com.privivio.sitaware.bm.fft.internal.sidepanel.action.CopySymbolCoordinateAction;
import com.privivio.sitaware.bm.fft.internal.sidepanel.action.DismountAction;
import com.privivio.sitaware.bm.fft.internal.sidepanel.action.FollowFftAction;
import com.privivio.sitaware.bm.fft.internal.sidepanel.action.MountAction;
import com.privivio.sitaware.bm.fft.internal.sidepanel.action.MoveFftAction;
import com.privivio.sitaware.bm.fft.internal.sidepanel.action.ShowMessageDialogAction;
import com.privivio.sitaware.bm.messaging.Messaging;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.SelectableMenuElement;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.element.DeclutterElementFactory;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.fft.TrackInformation;

/**
 * Available side panel menu elements for a selected FFT.
 */
public class FFTSymbolMenuFactoryImpl implements FFTSymbolMenuFactory {
    private final static ResourceManager RM = new ResourceManager(FFTSymbolMenuFactoryImpl.class);
    /**
     * Shared by every create method; actions receive the object when they are built, so replacing
     * it later does not retarget elements already created.
     */
    private FftAppGisObject selectedObject;
    private FftLayerControl fftLayerControl;
    private FftFollowController fftFollowController;
    private DismountManager dismountManager;
    private UserInformation userInformation;
    private Messaging messaging;
    private BookmarksCreator bookmarksCreator;
    private SidePanel sidePanel;
    private GisComponent gis;

    public FftAppGisObject getSelectedObject() {
        return selectedObject;
    }

    public void setSidePanel(SidePanel sidePanel) {
        this.sidePanel = sidePanel;
    }

    public void setSelectedObject(FftAppGisObject selectedObject) {
        this.selectedObject = selectedObject;
    }

    public void setFftLayerControl(FftLayerControl fftLayerControl) {
        this.fftLayerControl = fftLayerControl;
    }

    public void setFftFollowController(FftFollowController fftFollowController) {
        this.fftFollowController = fftFollowController;
    }

    public void setDismountManager(DismountManager dismountManager) {
        this.dismountManager = dismountManager;
    }

    public void setUserInformation(UserInformation userInformation) {
        this.userInformation = userInformation;
    }

    public void setMessaging(Messaging messaging) {
        this.messaging = messaging;
    }

    @Override
    public MenuElement createMoveSymbolElements() {
        // Returns null when the layer does not support forcing FFT positions, so no move button is
        // offered.
        if (!fftLayerControl.isForceFFTSupported()) {
            return null;
        }

        MoveFftAction action = new MoveFftAction(selectedObject, fftLayerControl);
        String label = R.R.getString("FFT.MoveTrack.Button.Caption");
        SelectableMenuElement element = new SelectableMenuElement("fft_movetrack_button", label, 0,
                GlyphReader.instance().getGlyph('\ue615'), SidePanelWidth.SIXTH);
        // The action is given its element so it can act on the button, and the button starts
        // unselected as a toggle before the action is attached.
        action.setElement(element);
        element.setSelected(false);
        element.setMenuElementAction(action);

        return element;
    }

    @Override
    public MenuElement createCopyGridElements() {
        CopySymbolCoordinateAction action = new CopySymbolCoordinateAction(fftLayerControl, selectedObject, sidePanel);
        String label = R.R.getString("CopyGrid");
        return new MenuElement("copy_grid", label, 0, GlyphReader.instance().getGlyph('\ue614'), SidePanelWidth.SIXTH,
                action);
    }

    @Override
    public MenuElement createSendElements() {
        ShowMessageDialogAction action = new ShowMessageDialogAction(selectedObject, messaging, userInformation);
        String label = R.R.getString("FFT.SendMessage.Button.Caption");
        MenuElement actionElement = new MenuElement("fft_sendmessage_button", label, 0,
                GlyphReader.instance().getGlyph('\ue642'), SidePanelWidth.SIXTH, action);
        // The action is still built even when messaging is null; the button is then disabled
        // instead of being omitted.
        actionElement.setDisable(messaging == null);
        return actionElement;
    }

    @Override
    public MenuElement createFollowElements() {
        FollowFftAction action = new FollowFftAction(selectedObject, fftFollowController, sidePanel);
        String label = R.R.getString("FFT.Follow.Button.Caption");
        MenuElement actionElement = new MenuElement("fft_follow_button", label, 0,
                GlyphReader.instance().getGlyph('\ue63b'), SidePanelWidth.SIXTH, action);
        return actionElement;
    }

    @Override
    public MenuElement createMountDisMountElements() {
        // No mount or dismount button at all unless there is a selection, a dismount manager and a
        // connected service.
        if (!isDismountManagerReady()) {
            return null;
        }
        // Chooses exactly one of the two buttons. If the selected track's mounted call signs
        // contain this user's call sign, Dismount is offered; otherwise Mount is. Example: mounted
        // call signs ["A1", "B2"] with own call sign "B2" gives Dismount, while own call sign "C3"
        // gives Mount.
        if (mountedOnSelectedUnit(selectedObject)) {
            DismountAction action = new DismountAction(selectedObject, dismountManager, sidePanel);
            String label = R.R.getString("Dismount.Button.Dismount.Label");
            return new MenuElement("dismount_button_dismount", label, 0, GlyphReader.instance().getGlyph('\ue987'),
                    SidePanelWidth.SIXTH, action);
        }

        MountAction action = new MountAction(selectedObject, dismountManager, sidePanel);
        String label = R.R.getString("Dismount.Button.Mount.Label");
        return new MenuElement("dismount_button_mount", label, 0, GlyphReader.instance().getGlyph('\ue988'),
                SidePanelWidth.SIXTH, action);
    }

    @Override
    public MenuElement createBookmarkElements() {
        // Without a bookmarks creator, this returns null. The id is cast to Long, so an id of
        // another type throws ClassCastException; latitude and longitude are read from the current
        // position, and "FFT" is passed as the last argument.
        if (bookmarksCreator != null) {
            return bookmarksCreator.getController().createBookmarkMenuElementFromFftModelObject((Long) selectedObject.getId(),
                    selectedObject.getPosition().latitude,
                    selectedObject.getPosition().longitude, "FFT");
        }
        return null;
    }

    @Override
    public MenuElement createClutterMenuElement() {
        // An empty Optional from the factory becomes null, which matches the other optional
        // elements.
        return DeclutterElementFactory.createClutterGroupMenuElement(gis, selectedObject)
                .orElse(null);
    }

    private boolean isDismountManagerReady() {
        // The order of the checks matters: the null checks short-circuit before isServiceConnected
        // is called on the manager.
        return selectedObject != null && dismountManager != null && dismountManager.isServiceConnected();
    }

    /**
     * The parameter shadows the field. Missing track information or a null call sign list counts
     * as not mounted. The user information is only consulted when a list exists, and the
     * comparison is exact and case-sensitive.
     */
    private boolean mountedOnSelectedUnit(FftAppGisObject selectedObject) {
        TrackInformation trackInformation = selectedObject.getObject().getTrackInformation();
        if (trackInformation != null && trackInformation.getMountedCallSigns() != null) {
            String myCallsign = userInformation.getCallSign().getCallSignString();
            for (String s : trackInformation.getMountedCallSigns()) {
                if (myCallsign.equals(s))
                    return true;
            }
        }
        return false;
    }

    public void setBookmarksCreator(BookmarksCreator bookmarksCreator) {
        this.bookmarksCreator = bookmarksCreator;
    }

    /**
     * Set the gis for use reducing clutter functionality.
     *
     * @param gisComponent the gis object.
     */
    public void setGisComponent(GisComponent gisComponent) {
        gis = gisComponent;
    }
}
