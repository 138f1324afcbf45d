/*
 * Base logger that routes both log overloads to subclass hooks and offers a shared tag of the form
 * "[SimpleName]:" for the source class.
 */
package com.solbelor.log;

public abstract class AbstractLogger
  implements Logger
{
  public static String tagFor(Class source)
  {
    return "[" + source.getSimpleName() + "]:";
  }

  @Override
  public final void log(Class source, Throwable error)
  {
    logError(source, error);
  }

  @Override
  public final void log(Class source, Object... messages)
  {
    logMessage(source, messages);
  }

  protected abstract void logError(Class source, Throwable error);

  protected abstract void logMessage(Class source, Object... messages);
}
