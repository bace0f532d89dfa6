/*
 * Checked exception for DNS errors, optionally with a message and cause.
 */
package com.dalvino.model;

public class DnsException extends Exception {
  public DnsException() {
    super();
  }

  public DnsException(String str, Throwable t) {
    super(str, t);
  }
}
