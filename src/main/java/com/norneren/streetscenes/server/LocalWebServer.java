/*
 * Configures a NanoHTTPD server on loopback port 18088; it serves nothing until start is called.
 */
package com.norneren.streetscenes.server;

import fi.iki.elonen.NanoHTTPD;

/**
 * Small local HTTP server that lives as long as the main screen.
 */
public class LocalWebServer extends NanoHTTPD {
    public static final int PORT = 18088;

    public LocalWebServer() {
        super("127.0.0.1", PORT);
    }
}
