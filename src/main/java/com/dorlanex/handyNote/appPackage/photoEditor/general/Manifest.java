/*
 * Keeps two custom permission names, one for reading data and one for writing it, as string
 * constants under the nested permission class.
 */
package com.dorlanex.handyNote.appPackage.photoEditor.general;

public final class Manifest {
  public static final class permission {
    public static final String READ_DATA="com.dorlanex.handyNote.resource.permission.READ_DATA";
    public static final String WRITE_DATA="com.dorlanex.handyNote.resource.permission.WRITE_DATA";
  }
}
