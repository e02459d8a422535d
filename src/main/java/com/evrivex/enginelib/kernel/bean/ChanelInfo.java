/*
 * Holds a connection's IP address, Netty channel, retry count and keep flag. Equality and hashing
 * use only ipAddress, so in a hashed set two entries for the same address count as one whatever
 * their channels; a null address equals only another null address.
 */
package com.evrivex.enginelib.kernel.bean;

import io.netty.channel.Channel;

import java.util.Objects;

public class ChanelInfo {
    public String ipAddress;
    public Channel channel;
    public int retryCount;
    public boolean isKeep;


    public ChanelInfo(String ipAddress, Channel channel, int retryCount, boolean isKeep) {
        this.ipAddress = ipAddress;
        this.channel = channel;
        this.retryCount = retryCount;
        this.isKeep = isKeep;
    }

    public ChanelInfo() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChanelInfo that = (ChanelInfo) o;
        return Objects.equals(ipAddress, that.ipAddress);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ipAddress);
    }
}
