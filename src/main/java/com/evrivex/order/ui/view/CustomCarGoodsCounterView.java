/*
 * A quantity input made of an EditText, optional plus and minus buttons, and a ScanView that
 * delivers scanner input one character or key action at a time, holding the value as a BigDecimal
 * kept between mMinCount and mMaxCount. Buttons, typing through the TextWatcher, and scanner input
 * all update mGoodsNumber; typing and scanner digits pass through onInputChanged, which normalises
 * decimal text and parses it, and then updateGoodsNumber clamps the value, rewrites the field when
 * needed and notifies the listener. config switches between a soft-keyboard mode, where the field
 * is editable and watched, and a scanner mode, where the field is disabled and the ScanView takes
 * focus. isVisibleToUser is set by the owner and gates focus moves, keyboard display and scanner
 * handling.
 */
package com.evrivex.order.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evrivex.order.R;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.Objects;

public class CustomCarGoodsCounterView extends FrameLayout implements View.OnClickListener {

    BigDecimal mGoodsNumber = BigDecimal.ONE; //商品个数
    BigDecimal mMaxCount = BigDecimal.valueOf(9999999); //最大数
    BigDecimal mMinCount = BigDecimal.valueOf(0);  //最小数
    private UpdateGoodsNumberListener mUpdateGoodsNumberListener;
    LinearLayout llRoot;
    /**
     * Scanner callbacks ignore all input while this is false, so the owner must set it when the
     * view is actually shown.
     */
    public boolean isVisibleToUser=false; //是否对用户可视

    public CustomCarGoodsCounterView(Context context) {
        this(context,null);
    }
    public CustomCarGoodsCounterView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public CustomCarGoodsCounterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    ScanView svCode;
    EditText etNumber;
    private void init(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_car_number_add_sub_layout, this, false);
        llRoot = view.findViewById(R.id.ll_root);
        svCode = view.findViewById(R.id.sv_code);
        etNumber = view.findViewById(R.id.et_number);
        addView(view);
        // These are looked up after addView, so the search runs through the inflated child.
        tv_add = findViewById(R.id.tv_add);
        tv_sub = findViewById(R.id.tv_sub);
        tv_add.setOnClickListener(this);
        tv_sub.setOnClickListener(this);
        etNumber.addTextChangedListener(textWatcher);
        // Scanner mode sets the key listener to null; soft-keyboard mode restores this saved one.
        originKeyListener=etNumber.getKeyListener(); //保存最原始的键盘控制器

