/*
 * Presents a Recipient as a messaging address: its name is the recipient's call sign, while the
 * icon and glyph are the same for every instance.
 */
package com.privivio.sitaware.bm.ccm.internal.controller.providerplugin;

import com.privivio.sitaware.bm.ccm.internal.CcmResourceManager;
import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.tactical.comms.service.ccm.Recipient;

import java.awt.Image;

import javafx.scene.Node;

/**
 * Provider address used by the CcmProviderPlugin.
 */
public class CcmProviderAddress implements ProviderAddress{
	
	/**
	 * Loaded once when the class initializes and shared by all instances.
	 */
	private static final Image IMG_ICON = CcmResourceManager.getRM().getImageIcon("chat-hf").getImage();

	private Recipient recipient;

	public CcmProviderAddress() {
	}

	public CcmProviderAddress(Recipient recipient) {
		this.recipient = recipient;
	}

	public Recipient getRecipient() {
		return recipient;
	}

	public void setRecipient(Recipient recipient) {
		this.recipient = recipient;
	}

	@Override
	public Image getIcon() {
		return IMG_ICON;
	}

	@Override
	public Node getGraphic() {
		return GlyphReader.instance().getGlyph('\uE654');
	}

	@Override
	public String getName() {
		// Needs a recipient; after the no-argument constructor this throws NullPointerException
		// until setRecipient is called.
		return recipient.getCallSign();
	}
}
