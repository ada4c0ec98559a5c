/*
 * Dagger factory for the default attachment plugin: get pulls an adapter from its provider and
 * constructs a plugin, while newInstance constructs one from an adapter the caller already has.
 */
package com.privivio.sitaware.mobile.desktop.framework.chat.internal.plugin;

import com.privivio.sitaware.mobile.desktop.framework.chat.internal.watcher.adapters.VariousFilesAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultAttachmentDesktopPlugin_Factory implements Factory<DefaultAttachmentDesktopPlugin> {
  private final Provider<VariousFilesAdapter> variousFilesAdapterProvider;

  public DefaultAttachmentDesktopPlugin_Factory(
      Provider<VariousFilesAdapter> variousFilesAdapterProvider) {
    this.variousFilesAdapterProvider = variousFilesAdapterProvider;
  }

  @Override
  public DefaultAttachmentDesktopPlugin get() {
    // Calls the provider on every get, so each call returns a new plugin.
    return newInstance(variousFilesAdapterProvider.get());
  }

  public static DefaultAttachmentDesktopPlugin_Factory create(
      Provider<VariousFilesAdapter> variousFilesAdapterProvider) {
    return new DefaultAttachmentDesktopPlugin_Factory(variousFilesAdapterProvider);
  }

  /**
   * Used when the adapter is already at hand, skipping any provider.
   */
  public static DefaultAttachmentDesktopPlugin newInstance(VariousFilesAdapter variousFilesAdapter) {
    return new DefaultAttachmentDesktopPlugin(variousFilesAdapter);
  }
}
