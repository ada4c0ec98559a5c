package com.privivio.sitaware.bm.position.internal.banner;

import com.privivio.sitaware.bm.banner.Banner;
import com.privivio.sitaware.bm.banner.BannerProvider;

import java.util.Calendar;

import javafx.scene.Node;

/**
 * Container class for position banner
 */
public class PositionBanner implements Banner {

    private final PositionBannerProvider provider;
    private final String message;
    private final PositionBannerContent content;
    private final Long timestamp = Calendar.getInstance().getTimeInMillis();

    /**
     * Constructs a new position banner
     *
     * @param provider The provider used to show this.
     * @param message The message on the banner
     */
    public PositionBanner(PositionBannerProvider provider, String message) {
        // The content keeps a reference back to this banner and reads the message later, so both
        // fields are assigned before it is created.
        this.provider = provider;
        this.message = message;
        this.content = new PositionBannerContent(this);
    }

    @Override
    public BannerProvider getProvider() {
        return provider;
    }

    @Override
    public Long getTimestamp() {
        // The time the banner was created.
        return timestamp;
    }

    @Override
    public Node getContent() {
        return content.getPane();
    }

    @Override
    public int getPriority() {
        return 35_500;
    }

    public void dismiss() {
        // The provider then notifies each of its listeners that this banner was removed.
        provider.dismissBanner(this);
    }

    /**
     * @return message The message on the banner
     */
    public String getMessage() {
        return message;
    }
}
