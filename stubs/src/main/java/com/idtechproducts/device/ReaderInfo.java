// Stand-in for the IDTech Universal SDK's ReaderInfo (vendor SDK, not served).
package com.idtechproducts.device;

public class ReaderInfo {
    public enum DEVICE_TYPE { DEVICE_NEO2_USB }
}
