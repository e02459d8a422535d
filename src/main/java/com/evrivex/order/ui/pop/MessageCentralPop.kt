/*
 * Shows a popup message center with a vertical side tab strip and a ViewPager holding two list
 * pages, saved orders and call history, kept at the same index in pagerArray, the pager and the
 * tabs. Each page is a ListPager that asks its OnMessageViewListener for entries; the listeners
 * built in init fetch them from CentralManager.pullMessages and hand them back on the main thread.
 * Selecting a page by swipe or tab click highlights the tab, moves its arrow and reloads that page
 * from index 0. The popup joins the activity-scoped EventBus when shown and leaves it on dismiss;
 * while joined, change events reload the matching pages and a close event dismisses it. pagerArray
 * must be filled before initView and initData run, and each page wires its list only once it is
 * first attached to a window.
 */
package com.evrivex.order.ui.pop

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.InfoCenterBean
import com.evrivex.enginelib.business.bean.enumtype.InfoCenterTypeEnum
import com.evrivex.enginelib.entity.InfoCenterEntity
import com.evrivex.order.R
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.bean.ChannelMethod
import com.evrivex.order.event.CentralEvent
import com.evrivex.order.golobal.CentralManager
import com.evrivex.order.golobal.IncomingManager
import com.evrivex.order.manager.DiningMethodsNameManager
import com.evrivex.order.order.util.AbnormalOperateHelper
import com.evrivex.order.product.view.selectTabAt
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.utils.CommonUtil
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.TimeUtils

import me.yokeyword.eventbusactivityscope.EventBusActivityScope

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import q.rorbin.verticaltablayout.VerticalTabLayout
import q.rorbin.verticaltablayout.adapter.TabAdapter
import q.rorbin.verticaltablayout.widget.ITabView

/**
 * The content view, size and shadow are set up in the constructor. Events from the activity-scoped
 * bus are handled between a show call and dismiss.
 */
class MessageCentralPop(val context: Context) : PopupWindow(context) {

