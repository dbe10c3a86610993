/*
 * Bottom-sheet chat input that opens the soft keyboard on resume and moves the sheet container on
 * each global layout so the input bar sits above the keyboard. The send button is handled by
 * ChatSendClickListener, which reads inputEt and sendListener directly, calls onSend, then
 * dismiss, which also hides the keyboard.
 */
package com.brivalio.v.show.plays.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.brivalio.v.show.R;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;

public class ChatInputDialog extends BottomSheetDialogFragment {

    /**
     * The send click body reads this without a null check, so setSendListener must run before the
     * user can tap send with text entered.
     */
    public SendListener sendListener;
    private LinearLayout bottomLayout;
    private TextView sendTv;
    /**
     * Package-private so ChatSendClickListener can read the typed text.
     */
    EditText inputEt;

    /**
     * Zero means no layout pass has been seen yet; once a nonzero bottom is stored, it is only
     * compared against zero.
     */
    private int savedBottom = 0;

    public void dismiss() {
        super.dismiss();
        KeyboardUtils.hideSoftInput(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate so the style is set before onCreateDialog is called.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.bottomSheetDialogStyle);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_chat_input, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        bottomLayout = (LinearLayout) view.findViewById(R.id.ll_bottom);
        sendTv = (TextView) view.findViewById(R.id.tv_send);
        inputEt = (EditText) view.findViewById(R.id.et_send);
        inputEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
        listenKeyboard(bottomLayout);
        sendTv.setOnClickListener(new ChatSendClickListener(this));

    }

    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        return super.show(transaction, tag);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The 100 ms delay lets the input view attach and lay out before the keyboard is
        // requested.
        inputEt.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(inputEt);
            }
        }, 100);
    }

    // 根据可见区域底部位置移动弹窗，使输入栏位于软键盘上方
    public void listenKeyboard(final View view) {

        if (view == null) return;
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        view.getWindowVisibleDisplayFrame(r);
                        int curBottom = r.bottom;
                        // The first pass only records the bottom, and positioning starts on the
                        // next pass; if that first bottom is 0, the next pass records it again.
                        if (savedBottom == 0) {
                            savedBottom = r.bottom;// 保存原始值
                        } else {
                            // The listener stays registered, so it can still fire after the
                            // fragment's view is gone or detached, and both checks return early
                            // then.
                            if (getView() == null) {
                                return;
                            }
                            View parentView = (View) getView().getParent();
                            if (parentView == null) {
                                return;
                            }
                            parentView.setX(0);
                            // Example: a view height of 150 px gives 150*2=300, then /3.0f=100,
                            // then *2=200. With curBottom 1200 and 9 dp as 27 px at density 3, Y
                            // is 1200-200-27=973, so a keyboard that shrinks the visible frame
                            // lifts the sheet by the same amount.
                            parentView.setY(curBottom - view.getHeight() * 2 / 3.0f * 2 - SizeUtils.dp2px(9.0f));
                        }
                    }
                });
    }

    public void setSendListener(SendListener listener) {
        this.sendListener = listener;
    }


    public interface SendListener {
        void onSend(String str);
    }
}
