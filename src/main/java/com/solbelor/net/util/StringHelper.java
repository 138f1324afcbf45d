/*
 * Builds a token by encoding the prefix plus part of the timestamp; a null prefix counts as empty.
 */
package com.solbelor.net.util;

import com.solbelor.util.StringEncoder;

public abstract class StringHelper
{
  public static String buildToken(String prefix, String timestamp)
  {
    if (prefix == null)
      prefix = "";
    if ((timestamp != null) && (timestamp.length() > 2))
    {
      // Takes characters from index 2 up to half the length, so a 10-character timestamp
      // contributes characters 2 to 4.
      return StringEncoder.encode(prefix + timestamp.subSequence(2, timestamp.length() / 2));
    }
    return "";
  }
}
