/*
 * Draws the table layout by handing each shape in the adapter's list the drawer queues, then
 * paints drag anchors for the selected shape in edit mode. Touches go to an edit listener or a
 * selection listener, depending on adapter.editEnable. The adapter triggers redraws through
 * refreshUICallBack. loadProxyShapeDrawQueue adds the check and order-tag drawers after the shape
 * and text drawers, and only while editing is off. onDestroy clears the edit flags, releases the
 * adapter and releases every drawer.
 */
package com.evrivex.order.ui.view.tableshapeview2

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.table.bean.TableBean
import com.evrivex.order.table.state.ShapeBottomMenuType
import com.evrivex.order.ui.view.tableshapeview2.adapter.TableShapeAdapter
import com.evrivex.order.ui.view.tableshapeview2.listener.edit.EditShapeTouchListener
import com.evrivex.order.ui.view.tableshapeview2.listener.show.ShapeTouchListener
import com.evrivex.order.ui.view.tableshapeview2.proxy.IBaseProxyShapeDraw
import com.evrivex.order.ui.view.tableshapeview2.proxy.ProxyShapeEditDrawQueueManage
import com.evrivex.order.ui.view.tableshapeview2.proxy.show.ProxyShapeCheckDraw
import com.evrivex.order.ui.view.tableshapeview2.proxy.show.ProxyShapeTextDraw
import com.evrivex.order.ui.view.tableshapeview2.proxy.show.ProxyTableOrderTagDraw
import com.evrivex.order.ui.view.tableshapeview2.proxy.show.ProxyTableShapeDraw

/**
 * 可拖拽的桌位图view
 */
