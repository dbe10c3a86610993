/*
 * Exposes the ad row's root container and a nullable item slot. Subclasses store the item through
 * setItem, and getItem returns whatever was set last, null before any call.
 */
package com.brivalio.v.show.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.bean.redenvelope.HongBaoMessageADBean;

/** Binding for R.layout.chat_left_ad_view: the ad row of the red-packet group (its container). */
public abstract class ChatLeftAdViewBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout adContainer;

    @Nullable
    protected HongBaoMessageADBean mItem;

    protected ChatLeftAdViewBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout adContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
    }

    /**
     * In the shown implementation this only stores the item. Nothing in the layout is redrawn from
     * it.
     */
    public abstract void setItem(@Nullable HongBaoMessageADBean item);

    @Nullable
    public HongBaoMessageADBean getItem() {
        return mItem;
    }
}
