/*
 * One serializable high-score row with player name, score, flag image link, package and timestamp.
 */
package com.solbelor.net.model;

import java.io.Serializable;

public final class ScoreEntry
  implements Serializable
{
  public String flagLink;
  public String name;
  public String packageName;
  public int score;
  public long timestamp;
}
