/*
 * Builds an object queue with a cap of three fragments, feeds it four fragments of two objects,
 * and checks how many it holds. The fragment helper makes parts of two-part objects and attaches
 * an assembled object only when one is given. The assembled helper makes a proxy object that
 * reports a QoS priority.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.Fragment;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The cap on the fragments that a subnet's object queue holds over all its priorities.
 */
class ObjectQueueTest {

    @Test
    void fragmentsOfSeveralPrioritiesFillTheCapOnlyOnce() {
        // The last argument, 3, is the cap, the queue map gets 10 as its first argument, and every
        // other collaborator is left null.
        ObjectQueue<DcsObject<String>, String> queue = new ObjectQueue<>(null, null, null,
                new QosQueueMap<>(10, null, null), null, null, 3);
        List<DcsObjectFragment<String>> fragments = new ArrayList<>();
        // Both parts of "first" carry no assembled object, while both parts of "second" carry one
        // with QoS priority 1, so the four fragments do not all come from one kind of object.
        fragments.add(fragment("first", 1, null));
        fragments.add(fragment("first", 2, null));
        DcsObject<String> assembled = assembled(1);
        fragments.add(fragment("second", 1, assembled));
        fragments.add(fragment("second", 2, assembled));

        queue.countSendable(fragments, false);

        // Four fragments offered to a cap of 3 must leave exactly 3 held; a size of 4 would mean
        // the cap was applied to each priority on its own, not once over all of them.
        assertEquals(3, queue.size());
    }

    private static Fragment<String> fragment(String id, int number, DcsObject<String> assembled) {
        // Every fragment is a part of 2, with the object id's bytes and a buffer holding its part
        // number, so parts differ only in number and content byte.
        Fragment<String> fragment = new Fragment<>(number, 2, 7, id, ByteBuffer.wrap(id.getBytes()), 1L,
                ByteBuffer.wrap(new byte[] {1}), ByteBuffer.wrap(new byte[] {(byte) number}), null, null);
        if (assembled != null) {
            fragment.setDcsObject(assembled);
        }
        return fragment;
    }

    @SuppressWarnings("unchecked")
    private static DcsObject<String> assembled(int qosPriority) {
        // A dynamic proxy stands in for DcsObject: getQosPriority answers the given priority and
        // every other method answers null.
        return (DcsObject<String>) Proxy.newProxyInstance(DcsObject.class.getClassLoader(), new Class<?>[] {DcsObject.class},
                (proxy, method, args) -> method.getName().equals("getQosPriority") ? qosPriority : null);
    }
}
