package com.calvotro.sdk.v3.order;

/**
 * Details given with a void, of the v3 order API.
 */
public class VoidDetails extends VoidReasonDetails {
}
