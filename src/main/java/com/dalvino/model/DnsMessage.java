/*
 * Models a whole mDNS message, built either as an outgoing ANY query for one service or parsed
 * from received bytes into question and answer lists. Parsing reads the 12-byte header, then the
 * questions, then the answers through one shared DnsReader, so each record must consume exactly
 * its own bytes. Every answer passes through addAnswer, which keeps serviceKind and instanceName
 * at the highest-priority type seen so far. toBytes allocates its buffer from size().
 */
package com.dalvino.model;

import android.util.Log;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * A message in mDNS
 */
public class DnsMessage {
    /**
     * Shared counter giving each outgoing message the next id; short arithmetic wraps to negative
     * after 32767.
     */
    private static short nextId = 0;
    public ServiceType serviceKind = ServiceType.EUnKnow;
    public  String instanceName;
    private LinkedList<DnsQuestion> questions = new LinkedList<DnsQuestion>();
    private LinkedList<DnsAnswer> answers = new LinkedList<DnsAnswer>();
    private short id;

    public DnsMessage(String service) {
        //custom id
        id = nextId++;

        //Que PART
        questions.add(new DnsQuestion(DnsType.ANY, service));
    }

    //read from input
    public DnsMessage(byte[] data, int offset, int length) {
        parse(data, offset, length);
    }

    private void addAnswer(DnsAnswer answer) {

        // Enum comparison follows declaration order, so a later ServiceType wins and ties keep the
        // first; for example AirPlay then AliTv answers leave EAliTv with the AliTv instance name.
        if(serviceKind.compareTo(answer.serviceKind)<0){
            serviceKind=answer.serviceKind;
            instanceName=answer.instanceName;
        }
        answers.add(answer);

    }

    private void parse(byte[] data, int offset, int length) {
        DnsReader source = new DnsReader(data, offset, length);
        // Header order is id, flags, question count, answer count, authority count, additional
        // count; only the question and answer records are parsed.
        id = source.readShort();
        source.readShort();//not used
        short qCount = source.readShort();
        short aCount = source.readShort();
        source.readShort();//not used, nscount
        source.readShort();//not used, arcount

        //Que PART
        questions.clear();
        for (int i = 0; i < qCount; i++) {
            DnsQuestion record = new DnsQuestion(source);
            Log.e("DNSMessage" , "DNSMessage questions i = " +i + "; question context = " + record);
            questions.add(record);
        }

        //AN PART
        answers.clear();
        for (int i = 0; i < aCount; i++) {
            DnsAnswer record = new DnsAnswer(source);
            addAnswer(record);
        }
    }

    public int size() {
        // 12 covers the fixed header that toBytes writes first.
        int s = 12;
        for (DnsQuestion q : questions) {
            s += q.size();
        }
        for (DnsAnswer a : answers) {
            s += a.size();
        }
        return s;
    }

    /**
     * Uses equals to skip records already held and returns true if at least one question or answer
     * was added; added answers can raise serviceKind.
     */
    public boolean merge(DnsMessage dm) {
        boolean changed = false;
        for (DnsQuestion q : dm.questions) {
            if (!questions.contains(q)) {
                questions.add(q);
                changed = true;
            }
        }
        for (DnsAnswer a : dm.answers) {
            if (!answers.contains(a)) {
                addAnswer(a);
                changed = true;
            }
        }
        return changed;
    }

    public byte[] toBytes() {
        DnsReader buf = new DnsReader(size());
        //Header
        buf.writeShort(id);
        // Flags and the authority and additional counts are written as zero.
        buf.writeUnsignedShort(0);
        buf.writeUnsignedShort(questions.size());
        buf.writeUnsignedShort(answers.size());
        buf.writeUnsignedShort(0);
        buf.writeUnsignedShort(0);
        for (DnsQuestion q : questions) {
            q.writeTo(buf);
        }
        for (DnsAnswer a : answers) {
            a.writeTo(buf);
        }
        return buf.buffer;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (DnsQuestion q : questions) {
            sb.append(q.toString() + "\n");
        }
        // The TreeMap groups answers under their names in sorted order for a stable printout.
        SortedMap<String, List<DnsAnswer>> t = new TreeMap<String, List<DnsAnswer>>();
        for (DnsAnswer a : answers) {
            List<DnsAnswer> l;
            if (t.containsKey(a.name)) {
                l = t.get(a.name);
            } else {
                l = new LinkedList<DnsAnswer>();
                t.put(a.name, l);
            }
            l.add(a);
        }
        for (Map.Entry<String, List<DnsAnswer>> e : t.entrySet()) {
            sb.append(e.getKey() + "\n");
            for (DnsAnswer a : e.getValue()) {
                sb.append("  " + a.type.toString() + " " + a.getDetail() + "\n");
            }
        }

        return sb.toString();
    }
}
