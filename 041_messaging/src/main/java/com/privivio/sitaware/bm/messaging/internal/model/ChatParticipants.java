package com.privivio.sitaware.bm.messaging.internal.model;

import com.privivio.sitaware.bm.userinformation.settings.CallSign;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Participant;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * Class that represents a collection of chat room participants.
 *
 * <p>
 * This class is immutable.
 *
 */
public class ChatParticipants {

    private final Set<ChatParticipant> participants;

    /**
     * Instantiates a new empty chat participants.
     */
    public ChatParticipants() {
        participants = new TreeSet<>();
    }

    /**
     * Instantiates a new chat participants.
     *
     * @param participants the chat participant
     */
    public ChatParticipants(Collection<ChatParticipant> participants) {
        // Copying into a TreeSet sorts by upper-cased name and drops entries whose names match
        // ignoring case. The unmodifiable wrapper stops changes through getEntries.
        this.participants = Collections.unmodifiableSet(new TreeSet<>(participants));
    }

    /**
     * Returns a {@link ChatParticipants} from a
     * {@link Message}. The chat participants
     * will consist of the sender and receivers of the message.
     *
     * @param message the chat message
     * @return the chat participants
     */
    public static ChatParticipants fromMessage(Message message) {
        // The sender is added after the receivers. If a receiver has the same name ignoring case,
        // the receiver entry is kept and the sender is not added twice.
        return fromReceivers(message.getReceivers().getReceiver()).add(new ChatParticipant(message.getSender()));
    }

    /**
     * Returns a {@link ChatParticipants} from an array of chat names. The created chat participants will not have any
     * white list.
     *
     * @param entries the chat names
     * @return the SiW.chat participants
     */
    public static ChatParticipants fromStrings(String[] entries) {
        return fromStrings(Arrays.asList(entries));
    }

    /**
     * Returns a {@link ChatParticipants} from a collection of chat names. The created chat participants will not have
     * any white list.
     *
     * @param entries the chat names
     * @return the SiW.chat participants
     */
    public static ChatParticipants fromStrings(Collection<String> entries) {
        // Names equal ignoring case after trimming are merged here already; the first one met in
        // the collection wins.
        Set<ChatParticipant> l = new TreeSet<>();
        for (String entry : entries) {
            l.add(new ChatParticipant(entry));
        }
        return new ChatParticipants(l);
    }

    /**
     * Returns a {@link ChatParticipants} from a Map of chat names and passwords.
     *
     * @param tuples the name, password tuples
     * @return the SiW.chat participants
     */
    public static ChatParticipants fromStringPasswords(Map<String, byte[]> tuples) {
        // When two keys differ only in case, map iteration order decides which password survives,
        // because the later entry is dropped by the TreeSet.
        return new ChatParticipants(tuples.entrySet().stream()
                .map(entry -> new ChatParticipant(entry.getKey(), entry.getValue())).collect(Collectors.toList()));
    }
    
    public static ChatParticipants fromStringClassifications(Map<String, String> tuples) {
        // A null map is rejected here; each participant gets a null password and no classification
        // id.
        ArgumentValidation.assertNotNull("Chat Room Classification Map", tuples);
        return new ChatParticipants(tuples.entrySet().stream()
            .map(entry -> new ChatParticipant(entry.getKey(), null, entry.getValue())).collect(Collectors.toList()));
    }

    /**
     * Returns a {@link ChatParticipants} from a collection of call signs.
     *
     * @param entries the call signs
     * @return the SiW.chat participants
     */
    public static ChatParticipants fromCallSigns(Collection<CallSign> entries) {
        Set<ChatParticipant> l = new TreeSet<>();
        for (CallSign entry : entries) {
            l.add(new ChatParticipant(entry.getCallSignString()));
        }
        return new ChatParticipants(l);
    }

    /**
     * Returns a {@link ChatParticipants} from a collection of chat receivers.
     *
     * @param entries the receivers
     * @return the SiW.chat participants
     */
    public static ChatParticipants fromReceivers(Collection<Receiver> entries) {
        Set<ChatParticipant> l = new TreeSet<>();
        for (Receiver entry : entries) {
            l.add(new ChatParticipant(entry));
        }
        return new ChatParticipants(l);
    }

    /**
     * Returns a {@link ChatParticipants} from a collection of chat participants.
     *
     * @param entries the participants
     * @return the SiW.chat participants
     */
    public static ChatParticipants fromParticipants(Collection<Participant> entries) {
        Set<ChatParticipant> l = new TreeSet<>();
        for (Participant entry : entries) {
            l.add(new ChatParticipant(entry));
        }
        return new ChatParticipants(l);
    }

    /**
     * Returns a new chat participants with the added participant. The added participant will only be added if it does
     * not already exist in this chat participants.
     *
     * @param participant the chat participant
     * @return the new chat participants
     */
    public ChatParticipants add(ChatParticipant participant) {
        // The set is copied so this instance stays unchanged. A participant matching an existing
        // name ignoring case leaves the existing entry in place.
        Set<ChatParticipant> s = new TreeSet<>(participants);
        s.add(participant);
        return new ChatParticipants(s);
    }

    /**
     * Returns a new chat participants without the specified participant.
     *
     * @param participant the chat participant
     * @return the new chat participants
     */
    public ChatParticipants remove(ChatParticipant participant) {
        Set<ChatParticipant> s = new TreeSet<>(participants);
        // Matching uses the case-insensitive name only, so an entry with the same name is removed
        // even if its password or classification differ.
        s.remove(participant);
        return new ChatParticipants(s);
    }

    /**
     * Returns a sorted set of the chat participants.
     *
     * @return the SiW.chat participants
     */
    public Set<ChatParticipant> getEntries() {
        return Collections.unmodifiableSet(participants);
    }

    /**
     * Returns a list of the chat participant keys.
     *
     * @return list of chat participant keys
     */
    public List<String> getKeys() {
        // Keys follow the set order, sorted by upper-cased name.
        List<String> lst = new LinkedList<>();
        for (ChatParticipant participant : participants) {
            lst.add(participant.getKey());
        }
        return lst;
    }

    /**
     * Returns a list of the chat names to use for display.
     *
     * <p>The technical prefixes are removed from the names.
     *
     * @return the list of display names
     */
    public List<String> getDisplayNames() {
        List<String> lst = new LinkedList<>();
        for (ChatParticipant participant : participants) {
            lst.add(participant.getDisplayName());
        }
        return lst;
    }
    
    /**
     * Returns a list of the chat participant names, i.e. with technical names.
     *
     * @return list of participant names
     */
    public List<String> getNames() {
        List<String> lst = new LinkedList<>();
        for (ChatParticipant participant : participants) {
            lst.add(participant.getName());
        }
        return lst;
    }
    
    public List<Participant> getParticipants() {
        List<Participant> lst = new LinkedList<>();
        for (ChatParticipant participant : participants) {
            // Only the name is carried over; password, classification id and classification are
            // not copied into the Participant.
            Participant entry = new Participant();
            entry.setName(participant.getName());
            lst.add(entry);
        }
        return lst;
    }

}