class DragTableShapeView(context: Context, attrs: AttributeSet) :
    View(context, attrs) {

    /**
     * 点菜点位选择器,绘制器集合
     */
    private val mProxyShapeDrawQueue = mutableListOf<IBaseProxyShapeDraw>()

    /**
     * 分区框绘制器集合
     */
    private val mProxyPartitionDrawQueue = mutableListOf<IBaseProxyShapeDraw>()

    /**
     * 点位视图的更新分发
     */
    var adapter = TableShapeAdapter()

    init {

        //adapter点位刷新UI回调初始化
        adapter.refreshUICallBack = {
            refreshUI()
        }
        //绘制器,选择器初始化,注意这里的绘制顺序
        mProxyShapeDrawQueue.add(ProxyTableShapeDraw(adapter))
        // The shape drawer is queued before the text drawer, and the later drawers from
        // loadProxyShapeDrawQueue are appended after both.
        mProxyShapeDrawQueue.add(ProxyShapeTextDraw(adapter))
    }

    /**
     * 初始化绘制器
     */
    fun loadProxyShapeDrawQueue() {
        //点菜情况的初始化
        if (adapter.editEnable.not()) {
            // The type check lets repeated calls add each drawer at most once. Calls made while
            // editEnable is true add nothing, and drawers already added stay when editing is
            // switched on.
            if (mProxyShapeDrawQueue.firstOrNull { it is ProxyShapeCheckDraw } == null) {
                mProxyShapeDrawQueue.add(ProxyShapeCheckDraw(adapter))
            }

            if (mProxyShapeDrawQueue.firstOrNull { it is ProxyTableOrderTagDraw } == null) {
                mProxyShapeDrawQueue.add(ProxyTableOrderTagDraw(adapter))
            }
        }
    }

    /**
     * 管理编辑器,将其与view绑定
     */
    private val proxyShapeEditDrawQueueManage: ProxyShapeEditDrawQueueManage by lazy {
        ProxyShapeEditDrawQueueManage()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            // Every shape gets both queues on every frame, so the queue contents at draw time
            // decide what each shape shows.
            adapter.tableShapeViewList.forEach {
                it.draw(canvas, mProxyShapeDrawQueue, mProxyPartitionDrawQueue)
            }

            //编辑模式且执行编辑时,为选中的点位绘制拖拽锚点
            if (adapter.editEnable && adapter.executeEdit) {
                // Anchors are drawn after all shapes, for the selected shape only, and are skipped
                // when there is no selection or it has no bean.
                adapter.selectedShape?.tableShapeBean?.let { bean ->
                    proxyShapeEditDrawQueueManage.getProxy(ProxyShapeEditDrawQueueManage.DRAG_SHAPE_ANCHOR)
                        ?.draw(canvas, bean)
                }
            }

        }
    }

    /**
     * 点位点击状态监听器
     */
    private val shapeTouchListener: ShapeTouchListener by lazy { ShapeTouchListener() }

    /**
     * 编辑状态下点位监听器
     */
    private val editShapeTouchListener: EditShapeTouchListener by lazy { EditShapeTouchListener() }

    override fun onTouchEvent(event: MotionEvent?): Boolean {

        when {
            //编辑状态下,点位进行拖拽的监听处理
            event != null && adapter.editEnable -> {
                // Each listener is bound to the adapter on its first event, and an existing
                // binding is kept.
                if (editShapeTouchListener.adapter == null) {
                    editShapeTouchListener.adapter = adapter
                }
                // The editEnable case is tested first, so edit handling wins. The listener's
                // return value decides whether this view keeps receiving the gesture.
                return editShapeTouchListener.onTouchEvent(this, event)
            }
            //不可编辑状态下,点位点击的监听处理
            event != null -> {
                if (shapeTouchListener.adapter == null) {
                    shapeTouchListener.adapter = adapter
                }
                return shapeTouchListener.onTouchEvent(this, event)
            }
            else -> return super.onTouchEvent(event)
        }

    }


    /**
     * [enable]为true时可调整点位位置,false处于点选点位状态
     * [isNeedRefresh] 是否需要刷新界面
     */
    fun setEditEnable(enable: Boolean, executeEdit: Boolean, isNeedRefresh: Boolean = true) {
        adapter.editEnable = enable
        adapter.executeEdit = executeEdit
        // Passing isNeedRefresh=false lets callers change several flags and request one redraw at
        // the end.
        if (isNeedRefresh) {
            refreshUI()
        }
    }

    /**
     *  是否显示点位添加新订单tag,外部告诉点位不用关注订单类型,只管显示
     */
    fun showAddNewOrderTag(show: Boolean) {
        adapter.showAddNewOrderTag = show
        refreshUI()
    }

    /**
     * 刷新ui界面
     */
    fun refreshUI() {
        // postInvalidateOnAnimation can be called from any thread and schedules onDraw on the next
        // animation frame.
        postInvalidateOnAnimation()
        Log.d("shape ui", "刷新invalidate")
    }

    /**
     * 页面关闭时释放点位图数据
     */
    fun onDestroy() {
        // The flags are cleared before release, so a later onDraw no longer takes the anchor
        // branch.
        adapter.editEnable = false
        adapter.executeEdit = false
        adapter.release()
        // If a release throws, the remaining releases, the clear calls and the edit-manager
        // release are all skipped; the error is only logged, with a fallback message when it has
        // none.
        try {
            mProxyShapeDrawQueue.forEach {
                it.release()
            }
            mProxyPartitionDrawQueue.forEach {
                it.release()
            }
            mProxyShapeDrawQueue.clear()
            mProxyPartitionDrawQueue.clear()
            proxyShapeEditDrawQueueManage.onRelease()
        } catch (ex: Exception) {
            LogUtil.e("Exception", ex.message ?: "桌位图资源释放异常")
        }

    }

    //region 搜索，选择功能
    /**
     * 设置查找范围,为null时关闭选择
     */
    fun setCheckType(shapeBottomMenuType: ShapeBottomMenuType?) {
        // checkExecute comes from whether the menu type is null, so passing null both turns
        // selection off and clears the stored type.
        adapter.checkExecute = shapeBottomMenuType != null
        adapter.shapeBottomMenuType = shapeBottomMenuType
    }

    /**
     * 重置点位图选中状态
     */
    fun resetShapeCheckState() {
        // No redraw is requested here; callers must call refreshUI to show the cleared checks.
        adapter.tableShapeViewList.forEach {
            it.tableShapeBean.checked = false
        }
    }

    /**
     * 设置可合并的简图列表
     */
    fun setMergeCheckList(mergeCheckList: MutableList<TableBean>) {
        adapter.mergeCheckList = mergeCheckList
    }
    //endregion

}
