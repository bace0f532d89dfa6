/*
 * Service kinds with their name prefixes; declaration order is the priority that compareTo uses.
 */
package com.dalvino.model;

public enum ServiceType {
  EUnKnow("unknow"), EAdbDevice("adb"), EAirPlay("_airplay"),EAliTv("_alitv"),EAirKan("_airkan");
  public String prefix;
  ServiceType(String prefix){
    this.prefix = prefix;
  }

}
