package com.privivio.sitaware.bm.messaging.banner.messaging;

import com.privivio.sitaware.bm.banner.BannerProvider;
import com.privivio.sitaware.bm.messaging.HyperlinkCreator;
import com.privivio.sitaware.bm.messaging.banner.ui.MessageBannerComponent;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import javafx.scene.Node;

import javax.swing.SwingUtilities;

/**
 * Abstract implementation of a {@link MessageBanner}
 */
public abstract class AbstractMessagingBanner implements MessageBanner {
    private final Message message;
    private final BannerProvider provider;
    private MessageBannerComponent component;

    private volatile MessagingBannerInitializer bannerInitializer;

    private volatile BannerActionHandler actionHandler;

    public AbstractMessagingBanner(Message message, BannerProvider provider) {
        this.message = message;
        this.provider = provider;
    }

    @Override
    public Message getMessage() {
        return message;
    }

    public BannerProvider getProvider() {
        return provider;
    }

    public Long getTimestamp() {
        // Send time in epoch milliseconds; requires the message to have a send time.
        return message.getSendTime().toGregorianCalendar().getTimeInMillis();
    }

    /**
     * Equality and hash rest only on the message, so banners for equal messages are equal whatever
     * their handler or component.
     */
    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        } else if (that instanceof AbstractMessagingBanner) {
            return message.equals(((MessageBanner) that).getMessage());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return message.hashCode();
    }

    /**
     * Assign a {@link BannerActionHandler} to handle open and dismiss actions.
     * <p/>
     * This method is provided for {@link BannerProvider} to allow it to track the opening and dismissing of
     * {@link MessageBanner} objects.
     *
     * @param actionHandler the action handler
     */
    public void setActionHandler(BannerActionHandler actionHandler) {
        this.actionHandler = actionHandler;
    }

    /**
     * This banner initializer is responsible for creating and supplying the {@link MessageBannerComponent} with the
     * appropriate {@link MessageBannerDTO}
     *
     * @param bannerInitializer the banner initializer
     */
    public void setMessagingBannerInitializer(MessagingBannerInitializer bannerInitializer) {
        this.bannerInitializer = bannerInitializer;
    }

    @Override
    public void open() {
        // Does nothing until an action handler is assigned. With one, the handler is told of the
        // dismissal before the opening.
        if (actionHandler != null) {
            dismiss();
            actionHandler.bannerOpened(this);
        }
    }

    @Override
    public void dismiss() {
        // Disposal is queued on the Swing event thread, so it finishes after this method returns.
        // The handler is notified on the calling thread.
        SwingUtilities.invokeLater(() -> getComponent().dispose());
        if (actionHandler != null) {
            actionHandler.bannerDismissed(this);
        }
    }

    public Node getContent() {
        // Requires an initializer to be set. The DTO is rebuilt on every call, so the content
        // reflects current values.
        getComponent().setMessageDTO(bannerInitializer.getBannerDTO());
        return getComponent().getPane();
    }

    /**
     * Synchronized lazy creation, so concurrent callers share one component; setHyperlinkCreator
     * may be what creates it.
     */
    private synchronized MessageBannerComponent getComponent() {
        if (component == null) {
            component = new MessageBannerComponent();
        }

        return component;
    }

    /**
     * The hyperlink creator is used to format data fields to a link
     *
     * @param hyperlinkCreator the hyperlink creator
     */
    public void setHyperlinkCreator(HyperlinkCreator hyperlinkCreator){
        getComponent().setHyperlinkCreator(hyperlinkCreator);
    }
}
