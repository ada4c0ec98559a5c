package com.privivio.sitaware.bm.holdingsclient.internal.controller;

import com.privivio.sitaware.bm.admin.sfa.core.settings.unit.UnitClientSettings;
import com.privivio.sitaware.bm.admin.unit.HoldingEntry;
import com.privivio.sitaware.bm.admin.unit.HoldingType;
import com.privivio.sitaware.bm.admin.unit.HoldingTypes;
import com.privivio.sitaware.bm.holdingsclient.internal.model.HoldingsCategoryNode;
import com.privivio.sitaware.bm.holdingsclient.internal.model.HoldingsTypeNode;
import com.privivio.sitaware.bm.holdingsclient.internal.util.HoldingsUtil;
import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNode;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.BackgroundOperationCallback;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.io.jaxb.JaxbUtilities;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Includes methods required when managing holding types.
 */
public class HoldingsTypeManager {
    private static final Logger logger = LoggerFactory.getLogger(HoldingsTypeManager.class);
    private static final String HOLDINGS_DIRECTORY = "Holdings";
    private static final String SEARCH_STRING_SPLITTER = " ";
    private final String TYPES_SHF;
    private final PersistenceStorage storage;
    private final JAXBContext jaxbContext;
    private final Map<String, List<HoldingType>> categoryHoldingTypeMap;
    private HoldingTypes holdingTypes;
    private HoldingsCategoryNode holdingsCategoryNode;

    /**
     * Instantiates a new holdings type manager.
     */
    public HoldingsTypeManager(ConfigurationService configurationService, PersistenceStorage storage) {
        // The types file name is read from configuration rather than fixed.
        TYPES_SHF = configurationService.readSetting(UnitClientSettings.HOLDING_TYPES_FILE_NAME);
        this.storage = storage;
        jaxbContext = JaxbUtilities.getJaxbContext(HoldingTypes.class);
        categoryHoldingTypeMap = new HashMap<>();
        // Types are loaded eagerly. The hierarchy and lookups below work on this in-memory copy.
        loadHoldingTypesFile();
    }

    /**
     * Loads all holding types from home/etc/holdings; creates an empty types file if there is none, and
     * starts with an empty list if it cannot be read.
     */
    private void loadHoldingTypesFile() {
        try (InputStream inputStream = storage.createInputStream(DataType.HOME_ETC,
                HOLDINGS_DIRECTORY, TYPES_SHF)) {
            Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
            unmarshaller.setSchema(HoldingsUtil.getHoldingTypesSchema());
            holdingTypes = (HoldingTypes) unmarshaller.unmarshal(inputStream);
        } catch (FileNotFoundException e) {
            holdingTypes = new HoldingTypes();
            persistHoldingTypesFile(TYPES_SHF);
        } catch (IOException | JAXBException e) {
            // On any other read or schema failure the list starts empty in memory. The stored file
            // is left as it is.
            logger.error("Error loading: " + TYPES_SHF, e);
            holdingTypes = new HoldingTypes();
        }
    }

    /**
     * Searches root for given search value.
     *
     * @param root  TypeNode to search in
     * @param query Search value
     * @return List of search results
     */
    public List<TypeNode> search(TypeNode root, String query) {
        List<TypeNode> foundNodes = new ArrayList<>();
        searchInHierarchy(root, query, foundNodes);
        return foundNodes;
    }

    /**
     * Searches set of TypeNodes for given search value.
     *
     * @param typeNodeSet TypeNode set to search in
     * @param query       Search value
     * @return List of search results
     */
    public List<TypeNode> search(Set<TypeNode> typeNodeSet, String query) {
        List<TypeNode> foundNodes = new ArrayList<>();
        // The query is split on single spaces. All terms must appear, as case-insensitive
        // substrings. An empty query or doubled spaces produce empty terms that every name
        // contains, so all type nodes match.
        String[] searchElements = query.toLowerCase().split(SEARCH_STRING_SPLITTER);
        foundNodes.addAll(typeNodeSet.stream().filter(node -> nodeMeetsSearchCriteria(searchElements, node))
                .collect(Collectors.toList()));
        return foundNodes;
    }

