/*
 * Loads hot button definitions from XML files in a storage directory, turns those for the current
 * language into side panel menu elements, and writes edited definitions back file by file. The
 * constructor reads every file once into a map from file name to descriptor list. Building
 * elements, read, update and the lookups all work on that map, and update changes its lists in
 * place before rewriting each file. Pressing a button opens a confirm dialog when the descriptor
 * can be sent, or a go-to-settings dialog otherwise; a confirmed send finds the current descriptor
 * again and hands it to the message sender. Own-position buttons depend on the communication
 * control service: without it they are left out, and a periodic watchdog enables or disables them
 * as that service answers or fails.
 */
package com.privivio.sitaware.bm.hotbutton.internal;

import com.privivio.sitaware.admin.core.api.model.hotbutton.HotButtonDescriptor;
import com.privivio.sitaware.admin.core.api.model.hotbutton.HotButtonDescriptorList;
import com.privivio.sitaware.admin.core.api.model.hotbutton.HotButtonMessage;
import com.privivio.sitaware.bm.hotbutton.HotButtonController;
import com.privivio.sitaware.bm.hotbutton.HotButtonListener;
import com.privivio.sitaware.bm.settings.api.SettingsMenuCallerService;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.framework.persistencestorage.BackgroundOperationCallback;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.i18n.LocaleParser;
import com.privivio.sitaware.framework.utility.io.jaxb.JaxbUtilities;
import com.privivio.sitaware.framework.utility.registration.Registrations;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

/**
 * Controller for HotButton creation.
 *
 *
 */
public class ButtonCreator implements HotButtonController, HotButtonProvider {

	private static final Logger logger = LoggerFactory.getLogger(ButtonCreator.class);

	/**
	 * Storage subdirectory holding one XML descriptor list per file; each file name becomes a key
	 * of the descriptor map.
	 */
	private static final String HOT_BUTTON_CONFIG_DIR = "HotButtons";
	private static final String IMAGE_DIR = "images";
	private static final String HOT_BUTTON_XSD = "com/privivio/sitaware/admin/core/api/model/hotbutton/HotButton.xsd";

	/**
	 * Token in looked-up texts that getMessageAndFixPlaceholders replaces with the button label.
	 */
	private static final String PLACEHOLDER_HOT_BUTTON = "%HOT_BUTTON%";

	/**
	 * Seconds before the first watchdog probe and between later probes.
	 */
	private static final long CCM_WATCH_DOG_DELAY = 10;

	/**
	 * Pending periodic probe of the communication service; replaced on each ccmServiceAdded and
	 * cancelled on removal or destroy.
	 */
	private ScheduledFuture ccmWatchDog = null;

	/**
	 * Holds components that need to be un-registered on destroy.
	 */
	private final Registrations registrations = new Registrations();
	private final PersistenceStorage storage;
	private final MessageSender messageSender;

	private SettingsMenuCallerService settingsMenuCallerService;

	/**
	 * File name to the descriptors read from that file. It is filled once in the constructor, and
	 * update edits its lists in place, so every later lookup sees the edited instances.
	 */
	private final Map<String, List<HotButtonDescriptor>> fileHotButtonDescriptorsMap;

	/**
	 * Menu elements by identifier, filled only by getHotButtons; concurrent because the watchdog
	 * task reads it on a scheduler thread.
	 */
	private final Map<String, MenuElement> labelHotbuttonMap = new ConcurrentHashMap<>();
	private CommunicationControlService ccmService;

	/**
	 * Kept here and passed whole to the message sender after each add or remove.
	 */
	private List<HotButtonListener> listeners = new LinkedList<>();

	/**
	 * Dialogs last shown by a button press; hideModalDialog hides whichever of them exist.
	 */
	private ModalDialogFrame configureDialog;
	private ModalDialogFrame sendDialog;

	/**
	 * Set after the watchdog logs one failure and cleared on the next successful probe, so a
	 * lasting outage is logged once rather than every ten seconds.
	 */
	private boolean exceptionLogged = false;

	/**
	 * Run each time a communication service arrives, before own-position buttons are enabled.
	 */
	private Runnable resyncCallback;

	/**
	 * Edge length in pixels above which an icon is scaled down to fit a square of this size.
	 */
	private static final int MAX_IMAGE_SIZE = 54;

