package com.solbelor.net.util;

import com.solbelor.util.StringEncoder;

public abstract class StringHelper
{
  public static String buildParam(String paramString1, String paramString2)
  {
    if (paramString1 == null)
      paramString1 = "";
    if ((paramString2 != null) && (paramString2.length() > 2))
    {
      String str1 = new StringBuilder(String.valueOf(paramString1)).append(paramString2.subSequence(2, paramString2.length() / 2)).toString();
      return StringEncoder.encode(str1);
    }
    return "";
  }
}
