// Stand-in for VerticalTabLayout 1.2.x q.rorbin.verticaltablayout.VerticalTabLayout: a scrolling column of
// tabs (from a TabAdapter or added one by one); tapping a tab checks it and unchecks the others, and an
// indicator bar of the set width and color is drawn beside the checked tab.
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.QTabView;
import q.rorbin.verticaltablayout.widget.TabView;

public class VerticalTabLayout extends ScrollView {
    private final LinearLayout tabStrip;
    private final Paint indicatorPaint = new Paint();
    private int indicatorWidth;
    private int selected = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        indicatorWidth = (int) (3 * getResources().getDisplayMetrics().density);
        indicatorPaint.setColor(0xFFFF4081);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setTabAdapter(TabAdapter adapter) {
        tabStrip.removeAllViews();
        selected = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            // The adapter's getBadge is never called here, so no tab gets a badge, whereas the
            // library's setTabAdapter also sets each tab's badge from the adapter.
            QTabView tab = new QTabView(getContext()).setIcon(adapter.getIcon(i)).setTitle(adapter.getTitle(i));
            tab.setBackgroundColor(adapter.getBackground(i));
            addTab(tab);
        }
        if (getTabCount() > 0) selectTab(0);
    }

    public void addTab(TabView tab) {
        tabStrip.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tab.setOnClickListener(v -> selectTab(tabStrip.indexOfChild(v)));
    }

    public int getTabCount() {
        return tabStrip.getChildCount();
    }

    public TabView getTabAt(int position) {
        return (TabView) tabStrip.getChildAt(position);
    }

    private void selectTab(int position) {
        selected = position;
        for (int i = 0; i < getTabCount(); i++) getTabAt(i).setChecked(i == position);
        invalidate();
    }

    public void setIndicatorWidth(int width) {
        indicatorWidth = width;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = selected >= 0 ? tabStrip.getChildAt(selected) : null;
        if (tab == null || !((TabView) tab).isChecked() || indicatorWidth <= 0) return;
        canvas.drawRect(0, tab.getTop(), indicatorWidth, tab.getBottom(), indicatorPaint);
    }
}
