/*
 * Checked exception for API errors, optionally wrapping a cause.
 */
package com.solbelor.net.error;

public final class ApiException extends Exception
{
  private int errorCode = 0;

  public ApiException()
  {
  }

  public ApiException(Throwable cause)
  {
    super(cause);
  }
}
