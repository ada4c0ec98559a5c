package com.privivio.sitaware.bm.holdingsclient.internal.controller;

import com.privivio.sitaware.bm.admin.unit.HoldingEntry;
import com.privivio.sitaware.bm.admin.unit.Holdings;
import com.privivio.sitaware.bm.admin.unit.ObjectFactory;
import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.holdingsclient.internal.javafx.dialogs.HoldingsTemplateDialog;
import com.privivio.sitaware.bm.holdingsclient.internal.model.HoldingsTemplateItem;
import com.privivio.sitaware.bm.holdingsclient.internal.util.HoldingsReceivedListener;
import com.privivio.sitaware.bm.holdingsclient.internal.util.HoldingsUtil;
import com.privivio.sitaware.bm.unitclientapi.UnitClientHandler;
import com.privivio.sitaware.bm.unitclientapi.utility.UnitFormattingUtil;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.framework.persistencestorage.BackgroundOperationCallback;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.io.jaxb.JaxbUtilities;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.unit.UnitMission;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages the persistence and fetching operations for the template xmls.
 */
public class HoldingsTemplateManager {
    //Filenames for persisting.
    public static final String RECEIVED_TEMPLATE_SHF = "receivedHoldingTemplate.shf";
    /**
     * All four files live in user data under Holdings/template.
     */
    public static final String MY_CHECKED_SHF = "myCheckedHoldingsTemplate.shf";
    public static final String MY_TEMPLATE_SHF = "myHoldingTemplate.shf";
    public static final String SUBORDINATE_TEMPLATE_SHF = "subordinateHoldingTemplate.shf";
    private static final ResourceManager RM = new ResourceManager(HoldingsTemplateManager.class);
    private final static Logger logger = LoggerFactory.getLogger(HoldingsTemplateManager.class);
    private static final String HOLDINGS_DIRECTORY = "Holdings" + File.separator + "template";
    private static final ObjectFactory OBJECT_FACTORY = new ObjectFactory();
    private final PersistenceStorage storage;
    private final UnitService unitService;
    private final UnitClientHandler unitClientHandler;
    private final JAXBContext jaxbContext;
    /**
     * Listeners can be added or removed while a notification is iterating. Adding the same
     * listener twice has no effect.
     */
    private Set<HoldingsReceivedListener> listeners = new CopyOnWriteArraySet<>();
    private Unit currentUnit;
    private HoldingsTemplateDialog templateDialog;

    public HoldingsTemplateManager(PersistenceStorage storage, UnitService unitService, UnitClientHandler unitClientHandler){
        this.storage = storage;
        this.unitService = unitService;
        this.unitClientHandler = unitClientHandler;
        this.jaxbContext = JaxbUtilities.getJaxbContext(Holdings.class);
    }

    public HoldingsTemplateDialog getTemplateDialog() {
        return templateDialog;
    }

    public void setTemplateDialog(HoldingsTemplateDialog templateDialog) {
        this.templateDialog = templateDialog;
    }

    public void addListener(HoldingsReceivedListener listener){
        listeners.add(listener);
    }

    public void removeListener(HoldingsReceivedListener listener){
        listeners.remove(listener);
    }

    private void fireTemplateReceived(Holdings template) {
        for (HoldingsReceivedListener listener : listeners) {
            listener.receivedTemplate(template);
        }
    }

    /**
     * Read the local template and return them as template items.
     * @param fileName file name
     * @return returns a list containing template items
     */
    private List<HoldingsTemplateItem> getTemplateItems(String fileName) {
        List<HoldingsTemplateItem> types = new ArrayList<>();
        convertHoldingsToTemplateItems(types, fileName);
        return types;
    }

    /**
     * Map HoldingEntry to HoldingsTemplateItem.
     * @param types list the converted items are added to
     * @param templateShf name of the template file to read
     */
    private void convertHoldingsToTemplateItems(List<HoldingsTemplateItem> types, String templateShf) {
        Holdings template = readTemplate(templateShf);
        if(template != null){
            // Holding types repeated in the file collapse into one item through the item's equals.
            // Every item starts with both flags unticked.
            for (HoldingEntry he : template.getHoldings()) {
                HoldingsTemplateItem item = new HoldingsTemplateItem(he.getHoldingType(), false, false);
                if (!types.contains(item)) {
                    types.add(item);
                }
            }
        }
    }

