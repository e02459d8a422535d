/*
 * Declares an empty class with no fields or methods.
 */
package com.evrivex.enginelib.network;

public class NetManage {
}
