package com.privivio.sitaware.mobile.common.services.tacdrop.client.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;
import com.privivio.sitaware.mobile.common.services.tacdrop.core.operation.OperationListener;
import com.privivio.sitaware.mobile.common.services.tacdrop.core.operation.OperationProgress;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.OperationException;

import java.io.Serializable;
import java.util.UUID;

/**
 * Implementation of {@link OperationListener} for an operation which output can be fetched using a result id.
 * <p>
 * When the operation completes, the result is kept in-memory, and can be fetched using the result id.
 * <p>
 * Notifications are sent on the topic: tacdrop/result/{resultId}.
 * <p>
 * The following notifications are sent:
 * <ul>
 *     <li>RUNNING - When the operation is running we send notifications with the current progress (has a state of RUNNING).</li>
 *     <li>COMPLETED - When the operation completes we send a notification with the current progress and the result.</li>
 *     <li>FAILED - When the operation fails we send a notification with the current progress and the failure.</li>
 *     <li>CANCELLED - When the operation is cancelled we send a notification with the cancelled state.</li>
 * </ul>
 * The current state is kept in-memory, and can be subscribed to using the result id.
 *
 * @param <O> The type of the operation output.
 */
public class ResultListener<O extends Serializable> implements OperationListener<O> {

    private static final String TOPIC = "tacdrop/result/";

    private final String operationTopic;

    private final NotificationService notificationService;

    private final ResultNotificationProvider provider;

    private ResultProgress currentProgress;
    private O result;

    /**
     * Create a new result listener.
     *
     * @param notificationService The notification service.
     * @param resultId            The result id.
     */
    public ResultListener(NotificationService notificationService, UUID resultId) {
        // Topic is "tacdrop/result/" plus the UUID text, e.g.
        // "tacdrop/result/123e4567-e89b-12d3-a456-426614174000"; the provider matches it ignoring
        // case.
        this.operationTopic = TOPIC + resultId.toString();
        this.notificationService = notificationService;

        this.provider = new ResultNotificationProvider();
        // Registered at construction, so a subscriber who arrives before the operation starts
        // already gets a full notification, with state PENDING.
        this.notificationService.registerNotificationProvider(provider);

        this.currentProgress = new ResultProgress(OperationState.PENDING);
    }

    /**
     * Subscribers see RUNNING only from the first onProgress or from a full notification.
     */
    @Override
    public void onStart() {
        // When the operation starts, the state becomes RUNNING; no notification is published here.
        currentProgress = new ResultProgress(OperationState.RUNNING);
    }

    @Override
    public void onProgress(OperationProgress progress) {
        // When the operation is running, we send notifications with the current progress.
        currentProgress = new ResultProgress(OperationState.RUNNING, progress.getStepNo(), progress.getTotalSteps(), progress.getStepName());
        // The result is still null here unless onComplete has already run.
        notificationService.publish(createNotificationUpdate());
    }

    @Override
    public void onComplete(O result) {
        // When the operation completes, we send a COMPLETED notification with the result.
        this.result = result;
        // The result must be assigned before the update is built, or the COMPLETED notification
        // would carry no result.
        currentProgress = new ResultProgress(OperationState.COMPLETED);
        notificationService.publish(createNotificationUpdate());
    }

    @Override
    public void onCancel() {
        // When the operation is cancelled, we send a CANCELLED notification.
        currentProgress = new ResultProgress(OperationState.CANCELLED);
        notificationService.publish(createNotificationUpdate());
    }

    @Override
    public void onOperationError(OperationException e) {
        // When the operation fails, we send a FAILED notification with the failure.
        currentProgress = new ResultProgress(OperationState.FAILED, e.getCode().getValue());
        notificationService.publish(createNotificationUpdate());
    }

    @Override
    public void onError(Exception reason) {
        // When the operation fails, we send a FAILED notification with the failure.
        currentProgress = new ResultProgress(OperationState.FAILED, reason.getMessage());
        notificationService.publish(createNotificationUpdate());
    }

    /**
     * Built from the current fields on every call, so published updates and full notifications
     * show the same latest snapshot.
     */
    private NotificationUpdate<ResultUpdate<O>> createNotificationUpdate() {
        return new NotificationUpdate<>(
                new ResultUpdate<>(currentProgress, result),
                operationTopic
        );
    }

    /**
     * Notification provider for the result id.
     * <p>
     * The notification provider handles subscriptions to the operation topic.
     * <p>
     * A full notification contains the current progress and result, if any.
     * <p>
     * When a subscription is cancelled, we unregister the notification provider.
     */
    protected class ResultNotificationProvider implements NotificationProvider<NotificationUpdate<ResultUpdate<O>>> {
        @Override
        public boolean canHandle(String topic) {
            // Case-insensitive, so an upper-case UUID in the topic still matches.
            return operationTopic.equalsIgnoreCase(topic);
        }

        @Override
        public NotificationUpdate<ResultUpdate<O>> buildFullNotification(String topic) {
            // The topic argument is ignored; this provider serves only its own topic.
            return createNotificationUpdate();
        }

        @Override
        public void onSubscribe(String topic) {

        }

        /**
         * The first unsubscribe removes the provider, whatever the topic argument.
         */
        @Override
        public void onUnsubscribe(String topic) {
            // We unregister the notification provider when the provider receives an unsub message.
            notificationService.unregisterNotificationProvider(provider);
        }
    }

}
