/*
 * Wraps a view that is itself an OutgoingMessageItemView and exposes it both as the root and as
 * messageView, which refer to the same object. bind does no child lookup. It rejects null with a
 * NullPointerException whose message is rootView and then casts, so a root of any other type fails
 * with a ClassCastException.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;

import com.dorlafen.ftmobile.view.newMaterial.OutgoingMessageItemView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class OutgoingMessageItemBinding implements ViewBinding {
    @NonNull
    private final OutgoingMessageItemView rootView;

    @NonNull
    public final OutgoingMessageItemView messageView;

    private OutgoingMessageItemBinding(@NonNull OutgoingMessageItemView rootView,
            @NonNull OutgoingMessageItemView messageView) {
        this.rootView = rootView;
        this.messageView = messageView;
    }

    @Override
    @NonNull
    public OutgoingMessageItemView getRoot() {
        return rootView;
    }

    @NonNull
    public static OutgoingMessageItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        OutgoingMessageItemView messageView = (OutgoingMessageItemView) rootView;
        return new OutgoingMessageItemBinding((OutgoingMessageItemView) rootView, messageView);
    }
}