        etNumber.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    if(isVisibleToUser && enableSoftKeyboard ) {
                        svCode.clearFocus();
                    }
                }else{
                    // An emptied field becomes "1" when focus leaves; with the watcher attached,
                    // that text then goes through onInputChanged like typed input.
                    if(TextUtils.isEmpty(etNumber.getText().toString())) {
                        etNumber.setText("1");
                        etNumber.setSelection(etNumber.getText().length());
                    }
                    if(isVisibleToUser && enableSoftKeyboard) {
                        svCode.requestFocus();
                    }
                }
            }
        });

        initScanView();
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        @Override
        public void afterTextChanged(Editable s) {
            // Emptying the field sets the value to the minimum without rewriting the text or
            // notifying the listener.
            if(TextUtils.isEmpty(s)){
                mGoodsNumber=mMinCount;
                return;
            }
            // Text written back by updateGoodsNumber equals the current value and stops here,
            // which keeps the watcher from re-entering onInputChanged.
            if(s.toString().equals(mGoodsNumber.toString())) return;
            onInputChanged(s.toString());
        }
    };
    private KeyListener originKeyListener;  //记录原始的键盘事件处理控制器

    View tv_add,tv_sub;
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_add) {
            addNumber();
        } else if (id == R.id.tv_sub) {
            subNumber();
        }
        // Buttons always force the field rewrite and the listener call, and clamping happens only
        // there; addNumber itself has no upper bound.
        updateGoodsNumber(true);
    }



    /**
     * config is not called from the constructor, so until configNum, configStockWeight or config
     * runs, the field keeps the state defined by its layout.
     */
    private boolean enableDot=false;
    private boolean enableSoftKeyboard=false;
    private boolean enableButton=true;
    private int maxAccuracy=4;

    /** 设置为商品数量输入模式 */
    public void configNum(){
        // Scanner mode with buttons and whole numbers only.
        config(false,true,false,0);
    }

    /** 设置为库存重量输入模式 */
    public void configStockWeight(){
        // Keyboard mode without buttons, allowing up to 4 decimal places.
        config(true,false,true,4);
    }


    /**
     * 设置输入模式
     * @param enableSoftKeyboard 是否启用显示系统键盘
     * @param enableButton 是否启用 加减按钮
     * @param enableDot  是否输入小数点，（被输入框可能是个小数）
     * @param maxAccuracy 最大小数位数
     */
    public void config(boolean enableSoftKeyboard, boolean enableButton, boolean enableDot, int maxAccuracy){
        this.enableSoftKeyboard = enableSoftKeyboard;
        this.enableDot = enableDot;
        this.enableButton=enableButton;
        this.maxAccuracy = maxAccuracy;
        etNumber.setInputType(enableDot? InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL:InputType.TYPE_CLASS_NUMBER);
        if(this.enableButton){
            tv_add.setVisibility(VISIBLE);
            tv_sub.setVisibility(VISIBLE);
        }else {
            tv_add.setVisibility(GONE);
            tv_sub.setVisibility(GONE);
        }
        if(this.enableSoftKeyboard){
            svCode.clearFocus(); //让扫描视图失去焦点，不让它处理扫码键值
            etNumber.setEnabled(true);
            etNumber.setFocusable(true);
            etNumber.setFocusableInTouchMode(true);
            etNumber.setShowSoftInputOnFocus(true);
            etNumber.setKeyListener(originKeyListener);
            // Removing before adding keeps exactly one watcher registered when config is called
            // repeatedly.
            etNumber.removeTextChangedListener(textWatcher);
            etNumber.addTextChangedListener(textWatcher);
            requestFocusAndShowKeyboard(etNumber);  //编辑框取得焦点并显示键盘
        }else {
            etNumber.setEnabled(false);
            etNumber.setFocusable(false);
            etNumber.setFocusableInTouchMode(false);
            etNumber.setKeyListener(null);  //null 不接受任何键盘的编辑
            // With the watcher detached, text written by updateGoodsNumber and the scanner path
            // does not feed back into onInputChanged.
            etNumber.removeTextChangedListener(textWatcher);
            if(isVisibleToUser) {
                svCode.requestFocus();  //扫描视图获取焦点来处理扫码键值
            }
        }
    }

    /** 让扫描视图失去焦点 */
    public void clearScanViewFouce(){
        svCode.clearFocus();
    }

    public BigDecimal getmMaxCount() {
        return mMaxCount;
    }

    public void setmMaxCount(int mMaxCount) {
        this.mMaxCount = BigDecimal.valueOf(mMaxCount);
    }

    public BigDecimal getmMinCount() {
        return mMinCount;
    }

    public void setmMinCount(int mMinCount) {
        this.mMinCount = BigDecimal.valueOf(mMinCount);
    }

    /**
     * 编辑框 请求焦点后，显示系统软键盘（延时100毫秒）
     * @param editText
     */
    private void requestFocusAndShowKeyboard(EditText editText) {
        editText.requestFocus(); // 请求获取焦点
        editText.requestFocusFromTouch(); // 触摸引起的焦点请求

        // 延时显示键盘，确保View已完全可见
        editText.postDelayed(() -> {
            if(isVisibleToUser) {
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 100); // 延迟时间可根据需要调整
    }

    /**
     * Values above the maximum are capped and a toast is shown, for example 10000000 becomes
     * 9999999. Values below the minimum are raised silently. Either case forces the text rewrite;
     * force=true rewrites even an in-range value. The listener is notified on every call, even if
     * the value did not change.
     */
    protected void updateGoodsNumber(boolean force) {
        boolean needUpdText=force;
        if (mMaxCount.compareTo(mGoodsNumber) < 0) {
            mGoodsNumber = mMaxCount;
            ToastUtil.showToast(ResourcesUtils.getString(R.string.maximum_value_exceeded));
            needUpdText=true;
        }
        if( mMinCount.compareTo(mGoodsNumber) >0){
            mGoodsNumber = mMinCount;
            needUpdText=true;
        }
        if(needUpdText) {
            etNumber.setText(mGoodsNumber.toString());
            etNumber.setSelection(etNumber.getText().length());
        }
        if(mUpdateGoodsNumberListener!=null){
            mUpdateGoodsNumberListener.updateGoodsNumber(mGoodsNumber);
        }
    }

    public void addNumber() {
        mGoodsNumber = mGoodsNumber.add(BigDecimal.ONE);
    }

    public void subNumber() {
        // Subtracts one and then raises the result to the minimum, so with minimum 0 a value of
        // 0.5 becomes 0 rather than -0.5.
        mGoodsNumber = mGoodsNumber.add(BigDecimal.ONE.multiply(BigDecimal.valueOf(-1))).max(mMinCount);
    }

    public BigDecimal getGoodsNumber() {
        return mGoodsNumber;
    }

    public void setGoodsNumber(int goodsNumber) {
        setGoodsNumber(BigDecimal.valueOf(goodsNumber));
    }

    /**
     * Always rewrites the field and notifies the listener, applying the same clamping as any other
     * input.
     */
    public void setGoodsNumber(BigDecimal goodsNumber) {
        mGoodsNumber = goodsNumber;
        updateGoodsNumber(true);
    }

    public void setUpdateGoodsNumberListener(UpdateGoodsNumberListener updateGoodsNumberListener) {
        mUpdateGoodsNumberListener = updateGoodsNumberListener;
    }

    private void initScanView(){
        svCode.setScanModel(ScanView.ScanModel.SCAN_MODEL_BREAK);
        svCode.setOnScanListener(s -> {
            if(!isVisibleToUser) return null;
            if(TextUtils.isEmpty(s)){
                return null;
            }
            if("_".equals(s) || "-".equals(s)){  //减一个
                subNumber();
                updateGoodsNumber(true);
                return null;
            }
            if("+".equals(s)){ //加一个
                addNumber();
                updateGoodsNumber(true);
                return null;
            }
            // New text is built by appending the scanned character to the current value, for
            // example value 12 and "3" give "123".
            String strNumber=mGoodsNumber.toString();
            // The value cannot hold a pending trailing dot, so when the field shows "12." the dot
            // is restored before appending; "12." plus "5" gives "12.5".
            if(enableDot && etNumber.getText().toString().equals(strNumber+".")) strNumber+=".";
            if(enableDot && ".".equals(s)){
                if(strNumber.contains(".")){ //不允许多个点
                    return null;
                }
            }else if(!TextUtils.isDigitsOnly(s)){  //非数字字符忽略
                return null;
            }
            strNumber+=s;
            // A dot is only shown in the field; the value stays unchanged until a digit follows.
            if(".".equals(s)){
                etNumber.setText(strNumber);
                etNumber.setSelection(etNumber.getText().length());
                return null;
            }
            onInputChanged(strNumber);
            return null;
        });
        svCode.setOnActionCallback(action -> {
            if(!isVisibleToUser) return null;
            // Delete drops the last character of the value's text: 123 becomes "12", and 5 becomes
            // "", which fails to parse and resets the value to the minimum.
            if(action.intValue() == KeyEvent.KEYCODE_DEL){  //删除键
                String strNumber=mGoodsNumber.toString();
                onInputChanged(TextUtils.isEmpty(strNumber)?strNumber:strNumber.substring(0,strNumber.length()-1));
            }
            return null;
        });

    }

    /**
     * Scratch fields are shared by successive onInputChanged calls and hold nothing between them.
     */
    String tInput; //临时输入
    String[] tSplitInputs;
    private boolean tIsInputModified=false; //是否是输入已修改


    /** 数字输入框改变的公共过程  */
    private void onInputChanged(String inputNum){
        tInput =inputNum;
        // Input equal to the current value's text changes nothing and skips the listener.
        if(Objects.equals(tInput,mGoodsNumber.toString())) return;
        tIsInputModified =false;
        if(enableDot && tInput.contains(".")){
            // Runs of dots collapse to one, so "1..5" becomes "1.5".
            tInput =tInput.replaceAll("\\.{2,}", "\\."); //把多个点（2个或以上）组合成一个
            tSplitInputs =tInput.split("\\.");
            if(tSplitInputs.length>1){  //含有小数点，则小数位处理
                // Extra fractional digits are cut to maxAccuracy: with 2, "3.14159" becomes
                // "3.14"; with 0, "3.7" becomes "3".
                if(tSplitInputs[1].length()>maxAccuracy){
                    if(maxAccuracy==0){
                        tSplitInputs[1]="";
                    }else{
                        tSplitInputs[1]=tSplitInputs[1].substring(0,maxAccuracy);
                    }
                }
                if(TextUtils.isEmpty(tSplitInputs[1])){
                    tInput = tSplitInputs[0];
                }else
                    tInput = tSplitInputs[0]+"."+tSplitInputs[1];
                // A changed string marks the input as modified, which forces the corrected text
                // back into the field.
                tIsInputModified =!Objects.equals(tInput,inputNum);
            }else if(".".equals(tInput)){
                etNumber.setText("0.");
                etNumber.setSelection(etNumber.getText().length());
            }else if(!Objects.equals(tInput,inputNum)){ //多个点被合并后回写
                etNumber.setText(tInput);
                etNumber.setSelection(etNumber.getText().length());
            }
        }
        try{
            mGoodsNumber=new BigDecimal(tInput); //字符串转数值
            // Scanned input is composed away from the field, so it is written back whenever the
            // ScanView has focus; typed text already in the field is rewritten only after a
            // correction.
            updateGoodsNumber( tIsInputModified|| svCode.hasFocus()); //输入被修正或扫码输入时回写到输入框
        }catch (NumberFormatException nfe){
            // Unparseable text, such as the "" left by deleting the last digit, resets the value
            // to the minimum and rewrites the field.
            mGoodsNumber = mMinCount;
            updateGoodsNumber(true);
        }
    }

    /**
     * 商品数量改变监听接口
     */
    public interface UpdateGoodsNumberListener {
        void updateGoodsNumber(BigDecimal number);
    }
}
