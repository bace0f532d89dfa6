/*
 * DNS record types with their numeric wire codes; fromCode maps a read code back to a constant.
 */
package com.dalvino.model;

public enum DnsType {
  A(1), NS(2), CNAME(5), PTR(12), MX(15), TXT(16), AAAA(28), SRV(33), ANY(0xFF), OTHER(0);
  public int code;

  DnsType(int code) {
    this.code = code;
  }

  /**
   * Linear search over all constants; any unmatched code, and code 0 itself, yields OTHER.
   */
  public static DnsType fromCode(int code) {
    for (DnsType t : DnsType.values()) {
      if (t.code == code) {
        return t;
      }
    }
    return OTHER;
  }
}
