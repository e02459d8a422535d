package com.evrivex.clientlib;

/**
 * The callback NetClient hands each answer to. It is the engine kernel's NetCallback under the
 * name the client side imports; T is the ResponseProtocol type the answer is parsed into, read
 * by NettyClientHandler from the implementing class's first generic interface.
 */
public interface NetCallback<T> extends com.evrivex.enginelib.kernel.client.NetCallback<T> {
}
