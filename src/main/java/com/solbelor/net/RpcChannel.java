/*
 * Callers must handle both a malformed address and an I/O failure, the two checked exceptions
 * invoke can throw.
 */
package com.solbelor.net;

import java.io.IOException;
import java.net.URISyntaxException;

/**
 * A remote call: sends the params text to the named method and returns the answer's text.
 */
public abstract interface RpcChannel
{
  public abstract String invoke(String method, String params)
    throws URISyntaxException, IOException;
}
