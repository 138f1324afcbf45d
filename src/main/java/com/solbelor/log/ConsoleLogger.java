package com.solbelor.log;

import java.io.PrintStream;

public final class ConsoleLogger extends AbstractLogger
{
  @Override
  public final void logError(Class paramClass, Throwable paramThrowable)
  {
    System.err.print(tagFor(paramClass));
    paramThrowable.printStackTrace();
  }

  @Override
  public final void logMessage(Class paramClass, Object... paramArrayOfObject)
  {
    PrintStream localPrintStream = System.err;
    String str;
    if (paramArrayOfObject.length == 1)
    {
      str = new StringBuilder(String.valueOf(tagFor(paramClass))).append(paramArrayOfObject[0]).toString();
    }
    else
    {
      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append(tagFor(paramClass));
      int i = paramArrayOfObject.length;
      for (int j = 0; j < i; j++)
        localStringBuilder.append(paramArrayOfObject[j]).append(' ');
      str = localStringBuilder.toString();
    }
    localPrintStream.println(str);
  }
}
