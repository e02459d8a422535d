package com.evrivex.enginelib.websocket.api

/**
 * Web socket connector interface
 */
interface IIOConnector : ISender, IReceiver
