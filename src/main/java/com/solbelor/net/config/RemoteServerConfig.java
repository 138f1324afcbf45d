/*
 * Server settings used for remote calls: a base URL that a system property can override, a UTF-8
 * charset and a text/json content type.
 */
package com.solbelor.net.config;

public final class RemoteServerConfig extends ServerConfigBase
{
  // The system property gamebox.server.url (a base URL ending in '/') overrides the default
  private String baseUrl = System.getProperty("gamebox.server.url", "http://203.0.113.10:8080/gamebox-server/");

  @Override
  public final String getBaseUrl()
  {
    return this.baseUrl;
  }

  @Override
  public final String getCharset()
  {
    return "UTF-8";
  }

  @Override
  public final String getContentType()
  {
    return "text/json";
  }
}
