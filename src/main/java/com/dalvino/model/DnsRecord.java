/*
 * Empty abstract base type shared by DnsQuestion and DnsAnswer.
 */
package com.dalvino.model;

public abstract class DnsRecord {
}
