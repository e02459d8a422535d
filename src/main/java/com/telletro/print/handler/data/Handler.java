/*
 * Registers this package's parent with the JDK URL handler lookup, so that "data" URLs are opened
 * through DataConnection.
 */
package com.telletro.print.handler.data;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler {
    @Override
    protected URLConnection openConnection(URL u) {
        return new DataConnection(u);
    }

    public static void install() {
        String pkg = Handler.class.getPackage().getName();
        // For com.telletro.print.handler.data this yields com.telletro.print.handler; the JDK
        // appends the protocol and ".Handler" to it, which reaches this class.
        String pkgs = pkg.substring(0, pkg.lastIndexOf('.'));
        String propName = "java.protocol.handler.pkgs";
        String oldProp = System.getProperty(propName, "");
        // Repeated install calls don't append the prefix twice; entries are joined with '|'.
        if (!oldProp.contains(pkgs)) {
            String newProp = oldProp.isEmpty() ? pkgs : oldProp + '|' + pkgs;
            System.setProperty(propName, newProp);
        }
    }

}
