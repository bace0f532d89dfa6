/*
 * A DnsSection subtype carrying one public label string.
 */
package com.dalvino.model;

class DnsLabel extends DnsSection {
  public String label;
}
