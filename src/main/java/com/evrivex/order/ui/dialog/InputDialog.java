/*
 * Full-screen, frameless dialog fragment with a title, one text field and two buttons. Callers set
 * the title, hint, button texts, initial text, length limit and a shared click listener before
 * showing it; onCreateView finds the views and onViewCreated applies those values. The field's
 * text is mirrored in content: onPause copies typed text into it and onResume writes it back, so
 * the text survives pause and resume and a recreated view. Both buttons share one listener, which
 * has to tell them apart by view id.
 */
package com.evrivex.order.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.evrivex.enginelib.util.LogUtil;
import com.evrivex.order.R;
import com.evrivex.order.ui.view.OutlineProviderHelper;
import com.evrivex.order.utils.EditTextMaxLengthTextWatcher;

public class InputDialog extends AppCompatDialogFragment{
    /**
     * The length limit handed to the watcher together with half of it, so the default 40 gives 40
     * and 20. It is read only in onViewCreated, so setMaxNum must be called before the view is
     * created.
     */
    private int maxNum = 40;
    String title;
    private TextView tvTitle;
    private EditText etInput;
    private TextView btnOne;
    private TextView btnTwo;
    private LinearLayout llRoot;
    private String content;
    String contentHint;
    String btnOneText;
    String btnTwoText;
    View.OnClickListener onClickListener;
    private EditTextMaxLengthTextWatcher editTextMaxLengthTextWatcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_order_input, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    private void initView(View view) {
        // On a recreated view, etInput still refers to the old field, so the old watcher is
        // detached from it before the references are replaced.
        if (editTextMaxLengthTextWatcher!=null&&etInput!=null){
            etInput.removeTextChangedListener(editTextMaxLengthTextWatcher);
        }
        llRoot = view.findViewById(R.id.ll_root);
        tvTitle = view.findViewById(R.id.tv_title);
        etInput = view.findViewById(R.id.et_input);
        btnOne = view.findViewById(R.id.btn_one);
        btnTwo = view.findViewById(R.id.btn_two);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        llRoot.setClipToOutline(true);
        llRoot.setOutlineProvider(OutlineProviderHelper.getOutlineProvider(20));
        etInput.setClipToOutline(true);
        etInput.setOutlineProvider(OutlineProviderHelper.getOutlineProvider(10));
        // Prevents a second watcher from stacking on the field when one is already attached.
        if (editTextMaxLengthTextWatcher!=null&&etInput!=null){
            etInput.removeTextChangedListener(editTextMaxLengthTextWatcher);
        }
        // A new watcher is built on each view creation, so it always uses the current maxNum.
        editTextMaxLengthTextWatcher = new EditTextMaxLengthTextWatcher(etInput, maxNum, maxNum / 2);
        etInput.addTextChangedListener(editTextMaxLengthTextWatcher);
        LogUtil.d("QROrderToPosOrder","e: "+etInput.hashCode() +";"+content);
        // Sets the initial text and then moves the cursor to its end, so typing continues after
        // the existing text.
        etInput.setText(content);
        if (!TextUtils.isEmpty(content)){
            etInput.setSelection(content.length());
        }
        // Each customization is applied only when it is non-empty, so the layout's own text stays
        // as the default.
        if (!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(contentHint)){
            etInput.setHint(contentHint);
        }
        if (!TextUtils.isEmpty(btnOneText)){
            btnOne.setText(btnOneText);
        }
        // The same listener, which may be null, is attached to both buttons.
        btnOne.setOnClickListener(onClickListener);
        if (!TextUtils.isEmpty(btnTwoText)){
            btnTwo.setText(btnTwoText);
        }
        btnTwo.setOnClickListener(onClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // content is written back on every resume; typed text is kept because onPause stores it.
        etInput.setText(content);
        if (!TextUtils.isEmpty(content)){
            etInput.setSelection(content.length());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (etInput != null) {
            // Saves the typed text so that onResume and a recreated view can restore it.
            content = etInput.getText().toString();
        }
    }

    public  String  getInputString(){
        if (etInput != null) {
            return etInput.getText().toString();
        }
        // Before onCreateView runs there is no field, so this returns null rather than the stored
        // content.
        return null;
    }

    /**
     * Only stores the text; it appears when the view is next created or resumed.
     */
    public void setInputString(String string){
        this.content = string;
    }
    /**
     * Unlike setInputString, this also updates the field at once when the view exists and places
     * the cursor at the end.
     */
    public void setInputString2(String string){
        this.content = string;
        if (etInput != null) {
            etInput.setText(string);
            if (!TextUtils.isEmpty(string)){
                etInput.setSelection(string.length());
            }
        }
    }

    public void setMaxNum(int num){
        maxNum = num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentHint() {
        return contentHint;
    }

    public void setContentHint(String contentHint) {
        this.contentHint = contentHint;
    }

    public String getBtnOneText() {
        return btnOneText;
    }

    public void setBtnOneText(String btnOneText) {
        this.btnOneText = btnOneText;
    }

    public String getBtnTwoText() {
        return btnTwoText;
    }

    public void setBtnTwoText(String btnTwoText) {
        this.btnTwoText = btnTwoText;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


}