    /**
     * Persists the holdings template
     *
     * @param fileName the name of the file in which the information is persisted
     * @param template the template containing information about the holdings
     */
    private void createTemplate(String fileName, Holdings template) {
        // Write failures are logged here and through the callback, never rethrown, so callers
        // cannot tell whether the file was saved. The marshaller validates against the holdings
        // schema while writing.
        try (OutputStream os = storage.createOutputStream(DataType.USER_DATA,
                HOLDINGS_DIRECTORY, fileName, new BackgroundOperationCallbackImpl())) {
            Marshaller marshaller = jaxbContext.createMarshaller();
            marshaller.setSchema(HoldingsUtil.getHoldingsSchema());
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            marshaller.marshal(OBJECT_FACTORY.createHoldings(template), os);
        } catch (JAXBException | IOException e ) {
            logger.error("Error saving: " + fileName, e);
        }
    }

    /**
     * Verifies whether the received template should be persisted or not
     *
     * @param template the template received from a holdings service
     * @param forcePersist flag for forcing persisting or not
     * @return whether the template was persisted or not
     */
    public synchronized boolean persistsReceivedTemplate(Holdings template, boolean forcePersist) {
        // The stored copy is read before anything is written because it is the baseline for the
        // timestamp check. A missing or unreadable file gives an empty template with no timestamp,
        // so the first received template is always stored.
        Holdings current = readTemplate(RECEIVED_TEMPLATE_SHF);
        if(forcePersist || shouldPersistTemplate(template, current)) {
            createTemplate(RECEIVED_TEMPLATE_SHF, template);
        } else {
            return false;
        }
        // This must run after the write above. The merge reads the received file back through
        // getHoldingsTemplateTableItems, so it already sees the new template.
        List<HoldingsTemplateItem> templateItems = mergeTemplates(template);
        // The subordinate file is rewritten only when forced or when the current unit has
        // subordinates. Otherwise it keeps its previous content.
        persistTemplate(templateItems, (forcePersist || hasSubordinates()));
        // Listeners are notified twice per accepted template. persistTemplate has already fired
        // with the rebuilt local template, and this call passes the received one.
        fireTemplateReceived(template);
        return true;
    }

    /**
     * Verifies whether the template send to subordinates should be persisted or not
     *
     * @param template the template to be sent to the subordinates
     * @param forcePersist flag for forcing persisting or not
     * @return whether the template was persisted or not
     */
    public synchronized boolean persistsSubordinateTemplate(Holdings template, boolean forcePersist) {
        Holdings current = readTemplate(SUBORDINATE_TEMPLATE_SHF);
        if(forcePersist || shouldPersistTemplate(template, current)) {
            createTemplate(SUBORDINATE_TEMPLATE_SHF, template);
        } else {
            return false;
        }
        fireTemplateReceived(template);
        UIAlerts.showAlert(RM.getString("Holdings.Subordinate.Template.Updated.Text"));
        return true;
    }

    /**
     * Compares two template based on their timestamps
     *
     * @param template the first template
     * @param current the second template
     * @return  whether the first template is newer then the second template
     */
    private boolean shouldPersistTemplate(Holdings template, Holdings current) {
        // Persist only when the stored timestamp is missing or strictly older. An equal timestamp
        // is rejected, so receiving the same template again changes nothing.
        return  (current.getHoldingsTimestamp() == null)
                || (current.getHoldingsTimestamp().toGregorianCalendar()
                .compareTo(template.getHoldingsTimestamp().toGregorianCalendar()) < 0);
    }

    /**
     * Reads a template
     *
     * @param fileName the name of the file that contains the desired information
     * @return the template stored within the file
     */
    public synchronized Holdings readTemplate(String fileName) {
        Holdings template;
        try (InputStream inputStream = storage.createInputStream(DataType.USER_DATA,
                HOLDINGS_DIRECTORY, fileName)) {
            Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
            // The root is read as a JAXBElement because createTemplate writes it wrapped through
            // the object factory.
            template = ((JAXBElement<Holdings>) unmarshaller.unmarshal(inputStream)).getValue();

        } catch (IOException | JAXBException e) {
            // Any read or parse failure yields an empty template, never null. Callers dereference
            // the result directly.
            template = new Holdings();
        }
        return template;
    }

    /**
     * Persists the updated template.
     * @param templateItems a list containing the updated template
     * @param saveSubordinates whether the subordinate template is persisted as well
     */
    public synchronized void persistTemplate(List<HoldingsTemplateItem> templateItems, boolean saveSubordinates){
        Holdings myTemplate = new Holdings();
        Holdings myChecked = new Holdings();
        Holdings subordinateTemplate = new Holdings();

        // Items without a holding type are dropped. Every remaining type goes into the local
        // template. A null selection flag counts as unticked. The same entry object is shared by
        // all three templates.
        templateItems.stream().filter(item -> item.getHoldingType() != null).forEach(item -> {
            HoldingEntry entry = new HoldingEntry();
            entry.setHoldingType(item.getHoldingType());
            myTemplate.getHoldings().add(entry);
            if(item.getMyTemplateSelected() != null && item.getMyTemplateSelected()) {
                myChecked.getHoldings().add(entry);
            }
            if(item.getSubordinateTemplateSelected() != null && item.getSubordinateTemplateSelected()) {
                subordinateTemplate.getHoldings().add(entry);
            }
        });

        createTemplate(MY_TEMPLATE_SHF, myTemplate);
        createTemplate(MY_CHECKED_SHF, myChecked);

        // When not saving, the subordinate file keeps its previous content even though subordinate
        // flags were collected.
        if(saveSubordinates) {
            createTemplate(SUBORDINATE_TEMPLATE_SHF, subordinateTemplate);
        }
        // Listeners receive the full local template, not only the ticked entries.
        fireTemplateReceived(myTemplate);
    }

