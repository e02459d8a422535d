/*
 * Dialog fragment that shows a table's QR code and takes an email address. The host passes in the
 * table, download state, code and both callbacks through the setters. The table and download state
 * are read only when the view is created, so they must be set before showing. While a download
 * runs, a rotating loading image is shown. A later setCode redraws the image if the dialog is
 * showing, and a null or empty code shows a refresh image whose tap restarts loading and calls the
 * reload callback. Confirm is enabled only for text that CommonUtil.isEmail accepts, and the
 * address is checked again when confirm is tapped.
 */
package com.evrivex.order.tablemanager.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.RotateAnimation
import android.widget.Toast
import com.evrivex.clientlib.entity.DinnerTableEntity
import com.evrivex.order.R
import com.evrivex.order.app.AppManager
import com.evrivex.order.base.NormalDialogFragment
import com.evrivex.order.databinding.DialogDownCodeBinding
import com.evrivex.order.utils.CommonUtil
import com.evrivex.order.utils.DefaultValueTranslateUtils
import com.evrivex.order.utils.QRCodeUtil

/**
 * 二维码下载到邮件
 */
class CodeDownloadDialog : NormalDialogFragment(), TextWatcher {

    /**
     * Non-null only between initBinding and onDestroyView; reading `binding` outside that window
     * throws.
     */
    private var _binding: DialogDownCodeBinding? = null

    //二维码的字符串
    private var code: String? = null

    //当前选中的桌子信息
    private var tableEntity: DinnerTableEntity? = null

    /**
     * Read only in onViewCreated, so setDownload affects the first image only when called before
     * the view exists.
     */
    private var isDownloading=false

    //确定按钮的点击事件，会把邮箱地址返回，请求下载二维码的功能
    private var itemClick: ((email: String) -> Unit)? = null

    /**
     * Invoked when the user taps the refresh image, right after the loading animation restarts.
     */
    private var imageClick:(()->Unit)?=null

    fun setOnItemClick(itemClick: (email: String) -> Unit) {
        this.itemClick = itemClick
    }

    fun setOnReloading(click: () -> Unit){
        imageClick=click
    }

    /**
     * 获取当前view 的binding
     * */
    private val binding get() = _binding!!

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = DialogDownCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * view 销毁的时候把操作的binding也置空，就不会发生内存泄露
     * */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //初始化二维码的视图
        tableEntity?.let {

            binding.tableName.text= DefaultValueTranslateUtils.getTableName(it)
            // Chooses between the loading animation and the QR or refresh image for the first
            // display.
            if (isDownloading){
                loading()
            }else{
                setImageBitmap(it)
            }
        }

        binding.close.setOnClickListener { dismiss() }
        binding.mailName.addTextChangedListener(this)
        binding.confirm.setOnClickListener {
            val email=binding.mailName.text.toString()
            // Checked again on tap, so an invalid address never reaches itemClick.
            if (!CommonUtil.isEmail(email)){
                Toast.makeText(AppManager.getApplication(),
                    getString(R.string.mail_type_error),Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            itemClick?.invoke(email)
            dismiss()
        }

    }

    /**
     * 加载中的过渡动画
     * */
    private fun loading(){
        binding.tableCode.setImageResource(R.drawable.code_loading)
        //设置一个旋转的过渡动画
        val rotateAnimation=(AnimationUtils.loadAnimation(context,R.anim.rotate))as RotateAnimation
        binding.tableCode.startAnimation(rotateAnimation)
    }


    /**
     * 生成二维码的方法，依据当前的code和餐桌内容生成二维码bitmap
     * */
    private fun setImageBitmap(table: DinnerTableEntity){
        // Stops any rotation started by loading() before the final image is set.
        binding.tableCode.clearAnimation()
        // A null or empty code shows the refresh image, which the user can tap to ask for the code
        // again.
        if (code.isNullOrEmpty()){
            binding.tableCode.setImageResource(R.drawable.code_refresh)
            binding.tableCode.setOnClickListener {
                loading()
                imageClick?.invoke()
            }
        }else{
            // Removes the refresh handler so that tapping a real QR code does not start a reload.
            binding.tableCode.setOnClickListener(null)
            // The encoded text is the code followed by the table id; code "abc" with tableId 12
            // encodes "abc12".
            binding.tableCode.setImageBitmap(
                QRCodeUtil.createQRCodeBitmap(
                    code + "" + table.tableId,
                    160,
                    160
                )
            )
        }
    }

    fun setCode(code:String?){
        this.code=code
        // When the dialog is not showing, the code is only stored and gets drawn when the view is
        // next created.
        if (dialog?.isShowing==true){
            tableEntity?.let {
                setImageBitmap(it)
            }
        }
    }

    /**
     * 是否在进行下载中，根据这个status确定旋转图标是否正在进行需要加载过渡动画
     * */
    fun setDownload(status:Boolean){
        isDownloading=status
    }

    fun setTableEntity(tableEntity: DinnerTableEntity?){
        this.tableEntity=tableEntity
    }

    override fun afterTextChanged(s: Editable?) {
        s?.let {
            // Runs after every edit, so confirm turns on and off as the text becomes a valid or
            // invalid address.
            binding.confirm.isEnabled = CommonUtil.isEmail(it.toString())
        }
    }

    /**
     * Not used; TextWatcher requires it.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun getLayoutId(): Int {
       return R.layout.dialog_down_code
    }

}
