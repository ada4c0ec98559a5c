/*
 * Holds a range's bytes and, on merge, builds one array that covers the union of both ranges.
 */
package com.privivio.sitaware.framework.utility.structures.interval;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * ByteData records the received data of a range as bytes.
 */
@JapiAnnotations.SDKUsersImplement
public class ByteData implements Data<ByteData> {

   private final byte[] content;


    public ByteData(byte[] content) {
        this.content = content;
    }

    @Override
    public ByteData merge(Range<ByteData> self, Range<ByteData> olderRangeToMergeWith){
        IntervalUtil.IntervalResponse limits = IntervalUtil.getUnion(self, olderRangeToMergeWith);
        byte[] newArray = new byte[limits.getEndIdx()-limits.getStartIdx() +1];
        ByteData oldData = olderRangeToMergeWith.getData();
        // Older bytes are copied first and this range's bytes second, so this range wins where
        // they overlap; older [0-3] and self [2-5] give a 6-byte array with self's bytes at
        // offsets 2 to 5.
        System.arraycopy(oldData.content, 0, newArray, olderRangeToMergeWith.getStartIdx()-limits.getStartIdx(), oldData.content.length);
        System.arraycopy(content,0, newArray, self.getStartIdx()-limits.getStartIdx(), content.length);
        return new ByteData(newArray);
    }

    public byte[] getContent() {
        return content;
    }
}
