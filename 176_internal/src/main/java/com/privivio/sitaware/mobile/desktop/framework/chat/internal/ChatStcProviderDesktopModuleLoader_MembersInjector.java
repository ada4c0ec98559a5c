/*
 * Dagger members injector for the module loader that keeps one provider per plugin field and, on
 * injectMembers, asks each provider for an instance and writes it into the matching field. The
 * static inject methods do only the field writes, and the component calls them directly with
 * objects it has built itself.
 */
package com.privivio.sitaware.mobile.desktop.framework.chat.internal;

import com.privivio.sitaware.mobile.desktop.framework.chat.internal.plugin.DefaultAttachmentDesktopPlugin;
import com.privivio.sitaware.mobile.desktop.framework.chat.internal.plugin.ImageAttachmentDesktopPlugin;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatStcProviderDesktopModuleLoader_MembersInjector implements MembersInjector<ChatStcProviderDesktopModuleLoader> {
  private final Provider<ImageAttachmentDesktopPlugin> imageAttachmentDesktopPluginProvider;

  private final Provider<DefaultAttachmentDesktopPlugin> defaultAttachmentDesktopPluginProvider;

  public ChatStcProviderDesktopModuleLoader_MembersInjector(
      Provider<ImageAttachmentDesktopPlugin> imageAttachmentDesktopPluginProvider,
      Provider<DefaultAttachmentDesktopPlugin> defaultAttachmentDesktopPluginProvider) {
    this.imageAttachmentDesktopPluginProvider = imageAttachmentDesktopPluginProvider;
    this.defaultAttachmentDesktopPluginProvider = defaultAttachmentDesktopPluginProvider;
  }

  /**
   * Same result as the constructor, offered as a static entry point.
   */
  public static MembersInjector<ChatStcProviderDesktopModuleLoader> create(
      Provider<ImageAttachmentDesktopPlugin> imageAttachmentDesktopPluginProvider,
      Provider<DefaultAttachmentDesktopPlugin> defaultAttachmentDesktopPluginProvider) {
    return new ChatStcProviderDesktopModuleLoader_MembersInjector(imageAttachmentDesktopPluginProvider, defaultAttachmentDesktopPluginProvider);
  }

  @Override
  public void injectMembers(ChatStcProviderDesktopModuleLoader instance) {
    // The image plugin is set first, then the default plugin; each provider's get is called once
    // per injectMembers call.
    injectImageAttachmentDesktopPlugin(instance, imageAttachmentDesktopPluginProvider.get());
    injectDefaultAttachmentDesktopPlugin(instance, defaultAttachmentDesktopPluginProvider.get());
  }

  /**
   * Writes straight to the package-private field, which works only because this class shares the
   * loader's package.
   */
  public static void injectImageAttachmentDesktopPlugin(ChatStcProviderDesktopModuleLoader instance,
      ImageAttachmentDesktopPlugin imageAttachmentDesktopPlugin) {
    instance.imageAttachmentDesktopPlugin = imageAttachmentDesktopPlugin;
  }

  public static void injectDefaultAttachmentDesktopPlugin(ChatStcProviderDesktopModuleLoader instance,
      DefaultAttachmentDesktopPlugin defaultAttachmentDesktopPlugin) {
    instance.defaultAttachmentDesktopPlugin = defaultAttachmentDesktopPlugin;
  }
}
