package com.calvotro.command

/**
 * An RPC exchange with the reader's kernel ended with a non-OK packet status.
 */
class RpcException(val status: RpcPacket.PacketStatus) : Exception("RPC failed: $status")
