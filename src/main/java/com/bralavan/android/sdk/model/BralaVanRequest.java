package com.bralavan.android.sdk.model;

/***
 * Base of the request bodies sent to the gateway.
 */
public class BralaVanRequest extends BralaVanObject {
}
