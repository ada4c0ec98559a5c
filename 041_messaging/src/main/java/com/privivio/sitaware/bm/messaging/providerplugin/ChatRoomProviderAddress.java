package com.privivio.sitaware.bm.messaging.providerplugin;

import com.privivio.sitaware.bm.messaging.classification.Classified;
import com.privivio.sitaware.bm.messaging.internal.R;
import com.privivio.sitaware.framework.classification.model.ClassificationHolder;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingConstants;

import java.awt.Image;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Provider address of a chat room
 */
public class ChatRoomProviderAddress extends ChatProviderAddress implements Classified {

    private ClassificationHolder classification;

    /**
     * Instantiates a new chat provider address.
     * 
     * @param name
     *            the name
     * @param prefix
     *            the prefix
     * @param icon
     *            the icon
     * @param isSelected
     *            the is selected
     */
    public ChatRoomProviderAddress(String name, String prefix, Image icon, boolean isSelected) {
        // The base constructor first puts in its default glyph; the next lines overwrite it.
        super(name, prefix, icon, isSelected, null);

        this.graphic = GlyphReader.instance().getGlyph('\ue688');

        // Names that match no room type keep the default contact image, or the caller's icon, and
        // the default glyph.
        MessagingConstants.ChatRoomType chatRoomType = MessagingConstants.ChatRoomType.fromChatRoomName(name);
        if (chatRoomType != null) {
            setImageIcon(chatRoomType, icon);
            setGraphic(chatRoomType);
        }
    }

    /**
     * Set image icon
     * 
     * @param chatRoomType
     *            the chat room type
     * @param icon
     *            the icon
     */
    private void setImageIcon(MessagingConstants.ChatRoomType chatRoomType, Image icon) {
        // An icon given by the caller always wins; only a missing one is replaced by the
        // type-specific image.
        if (icon == null) {
            this.image = MessagingConstants.ChatRoomType.isStatic(chatRoomType) ?
                    R.R.getImageIcon("static-chat-room").getImage() :
                    R.R.getImageIcon("chat-room").getImage();
        }
    }

    /**
     * Sets graphic
     * 
     * @param chatRoomType
     *            the chat room type
     */
    private void setGraphic(MessagingConstants.ChatRoomType chatRoomType) {
        this.graphic = MessagingConstants.ChatRoomType.isStatic(chatRoomType) ?
        		GlyphReader.instance().getGlyph('\ue93f') : GlyphReader.instance().getGlyph('\ue6e0');
    }

    /**
     * Instantiates a new chat provider address.
     * 
     * @param name
     *            the name
     */
    public ChatRoomProviderAddress(String name) {
        this(name, null, null, false);
    }

    /**
     * Instantiates a new chat provider address.
     * 
     * @param name
     *            the name
     * @param prefix
     *            the prefix
     * @param icon
     *            the icon
     */
    public ChatRoomProviderAddress(String name, String prefix, Image icon) {
        this(name, prefix, icon, false);
    }

    /**
     * Instantiates a new chat provider address.
     * 
     * @param name
     *            the name
     * @param isSelected
     *            the is selected
     */
    public ChatRoomProviderAddress(String name, boolean isSelected) {
        this(name, null, null, isSelected);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        // Unlike the base class, this returns the name with its prefix, which is what participant
        // building and chat room detection use.
        return getFullName();
    }
    
    /**
     * The prefix-stripped name intended for display.
     */
    public String getDisplayName() {
    	return super.getName();
    }

    @Override
    public ClassificationHolder getClassification() {
        return classification;
    }

    public void setClassification(ClassificationHolder classification) {
        this.classification = classification;
    }

    @Override
    public boolean equals(Object obj) {
        // Every field takes part, the inherited ones included: name, prefix, image, selection,
        // graphic and classification. Changing the selection or classification changes equality
        // and the hash code, so don't change them while the address sits in a hash-based
        // collection.
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }
}
