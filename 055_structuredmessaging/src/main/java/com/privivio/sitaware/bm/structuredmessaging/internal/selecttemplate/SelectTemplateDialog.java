/*
 * Shows a modal list of structured-message templates and, once one is chosen, opens a side panel
 * with a web form for it that can later become a message attachment. Templates are fetched on the
 * main executor, filtered and sorted, then added to the dialog's list on the JavaFX thread.
 * Choosing a template fills the shared StructuredMessageComponent with default values on the
 * executor: position, call sign, dates and security policy. Meanwhile the panel is built on the
 * Swing thread. The message, callback and optional services come in through setters. They must be
 * set before the panel's finish action runs, because the attach step reads message, callback and
 * selectedItem.
 */
package com.privivio.sitaware.bm.structuredmessaging.internal.selecttemplate;

import com.privivio.sitaware.bm.messaging.MessageCustomizer;
import com.privivio.sitaware.bm.messaging.Messaging;
import com.privivio.sitaware.bm.structuredmessaging.internal.SchemaTemplatesFetcher;
import com.privivio.sitaware.bm.structuredmessaging.internal.StructuredMessageComponent;
import com.privivio.sitaware.bm.structuredmessaging.internal.ui.StructuredMsgSidePanelComponent;
import com.privivio.sitaware.bm.structuredmessaging.internal.util.TemplateItem;
import com.privivio.sitaware.bm.structuredmessaging.internal.util.WebFormsUtil;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.bm.userinformation.settings.CallSign;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListAsyncLoadingFeedback;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.persistencestorage.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachments;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.util.MessageUtil;
import com.privivio.sitaware.tactical.comms.service.position.Position;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.TimeZone;
import java.util.UUID;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog for select a template to create structured message from.
 */
public class SelectTemplateDialog {

    private static final Logger logger = LoggerFactory.getLogger(SelectTemplateDialog.class);

    /**
     * One component is shared by every template chosen through this dialog. Each selection calls
     * createMessage on it again, and the validate, copy and paste actions and the attach step all
     * work on it.
     */
    private final StructuredMessageComponent smc;
    private final PersistenceStorage ps;
    private final SidePanel sidePanel;
    private final ResourceManager rbr = new ResourceManager(SelectTemplateDialog.class.getClassLoader(), Messaging.class.getClassLoader());

    private final OnScreenKeyboardController osk;

    /**
     * Receives the new attachment and is passed to the callback; set it through setMessage before
     * the side panel's finish action runs.
     */
    private Message message;

    private MessageCustomizer.MessageCustomizedCallback callback;

    /**
     * Set on the caller's thread in itemSelected and read on the executor in attachToMessage, for
     * the attachment's display name and to update the last-used time.
     */
    private TemplateItem selectedItem;

    /**
     * Optional; when null, createDefaultValues leaves CURRENT_POSITION out of the map entirely
     * rather than setting it empty.
     */
    private PositionService positionService;

    /**
     * Optional; when null, no CALLSIGN default is added.
     */
    private UserInformation userInformation;

    /**
     * Only read when a position is available; if it is unset then, the lookup fails inside the
     * catch and CURRENT_POSITION becomes an empty string.
     */
    private GisComponent gisComponent;

    public SelectTemplateDialog(final StructuredMessageComponent smc,
            final PersistenceStorage ps,
            final SidePanel sidePanel,
            final OnScreenKeyboardController osk) {
        this.smc = smc;
        this.ps = ps;
        this.sidePanel = sidePanel;
        this.osk = osk;

        // With both arguments null the fetch still runs, but useTemplates neither filters nor adds
        // anything and has no loading feedback to stop, so no UI is touched.
        refreshModel(null, null);
    }

    private void refreshModel(final ObservableList<ModalListItem> items,
            final ModalListAsyncLoadingFeedback modalListAsyncLoadingFeedback) {

        // The fetch is started on the main executor so the caller does not wait on it; the result
        // arrives through the callback passed to the fetcher.
        ExecutorServiceFactory.getMainExecutorService().submit(() -> {
            SchemaTemplatesFetcher.getInstance().
                    tryGetAvailableTemplates(availableTemplate -> {
                        useTemplates(availableTemplate, items, modalListAsyncLoadingFeedback);
                    });
        });
    }

