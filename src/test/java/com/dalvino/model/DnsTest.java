/*
 * Builds DNS messages byte by byte and checks how DnsMessage reads them. An answer uses compressed
 * names: a PTR record for the service, and an SRV record whose name points into the PTR's data. It
 * must parse to EAirPlay and the instance name. A query must survive toBytes and parsing, and a
 * cut message must throw. DeviceInfo.updateFrom takes a report only from a higher-ranked type for
 * the same address.
 */
package com.dalvino.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DnsTest {

  /**
   * Writes each label as a length byte followed by its UTF-8 bytes; the closing zero is left to
   * the caller, so a label can be followed by a pointer instead. For example, the four-character
   * instance name is 12 bytes long.
   */
  private static void name(ByteArrayOutputStream out, String... labels) {
    for (String label : labels) {
      byte[] b = label.getBytes(StandardCharsets.UTF_8);
      out.write(b.length);
      out.write(b, 0, b.length);
    }
  }

  /**
   * Writes each value as two big-endian bytes; write(int) keeps only the low 8 bits, so 0xC00C
   * becomes 0xC0, 0x0C.
   */
  private static void shorts(ByteArrayOutputStream out, int... values) {
    for (int v : values) {
      out.write(v >> 8);
      out.write(v);
    }
  }

  /**
   * A box's answer: PTR _airplay._tcp.local to NAME._airplay._tcp.local (NAME, then a pointer
   * to offset 12), then an SRV record whose name is a pointer to the PTR's data.
   */
  private static byte[] answer(String instance) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Header of six 16-bit fields: id 7, flags 0x8400, 0 questions, 2 answers, 0 authority and 0
    // additional records.
    shorts(out, 7, 0x8400, 0, 2, 0, 0);
    name(out, "_airplay", "_tcp", "local");
    out.write(0);
    byte[] instanceLabel = instance.getBytes(StandardCharsets.UTF_8);
    // Offset of the PTR's data: after the record's name come type, class, TTL (two shorts) and
    // data length, 10 bytes in all.
    int ptrData = out.size() + 10;
    // PTR record: type 12 and class 1, with TTL 120 written as the shorts 0 and 120. The data
    // length is the label plus 1 length byte plus 2 pointer bytes.
    shorts(out, 12, 1, 0, 120, instanceLabel.length + 3);
    name(out, instance);
    // 0xC00C points to offset 12, the first byte after the header, where "_airplay._tcp.local" was
    // written.
    shorts(out, 0xC00C);
    // The SRV name is a pointer to ptrData, followed by type 33, class 0x8001, TTL 120 and a
    // length field. Priority 0, weight 0, port 7000 and the target "b" come next.
    shorts(out, 0xC000 | ptrData, 33, 0x8001, 0, 120, 8);
    shorts(out, 0, 0, 7000);
    name(out, "b");
    out.write(0);
    return out.toByteArray();
  }

  @Test
  public void aQueryFromToBytesFitsAndParsesBack() {
    byte[] query = new DnsMessage("_airplay._tcp.local").toBytes();
    // Expected size: a 12-byte header, 21 name bytes (1+8, 1+4, 1+5 and the closing zero), then 4
    // bytes of type and class.
    assertEquals(12 + 21 + 4, query.length);
    assertEquals("type: ANY; name: _airplay._tcp.local\n", new DnsMessage(query, 0, query.length).toString());
  }

  @Test
  public void anAnswerWithACompressedNameNamesItsService() {
    byte[] data = answer("客厅盒子");
    DnsMessage message = new DnsMessage(data, 0, data.length);
    assertEquals(ServiceType.EAirPlay, message.serviceKind);
    assertEquals("客厅盒子", message.instanceName);
  }

  @Test
  public void aCutAnswerIsRefused() {
    byte[] data = answer("客厅盒子");
    try {
      // Dropping the last 5 bytes cuts into the SRV record, and the constructor must reject that
      // with IllegalStateException.
      new DnsMessage(data, 0, data.length - 5);
      fail("a cut message parsed");
    } catch (IllegalStateException expected) {
    }
  }

  @Test
  public void aReportReplacesAKnownBoxOnlyWhenItsTypeRanksHigher() {
    DeviceInfo known = new DeviceInfo("127.0.0.2");
    known.setType(ServiceType.EAdbDevice);
    DeviceInfo airplay = new DeviceInfo("127.0.0.2");
    airplay.setType(ServiceType.EAirPlay);
    airplay.setDeviceName("客厅盒子");
    // The EAirPlay report outranks EAdbDevice, so it is taken and brings its name; a later
    // EAdbDevice scan returns false and leaves the name alone. A report for another address is
    // refused as well.
    assertTrue(known.updateFrom(airplay));
    assertEquals("客厅盒子", known.getDeviceName());
    DeviceInfo scan = new DeviceInfo("127.0.0.2");
    scan.setType(ServiceType.EAdbDevice);
    assertFalse(known.updateFrom(scan));
    assertEquals("客厅盒子", known.getDeviceName());
    DeviceInfo other = new DeviceInfo("127.0.0.3");
    other.setType(ServiceType.EAirKan);
    assertFalse(known.updateFrom(other));
  }
}
