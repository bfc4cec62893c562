/*
 * Holds one launcher item's attributes as unparsed strings, filled in one name/value pair at a
 * time through setAttribute.
 */
package com.caldalin.free.ilauncher;

import android.util.Log;

class LauncherItemInfo
{
  /**
   * Matches s case-sensitively against the known attribute names, so a repeated name overwrites
   * the earlier value, and a null s throws NullPointerException.
   */
  public void setAttribute(String s, String value)
  {
    if(s.equals("container"))
    {
      container = value;
      return;
    }
    if(s.equals("title"))
    {
      title = value;
      return;
    }
    if(s.equals("icon"))
    {
      icon = value;
      return;
    }
    if(s.equals("packageName"))
    {
      packageName = value;
      return;
    }
    if(s.equals("className"))
    {
      className = value;
      return;
    }
    if(s.equals("uri"))
    {
      uri = value;
      return;
    }
    if(s.equals("screen"))
    {
      screen = value;
      return;
    }
    // The short names x and y are stored in the cellX and cellY fields.
    if(s.equals("x"))
    {
      cellX = value;
      return;
    }
    if(s.equals("y"))
    {
      cellY = value;
      return;
    }
    if(s.equals("spanX"))
    {
      spanX = value;
      return;
    }
    if(s.equals("spanY"))
    {
      spanY = value;
      return;
    } else
    {
      // Unknown names, such as "X" in place of "x", are only logged under the tag hilauncher and
      // leave every field unchanged.
      Log.w("hilauncher", (new StringBuilder()).append("unsupported attr ").append(s).append(":").append(value).toString());
      return;
    }
  }

  public String cellX;
  public String cellY;
  public String className;
  public String container;
  public String icon;
  public String packageName;
  public String screen;
  public String spanX;
  public String spanY;
  public String title;
  public String uri;
  final LauncherDatabaseHelper databaseHelper;

  LauncherItemInfo(LauncherDatabaseHelper helper)
  {
    databaseHelper = helper;
  }
}
