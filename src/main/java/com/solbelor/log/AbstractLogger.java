package com.solbelor.log;

public abstract class AbstractLogger
  implements Logger
{
  public static String tagFor(Class paramClass)
  {
    return "[" + paramClass.getSimpleName() + "]:";
  }

  @Override
  public final void log(Class paramClass, Throwable paramThrowable)
  {
    logError(paramClass, paramThrowable);
  }

  @Override
  public final void log(Class paramClass, Object... paramArrayOfObject)
  {
    logMessage(paramClass, paramArrayOfObject);
  }

  protected abstract void logError(Class paramClass, Throwable paramThrowable);

  protected abstract void logMessage(Class paramClass, Object... paramArrayOfObject);
}
