/*
 * Binds the example check screen, which is an image and a toggle button under a RelativeLayout
 * root. The inflate overloads create the view tree and delegate to bind, which confirms both views
 * exist before returning a binding.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;

public final class ExampleCheckBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView exampleCheckImage;

  public final Button toggleButton;

  private ExampleCheckBinding(RelativeLayout rootView, ImageView exampleCheckImage,
      Button toggleButton) {
    this.rootView = rootView;
    this.exampleCheckImage = exampleCheckImage;
    this.toggleButton = toggleButton;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument inflate with no parent and no attach, so no container supplies
   * layout params for the root.
   */
  public static ExampleCheckBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ExampleCheckBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_external_account_example_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ExampleCheckBinding bind(View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    missingId: {
      id = R.id.exampleCheckImage;
      ImageView exampleCheckImage = rootView.findViewById(id);
      if (exampleCheckImage == null) {
        break missingId;
      }

      // If the image lookup already failed, this lookup is skipped and the thrown message names
      // exampleCheckImage rather than toggleButton.
      id = R.id.toggleButton;
      Button toggleButton = rootView.findViewById(id);
      if (toggleButton == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException at this cast.
      return new ExampleCheckBinding((RelativeLayout) rootView, exampleCheckImage, toggleButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
