/*
 * Reads and writes the big-endian fields of a DNS message over one byte buffer, with names as
 * length-prefixed labels that may end in a compression pointer.
 */
package com.dalvino.model;

import java.nio.charset.StandardCharsets;

public class DnsReader {
    public byte[] buffer;
    private int start;
    private int pos;
    private int end;

    public DnsReader(byte[] data, int offset, int length) {
        buffer = data;
        start = offset;
        pos = offset;
        end = offset + length;
    }

    public DnsReader(int size) {
        this(new byte[size], 0, size);
    }

    private int readByte() {
        if (pos >= end) {
            throw new IllegalStateException("DNS message ends early");
        }
        return buffer[pos++] & 0xFF;
    }

    public int readUnsignedShort() {
        return (readByte() << 8) | readByte();
    }

    public short readShort() {
        return (short) readUnsignedShort();
    }

    public int readInt() {
        return (readUnsignedShort() << 16) | readUnsignedShort();
    }

    /**
     * Labels up to a zero byte; a pointer (top bits 11) continues at the offset it gives, after
     * which reading goes on behind the pointer.
     */
    public String readName() {
        StringBuilder sb = new StringBuilder();
        int resume = -1;
        int jumps = 0;
        for (int len = readByte(); len != 0; len = readByte()) {
            if ((len & 0xC0) == 0xC0) {
                int target = start + (((len & 0x3F) << 8) | readByte());
                if (resume < 0) {
                    resume = pos;
                }
                if (++jumps > 64 || target >= end) {
                    throw new IllegalStateException("bad name pointer");
                }
                pos = target;
                continue;
            }
            if (pos + len > end) {
                throw new IllegalStateException("DNS message ends early");
            }
            if (sb.length() > 0) {
                sb.append('.');
            }
            sb.append(new String(buffer, pos, len, StandardCharsets.UTF_8));
            pos += len;
        }
        if (resume >= 0) {
            pos = resume;
        }
        return sb.toString();
    }

    /**
     * A 16-bit length followed by that many bytes.
     */
    public byte[] readData() {
        int len = readUnsignedShort();
        if (pos + len > end) {
            throw new IllegalStateException("DNS message ends early");
        }
        byte[] data = new byte[len];
        System.arraycopy(buffer, pos, data, 0, len);
        pos += len;
        return data;
    }

    public void writeUnsignedShort(int value) {
        buffer[pos++] = (byte) (value >> 8);
        buffer[pos++] = (byte) value;
    }

    public void writeShort(int value) {
        writeUnsignedShort(value);
    }

    public void writeName(String name) {
        for (String label : name.split("\\.")) {
            byte[] b = label.getBytes(StandardCharsets.UTF_8);
            buffer[pos++] = (byte) b.length;
            System.arraycopy(b, 0, buffer, pos, b.length);
            pos += b.length;
        }
        buffer[pos++] = 0;
    }

    /**
     * Bytes of the labels with their length bytes, without the closing zero.
     */
    public static int nameLength(String name) {
        int n = 0;
        for (String label : name.split("\\.")) {
            n += 1 + label.getBytes(StandardCharsets.UTF_8).length;
        }
        return n;
    }
}
