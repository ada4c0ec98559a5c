package com.privivio.sitaware.bm.sidepanel.internal.sidepanelmenu;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.SidePanelDescriptionMenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.SidePanelMenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.SubMenuElement;
import com.privivio.sitaware.bm.sidepanel.api.sidebar.SidebarElement;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.MenuCategory;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuCallerService;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.sse.InternalSidePanelMenuProvider;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarComponentActionListener;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.WeakHashMap;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javafx.application.Platform;

import javax.swing.SwingUtilities;

/**
 * Default implementation of the {@link com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuCallerService} interface.
 */
public class SidePanelMenuHandler implements SidePanelMenuCallerService, ActionBarComponentActionListener, InternalSidePanelMenuProvider.SidePanelMenuProviderListener {

    private static final StringResourceManager RM = new StringResourceManager(new Class[]{SidePanelMenuHandler.class});
    private static final String MORE_BTN_RESOURCE_KEY = "SidePanel.Button.More";

    private final SidePanel sidePanel;
    private final OnScreenKeyboardController osk;
    
    //Guarded by providers
    final List<SidePanelMenuProvider> providers;
    private List<MenuElementAction> backButtonListeners = new ArrayList<>();

    //View structure for main menu
    final Map<String, MenuCatContainer> categoryMap;
    /**
     * Only used on the Swing thread. After initViewStack the bottom entry is rootView.
     */
    final Stack<SidePanelMenuView> viewStack;

    /**
     * Submenu views are cached by id and reused.
     */
    private final Map<String, SidePanelMenuView> sidePanelMenuViews = new HashMap<>();

    /**
     * Actions installed by setupSidePanelMenuElement, so an element is not wrapped twice.
     */
    private final Set<MenuElementAction> sidePanelOpenActions = Collections.newSetFromMap(new WeakHashMap<>());

    private SidePanelMenuView rootView;

    private final CategoryMaxRowsCalculator advancedCategoryMaxRowsCalculator;

    /**
     * Container class where holds a category and the JavaFX-menu-view which
     * represents the category
     */
    class MenuCatContainer {

        MenuCategory category;
        MenuCategoryView view;

        MenuCatContainer(MenuCategory category, MenuCategoryView view) {
            this.category = category;
            this.view = view;
        }

    }

    /**
     * Constructs a default side panel menu handler.
     *
     * @param sidePanel SidePanel to be used by this menu handler
     * @param osk OnScreenKeyboardController to be used by this menu handler
     */
    public SidePanelMenuHandler(SidePanel sidePanel, OnScreenKeyboardController osk) {
        this.sidePanel = sidePanel;
        this.osk = osk;

        providers = new ArrayList<>();
        categoryMap = new HashMap<>();
        viewStack = new Stack<>();
        // Only the category with id "Advanced.Category" is ever resized. Category ids come from
        // categoryMap, so the view lookup finds an entry.
        advancedCategoryMaxRowsCalculator = new CategoryMaxRowsCalculator("Advanced.Category", this::getCategories, id -> categoryMap.get(id).view);

        // rootView is built later on the Swing thread and stays null until then.
        SwingUtilities.invokeLater(this::initRootView);
    }

    /**
     * Initialize the SidePanel root view
     */
    private void initRootView() {
        rootView = new SidePanelMenuView(sidePanel, null, osk);
        Platform.runLater(() -> rootView.addActionListener(this));

        initViewStack();

    }

    /**
     * Gets a collection of all categories.
     *
     * @return collection of all categories.
     */
    @CallFromFxThread
    Collection<MenuCategory> getCategories() {
        // Returns a snapshot list. Call only on the FX thread, which owns categoryMap.
        return categoryMap.values().stream().map(c->c.category).collect(Collectors.toList());
    }

    public MenuButton getMenuButton() {
        return new MenuButton(1);
    }

    @CallFromFxThread
    MenuElement createMoreButton(String categoryId) {

        MenuElement moreButton = new MenuElement(categoryId + ".MoreButton", RM.getString(MORE_BTN_RESOURCE_KEY), 0, GlyphReader.instance().getGlyph('\ue6b5'));
        // Pushes and opens the submenu on the Swing thread, then fills it with the overflow view
        // on the FX thread.
        moreButton.setMenuElementAction(() -> SwingUtilities.invokeLater(() -> {
            SidePanelMenuView submenu = getOrCreateSidePanelMenuView(categoryId);

            submenu.setPrevious((SidePanelActionBar) viewStack.peek());
            viewStack.push(submenu);
            sidePanel.openPanel(submenu);

            Platform.runLater(() -> {
                MenuCatContainer container = categoryMap.get(categoryId);
                // The category may have been removed before this runs.
                if (container != null && container.view.getMoreView() != null) {
                    submenu.updateView(container.view.getMoreView());
                }
            });

        }));

        return moreButton;
    }

