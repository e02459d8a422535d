// Stand-in for VerticalTabLayout 1.2.x q.rorbin.verticaltablayout.widget.QTabView: a tab showing an icon and a
// title (their selected or normal look follows the checked state); an empty one holds whatever is added to it.
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class QTabView extends TabView {
    private ITabView.TabIcon icon;
    private ITabView.TabTitle title;
    private LinearLayout content;
    private ImageView iconView;
    private TextView titleView;

    public QTabView(Context context) {
        super(context);
    }

    public QTabView setIcon(ITabView.TabIcon icon) {
        this.icon = icon;
        layoutContent();
        return this;
    }

    public QTabView setTitle(ITabView.TabTitle title) {
        this.title = title;
        layoutContent();
        return this;
    }

    private void layoutContent() {
        if (content != null) removeView(content);
        iconView = null;
        content = new LinearLayout(getContext());
        content.setGravity(Gravity.CENTER);
        boolean vertical = icon != null && (icon.gravity == Gravity.TOP || icon.gravity == Gravity.BOTTOM);
        content.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        titleView = new TextView(getContext());
        if (title != null) {
            titleView.setText(title.content);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, title.textSize);
        }
        content.addView(titleView);
        if (icon != null) {
            iconView = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    icon.width > 0 ? icon.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                    icon.height > 0 ? icon.height : ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(icon.margin, icon.margin, icon.margin, icon.margin);
            boolean first = icon.gravity == Gravity.TOP || icon.gravity == Gravity.START || icon.gravity == Gravity.LEFT;
            content.addView(iconView, first ? 0 : 1, lp);
        }
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        onCheckedChanged(isChecked());
    }

    @Override
    protected void onCheckedChanged(boolean checked) {
        if (title != null && titleView != null) titleView.setTextColor(checked ? title.colorSelected : title.colorNormal);
        if (icon != null && iconView != null) {
            int res = checked ? icon.selectedIcon : icon.normalIcon;
            if (res != 0) iconView.setImageResource(res);
        }
    }
}
