/*
 * Helpers that build f_2 components, either with a fixed name and version or with a version that
 * an extractor computes from the Context at creation.
 */
package com.google.firebase.q;

import android.content.Context;

import com.google.firebase.components.q;

public class h_2 {

  public interface a<T> {

    String a(T value);
  }

  public static com.google.firebase.components.d<?> a(String name, String version) {
    return com.google.firebase.components.d.g(f_2.a(name, version), f_2.class);
  }

  public static com.google.firebase.components.d<?> b(
      String name, a<Context> extractor) {
    com.google.firebase.components.d.b builder = com.google.firebase.components.d.h(f_2.class);
    // Declares Context as a dependency so that g_2's factory can get it from the container.
    builder.b(q.i(Context.class));
    builder.e(g_2.b(name, extractor));
    return builder.d();
  }
}
