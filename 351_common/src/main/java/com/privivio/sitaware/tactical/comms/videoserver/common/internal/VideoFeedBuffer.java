/*
 * Keeps one growable direct ByteBuffer per file Path, drawing empty buffers from a reusable pool
 * guarded by this object's lock. getBuffer binds a pooled buffer to a path on first use.
 * appendBuffer writes after the bytes already held and swaps in a larger buffer when the data
 * would fill it. overwriteBuffer replaces a path's buffer with an exact-size copy, and
 * deleteBuffer empties a buffer and returns it to the pool. These methods keep each buffer's
 * position equal to its limit, both marking the end of the stored bytes.
 */
package com.privivio.sitaware.tactical.comms.videoserver.common.internal;

import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

public class VideoFeedBuffer {
    /**
     * Pool of empty buffers; LinkedList is not thread-safe, so every access here sits inside
     * synchronized (this).
     */
    private final Queue<ByteBuffer> availableBuffers = new LinkedList<>();
    private final ConcurrentHashMap<Path, ByteBuffer> pathToBufferMap = new ConcurrentHashMap<>();
    private final int capacityIncrements;
    /**
     * Size for newly allocated pool buffers, raised by appendBuffer whenever a full-size buffer
     * grows.
     */
    private int capacity;

    public VideoFeedBuffer(int capacity, int playlistSize, int capacityIncrements) {
        this.capacityIncrements = capacityIncrements;
        // Preallocates playlistSize + 1 buffers, each with limit 0 so it reads as empty.
        for (int i = 0; i < (playlistSize + 1); i++) {
            ByteBuffer buf = ByteBuffer.allocateDirect(capacity);
            buf.limit(0);
            availableBuffers.add(buf);
        }
        this.capacity = capacity;
    }

    public void appendBuffer(Path filePath, ByteBuffer newData) {
        synchronized (this) {
            ByteBuffer byteBuffer = getBuffer(filePath);
            // Uses >= so a buffer that would end up exactly full also grows; for example, limit
            // 900 plus 100 new bytes in a 1000-byte buffer.
            if ((byteBuffer.limit() + newData.remaining()) >= byteBuffer.capacity()) {
                ByteBuffer newExpandedBuffer;
                // A buffer smaller than the shared capacity, such as one made by overwriteBuffer,
                // grows to that capacity first, or to the size needed if that is larger.
                if (byteBuffer.capacity() < capacity) {
                    newExpandedBuffer = ByteBuffer.allocateDirect(Math.max(capacity, byteBuffer.limit() + newData.remaining()));
                } else {
                    // Otherwise it grows by capacityIncrements, or to the size needed if that is
                    // larger, and raises the shared capacity for later pool buffers. For example,
                    // 1000 with increments of 500 gives 1500.
                    newExpandedBuffer = ByteBuffer.allocateDirect(Math.max(byteBuffer.capacity() + capacityIncrements, byteBuffer.limit() + newData.remaining()));
                    capacity = newExpandedBuffer.capacity();
                }
                newExpandedBuffer.limit(byteBuffer.limit() + newData.remaining());
                // Rewinds the old buffer so put copies its bytes from index 0 up to its limit.
                byteBuffer.position(0);
                newExpandedBuffer.put(byteBuffer).put(newData);
                // The old buffer is dropped here, not returned to the pool.
                pathToBufferMap.put(filePath, newExpandedBuffer);
            } else {
                byteBuffer.limit(byteBuffer.limit() + newData.remaining());
                byteBuffer.put(newData);
            }
        }
    }

    public void overwriteBuffer(Path filePath, ByteBuffer newData) {
        synchronized (this) {
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(newData.remaining()).put(newData);
            pathToBufferMap.put(filePath, byteBuffer);
        }
    }

    public ByteBuffer getBuffer(Path filePath) {
        synchronized (this) {
            if (!pathToBufferMap.containsKey(filePath)) {
                if (availableBuffers.isEmpty()) {
                    ByteBuffer buf = ByteBuffer.allocateDirect(capacity);
                    buf.limit(0);
                    availableBuffers.add(buf);
                }
                ByteBuffer newByteBuffer = availableBuffers.poll();
                pathToBufferMap.put(filePath, newByteBuffer);
            }
            return pathToBufferMap.get(filePath);
        }
    }

    public void deleteBuffer(Path filePath) {
        synchronized (this) {
            ByteBuffer deletedBuffer = pathToBufferMap.remove(filePath);
            deletedBuffer.clear();
            deletedBuffer.limit(0);
            // Any buffer goes back to the pool whatever its size, so pooled buffers need not match
            // capacity.
            availableBuffers.add(deletedBuffer);
        }
    }

    public boolean bufferExists(Path filePath) {
        return pathToBufferMap.containsKey(filePath);
    }
}
