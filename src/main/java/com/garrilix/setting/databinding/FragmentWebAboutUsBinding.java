/*
 * Declares the typed binding for the fragment_web_about_us layout. It exposes the included status
 * page, the web view, the progress bar and the relative layout as final fields, and holds two
 * bindable variables, a retry callback and an error text, whose setters a subclass implements.
 * Every static inflate and bind method ends in ViewDataBinding with this layout's resource id,
 * using either the default component from DataBindingUtil or one the caller passes.
 */
package com.garrilix.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.databinding.LayoutDefaultPageBinding;
import com.garrilix.common.network.RetryListener;
import com.garrilix.common.webview.JLWebView;
import com.garrilix.setting.R;

public abstract class FragmentWebAboutUsBinding extends ViewDataBinding {
  @NonNull
  public final LayoutDefaultPageBinding includeStatus;

  @NonNull
  public final JLWebView jlWebView;

  @NonNull
  public final ProgressBar pbLoad;

  @NonNull
  public final RelativeLayout rlWebView;

  /**
   * Backing value for getCallback; the subclass setter stores it here and then schedules a rebind.
   */
  @Bindable
  protected RetryListener mCallback;

  @Bindable
  protected String mErrorDes;

  /**
   * The view arguments must already be resolved from the inflated layout and are stored as they
   * are; _localFieldCount goes to the base class, which tracks that many observed fields.
   */
  protected FragmentWebAboutUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutDefaultPageBinding includeStatus, JLWebView jlWebView, ProgressBar pbLoad,
      RelativeLayout rlWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeStatus = includeStatus;
    this.jlWebView = jlWebView;
    this.pbLoad = pbLoad;
    this.rlWebView = rlWebView;
  }

  public abstract void setCallback(@Nullable RetryListener callback);

  @Nullable
  public RetryListener getCallback() {
    return mCallback;
  }

  public abstract void setErrorDes(@Nullable String errorDes);

  @Nullable
  public String getErrorDes() {
    return mErrorDes;
  }

  @NonNull
  public static FragmentWebAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, so a component set through DataBindingUtil applies
    // here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWebAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the two-argument overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWebAboutUsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWebAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_web_about_us and returns its binding typed to
    // this class; root and attachToRoot follow LayoutInflater rules.
    return ViewDataBinding.<FragmentWebAboutUsBinding>inflateInternal(inflater, R.layout.fragment_web_about_us, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentWebAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWebAboutUsBinding>inflateInternal(inflater, R.layout.fragment_web_about_us, null, false, component);
  }

  @Deprecated
  public static FragmentWebAboutUsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the base bind returns this class for this layout id.
    return (FragmentWebAboutUsBinding)bind(component, view, R.layout.fragment_web_about_us);
  }
}
