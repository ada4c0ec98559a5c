/*
 * Shows the aggregated connection status from a ConnectionStatusModel as a single glyph inside an
 * HBox for the status bar. The constructor registers with the model, builds the box around a
 * placeholder glyph and then draws the model's current status. Each later change event is passed
 * to the JavaFX thread, where the old glyph is taken out of the box and a new one for the status
 * is put in.
 */
package com.privivio.sitaware.bm.communicationstatus;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBarComponent;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.layout.HBox;

import org.controlsfx.glyphfont.Glyph;

/**
 * Connection status status bar 
 */
public class AggregatedConnectionStatusStatusBarComponent implements ConnectionStatusModelListener,
																	 StatusBarComponent {

	/** @see #getNode() */
	private final Node node;

	/** @see #updateConnectionStatusIcon(AggregatedConnectionStatus) */
	private Glyph connectionIcon;

	/** Creates the status bar component that shows the connection status
	 *
	 * @param model the model that is tracking connection status for the components.
	 */
	@CallFromFxThread
	public AggregatedConnectionStatusStatusBarComponent(ConnectionStatusModel model) {
		ArgumentValidation.assertNotNull("model", model);

		model.addConnectionStatusModelListener(this);
		// The placeholder glyph must exist before createNode, which adds it to the box. The box
		// must exist before updateConnectionStatusIcon, which removes and re-adds the glyph
		// through node.
		connectionIcon = new Glyph();
		node = createNode();
		updateConnectionStatusIcon(model.getAggregatedConnectionStatus());
	}

	/**
	 * Create Node.
	 *
	 * @return the Node
	 */
	private Node createNode() {
		HBox component = new HBox();
		FXUtils.addCSS(AggregatedConnectionStatus.class.getClassLoader(),
					   component,
					   "networkstatus");
		FXUtils.addStyles(component, "networkstatus-component");
		component.getChildren().add(connectionIcon);
		return component;
	}

	@Override
	public void aggregatedConnectionStatusChanged(AggregatedConnectionStatusEvent event) {
		// Model events can arrive from the background worker, so the glyph swap is deferred to the
		// JavaFX thread; it therefore also runs after the constructor has finished.
		Platform.runLater(() -> {
			updateConnectionStatusIcon(event.getAggregatedConnectionStatus());
		});
	}

	/**
	 * Update the displayed glyph according to the current connection state
	 */
	private void updateConnectionStatusIcon(AggregatedConnectionStatus status) {

		((HBox)node).getChildren().remove(connectionIcon);

		// NoConnection and any unmatched value share one glyph and fill; PartialConnection and
		// FullConnection each have their own glyph but a common fill.
		switch (status) {
			case NoConnection:
				connectionIcon = GlyphReader.instance().getGlyph('\ue935');
				connectionIcon.setStyle("-fx-text-fill: swfl-grey50;");
				break;

			case PartialConnection:
				connectionIcon = GlyphReader.instance().getGlyph('\ue934');
				connectionIcon.setStyle("-fx-text-fill: swfl-grey80;");
				break;

			case FullConnection:
				connectionIcon = GlyphReader.instance().getGlyph('\ue646');
				connectionIcon.setStyle("-fx-text-fill: swfl-grey80;");
				break;

			default:
				connectionIcon = GlyphReader.instance().getGlyph('\ue935');
				connectionIcon.setStyle("-fx-text-fill: swfl-grey50;");
		}

		((HBox)node).getChildren().add(connectionIcon);
	}

	@Override
	public String getName() {
		return "AggregatedConnectionStatusStatusBarComponent";
	}

	@Override
	public Node getNode() {
		return node;
	}
}
