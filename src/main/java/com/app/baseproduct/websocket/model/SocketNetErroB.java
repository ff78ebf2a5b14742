package com.app.baseproduct.websocket.model;

/**
 * Event posted on the EventBus when the websocket finds the network down or loses its connection.
 */
public class SocketNetErroB {
}
