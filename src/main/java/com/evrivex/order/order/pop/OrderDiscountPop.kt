/*
 * Shows a centred popup where an order discount is entered either as a fixed amount (config.type
 * 0) or as a percentage (config.type 1), and hands the result to backListener once a permission
 * check passes. onCreate wires the views first. initData then loads the order total, the caps and
 * the discount permissions and picks the starting mode, and updateUI and updateInput render it.
 * Every input route (the two on-screen keyboards, the quick-percentage list and the focused
 * ScanView) ends in updateInput, which runs calculate to refresh amountResult and percentageResult
 * before drawing. Switching mode and confirming both go through GrantDialog, whose custom block
 * checks the request against compositePermissions or against the rules of a user who authorizes in
 * the dialog. mergePermisssions folds those rules in so the wider grant is kept.
 */
package com.evrivex.order.order.pop

import com.evrivex.order.Constants
import android.content.Context
import android.text.TextUtils
import android.view.KeyEvent
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrivex.clientlib.entity.ShopRoleEntity
import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.clientlib.util.MathUtils
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.common.data.PayMathTools
import com.evrivex.order.databinding.PopOrderDiscountBinding
import com.evrivex.order.golobal.RoleManger
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.order.ui.view.ScanView
import com.evrivex.order.ui.view.recyclerview.LinearSpacesItemDecoration
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.getDecimalPlaces
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * backListener receives the mode, amountResult, percentageResult and the authorizing user. Its
 * Boolean result is read only in percentage mode, where false keeps the popup open.
 * othersPermissions are merged with the current user's own rules in initData.
 */
