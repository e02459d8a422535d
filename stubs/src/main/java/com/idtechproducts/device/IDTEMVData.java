// Stand-in for the IDTech Universal SDK's IDTEMVData (vendor SDK, not served): the outcome of an
// EMV transaction step and the tags it produced.
package com.idtechproducts.device;

import java.util.HashMap;
import java.util.Map;

public class IDTEMVData {
    public int result;
    public IDTMSRData msr_cardData;
    public Map<String, byte[]> encryptedTags = new HashMap<>();
    public Map<String, byte[]> unencryptedTags = new HashMap<>();
}
