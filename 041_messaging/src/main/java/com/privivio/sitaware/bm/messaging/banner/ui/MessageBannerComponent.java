package com.privivio.sitaware.bm.messaging.banner.ui;

import com.privivio.sitaware.bm.banner.ActionBanner;
import com.privivio.sitaware.bm.messaging.HyperlinkCreator;
import com.privivio.sitaware.bm.messaging.banner.dto.MessageBannerDTO;
import com.privivio.sitaware.bm.messaging.internal.MessagingUtil;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXPanel;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.List;

import javafx.animation.FadeTransition;
import javafx.application.Platform;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.geometry.NodeOrientation;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Labeled;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.text.TextFlow;
import javafx.util.Duration;

import javax.swing.SwingUtilities;

/**
 * Component used for displaying Messages.
 */
public class MessageBannerComponent extends FXPanel {

	private static final int	HEIGHT				= 56;

	private static final int	COMPONENT_WIDTH		= 250;
	private static final Duration FADE_DURATION = Duration.seconds(5);

	@FXML
	private HBox				messageBannerBoxID;
	@FXML
	private TextFlow			messageBannerMessage;
	@FXML
	private Label				messageBannerIcon;
	@FXML
	private Label				messageBannerUnreadMessageCount;
	@FXML
	private Button				messageBannerOpenButton;
	@FXML
	private Button				messageBannerExitButton;

	private FadeTransition fd;
	private volatile HyperlinkCreator hyperlinkCreator;

	public MessageBannerComponent() {
		super(MessageBannerComponent.class.getClassLoader(), "messagebanner");
		setSize(DisplayUtils.getScreenWidthPixels(), HEIGHT);
		setVisible(false);
	}

	@Override
	protected void initializeFx() {
		getScene().getStylesheets().add(FXUtils.getCssResource(this, "messagebanner"));

		initFadeTransition();
	}

	@FXML
	private void initialize() {
		messageBannerExitButton.setGraphic(GlyphReader.instance().getGlyph('\ue687'));
		messageBannerBoxID.setMaxWidth(DisplayUtils.getScreenWidthPixels());

		setupRTL();
	}

	private void initFadeTransition() {

		fd = new FadeTransition(Duration.seconds(2), getScene().getRoot());
		fd.setDelay(FADE_DURATION);
		fd.setToValue(0);
		fd.setFromValue(1);
		fd.onFinishedProperty().setValue(event -> SwingUtilities.invokeLater(() -> setVisible(false)));
	}

	private void setupRTL() {
		if (DisplayUtils.isRTL()) {
			messageBannerBoxID.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
		}
	}

	/**
	 * Sets the message text that will be presented to the user.
	 * 
	 * @param bannerDTO Message to set.
	 */
	@CallFromFxThread
	public void setMessageDTO(MessageBannerDTO bannerDTO) {
		setMessage(bannerDTO.getMessage(), bannerDTO.getMessageTimestamp());
		setBackgroundColor(getBackgroundColorByPriority(bannerDTO.getPriority()));
		setMessageBannerOpenButtonBackgroundColor(getMessageBannerOpenButtonColorByPriority(bannerDTO.getPriority()));

		if(bannerDTO.getImageIcon() != null) {
			setIcon(bannerDTO.getImageIcon());
		}
		
		setMessageBannerUnreadMessageCount(bannerDTO.getUnreadMessageCount() == null ? null : "(" + bannerDTO.getUnreadMessageCount() + ")");
		setUnreadMessageCountInvisible(bannerDTO.getUnreadMessageCount() == null);
		setMessageBannerOpenButtonText(bannerDTO.getOpenButtonLabel());

		Reference<ActionBanner> bannerRef = new SoftReference<>(bannerDTO.getMessageBanner());
		setMessageBannerOpenButtonAction(bannerRef);
		setExitButtonAction(bannerRef);
	}

	/**
	 * Single place for displaying the banner.
	 */
	public void display() {

		SwingUtilities.invokeLater(() -> setVisible(true));

		Platform.runLater(() -> {
			getScene().getRoot().setOpacity(1);
			fd.stop();
			fd.play();
		});
	}

	@CallFromEDT
	public void dispose() {
		setVisible(false);
		setScene(null);
	}

	public void setHyperlinkCreator(HyperlinkCreator hyperlinkCreator) {
		this.hyperlinkCreator = hyperlinkCreator;
	}

	private void setMessage(String message, String timestamp) {
		final EventHandler<MouseEvent> linkAction = event -> messageBannerExitButton.fire();

		final List<Node> nodesForTextFlow =
				MessagingUtil.createTextFlow(message, hyperlinkCreator, linkAction, true);

		setupTimeStampLabel(timestamp, nodesForTextFlow);

		if (messageBannerMessage != null) {
			messageBannerMessage.getChildren().setAll(nodesForTextFlow);
			messageBannerMessage.setMinWidth(DisplayUtils.getScreenWidthPixels() - COMPONENT_WIDTH);
		}
	}
	