    /**
     * Get list of holdings template entries to be Visualized in a table format.
     * @return List of HoldingsTemplateItems representing the holdings template
     */
    public List<HoldingsTemplateItem> getHoldingsTemplateTableItems(){
        List<HoldingsTemplateItem> merged = new ArrayList<>();
        // Received types come first and fix the row order. Local template types follow if not
        // already present. Rows are compared with the item's equals.
        List<HoldingsTemplateItem> received = getTemplateItems(RECEIVED_TEMPLATE_SHF);
        if(received != null) {
            merged.addAll(received);
        }

        List<HoldingsTemplateItem> myTemplate = getTemplateItems(MY_TEMPLATE_SHF);
        if(myTemplate != null) {
            myTemplate.stream().filter(item -> !merged.contains(item)).forEach(merged::add);
        }

        // Items read from file start unticked, so both flags come only from these two files. A
        // type found only here is appended as a new row before its flag is set, and indexOf then
        // returns the first equal row.
        List<HoldingsTemplateItem> selected = getTemplateItems(MY_CHECKED_SHF);
        if(selected != null) {
            for(HoldingsTemplateItem item : selected) {
                if(!merged.contains(item)) {
                    merged.add(item);
                }
                HoldingsTemplateItem tableItem = merged.get(merged.indexOf(item));
                tableItem.setMyTemplateSelected(true);
            }
        }

        List<HoldingsTemplateItem> subordinate = getTemplateItems(SUBORDINATE_TEMPLATE_SHF);
        if(subordinate != null) {
            for (HoldingsTemplateItem item : subordinate) {
                if(!merged.contains(item)) {
                    merged.add(item);
                }
                HoldingsTemplateItem tableItem = merged.get(merged.indexOf(item));
                tableItem.setSubordinateTemplateSelected(true);
            }
        }
        return merged;
    }

    /**
     * Send current template to subordinates.
     */
    public void sendTemplateToSubordinates() {
        // Without an own unit nothing is sent.
        if (unitClientHandler.getMyUnit() != null) {
            List<OrganizationalReference> subordinates = getSupportedSubordinates();
            Holdings subordinateTemplate = readTemplate(SUBORDINATE_TEMPLATE_SHF);
            // The timestamp is set to now on the copy being sent only, and the local file keeps
            // its old timestamp. Receivers compare this timestamp against the one they have
            // stored.
            subordinateTemplate.setHoldingsTimestamp(HoldingsUtil.setTimestamp(new Date(SystemTimeProvider.getSystemTime())));
            unitService.sendTemplateToUnits(subordinateTemplate, subordinates);
        }
    }

    /**
     * Gets all subordinates with missionId that matches a supported mission.
     * If any subordinate doesn't have a supported mission connected, a warning
     * message is written to log.
     * @return List of supported subordinates
     */
    private List<OrganizationalReference> getSupportedSubordinates() {
        List<OrganizationalReference> result = new ArrayList<>();
        List<OrganizationalReference> subordinates = unitClientHandler.getMyUnit().getSubordinates();
        Collection<UnitMission> supportedMissions = unitService.getSupportedMissions();

        // A subordinate is sent to only if its mission id matches a supported mission. The others
        // are logged and skipped.
        for (OrganizationalReference reference : subordinates) {
            boolean supported = false;
            for (UnitMission mission : supportedMissions) {
                if (reference.getMissionId() == mission.getMissionId()) {
                    result.add(reference);
                    supported = true;
                    break;
                }
            }
            if (!supported) {
                logger.warn("Trying to send to organizationalReference: "
                        + UnitFormattingUtil.getOrganizationalReferenceIdentifier(reference)
                        + " with missionId: " + reference.getMissionId());
            }
        }
        return result;
    }

    /**
     * Returns the received templates the client knows about
     *
     * @return a collection containing the items of the received template
     */
    public Collection<HoldingsTemplateItem> getReceivedTemplateItems() {
        return getTemplateItems(RECEIVED_TEMPLATE_SHF);
    }

    /**
     * Returns the current unit
     *
     * @return the current unit
     */
    public Unit getCurrentUnit() {
        return currentUnit;
    }