    public void addProvider(SidePanelMenuProvider provider) {

        // The lock guards only the list. Provider calls below run outside it.
        synchronized (providers) {
            providers.add(provider);
        }

        if (provider instanceof InternalSidePanelMenuProvider) {
            ((InternalSidePanelMenuProvider) provider).addListener(this);
        }

        List<MenuCategory> menuCategories = provider.getMenuCategories();
        if (menuCategories != null) {
            menuCategories.forEach(cat -> Platform.runLater(() -> {
                // categoryMap is only changed on the FX thread. For a duplicate id the first
                // category registered stays.
                MenuCatContainer container = categoryMap.putIfAbsent(cat.getId(), new MenuCatContainer(cat, new MenuCategoryView(this::createMoreButton, cat)));
            }));
        }

        // Platform.runLater runs tasks in order, so setupViews sees the categories queued above.
        Platform.runLater(this::setupViews);
    }

    public void removeProvider(SidePanelMenuProvider provider) {
        synchronized (providers) {
            providers.remove(provider);
        }

        if (provider instanceof InternalSidePanelMenuProvider) {
            ((InternalSidePanelMenuProvider) provider).removeListener(this);
        }

        List<MenuCategory> menuCategories = provider.getMenuCategories();
        if (menuCategories != null) {
            menuCategories.forEach(cat -> Platform.runLater(() -> {
                // Removed by id only when no remaining provider declares the category.
                ArrayList<SidePanelMenuProvider> remaining;
                synchronized (providers) {
                    remaining = new ArrayList<>(providers);
                }
                boolean stillDeclared = remaining.stream().map(SidePanelMenuProvider::getMenuCategories).filter(cats -> cats != null)
                        .flatMap(List::stream).anyMatch(c -> cat.getId().equals(c.getId()));
                if (!stillDeclared) {
                    categoryMap.remove(cat.getId());
                }
            }));
        }

        Platform.runLater(this::setupViews);
    }

    /**
     * Sets up the views in the JavaFX thread
     */
    private void setupViews() {

        ArrayList<MenuCatContainer> catList = new ArrayList<MenuCatContainer>(categoryMap.values());
        ArrayList<SidePanelMenuProvider> provList;

        synchronized (providers) {
            // Copied under the lock so providers are called without holding it.
            provList = new ArrayList<>(providers);
        }

        for (MenuCatContainer container : catList) {
            container.view.clearElements();
            provList.forEach(provider -> {
                // Every provider is asked for every category. Elements already present by
                // identifier are skipped by the view.
                createView(container, provider.getMenuElements(container.category.getId()));
            });
        }

        // Row limits are computed from the element counts after this pass has added the elements.
        advancedCategoryMaxRowsCalculator.setupMaxRowsNumbers();
        catList.forEach(container -> container.view.updateView());

        // Hops to the Swing thread, which queues the root view refresh back on the FX thread.
        SwingUtilities.invokeLater(this::updateView);
    }

    /**
     * Creates category view with the given menu elements from the provider.
     *
     * @param container {@link MenuCatContainer} with category menu view
     * @param menuElements provided menuElements
     */
    private void createView(MenuCatContainer container, List<MenuElement> menuElements) {
        // Null means the provider has nothing for this category.
        if (menuElements != null) {
            addElementsToView(menuElements, container.view);
            container.view.updateView();
        }
    }

    /**
     * Adds the given menu elements to the category view.
     *
     * @param menuElements provided menu elements
     * @param view view to contain menu elements
     */
    private void addElementsToView(List<MenuElement> menuElements, MenuCategoryView view) {
        if (menuElements == null) {
            return;
        }
        for (MenuElement element : menuElements) {
            if (element instanceof SubMenuElement) {
                setupSubMenuElement((SubMenuElement) element);
            } else if (element instanceof SidePanelMenuElement) {
                setupSidePanelMenuElement(element, ((SidePanelMenuElement) element).getContentSupplier());
            } else if (element instanceof SidePanelDescriptionMenuElement) {
                setupSidePanelMenuElement(element, ((SidePanelDescriptionMenuElement) element).getContentSupplier());
            }

            view.addMenuElement(element);
        }
    }

