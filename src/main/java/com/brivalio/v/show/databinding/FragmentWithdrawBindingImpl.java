/*
 * Connects the views of fragment_withdraw to a WithdrawFragment.ClickHandler and to the included
 * add_money_anim binding. The constructor maps the 11 view slots once. It hands six of them and
 * the included binding to the base class and keeps slots 0 to 3 itself. After that, setClick sets
 * a dirty bit and requests a rebind; executeBindings later reads and clears the bits under the
 * lock and installs the listeners. Invalidation, pending checks and binding are all passed on to
 * resultLayout, so parent and include always rebind together.
 */
package com.brivalio.v.show.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.brivalio.v.show.R;
import com.brivalio.v.show.ResourceIds;
import com.brivalio.v.show.ui.fragment.WithdrawFragment;

/**
 * Binds fragment_withdraw: slots 1-3 (close, details, withdraw) are tagged and call the click handler;
 * slot 4 is the included add_money_anim; the others are found by id.
 */
public class FragmentWithdrawBindingImpl extends FragmentWithdrawBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 11 is the total slot count and must match the count passed to mapBindings in the
        // constructor. setIncludes(0, ...) says the include sits inside the view in slot 0 and
        // that its binding is stored in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0,
            new String[] {"add_money_anim"},
            new int[] {4},
            new int[] {R.layout.add_money_anim});
        // These views are found by id rather than by binding tag, each under the slot index the
        // constructor casts from; for example, tv_user_money lands in bindings[5].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_user_money, 5);
        sViewsWithIds.put(R.id.level_diff_bg_iv, 6);
        sViewsWithIds.put(R.id.level_diff_tv, 7);
        sViewsWithIds.put(R.id.recycler, 8);
        sViewsWithIds.put(R.id.tv_act_tips, 9);
        sViewsWithIds.put(R.id.iv_anim, 10);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final View mboundView1;
    @NonNull
    private final View mboundView2;
    @NonNull
    private final View mboundView3;

    // dirty flag: 0x1L click, 0x2L full rebind
    private long mDirtyFlags = -1L;

    public FragmentWithdrawBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentWithdrawBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, not slot order: bindings[10]
        // (iv_anim) comes first and bindings[5] (tv_user_money) last.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (AddMoneyAnimBinding) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            );
        // Links resultLayout, the included add_money_anim binding taken from slot 4, to this
        // parent binding.
        setContainedBinding(this.resultLayout);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tags on slots 0 to 3, because mapBindings has already used them to
        // locate these views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (View) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // The first bind installs the listeners; they are null ones if no handler has been set
        // yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2L alone passes the 0x3L test in executeBindings, so a full rebind reinstalls all
            // three listeners.
            mDirtyFlags = 0x2L;
        }
        resultLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included binding's pending work counts too, so this can return true while this
        // binding's own flags are 0.
        return resultLayout.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the click variable is accepted. Any other id returns false so the caller knows it
        // was not handled, and a value of the wrong type fails the cast.
        if (ResourceIds.click == variableId) {
            setClick((WithdrawFragment.ClickHandler) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClick(@Nullable WithdrawFragment.ClickHandler Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(ResourceIds.click);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        resultLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WithdrawFragment.ClickHandler click = mClick;
        if ((dirtyFlags & 0x3L) != 0) {
            // The lambdas capture the local click, not mClick, so a later setClick takes effect
            // only after the rebind that its dirty bit requests. With a null handler, the three
            // views get no listener.
            this.mboundView1.setOnClickListener(click == null ? null : v -> click.onCloseClick());
            this.mboundView2.setOnClickListener(click == null ? null : v -> click.onDetailClick());
            this.mboundView3.setOnClickListener(click == null ? null : v -> click.onWithdrawClick());
        }
        // Runs the included binding's pending bindings after this one's, on every call, whatever
        // the flags.
        executeBindingsOn(resultLayout);
    }
}