	/**
	 * The constructor.
	 * 
	 * @param bundleContext
	 *            The context of the bundle containing the service implementation
	 * @param storage
	 *            The storage.
	 * @param messageSender
	 *            responsible for sending messages on behalf of the hot buttons.
	 */
	ButtonCreator(BundleContext bundleContext, PersistenceStorage storage, MessageSender messageSender) {
		ArgumentValidation.assertNotNull("bundleContext", bundleContext);
		ArgumentValidation.assertNotNull("storage", storage);
		ArgumentValidation.assertNotNull("messageSender", messageSender);

		this.storage = storage;
		this.messageSender = messageSender;
		// Files are read only here, so a missing or broken file stays out of the map for this
		// instance's lifetime.
		fileHotButtonDescriptorsMap = readConfiguration();
	}

	public void destroy() {
		registrations.unregisterAll();

		if (ccmWatchDog != null) {
			// Passing true interrupts the probe if it is running at that moment.
			ccmWatchDog.cancel(true);
		}
	}

	/**
	 * Gets the list of HotButton MenuElements.
	 * 
	 * @return the list of menu elements.
	 */
	List<MenuElement> getHotButtons() {
		// Builds fresh elements on every call and overwrites earlier map entries that have the
		// same identifier.
		List<MenuElement> menuButtons = new ArrayList<>();
		for (List<HotButtonDescriptor> buttons : fileHotButtonDescriptorsMap.values()) {
			for (HotButtonDescriptor hotButtonDescriptor : buttons) {
				if (HotButtonUtil.isCurrentLanguage(hotButtonDescriptor)) {

					MenuElement element = getMenuElementHotButton(hotButtonDescriptor);

					if (element != null) {
						menuButtons.add(element);
						labelHotbuttonMap.put(element.getIdentifier(), element);
					}
				}
			}
		}
		return menuButtons;
	}

	/**
	 * Set the settings menu caller service.
	 * 
	 * @param settingsMenuCallerService the settingsMenuCallerService to set
	 */
	void setSettingsMenuCallerService(SettingsMenuCallerService settingsMenuCallerService) {
		this.settingsMenuCallerService = settingsMenuCallerService;
	}
	
	/**
	 * Create the MenuElement.
	 * 
	 * @param hotButtonDescriptor a hot button descriptor
	 * @return the element.
	 */
	private MenuElement getMenuElementHotButton(HotButtonDescriptor hotButtonDescriptor) {

		// No position - don't create the button
		if (isOwnPositionButton(hotButtonDescriptor) && ccmService == null) {
			return null;
		}

		// Resolves to the first stored descriptor with the same label and message language, which
		// may be an earlier duplicate from another file.
		final HotButtonDescriptor descriptor = findHotButtonDescriptor(hotButtonDescriptor);
		return createMenuElement(descriptor);
	}