    /**
     * Sets up sub menus.
     *
     * @param element SubMenuElement
     */
    private void setupSubMenuElement(SubMenuElement element) {
        // Order: reload the sub view, open the panel on the Swing thread, then render it on the FX
        // thread.
        element.setMenuElementAction(() -> {
            String subCategoryId = element.getSubCategoryId();

            MenuCatContainer subContainer = categoryMap.get(subCategoryId);
            if (subContainer == null) {
                return;
            }
            MenuCategoryView menuCategoryView = subContainer.view;
            updateElementsInSubView(subCategoryId, menuCategoryView);
            // Inside a submenu all elements show, with no More button.
            menuCategoryView.setMoreButtonEnabled(false);

            SwingUtilities.invokeLater(() -> {
                SidePanelMenuView submenu = getOrCreateSidePanelMenuView(subCategoryId, element.getSidePanelWidth());

                submenu.setPrevious((SidePanelActionBar) viewStack.peek());
                viewStack.push(submenu);
                sidePanel.openPanel(submenu);
                Platform.runLater(() -> submenu.updateView(menuCategoryView));

            });
        });
    }

    /**
     * Updates elements in the sub view.
     *
     * @param subCategoryId id of the sub category
     * @param menuCategoryView view for the sub category
     */
    private void updateElementsInSubView(String subCategoryId, MenuCategoryView menuCategoryView) {
        // Cleared first and reloaded from all providers, so elements no provider returns any more
        // disappear.
        menuCategoryView.clearElements();

        ArrayList<SidePanelMenuProvider> list;
        synchronized (providers) {
            list = new ArrayList<SidePanelMenuProvider>(providers);
        }
        list.forEach(provider -> addElementsToView(provider.getMenuElements(subCategoryId), menuCategoryView));
        menuCategoryView.updateView();
    }

    /**
     * Sets up side panel menu elements with a "click action" that will push the
     * menu elements' side panel when clicked.
     *
     * @param element side panel menu element
     * @param contentSupplier supplier of the side panel
     */
    private void setupSidePanelMenuElement(MenuElement element, Supplier<SidePanelActionBar> contentSupplier) {
        // The existing action is captured before it is replaced, so it still runs after the wrap.
        MenuElementAction menuElementAction = element.getMenuElementAction();
        if (menuElementAction != null && sidePanelOpenActions.contains(menuElementAction)) {
            return;
        }
        MenuElementAction openAction = () -> {
            // The panel opens later on the Swing thread. The original action runs at once on the
            // calling thread, before the panel is open.
            SwingUtilities.invokeLater(() -> {
                SidePanelActionBar content = contentSupplier.get();
                if (content != null) {
                    // The opened content links back to the top view but is not pushed onto
                    // viewStack.
                    content.setPrevious((SidePanelActionBar) viewStack.peek());
                    sidePanel.openPanel(content);
                }
            });

            if (menuElementAction != null) {
                menuElementAction.doAction();
            }

        };
        sidePanelOpenActions.add(openAction);
        element.setMenuElementAction(openAction);
    }

    /**
     * Updates the current view. If the current view is a sub menu then this
     * method does nothing.
     */
    @CallFromEDT
    private void updateCurrentView() {
        SidePanelMenuView currentView = viewStack.peek();
        // Submenus are not refreshed here.
        if (!currentView.isSubMenu()) {
            Platform.runLater(() -> updateMenu(currentView));
        }
    }

    /**
     * Updates the provided menu view
     *
     * @param currentView the view to update
     */
    private void updateMenu(SidePanelMenuView currentView) {

        ArrayList<MenuCatContainer> mapValues = new ArrayList<>(categoryMap.values());
        // Only categories not in a submenu appear in the main menu.
        List<MenuCategoryView> viewList = mapValues.stream().map(c -> c.view).filter(view -> !view.getMenuCategory().isInSubmenu()).collect(Collectors.toList());

        currentView.updateView(viewList);
    }