    /**
     * An empty Optional means no templates could be fetched; then only the loading indicator is
     * stopped and the list stays empty.
     */
    private void useTemplates(final Optional<List<TemplateItem>> availableTemplates,
            final ObservableList<ModalListItem> items,
            final ModalListAsyncLoadingFeedback modalListAsyncLoadingFeedback) {
        if (availableTemplates.isPresent()) {
            List<TemplateItem> templates = availableTemplates.get();
            if (items != null) {
                // Filtering runs on the fetching thread and changes the given list in place before
                // it is read on the FX thread.
                filterTemplates(templates);

                // items backs the dialog's list, so it is changed only on the JavaFX thread. The
                // rows are sorted by TemplateModalListItem.compareTo, most recently used first,
                // and contentLoaded runs after the add so the indicator ends once the rows exist.
                Platform.runLater(() -> {
                    items.addAll(
                            templates.stream()
                                    .map(TemplateModalListItem::new)
                                    .sorted()
                                    .collect(Collectors.toList())
                    );
                    if (modalListAsyncLoadingFeedback != null) {
                        modalListAsyncLoadingFeedback.contentLoaded();
                    }
                });
            }

        } else {
            if (modalListAsyncLoadingFeedback != null) {
                //If items could not be fetched, stop loading
                Platform.runLater(modalListAsyncLoadingFeedback::contentLoaded);
            }
        }
    }


