package com.google.firebase.q;

/** Returns the Kotlin runtime version, or null when Kotlin is not on the classpath. */
public final class e_2 {

  public static String a() {
    try {
      return kotlin.h_2.j.toString();
    } catch (NoClassDefFoundError ex) {
      return null;
    }
  }
}
