/*
 * Server ad description: version, image URLs with their count, market link and a position.
 */
package com.solbelor.net.model;

import java.util.List;

public final class AdData
{
  public int imageCount;
  public List imagePaths;
  public String marketLink;
  public int position;
  public int version;
}
