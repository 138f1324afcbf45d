/*
 * A plain mutable record with public fields and no constructor. Fields that are never set keep the
 * Java defaults of 0, false and null.
 */
package com.solbelor.net.model;

/**
 * One game of the game box list, as the server describes it.
 */
public final class GameInfo
{
  public int clickCount;
  public String description;
  public int downloadCount;
  public String downloadUri;
  public String iconLink;
  public boolean isHot;
  public boolean isOwn;
  public String labelName;
  public String packageName;
}
