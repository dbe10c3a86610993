/*
 * Base for the reward dialog fragments. onCreateView inflates getLayoutId(), lets initView find
 * the views and set their clicks, then returns the view. Subclasses report the chosen button
 * through the onConfirmListener and close with closeDialog.
 */
package com.brivalio.v.show.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * The base of the reward dialog fragments: inflates getLayoutId(), hands the view to initView and
 * tells its confirm listener which button was used.
 */
public abstract class BaseAdDialogFragment extends DialogFragment {

    public interface onConfirmListener {
        void onConfirm(int which);
    }

    /**
     * Set before show; the subclass shown here checks it for null before each call.
     */
    protected onConfirmListener listener;

    protected abstract int getLayoutId();

    protected abstract void initView(View self);

    public void setOnConfirmListener(onConfirmListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View self = inflater.inflate(getLayoutId(), container, false);
        // initView runs on the view before the framework adds it, so it must look views up on
        // self.
        initView(self);
        return self;
    }

    protected void closeDialog(boolean closed) {
        // Allows state loss, so a close after the host has saved its state still dismisses.
        dismissAllowingStateLoss();
    }
}
