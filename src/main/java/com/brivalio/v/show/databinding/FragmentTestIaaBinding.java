/*
 * Declares the typed views and the bindable controller for the fragment_test_iaa layout, plus
 * static inflate and bind entry points. The overloads without a component fetch
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads that take one,
 * which call ViewDataBinding.inflateInternal or bind with R.layout.fragment_test_iaa. A subclass
 * supplies setController and passes every view, already cast, into the constructor.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;
import com.brivalio.v.show.test.TestIAAFragment;
import com.brivalio.v.show.ui.view.JLWithdrawLevelView;
import com.brivalio.v.show.ui.view.LevelUpgradeAccFloatView;

public abstract class FragmentTestIaaBinding extends ViewDataBinding {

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

  @NonNull
  public final Button buttonEight;

  @NonNull
  public final Button buttonNine;

  @NonNull
  public final Button buttonTen;

  @NonNull
  public final TextView configTextView;

  @NonNull
  public final JLWithdrawLevelView withdrawLevelView;

  @NonNull
  public final LevelUpgradeAccFloatView levelUpgradeView;

  /**
   * Written by setController in the subclass and may stay null; FragmentTestIaaBindingImpl checks
   * it on every click.
   */
  @Bindable
  protected TestIAAFragment.Controller controller;

  protected FragmentTestIaaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonOne, Button buttonTwo, Button buttonThree, Button buttonFour, Button buttonFive,
      Button buttonSix, Button buttonSeven, Button buttonEight, Button buttonNine, Button buttonTen,
      TextView configTextView, JLWithdrawLevelView withdrawLevelView,
      LevelUpgradeAccFloatView levelUpgradeView) {
    // _localFieldCount is the number of observable fields ViewDataBinding will track for this
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    // Each field takes the argument in its own position, and the subclass decides which bindings
    // slot goes where.
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.buttonThree = buttonThree;
    this.buttonFour = buttonFour;
    this.buttonFive = buttonFive;
    this.buttonSix = buttonSix;
    this.buttonSeven = buttonSeven;
    this.buttonEight = buttonEight;
    this.buttonNine = buttonNine;
    this.buttonTen = buttonTen;
    this.configTextView = configTextView;
    this.withdrawLevelView = withdrawLevelView;
    this.levelUpgradeView = levelUpgradeView;
  }

  public abstract void setController(@Nullable TestIAAFragment.Controller controller);

  @NonNull
  public static FragmentTestIaaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns whatever component was set as the default, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTestIaaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTestIaaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_test_iaa and returns its binding typed as this class.
    return ViewDataBinding.<FragmentTestIaaBinding>inflateInternal(inflater, R.layout.fragment_test_iaa, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentTestIaaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root view itself.
    return ViewDataBinding.<FragmentTestIaaBinding>inflateInternal(inflater, R.layout.fragment_test_iaa, null, false, component);
  }

  public static FragmentTestIaaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTestIaaBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view tree, using the layout id to pick this layout's binding.
    return (FragmentTestIaaBinding)bind(component, view, R.layout.fragment_test_iaa);
  }
}
