/*
 * Supplies a single side-panel menu element that opens the VLC video overlay. The element is built
 * once in the constructor; its action shows the overlay only if it is hidden, then closes the side
 * panel.
 */
package com.privivio.sitaware.bm.videooverlay.internal.vlc;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.MenuElementFactory;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.bm.videooverlay.internal.original.VideoMenuElementProvider;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.Collections;
import java.util.List;

import org.controlsfx.glyphfont.Glyph;

public class VlcVideoMenuElementProvider implements SidePanelMenuProvider {
	/**
	 * Strings are looked up through the resource manager of VideoMenuElementProvider, not this
	 * class.
	 */
	private static final ResourceManager RM = new ResourceManager(VideoMenuElementProvider.class);
	private final MenuElement menuElement;

	public VlcVideoMenuElementProvider(VlcVideoOverlay overlay, SidePanel sidePanel) {
		Glyph videoGlyph = GlyphReader.instance().getGlyph('\ue94b');
		menuElement = MenuElementFactory.createDefaultMenuElement("Video.Element", RM.getString("VideoOverlay.Label"), 1,
				videoGlyph);
		menuElement.setMenuElementAction(() -> {
			// A click while the overlay is already visible does nothing, so the side panel stays
			// open.
			if (!overlay.isVisible()) {
				overlay.show();
				sidePanel.closePanel(null);
			}
		});
	}

	@Override
	public List<MenuElement> getMenuElements(String categoryId) {
		// Only this category receives the element; any other yields null, and a null categoryId
		// throws.
		if (categoryId.equals("Menu.Category")) {
			return Collections.singletonList(menuElement);
		}
		return null;
	}
}
