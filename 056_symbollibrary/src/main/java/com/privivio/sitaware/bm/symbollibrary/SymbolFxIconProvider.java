package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.commons.gis.symbology.SymbolIconProvider;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import javafx.scene.image.Image;

/**
 * Provides access to the instance of the {@link SymbolIconProvider} interface.
 */
public class SymbolFxIconProvider {

  /**
   * The instance is created lazily on the first call to instance().
   */
  private static SymbolFxIconProvider instance;
  private SymbolIconProvider iconProvider;

  public static SymbolFxIconProvider instance() {
    if (instance == null) {
      instance = new SymbolFxIconProvider();
    }
    return instance;
  }

  /**
   * Sets the icon provider.
   *
   * @param provider the provider
   */
  public void setSymbolIconProvider(SymbolIconProvider provider) {
    // A provider must be set before getSymbolFxIcon or hasIcon is called. Null is accepted here
    // but makes those calls fail.
    iconProvider = provider;
  }

  /**
   * Gets the JavaFx specific image for the correct symbol from the symbol code.
   *
   * @param symbolCode
   * @param subtypeSymbolCodeString
   *
   * @return The JavaFx specific image.
   */
  public Image getSymbolFxIcon(String symbolCode, String subtypeSymbolCodeString) {
    // This fails at once when no provider has been set.
    ArgumentValidation.assertNotNull("SymbolIconProvider", new Object[]{iconProvider});
    return iconProvider.getDefaultStyledFxIcon(symbolCode, subtypeSymbolCodeString);
  }

  /**
   * Indicates if a styler for the symbol exists.
   *
   * @param symbolCode
   * @param subtypeSymbolCodeString
   *
   * @return true if there is an icon, and false otherwise
   */
  public boolean hasIcon(String symbolCode, String subtypeSymbolCodeString) {
    ArgumentValidation.assertNotNull("SymbolIconProvider", new Object[]{iconProvider});
    return iconProvider.hasIcon(symbolCode, subtypeSymbolCodeString);
  }
}
