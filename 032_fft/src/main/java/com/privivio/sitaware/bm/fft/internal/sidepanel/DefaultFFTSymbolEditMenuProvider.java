/*
 * Builds the edit menu for a selected FFT track by asking the given factory for its elements in a
 * fixed order. The event, selected object and track arguments are not used; everything comes from
 * the factory.
 */
package com.privivio.sitaware.bm.fft.internal.sidepanel;

import com.privivio.sitaware.bm.fft.contextmenu.FFTSymbolEditMenuProvider;
import com.privivio.sitaware.bm.fft.contextmenu.FFTSymbolMenuFactory;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeGisObject;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.content.MenuButton;
import com.privivio.sitaware.tactical.comms.service.fft.Track;

import java.util.LinkedList;
import java.util.List;

/**
 * Used to create simple menu elements.
 */
public class DefaultFFTSymbolEditMenuProvider implements FFTSymbolEditMenuProvider {

    @Override
    public List<MenuButton> getEditMenuElements(FFTSymbolMenuFactory fftSymbolMenuFactory, GisLongPressEvent event, RealtimeGisObject selectedObject, Track track) {
        // The order of the add calls is the order of the buttons. LinkedList accepts null, so with
        // FFTSymbolMenuFactoryImpl an unavailable element, such as move when force FFT is
        // unsupported, shows up as a null entry instead of being skipped. The clutter element is
        // never requested here.
        List<MenuButton> elements = new LinkedList<>();
        elements.add(fftSymbolMenuFactory.createCopyGridElements());
        elements.add(fftSymbolMenuFactory.createSendElements());
        elements.add(fftSymbolMenuFactory.createFollowElements());
        elements.add(fftSymbolMenuFactory.createMountDisMountElements());
        elements.add(fftSymbolMenuFactory.createMoveSymbolElements());
        elements.add(fftSymbolMenuFactory.createBookmarkElements());

        return elements;
    }
}
