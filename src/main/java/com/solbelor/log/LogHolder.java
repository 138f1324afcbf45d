/*
 * Shared, replaceable logger used across the code; it defaults to console output.
 */
package com.solbelor.log;

public final class LogHolder
{
  public static Logger logger = new ConsoleLogger();
}