	private MenuElement createMenuElement(final HotButtonDescriptor descriptor) {
		
		// One handler per element serves both dialogs a press can open; its callbacks read the
		// dialog and settings fields as they are when invoked.
		final HotButtonModalDialogHandler actionHandler = new HotButtonModalDialogHandler() {
			@Override
			public void sendMessage() {
				// Looks the descriptor up again because update swaps in new instances; sending the
				// captured one would ignore edits made since the element was built.
				HotButtonDescriptor refreshedHotButton = findHotButtonDescriptor(descriptor);

				if (refreshedHotButton == null) {
					throw new IllegalStateException("The hot button description for the pressed hot button could not be found. " + descriptor);
				}

				new SendMessageAction(refreshedHotButton, messageSender).doAction();
			}

			@Override
			public void goToSettings() {
				if(settingsMenuCallerService != null) {
					// Does nothing when no settings caller has been set.
					settingsMenuCallerService.showMenu("HOT_BUTTONS_SETTINGS_PROVIDER");
				}
			}

			@Override
			public void hideModalDialog() {
				if (sendDialog != null) {
					sendDialog.hide();
				}
				
				if (configureDialog != null) {
					configureDialog.hide();
				}
			}
		};
		
		final String buttonLabel = descriptor.getButtonLabel();
		final String messageSubject;

		// Validity is judged on the descriptor captured when the element was built, not a
		// refreshed one.
		MenuElementAction hotButtonAction = () -> {
			// Example: a message descriptor with zero recipients fails and gets the settings
			// dialog; with one or more recipients it gets the send confirmation.
			if (!isValidForTransmission(descriptor)) {
				String message = getMessageAndFixPlaceholders("Alert.HotButton.Configure.Text", buttonLabel);
				String title = getMessageAndFixPlaceholders("Alert.HotButton.Configure.Title", buttonLabel);
				String confirmButtonText = getMessageAndFixPlaceholders("Alert.HotButton.Configure.Action", buttonLabel);

				sendDialog = getHotButtonModalDialog(actionHandler, title, message, confirmButtonText.toUpperCase(), HotButtonModalDialog.HotButtonDialogType.GO_TO_SETTINGS);
				sendDialog.show();
			} else {
				String message = getMessageAndFixPlaceholders("ConfirmHotButtonText", buttonLabel);
				String title = getMessageAndFixPlaceholders("ConfirmHotButtonTitle", buttonLabel);
				String confirmButtonText = getMessageAndFixPlaceholders("Send", buttonLabel);
				configureDialog = getHotButtonModalDialog(actionHandler, title, message, confirmButtonText.toUpperCase(), HotButtonModalDialog.HotButtonDialogType.SEND);
				configureDialog.show();
			}
		};

		// An absent or unreadable image still yields an ImageView, just without an image.
		Node glyph = getImageIconForName(descriptor.getButtonImageFile());

		// Ownposition button - the message is null
		messageSubject = isOwnPositionButton(descriptor) ? buttonLabel : descriptor.getMessage().getMessageSubject();

		MenuElement button = new MenuElement(buttonLabel, messageSubject, descriptor.getButtonPreferredPosition(), glyph, SidePanelWidth.THIRD, hotButtonAction);

		FXUtils.addStyles(button, "hotButton");

		return button;
	}

	/**
	 * The dialog hides itself on confirm and takes its size from the content, so each dialog type
	 * fits its own text.
	 */
	private ModalDialogFrame getHotButtonModalDialog(HotButtonModalDialogHandler actionHandler, String title, String message, String confirmButtonText, HotButtonModalDialog.HotButtonDialogType type) {
		final ModalDialogBuilder builder = new ModalDialogBuilder();
		final HotButtonModalDialog content = new HotButtonModalDialog(message, actionHandler, type);

		return builder.content(content)
		        .showOk(true)
		        .showCancel(true)
		        .height(content.getContentHeight())
		        .width(content.getContentWidth())
		        .header(title)
		        .confirmButtonText(confirmButtonText)
		        .hideOnConfirm(true)
		        .build();
	}

	/**
	 * Linear scan over all files; returns the first match in HashMap iteration order, or null when
	 * nothing matches.
	 */
	private HotButtonDescriptor findHotButtonDescriptor(final HotButtonDescriptor find) {
		for(List<HotButtonDescriptor> buttons : fileHotButtonDescriptorsMap.values()) {
			for (HotButtonDescriptor hotButtonDescriptor : buttons) {
				if (isEqual(find, hotButtonDescriptor)) {
					return hotButtonDescriptor;
				}
			}
		}
		return null;
	}

	/**
	 * Two descriptors count as the same button when labels match exactly and their messages share
	 * a language, or both lack a message; all other fields are ignored, which is what lets update
	 * replace an edited copy.
	 */
	private boolean isEqual(final HotButtonDescriptor first, final HotButtonDescriptor second) {
		if (!first.getButtonLabel().equals(second.getButtonLabel())) {
			return false;
		}
		return isEqual(first.getMessage(), second.getMessage());
	}

	/**
	 * Example: messages whose language tags parse to equal locales compare equal; a message
	 * against no message is unequal.
	 */
	private boolean isEqual(final HotButtonMessage first, final HotButtonMessage second) {
		if ((first != null && second == null) || (first == null && second != null)) {
			return false;
		}
		if (first == null) {
			return true;
		}
		return LocaleParser.fromLanguageTag(first.getLanguage()).equals(LocaleParser.fromLanguageTag(second.getLanguage()));
	}

	private String getMessageAndFixPlaceholders(String key, String buttonLabel) {
		// Replaces every occurrence of the placeholder with the label; a null looked-up text would
		// throw here.
		return R.R.getString(key).replace(PLACEHOLDER_HOT_BUTTON, buttonLabel);
	}

