// Stand-in for Sunmi Device Manager's DeviceManagerException (vendor SDK, not served); unchecked,
// as its callers catch it around code that declares nothing.
package com.sunmi.devicemanager.exception;

public class DeviceManagerException extends RuntimeException {
}
