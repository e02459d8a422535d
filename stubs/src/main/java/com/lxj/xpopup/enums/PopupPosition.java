// Stand-in for XPopup 2.x com.lxj.xpopup.enums.PopupPosition: where an attached popup goes beside its anchor
// (Top: above it, Right: to its right; a drawer with Right opens from the right edge).
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Top,
    Right
}