	/**
	 * Reads the hot button configuration files.
	 * 
	 * @return A map of all hot buttons descriptors mapped to their file names.
	 */
	private Map<String, List<HotButtonDescriptor>> readConfiguration() {
		Map<String, List<HotButtonDescriptor>> hotButtonDescriptors = new HashMap<>();
		// Each listed name is tried in turn; a failure on one file is logged and the rest still
		// load.
		String[] files = storage.getListOfFiles(DataType.HOME_ETC, HOT_BUTTON_CONFIG_DIR);

		for (String file : files) {
			
			InputStream stream = null;

			try {
				
				stream = storage.createInputStream(DataType.HOME_ETC, HOT_BUTTON_CONFIG_DIR, file);
				
				// A null stream leaves that file out without logging anything.
				if (stream != null) {
					// The schema and JAXB context are built again for every file.
					SchemaFactory schemaFactory = SchemaFactory.newInstance( "http://www.w3.org/2001/XMLSchema");
					URL schemaUrl = getClass().getClassLoader().getResource(HOT_BUTTON_XSD);
					Schema hotButtonSchema = schemaFactory.newSchema(schemaUrl);

					JAXBContext ctx = JaxbUtilities.getJaxbContext(HotButtonDescriptorList.class);
					Unmarshaller um = JaxbUtilities.getUnMarshaller(ctx, hotButtonSchema);

					List<HotButtonDescriptor> buttonList = new ArrayList<>();
					// The entries are copied into a separate ArrayList so update can remove from
					// it and append to it.
					HotButtonDescriptorList hbdl = (HotButtonDescriptorList) um.unmarshal(stream);

					buttonList.addAll(hbdl.getHotButtonDescriptor());

					hotButtonDescriptors.put(file, buttonList);
				}

			} catch (IOException | JAXBException | SAXException e) {
				logger.error("Could not read file " + file + " in " + HOT_BUTTON_CONFIG_DIR, e);
			} finally {
				// Runs on success and failure alike; closeStream accepts null.
				closeStream(stream);
			}
		}

		return hotButtonDescriptors;
	}

	@Override
	public HotButtonDescriptor getDescriptorForMessage(Message message) {
		for(List<HotButtonDescriptor> buttons : fileHotButtonDescriptorsMap.values()) {
			for (HotButtonDescriptor descriptor : buttons) {

				HotButtonMessage hotButtonMessage = descriptor.getMessage();
				if (hotButtonMessage != null && hotButtonMessage.getMessageSubject() != null && hotButtonMessage.getMessageSubject().equals(message.getSubject())) {
					return descriptor;
				}
			}
		}
		return null;
	}

	private void closeStream(Closeable stream) {
		try {
			if (stream != null) {
				stream.close();
			}
		} catch (IOException e) {
			logger.error("Could not close InputStream.", e);
		}
	}

	/**
	 * Prefers the OSGi bundle's resource lookup and falls back to the class loader when the class
	 * has no bundle; only writeConfiguration uses it.
	 */
	private URL getSchemaUrl(Class serviceClass, String schemaResourceName) {
		Bundle bundle = FrameworkUtil.getBundle(serviceClass);
		if (bundle != null) {
			return bundle.getResource(schemaResourceName);
		}
		return serviceClass.getClassLoader().getResource(schemaResourceName);
	}

	@Override
	public void setHFService(CommunicationControlService ccmService) {
		this.ccmService = ccmService;
	}

	@Override
	public List<HotButtonDescriptor> read() {

		List<HotButtonDescriptor> descriptors = new ArrayList<>();
		for (List<HotButtonDescriptor> descList : fileHotButtonDescriptorsMap.values()) {
			for (HotButtonDescriptor descriptor : descList) {
				// Same filter as getHotButtons, so the result lists the buttons that would appear
				// without building any elements.
				if (isOwnPositionButton(descriptor) && ccmService == null) {
					continue;
				}
				if (!HotButtonUtil.isCurrentLanguage(descriptor)) {
					continue;
				}
				descriptors.add(descriptor);
			}
		}

		return descriptors;
	}

