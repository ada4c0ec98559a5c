/*
 * Builds the symbol hierarchy trees from line-based code files on the classpath and caches them in
 * one process-wide instance. Each tree is built by reading every file into flat nodes, then
 * attaching each node under the node whose hierarchy path is its own path minus the last dot
 * segment, with a synthetic ROOT node as fallback. Two trees are kept: the search tree always
 * includes the UAE_SPECIFIC file, while the list tree includes it only when the License set
 * through setLicense grants the feature. Both are built lazily on first access and passed through
 * TreeModifier.getHQTree before being stored.
 */
package com.privivio.sitaware.bm.symbolsresources.internal;

import com.privivio.sitaware.bm.symbolsresources.SymbolNode;
import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNode;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HierarchyReader {
    private static final ResourceBundleReader resourceBundleReader = new ResourceBundleReader(HierarchyReader.class.getClassLoader(), "Messages");
    private static final Logger logger = LoggerFactory.getLogger(HierarchyReader.class);

    private static final String M2525C_CODES_APP_A_FILE = "m2525ccodes_app_A.txt";
    private static final String M2525C_CODES_APP_B_FILE = "m2525ccodes_app_B.txt";
    private static final String M2525B_CODES_APP_C_FILE = "m2525bcodes_app_C.txt";
    private static final String M2525B_CODES_APP_D_FILE = "m2525bcodes_app_D.txt";
    private static final String M2525C_CODES_APP_E_FILE = "m2525ccodes_app_E.txt";
    private static final String M2525C_CODES_APP_G_FILE = "m2525ccodes_app_G.txt";
    private static final String UAE_SPECIFIC = "uae_specific.txt";

    /**
     * Singleton created by getInstance and cleared by destroyInstance; a new instance starts with
     * neither tree built, while the static license is kept.
     */
    private static HierarchyReader self = null;

    /**
     * Static so it can be set before the instance exists; readSymbols dereferences it whenever the
     * list tree is built, so setLicense must be called before getListHierarchy first runs.
     */
    private static License license = null;

    /**
     * Volatile so that a tree stored by one thread, such as a task on the activator's executor, is
     * seen by readers on other threads.
     */
    private volatile SymbolNode searchHierarchy = null;
    private volatile SymbolNode listHierarchy = null;

    private HierarchyReader() {
    }

    public static HierarchyReader getInstance() {
        if (self == null) {
            self = new HierarchyReader();
        }

        return self;
    }

    public static void setLicense(License license) {
        HierarchyReader.license = license;
    }

    public static void destroyInstance() {
        self = null;
    }

    public SymbolNode getSearchHierarchy() {
        if (searchHierarchy == null) {
            // Both getters lock the same SymbolNode.class monitor, so at most one tree build runs
            // at a time.
            synchronized (SymbolNode.class) {
                searchHierarchy = TreeModifier.getHQTree(readHierarchyTree(true));
            }
        }

        return searchHierarchy;
    }

    public SymbolNode getListHierarchy() {
        if (listHierarchy == null) {
            synchronized (SymbolNode.class) {
                listHierarchy = TreeModifier.getHQTree(readHierarchyTree(false));
            }
        }

        return listHierarchy;
    }

    /*
     * @param isSearchTree If the symbols are for the search tree, then the UAE symbols should be always included
     *
     */
    private List<SymbolNode> readSymbols(boolean isSearchTree) {
        ArrayList<SymbolNode> hierarchyLines = new ArrayList<>();
        hierarchyLines.addAll(readCodes(M2525C_CODES_APP_A_FILE));
        hierarchyLines.addAll(readCodes(M2525C_CODES_APP_B_FILE));
        hierarchyLines.addAll(readCodes(M2525B_CODES_APP_C_FILE));
        hierarchyLines.addAll(readCodes(M2525B_CODES_APP_D_FILE));
        hierarchyLines.addAll(readCodes(M2525C_CODES_APP_E_FILE));
        hierarchyLines.addAll(readCodes(M2525C_CODES_APP_G_FILE));
        // The search tree always reads UAE_SPECIFIC, so code lookups through SymbolSearchImpl can
        // resolve those symbols even when the list tree leaves them out.
        if (isSearchTree || license.hasFeature("sitaware-frontline@version/uae-specific-symbols")) {
            hierarchyLines.addAll(readCodes(UAE_SPECIFIC));
        }

        return hierarchyLines;
    }

    private SymbolNode readHierarchyTree(boolean isSearchTree) {
        List<SymbolNode> allSymbols = readSymbols(isSearchTree);
        SymbolNode root = createRoot();

        // File and line order matter: a node's parent must already be in the tree when the node is
        // attached, otherwise the node lands under ROOT.
        for (SymbolNode node : allSymbols) {
            // findParent walks the tree built so far depth-first, so each insert can cost up to
            // the current tree size. For example, 'A.B.C' looks for a node whose hierarchy is
            // 'A.B'; a path without a dot, or one whose parent is absent, goes under root.
            SymbolNode parent = findParent(node, root);
            if (parent == null) {
                parent = root;
            }
            ((SymbolNodeImpl) node).setParent(parent);
            parent.getChildren().add(node);
        }

        return root;
    }

    private SymbolNode createRoot() {
        // Uses the four-argument constructor, so the root's subtype code is empty; a line whose
        // path is 'ROOT.X' would match this node in findParent.
        return new SymbolNodeImpl("ROOT", "---------------", "ROOT", null);
    }

    /*
     * One line in the symbol file is on the format:
     * Hierarchy@SIDC@SubtypeSymbolCode@localeKey@IMNcode
     * this method returns a SymbolNode with Hierarchy, SIDC, SubtypeSymbolCode and a name looked up by the Hierarchy
     */
    private SymbolNode decodeSymbolNode(String symbol) {
        String decodedSymbol[] = symbol.split("@");
        String path = decodedSymbol[0];
        String code = decodedSymbol[1];
        // The subtype is taken only when the line has at least four fields: 'P@C@S@K' gives
        // subtype 'S', while 'P@C@S' gives an empty subtype.
        String subtypeSymbolCode = decodedSymbol.length > 3 ? decodedSymbol[2] : "";
        // The display name is looked up in the Messages bundle by the hierarchy path, with the
        // path itself given as the second argument.
        String name = resourceBundleReader.getString(path, path);

        return new SymbolNodeImpl(path, code, subtypeSymbolCode, name, null);
    }

    private SymbolNode findParent(SymbolNode node, SymbolNode root) {
        // Top-level paths give null here, which readHierarchyTree turns into root.
        if (isRootNode(node.getHierarchy())) {
            return null;
        }
        String parentNode = getParentNode(node);

        if (parentNode.equals(root.getHierarchy())) {
            return root;
        }

        for (TypeNode childNode : root.getChildren()) {
            // Each child is checked before descending into it, so if two nodes share a path, the
            // first one in depth-first pre-order wins.
            if (parentNode.equals(((SymbolNode) childNode).getHierarchy())) {
                return (SymbolNode) childNode;
            }

            SymbolNode foundNode = findParent(node, (SymbolNode) childNode);
            if (foundNode != null) {
                return foundNode;
            }
        }

        return null;
    }

    private String getParentNode(SymbolNode node) {
        String nodeHierarchy = node.getHierarchy();

        if (isRootNode(nodeHierarchy)) {
            return null;
        }
        int lastSegmentIndex = nodeHierarchy.lastIndexOf(".");

        // 'A.B.C' yields 'A.B'; dotless paths return earlier, so lastIndexOf is never -1 here.
        return nodeHierarchy.substring(0, lastSegmentIndex);
    }

    private boolean isRootNode(String nodeHierarchy) {
        return !nodeHierarchy.contains(".");
    }

    private List<SymbolNode> readCodes(String fileName) {
        return readCodes(fileName, false);
    }

    private List<SymbolNode> readCodes(String fileName, boolean fullPathName) {
        List<SymbolNode> codes = new ArrayList<>();
        Scanner scanner = null;
        InputStream fis = null;

        try {
            // The one-argument overload passes false, which reads from the classpath under
            // 'symbology/'; true reads a file-system path.
            fis = fullPathName ? new FileInputStream(fileName) : getStreamFromResources(fileName);
            scanner = new Scanner(fis);

            while (scanner.hasNextLine()) {
                SymbolNode symbolNode = decodeSymbolNode(scanner.nextLine());
                codes.add(symbolNode);
            }
        } catch (FileNotFoundException e) {
            logger.error("Could not read symbols hierarchy", e);
        } finally {
            if (scanner != null) {
                // Closing the Scanner also closes the stream it wraps; the separate close below
                // covers the case where the Scanner was never created.
                scanner.close();
            }

            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException ignored) {
                logger.error("Could not read symbols hierarchy");
            }
        }

        return codes;
    }

    private InputStream getStreamFromResources(String name) {
        return getClass().getClassLoader().getResourceAsStream("symbology/" + name);
    }
}
