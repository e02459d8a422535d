// Stand-in for VerticalTabLayout 1.2.x q.rorbin.verticaltablayout.widget.ITabView: the descriptions of a tab's
// icon, title and badge, each made with its Builder.
package q.rorbin.verticaltablayout.widget;

import android.view.Gravity;

public interface ITabView {

    class TabIcon {
        final int selectedIcon;
        final int normalIcon;
        final int width;
        final int height;
        final int gravity;
        final int margin;

        private TabIcon(Builder b) {
            selectedIcon = b.selectedIcon;
            normalIcon = b.normalIcon;
            width = b.width;
            height = b.height;
            gravity = b.gravity;
            margin = b.margin;
        }

        public static class Builder {
            private int selectedIcon;
            private int normalIcon;
            private int width = -1;
            private int height = -1;
            private int gravity = Gravity.START;
            private int margin;

            public Builder setIcon(int selectIconResId, int normalIconResId) {
                selectedIcon = selectIconResId;
                normalIcon = normalIconResId;
                return this;
            }

            public Builder setIconSize(int width, int height) {
                this.width = width;
                this.height = height;
                return this;
            }

            /** Gravity.TOP/BOTTOM puts the icon above/below the title, START/END before/after it. */
            public Builder setIconGravity(int gravity) {
                this.gravity = gravity;
                return this;
            }

            public Builder setIconMargin(int margin) {
                this.margin = margin;
                return this;
            }

            public TabIcon build() {
                return new TabIcon(this);
            }
        }
    }

    class TabTitle {
        final String content;
        final int colorSelected;
        final int colorNormal;
        final int textSize;

        private TabTitle(Builder b) {
            content = b.content;
            colorSelected = b.colorSelected;
            colorNormal = b.colorNormal;
            textSize = b.textSize;
        }

        public static class Builder {
            private String content = "";
            private int colorSelected = 0xFFFF4081;
            private int colorNormal = 0xFF757575;
            private int textSize = 16;

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            public Builder setTextColor(int colorSelected, int colorNormal) {
                this.colorSelected = colorSelected;
                this.colorNormal = colorNormal;
                return this;
            }

            /** In sp. */
            public Builder setTextSize(int sizeSp) {
                textSize = sizeSp;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }

    /** A tab's badge; the badges here carry no number, so the tab shows none. */
    class TabBadge {
        private TabBadge() {
        }

        public static class Builder {
            public TabBadge build() {
                return new TabBadge();
            }
        }
    }
}
