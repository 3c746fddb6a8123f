/*
 * When the container asks for the component, this factory takes the Context from the container and
 * runs the extractor on it to get a version string, then pairs that with the fixed name as an f_2.
 */
package com.google.firebase.q;

import android.content.Context;

final class g_2 implements com.google.firebase.components.h_2 {

  private final String a;
  private final h_2.a<Context> b;

  private g_2(String name, h_2.a<Context> extractor) {
    this.a = name;
    this.b = extractor;
  }

  public static com.google.firebase.components.h_2 b(String name, h_2.a<Context> extractor) {
    return new g_2(name, extractor);
  }

  @Override
  public Object a(com.google.firebase.components.e_2 container) {
    return f_2.a(a, b.a(container.get(Context.class)));
  }
}
