/*
 * Describes one discovered device keyed by its IP: equals and hashCode use only ip. updateFrom
 * replaces the other fields when a report for the same IP carries a higher-priority ServiceType.
 */
package com.dalvino.model;

public class DeviceInfo {
    private String deviceName;
    private String ip;
    private boolean resolved;
    private ServiceType type = ServiceType.EUnKnow;
    private String alias;

    public DeviceInfo(String ip) {
        this.ip = ip;
    }

    public DeviceInfo() {

    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setType(ServiceType type) {
        this.type = type;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    //同一IP且新数据类型优先级更高时更新，返回是否更新；
    public boolean updateFrom(DeviceInfo newInfo) {
        boolean merge = false;
        // Nothing changes and false is returned when the new info is null, this ip is null, or the
        // two ips differ.
        if (newInfo != null
                && ip != null
                && ip.equals(newInfo.getIp())) {

            // Example: stored EAirPlay against incoming EAliTv compares negative, so name, type,
            // resolved and alias are copied; an equal or lower type changes nothing.
            if(type.compareTo(newInfo.getType())<0){
                deviceName = newInfo.getDeviceName();
                type=newInfo.getType();
                resolved=newInfo.resolved;
                alias=newInfo.alias;
                merge = true;
            }
        }

        return merge;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public ServiceType getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof DeviceInfo)) {
                return false;
            }
            DeviceInfo other = (DeviceInfo) o;
            if (!ip.equals(other.ip)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return ip.hashCode();
    }

    @Override
    public String toString() {
        return "[deviceName]:" + deviceName + "\n" + "[IP:]" + ip;
    }
}
