/*
 * Holds the C2D_MESSAGE permission name as a string constant for Java code.
 */
package com.ck.vidtok.video.status;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.ck.vidtok.video.status.permission.C2D_MESSAGE";
  }
}