    /**
     * Sets the current unit
     *
     * @param currentUnit the new unit
     */
    public void setCurrentUnit(Unit currentUnit) {
        this.currentUnit = currentUnit;
    }


    /**
     * Checks if unit has at least one subordinate unit
     *
     * @return boolean - whether unit has at least one subordinate unit
     */
    private boolean hasSubordinates(){
        // Returns false when no current unit has been set, whatever unit the client handler holds.
        return currentUnit != null && !currentUnit.getSubordinates().isEmpty();
    }

    /**
     * Merge received and current template and create a new merged template that
     * reflects both received and current template
     * @param newTemplate received template
     * @return template merged from received and current template
     */
    private List<HoldingsTemplateItem> mergeTemplates(Holdings newTemplate){
        // Received items are built from the new template. Current items are cut down to those
        // ticked for the subordinate template, so types that were only in the local template drop
        // out of the merge.
        List<HoldingsTemplateItem> receivedTemplate = createNewHoldingsTemplateItems(newTemplate);
        List<HoldingsTemplateItem> currentTemplate = getHoldingsTemplateTableItems();
        currentTemplate.removeIf(item -> !item.getSubordinateTemplateSelected());
        // When nothing is ticked for subordinates, the received list is returned as built.
        if(currentTemplate.isEmpty()) {
            currentTemplate.addAll(receivedTemplate);
            return currentTemplate;
        }
        // Items are matched here by holding type name, not by the item's equals. Deselecting runs
        // before adding, so every current item not named in the received template ends up unticked
        // locally and every received name ends up ticked.
        deselectOldHoldingTypes(receivedTemplate, currentTemplate);
        addNewHoldingTypes(receivedTemplate, currentTemplate);
        return currentTemplate;
    }

    /**
     * Create new HoldingsTemplateItems based on the received template xml.
     * @param newTemplate Received newest template
     * @return New generated list of holdings template items.
     */
    private List<HoldingsTemplateItem> createNewHoldingsTemplateItems(Holdings newTemplate){
        List<HoldingsTemplateItem> receivedTemplate = new ArrayList<>();
        if (newTemplate != null) {
            for (HoldingEntry he : newTemplate.getHoldings()) {
                HoldingsTemplateItem item = new HoldingsTemplateItem(he.getHoldingType(), true, false);
                receivedTemplate.add(item);
            }
        }
        return receivedTemplate;
    }

    /**
     * Iterate over current template items and deselect those who are not part of
     * the newest template.
     * @param receivedTemplate Newest received template
     * @param currentTemplate Existing template
     */
    private void deselectOldHoldingTypes(List<HoldingsTemplateItem> receivedTemplate, List<HoldingsTemplateItem> currentTemplate) {
        for(HoldingsTemplateItem currentEntry : currentTemplate) {
            if(findHoldingItemInListByName(receivedTemplate, currentEntry) == null){
                currentEntry.setMyTemplateSelected(false);
            }
        }
    }

    /**
     * Iterate over new template items and if these are not part of the current template
     * add them to the new template.
     * @param receivedTemplate Newest received template
     * @param currentTemplate Existing template
     */
    private void addNewHoldingTypes(List<HoldingsTemplateItem> receivedTemplate, List<HoldingsTemplateItem> currentTemplate) {
        List<HoldingsTemplateItem> newTemplateItems = new ArrayList<>();
        for(HoldingsTemplateItem newEntry : receivedTemplate){
            HoldingsTemplateItem oldEntry = findHoldingItemInListByName(currentTemplate, newEntry);
            if(oldEntry == null){
                newTemplateItems.add(new HoldingsTemplateItem(newEntry.getHoldingType(), true, false));
            }else{
                oldEntry.setMyTemplateSelected(true);
            }
        }
        currentTemplate.addAll(newTemplateItems);
    }

    /**
     * Find item in list with same name as item.
     * @param list List with items.
     * @param item Holdings Template Item we want to find in list.
     * @return The item from list that shares name with item. Null if not contained.
     */
    private HoldingsTemplateItem findHoldingItemInListByName(List<HoldingsTemplateItem> list, HoldingsTemplateItem item){
        for(HoldingsTemplateItem curItem : list){
            // The first item with the same type name wins. Both items must carry a type with a
            // non-null name.
            if(item.getHoldingType().getName().equals(curItem.getHoldingType().getName())){
                return curItem;
            }
        }
        return null;
    }

    private class BackgroundOperationCallbackImpl implements BackgroundOperationCallback {
        @Override
        public void error(Throwable throwable) {
            // Only the message is logged, without the stack trace.
            logger.error(throwable.getMessage());
        }

        @Override
        public void success(File file) {
        }
    }
}
