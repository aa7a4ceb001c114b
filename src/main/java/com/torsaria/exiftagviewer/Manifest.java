/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package com.torsaria.exiftagviewer;

public final class Manifest {
	  public static final class permission {
    public static final String C2D_MESSAGE="com.torsaria.exiftagviewer.permission.C2D_MESSAGE";
  }
}
