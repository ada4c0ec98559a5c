package com.privivio.sitaware.bm.admin.stc.core.settings.messaging;

import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;

import java.util.Arrays;

/**
 * Holds settings for static chat rooms, contains settings such as user friendly chat room name, used not for internal
 * mapping but for stakeholder recognition and relationship to a specific network.
 */
public class StaticChatRoomSettings {

    /**
     * Instance of a transient {@link SettingParser} used elsewhere for parsing to String.
     */
    @SuppressWarnings("CheckStyle")
    public static final transient SettingParser<StaticChatRoomSettings> PARSER =
            new SettingParsers.GenericParserMultiString<>(StaticChatRoomSettings.class);

    /**
     * Instance of a transient {@link SettingParsers.ArrayParserMultiString} used elsewhere for parsing to String array.
     */
    @SuppressWarnings("CheckStyle")
    public static final transient SettingParser<StaticChatRoomSettings[]> ARRAY_PARSER =
            new SettingParsers.ArrayParserMultiString<>(StaticChatRoomSettings.class, PARSER);

    /**
     * User friendly chat room name, used not for internal mapping but for stakeholder recognition.
     */
    private final String chatRoomName;

    /**
     * List of socket configuration ids related to this chat room.
     */
    private final String[] socketConfigurationIds;

    /**
     * String reference for retrieving message resources such as banner bar content for this chat room.
     */
    private String classification;

    /**
     * Get classification reference.
     *
     * @return classification reference.
     */
    public String getClassification() {
        return classification;
    }

    /**
     * Set classification reference.
     *
     * @param classification Classification reference for retrieving classification colors and labels from message
     *                       resources.
     */
    public void setClassification(String classification) {
        // classification is the only mutable field, and equals and hashCode ignore it. Changing it
        // never alters equality or the hash, and two instances that differ only in classification
        // compare equal.
        this.classification = classification;
    }

    /**
     * Empty constructor.
     */
    public StaticChatRoomSettings() {
        // All three fields start as null, so every getter may return null on an instance built
        // this way.
        this(null, null, null);
    }

    /**
     * Constructor for chat room settings.
     *
     * @param chatRoomName Chat room name.
     * @param socketConfigurationIds Socket configuration IDs.
     */
    public StaticChatRoomSettings(String chatRoomName, String[] socketConfigurationIds) {
        this(chatRoomName, socketConfigurationIds, null);
    }

    /**
     * Constructor for chat room settings.
     *
     * @param chatRoomName Chat room name.
     * @param socketConfigurationIds Socket configuration IDs.
     * @param classification Classification instance.
     */
    public StaticChatRoomSettings(String chatRoomName, String[] socketConfigurationIds, String classification) {
        this.chatRoomName = chatRoomName;
        // The caller's array is stored as given, not copied. Later changes to it by the caller
        // show up here and change equals and hashCode.
        this.socketConfigurationIds = socketConfigurationIds;
        this.classification = classification;
    }

    /**
     * User friendly chat room name Not for internal purposes.
     *
     * @return Chat room name.
     */
    public String getChatRoomName() {
        return chatRoomName;
    }

    /**
     * Get the list of socket configuration ID's.
     *
     * @return Socket configuration ID's.
     */
    public String[] getSocketConfigurationIds() {
        // Returns the stored array itself, so a caller that modifies it changes this instance.
        return socketConfigurationIds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        // Compares getClass rather than using instanceof, so a subclass instance is never equal to
        // a base instance.
        if (o == null || getClass() != o.getClass())
            return false;

        StaticChatRoomSettings that = (StaticChatRoomSettings) o;

        // Null-safe name comparison: two null names count as equal.
        if (chatRoomName != null ? !chatRoomName.equals(that.chatRoomName) : that.chatRoomName != null)
            return false;

        // Arrays.equals compares elements in order, and two null arrays are equal.
        return Arrays.equals(socketConfigurationIds, that.socketConfigurationIds);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal instances share a hash. The result is 31 *
        // nameHash + Arrays.hashCode(ids), and a null name contributes 0.
        int result = chatRoomName != null ? chatRoomName.hashCode() : 0;

        result = 31 * result + Arrays.hashCode(socketConfigurationIds);
        return result;
    }
}
