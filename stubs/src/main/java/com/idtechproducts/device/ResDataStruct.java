// Stand-in for the IDTech Universal SDK's ResDataStruct (vendor SDK, not served): receives the
// reader's reply to a command.
package com.idtechproducts.device;

public class ResDataStruct {
    public byte[] resData = new byte[0];
}
