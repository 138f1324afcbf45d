package com.solbelor.net.http;

import com.solbelor.net.RpcChannel;
import com.solbelor.net.config.ServerConfigBase;

import java.io.IOException;
import java.net.URI;

import org.apache.http.HttpResponse;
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

  public JsonRpcChannel(ServerConfigBase paramServerConfigBase)
  {
    this.config = paramServerConfigBase;
    init();
  }

  private void init()
  {
    BasicHttpParams localBasicHttpParams = new BasicHttpParams();
    HttpProtocolParams.setVersion(localBasicHttpParams, HttpVersion.HTTP_1_1);
    HttpProtocolParams.setContentCharset(localBasicHttpParams, this.config.getCharset());
    HttpConnectionParams.setConnectionTimeout(localBasicHttpParams, 0);
    HttpConnectionParams.setTcpNoDelay(localBasicHttpParams, true);
    this.baseUrl = this.config.getBaseUrl();
    this.httpClient = new DefaultHttpClient(localBasicHttpParams);
    this.httpClient.setReuseStrategy(new NoConnectionReuseStrategy());
    Object[] arrayOfObject = new Object[1];
    arrayOfObject[0] = ("create rpc http channel instance,base url:" + this.baseUrl);
  }

  @Override
  public final String invoke(String paramString1, String paramString2)
  {
    try
    {
      URI localURI = new URI(new StringBuilder(String.valueOf(this.baseUrl)).append(paramString1).toString());
      Object[] arrayOfObject1 = new Object[1];
      arrayOfObject1[0] = ("invoke json rpc call to url:" + localURI.toString());
      HttpPost localHttpPost = new HttpPost(localURI);
      StringEntity localStringEntity = new StringEntity(paramString2, this.config.getCharset());
      localHttpPost.setEntity(localStringEntity);
      localHttpPost.setHeader("Content-Type", this.config.getContentType());
      localHttpPost.setHeader("Content-Encoding", this.config.getCharset());
      if (this.httpClient == null)
        init();
      HttpResponse localHttpResponse = this.httpClient.execute(localHttpPost);
      if (localHttpResponse.getStatusLine().getStatusCode() != 200)
      {
        localHttpPost.abort();
        Object[] arrayOfObject2 = new Object[1];
        arrayOfObject2[0] = ("invoke json rpc call failed:" + localHttpResponse.getStatusLine() + ",Error Code:" + localHttpResponse.getStatusLine().getStatusCode());
        throw new IOException("Network Error:" + localHttpResponse.getStatusLine() + ",Error Code:" + localHttpResponse.getStatusLine().getStatusCode());
      }
      String str1 = EntityUtils.toString(localHttpResponse.getEntity(), this.config.getCharset());
      return str1;
    }
    catch (Throwable localThrowable)
    {
      throw sneakyThrow(localThrowable);
    }
  }

  // Rethrows any throwable, checked ones included, without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable paramThrowable) throws T
  {
    throw (T)paramThrowable;
  }
}