class OrderDiscountPop(
    context: Context,
    val config:OrderDiscountConfig,
    var othersPermissions: List<ShopRoleEntity.ShopRoleRuleEntity>? = null,//其他用户比实际用户的有效权限
    var backListener : ((type:Int,amountResult:String,percentageResult:String
                         ,authorizer:ShopUserEntity?)->Boolean)?
):BaseCenterPopupView<PopOrderDiscountBinding>(context) {
    /**
     * Filled by initData with only the discount rules whose show flag is set; mergePermisssions
     * compares every incoming rule against this list.
     */
    private var mimePermissions:List<ShopRoleEntity.ShopRoleRuleEntity>? = null//自己用户有效权限
    /**
     * Read by initData to choose the starting mode and by the no-authorizer branches of onChange
     * and discount. It is replaced by mergePermisssions whenever a dialog authorizer's rules pass
     * a check.
     */
    private var compositePermissions:List<ShopRoleEntity.ShopRoleRuleEntity>? = null//综合权限 （自己权限与其他用户提升有效权限）
    /**
     * Set from the user returned to onChange's show2 block, and passed to backListener when the
     * discount dialog returns no user.
     */
    private var currentAuthorizer:ShopUserEntity?=null//当前权限变更用户

    private var orderAmount:BigDecimal = BigDecimal.ZERO //订单总额
    /**
     * For this field and maxPercentage, zero or below means no cap: onKeyboard and calculate apply
     * a cap only when it is greater than zero.
     */
    private var maxAmount:BigDecimal = BigDecimal.ZERO //指定金额 最大值
    private var maxPercentage:BigDecimal = BigDecimal.ZERO //折扣比例 最大值

    /***
     * 默认的快捷操作
     */
    private val quickActions: MutableList<QuickActionBean> =
        mutableListOf(
            QuickActionBean(BigDecimal("5")),
            QuickActionBean(BigDecimal("10")),
            QuickActionBean(BigDecimal("15")),
            QuickActionBean(BigDecimal("20"))
        )
    /***
     * quick Adapter
     */
    private var quickAdapter: QuickActionAdapter?=null

    /***
     * 固定金额-折扣金额结果
     * 折扣比例-折扣合计金额
     */
    protected var amountResult:String="0.00"
    /***
     * 折扣比例
     * 指定金额 折扣比例
     */
    protected var percentageResult:String="0"

    /**
     * Must run after quickAdapter exists, since it ends with setNewData. Each call prepends
     * another entry to quickActions, so the list grows by one per call.
     */
    fun initData(){
        this.orderAmount = BigDecimal(CommonUtil.checkNull(config.orderAmount,"0"))
        this.maxAmount = BigDecimal(CommonUtil.checkNull(config.maxAmount,"0"))
        this.maxPercentage = BigDecimal(CommonUtil.checkNull(config.maxPercentage,"0"))
        val upes = arrayOf(UserPermissionEnum.OrderDiscountPercent,UserPermissionEnum.OrderDiscountPrice)
        val list = RoleManger.permissionGet(*upes)
        // Only the two discount rules are fetched and hidden ones are dropped, so
        // compositePermissions starts as these merged with othersPermissions.
        this.mimePermissions = list?.filter { it.show }?: listOf()
        this.compositePermissions = mergePermisssions(this.othersPermissions)
        // Percentage mode is chosen when any visible merged rule is OrderDiscountPercent.
        // Otherwise the popup opens in fixed-amount mode, even if no amount rule exists.
        this.config.type = when{
            //使用折扣
            this.compositePermissions?.any { it.show && it.value.equals(UserPermissionEnum.OrderDiscountPercent.key,true) } == true->1
            //使用指定金额
            else->0
        }
        val cardFeeRate = PayMathTools.getCardFeeRate()
        // A positive card fee rate becomes the first quick entry as a percentage, e.g. 0.035 × 100
        // = 3.5, with stripTrailingZeros giving 3.5 rather than 3.500. Otherwise a fixed 3.5 is
        // put first.
        if(BigDecimal(CommonUtil.checkNull(cardFeeRate,"0")).compareTo(BigDecimal(0)) > 0){

           val d =  BigDecimal(cardFeeRate).multiply(BigDecimal(100)).stripTrailingZeros()
            quickActions.add(0, QuickActionBean(d))
        }else{
            quickActions.add(0,QuickActionBean(BigDecimal("3.5")))
        }
        quickAdapter?.setNewData(quickActions)
    }

    override fun beforeShow() {
        super.beforeShow()
        // beforeShow can run before the binding is inflated, and returning early avoids touching
        // views that do not exist yet.
        if(_binding==null)  return

        binding.tvTitle.text = config.title.ifEmpty { ResourcesUtils.getString(R.string.discount_setting) }
    }

    override fun onCreate() {
        super.onCreate()
        // The adapter is created before initData so that initData's setNewData call reaches it.
        quickAdapter = QuickActionAdapter().apply {
            // A tap treats the entry as a percentage whatever the current mode. calculate fills
            // amountResult and percentageResult first because discount hands those fields, not the
            // tapped value, to backListener; the input field itself is not redrawn.
            setOnItemClickListener { _, _, position ->
                calculate(1,quickActions[position].percent)
                discount(1,quickActions[position].percent)
            }

        }
        //other init
        with(binding) {
            tvTitle.text = config.title.ifEmpty { ResourcesUtils.getString(R.string.discount_setting) }
            closeDialog.setOnClickListener {
                dismiss()
            }
            tvSwitch.setOnClickListener {
                // Only requests the other mode; config.type changes inside onChange's dialog
                // callback.
                this@OrderDiscountPop.onChange(when(this@OrderDiscountPop.config.type){
                    0->1//金额换成折扣
                    else->0
                })
            }
            btnConfirm.setOnClickListener {
                this@OrderDiscountPop.onConfirm()
            }
            btnClear.setOnClickListener {
                this@OrderDiscountPop.onClear()
            }
            keyboardView.showDot(true)
            // keyboardView is the percentage keyboard and reports keys as strings, with -1 for the
            // dot and -2 for delete (see onKeyboard). keyboardView2 serves fixed-amount mode and
            // passes a finished value straight to updateInput.
            keyboardView.backListener = { key->
                this@OrderDiscountPop.onKeyboard(key)

            }
            //自定义键盘 设置 回传
            keyboardView2.inputPriceCallBack = {
                this@OrderDiscountPop.updateInput(it)
            }
            rvQuickActions.adapter = quickAdapter
            rvQuickActions.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            rvQuickActions.addItemDecoration(LinearSpacesItemDecoration(ResourcesUtils.getDimen(R.dimen.front_15px)))

        }
        // Order matters: initData decides config.type, updateUI lays out the views for that mode,
        // and only then is the initial input calculated and shown.
        initData()
        updateUI()
        updateInput(config.initialInput)
        //增加键盘
        initScanView()
    }

    /***
     * 键盘初始化
     */
    private fun initScanView(){
        // The scan view takes focus so that digits and the delete key from a hardware keyboard or
        // scanner arrive here.
        binding.svCode.requestFocus()
        val scanView = binding.svCode
        scanView.setScanModel(ScanView.ScanModel.SCAN_MODEL_BREAK)//设置必须为break
        //扫码输入
        scanView.setOnScanListener { input ->
            //扫码结果回调
            if (TextUtils.isEmpty(input)) {
                return@setOnScanListener
            }
            // Only non-empty, digit-only strings are used; anything else, including a dot, is
            // dropped.
            if (!TextUtils.isDigitsOnly(input)) {//只允许数值
                return@setOnScanListener
            }
            // In percentage mode the digits pass through the same rules as the on-screen keys.
            if (this@OrderDiscountPop.config.type == 1) {
                this.onKeyboard(input)
            }else{
                // Fixed-amount input is kept as a whole number of cents. With 12.34 shown and 5
                // typed, 1234 and 5 join to 12345, which becomes 123.45 after dividing by 100.
                val point =  BigDecimal("100")
                val numStrNow = this@OrderDiscountPop.getTvNumInputForKeyboard2()
                // The limit is checked on the joined cents string before division; a value above
                // Constants.MAX_INPUT_NUM ignores the keystroke.
                if(BigDecimal(CommonUtil.checkNull(numStrNow + input, "0"))> BigDecimal(Constants.MAX_INPUT_NUM)){
                    return@setOnScanListener
                }
                val numStr = numStrNow + input
                var num = PriceStringFormat.formatWithScale2(
                    BigDecimal(CommonUtil.checkNull(numStr, "0")).divide(
                        point
                    ).toString()
                )
                // The same cents string is then stored in keyboardView2, so typing on the
                // on-screen keyboard continues from it.
                this@OrderDiscountPop.updateInput(num)
                //临时缓存一份
                binding.keyboardView2.setKeyBoardInput(numStr)
            }


        }
        scanView.setOnActionCallback{ keyCode ->
            if (keyCode == KeyEvent.KEYCODE_DEL) { //按下删除键
                // Delete maps to key -2 in percentage mode. In amount mode it drops the last cents
                // digit, e.g. 12.34 → 1234 → 123 → 1.23, and an empty field is left alone.
                if (this@OrderDiscountPop.config.type == 1) {
                    this.onKeyboard("-2")
                }else{
                    val inputText = binding.tvNumInput.text
                    if (TextUtils.isEmpty(inputText.trim())) {
                        return@setOnActionCallback//字符串为空 不做操作
                    }
                    val point =  BigDecimal("100")
                    val numStrNow = this@OrderDiscountPop.getTvNumInputForKeyboard2()
                    //临时缓存一份
                    var numStr: String = if (!TextUtils.isEmpty(numStrNow)) {
                        numStrNow.substring(0, numStrNow.length - 1)
                    } else {
                        ""
                    }
                    var num = PriceStringFormat.formatWithScale2(
                        BigDecimal(CommonUtil.checkNull(numStr, "0")).divide(
                            point
                        ).toString()
                    )
                    this@OrderDiscountPop.updateInput(num)
                    //临时缓存一份
                    binding.keyboardView2.setKeyBoardInput(numStr)
                }

            }
        }
    }

    /**
     * Turns the shown amount back into cents, e.g. 12.34 → 1234 and empty → 0; toInt drops any
     * digits past the second decimal place.
     */
    private fun getTvNumInputForKeyboard2():String {
        val numStr = binding.tvNumInput.text
        val point = BigDecimal("100")
        return BigDecimal(numStr.trim().toString().ifEmpty {"0"}).multiply(point).toInt().toString()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Resets the field, the description and keyboardView2's cache. The final updateInput with an
     * empty string recalculates with zero and restores the hint text.
     */
    fun onClear(){
        binding.tvNumInput.text = ""
        binding.tvDesc.text =""
        binding.keyboardView2.clearInputCache()
        amountResult = "0.00"
        percentageResult = "0"
        this@OrderDiscountPop.updateInput("")
    }

    /***
     * 确定输入内容
     */
    fun onConfirm() {
        // In fixed-amount mode the field holds the already capped amountResult, so the value
        // checked is the capped one.
        val currentInputVal =   binding.tvNumInput.text.toString()
        val inputBig = BigDecimal(CommonUtil.checkNull(currentInputVal,"0"))

        //检查权限
        this@OrderDiscountPop.discount(config.type ,inputBig)
    }


    /***
     * 折扣切换
     */
    fun onChange(toType:Int) {
        //检核权限
        GrantDialog.Builder(context,
            *(arrayOf(
                UserPermissionEnum.OrderDiscountPrice,
                UserPermissionEnum.OrderDiscountPercent
            ))
        )
            .setHeader(ResourcesUtils.getString(R.string.grant_approval_order_discount))
            .custom { rules, pop ->
                when{
                    //查询哪个权限小于等于当前授权权限
                    pop.currentAuthorizer!=null->{
                        // When someone authorized in the dialog, they must hold a visible rule for
                        // the target mode. If they do, their rules are merged into
                        // compositePermissions so the grant lasts for this popup.
                        when(toType){
                            0->rules.any { it.show && it.value.equals(UserPermissionEnum.OrderDiscountPrice.key,true)}
                                .also {
                                    if(it){
                                        this.compositePermissions = mergePermisssions(rules)
                                    }
                                }
                            else->rules.any { it.show && it.value.equals(UserPermissionEnum.OrderDiscountPercent.key,true)}
                                .also {
                                    if (it) {
                                        this.compositePermissions = mergePermisssions(rules)
                                    }
                                }
                        }
                    }
                    else->{
                        // Without an authorizer the merged permissions decide alone, and nothing
                        // is changed.
                        when(toType){
                            0->compositePermissions?.any { it.show && it.value.equals(UserPermissionEnum.OrderDiscountPrice.key,true)} == true
                            else->compositePermissions?.any { it.show && it.value.equals(UserPermissionEnum.OrderDiscountPercent.key,true)} == true
                        }
                    }
                }
            }
            .show2 {
                // Stores whatever user the dialog returned, which discount later uses as the
                // fallback authorizer. The switch then clears cached keyboard input, redraws the
                // layout and resets the field.
                currentAuthorizer = it
                config.type = toType
                binding.keyboardView2.clearInputCache()
                updateUI()
                updateInput("")
            }
    }


    /***
     * 键盘点击事件
     * 数据范围在
     * config.maxPercentage 与 config.maxAmount
     */
    fun onKeyboard(key:String) {
        // Works on a copy of the shown text. A rejected key returns without calling updateInput,
        // so the field stays unchanged.
        val input = binding.tvNumInput.text
        val builder =  StringBuilder(input.trim().toString())
        when{
            //点击点事件
            key =="-1"-> {
                // Only one dot is allowed, and a dot on an empty field becomes 0.
                if(builder.contains(".")) return //只能有一个.存在
                when(builder.isEmpty()){
                    true-> builder.append("0.")
                    else-> builder.append(".")
                }
                updateInput(builder.toString())
            }
            //按了删除
            key=="-2"->{
                when(builder.isEmpty()){
                    true->return
                    else->{
                        builder.deleteCharAt(builder.length-1)
                        updateInput(builder.toString())
                    }
                }
            }
            else->{
                when(config.type){
                    1->{//折扣比例
                        // A lone 0 accepts no further 0 and is replaced by any other digit, so no
                        // leading zeros form.
                        if(TextUtils.equals(builder, "0") && key=="0"){
                            //不需要再输入
                            return
                        }
                        if(TextUtils.equals(builder, "0") && key!="0"){
                            builder.clear()
                        }
                        //检查小数位
                        if (getDecimalPlaces(builder.toString()) >= 3) {
                            return
                        }
                        // Digits are refused once getDecimalPlaces reports three or more for the
                        // current text. After appending, a value above a positive maxPercentage is
                        // refused: with a cap of 50, 5 then 1 gives 51 and the 1 is dropped.
                        builder.append(key)
                        //检查最大值
                        if(maxPercentage > BigDecimal.ZERO){
                            if(maxPercentage<BigDecimal(CommonUtil.checkNull(builder.toString(),"0"))){
                                return
                            }
                        }
                        updateInput(builder.toString())

                    }
                    else->{//固定金额
                        when{
                            // A lone 0 is replaced by the next non-zero digit, e.g. 0 then 7 gives
                            // 7.
                            builder.length ==1 &&  builder[0]=='0'    ->{
                                //清理掉 0
                                if(key=="0"){
                                    return
                                }
                                builder.deleteCharAt(0)
                                builder.append(key)
                                //检查最大值
                                if(maxAmount > BigDecimal.ZERO){
                                    if(maxAmount<BigDecimal(CommonUtil.checkNull(builder.toString(),"0"))){
                                        return
                                    }
                                }
                                updateInput(builder.toString())

                            }
                            else->{
                                val pointIndex =  builder.indexOf(".")
                                when{
                                    // At most two decimals are kept. 12.3 accepts another digit
                                    // (one digit after the dot), but 12.34 does not (5 − 1 − 2 =
                                    // 2, which is more than 1).
                                    pointIndex>-1 && (builder.length-1-pointIndex)>1->{
                                        return
                                    }
                                    else->{
                                        builder.append(key)
                                        //检查最大值
                                        if(maxAmount > BigDecimal.ZERO){
                                            // Same cap rule as percentage mode, checked against
                                            // maxAmount.
                                            if(maxAmount<BigDecimal(CommonUtil.checkNull(builder.toString(),"0"))){
                                                return
                                            }
                                        }
                                        updateInput(builder.toString())


                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    /***
     * 更新Ui
     */
    private fun updateUI(){
        // Every visibility here depends only on config.type. Percentage mode shows the percent
        // sign, keyboardView and the quick list; fixed-amount mode shows the money unit and
        // keyboardView2. tvSwitch names the mode now in use.
        with(binding){
            tvSwitch.text = context.getResources().getString(
                when (config.type) {
                1 -> R.string.in_proportion //按比例
                else -> R.string.specified_amount //指定金额
            })
            btnClear.setText(R.string.clear)
            btnConfirm.setText(R.string.pay_confirm)
            tvMoneyUnit.visibility = when(config.type){
                1->GONE
                else->VISIBLE
            }
            tvPercentage.visibility = when(config.type){
                1->VISIBLE
                else->GONE
            }

            keyboardView.visibility = when (config.type) {
                0 -> GONE //固定金额
                else -> VISIBLE
            }
            keyboardView2.visibility = when (config.type) {
                0 -> VISIBLE //固定金额
                else -> GONE
            }

            //还原输入
            keyboardView2.clearInputCache()
            containerQuick.visibility = when (config.type) {
                0 -> GONE //固定金额
                else -> VISIBLE
            }

        }
    }


    /**
     * Every input route ends here. It recalculates before drawing, so the text always matches the
     * current amountResult and percentageResult.
     */
    private fun updateInput(input:String) {
        val inputBig = BigDecimal(CommonUtil.checkNull(input,"0"))
        calculate(config.type ,inputBig)
        with(binding){
            // Percentage mode echoes the raw text so a trailing dot stays visible. Fixed-amount
            // mode shows the capped two-decimal amountResult, e.g. typing 900 against a maxAmount
            // of 500 shows 500.00.
            tvNumInput.text = when {
                input.isEmpty() -> ""
                config.type ==0 -> amountResult
                else -> input
            }
            tvDesc.text = when  {
                // With no positive value the hint shows, in order of preference, the order total,
                // then the cap for the current mode, and otherwise nothing.
                inputBig<=BigDecimal.ZERO -> when(true) {
                    (orderAmount>BigDecimal.ZERO)
                    ->context.getResources().getString(R.string.distributable_amount, PriceStringFormat.formatWithScale2(orderAmount.toString()))

                    (config.type ==0 && maxAmount>BigDecimal.ZERO)
                    ->context.getResources().getString(R.string.distributable_amount,PriceStringFormat.formatWithScale2(maxAmount.toString()))

                    (config.type ==1 && maxPercentage>BigDecimal.ZERO)
                    ->context.getResources().getString(R.string.distributable_proportion,maxPercentage.toInt().toString())
                    else -> ""
                }
                // With a positive value both results are shown, in an order that matches the mode.
                config.type ==1->String.format(context.getResources().getString(R.string.proportion_and_amount),percentageResult,amountResult)
                else->    String.format(context.getResources().getString(R.string.amount_and_proportion),amountResult,percentageResult)
            }
        }
    }

    /**
     * 计算
     */
    private fun calculate(toType:Int,value:BigDecimal){
        when{
           // A zero or negative value resets both results.
           value.compareTo(BigDecimal.ZERO)<=0->{
               amountResult = "0.00"
               percentageResult = "0"
           }
            // Percentage mode first caps the value at a positive maxPercentage: 45 with a cap of
            // 30 on a 200.00 order gives 60.00 and 30. With no positive order total the amount is
            // 0.00.
            toType == 1->{//折扣比例
                amountResult = when(orderAmount>BigDecimal.ZERO){
                    // Percent mode: amount = capped value × orderAmount / 100. For example, 10 on 250.00
                    // gives 25.00.
                    true -> PriceStringFormat.formatWithScale2(MathUtils.div(
                        (if (maxPercentage > BigDecimal.ZERO && maxPercentage < value) maxPercentage else value).multiply(orderAmount),
                        BigDecimal("100")
                    ).toString())
                    else->"0.00"
                }
                //允许的最大值
                percentageResult = when(maxPercentage>BigDecimal.ZERO && maxPercentage<value){
                    true->maxPercentage.toString()
                    else->value.toString()
                }
            }
            else->{//指定金额
                // Fixed-amount mode caps at a positive maxAmount and derives the percentage from
                // the capped amount. toInt drops the fraction: 40.00 on 150.00 gives 4000 / 150 =
                // 26.66…, shown as 26.
                amountResult =  when(maxAmount>BigDecimal.ZERO && maxAmount< value){
                    true->PriceStringFormat.formatWithScale2(maxAmount.toString())
                    else->PriceStringFormat.formatWithScale2(value.toString())
                }
                //计算
                percentageResult = when(orderAmount>BigDecimal.ZERO){
                    true-> MathUtils.div(
                        (BigDecimal(amountResult).multiply(BigDecimal("100"))),
                        orderAmount
                    ).toInt().toString()
                    else->"0"
                }

            }
        }
    }


    /***
     * 在支持的最大之内
     */
    private fun discount(toType: Int,value: BigDecimal) {
        // limitValue is written only inside the custom block, where it holds the largest discount
        // the checked rules allow.
        var limitValue:BigDecimal = BigDecimal.ZERO//默认权限授权

        //检核权限
        GrantDialog.Builder(context,
            *(arrayOf(
                UserPermissionEnum.OrderDiscountPercent,
                UserPermissionEnum.OrderDiscountPrice,
            ))
        )
            .setHeader(ResourcesUtils.getString(R.string.grant_approval_order_discount))
            .setTitle(ResourcesUtils.getString(R.string.grant_title_discount_limit_format2))
            .custom { rules, pop ->
                when {
                    //输入为 0
                    value <= BigDecimal.ZERO->true
                    //查询哪个权限小于等于当前授权权限
                    pop.currentAuthorizer != null -> {
                        limitValue = when (toType) {
                            // Amount limits are stored in cents and turned into currency with two
                            // decimals, e.g. 5000 → 50.00. A missing rule gives 0, so any positive
                            // value fails; get is passed 10000000 or 100 as the default for a rule
                            // without inputValue.
                            0 -> BigDecimal(rules.firstOrNull { it.show && it.value.equals(UserPermissionEnum.OrderDiscountPrice.key,true) }?.get("inputValue","10000000")?:"0").divide(BigDecimal("100"), 2, RoundingMode.HALF_UP)
                            else -> rules.firstOrNull { it.show && it.value.equals(UserPermissionEnum.OrderDiscountPercent.key,true) }?.get("inputValue","100")?.toBigDecimal()?:BigDecimal.ZERO
                        }
                        when {
                            // Passing with an authorizer's rules also merges them, so later checks
                            // in this popup keep that grant.
                            value <= limitValue-> {
                                this.compositePermissions = mergePermisssions(rules)
                                true
                            }
                            else -> false
                        }
                    }
                    else -> {
                        limitValue = when (toType) {
                            // Without an authorizer, compositePermissions sets the limit in the
                            // same way.
                            0 -> BigDecimal(compositePermissions?.firstOrNull { it.show && it.value.equals(UserPermissionEnum.OrderDiscountPrice.key,true) }?.get("inputValue","10000000")?:"0").divide(BigDecimal("100"), 2, RoundingMode.HALF_UP)
                            else -> compositePermissions?.firstOrNull { it.show && it.value.equals(UserPermissionEnum.OrderDiscountPercent.key,true) }?.get("inputValue","100")?.toBigDecimal()?:BigDecimal.ZERO
                        }
                        value <= limitValue
                    }
                }


            }
            .show2 {user->
                var isFinish = true
                //onCallback
                when (toType) {
                    0 -> {//固定金额
                        // backListener receives the stored results, not the value argument. The
                        // user is the one from this dialog or, if none, the last authorizer from
                        // onChange.
                        this.backListener?.invoke(toType,amountResult,percentageResult,user?:currentAuthorizer)
                    }
                    1 -> {//折扣比例
                        isFinish = this.backListener?.invoke(
                            toType,
                            amountResult,
                            percentageResult,
                            user?:currentAuthorizer
                        ) == true
                    }
                }


                // Fixed-amount mode always closes. Percentage mode closes only when backListener
                // returns true, so a null listener keeps the popup open.
                if(isFinish){
                    this@OrderDiscountPop.dismiss()//自动关闭
                }
            }


    }


    /***
     * 合并权限
     * 取最大折扣权限
     */
    private fun mergePermisssions(otherPermissions: List<ShopRoleEntity.ShopRoleRuleEntity>?): MutableList<ShopRoleEntity.ShopRoleRuleEntity>{
        // Builds a fresh list, choosing one entry per incoming rule matched to an own rule by
        // value, case-insensitively. A rule from only one side is taken as is, a visible rule
        // beats a hidden one, and when both share visibility the larger inputValue wins, with ties
        // going to the incoming rule. For example, own percent 20 against incoming 30 keeps the
        // incoming 30.
        val list = mutableListOf<ShopRoleEntity.ShopRoleRuleEntity>()
        otherPermissions?.forEach { other->
            val mime = this.mimePermissions?.firstOrNull { it.value.equals(other.value,true) }
            when{
                mime ==null -> list.add(other)
                mime.show == false && other.show==true ->list.add(other)
                mime.show == true && other.show==false ->list.add(mime)
                else->{//看谁的权限大
                    // The defaults differ by rule: 100 for the percentage rule and 10000000 for
                    // the amount rule, used when a rule has no inputValue.
                    if(mime.value.equals(UserPermissionEnum.OrderDiscountPercent.key,true)){//比例折扣
                        val mimeMax = mime.get("inputValue","100")
                        val otherMax = other.get("inputValue","100")
                        when{
                            BigDecimal(mimeMax) >BigDecimal(otherMax)->{
                                list.add(mime)
                            }
                            else->{
                                list.add(other)
                            }
                        }
                    }else{
                        val mimeMax = mime.get("inputValue","10000000")
                        val otherMax = other.get("inputValue","10000000")
                        when{
                            BigDecimal(mimeMax) >BigDecimal(otherMax)->{
                                list.add(mime)
                            }
                            else->{
                                list.add(other)
                            }
                        }
                    }
                }
            }
        }
        // Own rules with no counterpart in the incoming list are appended so none is lost; with a
        // null list the result is a copy of mimePermissions.
        this.mimePermissions?.forEach { mine ->
            if( list.any { it.value.equals(mine.value,true) } ==false){
                list.add(mine)
            }
        }
        return list
    }
    override fun getImplLayoutId(): Int {
        return R.layout.pop_order_discount
    }
}
