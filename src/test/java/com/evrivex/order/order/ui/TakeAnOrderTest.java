package com.evrivex.order.order.ui;

import static com.evrivex.order.http.CloudTestHost.shown;
import static com.evrivex.order.http.CloudTestHost.waitFor;
import static com.evrivex.order.http.CloudTestHost.withText;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.evrivex.clientlib.entity.AttrEntity;
import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.order.MainActivity;
import com.evrivex.order.R;
import com.evrivex.order.StartTest;
import com.evrivex.order.dbp.DBClientUtils;
import com.evrivex.order.http.CloudTestHost;
import com.evrivex.order.order.viewmodel.OrderControlModel;
import com.evrivex.order.product.ui.GoodsPagerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Taking an order on the order screen of table T1, reached from the start as StartTest reaches it,
 * on the screen's own views. A tall window lays the menu's and the cart's views out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h2000dp")
public class TakeAnOrderTest {

    private final StartTest start = new StartTest();

    @Before
    public void setUp() throws Exception {
        start.setUp();
    }

    @After
    public void tearDown() throws Exception {
        try {
            start.tearDown();
        } finally {
            DBClientUtils.INSTANCE.closeDb();
        }
    }

    /** Job 6: the Caesar Salad comes in two sizes; the size pop's "Full" puts the full one in the cart. */
    @Test
    public void chooseASize() throws Exception {
        MainActivity activity = start.openTheOrderScreenOfT1();
        View menu = menu(activity);
        touch(menu, "Caesar Salad");
        CloudTestHost.tapInList(dialogWith(activity, R.id.rv_sku_recycle_view).findViewById(R.id.rv_sku_recycle_view), "Full");

        waitFor("the full salad is in the cart", activity, 10, () -> lines(activity).equals(List.of("Caesar Salad Full x1")));
    }

    /** The order screen's menu, once it shows the demo shop's starters. */
    private static View menu(MainActivity activity) throws InterruptedException {
        View menu = shown(activity, GoodsPagerFragment.class, 10).requireView();
        waitFor("the menu shows", activity, 20, () -> withText(menu, "Garlic Bread") != null);
        return menu;
    }

    /** A finger's tap on the menu's dish: its tile takes touches, and the tap counts once no second tap follows. */
    private static void touch(View menu, String dish) {
        View tile = withText(menu, dish);
        assertTrue("\"" + dish + "\" shows", tile != null);
        while (!(tile.getParent() instanceof RecyclerView)) tile = (View) tile.getParent();
        CloudTestHost.fingerTap(tile);
    }

    private static OrderControlModel model(MainActivity activity) {
        return new ViewModelProvider(activity).get(OrderControlModel.class);
    }

    /** The cart's lines: name, size where the dish has several, quantity. */
    private static List<String> lines(MainActivity activity) {
        return lines(model(activity).getOrderBeanData().getValue().getOrderBean().getGoodsList());
    }

    private static List<String> lines(List<OrderInfoBean.OrderGoodsBean> goods) {
        List<String> lines = new ArrayList<>();
        for (OrderInfoBean.OrderGoodsBean line : goods) {
            StringBuilder text = new StringBuilder(line.name);
            if ("Caesar Salad".equals(line.name)) text.append(' ').append(line.skuName);
            if (line.attrEntityList != null) for (AttrEntity attr : line.attrEntityList) text.append(", ").append(attr.name);
            lines.add(text.append(" x").append(line.quantity).toString());
        }
        return lines;
    }

    /** The latest dialog, once one holding the view shows. */
    private static Dialog dialogWith(MainActivity activity, int id) throws InterruptedException {
        waitFor("a dialog with " + activity.getResources().getResourceEntryName(id) + " shows", activity, 10,
                () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }
}
