/*
 * Tests a DcsDiskStorage of notes that all share the id 42. Before each test it is built on a
 * fresh temporary directory, set as the system data location, with a SQLite driver in a disk
 * storage factory that is disposed after the test. The first test stores versions of one note,
 * checks which versions it takes and which it discards, then removes the note and checks that its
 * id is reported as expired. The second test splits a long note into fragments for a node made as
 * a dynamic proxy, then reads, counts, reassembles and removes those fragments.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceDcsConfiguration;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.service.xerial.internal.XerialDriver;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.ByteNetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsChanges;
import com.privivio.sitaware.tactical.comms.middleware.socket.TransmissionStrategy;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.StcActivatorTest.Note;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.checksumcache.DcsDiskStorage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.DcsObjSetState;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentAssembler;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.DefaultObjectEncoder;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.LongVersionConverter;
import com.privivio.sitaware.tactical.comms.service.disk.storage.service.internal.DiskStorageFactoryImpl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The DCS database storage on the SQLite disk storage: the version rules of the objects it keeps, and the fragments
 * of a large object that it keeps per node.
 */
class DcsDiskStorageTest {

    private final DiskStorageFactoryImpl factory = new DiskStorageFactoryImpl();
    private DcsDiskStorage<Note, Long> storage;

    @BeforeEach
    void storage(@TempDir Path dir) {
        // Points the system data location at this test's temporary directory before the factory
        // and storage are used, so each test starts with no stored objects.
        System.setProperty(DataType.SYSTEM_DATA.getKey(), dir.toString());
        factory.addDiskStorageDriver(new XerialDriver());
        // The storage is for service id 201. Its encoder factory ignores the version it is given
        // and always builds a note encoder over the given cache.
        storage = new DcsDiskStorage<>(new ByteNetworkServiceId(201), (cache, version) -> new DefaultObjectEncoder<>(
                new NoteDescriptor(), false, cache), null, factory,
                new NetworkServiceDcsConfiguration("201", 1, 300, 1, 1, 100), null);
    }

    @AfterEach
    void dispose() {
        // Disposes the factory that this test's storage was given, after every test.
        factory.dispose();
    }

    @Test
    void keepsTheNewestVersionAndLeavesOutExpiredObjects() {
        // One millisecond before the first store, so objects stored in the same millisecond as
        // this line still count as later than it.
        long before = System.currentTimeMillis() - 1;

        // Version 1 of id 42 is new, so it is CREATED. Storing version 1 again is DISCARDED,
        // version 2 is UPDATED, and version 1 with another text is DISCARDED because it is older
        // than the stored 2.
        assertEquals(DcsObjSetState.CREATED, storage.storeObject(note(1, "Alpha"), null, null));
        assertEquals(DcsObjSetState.DISCARDED, storage.storeObject(note(1, "Alpha"), null, null));
        assertEquals(DcsObjSetState.UPDATED, storage.storeObject(note(2, "Bravo"), null, null));
        assertEquals(DcsObjSetState.DISCARDED, storage.storeObject(note(1, "Charlie"), null, null));
        // The discarded Charlie did not overwrite the stored version 2.
        assertEquals("Bravo", storage.getObjectById(true, 42L).getText());
        // Taken before the removal: the one note is reported once as created, even though it was
        // also updated.
        DcsChanges<Set<Note>, Long> created = storage.getObjectChanges(before, null, -1);
        storage.removeObjects(List.of(note(2, "Bravo")));

        assertEquals(1, created.getCreatedObjects().size());
        // After the removal the note can no longer be looked up and the count drops to 0. Its id
        // then shows among the expired ids of the changes.
        assertNull(storage.getObjectById(true, 42L));
        assertEquals(0, storage.getDcsObjectCount());
        assertEquals(Set.of(42L), storage.getObjectChanges(before, null, -1).getExpiredIds());
        // Storing the removed version 2 again is discarded, so a removed object does not come back
        // at its old version.
        assertEquals(DcsObjSetState.DISCARDED, storage.storeObject(note(2, "Bravo"), null, null));
    }

    @Test
    void keepsTheFragmentsOfALargeObjectForItsNodeUntilRemoved() {
        // The node's capacity of 80 bytes is far smaller than the note below.
        NodeContext node = node("udp-1");
        // 400 characters of text cannot fit into one 80-byte datagram, so the note must be split.
        Note large = note(3, "x".repeat(400));
        storage.getFragmentObjectCount(node, 0);

        FragmentAssembler<Note, Long> assembler = storage.createDisassembledObject(node, large, null, null, null);
        List<DcsObjectFragment<Long>> stored = new ArrayList<>();
        // getFragments yields an Iterable, copied here so its size can be compared and passed on
        // for reassembly.
        storage.getFragments(node).forEach(stored::add);

        assertTrue(stored.size() > 1, "fragments: " + stored.size());
        assertEquals(stored.size(), storage.getFragmentCount(node));
        // Fragments are kept per node: a second node with another socket id has none.
        assertEquals(0, storage.getFragmentCount(node("udp-2")));
        // The version 3 of the note is read back from its stored fragments by object id.
        assertEquals(3L, storage.getFragmentVersion(node, 42L));
        assertEquals(large.getText(), storage.assembleDisassembledObject(node, stored).getText());
        // Removing through the assembler that createDisassembledObject returned drops every
        // fragment of the node.
        storage.removeDisassembledObjects(node, List.of(assembler), null);
        assertEquals(0, storage.getFragmentCount(node));
    }

    /** The note of StcActivatorTest, its version written as DCS versions travel in fragments. */
    static class NoteDescriptor extends ClassDescriptor<Note> {
        NoteDescriptor() {
            super(1, Note.class);
            new Attribute(this, 1, "id", AttributeType.LONG, DcsObjectFieldType.Id);
            // Unlike the descriptor in StcActivatorTest, the version goes through a
            // LongVersionConverter instead of a plain LONG attribute.
            new Attribute(this, 2, "version", new LongVersionConverter(), DcsObjectFieldType.Version);
            new Attribute(this, 3, "text", AttributeType.STRING, DcsObjectFieldType.CorePayload);
            // Runs after all three attributes are declared, so it checks the complete descriptor.
            validateClassDescriptorState();
        }
    }

    /**
     * Every note gets id 42, so all notes of a test are versions of the same DCS object.
     */
    private static Note note(long version, String text) {
        Note note = new Note();
        note.setId(42L);
        note.setVersion(version);
        note.setText(text);
        return note;
    }

    /** A node of a socket with datagrams of 80 bytes. */
    private static NodeContext node(String socketId) {
        // The proxy answers by method name. The socket id also serves as node id and as toString.
        InvocationHandler handler = (proxy, method, args) -> switch (method.getName()) {
            case "getSocketId", "getNodeId", "toString" -> socketId;
            case "getCompatibilityVersion" -> NetworkCompatibilityService.StcCompatibilityVersion.CurrentVersion;
            case "getTransmissionStrategy" -> TransmissionStrategy.BROADCAST;
            case "getCapacity" -> 80;
            // hashCode follows the socket id but equals is identity, so two nodes made for the
            // same id are not equal; each test reuses one node object.
            case "hashCode" -> socketId.hashCode();
            case "equals" -> proxy == args[0];
            // Default methods of the interface run their own body; every other method answers 0.
            default -> method.isDefault() ? InvocationHandler.invokeDefault(proxy, method, args) : 0;
        };
        return (NodeContext) Proxy.newProxyInstance(NodeContext.class.getClassLoader(), new Class<?>[]{NodeContext.class}, handler);
    }
}
