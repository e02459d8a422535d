/*
 * Turns a data URL into an in-memory byte stream; connect only sets the connected flag.
 */
package com.telletro.print.handler.data;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Base64;

public class DataConnection extends URLConnection {
    public DataConnection(URL url) {
        super(url);
    }

    @Override
    public void connect() {
        connected = true;
    }

    @Override
    public InputStream getInputStream() {
        // The greedy pattern removes everything up to the last ";base64,". Text that is not valid
        // base64 makes decode throw IllegalArgumentException.
        String data = url.toString().replaceFirst("^.*;base64,", "");
        System.out.println("data: " + data);
        byte[] bytes = Base64.getDecoder().decode(data);
        return new ByteArrayInputStream(bytes);
    }
}
