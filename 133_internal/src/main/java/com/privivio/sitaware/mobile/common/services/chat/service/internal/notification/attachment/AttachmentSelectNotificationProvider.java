/*
 * Turns attachment selection requests into notifications for topics of the form
 * chat/attachment/select/ followed by a name. Subscribing extracts that last path segment and
 * starts a selection through AttachmentService. It passes a callback that publishes an
 * AttachmentMetaNotification with action SELECT and the returned meta items under the same topic.
 * buildFullNotification does not consult the service; it returns an INIT notification with no
 * items. The class keeps no per-topic state.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.attachment;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;
import com.privivio.sitaware.mobile.common.services.chat.api.notification.AttachmentMetaNotification;
import com.privivio.sitaware.mobile.common.services.chat.api.notification.AttachmentMetaUpdate;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentResult;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.AttachmentService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * Provides notifications on attachment selection results.
 */
@SuppressWarnings("WeakerAccess")
public class AttachmentSelectNotificationProvider implements NotificationProvider<AttachmentMetaNotification> {
    /**
     * Requires one non-empty segment after the prefix: "chat/attachment/select/files" gives
     * "files", but "chat/attachment/select/a/b" or the bare prefix does not match.
     */
    private static final Pattern PATTERN_PLUGIN_NAME = Pattern.compile(
            String.format("(%s)/([^/]+)", "chat/attachment/select"));
    private final AttachmentService attachmentService;
    private final NotificationService notificationService;

    @Inject
    public AttachmentSelectNotificationProvider(AttachmentService attachmentService,
                                                NotificationService notificationService) {
        this.attachmentService = attachmentService;
        this.notificationService = notificationService;
    }

    public boolean canHandle(String topic) {
        return extractPluginName(topic) != null;
    }

    @Override
    public AttachmentMetaNotification buildFullNotification(String topic) {
        return createInitialNotification(topic);
    }

    public void onSubscribe(String topic) {
        String pluginName = extractPluginName(topic);
        if (pluginName == null) {
            // Unlike the status provider, which logs and returns, a topic that does not match here
            // raises IllegalArgumentException to the caller.
            throw new IllegalArgumentException(
                    String.format("Unable to extract plugin name from topic: %s", topic));
        }

        // The lambda captures topic, so results are published under the subscribed topic whenever
        // the service invokes the callback.
        attachmentService.selectAttachments(pluginName, (result, metaItems) -> {
            AttachmentMetaNotification notification = createNotification(topic, result, "SELECT", metaItems);
            notificationService.publish((NotificationUpdate) notification);
        });
    }

    /**
     * onSubscribe stores no listener or mapping, so there is nothing to release here.
     */
    public void onUnsubscribe(String topic) {
        // Intentionally left blank
    }

    private String extractPluginName(String topic) {
        Matcher matcher = PATTERN_PLUGIN_NAME.matcher(topic);
        if (!matcher.matches()) {
            return null;
        }

        return matcher.group(matcher.groupCount());
    }

    private AttachmentMetaNotification createInitialNotification(String topic) {
        // The initial state carries action INIT, an AttachmentResult built with true and an empty
        // list, independent of any selection in progress.
        return createNotification(topic, new AttachmentResult(true), "INIT",
                new ArrayList<>());
    }

    private AttachmentMetaNotification createNotification(String topic, AttachmentResult result,
                                                          String action, Collection<AttachmentMeta> metaItems) {
        AttachmentMetaUpdate changes = new AttachmentMetaUpdate(result, action, metaItems);
        return new AttachmentMetaNotification(changes, topic);
    }
}
