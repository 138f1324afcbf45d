/*
 * Logger that writes to standard error, prefixing each line with the source tag.
 */
package com.solbelor.log;

public final class ConsoleLogger extends AbstractLogger
{
  @Override
  public final void logError(Class source, Throwable error)
  {
    System.err.print(tagFor(source));
    error.printStackTrace();
  }

  @Override
  public final void logMessage(Class source, Object... messages)
  {
    String line;
    // A single message is appended directly; several are joined with a trailing space each, so
    // ("a", 1) gives "[Tag]:a 1 ".
    if (messages.length == 1)
    {
      line = tagFor(source) + messages[0];
    }
    else
    {
      StringBuilder builder = new StringBuilder();
      builder.append(tagFor(source));
      for (Object message : messages)
        builder.append(message).append(' ');
      line = builder.toString();
    }
    System.err.println(line);
  }
}
