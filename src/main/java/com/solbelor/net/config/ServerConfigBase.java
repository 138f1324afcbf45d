/*
 * Default server settings; subclasses must supply getBaseUrl, since the base version always
 * throws.
 */
package com.solbelor.net.config;

public class ServerConfigBase
{
  public String getBaseUrl()
  {
    throw new UnsupportedOperationException();
  }

  public String getCharset()
  {
    return "UTF-8";
  }

  public String getContentType()
  {
    return "application/solbelor";
  }
}
