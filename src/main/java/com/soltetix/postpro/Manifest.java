/*
 * Exposes a single permission name string as a compile-time constant, nested under a permission
 * holder class.
 */
package com.soltetix.postpro;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.soltetix.postpro.permission.C2D_MESSAGE";
  }
}
