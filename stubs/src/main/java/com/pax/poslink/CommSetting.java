// Stand-in for PAX POSLink's CommSetting (vendor SDK, not served): where the terminal is reached.
package com.pax.poslink;

/**
 * Here PosLink reads only destIP; type, port, timeout and baud rate change nothing, unlike a link
 * that connects.
 */
public class CommSetting {
    private String type;
    private String destIP;
    private String destPort;
    private String timeOut;
    private String baudRate;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getDestIP() { return destIP; }
    public void setDestIP(String destIP) { this.destIP = destIP; }
    public String getDestPort() { return destPort; }
    public void setDestPort(String destPort) { this.destPort = destPort; }
    public String getTimeOut() { return timeOut; }
    public void setTimeOut(String timeOut) { this.timeOut = timeOut; }
    public String getBaudRate() { return baudRate; }
    public void setBaudRate(String baudRate) { this.baudRate = baudRate; }
}
