/*
 * Sets the two package-visible injected fields of SnapshotDesktopModuleLoader from Dagger
 * providers. injectMembers asks each provider for its value at call time, not at construction.
 * What the loader receives therefore depends on how each provider is scoped. The static inject
 * methods let other code set a single field directly.
 */
package com.privivio.sitaware.mobile.desktop.framework.snapshot;

import com.privivio.sitaware.mobile.desktop.framework.snapshot.internal.SnapshotDesktopAttachmentPlugin;
import com.privivio.sitaware.mobile.desktop.framework.snapshot.internal.provider.SnapshotFileDesktopProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SnapshotDesktopModuleLoader_MembersInjector implements MembersInjector<SnapshotDesktopModuleLoader> {
  /**
   * Queried once per injectMembers call, so a loader gets whatever this provider returns at that
   * moment.
   */
  private final Provider<SnapshotDesktopAttachmentPlugin> snapshotAttachmentPluginProvider;

  private final Provider<SnapshotFileDesktopProvider> snapshotFileDesktopProvider;

  public SnapshotDesktopModuleLoader_MembersInjector(
      Provider<SnapshotDesktopAttachmentPlugin> snapshotAttachmentPluginProvider,
      Provider<SnapshotFileDesktopProvider> snapshotFileDesktopProvider) {
    this.snapshotAttachmentPluginProvider = snapshotAttachmentPluginProvider;
    this.snapshotFileDesktopProvider = snapshotFileDesktopProvider;
  }

  /**
   * Static equivalent of the constructor, used where a MembersInjector is needed from two
   * providers.
   */
  public static MembersInjector<SnapshotDesktopModuleLoader> create(
      Provider<SnapshotDesktopAttachmentPlugin> snapshotAttachmentPluginProvider,
      Provider<SnapshotFileDesktopProvider> snapshotFileDesktopProvider) {
    return new SnapshotDesktopModuleLoader_MembersInjector(snapshotAttachmentPluginProvider, snapshotFileDesktopProvider);
  }

  @Override
  public void injectMembers(SnapshotDesktopModuleLoader instance) {
    // The plugin field is set before the file provider; each get() happens here at injection time.
    injectSnapshotAttachmentPlugin(instance, snapshotAttachmentPluginProvider.get());
    injectSnapshotFileDesktopProvider(instance, snapshotFileDesktopProvider.get());
  }

  public static void injectSnapshotAttachmentPlugin(SnapshotDesktopModuleLoader instance,
      SnapshotDesktopAttachmentPlugin snapshotAttachmentPlugin) {
    // Assigns the field directly, which requires the field to be visible within this package
    // rather than private.
    instance.snapshotAttachmentPlugin = snapshotAttachmentPlugin;
  }

  public static void injectSnapshotFileDesktopProvider(SnapshotDesktopModuleLoader instance,
      SnapshotFileDesktopProvider snapshotFileDesktopProvider) {
    instance.snapshotFileDesktopProvider = snapshotFileDesktopProvider;
  }
}
