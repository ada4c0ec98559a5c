/*
 * Reads and saves the toolbox layout through an XML configuration provider, keyed by the current
 * menu mode. readExistingSymbols and getNonRemovableElementsCount both look up the toolbox menu
 * item for menuMode, so setMenuMode must be called before either. readExistingSymbols turns
 * create-symbol entries, taken from the item and from its direct submenus, into ExistingSymbolCode
 * objects sorted by index. Saving is queued on a dedicated single-thread executor.
 */
package com.privivio.sitaware.bm.symbollibrary.toolbox;

import com.privivio.sitaware.bm.symbollibrary.toolbar.SymbolToolbarXMLConfigurationProvider;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.ContextMenuItem;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.CreateSymbolItem;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.MenuItem;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolCode;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class ToolbarConfigurationProvider {
    SymbolToolbarXMLConfigurationProvider xmlConfigurationProvider;
    /**
     * A single thread runs queued saves one at a time, in the order they were submitted, off the
     * caller's thread.
     */
    private ExecutorService es = ExecutorServiceFactory.getDedicatedSingleThreadExecutor("toolbar save");

    public ToolbarConfigurationProvider(SymbolToolbarXMLConfigurationProvider xmlConfigurationProvider) {
        this.xmlConfigurationProvider = xmlConfigurationProvider;
    }

    /**
     * Returns at once, before the save runs, so the caller gets no result or exception from the
     * save.
     */
    public void saveToolbar() {
        es.execute(new Runnable() {
            @Override
            public void run() {
                xmlConfigurationProvider.saveDefaultToolbar();
            }
        });
    }

    private MenuMode menuMode;

    public void setMenuMode(MenuMode menuMode) {
        this.menuMode = menuMode;
    }

    /**
     * Reads the symbol codes of the elements of the toolbox for the current menu mode.
     *
     * @return the symbol codes, sorted by index
     */
    public Collection<ExistingSymbolCode> readExistingSymbols() {
        MenuItem menuItem = getToolboxMenuItem(menuMode.value());
        // A set, so an entry equal to one already added under the inherited equality is kept only
        // once.
        Collection<ExistingSymbolCode> symbolCodes = new HashSet<>();
        // Only one level of nesting is read; entries inside a submenu take the submenu's index.
        for (MenuItem subMenuItem : menuItem.getMenuItem()) {
            getCodesFromMenuItem(subMenuItem, symbolCodes);
        }
        // Direct entries keep their own index and name key, and their symbol code is used as given
        // rather than normalized.
        for (CreateSymbolItem createSymbolItem : menuItem.getCreateSymbolItem()) {
            ExistingSymbolCode symbolCode = new ExistingSymbolCode(
                    createSymbolItem.getSymbolCode(), createSymbolItem.getSubtypeSymbolCode(), createSymbolItem.getIndex());
            symbolCode.setName(createSymbolItem.getSymbolNameKey());
            symbolCodes.add(symbolCode);
        }
        ArrayList<ExistingSymbolCode> sortedList = new ArrayList<>(symbolCodes);
        // Ascending by index; for example indexes 3 and 1 give 3 - 1 = 2, so index 1 sorts first.
        // Entries with equal indexes keep the set's iteration order.
        Collections.sort(sortedList, new Comparator<ExistingSymbolCode>() {
            @Override
            public int compare(ExistingSymbolCode o1, ExistingSymbolCode o2) {
                return o1.getIndex() - o2.getIndex();
            }
        });
        return sortedList;
    }

    /**
     * A symbol code carrying its toolbox position and a display name key, which defaults to empty.
     */
    public static class ExistingSymbolCode extends SymbolCode {
        private String name = "";
        private final int index;

        public ExistingSymbolCode(String symbolCode, String subtypeSymbolCode, int index) {
            // The third constructor argument is always null here.
            super(symbolCode, subtypeSymbolCode, null);
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return "ExtendedSymbolCode{" +
                    "name='" + name + '\'' +
                    ", index=" + index +
                    '}';
        }
    }

    /**
     * @return the count of the non-removable elements present in the toolbox, plus one
     */
    public int getNonRemovableElementsCount() {
        // Only direct submenus and direct create entries are checked against the configured
        // non-removable ids. For example, one matching submenu and one matching entry give 2, and
        // the extra count below makes 3.
        MenuItem menuItem = getToolboxMenuItem(menuMode.value());
        List<String> includedElements = SymbolsToolboxConfiguration.getInstance().getNonRemovableButtonsIds();
        int nonRemovableCount = 0;
        for (MenuItem subMenuItem : menuItem.getMenuItem()) {
            if (includedElements.contains(subMenuItem.getId())) {
                nonRemovableCount++;
            }
        }
        for (CreateSymbolItem subMenuItem : menuItem.getCreateSymbolItem()) {
            if (includedElements.contains(subMenuItem.getId())) {
                nonRemovableCount++;
            }
        }
        nonRemovableCount++;  // one extra element is always counted as non-removable
        return nonRemovableCount;
    }

    public MenuItem getToolboxMenuItem(String id) {
        return xmlConfigurationProvider.getMenuItem(id);
    }


    public ContextMenuItem getContextMenuItem(String id) {
        return xmlConfigurationProvider.getContextMenuItem(id);
    }

    /**
     * Every entry in one submenu gets that submenu's index, so they tie when sorted.
     */
    private void getCodesFromMenuItem(MenuItem menuItem, Collection<ExistingSymbolCode> symbolCodes) {
        int index = menuItem.getIndex();
        for (CreateSymbolItem createSymbolElement : menuItem.getCreateSymbolItem()) {
            symbolCodes.add(getSymbolCode(createSymbolElement, index));
        }
    }

    private ExistingSymbolCode getSymbolCode(CreateSymbolItem createSymbolElement, int index) {
        // Submenu codes are normalized before being wrapped, unlike direct entries.
        String symbolCode = SymbolCodeHelper.normalize(createSymbolElement.getSymbolCode());
        return new ExistingSymbolCode(symbolCode, createSymbolElement.getSubtypeSymbolCode(), index);
    }
}
