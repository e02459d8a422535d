/*
 * Common contract: each control maps a label and string parameters to a ResponseProtocol.
 */
package com.evrivex.enginelib.business.control;

import com.evrivex.enginelib.kernel.bean.ResponseProtocol;

import java.util.Map;

public interface IControl {

    ResponseProtocol generateResponse(String label, String shopId, String token, String msn, Map<String, String> data);

}
