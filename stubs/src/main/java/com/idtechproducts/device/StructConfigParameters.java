// Stand-in for the IDTech Universal SDK's StructConfigParameters (vendor SDK, not served): an
// auto-configuration profile.
package com.idtechproducts.device;

public class StructConfigParameters {
}
