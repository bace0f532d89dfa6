/*
 * A DnsSection subtype adding no state, with a package-private constructor.
 */
package com.dalvino.model;

class DnsEmptySection extends DnsSection {
  DnsEmptySection() {
    super();
  }
}
