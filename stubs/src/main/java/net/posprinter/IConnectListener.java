// Stand-in for Xprinter POSConnect's connection listener (vendor SDK, not served): code 1 connected,
// 2 failed.
package net.posprinter;

public interface IConnectListener {
    void onStatus(int code, String info, String msg);
}
