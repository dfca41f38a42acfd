package com.zenlator.cgms.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zenlator.cgms.dialog.DialogDismissListener;

/**
 * Dialog fragment built from a layout: texts, visibilities and click listeners set by view id
 * before or after it shows.
 */
public abstract class BaseFragDialog extends DialogFragment {

    public interface OnListener {
        void onClick(BaseFragDialog dialog, View view);
    }

    public interface OnViewCreatedListener {
        void onViewCreated();
    }

    private static final String STATE_INTS = "base_frag_dialog_ints";
    private static final String STATE_FLOATS = "base_frag_dialog_floats";
    private static final String STATE_FLAGS = "base_frag_dialog_flags";
    private static final String STATE_TEXTS = "base_frag_dialog_texts";
    private static final String STATE_VISIBILITIES = "base_frag_dialog_visibilities";
    private static final String STATE_LISTENERS = "base_frag_dialog_listeners";

    /** Key the callers use to find this dialog again. */
    public long tag;
    private int typeDialog;
    private int layoutId;
    private int gravity = Gravity.CENTER;
    private float dimAmount = 0.5f;
    private float alpha = 1.0f;
    private boolean mCancelable = true;
    private boolean mCanceledOnTouchOutside = true;
    private boolean autoDismiss = true;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private View rootView;
    private final SparseArray<CharSequence> texts = new SparseArray<>();
    private final SparseBooleanArray visibilities = new SparseBooleanArray();
    private final SparseArray<OnListener> listeners = new SparseArray<>();
    private DialogDismissListener dismissListener;
    private OnViewCreatedListener viewCreatedListener;

    public BaseFragDialog() {
    }

    public BaseFragDialog(int gravity, float dimAmount, boolean mCancelable, boolean mCanceledOnTouchOutside, int width, int height) {
        this.gravity = gravity;
        this.dimAmount = dimAmount;
        this.mCancelable = mCancelable;
        this.mCanceledOnTouchOutside = mCanceledOnTouchOutside;
        this.width = width;
        this.height = height;
    }

    public abstract void initView(View view);

    public int getTypeDialog() {
        return typeDialog;
    }

    public void setTypeDialog(int typeDialog) {
        this.typeDialog = typeDialog;
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) restore(savedInstanceState);
        setCancelable(mCancelable);
    }

    /** Keeps the layout, window settings, texts and visibilities for the re-created dialog. */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putIntArray(STATE_INTS, new int[]{layoutId, gravity, width, height, typeDialog});
        outState.putFloatArray(STATE_FLOATS, new float[]{dimAmount, alpha});
        outState.putBooleanArray(STATE_FLAGS, new boolean[]{mCancelable, mCanceledOnTouchOutside, autoDismiss});
        Bundle shownTexts = new Bundle();
        for (int i = 0; i < texts.size(); i++) shownTexts.putCharSequence(String.valueOf(texts.keyAt(i)), texts.valueAt(i));
        outState.putBundle(STATE_TEXTS, shownTexts);
        Bundle shown = new Bundle();
        for (int i = 0; i < visibilities.size(); i++) shown.putBoolean(String.valueOf(visibilities.keyAt(i)), visibilities.valueAt(i));
        outState.putBundle(STATE_VISIBILITIES, shown);
        int[] clickable = new int[listeners.size()];
        for (int i = 0; i < clickable.length; i++) clickable[i] = listeners.keyAt(i);
        outState.putIntArray(STATE_LISTENERS, clickable);
    }

    private void restore(Bundle state) {
        int[] ints = state.getIntArray(STATE_INTS);
        layoutId = ints[0];
        gravity = ints[1];
        width = ints[2];
        height = ints[3];
        typeDialog = ints[4];
        float[] floats = state.getFloatArray(STATE_FLOATS);
        dimAmount = floats[0];
        alpha = floats[1];
        boolean[] flags = state.getBooleanArray(STATE_FLAGS);
        mCancelable = flags[0];
        mCanceledOnTouchOutside = flags[1];
        autoDismiss = flags[2];
        Bundle shownTexts = state.getBundle(STATE_TEXTS);
        for (String id : shownTexts.keySet()) texts.put(Integer.parseInt(id), shownTexts.getCharSequence(id));
        Bundle shown = state.getBundle(STATE_VISIBILITIES);
        for (String id : shown.keySet()) visibilities.put(Integer.parseInt(id), shown.getBoolean(id));
        // The callers' listeners don't survive re-creation: their buttons close the dialog.
        for (int id : state.getIntArray(STATE_LISTENERS)) listeners.put(id, (dialog, view) -> dialog.dismissAllowingStateLoss());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(layoutId, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        for (int i = 0; i < texts.size(); i++) applyText(texts.keyAt(i), texts.valueAt(i));
        for (int i = 0; i < visibilities.size(); i++) applyVisibility(visibilities.keyAt(i), visibilities.valueAt(i));
        for (int i = 0; i < listeners.size(); i++) applyListener(listeners.keyAt(i), listeners.valueAt(i));
        if (viewCreatedListener != null) viewCreatedListener.onViewCreated();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) return;
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window == null) return;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        params.dimAmount = dimAmount;
        params.alpha = alpha;
        params.width = width;
        params.height = height;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) dismissListener.onDismiss();
    }

    public BaseFragDialog setText(int id, CharSequence text) {
        texts.put(id, text);
        applyText(id, text);
        return this;
    }

    public BaseFragDialog setVisibility(int id, boolean visible) {
        visibilities.put(id, visible);
        applyVisibility(id, visible);
        return this;
    }

    public BaseFragDialog setListener(int id, OnListener listener) {
        listeners.put(id, listener);
        applyListener(id, listener);
        return this;
    }

    public void setOnDialogDissmissListener(DialogDismissListener listener) {
        dismissListener = listener;
    }

    public void setOnViewCreatedListener(OnViewCreatedListener listener) {
        viewCreatedListener = listener;
        if (rootView != null) listener.onViewCreated();
    }

    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    private void applyText(int id, CharSequence text) {
        if (rootView == null) return;
        View view = rootView.findViewById(id);
        if (view instanceof TextView) ((TextView) view).setText(text);
    }

    private void applyVisibility(int id, boolean visible) {
        if (rootView == null) return;
        View view = rootView.findViewById(id);
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void applyListener(int id, OnListener listener) {
        if (rootView == null) return;
        View view = rootView.findViewById(id);
        if (view == null) return;
        view.setOnClickListener(v -> {
            if (listener != null) listener.onClick(this, v);
            if (autoDismiss) dismissAllowingStateLoss();
        });
    }

    /** Makes a dialog of the given class with the chosen layout and window settings. */
    public static class DialogBuilder<T extends BaseFragDialog> {
        private final Class<T> clazz;
        private int layoutId;
        private int gravity = Gravity.CENTER;
        private float alpha = 1.0f;
        private boolean cancelable = true;
        private boolean autoDismiss = true;

        public DialogBuilder(Class<T> clazz) {
            this.clazz = clazz;
        }

        public DialogBuilder<T> setContentView(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public DialogBuilder<T> setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogBuilder<T> setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public DialogBuilder<T> setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public DialogBuilder<T> setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public T build() {
            T dialog;
            try {
                dialog = clazz.newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            BaseFragDialog d = dialog;
            d.layoutId = layoutId;
            d.gravity = gravity;
            d.alpha = alpha;
            d.mCancelable = cancelable;
            d.mCanceledOnTouchOutside = cancelable;
            d.autoDismiss = autoDismiss;
            return dialog;
        }
    }
}
