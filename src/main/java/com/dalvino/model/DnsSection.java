/*
 * Base type of the sections a message is built from.
 */
package com.dalvino.model;

class DnsSection {
  DnsSection() {
  }
}
