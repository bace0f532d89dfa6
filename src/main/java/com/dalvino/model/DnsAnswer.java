/*
 * Parses one resource record from a DnsReader, reading name, type, class, TTL and data in wire
 * order. For SRV or TXT records it also sets a ServiceType from the prefix of the second
 * dot-separated label of the name. DnsMessage collects these answers and uses the tag to choose
 * its own serviceKind. Its merge relies on equals and hashCode, which compare name, type and
 * detail, to skip duplicates.
 */
package com.dalvino.model;

import android.util.Log;

import java.util.Arrays;

public class DnsAnswer extends DnsRecord {
    public String name;
    public DnsType type;
    public String detail;
    public int ttl;
    public byte[] rawData;
    public ServiceType serviceKind = ServiceType.EUnKnow;
    public String instanceName;

    public DnsAnswer(DnsReader reader) {
        parse(reader);
    }

    private void parse(DnsReader reader) {
        name = reader.readName();//获取记录名；
        type = DnsType.fromCode(reader.readShort());//获取数据类型
        // Only SRV and TXT names are classified; for example "Living._airplay._tcp.local" splits
        // into "Living", "_airplay", ..., giving EAirPlay with instanceName "Living", while other
        // types keep EUnKnow.
        if (type.equals(DnsType.SRV) || type.equals(DnsType.TXT)) {//我们需要的数据类型；srv或者txt；
            String[] nameList = name.split("\\.");
            // A name with no dot splits into one element, so nothing is tagged and only a log line
            // is written.
            if (nameList != null && nameList.length > 1) {
                if (nameList[1].startsWith(ServiceType.EAirPlay.prefix)) {
                    serviceKind = ServiceType.EAirPlay;
                    instanceName = nameList[0];
                } else if (nameList[1].startsWith(ServiceType.EAliTv.prefix)) {
                    serviceKind = ServiceType.EAliTv;
                    instanceName = nameList[0];
                } else if (nameList[1].startsWith(ServiceType.EAirKan.prefix)) {
                    serviceKind = ServiceType.EAirKan;
                    instanceName = nameList[0];
                }
            } else if (nameList != null) {
                Log.e("DNSAnswer", "type = " + type + "namelist = " + nameList.length);
            } else {
                Log.e("DNSAnswer", "type = " + type + "namelist is null ");
            }
        }
        // Reading class before TTL and data keeps the reader aligned with the record layout; the
        // mask drops the top bit, leaving the 15-bit class.
        int rrclass = reader.readUnsignedShort();//16int，Mdns中是1bit + 15bit。
        int clas = rrclass & 0x7FFF;
        ttl = reader.readInt();//32int
        rawData = reader.readData();//获取字节流；
        detail = Arrays.toString(rawData);

    }

    public int size() {
        return 0;
    }

    public void writeTo(DnsReader mr) {
    }

    public String getDetail() {
        return detail;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DnsAnswer)) return false;

        DnsAnswer that = (DnsAnswer) o;

        if (!name.equals(that.name)) return false;
        if (type != that.type) return false;

        if (getDetail() != null ? !getDetail().equals(that.getDetail()) : that.getDetail() != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + type.hashCode();
        result = 31 * result + (getDetail() != null ? getDetail().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return name + " " + type.toString() + " " + getDetail();
    }
}
