// Stand-in for the IDTech Universal SDK's IDTMSRData (vendor SDK, not served): card data read by
// swipe or tap; tags are keyed by their hex tag name.
package com.idtechproducts.device;

import java.util.HashMap;
import java.util.Map;

public class IDTMSRData {
    public byte[] cardData;
    public boolean isCTLS;
    public Map<String, byte[]> unencryptedTags = new HashMap<>();
}
