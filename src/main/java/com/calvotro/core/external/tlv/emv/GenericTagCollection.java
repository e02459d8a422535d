/*
 * fromModifiedTlv walks the buffer once, copying each tag and its data into GenericTag pairs kept
 * in buffer order.
 */
package com.calvotro.core.external.tlv.emv;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tags read from a "modified" TLV buffer: every tag has the same fixed size, followed by a one-byte
 * length and the data.
 */
public class GenericTagCollection {
    private final List<GenericTag> tags = new ArrayList<>();

    public static GenericTagCollection fromModifiedTlv(byte[] bytes, int tagSize) {
        GenericTagCollection collection = new GenericTagCollection();
        int i = 0;
        // A record starts only if a length byte follows the tag; a null buffer ends at once, and a
        // trailing partial tag is dropped.
        while (bytes != null && i + tagSize < bytes.length) {
            byte[] tag = Arrays.copyOfRange(bytes, i, i + tagSize);
            int length = bytes[i + tagSize] & 0xff;
            int start = i + tagSize + 1;
            // Short data is clipped, not rejected: tagSize 2 and bytes 9F 02 03 AA BB give length
            // 3 but end 5, so data AA BB.
            int end = Math.min(bytes.length, start + length);
            collection.tags.add(new GenericTag(tag, Arrays.copyOfRange(bytes, start, end)));
            i = end;
        }
        return collection;
    }

    public List<GenericTag> getTags() {
        return tags;
    }

    public static class GenericTag {
        private final byte[] tag;
        private final byte[] data;

        GenericTag(byte[] tag, byte[] data) {
            this.tag = tag;
            this.data = data;
        }

        public byte[] getTag() {
            return tag;
        }

        public byte[] getData() {
            return data;
        }
    }
}
