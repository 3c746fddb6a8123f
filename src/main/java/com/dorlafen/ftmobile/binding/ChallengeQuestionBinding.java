/*
 * Holds typed references to a challenge question block: a label, a question picker row, and two
 * text inputs for the response and its verification. There is no inflate helper, so the layout is
 * inflated elsewhere and its root passed to bind. bind resolves six children by id in order,
 * including the two TextInputLayout containers, and throws naming the first one missing.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.TwoLineItemView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ChallengeQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView challengeQuestionLabel;

  @NonNull
  public final TwoLineItemView questionPicker;

  @NonNull
  public final TextInputEditText responseInput;

  @NonNull
  public final TextInputEditText verifyResponseInput;

  private ChallengeQuestionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView challengeQuestionLabel, @NonNull TwoLineItemView questionPicker,
      @NonNull TextInputLayout responseContainer, @NonNull TextInputEditText responseInput,
      @NonNull TextInputLayout verifyResponseContainer,
      @NonNull TextInputEditText verifyResponseInput) {
    this.rootView = rootView;
    this.challengeQuestionLabel = challengeQuestionLabel;
    this.questionPicker = questionPicker;
    this.responseInput = responseInput;
    this.verifyResponseInput = verifyResponseInput;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * rootView must be the LinearLayoutCompat at the top of this layout; any other type fails the
   * cast at the end.
   */
  @NonNull
  public static ChallengeQuestionBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported below.
    int id;
    // id is set before each lookup, so after a break it names the missing view; if only
    // verifyResponseContainer is absent, the first four lookups pass and the message names that
    // id.
    missingId: {
      id = R.id.challengeQuestionLabel;
      TextView challengeQuestionLabel = rootView.findViewById(id);
      if (challengeQuestionLabel == null) {
        break missingId;
      }

      id = R.id.questionPicker;
      TwoLineItemView questionPicker = rootView.findViewById(id);
      if (questionPicker == null) {
        break missingId;
      }

      // Both response containers are required; a layout missing one fails here even if its edit
      // text is present.
      id = R.id.responseContainer;
      TextInputLayout responseContainer = rootView.findViewById(id);
      if (responseContainer == null) {
        break missingId;
      }

      id = R.id.responseInput;
      TextInputEditText responseInput = rootView.findViewById(id);
      if (responseInput == null) {
        break missingId;
      }

      id = R.id.verifyResponseContainer;
      TextInputLayout verifyResponseContainer = rootView.findViewById(id);
      if (verifyResponseContainer == null) {
        break missingId;
      }

      id = R.id.verifyResponseInput;
      TextInputEditText verifyResponseInput = rootView.findViewById(id);
      if (verifyResponseInput == null) {
        break missingId;
      }

      return new ChallengeQuestionBinding((LinearLayoutCompat) rootView, challengeQuestionLabel,
          questionPicker, responseContainer, responseInput, verifyResponseContainer,
          verifyResponseInput);
    }
    // Resolves the integer id to its package:type/entry name so the error shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
