/*
 * Dagger component implementation that builds the two attachment plugins, each over its own files
 * adapter created from the configuration service, and writes them into a module loader through the
 * members injector's static methods. Only the private Factory constructs it, after null-checking
 * all three services. Nothing is cached: each getter call constructs new objects, so every inject
 * call gives the loader new plugins and new adapters.
 */
package com.privivio.sitaware.mobile.desktop.framework.chat.internal.discovery.component;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.videoclient.VideoClientService;
import com.privivio.sitaware.mobile.desktop.framework.chat.internal.ChatStcProviderDesktopModuleLoader;
import com.privivio.sitaware.mobile.desktop.framework.chat.internal.ChatStcProviderDesktopModuleLoader_MembersInjector;
import com.privivio.sitaware.mobile.desktop.framework.chat.internal.plugin.DefaultAttachmentDesktopPlugin;
import com.privivio.sitaware.mobile.desktop.framework.chat.internal.plugin.ImageAttachmentDesktopPlugin;
import com.privivio.sitaware.mobile.desktop.framework.chat.internal.watcher.adapters.ImageFilesAdapter;
import com.privivio.sitaware.mobile.desktop.framework.chat.internal.watcher.adapters.VariousFilesAdapter;

import dagger.internal.Preconditions;

public final class DaggerDesktopStcChatProviderComponent implements DesktopStcChatProviderComponent {
  private final ConfigurationService configurationService;

  private DaggerDesktopStcChatProviderComponent(
      ConfigurationService configurationServiceParam, NotificationService notificationService,
      VideoClientService videoClientService) {
    this.configurationService = configurationServiceParam;
  }

  public static DesktopStcChatProviderComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Returns a new adapter on each call; the image and various-files adapters share the one
   * configuration service but not each other.
   */
  private ImageFilesAdapter getImageFilesAdapter() {
    return  new ImageFilesAdapter(configurationService);
  }

  private ImageAttachmentDesktopPlugin getImageAttachmentDesktopPlugin() {
    return  new ImageAttachmentDesktopPlugin(getImageFilesAdapter());
  }

  private VariousFilesAdapter getVariousFilesAdapter() {
    return  new VariousFilesAdapter(configurationService);
  }

  private DefaultAttachmentDesktopPlugin getDefaultAttachmentDesktopPlugin() {
    return  new DefaultAttachmentDesktopPlugin(getVariousFilesAdapter());
  }

  @Override
  public void inject(ChatStcProviderDesktopModuleLoader chatStcProviderDesktopModuleLoader) {
    // Drops the instance returned by the private helper, since the loader passed in is modified in
    // place.
    injectChatStcProviderDesktopModuleLoader(chatStcProviderDesktopModuleLoader);
  }

  private ChatStcProviderDesktopModuleLoader injectChatStcProviderDesktopModuleLoader(
      ChatStcProviderDesktopModuleLoader instance) {
    // Each plugin is built through its getter chain, for example a new image plugin over a new
    // ImageFilesAdapter over configurationService, and is then assigned through the injector's
    // static method without any Provider.
    ChatStcProviderDesktopModuleLoader_MembersInjector.injectImageAttachmentDesktopPlugin(instance, getImageAttachmentDesktopPlugin());
    ChatStcProviderDesktopModuleLoader_MembersInjector.injectDefaultAttachmentDesktopPlugin(instance, getDefaultAttachmentDesktopPlugin());
    return instance;
  }

  private static final class Factory implements DesktopStcChatProviderComponent.Factory {
    @Override
    public DesktopStcChatProviderComponent create(ConfigurationService configurationService,
        NotificationService notificationService, VideoClientService videoClientService) {
      // Throws a NullPointerException before construction if any service is null, so a component
      // is never built around a null configuration service.
      Preconditions.checkNotNull(configurationService);
      Preconditions.checkNotNull(notificationService);
      Preconditions.checkNotNull(videoClientService);
      return new DaggerDesktopStcChatProviderComponent(configurationService, notificationService, videoClientService);
    }
  }
}
