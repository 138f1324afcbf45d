/*
 * Sends each call as an HTTP POST of a string body to the base URL plus the method name, using the
 * config's charset and content type. It returns the response body as a string. The client is built
 * once from the config with HTTP/1.1 and no connection reuse. Any failure, including a non-200
 * status, leaves invoke as the original exception even though none is declared.
 */
package com.solbelor.net.http;

import com.solbelor.net.RpcChannel;
import com.solbelor.net.config.ServerConfigBase;

import java.io.IOException;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.NoConnectionReuseStrategy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public final class JsonRpcChannel
  implements RpcChannel
{
  private String baseUrl;
  private DefaultHttpClient httpClient;
  private ServerConfigBase config;

  public JsonRpcChannel(ServerConfigBase config)
  {
    this.config = config;
    init();
  }

  private void init()
  {
    BasicHttpParams params = new BasicHttpParams();
    HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
    HttpProtocolParams.setContentCharset(params, this.config.getCharset());
    // A timeout of zero means connecting waits without limit.
    HttpConnectionParams.setConnectionTimeout(params, 0);
    HttpConnectionParams.setTcpNoDelay(params, true);
    this.baseUrl = this.config.getBaseUrl();
    this.httpClient = new DefaultHttpClient(params);
    // Each request opens a new connection instead of keeping one alive.
    this.httpClient.setReuseStrategy(new NoConnectionReuseStrategy());
  }

  @Override
  public final String invoke(String method, String params)
  {
    try
    {
      URI uri = new URI(this.baseUrl + method);
      HttpPost post = new HttpPost(uri);
      post.setEntity(new StringEntity(params, this.config.getCharset()));
      post.setHeader("Content-Type", this.config.getContentType());
      post.setHeader("Content-Encoding", this.config.getCharset());
      if (this.httpClient == null)
        init();
      HttpResponse response = this.httpClient.execute(post);
      // Any status other than 200 aborts the request and surfaces as an IOException carrying the
      // status line and code.
      if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
      {
        post.abort();
        throw new IOException("Network Error:" + response.getStatusLine() + ",Error Code:" + response.getStatusLine().getStatusCode());
      }
      return EntityUtils.toString(response.getEntity(), this.config.getCharset());
    }
    catch (Throwable t)
    {
      // Callers receive the original exception type, such as IOException or URISyntaxException,
      // even though invoke declares none.
      throw sneakyThrow(t);
    }
  }

  // Rethrows any throwable, checked ones included, without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T
  {
    throw (T)t;
  }
}
