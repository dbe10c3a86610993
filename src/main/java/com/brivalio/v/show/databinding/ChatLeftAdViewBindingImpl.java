/*
 * mapBindings finds a single slot, the root, which becomes adContainer. There are no dirty flags,
 * so invalidateAll only schedules a bind whose executeBindings does nothing, and
 * hasPendingBindings is always false. The item arrives through setVariable or setItem and is only
 * stored, for the code that reads getItem to fill the container.
 */
package com.brivalio.v.show.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.bean.redenvelope.HongBaoMessageADBean;
import com.brivalio.v.show.ResourceIds;

/** Binds chat_left_ad_view: the root is the ad container; item is held for the row's binder. */
public class ChatLeftAdViewBindingImpl extends ChatLeftAdViewBinding {

    public ChatLeftAdViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, the root, with no included layouts and no id map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private ChatLeftAdViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[0]);
        this.adContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the item variable id is accepted. Any other id returns false.
        if (ResourceIds.item == variableId) {
            setItem((HongBaoMessageADBean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable HongBaoMessageADBean item) {
        // The item is stored without notifying or requesting a rebind, so no view changes when it
        // does.
        this.mItem = item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
