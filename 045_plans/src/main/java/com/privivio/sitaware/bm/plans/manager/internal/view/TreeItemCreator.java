/*
 * Builds the tree shown for one plan: a root PlanTreeItem labelled with the plan name, its
 * originator and, when the classification resolves, a classification headline, with folder and
 * leaf items below it for the plan's files. createPlanTreeItem walks the plan's file list and
 * splits each file name into path segments. createItemForPath recurses through those segments,
 * reusing or creating FolderTreeItems, and ends in createLeafItem, which picks the item type from
 * the file's MIME type. The currentFile field carries the file being processed from that loop into
 * createLeafItem, so leaf creation depends on being called inside it. Afterwards the root's direct
 * children are sorted, either with text documents last or, when the plan holds a tasks file, by
 * the indexes stored in the plan extensions.
 */
package com.privivio.sitaware.bm.plans.manager.internal.view;

import com.privivio.sitaware.bm.messaging.util.headline.ClassificationHeadlineProvider;
import com.privivio.sitaware.bm.plans.manager.internal.PlanManagerImpl;
import com.privivio.sitaware.bm.plans.service.PlanInfo;
import com.privivio.sitaware.bm.plans.service.PlanLayerInfo;
import com.privivio.sitaware.bm.plans.service.internal.PlanServiceImpl;
import com.privivio.sitaware.framework.classification.ClassificationsProvider;
import com.privivio.sitaware.framework.classification.model.ClassificationHolder;
import com.privivio.sitaware.framework.classification.model.Fixes;
import com.privivio.sitaware.framework.classification.model.LimitedSystemClassificationValue;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.types.LocalizedType;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanFile;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanFileExtension;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TreeItemCreator {
    
    private final Logger logger = LoggerFactory.getLogger(TreeItemCreator.class);

    /**
     * The plan whose files, layers, extensions and classification every builder method reads.
     */
    private final PlanInfo plan;
    //Fields needed to carry some info from the plan to files later.
    private PlanFile currentFile;

    /**
     * Pixels of left padding added per folder level.
     */
    private final int padding = 24;
    /**
     * MessageFormat pattern for JavaFX CSS padding, where {0} becomes level times padding; for
     * example level 2 gives "-fx-padding: 0 0 0 48px;".
     */
    private final String setPadding = " -fx-padding: 0 0 0 {0}px;";

    /**
     * Reset at the start of createPlanTreeItem and set when any file has the tasks MIME type; it
     * chooses which comparator sorts the root children.
     */
    private boolean isHQPlan;
    private final PlanManagerImpl planManager;
    private final PlanServiceImpl planServiceImpl;
    private final ConfigurationService configurationService;
    private final PersistenceStorage persistenceStorage;
    /**
     * Taken from the plan manager at construction; supplies the localized classification, prefix
     * and postfix lists that the plan's raw values are matched against.
     */
    private final ClassificationsProvider classificationsProvider;


    public TreeItemCreator(PlanInfo plan, PlanManagerImpl planManager, PlanServiceImpl planServiceImpl, ConfigurationService configurationService, PersistenceStorage persistenceStorage) {
        this.plan = plan;
        this.planManager = planManager;
        this.planServiceImpl = planServiceImpl;
        this.configurationService = configurationService;
        this.persistenceStorage = persistenceStorage;
        classificationsProvider = planManager.getClassificationsProvider();
    }

    /**
     * Fills a fresh holder in three independent steps; each step leaves its part unset when the
     * plan lacks the data, so the returned holder is never null but may be empty.
     */
    private ClassificationHolder getClassificationHolder(PlanInfo plan) {
        ClassificationHolder classificationHolder = new ClassificationHolder();

        loadPlanClassification(plan, classificationHolder);

        loadPlanPrefix(plan, classificationHolder);

        loadPlanPostfix(plan, classificationHolder);

        return classificationHolder;
    }

    /**
     * Set classification on provided holder
     */
    private void loadPlanClassification(PlanInfo plan, ClassificationHolder classificationHolder) {
        // The raw value is stored as the translation first so it remains when no localized entry
        // matches; the id is only set on a case-insensitive name match, and createPlanTreeItem
        // uses that id to decide whether to show a headline.
        if (plan.getNewPlan() != null && plan.getNewPlan().getSecurityClassification() != null) {
            String securityClassification = plan.getNewPlan().getSecurityClassification().value();
            classificationHolder.setClassificationTranslation(securityClassification);

            Optional<LocalizedType<LimitedSystemClassificationValue>> selectedClassification =
                    classificationsProvider.getLocalizedClassifications().stream()
                            .filter(item -> item.getType().getName().equalsIgnoreCase(securityClassification))
                            .findFirst();
            if (selectedClassification.isPresent()) {
                LocalizedType<LimitedSystemClassificationValue> classificationType = selectedClassification.get();
                classificationHolder.setClassificationId(Long.valueOf(classificationType.getType().getId()).intValue());
                classificationHolder.setClassificationName(classificationType.getType().getName());
                classificationHolder.setClassificationTranslation(classificationType.getTranslation());
            }
        }
    }

    /**
     * Set prefix on provided holder
     */
    private void loadPlanPrefix(PlanInfo plan, ClassificationHolder classificationHolder) {
        // Same pattern as the classification: the raw prefix stays as the translation unless a
        // localized prefix with an equal name, ignoring case, replaces it; a null prefix never
        // matches.
        if (plan.getPlanExtensions() != null && plan.getPlanExtensions().getExtension() != null) {
            String planPrefix = plan.getPlanExtensions().getExtension().getSecurityClassificationPrefix();
            classificationHolder.setPrefixTranslation(planPrefix);

            Optional<LocalizedType<Fixes>> selectedType = classificationsProvider.getLocalizedPrefixes().stream()
                    .filter(item -> item.getType().getName().equalsIgnoreCase(planPrefix))
                    .findFirst();

            if (selectedType.isPresent()) {
                LocalizedType<Fixes> type = selectedType.get();
                classificationHolder.setPrefixName(type.getType().getName());
                classificationHolder.setPrefixTranslation(type.getTranslation());
            }
        }
    }

    /**
     * Set postfix on provided holder
     */
    private void loadPlanPostfix(PlanInfo plan, ClassificationHolder classificationHolder) {
        // Mirrors the prefix lookup, but against the localized postfix list.
        if (plan.getPlanExtensions() != null && plan.getPlanExtensions().getExtension() != null) {
            String planPostfix = plan.getPlanExtensions().getExtension().getSecurityClassificationPostfix();
            classificationHolder.setPostfixTranslation(planPostfix);

            Optional<LocalizedType<Fixes>> selectedType = classificationsProvider.getLocalizedPostfixes().stream()
                    .filter(item -> item.getType().getName().equalsIgnoreCase(planPostfix))
                    .findFirst();

            if (selectedType.isPresent()) {
                LocalizedType<Fixes> type = selectedType.get();
                classificationHolder.setPostfixName(type.getType().getName());
                classificationHolder.setPostfixTranslation(type.getTranslation());
            }
        }
    }

    /**
     * Builds the full tree for the plan each time it is called, so it can be called again on the
     * same creator.
     */
    public PlanTreeItem createPlanTreeItem() {
        // Cleared here so an HQ flag from an earlier call does not change the sort of this one.
        isHQPlan = false;

        // Create root item
        String planNameText = plan.getName() + " \u202a"+ "(" + plan.getOriginator() + ")" + "\u202c";

        // The originator above is wrapped in Unicode left-to-right embedding marks so it keeps its
        // direction next to right-to-left text; the headline is appended only when a known
        // classification matched, giving text like "Plan (Originator) - headline".
        ClassificationHolder classificationHolder = getClassificationHolder(plan);
        if(classificationHolder != null && classificationHolder.getClassificationId() != null) {
            planNameText += " - " + ClassificationHeadlineProvider.getHeadline(classificationHolder);
        }

        PlanTreeItem planTreeItem = new PlanTreeItem(planNameText, plan, plan.isEditable(),
                planManager, planServiceImpl, configurationService, persistenceStorage);

        //Iterate over each file in the plan model, and create the proper tree item.
        for (PlanFile planFile : plan.getNewPlan().getFile()) {
            // Must be set before createItemForPath, because createLeafItem reads the file from
            // this field rather than from a parameter.
            currentFile = planFile;

            // If "application/tasks+xml" we know this is a HQPlan.
            if ("application/tasks+xml".equals(currentFile.getMimeType())) {
                // The tasks file gets no tree item of its own; it only switches the children to HQ
                // ordering.
                isHQPlan = true;
            } else {
                // Backslashes are turned into slashes so both separator styles split alike; for
                // example "Overlays\Sub\map.xml" becomes ["Overlays", "Sub", "map.xml"].
                String[] splittedPathArray = currentFile.getFileName().replace("\\", "/").split("/");
                AbstractPlanTreeItem abstractPlanTreeItem = createItemForPath(Arrays.asList(splittedPathArray),
                        planTreeItem);

                // createItemForPath removes an existing folder of the same name from the root
                // before returning it, so adding it back here lists it once, now at the end.
                planTreeItem.addChild(abstractPlanTreeItem);
            }
        }

        // Sort the children
        if (!isHQPlan) {
            ((List) planTreeItem.getChildrenItems()).sort(new PlanTreeItemsComparator());
        } else {
            // HQ plans are ordered by the index each file has in the plan extensions rather than
            // by item type.
            planTreeItem.setChildrenItems(sortHqPlans(plan, (List) planTreeItem.getChildrenItems()));
        }

        return planTreeItem;
    }

    /**
     * Sort HQ plans.
     */
    private List<AbstractPlanTreeItem> sortHqPlans(PlanInfo plan, List<AbstractPlanTreeItem> children) {
        // Every extension entry is checked for every child, so when several match, the last one's
        // index wins; children that match none keep a null order and sort first.
        for (AbstractPlanTreeItem item : children) {
            // Requires the plan extensions to be present, since getFile is called on them
            // directly.
            for (PlanFileExtension pfe : plan.getPlanExtensions().getFile()) {

                if (item.getFilePath() != null) {
                    Path path = Paths.get(item.getFilePath());
                    // Items with a file path match on the last path element only, so folders in
                    // the path are ignored.
                    if (pfe.getFileName().equals(path.getFileName().toString())) {
                        item.setOrder(pfe.getExtension().getIndex());
                    }
                } else {
                    // Match the file name without extension against the item name
                    if (pfe.getFileName().contains(".")) {
                        // Items without a file path match on the extension file name minus its
                        // last suffix; for example "Orders.xml" matches an item named "Orders",
                        // and "a.b.xml" matches "a.b".
                        if (pfe.getFileName().substring(0, pfe.getFileName().lastIndexOf('.')).equals(item.getName())) {
                            item.setOrder(pfe.getExtension().getIndex());
                        }
                    }
                }
            }
        }

        // Sort the HQ plan children
        children.sort(new HQPlanTreeItemsComparator());
        return  children;
    }

    /**
     * Takes a path as a list of folder names from the parent folder, and returns a finished tree item.
     * @param path , List<String> of the path elements below the parent folder.
     * @param parentFolder the parent folder tree item.
     * @return The folder item for the first path element, or a leaf item if only one element remains.
     */
    private AbstractPlanTreeItem createItemForPath(List<String> path, AbstractPlanTreeItem parentFolder) {

        // With more than one segment the first is a folder; a single remaining segment is the file
        // itself.
        if(path.size() > 1) {
            FolderTreeItem folderTreeItem = null;
            // An existing folder with the same name is reused so files sharing a directory end up
            // under one folder item.
            for(AbstractPlanTreeItem existingItem : parentFolder.getChildrenItems()) {
                if(existingItem instanceof FolderTreeItem && existingItem.getName().equals(path.get(0))) {
                    // Removed because the caller adds the returned folder back; the break right
                    // after it stops iteration over the list just modified.
                    parentFolder.getChildrenItems().remove(existingItem);
                    folderTreeItem = (FolderTreeItem) existingItem;
                    break;
                }
            }

            if(folderTreeItem == null) {
                folderTreeItem = new FolderTreeItem(path.get(0));
                // Folder padding uses the parent's level and the folder takes the next level, so
                // under a level-0 parent the folder gets 0px and its leaves get 24px.
                folderTreeItem.setStyle(MessageFormat.format(setPadding, parentFolder.getFolderLevel() * padding));
                folderTreeItem.setFolderLevel(parentFolder.getFolderLevel() + 1);
            }

            // Recurses on the remaining segments, with this folder as the parent.
            AbstractPlanTreeItem child = createItemForPath(path.subList(1, path.size()), folderTreeItem );
            folderTreeItem.addChild(child);

            return folderTreeItem ;
        }

        // The leaf is padded by its parent's level.
        return createLeafItem(parentFolder.getFolderLevel());
    }

    /**
     * Create items that shouldn't contain any more children. This can be a layer, a task organisation,
     * an image or a text document.
     * @param level the folder level used for the item padding
     * @return the created leaf item
     */
    private AbstractPlanTreeItem createLeafItem(int level) {
        AbstractPlanTreeItem newLeaf = null;

        // File names in the plan are relative to the directory two levels above the plan file; for
        // a plan file root/x/plan.xml that is root.
        File planRoot = plan.getFile().getParentFile().getParentFile();
        String currentFileName = currentFile.getFileName().toString().replace('\\', '/');

        Path planPath = Paths.get(planRoot.getPath(), currentFileName);

        // A leaf is a layer when a plan layer's file path string equals the resolved path exactly.
        for (PlanLayerInfo planLayerInfo : plan.getLayers()) {
            if (planLayerInfo.getFile().getPath().equals(planPath.toString())) {
                newLeaf = new LayerTreeItem(planLayerInfo, planManager, plan, planServiceImpl);
                break;
            }
        }

        // The MIME type chooses the item; for layer files the layer item found above is kept.
        switch (currentFile.getMimeType()) {
            case "application/layer+xml":
                break;
            case "application/taskorg+xml":
                newLeaf = new TaskOrgTreeItem(currentFile.getName(),
                        plan, currentFileName, planManager);
                break;
            case "application/image":
                //Get image glyph
                newLeaf = new AbstractPlanTreeItem(currentFile.getName(), GlyphReader.instance().getGlyph('\ue6c1'),
                        planPath.toString());
                break;
            case "application/x-sw-fl-plantextdocument":
                newLeaf = new PlanTextTreeItem(currentFile.getName(),
                        planPath.toString(), planManager, plan, true, plan.isEditable(), text -> {
                    Document htmlDocument = getDocument(text);
                    plan.setTextDocumentsList(Collections.singletonList((HTMLDocument) htmlDocument));
                    planServiceImpl.updatePlanTextDocument(plan.getPlanId(), htmlDocument);
                });
                break;
            default:
                newLeaf = new PlanTextTreeItem(currentFile.getName(), planPath.toString(), planManager, plan, false, plan.isEditable(), null);
            break;
        }

        // Leaf padding uses the level passed in, which is the parent folder's level.
        newLeaf.setStyle(MessageFormat.format(setPadding, level * padding));
        return newLeaf;
    }


    /**
     * Get a {@link HTMLDocument} from a HTML string.
     * Used when text files are changed within the bottom widget.
     * @param text A HTML text string.
     * @return A {@link HTMLDocument}.
     */
    private Document getDocument(String text) {
        // HTMLEditorKit's default document is an HTMLDocument, which the cast in the text callback
        // relies on; on a read error the failure is logged and the document is still returned,
        // possibly empty or partly filled.
        HTMLEditorKit htmlEditorKit = new HTMLEditorKit();
        Document document = htmlEditorKit.createDefaultDocument();
        try {
            htmlEditorKit.read(new StringReader(text), document, 0);
        } catch (IOException e) {
            logger.error("Could not change plan text", e);
        } catch (BadLocationException e) {
            logger.error("Could not change plan text", e);
        }
        return document;
    }

    /**
     * Tree Items Comparator to be used when sorting the Tree Items of the finished plan.
     * Order by: PlanTextTreeItem > LayerTreeItem.
     */
    private class PlanTreeItemsComparator implements Comparator<AbstractPlanTreeItem> {

        /**
         * Text items sort after all others; two layers are ordered by last modification time,
         * oldest first, when both have one; all other pairs compare equal, so List.sort keeps
         * their existing order.
         */
        @Override
        public int compare(AbstractPlanTreeItem item1, AbstractPlanTreeItem item2) {

            if(item1 instanceof PlanTextTreeItem)
                return item2 instanceof PlanTextTreeItem ? 0 : 1;
            else if(item2 instanceof PlanTextTreeItem)
                return -1;
            else if(item1 instanceof LayerTreeItem && item2 instanceof LayerTreeItem) {
                if(((LayerTreeItem) item1).getPlanLayerInfo().getLastModificationTime() != null &&
                    ((LayerTreeItem) item2).getPlanLayerInfo().getLastModificationTime() != null)
                    return ((LayerTreeItem) item1).getPlanLayerInfo().getLastModificationTime().compareTo(
                        ((LayerTreeItem) item2).getPlanLayerInfo().getLastModificationTime());
            }

            return 0;
        }
    }

    /**
     * Orders HQ plan tree items by their order index, items without an index first.
     */
    private class HQPlanTreeItemsComparator implements Comparator<AbstractPlanTreeItem> {

        /**
         * Items without an order come first, then ascending order; for example orders null, 3 and
         * 1 sort as null, 1, 3.
         */
        @Override
        public int compare(AbstractPlanTreeItem o1, AbstractPlanTreeItem o2) {
            Long index1 = o1.getOrder();
            Long index2 = o2.getOrder();

            if (index1 == null) {
                return index2 == null ? 0 : -1;
            }

            if (index2 == null) {
                return 1;
            }

            return index1.compareTo(index2);
        }
    }
}
