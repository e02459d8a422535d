// Stand-in for Sunmi printer service's InnerResultCallbcak (vendor SDK, not served; the name is
// spelt as the SDK spells it): a callback for the built-in printer's results.
package com.sunmi.peripheral.printer;

public abstract class InnerResultCallbcak extends ICallback.Stub {
}
