package com.solbelor.log;

public abstract interface Logger
{
  public abstract void log(Class paramClass, Throwable paramThrowable);

  public abstract void log(Class paramClass, Object... paramArrayOfObject);
}
