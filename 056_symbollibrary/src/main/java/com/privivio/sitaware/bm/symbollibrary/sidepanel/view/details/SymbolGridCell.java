package com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.symbolsresources.SymbolNode;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.gridCell.GridCell;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javafx.scene.Node;
import javafx.scene.image.ImageView;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

/**
 * Custom control which extends {@link MenuElement} to enable it to be displayed in a modal.
 */
public class SymbolGridCell extends MenuElement implements GridCell<SymbolNode> {
   private final SymbolNode symbolNode;
   private boolean isSelected;

   private static final int DEFAULT_BUTTON_PICTURE_DIMENSION = 28;
   private static final int BUTTON_SIZE = 56;
   /**
    * Must equal (BUTTON_SIZE - DEFAULT_BUTTON_PICTURE_DIMENSION) / 2 to keep the icon centred: (56
    * - 28) / 2 = 14 pixels on each side.
    */
   private static final int BUTTON_PIXELS_OFFSET = 14;

   /**
    * Generates the cell based on a symbol node
    * @param symbolNode symbol node
    */
   public SymbolGridCell(SymbolNode symbolNode) {
      // Passes a null icon to super; the scaled icon is set on the next line. A null symbolNode
      // throws here.
      super(symbolNode.getCode(), symbolNode.getName(), 0, null, SidePanelWidth.SIXTH);
      this.setIcon(new ImageView(FXUtils.toFxImage(getScaledButtonImage(symbolNode.getIcon()))));

      this.symbolNode = symbolNode;
      FXUtils.addCSS(this.getClass().getClassLoader(),this, "SymbolGridCell");
      GridPane.setHgrow(this, Priority.ALWAYS);
   }

   /**
    * Generates a cell based on a menu element
    * @param menuElement menu element
    */
   public SymbolGridCell(MenuElement menuElement) {
      super(menuElement.getIdentifier(), menuElement.getName(), 0, menuElement.getIcon(), SidePanelWidth.SIXTH, menuElement.getMenuElementAction());
      // A cell built from a menu element has no symbol node, so getContent returns null for it.
      symbolNode = null;
      FXUtils.addCSS(this.getClass().getClassLoader(),this, "SymbolGridCell");
      GridPane.setHgrow(this, Priority.ALWAYS);
   }

   @Override
   public SymbolNode getContent() {
      return symbolNode;
   }

   public boolean isSelected() {
      return isSelected;
   }

   public void setSelected(boolean selected) {
      this.isSelected = selected;
   }

   public Node getControl() { return this; }

   /**
    * Resizes the icon of the tactical graphic cell to fit better with the size of the buttons
    * @param image the icon to resize
    * @return the resized icon centered on a button sized image
    */
   private Image getScaledButtonImage(Image image){
      // Both target sizes are fixed, so a non-square icon is stretched to 28x28 and its aspect
      // ratio is lost.
      image = image.getScaledInstance(DEFAULT_BUTTON_PICTURE_DIMENSION, DEFAULT_BUTTON_PICTURE_DIMENSION, java.awt.Image.SCALE_SMOOTH);

      // ARGB keeps the 14-pixel border around the icon transparent.
      BufferedImage bufferedImage = new BufferedImage(BUTTON_SIZE, BUTTON_SIZE, BufferedImage.TYPE_INT_ARGB);
      Graphics2D g = bufferedImage.createGraphics();
      g.drawImage(image, BUTTON_PIXELS_OFFSET, BUTTON_PIXELS_OFFSET, null);
      g.dispose();
      return bufferedImage;
   }

}