	@Override
	public synchronized void update(List<HotButtonDescriptor> hotButtons) {
		for (Map.Entry<String, List<HotButtonDescriptor>> fileDescriptorEntry : fileHotButtonDescriptorsMap.entrySet()) {

			HotButtonDescriptorList descriptorList = new HotButtonDescriptorList();
			List<HotButtonDescriptor> hotButtonsForFile = fileDescriptorEntry.getValue();

			// Each updated descriptor replaces its match in this file by removal and append, so
			// edited buttons move to the end of the file's list. Descriptors that match nothing in
			// a file are not added to it.
			for (HotButtonDescriptor updatedHotButton : hotButtons) {
				HotButtonDescriptor toRemove = null;
				for (HotButtonDescriptor currentHotButton : hotButtonsForFile) {
					if (isEqual(currentHotButton, updatedHotButton)) {
						toRemove = currentHotButton;
						break;
					}
				}
				if (toRemove != null) {
					hotButtonsForFile.remove(toRemove);
					hotButtonsForFile.add(updatedHotButton);
				}
			}
			descriptorList.getHotButtonDescriptor().addAll(hotButtonsForFile);

			// A file whose list is empty is left untouched on disk; every other file is rewritten
			// even when nothing in it changed.
			if (!descriptorList.getHotButtonDescriptor().isEmpty()) {
				writeConfiguration(fileDescriptorEntry.getKey(), descriptorList);
			}
		}
	}

	@Override
	public void send(HotButtonDescriptor hotButton) {

		// Found only if getHotButtons has already built an element under this key; otherwise the
		// send is logged and dropped.
		MenuElement action = labelHotbuttonMap.get(hotButton.getButtonLabel());

		if (action == null) {
			logger.error("Unable to send hotbutton: " + hotButton.getButtonLabel() + " it was not found");
			return;
		}

		// Runs the same action as a press, so a dialog is still shown instead of a direct send.
		action.getMenuElementAction().doAction();
	}

	@Override
	public void addListener(HotButtonListener listener) {
		listeners.add(listener);
		messageSender.setListenerList(listeners);
	}

	@Override
	public void removeListener(HotButtonListener listener) {
		listeners.remove(listener);
		messageSender.setListenerList(listeners);
	}

	private static boolean isValidForTransmission(HotButtonDescriptor descriptor) {
		// Example: with no message, a relay with two receivers and sendOwnPosition set is valid; a
		// relay with zero receivers never is.
		boolean isValidRelay = descriptor.getRelayTransport() != null && descriptor.getRelayTransport().getRelayReceiver().size() > 0;

		boolean isValidOwnPosition = descriptor.getMessage() == null && isValidRelay && descriptor.getRelayTransport().isSendOwnPosition();

		// A message descriptor needs at least one recipient; its relay settings are not checked.
		boolean isValidMessage = descriptor.getMessage() != null && descriptor.getMessage().getMessageRecipients().size() > 0;

		return isValidOwnPosition || isValidMessage;
	}

	private void writeConfiguration(String fileName, HotButtonDescriptorList hotButtonDescriptorList) {
		OutputStream stream = null;
		try {
			SaveBackgroundOperationCallback callback = new SaveBackgroundOperationCallback();
			
			// The storage reports write failures to the callback rather than throwing, so the
			// callback is checked both before and after marshalling.
			stream = storage.createOutputStream(DataType.HOME_ETC, HOT_BUTTON_CONFIG_DIR, fileName, callback);

			Schema hotButtonSchema = JaxbUtilities.getSchema(getSchemaUrl(getClass(), HOT_BUTTON_XSD));

			JAXBContext ctx = JaxbUtilities.getJaxbContext(HotButtonDescriptorList.class);
			Marshaller marshaller = JaxbUtilities.getJaxbMarshaller(ctx, hotButtonSchema);
			
			// Nothing is written when the stream is null or the storage has already reported an
			// error.
			if(stream != null && !callback.hasException()) {
				marshaller.marshal(hotButtonDescriptorList, stream);
			}
			
			if(callback.hasException()) {
				logger.error("Could not save file " + fileName + " in " + HOT_BUTTON_CONFIG_DIR, callback.getException());
			}
		} catch (Throwable e) {
			logger.error("Could not save file " + fileName + " in " + HOT_BUTTON_CONFIG_DIR, e);
		} finally {
			closeStream(stream);
		}
	}

