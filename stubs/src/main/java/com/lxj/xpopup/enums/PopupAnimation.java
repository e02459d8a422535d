// Stand-in for XPopup 2.x com.lxj.xpopup.enums.PopupAnimation: the show animation a popup asks for (kept in
// PopupInfo; the stand-in shows popups without animating them).
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScrollAlphaFromLeft,
    ScrollAlphaFromLeftTop,
    ScrollAlphaFromTop
}
