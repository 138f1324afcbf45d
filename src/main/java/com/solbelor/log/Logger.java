/*
 * Logging contract taking the source class plus either a throwable or messages.
 */
package com.solbelor.log;

public abstract interface Logger
{
  public abstract void log(Class source, Throwable error);

  public abstract void log(Class source, Object... messages);
}