	/**
	 * Order matters: the resync callback runs first, then own-position buttons are enabled, then
	 * any earlier watchdog is replaced by a new one.
	 */
	void ccmServiceAdded(CommunicationControlService service) {
		this.ccmService = service;

		if (resyncCallback != null) {
			resyncCallback.run();
		}

		toggleOwnPositionEnabled(true);

		if (ccmWatchDog != null) {
			ccmWatchDog.cancel(true);
		}

		// After a ten-second wait and then every ten seconds, getRecipients serves as a liveness
		// probe: a normal return enables own-position buttons and a throw disables them.
		ccmWatchDog = ExecutorServiceFactory.getMainScheduledExecutorService().scheduleWithFixedDelay(() -> {
			try {
				if (ccmService != null) {
					ccmService.getRecipients();
					toggleOwnPositionEnabled(true);
					exceptionLogged = false;
				}
			} catch (Throwable throwable) {
				if (!exceptionLogged) {
					logger.error("Error occured communicating with the CcmService - disabling own position hotbutton", throwable);
					exceptionLogged = true;
				}
				toggleOwnPositionEnabled(false);
			}
		}, CCM_WATCH_DOG_DELAY, CCM_WATCH_DOG_DELAY, TimeUnit.SECONDS);
	}

	void setResyncCallback(Runnable resyncCallback) {
		this.resyncCallback = resyncCallback;
	}

	void ccmServiceRemoved() {
		this.ccmService = null;
		this.toggleOwnPositionEnabled(false);

		if (ccmWatchDog != null) {
			ccmWatchDog.cancel(true);
		}
	}

	private synchronized void toggleOwnPositionEnabled(boolean enabled) {
		for (List<HotButtonDescriptor> hbdList : fileHotButtonDescriptorsMap.values()) {
			for (HotButtonDescriptor hbd : hbdList) {
				if (isOwnPositionButton(hbd) && HotButtonUtil.isCurrentLanguage(hbd)) {
					MenuElement element = labelHotbuttonMap.get(hbd.getButtonLabel());

					// Schedules a change only when the element's enabled state differs from the
					// requested one; for example, a disabled element with enabled true. The change
					// runs later on the JavaFX thread.
					if (element != null && !element.isDisabled() != enabled) {
						Platform.runLater(() -> element.setDisable(!enabled));
					}
				}
			}
		}
	}

	/**
	 * Reads the icon from the images directory; a null or blank name means no image.
	 */
	private Node getImageIconForName(String file) {
		Image image = null;

		InputStream stream = null;
		try {
			if (file != null && !file.trim().isEmpty()) {
				stream = storage.createInputStream(DataType.HOME_ETC, IMAGE_DIR, file);
				image = new Image(stream);
			}
		} catch (IOException e) {
			logger.error("Could not read file " + file + " in " + IMAGE_DIR, e);
		} finally {
			closeStream(stream);
		}

		return getScaledImageView(image);
	}

	private ImageView getScaledImageView(Image image) {
		ImageView imageView = new ImageView(image);

		// Example: a 108x54 image is fitted into 54x54 with its ratio kept, giving 54x27; a 40x40
		// image keeps its own size.
		if (image != null && (image.getHeight() > MAX_IMAGE_SIZE || image.getWidth() > MAX_IMAGE_SIZE)) {
			imageView.setFitHeight(MAX_IMAGE_SIZE);
			imageView.setFitWidth(MAX_IMAGE_SIZE);
			imageView.setPreserveRatio(true);
			imageView.setSmooth(true);
		}

		return imageView;
	}

	private static boolean isOwnPositionButton(HotButtonDescriptor hbd) {
		// An own-position button has no message and a relay transport with sendOwnPosition set;
		// receivers are not checked here.
		return hbd != null && hbd.getMessage() == null && hbd.getRelayTransport() != null && hbd.getRelayTransport().isSendOwnPosition();
	}

	/**
	 * Records an error the storage reports during a save so writeConfiguration can log it; success
	 * needs no action.
	 */
	private class SaveBackgroundOperationCallback implements BackgroundOperationCallback {
		
		private Throwable exception;
		
		@Override
		public void error(Throwable throwable) {
			exception = throwable;
		}

		@Override
		public void success(File file) {
		}
		
		boolean hasException() {
			return exception != null;
		}
		
		public Throwable getException() {
			return exception;
		}
	}

}
