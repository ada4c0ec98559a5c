package com.privivio.sitaware.commons.uilibrary.javafx.modals;

/**
 * Holds the settings every modal builder shares: the header and the size of the modal.
 *
 * @param <B> the type of the concrete builder, returned by the setters
 */
public abstract class BaseModalBuilder<B extends BaseModalBuilder<B>> {

    protected String header = "";
    protected int width;
    protected int height;

    public B header(String header) {
        this.header = header;
        return self();
    }

    public B width(int width) {
        this.width = width;
        return self();
    }

    public B height(int height) {
        this.height = height;
        return self();
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }
}