    /**
     * offscreenPageLimit is set to 2 in initView, so with two pages both stay instantiated and
     * keep their list state when the user switches between them.
     */
    private lateinit var vp_pager: ViewPager
    /**
     * The index of each entry is its page index in vp_pager and its tab index in tl_tabs. Each
     * entry must also be a View, because instantiateItem and destroyItem cast it to one.
     */
    var pagerArray: Array<IMessageViewPager>
    private var pagerAdapter: PagerAdapter? = null
    /**
     * Tab i stands for pagerArray[i]. Click handlers are bound only when the tab count equals the
     * page count.
     */
    private lateinit var tl_tabs: VerticalTabLayout
    /**
     * Both this method and the show overrides look up the bus from ActivtyInstance's current() at
     * call time. Register and unregister therefore reach the same bus only if that value has not
     * changed between show and dismiss. The listener callbacks and the close event also end up
     * here.
     */
    override fun dismiss() {
        EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current()).unregister(this@MessageCentralPop)
        super.dismiss()
    }

    /**
     * Registration comes after the window is shown. greenrobot EventBus throws when one subscriber
     * registers twice, so call a show method at most once for each dismiss.
     */
    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current()).register(this@MessageCentralPop)
    }
    /**
     * The three showAsDropDown overloads register the same way as showAtLocation does.
     */
    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current()).register(this@MessageCentralPop)
    }

    override fun showAsDropDown(anchor: View?) {
        super.showAsDropDown(anchor)
        EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current()).register(this@MessageCentralPop)

    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        super.showAsDropDown(anchor, xoff, yoff)
        EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current()).register(this@MessageCentralPop)
    }
    /**
     * pagerArray must be assigned before initView and initData, because the pager adapter and the
     * tab adapter read it. Each pager inflates its layout and builds its adapter in its
     * constructor, but its list wiring waits until it is attached.
     */
    init {
        pagerArray = arrayOf<IMessageViewPager>(
            OrderPager(context).apply {
                // For saved orders, both click and delete pass the parsed order to
                // GrantDialog.Operations.viewOrder, and their work runs only inside its callback.
                messageListener = object : OnMessageViewListener {
                    override fun onClickItem(message: InfoCenterEntity) {
                        // If the data does not parse, the order is null and that null is still
                        // passed to viewOrder.
                        val order= try { GsonUtil.fromJson(message.data,InfoCenterBean.DataOrderBean::class.java) }catch (e:Exception){ null }
                        // In the callback the message is marked consumed, and the popup closes,
                        // which also leaves the event bus.
                        GrantDialog.Operations.viewOrder(context,order){
                            CentralManager.onConsumeMessage(message)
                            dismiss()
                        }
                    }
                    // The ListPager is told first, so it removes the row at the position it
                    // captured. After that the message is deleted by infoId and type, and any
                    // abnormal-operate record for its clientOrderId is removed. If the callback
                    // never runs, the row stays.
                    override fun onDeleteItem(message: InfoCenterEntity,assert:(Boolean)->Unit) {
                        val order= try { GsonUtil.fromJson(message.data,InfoCenterBean.DataOrderBean::class.java) }catch (e:Exception){ null }
                        GrantDialog.Operations.viewOrder(context,order){
                            assert(true)
                            CentralManager.deleteMessage(message.infoId,InfoCenterTypeEnum.of(message.type))
                            AbnormalOperateHelper.deleteAbnormalOperateBy(message.clientOrderId)
                        }
                    }
                    // messageType here is SAVE_ORDER and pageSize is 0, so this page only ever
                    // asks for page 0. toMutableList hands the pager its own copy of the result.
                    override fun onLoadData(pageIndex: Int,pageSize: Int,callback: ((List<InfoCenterEntity>, Throwable?) -> Unit)?) {
                        // The callback is posted to the main thread so list and view updates run
                        // there, whatever thread pullMessages calls back on. The throwable is
                        // passed on, so ListPager can tell a failed load from a successful one.
                        CentralManager.pullMessages(messageType,pageIndex,pageSize){ list, throwable ->
                            callback?.let { Handler(Looper.getMainLooper()).post { it(list.toMutableList(),throwable) } }
                        }
                    }
                }
            },
            CallerPager(context).apply {
                // Call history has swipe-delete turned off, and its delete just reports success
                // without telling CentralManager anything.
                messageListener = object : OnMessageViewListener {
                    override fun onClickItem(message: InfoCenterEntity) {
                        // The data is parsed again here because the caller adapter's buttons write
                        // the chosen orderType into the record's data before they call clickItem.
                        val caller = GsonUtil.fromJson(message.data, InfoCenterBean.DataCallerBean::class.java)
                        // Only a call that is not yet linked to an order goes on to be consumed
                        // and close the popup. A call with an orderId is left as it is here.
                        if (!caller.orderId.isNullOrEmpty()) return
                        CentralManager.onConsumeMessage(message)
                        dismiss()
                    }
                    override fun onDeleteItem(message: InfoCenterEntity,assert:(Boolean)->Unit) {
                        assert(true)
                    }
                    // This works the same as the order loader, but with CALL_HISTORY and the
                    // inherited page size of 20.
                    override fun onLoadData(pageIndex: Int,pageSize: Int,callback: ((List<InfoCenterEntity>, Throwable?) -> Unit)?) {
                        CentralManager.pullMessages(messageType,pageIndex,pageSize){ list, throwable ->
                            callback?.let { Handler(Looper.getMainLooper()).post { it(list.toMutableList(),throwable) } }
                        }
                    }
                }
            }
        )

        // initView sets the lateinit views that initData uses, so it must run first. setShadow
        // runs last, so on versions before P its drawable replaces the transparent background set
        // in initView.
        initView()
        initData()
        setShadow(R.drawable.shadow_below)
    }

    /**
     * The layout is inflated with a null root, so the root's own layout params are dropped. The
     * width comes from a dimension and the height is left at the PopupWindow setting.
     */
    private fun initView() {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.pop_message_central, null)
        setBackgroundDrawable(ColorDrawable(0x00000000))
        width = context.resources.getDimensionPixelSize(R.dimen.front_740px)
        contentView = view
        isOutsideTouchable = true

        tl_tabs = view.findViewById(R.id.tl_tabs)
        vp_pager = view.findViewById(R.id.vp_pager)

        // A limit of 2 is more than the page count minus one, so normal paging never reaches
        // destroyItem.
        vp_pager.offscreenPageLimit = 2
    }

    /**
     * This connects pager to pages, page changes to tabs and tabs to pages. Tab click binding and
     * the first load are posted, so they run after construction returns.
     */
    private fun initData() {
        pagerAdapter = object : PagerAdapter() {
            override fun getCount(): Int = pagerArray.size
            override fun getPageTitle(position: Int): CharSequence {
                return pagerArray[position].title
            }
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // The page object itself is the page view, and the same instance is reused. It
                // must have no parent when it is added here, and destroyItem removes it.
                // isViewFromObject then matches by equality with that same instance.
                val view = pagerArray[position] as View
                view.setBackgroundColor(0x00000000)
                container.addView(view)
                return view
            }
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                val view = pagerArray[position] as View
                container.removeView(view)
            }
            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view == `object`
            }
        }
        vp_pager.adapter = pagerAdapter
        vp_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Each page change refreshes the new page. Errors from the tab sync or from the load
            // are swallowed, so a failure does not stop paging.
            override fun onPageSelected(position: Int) {
                syncSideTabsWithPagerPage(position)
                if (position in pagerArray.indices) {
                    try {
                        pagerArray[position].loadData(true)
                    } catch (e: Throwable) {
                        // fail-safe
                    }
                }
            }
        })
        // The same icon and the same white title are used for the selected and normal states, and
        // the background is transparent. The arrow from updateSideTabArrows is what marks the
        // selected tab.
        tl_tabs.setTabAdapter(object : TabAdapter {
            override fun getIcon(position: Int): ITabView.TabIcon? {
                // The same drawable is passed for both icon states, at a size of front_60px
                // square.
                val icon = ITabView.TabIcon.Builder().setIcon(pagerArray[position].iconResId,pagerArray[position].iconResId)
                    .setIconSize(context.resources.getDimensionPixelSize(R.dimen.front_60px), context.resources.getDimensionPixelSize(R.dimen.front_60px))
                    .setIconGravity(Gravity.TOP).setIconMargin(0).build()
                return icon
            }

            override fun getBadge(position: Int): ITabView.TabBadge? {
                val tabBadge = ITabView.TabBadge.Builder().build()
                return tabBadge
            }

            override fun getTitle(position: Int): ITabView.TabTitle {
                val title = ITabView.TabTitle.Builder().setContent(pagerArray[position].title).setTextColor(Color.WHITE, Color.WHITE)
                    .setTextSize(ResourcesUtils.getDimenSp(context, R.dimen.front_16sp).toInt()).build()
                return title
            }

            override fun getBackground(position: Int): Int {
                return 0x00000000
            }

            override fun getCount(): Int = pagerArray.size
        })
        // Posted to the tab strip so the handlers and the first load run after setup. ViewPager
        // does not call onPageSelected for the page shown when the adapter is set.
        tl_tabs.post { bindMessageCentralTabClickHandlers() }
    }

    /** After a page is shown, light the matching side tab and move the arrow. */
    private fun syncSideTabsWithPagerPage(position: Int) {
        // The position must be a valid page index and also a valid tab index; otherwise nothing
        // changes.
        if (position !in pagerArray.indices) return
        val count = tl_tabs.tabCount
        if (count <= 0) return
        if (position >= count) return
        try {
            tl_tabs.selectTabAt(position)
            updateSideTabArrows(position)
        } catch (e: Throwable) {
            // fail-safe
        }
    }

    /**
     * Each tab gets one arrow, created the first time it is needed and placed front_20px down.
     * After that the arrow is found again by its "arrow" tag. For example, with two tabs and
     * selectedPosition 1, tab 0's arrow becomes GONE and tab 1's becomes VISIBLE.
     */
    private fun updateSideTabArrows(selectedPosition: Int) {
        if (selectedPosition !in pagerArray.indices) return
        val tabCount = tl_tabs.tabCount
        if (tabCount <= 0) return
        try {
            for (i in 0 until tabCount) {
                val rl = tl_tabs.getTabAt(i) ?: continue
                // The tag searched for here is the one makeArrowIcon sets, so repeated calls reuse
                // the arrow and never add a second one.
                val arrow = rl.findViewWithTag<ImageView>("arrow") ?: makeArrowIcon().apply {
                    y = context.resources.getDimension(R.dimen.front_20px)
                    rl.addView(this)
                }
                arrow.visibility = if (i == selectedPosition) View.VISIBLE else View.GONE
            }
        } catch (e: Throwable) {
            // fail-safe
        }
    }

    /** Ensure clicking side tabs both selects page and refreshes current page data once. */
    private fun bindMessageCentralTabClickHandlers() {
        // If the tab count differs from the page count, it returns without binding clicks or doing
        // the first load. Otherwise each tab's click listener is replaced so that clicks go
        // through handleSideTabClick.
        val tabCount = tl_tabs.tabCount
        if (tabCount <= 0 || tabCount != pagerArray.size) return
        for (i in 0 until tabCount) {
            val tabRoot = tl_tabs.getTabAt(i) ?: continue
            tabRoot.setOnClickListener { handleSideTabClick(i) }
        }
        // For an empty array, lastIndex is -1, and coerceAtLeast(0) keeps the range 0..0 valid for
        // coerceIn. With two pages and currentItem 0, initial is 0.
        val initial = vp_pager.currentItem.coerceIn(0, pagerArray.lastIndex.coerceAtLeast(0))
        if (pagerArray.isNotEmpty()) {
            syncSideTabsWithPagerPage(initial)
            // This is the first load of the page shown at open, because no page change event fires
            // for it.
            try { pagerArray[initial].loadData(true) } catch (e: Throwable) { /* fail-safe */ }
        }
    }

    /**
     * Each tab click leads to exactly one refresh. Either it refreshes the current page here, or
     * setCurrentItem fires onPageSelected, which syncs the tab and loads the page.
     */
    private fun handleSideTabClick(position: Int) {
        if (position !in pagerArray.indices) return
        if (position !in 0 until tl_tabs.tabCount) return
        try {
            // Same page: refresh it here; otherwise the page change listener refreshes it.
            if (vp_pager.currentItem == position) {
                pagerArray[position].loadData(true)
                updateSideTabArrows(position)
            } else {
                vp_pager.setCurrentItem(position)
            }
        } catch (e: Throwable) { /* fail-safe */ }
    }

    /**
     * Each call makes a new view. Every ListPager installs its own as its adapter's empty view.
     */
    protected fun makeEmptyView(): TextView = TextView(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        gravity = Gravity.CENTER
        setTextColor(Color.parseColor("#4A4A4A"))
        textSize = ResourcesUtils.getDimenSp(R.dimen.front_24sp)
        text = ResourcesUtils.getString(R.string.no_data)
    }

    /**
     * The "arrow" tag is the key updateSideTabArrows uses to find this view inside a tab.
     */
    protected fun makeArrowIcon(): ImageView = ImageView(context).apply {
        val lp = FrameLayout.LayoutParams(context.resources.getDimensionPixelSize(R.dimen.front_10px), context.resources.getDimensionPixelSize(R.dimen.front_20px))
        lp.gravity = Gravity.START
        this.layoutParams = lp
        tag = "arrow"
        setImageResource(R.drawable.iv_rectangle_r_white)
    }

    /**
     * From API 28 the popup keeps its transparent background and uses elevation. Below that, the
     * shadow drawable becomes the background.
     */
    private fun setShadow(shadowDrawableResId: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            elevation = 10f
        } else {
            setBackgroundDrawable(ContextCompat.getDrawable(context, shadowDrawableResId))
        }
    }

    /**
     * This is the contract between a ListPager and its owner. onDeleteItem removes the row only
     * when its callback gets true. onLoadData must call its callback at some point, with a null
     * throwable on success; until it does, isLoading stays true and every later load is skipped.
     */
    interface OnMessageViewListener {
        fun onClickItem(message: InfoCenterEntity)
        fun onDeleteItem(message: InfoCenterEntity,assert:(Boolean)->Unit)
        fun onLoadData(pageIndex:Int=0,pageSize:Int=0, callback: ((List<InfoCenterEntity>, Throwable?) -> Unit)?)
    }

    /**
     * pageIndex is the last page that returned entries. pageSize 0 turns off load-more.
     */
    interface IMessageViewPager{
        var messageListener: OnMessageViewListener?
        val title: String
        val iconResId: Int
        var pageIndex: Int
        val pageSize: Int
        val messageType: InfoCenterTypeEnum
        fun clickItem(position: Int)
        fun deleteItem(position: Int)
        fun loadData(isRefresh: Boolean)
    }

    /**
     * This is the base list page, with a title, pull-to-refresh and a RecyclerView. A refresh
     * loads page 0 and replaces the entries. Load-more fetches pageIndex + 1 when the list is
     * scrolled to the end of a full page. initListAdapter runs during this base constructor, so it
     * must not rely on state set in a subclass.
     */
    abstract inner class ListPager(context: Context) : RelativeLayout(context),IMessageViewPager {
        protected var listAdapter: BaseItemDraggableAdapter<InfoCenterEntity, BaseViewHolder>? = null
        protected lateinit var tv_title: TextView
        protected lateinit var srl_swipe: SwipeRefreshLayout
        protected lateinit var rv_list: RecyclerView
        /**
         * Holds every entry loaded since the last refresh. After each successful load it is handed
         * to the adapter with setNewData.
         */
        protected val listData: MutableList<InfoCenterEntity> = mutableListOf()
        /**
         * This only moves forward when a load returns entries. An empty load-more leaves it
         * unchanged, so the next load-more asks for the same index again.
         */
        override var pageIndex: Int = 0
        /**
         * This is the last visible position with header and footer counts removed. onScrolled
         * writes it and the idle check reads it.
         */
        private var _lastVisiblePosition: Int = 0
        /**
         * Set before the request and cleared in its callback on both success and failure, so two
         * loads never overlap.
         */
        var isLoading: Boolean = false
        override var messageListener: OnMessageViewListener? = null
        override val pageSize: Int
            get() = 20
        abstract fun isSlideDelete(): Boolean
        abstract fun isTitleCount(): Boolean

        abstract fun initListAdapter(): BaseItemDraggableAdapter<InfoCenterEntity, BaseViewHolder>

        /**
         * The views and the adapter are ready after construction, so loadData can run before the
         * first attach.
         */
        init {
            LayoutInflater.from(context).inflate(R.layout.layout_message_central_list, this)
            listAdapter = initListAdapter()
            initView()
        }
        /**
         * ViewPager removes and re-adds the page view. Without this flag every attach would add
         * another item decoration, touch helper and scroll listener.
         */
        private var isListSetUp = false
        /**
         * The layout manager, adapter, decoration, swipe helper and scroll listener are set up on
         * the first attach to a window, not in init.
         */
        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            if (!isListSetUp) {
                isListSetUp = true
                initData()
                initAction()
            }
        }


        private fun initView(){
            tv_title = findViewById(R.id.tv_title)
            srl_swipe = findViewById(R.id.srl_swipe)
            rv_list = findViewById(R.id.rv_list)

            listAdapter?.emptyView = makeEmptyView()
        }

        /**
         * Every item gets a bottom offset of front_10px. The title is set here without a count;
         * loadData adds the count later for pages that show one.
         */
        private fun initData(){
            tv_title.text = title
            rv_list.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            rv_list.adapter = listAdapter
            rv_list.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
                    outRect.bottom = context.resources.getDimensionPixelSize(R.dimen.front_10px)
                }
            })
        }

        private fun initAction() {
            val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
                // Only swipes toward START are allowed, and only when the page allows slide delete
                // and has data. No drag directions are set, so onMove is not reached by a drag.
                override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                    return if (isSlideDelete() && (listAdapter?.data?.isNotEmpty() == true)) {
                        makeMovementFlags(0, ItemTouchHelper.START)
                    } else {
                        makeMovementFlags(0, 0)
                    }
                }

                override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                    return if (!isSlideDelete())  false else listAdapter?.data?.isNotEmpty() == true
                }

                // bindingAdapterPosition is -1 when the holder is no longer bound, and that case
                // returns. Otherwise the row is removed only if the listener's delete callback
                // reports true.
                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    when (direction) {
                        ItemTouchHelper.START -> {
                            val adapterPosition = viewHolder.bindingAdapterPosition
                            if (adapterPosition < 0) {
                                return
                            }
                            deleteItem(adapterPosition)
                        }
                    }
                }

                // While swiping, a red rounded rectangle is painted over the item's bounds with
                // the slide-to-delete text near its right edge. The item is then shifted by dX so
                // it slides over the painted area. For other action states the default drawing is
                // used.
                override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
                    if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                        val itemView = viewHolder.itemView

                        val bgPaint = Paint().apply {
                            color = Color.parseColor("#FB5F58")
                            isAntiAlias = true
                        }

                        // 创建文本画笔
                        val textPaint = Paint().apply {
                            color = Color.WHITE
                            textSize = ResourcesUtils.getDimenSp(R.dimen.front_24sp)
                            this@ListPager.textAlignment = View.TEXT_ALIGNMENT_CENTER
                            isAntiAlias = true
                        }

                        // 绘制红色背景
                        val background = RectF(
                            (itemView.right - itemView.width).toFloat(),
                            (itemView.bottom - itemView.height).toFloat(),
                            itemView.right.toFloat(),
                            itemView.bottom.toFloat()
                        )
                        // The text bounds give the text's width and height. The width sets the x
                        // position, front_20px in from the right edge.
                        val rect = Rect()
                        val slideText = ResourcesUtils.getString(R.string.slide_to_delete)
                        textPaint.getTextBounds(slideText, 0, slideText.length, rect)
                        c.drawRoundRect(background, context.resources.getDimension(R.dimen.front_20px), context.resources.getDimension(R.dimen.front_20px), bgPaint)

                        // 绘制白色文字
                        c.drawText(
                            slideText,
                            background.right - context.resources.getDimension(R.dimen.front_20px) - rect.width(),
                            background.top + (background.bottom + rect.height() - background.top) / 2,
                            textPaint
                        )

                        itemView.translationX = dX
                    } else {
                        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                    }
                }
            })
            itemTouchHelper.attachToRecyclerView(rv_list)
            // Load-more runs when scrolling stops and the last visible entry is both the last item
            // and the last index of a full page. For example, with pageSize 20, pageIndex 0 and 20
            // entries, position 19 equals (0+1)*20-1, so page 1 loads. With 15 entries, 14 is not
            // 19 and nothing loads. With pageSize 0 this check never runs.
            rv_list.addOnScrollListener(object :RecyclerView.OnScrollListener(){
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    //加载更多
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && pageSize>0){
                        if (_lastVisiblePosition==listAdapter!!.itemCount-1 && _lastVisiblePosition == (pageIndex + 1) * pageSize - 1){
                            loadData(false)
                        }
                    }
                }

                // The cast holds because initData installs a LinearLayoutManager.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val layoutManager = recyclerView.layoutManager
                    val lastVisibleItemPosition: Int = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    //计算索引
                    _lastVisiblePosition = lastVisibleItemPosition - (listAdapter?.footerLayoutCount ?: 0) - (listAdapter?.headerLayoutCount ?: 0)
                }
            })
            // Pull-to-refresh goes through loadData, so a pull during a load only stops the
            // spinner once that load's callback runs.
            srl_swipe.setOnRefreshListener { loadData(true) }
        }

        /**
         * The spinner shows for both refresh and load-more. On failure, listData, pageIndex and
         * the title stay as they were, and only the spinner and isLoading are reset. If
         * messageListener is null, the callback never runs, so the spinner stays and isLoading
         * stays true.
         */
        override fun loadData(isRefresh: Boolean) {
            if (isLoading) return
            // A refresh empties listData when its results arrive, and they are appended to it
            // then; load-more appends to what is already there.
            if (!isRefresh && pageSize < 1) return

            // For example, with pageIndex 2, load-more asks for 3 and a refresh asks for 0.
            val newPageIndex= if(isRefresh)  0 else  pageIndex + 1

            isLoading = true
            srl_swipe.isRefreshing = true
            messageListener?.onLoadData(newPageIndex,pageSize) { list, throwable ->
                srl_swipe.isRefreshing = false
                if (throwable==null){
                    if (list.isNotEmpty())pageIndex = newPageIndex
                    if (isTitleCount())
                        // The count shown is the size of the list just received, not the size of
                        // listData. For example, 5 saved orders give "title (5)", and an empty
                        // result gives the bare title.
                        tv_title.text = if(list.size>0) "$title (${list.size})" else title
                    if (isRefresh) listData.clear()
                    listData.addAll(list)
                    listAdapter?.setNewData(listData)
                    listAdapter?.notifyDataSetChanged()
                }
                isLoading = false
            }
        }

        /**
         * Positions come from holders and may be -1 or out of date. Anything outside the adapter's
         * data is ignored.
         */
        override fun clickItem(position: Int) {
            if (listAdapter?.data.isNullOrEmpty()) return
            if (position >= 0 && position < (listAdapter?.data?.size ?: 0)) {
                val data = listAdapter?.getItem(position)
                data?.let {
                    messageListener?.onClickItem(it)
                }
            }

        }
        /**
         * The row is removed inside the listener's callback, using the position captured when this
         * method was called.
         */
        override fun deleteItem(position: Int) {
            if (listAdapter?.data.isNullOrEmpty()) return
            if (position >= 0 && position < (listAdapter?.data?.size ?: 0)) {
                val data = listAdapter?.getItem(position)
                data?.let {
                    messageListener?.onDeleteItem(it){
                        if (it){
                            listAdapter?.remove(position)
                        }
                    }
                }
            }
        }
    }

    // caller
    inner class CallerPager(context: Context) : ListPager(context) {
        /**
         * Call history: slide delete is off, the title has no count, and pageSize is the inherited
         * 20.
         */
        override val title: String
            get() = ResourcesUtils.getString(R.string.msg_central_pager_title_caller)
        override val iconResId: Int
            get() = R.drawable.icon_msg_caller

        override val messageType: InfoCenterTypeEnum
            get() = InfoCenterTypeEnum.CALL_HISTORY

        override fun isTitleCount(): Boolean = false
        override fun isSlideDelete(): Boolean =false

        override fun initListAdapter(): BaseItemDraggableAdapter<InfoCenterEntity, BaseViewHolder>  = CallerListAdapter()

        /**
         * This adapter starts empty, and loadData fills it through setNewData.
         */
        inner class CallerListAdapter : BaseItemDraggableAdapter<InfoCenterEntity, BaseViewHolder>(R.layout.item_message_central_caller, emptyList()) {
            // A record whose data does not parse is shown as an empty row with no actions.
            override fun convert(holder: BaseViewHolder, record: InfoCenterEntity) {
                val caller = try {
                    GsonUtil.fromJson(record.data, InfoCenterBean.DataCallerBean::class.java)
                } catch (e: Exception) {
                    holder.setText(R.id.tv_name, "")
                    holder.setText(R.id.tv_datetime, "")
                    holder.setText(R.id.tv_order_no, "")
                    // With this adapter's setGone, false hides the view and true shows it.
                    holder.setGone(R.id.bt_pick_up, false)
                    holder.setGone(R.id.bt_delivery, false)
                    holder.itemView.setOnClickListener(null)
                    return
                }

                holder.setText(R.id.tv_name, CommonUtil.formatPhoneNum(caller.incomingPhone))
                // Records at least one year old use getUSTime; newer ones use getUSTimeMDHM.
                holder.setText(R.id.tv_datetime,if (TimeUtils.getYearsBetweenDate(record.createTime, System.currentTimeMillis())>0) TimeUtils.getUSTime(record.createTime) else TimeUtils.getUSTimeMDHM(record.createTime))
                holder.setText(R.id.tv_order_no, if(!caller.orderNO.isNullOrEmpty()) "#" + caller.orderNO else "")

                // A call not yet linked to an order shows the pick-up and delivery buttons, and
                // updateBtnTxt may then hide each one by its enable flag. A linked call shows
                // neither button.
                if (caller.orderId.isNullOrEmpty()) {
                    holder.setGone(R.id.bt_pick_up, true)
                    holder.setGone(R.id.bt_delivery, true)
                    updateBtnTxt(holder,caller)
                } else {
                    holder.setGone(R.id.bt_pick_up, false)
                    holder.setGone(R.id.bt_delivery, false)
                }

                holder.itemView.setOnClickListener {
                    if (!caller.orderId.isNullOrEmpty()) {
                        clickItem(holder.adapterPosition)
                    }
                }
            }

            // Each button is shown only if its IncomingManager flag is set, and its label comes
            // from DiningMethodsNameManager with a string default. Listeners are set again on
            // every bind, so a recycled row never keeps an earlier call's data.
            private fun updateBtnTxt(holder: BaseViewHolder, caller: InfoCenterBean.DataCallerBean) {
                val tvPickUp = holder.getView<TextView>(R.id.bt_pick_up)
                if (IncomingManager.pickupEnable){
                    tvPickUp.visibility = View.VISIBLE
                    tvPickUp.text = DiningMethodsNameManager.getPosOrderDiningMethodsName(tvPickUp.context,ChannelMethod.Pickup.type,tvPickUp.context.getString(R.string.channel_type_pickup))
                    tvPickUp.setOnClickListener {
                        if (caller.orderId.isNullOrEmpty()) {
                            caller.orderType = ChannelMethod.Pickup.type
                            // The position is read at click time. The chosen orderType is written
                            // back into the entity's data, so the popup's onClickItem parses it,
                            // consumes the message and closes. clickItem rejects negative
                            // positions.
                            val data: InfoCenterEntity? = listAdapter?.getItem(holder.adapterPosition)
                            data?.data = GsonUtil.jsonToString(caller)
                            clickItem(holder.adapterPosition)
                        }
                    }
                }else{
                    tvPickUp.visibility = View.GONE
                }

                val deliveryTV = holder.getView<TextView>(R.id.bt_delivery)
                if (IncomingManager.deliveryEnable) {
                    deliveryTV.visibility = View.VISIBLE
                    deliveryTV.setOnClickListener {
                        if (caller.orderId.isNullOrEmpty()) {
                            caller.orderType = ChannelMethod.Delivery.type
                            val data: InfoCenterEntity? = listAdapter?.getItem(holder.adapterPosition)
                            data?.data = GsonUtil.jsonToString(caller)
                            clickItem(holder.adapterPosition)
                        }
                    }
                    deliveryTV.text = DiningMethodsNameManager.getPosOrderDiningMethodsName(deliveryTV.context,ChannelMethod.Delivery.type, deliveryTV.context.getString(R.string.channel_type_delivery))
                } else {
                    deliveryTV.visibility = View.GONE
                }
            }
        }
    }

    // order
    inner class OrderPager(context: Context) : ListPager(context) {
        override val title: String
            get() = ResourcesUtils.getString(R.string.msg_central_pager_title_order)
        override val iconResId: Int
            get() = R.drawable.icon_msg_saver

        override val messageType: InfoCenterTypeEnum
            get() = InfoCenterTypeEnum.SAVE_ORDER

        override val pageSize: Int
            get() = 0

        override fun isTitleCount(): Boolean = true

        override fun isSlideDelete(): Boolean =true

        /**
         * A row click goes to clickItem with the adapter's position, and from there to the popup's
         * viewOrder flow.
         */
        override fun initListAdapter(): BaseItemDraggableAdapter<InfoCenterEntity, BaseViewHolder> {
            return OrderSaverItemAdapter().apply {
                setOnItemClickListener { adapter, view, position ->
                    this@OrderPager.clickItem(position)
                }
            }
        }

        inner class OrderSaverItemAdapter :
        BaseItemDraggableAdapter<InfoCenterEntity, BaseViewHolder>(R.layout.item_message_central_order, emptyList()) {
        /**
         * The delete icon is wired before the data is parsed, so a row whose data fails to parse
         * can still be deleted.
         */
        override fun convert(holder: BaseViewHolder, record: InfoCenterEntity?) {
            if (record == null) return
            holder.getView<ImageView>(R.id.iv_delete).setOnClickListener { deleteItem(holder.adapterPosition) }
            val order= try { GsonUtil.fromJson(record.data,InfoCenterBean.DataOrderBean::class.java)?:return }catch (e:Exception){ return }
            // Items are joined with " | ", and a quantity above 1 is shown as " xN". For example,
            // Tea with quantity 2 and Cake with quantity 1 give "Tea x2 | Cake". A null list gives
            // "" and hides tv_meals.
            val orderDataList: String =  order.list?.joinToString(" | "){
                "${it.name}${if(it.quantity>1) " x${it.quantity}" else ""}"
            } ?: ""
            holder.setText(R.id.tv_name, order.clientName)
            // A blank name or phone hides its view.
            holder.setGone(R.id.tv_name,order.clientName.isNotBlank())
            holder.setText(R.id.tv_phone, CommonUtil.formatPhoneNum(order.clientPhoneNum))
            holder.setGone(R.id.tv_phone,order.clientPhoneNum.isNotBlank())
            holder.setText(R.id.tv_datetime,if (TimeUtils.getYearsBetweenDate(record.createTime, System.currentTimeMillis())>0) TimeUtils.getUSTime(record.createTime) else TimeUtils.getUSTimeMDHM(record.createTime))
            // channelType 0 takes the configured name for order.type, falling back to
            // ChannelMethod's name. 1 uses order.typeName, and any other value shows "-".
            val channelType=when(order.channelType){
                0-> DiningMethodsNameManager.getPosOrderDiningMethodsName(this@OrderPager.context,order.type,ChannelMethod.of(order.type).getName())
                1-> order.typeName
                else -> "-"
            }
            holder.setText(R.id.tv_dingstyle, channelType)
            holder.setText(R.id.tv_meals, orderDataList)
            holder.setGone(R.id.tv_meals,orderDataList.isNotBlank())
        }
    }


    }

    /**
     * Refreshes every page whose messageType matches the event, or all pages when the event type
     * is ALL. For example, CALL_HISTORY reloads only the caller page. A page that is already
     * loading skips the refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: CentralEvent.MessageChangedCentralEvent) {
        pagerArray.filter { it.messageType == messageEvent.messageType || messageEvent.messageType == InfoCenterTypeEnum.ALL }.forEach {
            it.loadData(true)
        }
    }
    /**
     * This closes the popup from elsewhere, and through dismiss it also leaves the event bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageCloseEvent: CentralEvent.MessagePopupCloseEvent) {
        dismiss()
    }

}
