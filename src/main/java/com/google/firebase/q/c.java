/*
 * Produces a space-separated "name/version" string from the f_2 entries given to c, followed by
 * any entries from the d source when that source is non-empty.
 */
package com.google.firebase.q;

import com.google.firebase.components.q;

import java.util.Iterator;
import java.util.Set;

public class c implements i_2 {

  private final String a;
  private final d b_3;

  c(Set<f_2> libs, d extraSource) {
    // The given set is formatted once here, so later changes to it do not show up in a().
    this.a = d(libs);
    this.b_3 = extraSource;
  }

  /**
   * Registers c as the i_2 component, with a dependency on f_2 declared through q.j and instances
   * built by b's factory.
   */
  public static com.google.firebase.components.d<i_2> b() {
    com.google.firebase.components.d.b builder = com.google.firebase.components.d.a(i_2.class);
    builder.b(q.j(f_2.class));
    builder.e(b.b());
    return builder.d();
  }

  // Joins the entries as "name/version", separated by spaces.
  private static String d(Set<f_2> libraries) {
    StringBuilder versionInfo = new StringBuilder();
    for (Iterator<f_2> iterator = libraries.iterator(); iterator.hasNext(); ) {
      f_2 libVersion = iterator.next();
      versionInfo.append(libVersion.b()).append('/').append(libVersion.c());
      if (iterator.hasNext()) {
        versionInfo.append(' ');
      }
    }
    return versionInfo.toString();
  }

  @Override
  public String a() {
    // The d set is read and formatted on every call; when it is empty, no trailing space is added.
    if (b_3.b().isEmpty()) {
      return a;
    }
    return a + ' ' + d(b_3.b());
  }
}
