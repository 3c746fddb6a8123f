/*
 * Binds a list row made of a disclosure indicator image and two text lines. There is no inflate
 * method, so the caller inflates the row and passes its root to bind. bind looks up the three ids
 * in order and builds the binding only when all are found.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;

public final class DisclosureItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView disclosureIndicator;

  public final TextView line1;

  public final TextView line2;

  private DisclosureItemBinding(RelativeLayout rootView, ImageView disclosureIndicator,
      TextView line1, TextView line2) {
    this.rootView = rootView;
    this.disclosureIndicator = disclosureIndicator;
    this.line1 = line1;
    this.line2 = line2;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DisclosureItemBinding bind(View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    missingId: {
      id = R.id.disclosureIndicator;
      ImageView disclosureIndicator = rootView.findViewById(id);
      if (disclosureIndicator == null) {
        break missingId;
      }

      // line1 and line2 are searched only under the given root, so other layouts can reuse these
      // ids as long as each bind receives its own row.
      id = R.id.line1;
      TextView line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      TextView line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      return new DisclosureItemBinding((RelativeLayout) rootView, disclosureIndicator, line1, line2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
