/*
 * Binding type for the quiz tab layout, which exposes no views; it only gives the code a binding
 * object and its root. The inflate and bind entry points resolve through ViewDataBinding with
 * R.layout.tool_fragment_quiz, and the shorter overloads supply DataBindingUtil's default
 * component to the deprecated ones.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;

/**
 * Binding for R.layout.tool_fragment_quiz: the tool-mode quiz tab (no views that code reads).
 */
public abstract class ToolFragmentQuizBinding extends ViewDataBinding {

    /**
     * Takes no view arguments because the layout has none for the code to read.
     */
    protected ToolFragmentQuizBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ToolFragmentQuizBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot true, root becomes the parent and the view is added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolFragmentQuizBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must attach getRoot() itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ToolFragmentQuizBinding bind(@NonNull View view) {
        // Wraps an already inflated view rather than creating one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ToolFragmentQuizBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ToolFragmentQuizBinding>inflateInternal(inflater, R.layout.tool_fragment_quiz, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ToolFragmentQuizBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ToolFragmentQuizBinding>inflateInternal(inflater, R.layout.tool_fragment_quiz, null, false, component);
    }

    @Deprecated
    public static ToolFragmentQuizBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from tool_fragment_quiz.
        return (ToolFragmentQuizBinding)bind(component, view, R.layout.tool_fragment_quiz);
    }
}
