// Stand-in for Fresco 0.10.0's native library memchunk (libmemchunk.so, none for a host JVM): a Robolectric shadow
// of com.facebook.imagepipeline.memory.NativeMemoryChunk that keeps each chunk in a Java byte array. A pointer is
// the chunk's number in its high 32 bits and the offset in the chunk in its low 32 bits.
package com.zalmetia.zllclient;

import com.facebook.imagepipeline.memory.NativeMemoryChunk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Robolectric calls these methods in place of NativeMemoryChunk's native ones, so pooled image
 * memory lives in Java arrays on a host JVM.
 */
@Implements(NativeMemoryChunk.class)
public class ShadowNativeMemoryChunk {

    private static final Map<Long, byte[]> CHUNKS = new ConcurrentHashMap<Long, byte[]>();
    /**
     * incrementAndGet starts numbering at 1, so no chunk gets pointer 0.
     */
    private static final AtomicLong NEXT = new AtomicLong();

    /**
     * This empty static initializer replaces the class's own, so nothing is loaded when the class
     * is first used.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long nativeAllocate(int size) {
        long chunk = NEXT.incrementAndGet();
        CHUNKS.put(chunk, new byte[size]);
        // The offset half is zero: the third chunk gets pointer 3 << 32 = 12884901888.
        return chunk << 32;
    }

    @Implementation
    protected static void nativeFree(long address) {
        CHUNKS.remove(address >>> 32);
    }

    @Implementation
    protected static void nativeCopyToByteArray(long address, byte[] array, int offset, int count) {
        // (int) address keeps the low 32 bits, which are the offset. For example, pointer (2 <<
        // 32) + 10 reads chunk 2 from byte 10.
        System.arraycopy(CHUNKS.get(address >>> 32), (int) address, array, offset, count);
    }

    @Implementation
    protected static void nativeCopyFromByteArray(long address, byte[] array, int offset, int count) {
        System.arraycopy(array, offset, CHUNKS.get(address >>> 32), (int) address, count);
    }

    @Implementation
    protected static void nativeMemcpy(long to, long from, int count) {
        // Each pointer is split on its own, so copies between two different chunks work.
        System.arraycopy(CHUNKS.get(from >>> 32), (int) from, CHUNKS.get(to >>> 32), (int) to, count);
    }

    @Implementation
    protected static byte nativeReadByte(long address) {
        return CHUNKS.get(address >>> 32)[(int) address];
    }
}
