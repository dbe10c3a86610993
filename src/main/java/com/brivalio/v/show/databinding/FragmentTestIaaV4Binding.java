/*
 * Declares the seven typed buttons and the bindable controller for the fragment_test_iaa_v4
 * layout, with static inflate and bind entry points. The overloads without a component take
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones, which call
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_test_iaa_v4. A subclass supplies
 * setController and the views.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;
import com.brivalio.v.show.test.TestIAAv4Fragment;
import com.brivalio.v.show.ui.view.GoldenEggView;

public abstract class FragmentTestIaaV4Binding extends ViewDataBinding {

  @NonNull
  public final Button buttonOne;

  @NonNull
  public final Button buttonTwo;

  @NonNull
  public final Button buttonThree;

  @NonNull
  public final Button buttonFour;

  @NonNull
  public final Button buttonFive;

  @NonNull
  public final Button buttonSix;

  @NonNull
  public final Button buttonSeven;

  /**
   * Set through setController and may be null; FragmentTestIaaV4BindingImpl checks it on every
   * click.
   */
  @Bindable
  protected TestIAAv4Fragment.Controller controller;

  protected FragmentTestIaaV4Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonOne, Button buttonTwo, Button buttonThree, Button buttonFour, Button buttonFive,
      Button buttonSix, Button buttonSeven, GoldenEggView goldenEgg) {
    // _localFieldCount is how many observable fields ViewDataBinding tracks; the v4 implementation
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // Each button field takes the argument in its own position, and the subclass decides which
    // bindings slot that is.
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.buttonThree = buttonThree;
    this.buttonFour = buttonFour;
    this.buttonFive = buttonFive;
    this.buttonSix = buttonSix;
    this.buttonSeven = buttonSeven;
  }

  public abstract void setController(@Nullable TestIAAv4Fragment.Controller controller);

  @NonNull
  public static FragmentTestIaaV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns the component set as the default, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTestIaaV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTestIaaV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTestIaaV4Binding>inflateInternal(inflater, R.layout.fragment_test_iaa_v4, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentTestIaaV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root itself.
    return ViewDataBinding.<FragmentTestIaaV4Binding>inflateInternal(inflater, R.layout.fragment_test_iaa_v4, null, false, component);
  }

  public static FragmentTestIaaV4Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTestIaaV4Binding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view tree, using the layout id to choose this layout's binding.
    return (FragmentTestIaaV4Binding)bind(component, view, R.layout.fragment_test_iaa_v4);
  }
}
