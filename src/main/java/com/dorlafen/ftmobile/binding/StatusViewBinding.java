/*
 * Binds a status panel whose RelativeLayout root holds separate loading, error and no-data
 * sections. Each section is a RelativeLayout with its own message TextView, and the panel also has
 * a ProgressBar, an error image and tapRetryText. Only bind is offered: it takes an already
 * inflated view, resolves eleven children in alphabetical order and casts the root, failing at the
 * first problem. The public fields expose the three section roots, their messages and
 * tapRetryText; the backgrounds, the image and the progress bar only have to exist.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;

public final class StatusViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final RelativeLayout errorRoot;

  @NonNull
  public final TextView loadingMessage;

  @NonNull
  public final RelativeLayout loadingRoot;

  @NonNull
  public final TextView noDataMessage;

  @NonNull
  public final RelativeLayout noDataRoot;

  @NonNull
  public final TextView tapRetryText;

  /**
   * mainRoot and rootView receive the same instance, since both come from casting the view passed
   * to bind.
   */
  private StatusViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat errorBackground, @NonNull ImageView errorImage,
      @NonNull TextView errorMessage, @NonNull RelativeLayout errorRoot,
      @NonNull LinearLayoutCompat loadingBackground, @NonNull TextView loadingMessage,
      @NonNull RelativeLayout loadingRoot, @NonNull RelativeLayout mainRoot,
      @NonNull TextView noDataMessage, @NonNull RelativeLayout noDataRoot,
      @NonNull ProgressBar progressBar, @NonNull TextView tapRetryText) {
    this.rootView = rootView;
    this.errorMessage = errorMessage;
    this.errorRoot = errorRoot;
    this.loadingMessage = loadingMessage;
    this.loadingRoot = loadingRoot;
    this.noDataMessage = noDataMessage;
    this.noDataRoot = noDataRoot;
    this.tapRetryText = tapRetryText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.errorBackground;
      LinearLayoutCompat errorBackground = rootView.findViewById(id);
      if (errorBackground == null) {
        break missingId;
      }

      id = R.id.errorImage;
      ImageView errorImage = rootView.findViewById(id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = rootView.findViewById(id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.errorRoot;
      RelativeLayout errorRoot = rootView.findViewById(id);
      if (errorRoot == null) {
        break missingId;
      }

      id = R.id.loadingBackground;
      LinearLayoutCompat loadingBackground = rootView.findViewById(id);
      if (loadingBackground == null) {
        break missingId;
      }

      id = R.id.loadingMessage;
      TextView loadingMessage = rootView.findViewById(id);
      if (loadingMessage == null) {
        break missingId;
      }

      id = R.id.loadingRoot;
      RelativeLayout loadingRoot = rootView.findViewById(id);
      if (loadingRoot == null) {
        break missingId;
      }

      // This cast sits between the loadingRoot and noDataMessage lookups. A root that is not a
      // RelativeLayout therefore raises ClassCastException only once the first seven lookups pass;
      // if one of them fails first, the missing-view message is thrown instead.
      RelativeLayout mainRoot = (RelativeLayout) rootView;

      id = R.id.noDataMessage;
      TextView noDataMessage = rootView.findViewById(id);
      if (noDataMessage == null) {
        break missingId;
      }

      id = R.id.noDataRoot;
      RelativeLayout noDataRoot = rootView.findViewById(id);
      if (noDataRoot == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // This is the last lookup. If only tapRetryText is absent, all ten earlier checks and the
      // root cast have succeeded, and the message names tapRetryText.
      id = R.id.tapRetryText;
      TextView tapRetryText = rootView.findViewById(id);
      if (tapRetryText == null) {
        break missingId;
      }

      return new StatusViewBinding((RelativeLayout) rootView, errorBackground, errorImage,
          errorMessage, errorRoot, loadingBackground, loadingMessage, loadingRoot, mainRoot,
          noDataMessage, noDataRoot, progressBar, tapRetryText);
    }
    // getResourceName yields text such as package:id/tapRetryText. An id absent from these
    // resources throws Resources.NotFoundException here instead of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
