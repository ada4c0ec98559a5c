/*
 * Shows the registered sidebar elements as a vertical JavaFX column docked at the right screen
 * edge. Each add or remove updates the list and queues a redraw on the JavaFX thread. The redraw
 * sorts the elements by preferred position, replaces the pane's children and computes new bounds;
 * bounds and visibility are then applied on the Swing event thread. The panel stays hidden
 * whenever the list is empty.
 */
package com.privivio.sitaware.bm.sidepanel.internal.sidebar;

import com.privivio.sitaware.bm.sidepanel.api.sidebar.SidebarElement;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXPanel;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.scene.Node;

import javax.swing.SwingUtilities;

/**
 * The bar on the right side of the screen containing buttons for plugins and
 * potentially other buttons.
 */
public class UISidebar extends FXPanel {

    /**
     * Written by callers of add and remove and read by redraws on the JavaFX thread; copy-on-write
     * lets the stream read a stable snapshot.
     */
    private final List<SidebarElement> elements;

    private final int statusBarHeight;

    public UISidebar(int statusBarHeight) {
	super(UISidebar.class.getClassLoader(), "UISidebar");

	this.statusBarHeight = statusBarHeight;
	elements = new CopyOnWriteArrayList<>();

	// Set up Swing component
	setName("UISidebar");
	// Hidden until a redraw finds at least one element.
	setVisible(false);

    }

    @Override
    protected void initializeFx() {
	FXUtils.addCSS(UISidebar.class.getClassLoader(), getPane(), "sidebar");
    }

    public void addElement(SidebarElement element) {
	elements.add(element);

	Platform.runLater(this::redrawUI);
    }

    public void removeElement(SidebarElement element) {
	elements.remove(element);

	Platform.runLater(this::redrawUI);
    }

    private void redrawUI() {
	List<Node> visibleNodes = getVisibleNodes(elements);

	getPane().getChildren().setAll(visibleNodes);

	updateSidebarBounds(visibleNodes.size());

	// The Swing visibility is changed on the event thread; an empty list hides the bar.
	SwingUtilities.invokeLater(() -> {
	    setVisible(!visibleNodes.isEmpty());
	});
    }

    private List<Node> getVisibleNodes(List<SidebarElement> elements) {
	// The sort is stable, so elements with equal preferred positions keep their insertion order.
	return elements.stream()
		.sorted(Comparator.comparing(SidebarElement::getPreferredPosition))
		.map(SidebarElement::getNode)
		.collect(Collectors.toList());
    }

    private void updateSidebarBounds(int elementsCount) {
	final int screenWidth = DisplayUtils.getScreenWidthPixels();
	final int screenHeight = DisplayUtils.getScreenHeightPixels();

	//WIDTH
	int sideBarWidth = 66;
	//HEIGHT
	int sideBarHeight = elementsCount * 65 + 1;

	//Position
	int xPos = screenWidth - sideBarWidth; // sidebar is placed in the very right end of screen.
	// Centers the bar vertically. With screen height 1080, status bar 40 and three elements
	// (3*65+1 = 196), yPos is (1080+40-196)/2 = 462.
	int yPos = (screenHeight + statusBarHeight - sideBarHeight) / 2;

	updateBounds(xPos, yPos, sideBarWidth, sideBarHeight);
    }

    private void updateBounds(int x, int y, int width, int height) {

	SwingUtilities.invokeLater(() -> {
	    setBounds(x, y, width, height);

	    revalidate();
	    repaint();
	});
    }
}
