/*
 * Holds a network interface with its addresses and a bit mask of kinds, and answers the wifi and
 * ethernet checks and prints a summary.
 */
package com.dalvino.model;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.List;

//work on network interface management
//includes network interface, list of InetAddress, network type (ethernet, wifi, etc)
public class NetworkInterfaceInfo {
  private NetworkInterface networkInterface;
  private List<InetAddress> addresses;
  /**
   * Bits are as toString labels them: 1 localhost, 2 wifi, 4 ethernet; they combine, so 6 reports
   * both wifi and ethernet.
   */
  private int flags = 0;

  public NetworkInterfaceInfo(NetworkInterface networkInterface, List<InetAddress> addresses,
                              int flag) {
    this.networkInterface = networkInterface;
    // The list is stored as passed, so later changes to it show up in toString.
    this.addresses = addresses;
    flags = flag;
  }

  public NetworkInterface getNetworkInterface() {
    return networkInterface;
  }

  public boolean isWifi() {
    return (flags & 2) != 0;
  }

  public boolean isEthernet() {
    return (flags & 4) != 0;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("interface " + networkInterface + " :");
    if ((flags & 1) != 0) {
      builder.append(" localhost");
    }
    if ((flags & 2) != 0) {
      builder.append(" wifi");
    }
    if ((flags & 4) != 0) {
      builder.append(" ethernet");
    }
    builder.append("\n");
    // Each address goes on its own indented line after the header line.
    for (InetAddress i : addresses) {
      builder.append("  addr " + i.toString() + "\n");
    }
    return builder.toString();
  }
}
