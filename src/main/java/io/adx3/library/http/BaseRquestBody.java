/*
 * Holds a private code and message with no accessors; close() is empty, so closing it has no
 * effect.
 */
package io.adx3.library.http;

import java.io.Closeable;
import java.io.IOException;

public class BaseRquestBody implements Closeable{
    private int code;
    private String message;
    @Override
    public void close() throws IOException {
        
    }
}
