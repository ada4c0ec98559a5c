package com.privivio.sitaware.bm.messaging.internal.model;

import com.privivio.sitaware.bm.messaging.internal.MessagingUtil;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Participant;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver;

/**
 * Class that represents a single chat room participant.
 *
 * <p>
 * This class is immutable.
 *
 */
public class ChatParticipant implements Comparable<ChatParticipant> {

    private final String name;
    /**
     * The array reference is stored and later returned as given, so changes to it by the caller
     * show through getPassword.
     */
    private final byte[] password;
    private final Integer classificationId;
    private String classification;

    /**
     * Instantiates a new chat participant.
     *
     * @param participant chat name
     */
    public ChatParticipant(Participant participant) {
        this(participant.getName());
    }

    /**
     * Instantiates a new chat receiver.
     *
     * @param receiver chat name
     */
    public ChatParticipant(Receiver receiver) {
        this(receiver.getName());
    }

    /**
     * Instantiates a new chat participant.
     *
     * @param participant chat name
     */
    public ChatParticipant(String participant) {
        this(participant, null, null, null);
    }

    /**
     * Instantiates a new chat participant.
     *
     * @param participant chat name
     * @param password    the chat password
     */
    public ChatParticipant(String participant, byte[] password) {
        this(participant, password, null, null);
    }

    /**
     * Instantiates a new chat participant.
     *
     * @param participant      chat name
     * @param classificationId the classification id
     */
    public ChatParticipant(String participant, Integer classificationId) {
        this(participant, null, classificationId, null);
    }

    /**
     * Instantiates a new chat participant.
     *
     * @param participant chat room name
     * @param password    the chat room password
     * @param classification       the chat room classification
     */
    public ChatParticipant(String participant, byte[] password, String classification) {
        this(participant, password, null, classification);
    }

    /**
     * Instantiates a new chat participant.
     *
     * @param participant      chat name
     * @param password         the chat password
     * @param classificationId the classification id
     * @param classification   the classification
     */
    private ChatParticipant(String participant, byte[] password, Integer classificationId, String classification) {
        // trim() fails on a null name, so every constructor needs a non-null name; surrounding
        // whitespace never reaches the key, ordering or display name.
        this.name = participant.trim();
        this.password = password;
        this.classification = classification;
        this.classificationId = classificationId;
    }

    @Override
    public int compareTo(ChatParticipant that) {
        // Ordering uses only the upper-cased name, not password or classification. A TreeSet
        // therefore treats "Alpha" and "ALPHA" as the same participant and keeps whichever was
        // added first.
        return this.name.toUpperCase().compareTo(that.name.toUpperCase());
    }

    /**
     * Gets the key of this chat participant. The key will be
     * <code>chat name + classification id</code>
     *
     * @return the key
     */
    public String getKey() {
        // The id is appended with no separator. Example: name "Ops" with id 5 gives "OPS5", and
        // with no id gives "OPS".
        String encodedClassificationId = (classificationId != null) ? classificationId.toString() : "";
        return name.toUpperCase() + encodedClassificationId;
    }

    /**
     * Gets the chat name.
     *
     * @return the chat name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the chat name to use for display.
     *
     * <p>The technical prefixes are removed from the name.
     *
     * @return the display name
     */
    public String getDisplayName() {
        return MessagingUtil.removePrefix(name);
    }

    /**
     * Gets the chat password.
     *
     * @return the password
     */
    public byte[] getPassword() {
        return password;
    }

    /**
     * Gets the chat classification.
     *
     * @return the classification
     */
    public String getClassification() {
        return classification;
    }

}
