package com.privivio.sitaware.bm.application.internal.statusbar;

import com.privivio.sitaware.bm.application.internal.ApplicationCloserInternal;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBarComponent;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import javafx.scene.Node;
import javafx.scene.layout.HBox;

/**
 * Component that appears on the right side of the status bar.
 * It contains buttons that affect the application in some way; currently, it has only one button for minimizing
 * the application.
 */
public class ApplicationControlsStatusBarComponent implements StatusBarComponent {
	
	private final ApplicationCloserInternal applicationInternal;
	private final Node node;

	/**
	 * Create and initialize new instance with provided application closer.
	 * @param applicationInternal application closer used for minimizing the application.
	 */
	@CallFromFxThread
	public ApplicationControlsStatusBarComponent(ApplicationCloserInternal applicationInternal) {
		this.applicationInternal = applicationInternal;
		// The node is built once here, and getNode always returns this same instance.
		this.node = createNode();
	}
	
	private Node createNode() {
		HBox component = new HBox();
		
		FXUtils.addCSS(this.getClass().getClassLoader(), component, "appstatus");
		FXUtils.addStyles(component, "appstatus-close");
		
		// A click anywhere on the box minimizes the application, not just a click on the glyph.
		component.setOnMouseClicked(event -> applicationInternal.minimizeApplication());
		
		component.getChildren().add(GlyphReader.instance().getGlyph('\ue675'));
		
		return component;
	}
		
	@Override
	public String getName() {
		// This is a fixed identifier for the component and is not localized.
		return "ApplicationControlsStatusBarComponent";
	}

	@Override
	public Node getNode() {
		return node;
	}

}
