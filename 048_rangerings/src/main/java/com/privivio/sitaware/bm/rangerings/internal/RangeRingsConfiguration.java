/*
 * Gives static access to this bundle's externalized messages and images through one
 * ResourceManager built on this class's class loader.
 */
package com.privivio.sitaware.bm.rangerings.internal;

import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import javax.swing.ImageIcon;

/**
 * Provides configuration options from the externalized messages from resource bundle.
 */
public final class RangeRingsConfiguration {

  /**
   * Resource manager.
   */
  private static final ResourceManager resourceManager
      = new ResourceManager(new ClassLoader[]{RangeRingsConfiguration.class.getClassLoader()});

  /**
   * Passes the caller's fallback value through to the resource manager along with the key.
   */
  public static String getMessage(String property, String defaultValue) {
    return resourceManager.getString(property, defaultValue);
  }

  /**
   * Unlike getMessage, this lookup takes no fallback value.
   */
  public static String getString(String property) {
    return resourceManager.getString(property);
  }

  /**
   * Loads the named icon through the same resource manager and class loader as the messages.
   */
  public static ImageIcon getImageIcon(String name) {
    return resourceManager.getImageIcon(name);
  }

}
