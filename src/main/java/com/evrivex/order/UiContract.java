package com.evrivex.order;

import com.evrivex.order.duty.ui.DutyShiftFragment;
import com.evrivex.order.member.ui.MemberFragment;
import com.evrivex.order.order.ui.BaseOrderManagerFragment;
import com.evrivex.order.order.ui.OrderChooseTypeRootFragment;
import com.evrivex.order.setting.SettingFragment;
import com.evrivex.order.statement.ui.StatementFragment;
import com.evrivex.order.ui.fragment.main.DefaultFragment;

/**
 * Which fragment fills which place of the home screen.
 */
public class UiContract {

    /**
     * The home tabs in rail order (Order, Orders, Member, Report, More), then the shift page, the
     * slot that TabSelectedEvent(Integer.MIN_VALUE) opens.
     */
    public static final Class[] LEVELFragment = {
            DefaultFragment.class,
            BaseOrderManagerFragment.class,
            MemberFragment.class,
            StatementFragment.class,
            SettingFragment.class,
            DutyShiftFragment.class
    };

    /** The order screens' right drawer: the panels picked by DrawerOpenEvent. */
    public static final Class DefaultContainer = OrderChooseTypeRootFragment.class;
}
