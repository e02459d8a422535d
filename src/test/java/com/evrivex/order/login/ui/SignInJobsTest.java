package com.evrivex.order.login.ui;

import static com.evrivex.order.http.CloudTestHost.cloudCall;
import static com.evrivex.order.http.CloudTestHost.shown;
import static com.evrivex.order.http.CloudTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrivex.order.MainActivity;
import com.evrivex.order.R;
import com.evrivex.order.bean.AccountInfo;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.http.CloudTestHost;
import com.evrivex.order.http.api.ApiConstants;
import com.evrivex.order.login.model.ZBSLoginPresenter;
import com.evrivex.order.manager.LongNetManager;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.stubs.cloud.CloudServer;
import com.evrivex.stubs.cloud.Store;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

/**
 * What a person meets before the home screen: the launch with its version check, the
 * demo account, the terms, the create-account and forgot-password pages, creating a shop with its setup
 * wizard, and setting one's staff PIN; against the cloud stand-in, whose release list here holds
 * a version newer than the installed one.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    private CloudServer cloud;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // A device signing in for the first time: no account, no host known yet.
        CacheModel.clearAccountInfo();
        CacheModel.saveServerIp("");
        CloudTestHost.setDeviceId("pos-device-1");
        cloud = CloudTestHost.start();
    }

    @After
    public void tearDown() {
        try {
            if (controller != null) controller.pause().stop().destroy();
        } finally {
            LongNetManager.getInstance().disconnect();
            cloud.stop();
            CacheModel.clearAccountInfo();
            GlobalDataManger.getShopInfoManger().setShopInfo(null);
        }
    }

    /** The stand-in's seed with release 3.9.0 of the POS app on offer. */
    private static Store newerRelease() throws Exception {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/cloud-seed.json"), StandardCharsets.UTF_8)) {
            JsonObject seed = JsonParser.parseReader(in).getAsJsonObject();
            JsonObject release = seed.getAsJsonArray("appVersions").get(0).getAsJsonObject();
            release.addProperty("appVersion", "3.9.0");
            release.addProperty("appUrl", ApiConstants.SERVER_ADDRESS + "standin/files/pos-3.9.0.apk");
            release.addProperty("updateDesc", "Faster checkout");
            return Store.load(new StringReader(seed.toString()));
        }
    }

    private void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Launch: version 3.8.54 checks the cloud's release list, which offers 3.9.0. */
    @Test
    public void launchOffersTheNewerVersion() throws Exception {
        cloud.stop();
        cloud = CloudTestHost.start(newerRelease());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "3.8.54";
        launch();
        waitFor("the update offer shows", activity, 20, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.version_text_view) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("V3.9.0", ((TextView) offer.findViewById(R.id.version_text_view)).getText().toString());
        assertEquals("Faster checkout", ((TextView) offer.findViewById(R.id.content_des_view)).getText().toString());
    }

    /** The demo-account link caches the demo account and goes on to connect to the shop's host. */
    @Test
    public void demoAccountGoesOnToConnect() throws Exception {
        launch();
        shown(activity, ZBSAccountFragment.class, 5).requireView().findViewById(R.id.tv_experience_account).performClick();
        shown(activity, ZBSConnectFragment.class, 10);
        assertEquals(AccountInfo.EXPERIENCE_USER_ID, CacheModel.getAccountInfo().userId);
    }

    /**
     * The password form's links show the terms of service (the web page, back to the form) and the
     * QR codes of the register and reset-password pages.
     */
    @Test
    public void createAccountAndForgotPasswordShowTheirPages() throws Exception {
        launch();
        TextView mark = shown(activity, ZBSAccountLoginUserPwdFragment.class, 5).requireView().findViewById(R.id.user_mark);
        Spanned links = (Spanned) mark.getText();
        int terms = links.toString().indexOf(activity.getString(R.string.login_term_of_service));
        for (ClickableSpan link : links.getSpans(0, links.length(), ClickableSpan.class)) {
            if (links.getSpanStart(link) == terms) link.onClick(mark);
        }
        View page = shown(activity, ZBSPrivacyOrServiceFragment.class, 5).requireView();
        assertEquals(ApiConstants.TERM_OF_SERVICE_EN, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        page.findViewById(R.id.back_clicked_view).performClick();

        View form = shown(activity, ZBSAccountLoginUserPwdFragment.class, 5).requireView();
        form.findViewById(R.id.create_account).performClick();
        ZBSAccountCreateFragment create = shown(activity, ZBSAccountCreateFragment.class, 5);
        assertEquals(ApiConstants.H5_REGISTER, qrCode(create.requireView()));

        create.requireView().findViewById(R.id.has_account_go_login).performClick();
        shown(activity, ZBSAccountLoginUserPwdFragment.class, 5).requireView().findViewById(R.id.forgot_pwd).performClick();
        assertEquals(ApiConstants.H5_FORGET_PWD, qrCode(shown(activity, ZBSForgetPwdFragment.class, 5).requireView()));
    }

    /**
     * The owner creates a shop at a picked address; its setup wizard takes the service style, then
     * the tax step's dialog sets the sales tax, which the cloud keeps for the new shop; then the tip
     * step, which keeps the shop's tip setting when left as it is, and the printer step, and the shop
     * goes on to connect.
     */
    @Test
    public void createAShopAndSetItUp() throws Exception {
        CloudTestHost.signIn();
        launch();
        ZBSLoginPresenter presenter = activity.providePresenter();
        presenter.backToAccount(5);
        View form = shown(activity, ZBSCreateShopFragment.class, 5).requireView();
        // As the address page leaves it after a pick.
        presenter.shopManger.setCreateShopAddress("455 Oak Ave, Springfield, IL 62702");
        presenter.shopManger.setCreateShopPlaceId("demo-place-455-oak");
        presenter.shopManger.setCreateShopCity("Springfield");
        ((EditText) form.findViewById(R.id.shop_name_edit_text)).setText("Oak Cafe");
        form.findViewById(R.id.create_shop_button).performClick();

        shown(activity, ZBSCreateShopSuccessFragment.class, 20).requireView().findViewById(R.id.init_shop_button).performClick();
        String shopId = CacheModel.getAccountInfo().shopId;
        assertEquals("Oak Cafe", CacheModel.getAccountInfo().shopName);
        View style = shown(activity, ZBSShopInitBusinessStyleFragment.class, 5).requireView();
        style.findViewById(R.id.right_container).performClick();
        style.findViewById(R.id.next_button).performClick();

        View tax = shown(activity, ZBSShopInitTaxFragment.class, 5).requireView();
        RecyclerView taxes = tax.findViewById(R.id.tax_recycle_view);
        waitFor("the shop's taxes show", activity, 20, () -> {
            taxes.measure(0, 0);
            taxes.layout(0, 0, 1000, 1000);
            return taxes.getChildCount() > 0;
        });
        taxes.getChildAt(0).performClick();
        waitFor("the tax dialog shows", activity, 5, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.input_text_view) != null);
        Dialog rates = ShadowDialog.getLatestDialog();
        ((EditText) rates.findViewById(R.id.input_text_view)).setText("8.5");
        ((EditText) rates.findViewById(R.id.input_text_view2)).setText("7");
        ((EditText) rates.findViewById(R.id.input_text_view3)).setText("6");
        rates.findViewById(R.id.save_button).performClick();
        tax.findViewById(R.id.next_button).performClick();

        shown(activity, ZBSShopInitTipFragment.class, 20).requireView().findViewById(R.id.next_button).performClick();
        shown(activity, ZBSShopInitPrinterFragment.class, 20).requireView().findViewById(R.id.next_button).performClick();
        // Set up: the new shop goes on to connect to its host.
        shown(activity, ZBSConnectFragment.class, 20);
        JsonObject salesTax = cloudCall("GET", "payment/setting?merchantId=" + shopId, null).getAsJsonObject("data")
                .getAsJsonObject("taxVO").getAsJsonObject("taxListMap").getAsJsonArray("1").get(0).getAsJsonObject();
        assertEquals(0.085, salesTax.get("dineInRate").getAsDouble(), 1e-9);
        assertEquals(0.07, salesTax.get("pickupRate").getAsDouble(), 1e-9);
        assertEquals(0.06, salesTax.get("deliveryRate").getAsDouble(), 1e-9);
        // The tip step, left as it was, keeps the shop's tip before tax (calculateType 1).
        assertEquals(1, cloudCall("GET", "payment/setting?merchantId=" + shopId, null).getAsJsonObject("data")
                .getAsJsonObject("tipVO").get("calculateType").getAsInt());
    }

    /**
     * From the personal centre the owner sets a new PIN, typed twice on the pad; the cloud keeps
     * it and the app goes on to connect.
     */
    @Test
    public void setMyStaffPin() throws Exception {
        CloudTestHost.signIn();
        launch();
        ZBSLoginPresenter presenter = activity.providePresenter();
        CloudTestHost.Wait<Throwable> shops = new CloudTestHost.Wait<>();
        presenter.shopManger.getShopList(e -> {
            shops.set(e);
            return kotlin.Unit.INSTANCE;
        });
        assertEquals(null, shops.get());
        GlobalDataManger.getShopInfoManger().setShopInfo(presenter.shopManger.itemOfIndex(0));
        presenter.backToAccount(11);

        View pad = shown(activity, ZBSPinSetFragment.class, 5).requireView();
        for (int round = 0; round < 2; round++) {
            for (int id : new int[]{R.id.btn_cpnp_5, R.id.btn_cpnp_6, R.id.btn_cpnp_7, R.id.btn_cpnp_8}) {
                assertTrue(pad.findViewById(id).performClick());
            }
        }
        shown(activity, ZBSConnectFragment.class, 20);
        assertEquals("5678", cloudCall("GET", "merchant/account/pinCode/info?merchantId=1001&accountId=20001", null)
                .getAsJsonObject("data").get("pinCode").getAsString());
    }

    /** The text the page's QR code holds. */
    private static String qrCode(View page) throws Exception {
        return CloudTestHost.qrCode(page.findViewById(R.id.create_account_qrcode));
    }
}
