/*
 * Shows one MineBean.MineItem in a menu row. setMineItem stores the item, sets dirty bit 0x1L and
 * requests a rebind. executeBindings then clears the flags and writes every field of the item to
 * the views in one pass. The row's look depends on the item's id rather than on separate layouts.
 */
package com.brivalio.v.show.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.garrilix.common.bean.MineBean;

/**
 * Binds item_mine from mineItem: its icon and text; the notice dot when notice is set; the cache size
 * on the cache row (id 22); the switch, checked as openBgMusic, on the click-sound row (id 102).
 */
public class ItemMineBindingImpl extends ItemMineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, mapBindings finds all six slots by their binding tags in the layout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    // dirty flags: 0x1L mineItem, 0x2L full rebind
    private long mDirtyFlags = -1L;

    public ItemMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (View) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.CheckBox) bindings[5]
            );
        // Clears the tags on all bound views now that mapBindings has read them.
        this.ivIcon.setTag(null);
        this.tvText.setTag(null);
        this.vNotice.setTag(null);
        this.tvCacheSize.setTag(null);
        this.cbBtn.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2L leaves bit 0x1L to setMineItem. executeBindings does not check which bit is
            // set, so any pending flag leads to a full bind.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The item can only arrive through setMineItem; this path refuses every id.
        return false;
    }

    @Override
    public void setMineItem(@Nullable MineBean.MineItem MineItem) {
        this.mMineItem = MineItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Only the rebind is requested; no property-change notice is sent.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        MineBean.MineItem item = mMineItem;
        // A null item leaves the row showing its previous values.
        if (item == null) return;
        Integer id = item.getId();
        this.tvText.setText(item.getText());
        // A null or empty img skips Glide and leaves ivIcon's current drawable in place.
        if (!TextUtils.isEmpty(item.getImg())) {
            Glide.with(this.ivIcon).load(item.getImg()).into(this.ivIcon);
        }
        // Boolean.TRUE.equals treats a null notice as false, so the dot is hidden.
        this.vNotice.setVisibility(Boolean.TRUE.equals(item.getNotice()) ? View.VISIBLE : View.GONE);
        this.tvCacheSize.setText(item.getCacheSize());
        // Checking id for null first keeps the unboxing in id == 22 from throwing. For example, id
        // 22 shows the cache size, while id 102 or null hides it.
        this.tvCacheSize.setVisibility(id != null && id == 22 ? View.VISIBLE : View.GONE);
        this.cbBtn.setChecked(Boolean.TRUE.equals(item.getOpenBgMusic()));
        // The checkbox is visible only when id is 102, but its checked state is set on every row;
        // a null openBgMusic means unchecked.
        this.cbBtn.setVisibility(id != null && id == 102 ? View.VISIBLE : View.GONE);
    }
}
