// Stand-in for VerticalTabLayout 1.2.x q.rorbin.verticaltablayout.adapter.TabAdapter: says how many tabs a
// VerticalTabLayout has and what each shows.
package q.rorbin.verticaltablayout.adapter;

import q.rorbin.verticaltablayout.widget.ITabView;

public interface TabAdapter {
    int getCount();

    ITabView.TabBadge getBadge(int position);

    ITabView.TabIcon getIcon(int position);

    ITabView.TabTitle getTitle(int position);

    /** A background color for the tab (0: none). */
    int getBackground(int position);
}