    /**
     * Drops the HOLDING template, then every non-user template whose basic template name is shared
     * by another entry still in the list, so a user template hides a built-in one of the same
     * name. The inner loop is left right after the outer iterator removes, so it never advances
     * over the changed list. Example: built-ins A, B and user C all named X: A goes (B matches), B
     * goes (C matches), C stays; with only A and B, A goes and B stays because A is already gone.
     */
    private void filterTemplates(final List<TemplateItem> templates) {
        removeHoldingTemplate(templates);

        Iterator<TemplateItem> iterator = templates.iterator();
        while (iterator.hasNext()) {
            TemplateItem template = iterator.next();
            if (!template.isUserTemplate()) {
                for(TemplateItem templateItem : templates) {
                    if (templateItem != template && template.getBasicTemplate().equals(templateItem.getBasicTemplate())) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
    }

    private void removeHoldingTemplate(final List<TemplateItem> templates) {
        // The match ignores case, so an MTF id of "holding" or "Holding" is removed too.
        templates.removeIf(template -> template.getMtfId().equalsIgnoreCase("HOLDING"));
    }

    /**
     * Needs message, callback and selectedItem set first. An exception while saving is logged and
     * ends the task before the callback is reached, so the message dialog is never told.
     */
    private void fectchFromIrisAndAttachToMessage(StructuredMessageComponent smc) {
        ExecutorServiceFactory.getMainExecutorService().submit(() -> {
            try {
                attachToMessage(smc);
            } catch (RuntimeException e) {
                logger.error("Could not attach structured message", e);
                return;
            }
            //Run in Swing thread, so message is created in the message dialog thread.
            SwingUtilities.invokeLater(() -> callback.messageCustomized(message));
        });
    }

    /**
     * Saves the form under a fresh random name ending in .irs, so repeated attaches never reuse a
     * file name. It then appends an attachment whose reference is the storage URI and whose file
     * name, size and date come from the saved file. Failures from saving propagate as
     * RuntimeExceptions to the task that calls this.
     */
    private void attachToMessage(StructuredMessageComponent smc) {
        // Save to file
        String uri = WebFormsUtil.saveMessageToFile(smc, UUID.randomUUID().toString() + ".irs", ps);
        File messageFile = getFileFromUri(uri);

        // Add to attachments
        Attachments messageAttachments = message.getAttachments();
        // A message without an attachment container gets a new one so the add below has a list to
        // go into.
        if (messageAttachments == null) {
            messageAttachments = new Attachments();
            message.setAttachments(messageAttachments);
        }

        List<Attachment> attachments = messageAttachments.getAttachment();
        Attachment attachment = new Attachment();
        attachment.setContentType("application/x-sw-fl-structuremessage");
        attachment.setDisplayName(selectedItem.getMtfId());
        attachment.setFileDate(MessageUtil.convertDate(new Date(messageFile.lastModified())));
        attachment.setFileName(messageFile.getName());
        attachment.setFileSizeInBytes(messageFile.length());
        attachment.setAttachmentReference(uri);
        attachments.add(attachment);

        // Changes the Date held by the template in place, so anything still holding this template
        // sees this moment as its last use, which drives list order and the cell's last-used text.
        selectedItem.getLastUsed().setTime(System.currentTimeMillis());
    }

    /**
     * A null URI is how a failed save is reported. Both it and an IOException from the storage
     * lookup become RuntimeExceptions, which the task in fectchFromIrisAndAttachToMessage catches
     * and logs.
     */
    private File getFileFromUri(String uri) {
        if (uri == null) {
            throw new RuntimeException("Failed to save message");
        }

        try {
            File messageFile = ps.getFile(PersistenceId.create(uri));
            return messageFile;
        } catch (IOException e) {
            throw new RuntimeException("Failed to save message" + e);
        }
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setCallback(MessageCustomizer.MessageCustomizedCallback callback) {
        this.callback = callback;
    }

    public void setPositionService(PositionService positionService) {
        this.positionService = positionService;
    }

    public void setUserInformation(UserInformation userInformation) {
        this.userInformation = userInformation;
    }

    public void setGis(GisComponent gisComponent) {
        this.gisComponent = gisComponent;
    }

    /**
     * Shows a dialog that lets user select a template. If the user selects one,
     * a side panel with a new web form for the selected template is opened.
     */
    public void showDialog(SidePanelActionBar previous) {
        // The dialog is shown at once with this new, empty list; refreshModel fills it later and
        // calls contentLoaded on the feedback when done or when the fetch fails.
        final ObservableList<ModalListItem> items = FXCollections.observableArrayList();
        ModalListAsyncLoadingFeedback modalListAsyncLoadingFeedback = new ModalListAsyncLoadingFeedback(rbr.getString("Templates.Loading"));
        refreshModel(items, modalListAsyncLoadingFeedback);

        // The width of 580 leaves room for TemplateListCell's fixed columns of 140, 230 and 150,
        // 520 in total.
        new ModalListDialogBuilder().header(rbr.getString("SelectTemplate.Header"))
                .listItems(items)
                .modalEvent(selectedItems -> itemSelected(selectedItems, previous))
                .rendererClass(TemplateListCell.class)
                .width(580)
                .asyncLoadingFeedback(modalListAsyncLoadingFeedback)
                .emptyListText(rbr.getString("Alert.NoTemplates.Message"))
                .showCancel(true)
                .showOk(true)
                .build().show();
    }


    private void itemSelected(List<ModalListItem> items, SidePanelActionBar previous) {
        // Only the first selected item is used; an empty selection returns without touching the
        // component or the panel.
        if (items.isEmpty()) {
            //No template selected. Do nothing
            return;
        }

        TemplateItem item = ((TemplateModalListItem) items.get(0)).getTemplate();

        // Populate the structured message component using our background threads
        ExecutorServiceFactory.getMainExecutorService().submit(() -> {
            try {
                EnumMap<StructuredMessageComponent.DefaultValue, String> defaultValues = createDefaultValues();
                smc.createMessage(item, defaultValues);
            } catch (Exception e) {
                logger.error("Could not create structured message from template", e);
            }
            // Returning a value makes the lambda a Callable; any failure in createMessage is only
            // logged, and the panel below still opens.
            return null;
        });

        // Assigned before the panel is created, so its finish action reads this item unless a
        // later selection replaces it.
        selectedItem = item;

        // Create structured message side panel component
        SwingUtilities.invokeLater(() -> {
            // The panel gets smc::getPresentation as a supplier rather than a presentation taken
            // now, and its last argument is the finish action that saves and attaches the form.
            StructuredMsgSidePanelComponent structuredMsgSidePanel = new StructuredMsgSidePanelComponent(sidePanel,
                    smc::getPresentation,
                    item.getBasicTemplate(),
                    osk,
                    previous,
                    () -> fectchFromIrisAndAttachToMessage(smc));
            // The action bar comes from the JavaFX side panel library, so its items are set on the
            // FX thread while the panel is opened from the Swing thread.
            Platform.runLater(() -> structuredMsgSidePanel.setActions(getActionBarMenuItems()));
            sidePanel.openPanel(structuredMsgSidePanel);
        });
    }

    /**
     * Action bar menu items are populated here
     *
     * @return list of menu items
     */
    private List<ActionBarMenuItem> getActionBarMenuItems() {
        // Validate, copy and paste appear in this order and all act on the shared smc.
        List<ActionBarMenuItem> actions = new ArrayList<>();
        actions.add(WebFormsUtil.getValidateButton(smc));
        actions.add(WebFormsUtil.getCopyButton(smc));
        actions.add(WebFormsUtil.getPasteButton(smc));
        return actions;
    }

    /**
     * Builds the values createMessage puts into a new form. Position and call sign keys appear
     * only when their services are set; the date, short date, publication month and security
     * policy entries are always added.
     */
    private EnumMap<StructuredMessageComponent.DefaultValue, String> createDefaultValues() {
        EnumMap<StructuredMessageComponent.DefaultValue, String> defaultValues = new EnumMap<>(StructuredMessageComponent.DefaultValue.class);

        if (positionService != null) { //Optional
            // Any failure of getPosition lands in the outer catch and gives an empty position, so
            // a failing position source does not stop the form from being filled.
            try {
                Position position = positionService.getPosition();
                if (position != null) {
                    try {
                        //Seems to put MGRS coordiante with spaces. For example 14S MT 7252 27776. Remove spaces
                        String textualRepresentation = gisComponent.getGeoTools().getTextualRepresentation(
                                new GisPoint(position.getLatitude(), position.getLongitude()),
                                GeoTools.TextualRepresentationFormat.Mgrs)
                                .replaceAll(" ", "");

                        defaultValues.put(StructuredMessageComponent.DefaultValue.CURRENT_POSITION, textualRepresentation);
                    } catch (Throwable e) { //May throw unchecked exception, but logging error is better than having it propagate upwards and messing up.
                        logger.debug("Error getting current position", e);
                        logger.warn("Could not get current position for message.");
                        defaultValues.put(StructuredMessageComponent.DefaultValue.CURRENT_POSITION, "");
                    }
                } else {
                    defaultValues.put(StructuredMessageComponent.DefaultValue.CURRENT_POSITION, "");
                }
            } catch (Throwable t) {
                defaultValues.put(StructuredMessageComponent.DefaultValue.CURRENT_POSITION, "");
            }
        }

        if (userInformation != null) {
            CallSign callSign = userInformation.getCallSign();
            // The call sign is upper-cased, so a setting of "alpha1" becomes ALPHA1.
            defaultValues.put(StructuredMessageComponent.DefaultValue.CALLSIGN, callSign.getCallSignString().toUpperCase());
        }

        // Used by basic information in message form
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddHHmm'Z'MMMyyyy", Locale.ENGLISH);
        // The three date formats use UTC through the Zulu ID and English month names, upper-cased.
        // For example, day 5 at 14:30 UTC in March gives 051430ZMAR, followed by the four-digit
        // year here and the two-digit year in the short form below.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Zulu"));
        Date currentDate = new Date(SystemTimeProvider.getTime());
        defaultValues.put(StructuredMessageComponent.DefaultValue.CURRENT_DATE, simpleDateFormat.format(currentDate).toUpperCase());

        simpleDateFormat = new SimpleDateFormat("ddHHmm'Z'MMMyy", Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Zulu"));

        defaultValues.put(StructuredMessageComponent.DefaultValue.CURRENT_DATE_SHORT, simpleDateFormat.format(currentDate).toUpperCase());

        // The publication month is also taken in UTC.
        simpleDateFormat = new SimpleDateFormat("MMM", Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Zulu"));
        // Only the month abbreviation is kept, such as MAR.
        defaultValues.put(StructuredMessageComponent.DefaultValue.TIME_OF_PUBLICATION, simpleDateFormat.format(currentDate).toUpperCase());

        // Set default value for header security policy
        defaultValues.put(StructuredMessageComponent.DefaultValue.SECURITY_POLICY, rbr.getString("app11.header.security.policy", "NATO"));

        return defaultValues;
    }
}
