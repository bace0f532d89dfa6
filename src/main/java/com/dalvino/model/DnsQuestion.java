/*
 * A question entry holding a name and record type, built directly for outgoing queries or parsed
 * from a DnsReader. Equality on name and type lets DnsMessage.merge skip repeated questions.
 */
package com.dalvino.model;

/**
 * question
 */

public class DnsQuestion extends DnsRecord {
    public String name;
    public DnsType type;

    public DnsQuestion(DnsType type, String name) {
        this.type = type;
        this.name = name;
    }

    public DnsQuestion(DnsReader reader) {
        parse(reader);
    }

    private void parse(DnsReader reader) {
        name = reader.readName();
        type = DnsType.fromCode(reader.readShort());
        // The class field is read and discarded to advance the reader.
        reader.readShort();
    }

    public int size() {
        // Name bytes from DnsReader.nameLength plus one more byte, then two bytes each for type
        // and class.
        return DnsReader.nameLength(name) + 1 + 2 + 2;
    }

    public void writeTo(DnsReader reader) {
        reader.writeName(name);
        reader.writeUnsignedShort(type.code);
        // Class 1 is the Internet class.
        reader.writeUnsignedShort(1);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DnsQuestion)) return false;

        DnsQuestion that = (DnsQuestion) o;

        if (type != that.type) return false;
        if (!name.equals(that.name)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = type.hashCode();
        result = 31 * result + name.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "type: " + type.toString() + "; name: " + name;
    }
}
