package com.evrivex.enginelib.websocket.api

/** Receive message interface */
interface IReceiver
