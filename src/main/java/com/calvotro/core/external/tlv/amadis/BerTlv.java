package com.calvotro.core.external.tlv.amadis;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A BER-TLV element as the kernel exchanges it: tag (1 to 4 bytes, kept as an int, e.g. 0x9F02 or
 * 0xDFCC01), length and value. A constructed tag (bit 6 of its first byte) holds child elements, and
 * its value is their encoding. parse() returns a container (tag 0) holding every top-level element of
 * the bytes; createTlvContainer() an empty one to build a request in.
 */
public class BerTlv {
    private final int tag;
    private final byte[] value;
    private final boolean container;
    private final List<BerTlv> children = new ArrayList<>();

    public BerTlv(int tag, byte[] value) {
        this(tag, value, false);
    }

    /** An empty constructed element, to be filled with addChild. */
    public BerTlv(int tag) {
        this(tag, new byte[0], false);
    }

    private BerTlv(int tag, byte[] value, boolean container) {
        this.tag = tag;
        this.value = value == null ? new byte[0] : value;
        this.container = container;
        if (container || isComposed()) parseInto(this.value, children);
    }

    public static BerTlv parse(byte[] bytes) {
        return new BerTlv(0, bytes, true);
    }

    public static BerTlv createTlvContainer() {
        return new BerTlv(0, new byte[0], true);
    }

    /** Appends a child element (of a container or constructed element); returns this element. */
    public BerTlv addChild(BerTlv child) {
        children.add(child);
        return this;
    }

    private static void parseInto(byte[] bytes, List<BerTlv> out) {
        int i = 0;
        while (i < bytes.length) {
            // 0x00 and 0xFF between elements are padding.
            if (bytes[i] == 0x00 || bytes[i] == (byte) 0xFF) {
                i++;
                continue;
            }
            int tag = bytes[i] & 0xff;
            if ((tag & 0x1f) == 0x1f) {
                do {
                    i++;
                    if (i >= bytes.length) throw new IllegalArgumentException("Truncated tag");
                    tag = (tag << 8) | (bytes[i] & 0xff);
                } while ((bytes[i] & 0x80) != 0);
            }
            i++;
            if (i >= bytes.length) throw new IllegalArgumentException("Missing length of tag " + Integer.toHexString(tag));
            int length = bytes[i++] & 0xff;
            if (length > 0x80) {
                int count = length & 0x7f;
                length = 0;
                for (int k = 0; k < count; k++) {
                    if (i >= bytes.length) throw new IllegalArgumentException("Truncated length");
                    length = (length << 8) | (bytes[i++] & 0xff);
                }
            }
            if (length < 0 || i + length > bytes.length) throw new IllegalArgumentException("Value of tag " + Integer.toHexString(tag) + " exceeds the data");
            byte[] value = new byte[length];
            System.arraycopy(bytes, i, value, 0, length);
            i += length;
            out.add(new BerTlv(tag, value));
        }
    }

    public int getTag() {
        return tag;
    }

    public byte[] getValue() {
        if (!container && !isComposed()) return value;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (BerTlv child : children) {
            byte[] bytes = child.toBytes();
            out.write(bytes, 0, bytes.length);
        }
        return out.toByteArray();
    }

    public int getLength() {
        return getValue().length;
    }

    /** True for the container parse() returns. */
    public boolean isContainer() {
        return container;
    }

    /** True for a constructed tag, whose value holds child elements. */
    public boolean isComposed() {
        int first = tag;
        while (first > 0xff) first >>>= 8;
        return !container && (first & 0x20) != 0;
    }

    public int getChildCount() {
        return children.size();
    }

    public BerTlv getChild(int index) {
        return children.get(index);
    }

    /** The occurrence-th (1-based) direct child with this tag, or null. */
    public BerTlv getChildByTag(int tag, int occurrence) {
        int seen = 0;
        for (BerTlv child : children) {
            if (child.tag == tag && ++seen == occurrence) return child;
        }
        return null;
    }

    /** The first element with this tag, searching children depth first; null if none. */
    public BerTlv getTlv(int tag) {
        for (BerTlv child : children) {
            if (child.tag == tag) return child;
            BerTlv found = child.getTlv(tag);
            if (found != null) return found;
        }
        return null;
    }

    /** Encoded form: tag, length, value (the container encodes as its children only). */
    public byte[] toBytes() {
        byte[] value = getValue();
        if (container) return value;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int shift = 24;
        while (shift > 0 && (tag >>> shift) == 0) shift -= 8;
        for (; shift >= 0; shift -= 8) out.write((tag >>> shift) & 0xff);
        int length = value.length;
        if (length < 0x80) {
            out.write(length);
        } else if (length <= 0xff) {
            out.write(0x81);
            out.write(length);
        } else {
            out.write(0x82);
            out.write(length >>> 8);
            out.write(length & 0xff);
        }
        out.write(value, 0, value.length);
        return out.toByteArray();
    }
}
