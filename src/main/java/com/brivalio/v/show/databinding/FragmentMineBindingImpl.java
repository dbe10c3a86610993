/*
 * Binds the mine layout's variables to the avatar and the included default page. Each setter
 * stores its value, sets its own dirty bit and calls requestRebind. executeBindings takes and
 * clears those bits under the lock, then updates only the parts whose bits are set. The
 * full-rebind bit 0x10 matches every test. The included page is invalidated with this binding,
 * checked for pending work with it and given the same lifecycle owner. Its bindings run at the end
 * of each pass, so its error text and retry listener show in that same pass.
 */
package com.brivalio.v.show.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.garrilix.common.bean.MineBean;
import com.garrilix.common.databinding.LayoutDefaultPageBinding;
import com.garrilix.common.network.ApiResponse;
import com.garrilix.common.network.RetryListener;
import com.garrilix.common.network.Status;
import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.fragment.MineFragment;

/**
 * Binds fragment_mine: the avatar (slot 1) shows userImg; the included error page (slot 2) shows
 * the data's description when it is an error, and its retry calls callback; the others are found by id.
 */
public class FragmentMineBindingImpl extends FragmentMineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized for all 14 slots. Only slot 0, the root LinearLayout, has an include, and that
        // include puts the binding of layout_default_page into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0,
            new String[] {"layout_default_page"},
            new int[] {2},
            new int[] {com.garrilix.common.R.layout.layout_default_page});
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 13 are views found by id. Slot 2 is filled through sIncludes instead.
        sViewsWithIds.put(R.id.fl_status_bar, 3);
        sViewsWithIds.put(R.id.title_bar, 4);
        sViewsWithIds.put(R.id.refresh_layout, 5);
        sViewsWithIds.put(R.id.tv_name, 6);
        sViewsWithIds.put(R.id.tv_user_id, 7);
        sViewsWithIds.put(R.id.iv_member_bg, 8);
        sViewsWithIds.put(R.id.iv_member_tag, 9);
        sViewsWithIds.put(R.id.tv_member_level, 10);
        sViewsWithIds.put(R.id.tv_member_desc, 11);
        sViewsWithIds.put(R.id.btn_member_action, 12);
        sViewsWithIds.put(R.id.rv_list, 13);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    // dirty flags: 0x1L data, 0x2L userImg, 0x4L callback, 0x8L click, 0x10L full rebind
    private long mDirtyFlags = -1L;

    public FragmentMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private FragmentMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no observable field is watched. For the same reason
        // onFieldChange reports no change.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (com.hjq.bar.TitleBar) bindings[4]
            , (LayoutDefaultPageBinding) bindings[2]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.hjq.shape.view.ShapeButton) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            );
        // Registers the include as a child binding of this one.
        setContainedBinding(this.includeTitle);
        // Clears the tags that mapBindings read, so these views carry no binding tag afterwards.
        this.ivUserImg.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is part of every mask tested in executeBindings (0x11, 0x12 and 0x14). A full
            // invalidation therefore reapplies the error text, the avatar and the callback.
            mDirtyFlags = 0x10L;
        }
        // The include is invalidated too. Without this, its views would keep their old state until
        // one of its own variables changed.
        includeTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include alone still counts, so anything that waits for no pending
        // bindings also waits for the error page.
        return includeTitle.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is accepted by id, so the typed setters must be used.
        return false;
    }

    @Override
    public void setData(@Nullable ApiResponse<MineBean> Data) {
        this.mData = Data;
        synchronized(this) {
            // 0x1 is tested only in the 0x11 mask, so new data reapplies just the error text.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setUserImg(@Nullable String UserImg) {
        this.mUserImg = UserImg;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void setCallback(@Nullable RetryListener Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    public void setClick(@Nullable MineFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so the included page's observers follow the same lifecycle as this
        // binding.
        includeTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step matters: a setter that runs during
            // this pass sets a fresh bit and causes another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ApiResponse<MineBean> data = mData;
        if ((dirtyFlags & 0x11L) != 0) {
            // Example: status ERROR with description d gives the page d. Any other status, or null
            // data, gives it null.
            this.includeTitle.setErrorDes(data != null && data.getStatus() == Status.ERROR ? data.getDesc() : null);
        }
        // Example: after only setUserImg the flags are 0x2. 0x2 & 0x12 is nonzero, so the image
        // loads, while 0x2 & 0x11 is zero, so the error text is left alone. A null or empty
        // address loads nothing, and the last image stays.
        if ((dirtyFlags & 0x12L) != 0 && mUserImg != null && !mUserImg.isEmpty()) {
            // Glide.with(view) ties the request to that view's lifecycle.
            Glide.with(this.ivUserImg).load(mUserImg).into(this.ivUserImg);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.includeTitle.setCallback(mCallback);
        }
        // Runs the include's pending bindings here, after its variables were set above, so both
        // update in the same pass.
        executeBindingsOn(includeTitle);
    }
}