    /**
     * Search through tree of TypeNodes and add any hit to set of foundNodes.
     *
     * @param root        Root of searchable tree
     * @param searchValue Value to search for
     * @param foundNodes  List of found TypeNodes in search
     */
    private void searchInHierarchy(TypeNode root, String searchValue, List<TypeNode> foundNodes) {
        String[] searchElements = searchValue.toLowerCase().split(SEARCH_STRING_SPLITTER);
        // Only children are tested, so the root, built with a null name, is never lowercased. The
        // walk is depth first, and a match is added before its own descendants.
        for (TypeNode node : root.getChildren()) {
            if (nodeMeetsSearchCriteria(searchElements, node)) {
                foundNodes.add(node);
            }
            searchInHierarchy(node, searchValue, foundNodes);
        }
    }

    /**
     * Checks if TypeNode is of type HoldingsTypeNode and it contains all search values form searchElements.
     *
     * @param searchElements String array of search elements split from entered search string
     * @param node           TypeNode to examine.
     * @return True if node will be added to search result
     */
    private boolean nodeMeetsSearchCriteria(String[] searchElements, TypeNode node) {
        // Only type leaves can match. Category nodes are walked through but never returned.
        if (!(node instanceof HoldingsTypeNode)) {
            return false;
        }
        String name = node.getName().toLowerCase();
        for (String searchElement : searchElements) {
            if (!name.contains(searchElement)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Gets complete category tree with all categories and their respective children.
     *
     * @return root of category tree
     */
    public TypeNode getHierarchy() {
        List<TypeNode> categories = createHierarchy();
        // The new root has a null name and replaces any earlier root.
        holdingsCategoryNode = new HoldingsCategoryNode(null, categories);
        return holdingsCategoryNode;
    }

    /**
     * Create a hierarchy of categories and children.
     *
     * @return List of categories with children
     */
    private List<TypeNode> createHierarchy() {
        List<TypeNode> categories = new ArrayList<>();
        // The map is a field kept across calls. addIfMissing stops repeated calls from duplicating
        // types, and types added later appear on the next call. Categories come out in HashMap
        // order, which is unspecified.
        sortInCategories(categoryHoldingTypeMap);
        addCategoriesToRoot(categoryHoldingTypeMap, categories);
        return categories;
    }

    /**
     * Adds all sorted categories in input map to TypeNode list with
     * categoryName as the name of current category.
     *
     * @param categoryHoldingTypeMap Map containing sorted Holding types as category and lists
     * @param categories             TypeNodes to append categories to
     */
    private void addCategoriesToRoot(Map<String, List<HoldingType>> categoryHoldingTypeMap, List<TypeNode> categories) {
        for (Map.Entry<String, List<HoldingType>> entry : categoryHoldingTypeMap.entrySet()) {
            String categoryName = entry.getKey();
            List<TypeNode> leafNodes = convertHoldingTypeToLeafNode(entry.getValue());
            categories.add(new HoldingsCategoryNode(categoryName, leafNodes));
        }
    }

    /**
     * Sorts through list of loaded HoldingTypes and adds each category,
     * along with it's HoldingType children.
     *
     * @param categoryHoldingTypeMap Map to add categories and children of HoldingTypes to.
     */
    private void sortInCategories(Map<String, List<HoldingType>> categoryHoldingTypeMap) {
        if (hasData()) {
            for (HoldingType ht : holdingTypes.getHoldings()) {
                addIfMissing(categoryHoldingTypeMap, ht);
            }
        }
    }

    /**
     * Adds the HoldingType to its category, creating the category if it does not already exist.
     *
     * @param categoryHoldingTypeMap Map to add child to
     * @param ht                     HoldingType to add as child
     */
    private void addIfMissing(Map<String, List<HoldingType>> categoryHoldingTypeMap, HoldingType ht) {
        // A null category is a valid HashMap key, so such types are grouped under a category with
        // a null name.
        List<HoldingType> typeList = categoryHoldingTypeMap.get(ht.getCategory());
        if (typeList == null) {
            typeList = new ArrayList<>();
            categoryHoldingTypeMap.put(ht.getCategory(), typeList);
        }
        if (!typeList.contains(ht)) {
            typeList.add(ht);
        }
    }

    /**
     * Checks if HoldingsTypeManager has locally stored holding types.
     *
     * @return True if holding types list exists and is not empty
     */
    private boolean hasData() {
        return holdingTypes != null && holdingTypes.getHoldings() != null && !holdingTypes.getHoldings().isEmpty();
    }

    /**
     * Takes a list of HoldingType and create a new list of TypeNode where elements are made out of the HoldingType list.
     *
     * @param value List of HoldingType
     * @return List of TypeNode built from input list.
     */
    private List<TypeNode> convertHoldingTypeToLeafNode(List<HoldingType> value) {
        return value.stream().map(HoldingsTypeNode::new).collect(Collectors.toList());
    }

    /**
     * Add Holding types by holding entries if they are missing.
     *
     * @param holdings to extract holding types
     */
    public void addTypesIfMissing(List<HoldingEntry> holdings) {
        // The file is written at most once per call, and only when at least one type was added. A
        // type repeated in the input is added once, because later entries are checked against the
        // list already extended.
        boolean addedNewType = false;
        for (HoldingEntry entry : holdings) {
            HoldingType type = entry.getHoldingType();
            if (holdingTypes != null && !alreadyPartOfHoldingTypes(type)) {
                holdingTypes.getHoldings().add(type);
                addedNewType = true;
            }
        }
        if (addedNewType) {
            persistHoldingTypesFile(TYPES_SHF);
        }

    }

    /**
     * Extracts the holding type of given name.
     *
     * @param name holding type's name
     * @return returns the holding type which has a name identical the input
     */
    public HoldingType getHoldingTypeByName(String name) {
        // Returns the first exact, case-sensitive name match, or null when there is none. Stored
        // types must have non-null names.
        return holdingTypes.getHoldings().stream()
                .filter(holdingType -> holdingType.getName().equals(name))
                .findFirst()
                .orElse(null);
    }

    /**
     * Checks whether the holding type is already on the list
     *
     * @param type holding type that is checked
     * @return boolean value - whether the holding type is already on list
     */
    private boolean alreadyPartOfHoldingTypes(HoldingType type) {
        for (HoldingType ht : holdingTypes.getHoldings()) {
            // Membership is decided by HoldingsUtil.typesEquals rather than equals.
            if (HoldingsUtil.typesEquals(ht, type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Persists the loaded holding types
     *
     * @param fileName file in which the holding types are persisted
     */
    private void persistHoldingTypesFile(String fileName) {
        // Failures are logged and not rethrown. The in-memory list keeps any added types even if
        // saving fails.
        try (OutputStream os = storage.createOutputStream(DataType.HOME_ETC,
                HOLDINGS_DIRECTORY, fileName, new BackgroundOperationCallbackImpl())) {
            Marshaller marshaller = jaxbContext.createMarshaller();
            marshaller.setSchema(HoldingsUtil.getHoldingTypesSchema());
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            marshaller.marshal(holdingTypes, os);
        } catch (JAXBException | IOException e) {
            logger.error("Error saving: " + fileName, e);
        }
    }

    private class BackgroundOperationCallbackImpl implements BackgroundOperationCallback {
        @Override
        public void error(Throwable throwable) {
            logger.error(throwable.getMessage());
        }

        @Override
        public void success(File file) {
        }
    }
}