    @Override
    public void openMenu(String id, SidePanelWidth sidePanelWidth) {
        Platform.runLater(() -> {
            for (MenuCatContainer container : categoryMap.values()) {
                if (container.view.getMenuCategory().getId().equals(id)) {
                    SwingUtilities.invokeLater(() -> {
                        SidePanelMenuView submenu = getOrCreateSidePanelMenuView(id, sidePanelWidth);
                        // Opened directly, so this submenu gets no previous view.
                        submenu.setPrevious(null);
                        viewStack.push(submenu);
                        sidePanel.openPanel(submenu);
                        Platform.runLater(() -> {
                            updateElementsInSubView(id, container.view);
                            container.view.setMoreButtonEnabled(false);
                            submenu.updateView(container.view);
                        });
                    });
                    // Only the first category with a matching id is opened.
                    break;
                }
            }
        });
    }

    @Override
    public void addBackButtonListener(MenuElementAction action) {
        backButtonListeners.add(action);
    }

    @Override
    public void removeBackButtonListener(MenuElementAction obj) {
        backButtonListeners.remove(obj);
    }

    /**
     * Returns a new or existing {@link SidePanelMenuView} for the given id.
     *
     * @param id ID of the {@link SidePanelMenuView}
     * @return new or existing {@link SidePanelMenuView} for the given id
     */
    private SidePanelMenuView getOrCreateSidePanelMenuView(String id) {
        return getOrCreateSidePanelMenuView(id, SidePanelWidth.THIRD);
    }

    /**
     * Returns a new or existing {@link SidePanelMenuView} for the given id.
     *
     * @param id ID of the SidePanelMenuView
     * @param sidePanelWidth {@link SidePanelWidth}
     * @return new or existing {@link SidePanelMenuView} for the given id
     */
    @CallFromEDT
    private SidePanelMenuView getOrCreateSidePanelMenuView(String id, SidePanelWidth sidePanelWidth) {
        // The width applies only on first creation; later calls get the cached view whatever width
        // they pass.
        return sidePanelMenuViews.computeIfAbsent(id, menuId -> createSidePanelMenuView(menuId, sidePanelWidth));
    }

    /**
     * Returns a newly created {@link SidePanelMenuView} for the given id and with
     * applied {@link SidePanelWidth}.
     *
     * @param id ID of the SidePanelMenuView
     * @param sidePanelWidth {@link SidePanelWidth}
     * @return newly created {@link SidePanelMenuView}
     */
    private SidePanelMenuView createSidePanelMenuView(String id, SidePanelWidth sidePanelWidth) {
        SidePanelMenuView submenu = new SidePanelMenuView(sidePanel, null, osk, sidePanelWidth);
        submenu.setSubMenuId(id);
        
        Platform.runLater(() -> submenu.addActionListener(this));
        return submenu;
    }

    /**
     * Called when the back or exit button is pressed.
     *
     * @param action the type of button press
     */
    @Override
    public void actionOccurred(ActionBarComponentAction action) {
        if (action == ActionBarComponentAction.BACK_PRESSED) {
            SwingUtilities.invokeLater(() -> {
                if (!viewStack.isEmpty()) {
                    viewStack.pop();
                    SidePanelMenuView view = viewStack.peek();
                    updateCurrentView();
                    Platform.runLater(view::updateView);
                }
            });

            // Back listeners run at once on the calling thread, before the stack is popped.
            if (!backButtonListeners.isEmpty()) {
                this.backButtonListeners.forEach((listener) -> {
                    listener.doAction();
                });
            }

        } else if (action == ActionBarComponentAction.EXIT_PRESSED) {
            // Exit drops all submenus and returns to the root view.
            SwingUtilities.invokeLater(this::initViewStack);
        }
    }

    private class MenuButton extends SidebarElement {

        MenuButton(Integer position) {
            super(position);
            setGraphic(GlyphReader.instance().getGlyph('\ue632'));
            setOnAction(event -> {
                SwingUtilities.invokeLater(() -> {
                    // Each open of the menu starts again from the root view.
                    initViewStack();
                    updateCurrentView();
                    sidePanel.openPanel(rootView, false);
                    updateView();
                });
            });
        }
    }

    private void updateView() {
        Platform.runLater(() -> {
            // rootView is null until initRootView has run.
            if (rootView != null) {
                rootView.updateView();
            }
        });
    }

    /**
     * Fill view stack with root view
     */
    private void initViewStack() {
        viewStack.clear();
        viewStack.push(rootView);
    }

    /**
     * Called by a provider when it has done something that requires the menu to
     * be resynchronized. I.e. a menu element has been added or a submenu has changed.
     */
    @Override
    public void resynchronize() {
        // Reruns the full setup on the FX thread.
        Platform.runLater(this::setupViews);
    }

}