	private void setupTimeStampLabel(String timestamp, List<Node> nodesForTextFlow){
		// Display timeStamp
		Label timeLabel = new Label(" " + timestamp);
		FXUtils.addStyles(timeLabel, "messageTimeLabel");
		timeLabel.setPrefHeight(getTextMaxHeight(nodesForTextFlow));
		nodesForTextFlow.add(timeLabel);
	}

	private void setBackgroundColor(String cssColor) {
		messageBannerBoxID.setStyle("-fx-background-color: " + cssColor + ";");
	}

	private void setMessageBannerOpenButtonBackgroundColor(String cssColor) {
		messageBannerOpenButton.setStyle("-fx-background-color: " + cssColor + ";");
	}

	private void setIcon(Node glyph) {
		messageBannerIcon.setGraphic(glyph);
		messageBannerIcon.setStyle("-fx-padding: 16px;");
	}

	private void setMessageBannerUnreadMessageCount(String count) {
		messageBannerUnreadMessageCount.setMinWidth(getCSSClassForUnreadMessagesByNumber(count));
		if (count != null) {
			messageBannerUnreadMessageCount.setVisible(true);
			messageBannerUnreadMessageCount.setText(count);
		} else {
			messageBannerUnreadMessageCount.setVisible(false);
		}
	}

	private void setUnreadMessageCountInvisible(boolean value) {
		if (value) {
			messageBannerUnreadMessageCount.setText("");
			messageBannerOpenButton
					.setLayoutX(messageBannerOpenButton.getLayoutX() + messageBannerUnreadMessageCount.getPrefWidth());
		} else {
			messageBannerOpenButton
					.setLayoutX(messageBannerOpenButton.getLayoutX() - messageBannerUnreadMessageCount.getPrefWidth());
		}
	}

	private void setMessageBannerOpenButtonText(String text) {
		messageBannerOpenButton.setText(text);
	}

	private void setMessageBannerOpenButtonAction(Reference<ActionBanner> banner) {
		if (banner != null && banner.get() != null) {
			messageBannerOpenButton.setVisible(true);
			messageBannerOpenButton.setOnAction(event -> {
				ActionBanner b = banner.get();
				if (b != null) {
					b.open();
				}
			});
		} else {
			messageBannerOpenButton.setVisible(false);
		}
	}

	private void setExitButtonAction(Reference<ActionBanner> banner) {
		if (banner != null && banner.get() != null) {
			messageBannerExitButton.setOnAction(event -> {
				ActionBanner b = banner.get();
				if(b != null) { 
					b.dismiss();
				}
			});
		}
	}

	private static String getBackgroundColorByPriority(int priority) {

		switch (priority) {
		case 0:
			return "swfl-grey65";
		case 1:
			return "swfl-blue";
		case 2:
			return "swfl-yellow";
		default:
			return "swfl-red";
		}
	}

	private static String getMessageBannerOpenButtonColorByPriority(int priority) {
		switch (priority) {
		case 0:
			return "swfl-grey40";
		case 1:
			return "swfl-dark-blue";
		case 2:
			return "swfl-dark-yellow";
		default:
			return "swfl-dark-red";
		}
	}

	private static double getCSSClassForUnreadMessagesByNumber(String number) {
		if(number == null) {
			return 0.0d;
		}
		switch (number.length()) {
		case 3:
			return 20.0d;
		case 4:
			return 28.0d;
		default:
			return 36.0d;
		}
	}
	
	/**
	 * Get the maximum height of all textFlow children nodes.
	 * 
	 * @param nodesForTextFlow Nodes to be added to text flow.
	 * @return The biggest findable height.
	 */
	private double getTextMaxHeight(List<Node> nodesForTextFlow) {
		double height = 0;

		Group root = new Group();

		root.getChildren().addAll(nodesForTextFlow);
		root.applyCss();
		root.layout();

		for (Node node : nodesForTextFlow) {
			Double nodeHeight = calculateHeightForTextOrLink(node);

			if (nodeHeight != null && nodeHeight > height) {
				height = nodeHeight;
			}
		}

		return height;
	}

	/**
	 * Calculate height of node if possible.
	 * 
	 * @param node Node to calculate height for.
	 * @return Height of node or null if it is not labeled.
	 */
	private Double calculateHeightForTextOrLink(Node node) {
		Double result = null;

		if (node instanceof Labeled) {
			result = ((Labeled) node).getHeight();
		}

		return result;
	}
}
