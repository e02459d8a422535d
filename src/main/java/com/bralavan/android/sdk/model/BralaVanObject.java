package com.bralavan.android.sdk.model;

/***
 * Base of every gateway model that is serialized to or from JSON.
 */
public class BralaVanObject {
}
