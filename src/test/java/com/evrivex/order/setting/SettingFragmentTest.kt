/*
 * Robolectric tests of the Settings tab's tiles, each reached through openTile, which starts
 * SettingFragment and taps the tile whose title matches. The Home rule supplies the activity and
 * setUp signs a staff member in before every test. Tests change state shared across the process
 * (CacheModel, GlobalDataManger's shop info, the engine's DAO tables and the stubbed cloud through
 * CloudTestHost.cloudCall), so most restore it in a finally block and tearDown resets the pickup
 * screen setting. Asynchronous results are read by polling conditions with CloudTestHost.waitFor
 * under a limit, and the private helpers at the end wait for the engine's save callbacks, find
 * rows and switches, and read the engine's shop config.
 */
package com.evrivex.order.setting

import android.content.Intent
import android.content.pm.PackageInfo
import android.hardware.usb.UsbManager
import android.media.MediaPlayer
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.EngineHost
import com.evrivex.enginelib.business.bean.enumtype.OrderExtPickupStatus
import com.evrivex.enginelib.business.bean.enumtype.LanguageKeyTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.getOrderType
import com.evrivex.enginelib.entity.CategoryEntity
import com.evrivex.enginelib.entity.MerchantLanguageDetailsEntity
import com.evrivex.enginelib.entity.MerchantLanguageSettingEntity
import com.evrivex.enginelib.entity.ShopConfigEntity
import com.evrivex.enginelib.gen.CategoryEntityDao
import com.evrivex.enginelib.gen.GoodsEntityDao
import com.evrivex.enginelib.gen.ShopConfigEntityDao
import com.evrivex.enginelib.gen.SkuEntityDao
import com.evrivex.enginelib.server.SyncServer
import com.evrivex.enginelib.entity.SettingsPickupCallScreen
import com.evrivex.order.R
import com.evrivex.order.SettingMenu
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.attendance.dialog.DownloadFrontDialog
import com.evrivex.order.base.BaseFragment
import com.evrivex.order.bean.ChannelMethod
import com.evrivex.order.bean.order.PayCardNumBean
import com.evrivex.order.data.PosDataConfig
import com.evrivex.order.duty.dialog.DeleteDialog
import com.evrivex.order.manager.PayCardNumManager
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.control.model.OnlineWsModel
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.http.api.ApiConstants
import com.evrivex.order.login.model.ZBSShopModel
import com.evrivex.order.payment.ui.PaxSale
import com.evrivex.order.peripherals.scales.WeighingScalesManagerTest
import com.evrivex.order.setting.adapter.PickupManagerAdapter
import com.evrivex.order.setting.dialog.DialogSyncDataProcess
import com.evrivex.order.statement.ui.StatementJobsTest
import com.evrivex.order.ui.fragment.base.NewMainFragment
import com.evrivex.stubs.cloud.Store
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import me.yokeyword.fragmentation.SupportFragment
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

/** The Settings tab's tiles (SettingMenu) for a manager with every right the tiles ask for. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SettingFragmentTest {

    /**
     * Every test and helper reaches the activity through this rule's home.activity().
     */
    @get:Rule
    val home = CloudTestHost.Home()

    @Before
    fun setUp() {
        // Runs before each test and inside the rule, so each test starts from the same signed-in
        // staff member and the same rights.
        CloudTestHost.signInStaff(home.activity(), "1001", "6161", "LOGIN", "MODIFY_INVENTORY", "VIEW_TAX_SETTINGS", "TIP_SETTING",
            "CASH_PAYOUT", "TIP_ENTRY", "CASH_COUNT", "GIFT_CARD_MANAGEMENT")
    }

    @After
    fun tearDown() {
        // eachTileOpensItsScreen and the pickup tests turn the pickup screen on; a fresh default
        // object keeps that from carrying into later tests.
        GlobalDataManger.getShopInfoManger().settingsPickupScreen = SettingsPickupCallScreen()
    }

    /** Each tile that names a screen opens it (the device manager installed, the pickup screen on); back shows the tiles again. */
    @Test
    fun eachTileOpensItsScreen() {
        val activity = home.activity()
        // Registers the package with Robolectric's package manager so the device manager's tile
        // finds it installed and opens its screen.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.sunmi.devicemanager" })
        activity.start(SettingFragment())
        // Each pass starts at the tiles: shown waits for SettingFragment again after the previous
        // screen was popped.
        for (menu in SettingMenu.values().filter { it.clazz != null && it != SettingMenu.SETTING_FOR_DEVELOP }) {
            val settings = CloudTestHost.shown(activity, SettingFragment::class.java, 10)
            // The pickup calls tile waits for the pickup screen to be on (the pickup tile's screen reloads it).
            GlobalDataManger.getShopInfoManger().settingsPickupScreen = SettingsPickupCallScreen().apply { enabled = true }
            CloudTestHost.tapInList(settings.requireView().findViewById(R.id.recycler_view), settings.getString(menu.title))
            // menu.clazz is cast to a Fragment class so shown can wait for that screen; pop then
            // returns to the tiles for the next pass.
            @Suppress("UNCHECKED_CAST")
            val opened = CloudTestHost.shown(activity, menu.clazz as Class<Fragment>, 10)
            (opened as SupportFragment).pop()
        }
    }

    /** The clock-in app tile: DownloadFrontDialog shows the clock app's download code for each platform. */
    @Test
    fun clockInAppTileShowsTheDownloadCodes() {
        // The tile's pop is a dialog fragment, so shown finds it the same way as a screen.
        openTile(SettingMenu.USER_MANAGEMENT)
        val dialog = CloudTestHost.shown(home.activity(), DownloadFrontDialog::class.java, 10)
        val codes = dialog.requireView().findViewById<RecyclerView>(R.id.rv_list)
        // Two rows, one per platform; the codes arrive later, so the item count is polled.
        CloudTestHost.waitFor("both platforms' codes show", home.activity(), 20) { codes.adapter?.itemCount == 2 }
    }

    /** The update tile asks the cloud for the newest app: this one is the newest. */
    @Test
    fun updateTileFindsThisVersionIsTheLatest() {
        // No version is seeded here, so the answer is the stubbed cloud's own; success is read
        // from the latest toast text.
        openTile(SettingMenu.APP_VERSION_CHECK)
        CloudTestHost.waitFor("the check answers", home.activity(), 20) {
            home.activity().getString(R.string.version_is_latest) == ShadowToast.getTextOfLatestToast()
        }
    }

    /** A forced release (updateType "2") on the cloud: the update tile's offer has no cancel; downloaded, its APK goes to the installer and the app closes. */
    @Test
    fun updateTileInstallsAForcedRelease() {
        val activity = home.activity()
        val app = RuntimeEnvironment.getApplication()
        // Sets this app's version name below the seeded release's, so the cloud's 3.9.0 is the
        // later one.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "3.8.54"
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true) // this app may install packages
        // The app's external files lie in the shared storage, as on a device (Robolectric keeps the two apart).
        ShadowEnvironment.setExternalStorageDirectory(generateSequence(app.getExternalFilesDir(null)) { it.parentFile }.first { it.name == "Android" }.parentFile.toPath())
        // Seeds the stubbed cloud's version answer; appUrl points at the stub server's file, the
        // same one the test later reads from resources to compare bytes.
        CloudTestHost.cloudCall("POST", "standin/app/version", """{"appType": "1", "appVersion": "3.9.0", "updateType": "2",
            "appUrl": "${ApiConstants.SERVER_ADDRESS}standin/files/pos-3.9.0.apk", "updateDesc": "Faster checkout"}""")
        openTile(SettingMenu.APP_VERSION_CHECK)
        // dialogWith returns the shown dialog that holds the download button.
        val offer = CloudTestHost.dialogWith(activity, R.id.down_button)
        // A forced release hides cancel entirely (GONE), leaving download as the only choice.
        assertEquals(View.GONE, offer.findViewById<View>(R.id.cancel_Button).visibility)
        offer.findViewById<View>(R.id.down_button).performClick()
        // Held outside the lambda so the asserts after the wait can read it; nextStartedActivity
        // takes each started intent off the queue, so intents of other actions are skipped and
        // polling goes on.
        var install: Intent? = null
        CloudTestHost.waitFor("the installer is started", activity, 20) {
            install = shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }
            install != null
        }
        // This MIME type is the standard one the package installer opens.
        assertEquals("application/vnd.android.package-archive", install!!.type)
        // The intent's last path segment must name the file at getApkInstallPath, and that file
        // must match the served APK byte for byte, so the download is whole.
        val apk = java.io.File(CacheModel.getApkInstallPath())
        assertEquals(apk.name, install!!.data!!.lastPathSegment)
        assertArrayEquals(Store::class.java.getResourceAsStream("/files/pos-3.9.0.apk")!!.use { it.readBytes() }, apk.readBytes())
        // isFinishing turns true once finish has been called on the activity.
        CloudTestHost.waitFor("the app closes for the update", activity, 10) { activity.isFinishing }
    }

    /** Menu languages: two languages chosen for dish names and confirmed are what the menus then read. */
    @Test
    fun menuLanguagesChosenAreKept() {
        // Kept so finally can restore it even when an assert fails.
        val before = CacheModel.getMenuLanguage()
        try {
            openTile(SettingMenu.FOOD_NAME_LANGUAGE)
            // Polls for the pop's confirm button, since getLatestDialog may still be null or an
            // older dialog right after the tap.
            CloudTestHost.waitFor("the languages show", home.activity(), 10) {
                ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.confirm_text_view) != null
            }
            val pop = ShadowDialog.getLatestDialog()
            // Choosing two languages and confirming is expected to store menu language 1 in
            // CacheModel.
            pop.findViewById<View>(R.id.layout_two_language).performClick()
            pop.findViewById<View>(R.id.confirm_text_view).performClick()
            assertEquals(1, CacheModel.getMenuLanguage())
        } finally {
            // Writes the earlier value back whatever the outcome, since CacheModel outlives the
            // test.
            CacheModel.saveMenuLanguage2(before)
        }
    }

    /** Store modes: the KDS print mode chosen is kept by the shop's engine and shown. */
    @Test
    fun kdsPrintModeChosenIsSaved() {
        val activity = home.activity()
        openTile(SettingMenu.MODE)
        val modes = CloudTestHost.shown(activity, ModeSettingFragment::class.java, 10)
        modes.requireView().findViewById<View>(R.id.ll_kds_print_set).performClick()
        // The mode dialog shows after the tap, so the wait checks the latest dialog's type.
        CloudTestHost.waitFor("the modes show", activity, 10) { ShadowDialog.getLatestDialog() is KdsPrintSetDialog }
        val dialog = ShadowDialog.getLatestDialog()
        // The radio buttons carry their mode number as a tag, so tag 1 selects mode 1, whose label
        // getModeName gives below.
        dialog.findViewById<View>(R.id.rg_columns).findViewWithTag<View>(1).performClick()
        dialog.findViewById<View>(R.id.bt_submit).performClick()
        val send = KdsPrintSetDialog.getModeName(activity, 1)
        val label = modes.requireView().findViewById<TextView>(R.id.tv_kds_print_set)
        // Both the label and a closed loading dialog are needed: the label alone could change
        // before the engine has stored the mode.
        CloudTestHost.waitFor("the mode is saved", activity, 20) { label.text.toString() == send && !loading() }
        // Read from the engine's DAO, so this checks the stored row, not just the screen.
        assertTrue(EngineHelper.getInstance().daoSession.merchantSetExtOfflineEntityDao.loadAll().any { it.kdsPrintSetMode == 1 })
    }

    /** Store modes: the cart's modifier quantity display chosen is kept by the shop's engine and shown once saved. */
    @Test
    fun cartModifierQtyDisplayChosenIsSaved() {
        val activity = home.activity()
        // The mode is either 0 or 1, so 1 - before flips it: 0 becomes 1 and 1 becomes 0.
        val before = GlobalDataManger.getShopInfoManger().getCartModifierQtyDisplayMode()
        try {
            openTile(SettingMenu.MODE)
            val modes = CloudTestHost.shown(activity, ModeSettingFragment::class.java, 10)
            modes.requireView().findViewById<View>(R.id.ll_cart_modifier_qty_display).performClick()
            CloudTestHost.waitFor("the modes show", activity, 10) { ShadowDialog.getLatestDialog() is CartModifierQtyDisplayDialog }
            val dialog = ShadowDialog.getLatestDialog()
            // Taps the radio tagged with the flipped mode, e.g. tag 1 when the shop was at 0.
            dialog.findViewById<View>(R.id.rg_columns).findViewWithTag<View>(1 - before).performClick()
            dialog.findViewById<View>(R.id.bt_submit).performClick()
            val label = modes.requireView().findViewById<TextView>(R.id.tv_cart_modifier_qty_display)
            val chosen = CartModifierQtyDisplayDialog.getModeName(activity, 1 - before)
            CloudTestHost.waitFor("the mode is saved", activity, 20) { label.text.toString() == chosen && !loading() }
            // shopConfig reads the engine's row for shop 1001 afresh.
            assertEquals(1 - before, shopConfig().cartModifierQtyDisplayMode)
        } finally {
            // Restores the earlier mode through the engine and waits for its answer.
            saveShopConfig { cartModifierQtyDisplayMode = before }
        }
    }

    /** Home loads the shop's dining-style names in its languages: the tax screen heads the pickup column with the shop's name for it. */
    @Test
    fun diningStyleNamedInTheShopsLanguage() {
        val activity = home.activity()
        val db = EngineHelper.getInstance().daoSession
        val shops = GlobalDataManger.getShopInfoManger()
        val english = MerchantLanguageSettingEntity().apply { id = "lang-en-1001"; merchantId = "1001"; name = "English"; code = "en"; status = 1 }
        val pickup = MerchantLanguageDetailsEntity().apply {
            id = "lang-pickup-1001"; merchantId = "1001"; keyType = LanguageKeyTypeEnum.DINING_STYLE.type; languageId = english.id; value = "Collect"
            // The keyId is the pickup channel's order type mapped to the server's type, the key
            // under which the app looks up dining-style names.
            keyId = shops.posOrderTypeToServerType(ChannelMethod.Pickup.type.getOrderType()).toString()
        }
        db.merchantLanguageSettingEntityDao.insertOrReplace(english)
        db.merchantLanguageDetailsEntityDao.insertOrReplace(pickup)
        try {
            // Replaced before NewMainFragment starts, since that screen loads the shop's language
            // details on start.
            shops.shopInfo = ZBSShopModel("1001", "1001", "Demo Bistro").apply { orderingSceneType = 0 }
            activity.start(BaseFragment.newInstance(NewMainFragment::class.java))
            // orderTypeLanguageDetail stays null until home has loaded the languages.
            CloudTestHost.waitFor("the shop's languages load", activity, 20) { shops.orderTypeLanguageDetail != null }
            openTile(SettingMenu.TAX)
            val tax = CloudTestHost.shown(activity, TaxSettingFragment::class.java, 10)
            assertEquals("Collect", tax.requireView().findViewById<TextView>(R.id.tv_head_pickup).text.toString())
        } finally {
            db.merchantLanguageSettingEntityDao.delete(english)
            db.merchantLanguageDetailsEntityDao.delete(pickup)
            // Deleting the DAO rows does not clear the lists already loaded into the shop info, so
            // these are reset too.
            shops.languageSettingList = arrayListOf()
            shops.orderTypeLanguageDetail = null
            // Stops the web socket so the connection does not outlive the test.
            OnlineWsModel.stopWebSocket()
        }
    }

    /** Business scene: quick service (scene 2) chosen instead of table service is kept by the cloud for the shop. */
    @Test
    fun businessSceneChosenIsSaved() {
        val activity = home.activity()
        val shops = GlobalDataManger.getShopInfoManger()
        val before = shops.shopInfo
        // A lambda so each poll asks the stubbed cloud anew and sees the saved scene.
        val cloudScene = { CloudTestHost.cloudCall("GET", "merchant/detail?merchantId=1001", null).getAsJsonObject("data").get("orderingSceneType").asInt }
        try {
            // Starts from scene 1, so a cloud value of 2 can only come from the tap.
            shops.shopInfo = ZBSShopModel("1001", "1001", "Demo Bistro").apply { orderingSceneType = 1 }
            openTile(SettingMenu.BUSINESS)
            // The left option picks scene 2.
            CloudTestHost.shown(activity, BuinessSettingFragment::class.java, 10).requireView().findViewById<View>(R.id.left_select_text_view).performClick()
            CloudTestHost.waitFor("the cloud keeps the scene", activity, 20) { cloudScene() == 2 }
        } finally {
            // Restores the shop info object that was there before the test.
            shops.shopInfo = before
        }
    }

    /** Customer display: tip and signature moved to the main screen is what the pay screens then read (PosDataConfig). */
    @Test
    fun signingMovedToTheMainScreen() {
        val activity = home.activity()
        openTile(SettingMenu.VICE_SCREEN)
        val screen = CloudTestHost.shown(activity, ViceScreenSettingFragment::class.java, 10).requireView()
        // The mode is on when the screen opens; one tap turns it off.
        assertTrue(PosDataConfig.isSubScreenModeOn())
        screen.findViewById<View>(R.id.layout_main_sub_mode_switch).performClick()
        assertFalse(PosDataConfig.isSubScreenModeOn())
        // The sign label follows the switch at once, with no wait.
        assertEquals(activity.getString(R.string.setting_presentation_sign_screen_main), screen.findViewById<TextView>(R.id.tv_switch_sign).text.toString())
    }

    /** Rounding: switched on, sales round off cents the second way (type 2). */
    @Test
    fun roundingSwitchedOnIsKept() {
        val before = CacheModel.getSwipeZeroType()
        try {
            // Starting from 0 makes the switch off, so the touch turns rounding on.
            CacheModel.saveSwipeZeroType(0)
            openTile(SettingMenu.SWIPE_ZERO)
            val rounding = CloudTestHost.shown(home.activity(), SwipeZeroSettingFragment::class.java, 10)
            val switch = rounding.requireView().findViewById<View>(R.id.stb_auto_swipe_zero)
            // The toggle gets a down then an up at the same point, each built by
            // MotionEvent.obtain with zero times and no meta state.
            for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                switch.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, 10f, 0))
            }
            // The type is polled, since the change reaches CacheModel after the touch.
            CloudTestHost.waitFor("rounding is on", home.activity(), 10) { CacheModel.getSwipeZeroType() == 2 }
        } finally {
            CacheModel.saveSwipeZeroType(before)
        }
    }

    /** Pickup screen: switched on (kept by the engine), the pickup calls tile opens its screen. */
    @Test
    fun pickupScreenSwitchedOnOpensPickupCalls() {
        val activity = home.activity()
        // A lambda so each poll reads the live setting.
        val pickupOn = { GlobalDataManger.getShopInfoManger().settingsPickupScreen.enabled }
        openTile(SettingMenu.PICKUP)
        val pickup = CloudTestHost.shown(activity, PickupSettingFragment::class.java, 10)
        // The switch shows only once the settings load; switchIn searches the whole view tree and
        // returns null until one is there.
        CloudTestHost.waitFor("the pickup settings load", activity, 20) { switchIn(pickup.requireView()) != null }
        // The first switch in tree order is the one tapped.
        switchIn(pickup.requireView())!!.performClick()
        try {
            CloudTestHost.waitFor("the pickup screen is on", activity, 20) { pickupOn() }
            // Popped back to the tiles so openTile can reach the pickup calls tile.
            pickup.pop()
            openTile(SettingMenu.PICKUP_MANAGER)
            CloudTestHost.shown(activity, PickupManagerFragment::class.java, 10)
        } finally {
            // Turns the pickup screen off through the engine even when a step failed.
            pickupScreen(false)
        }
    }

    /** Pickup reminder: the voice sample played to its end lets its player go. */
    @Test
    fun reminderSamplePlayedReleasesItsPlayer() {
        val activity = home.activity()
        // Every source is reported as 100 ms long with no preparation delay, so the sample plays
        // to its end quickly.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        var player: MediaPlayer? = null
        // Keeps the player the screen creates, so its state can be read after playback.
        ShadowMediaPlayer.setCreateListener { created, _ -> player = created }
        openTile(SettingMenu.PICKUP)
        val pickup = CloudTestHost.shown(activity, PickupSettingFragment::class.java, 10)
        CloudTestHost.waitFor("the pickup settings load", activity, 20) { switchIn(pickup.requireView()) != null }
        pickup.requireView().findViewById<View>(R.id.tv_reminder_setting).performClick()
        pickup.requireView().findViewById<View>(R.id.tv_play).performClick()
        // END is the state a MediaPlayer reaches after release; player!! assumes the play tap
        // created one.
        CloudTestHost.waitFor("the sample's player is released", activity, 5) { shadowOf(player!!).state == ShadowMediaPlayer.State.END }
    }

    /** Tip and tax screens: what the owner changed on the cloud (tip after tax, a second tax) shows after "Update". */
    @Test
    fun tipAndTaxScreensUpdateFromTheCloud() {
        val activity = home.activity()
        // Seeded on the stubbed cloud before the screens open, so only the update button can bring
        // them to the screens.
        CloudTestHost.cloudCall("POST", "payment/setting/tip?merchantId=1001", """{"calculateType": 2}""")
        CloudTestHost.cloudCall("POST", "payment/setting/update/tax?merchantId=1001",
            """{"taxDTOList": [{"taxId": 1, "taxEnable": 1, "taxRate": 0.08875}, {"taxId": 2, "taxName": "City Tax", "taxEnable": 1, "taxRate": 0.01}]}""")
        try {
            openTile(SettingMenu.TIP)
            val tip = CloudTestHost.shown(activity, TipSettingFragment::class.java, 10)
            tip.requireView().findViewById<View>(R.id.update_text_view).performClick()
            val desc = tip.requireView().findViewById<TextView>(R.id.tv_tip_desc)
            // The tip description changes to the after-tax text once the update is applied.
            CloudTestHost.waitFor("the tip is after tax", activity, 20) { desc.text.toString() == activity.getString(R.string.tip_after_tax_desc) }
            tip.pop()

            openTile(SettingMenu.TAX)
            val tax = CloudTestHost.shown(activity, TaxSettingFragment::class.java, 10)
            tax.requireView().findViewById<View>(R.id.update_text_view).performClick()
            val taxes = tax.requireView().findViewById<RecyclerView>(R.id.tax_recycle_view)
            CloudTestHost.waitFor("both taxes are listed", activity, 20) { taxes.adapter?.itemCount == 2 }
        } finally {
            // Runs whatever the outcome, after the cloud's payment settings were changed.
            PaxSale.dropPaymentSettings()
        }
    }

    /** The tip screen: a row's editor, closed untouched, leaves the keyboard hidden. */
    @Test
    fun tipEditorClosedLeavesTheKeyboardHidden() {
        val activity = home.activity()
        openTile(SettingMenu.TIP)
        val rows = CloudTestHost.shown(activity, TipSettingFragment::class.java, 10).requireView().findViewById<RecyclerView>(R.id.rv_tips)
        // The rows load later, so the count of three is polled first.
        CloudTestHost.waitFor("the tip rows show", activity, 20) { rows.adapter?.itemCount == 3 }
        // A large exact layout binds every row, so child 0 exists to be tapped.
        rows.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 3000, 3000)
        rows.getChildAt(0).performClick()
        // Closes the editor with its close icon, without typing.
        CloudTestHost.dialogWith(activity, R.id.btn_save).findViewById<View>(R.id.iv_close).performClick()
        // Runs the main looper's pending work so any queued keyboard change has happened before
        // the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(shadowOf(activity.getSystemService(InputMethodManager::class.java)).isSoftInputVisible)
    }

    /** The USB scale screen: switched on with a scale attached, the scale's reading comes and the screen says it connected. */
    @Test
    @Config(shadows = [WeighingScalesManagerTest.ScaleConnectionShadow::class])
    fun scaleSwitchedOnConnectsToTheAttachedScale() {
        val activity = home.activity()
        // Attaches the test's scale as a USB device with permission already granted.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(WeighingScalesManagerTest.scale(), true)
        try {
            openTile(SettingMenu.WEIGHING_SCALES)
            val scales = CloudTestHost.shown(activity, WeighingScalesSettingFragment::class.java, 10)
            scales.requireView().findViewById<View>(R.id.rl_enable).performClick()
            CloudTestHost.waitFor("the scale connects", activity, 20) {
                activity.getString(R.string.weighing_scale_connect_success) == ShadowToast.getTextOfLatestToast()
            }
        } finally {
            // Turns scales off again so the setting does not carry into other tests.
            SettingManger.setWeighingScalesEnabled(false)
        }
    }

    /** Number cards (from the pay screen's number-card pop): a tag and range saved restart the numbers at the range's start. */
    @Test
    fun numberCardRangeSavedRestartsTheNumbers() {
        val activity = home.activity()
        val card = PayCardNumManager.getPayCardNumBean()
        // A separate bean built from the current fields, to write back in finally.
        val before = PayCardNumBean(card.isAuto, card.payCardNum, card.tag, card.min, card.max)
        try {
            activity.start(BaseFragment.newInstance(PayCardNumSettingFragment::class.java))
            val screen = CloudTestHost.shown(activity, PayCardNumSettingFragment::class.java, 10).requireView()
            // With tag T and range 10 to 50, the next number restarts at tag plus start, so "T10".
            screen.findViewById<EditText>(R.id.et_tag).setText("T")
            screen.findViewById<EditText>(R.id.et_min).setText("10")
            screen.findViewById<EditText>(R.id.et_max).setText("50")
            screen.findViewById<View>(R.id.tv_save).performClick()
            // The screen pops itself on a valid save; find returns null once it is gone.
            CloudTestHost.waitFor("the screen closes", activity, 10) { CloudTestHost.find(activity.supportFragmentManager.fragments, PayCardNumSettingFragment::class.java) == null }
            assertEquals("T10", PayCardNumManager.getPayCardNum())
        } finally {
            CacheModel.updatePayCardNum(before)
        }
    }

    /** Number cards: a range's end too long for a number, saved: the range error shows and the screen stays open. */
    @Test
    fun numberCardRangeTooLongShowsTheRangeError() {
        val activity = home.activity()
        activity.start(BaseFragment.newInstance(PayCardNumSettingFragment::class.java))
        val screen = CloudTestHost.shown(activity, PayCardNumSettingFragment::class.java, 10).requireView()
        screen.findViewById<EditText>(R.id.et_min).setText("10")
        // 99999999999 has eleven digits and exceeds Int.MAX_VALUE, 2147483647.
        screen.findViewById<EditText>(R.id.et_max).setText("99999999999")
        screen.findViewById<View>(R.id.tv_save).performClick()
        CloudTestHost.waitFor("the range error shows", activity, 10) { activity.getString(R.string.pay_card_num_error_scope) == ShadowToast.getTextOfLatestToast() }
        // The screen is still among the fragments, so the bad range did not close it.
        assertTrue(CloudTestHost.find(activity.supportFragmentManager.fragments, PayCardNumSettingFragment::class.java) != null)
    }

    /** Categories and stock: the shop's dish is listed under its category; a stock of 3 set on its row is kept on the dish's SKU in the engine. */
    @Test
    fun dishStockSetOnTheProductScreenIsKept() {
        val activity = home.activity()
        val db = EngineHelper.getInstance().daoSession
        // A lambda so each call queries the DAO afresh.
        val stew = { db.goodsEntityDao.queryBuilder().where(GoodsEntityDao.Properties.GoodsId.eq("4101")).unique() }
        // Adds Stew with goods id 4101; its SKU is later looked up by 5101.
        EngineHost.addGoods("1001", "4101", "5101", "Stew", "9.00")
        db.goodsEntityDao.update(stew().apply { categoryId = "3101"; type = 1 }) // a plain dish (type 1) of its category
        // The category 3101 that the dish's categoryId now points to, named Mains so it can be
        // tapped.
        db.categoryEntityDao.insertOrReplace(CategoryEntity().apply { categoryId = "3101"; pid = "3100"; name = "Mains"; shopId = "1001" })
        // The menu changed: the app's menu cache is dropped, as on the engine's menu-change notice.
        GlobalDataManger.getFoodManger().clearAllLoadFlag()
        try {
            openTile(SettingMenu.PRODUCT)
            val screen = CloudTestHost.shown(activity, ProductTypeSettingFragment::class.java, 10).requireView()
            val categories = screen.findViewById<RecyclerView>(R.id.recyclerType)
            CloudTestHost.waitFor("the category is listed", activity, 20) { (categories.adapter?.itemCount ?: 0) > 0 }
            CloudTestHost.tapInList(categories, "Mains")
            val dishes = screen.findViewById<RecyclerView>(R.id.recyclerDetail)
            CloudTestHost.tapInList(dishes, "Stew")
            // The dish row whose text is Stew, from the rows laid out by tapInList.
            val row = (0 until dishes.childCount).map { dishes.getChildAt(it) }.first { CloudTestHost.withText(it, "Stew") != null }
            row.findViewById<View>(R.id.tv_product_estimate).performClick()
            // The estimate tap opens a popup window; the shadow application keeps the latest one.
            val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            // Three taps on add set the stock to 3.
            repeat(3) { pop.findViewById<View>(R.id.tv_add).performClick() }
            pop.findViewById<View>(R.id.btn_confirm).performClick()
            // The dish's one SKU holds its stock.
            val sku = { db.clear(); db.skuEntityDao.queryBuilder().where(SkuEntityDao.Properties.SkuId.eq("5101")).unique() }
            // Both status and stockNum must read 3.
            CloudTestHost.waitFor("the engine keeps the stock", activity, 20) { sku().status.toInt() == 3 && sku().stockNum == 3L }
        } finally {
            // Removes the dish, its SKU and its category, then drops the menu cache so other tests
            // reload without them.
            db.goodsEntityDao.delete(stew())
            db.skuEntityDao.deleteInTx(db.skuEntityDao.queryBuilder().where(SkuEntityDao.Properties.SkuId.eq("5101")).list())
            db.categoryEntityDao.deleteInTx(db.categoryEntityDao.queryBuilder().where(CategoryEntityDao.Properties.CategoryId.eq("3101")).list())
            GlobalDataManger.getFoodManger().clearAllLoadFlag()
        }
    }

    /**
     * Categories and stock: reloaded without the shown (second) category's dishes, the first category left is shown;
     * reloaded without any dishes, no dish is left listed.
     */
    @Test
    fun productScreenReloadedWithFewerCategories() {
        val activity = home.activity()
        val db = EngineHelper.getInstance().daoSession
        val dish = { id: String -> db.goodsEntityDao.queryBuilder().where(GoodsEntityDao.Properties.GoodsId.eq(id)).unique() }
        val earlierGoods = db.goodsEntityDao.loadAll() // dishes other classes left: set aside, so only these two categories hold dishes
        db.goodsEntityDao.deleteAll()
        for ((goods, name) in listOf("4101" to "Stew", "4102" to "Salad")) {
            // The SKU id swaps the first digit: "4101" gives "5101", "4102" gives "5102".
            EngineHost.addGoods("1001", goods, "5" + goods.drop(1), name, "9.00")
            // A plain dish (type 1) of its own category, under its own key (addGoods keys every dish alike).
            val added = dish(goods)
            db.goodsEntityDao.delete(added)
            // Re-inserted with id set to the goods id, so the two rows get different keys;
            // sequence is the id as a number, and categoryId swaps in 3, e.g. "4101" gives "3101".
            db.goodsEntityDao.insert(added.apply { id = goods; sequence = goods.toLong(); categoryId = "3" + goods.drop(1); type = 1 })
        }
        db.categoryEntityDao.insertOrReplace(CategoryEntity().apply { categoryId = "3101"; pid = "3100"; name = "Mains"; shopId = "1001" })
        db.categoryEntityDao.insertOrReplace(CategoryEntity().apply { categoryId = "3102"; pid = "3100"; name = "Sides"; shopId = "1001" })
        // Drops the menu cache, then posts an empty ResponseProtocol on the activity's event bus
        // for the screen to reload.
        val reload = {
            GlobalDataManger.getFoodManger().clearAllLoadFlag()
            EventBusActivityScope.getDefault(activity).post(ResponseProtocol<Any>())
        }
        GlobalDataManger.getFoodManger().clearAllLoadFlag()
        try {
            openTile(SettingMenu.PRODUCT)
            val screen = CloudTestHost.shown(activity, ProductTypeSettingFragment::class.java, 10).requireView()
            val categories = screen.findViewById<RecyclerView>(R.id.recyclerType)
            // Both categories hold a dish, so both are listed.
            CloudTestHost.waitFor("both categories are listed", activity, 20) { categories.adapter?.itemCount == 2 }
            categories.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
            categories.layout(0, 0, 3000, 3000)
            // The first row's name is read before any tap, to compare with the title after the
            // reload.
            val first = categories.getChildAt(0).findViewById<TextView>(R.id.text).text.toString()
            val second = categories.getChildAt(1)
            second.performClick()
            // Deletes the dish of whichever category sits second, so the test does not depend on
            // row order.
            db.goodsEntityDao.delete(dish(if (second.findViewById<TextView>(R.id.text).text.toString() == "Mains") "4101" else "4102"))
            reload()
            val title = screen.findViewById<TextView>(R.id.mTitle)
            // The title shows a category's name with its dish count, e.g. "Mains (1)".
            CloudTestHost.waitFor("the first category left is shown", activity, 20) { title.text.toString() == "$first (1)" }
            // Removes both dishes, so the next reload finds none.
            db.goodsEntityDao.deleteInTx(db.goodsEntityDao.queryBuilder().where(GoodsEntityDao.Properties.GoodsId.`in`("4101", "4102")).list())
            reload()
            val dishes = screen.findViewById<RecyclerView>(R.id.recyclerDetail)
            // Both lists must be empty, not only the categories.
            CloudTestHost.waitFor("no dish is left listed", activity, 20) { categories.adapter?.itemCount == 0 && dishes.adapter?.itemCount == 0 }
        } finally {
            db.goodsEntityDao.deleteInTx(db.goodsEntityDao.queryBuilder().where(GoodsEntityDao.Properties.GoodsId.`in`("4101", "4102")).list())
            db.skuEntityDao.deleteInTx(db.skuEntityDao.queryBuilder().where(SkuEntityDao.Properties.SkuId.`in`("5101", "5102")).list())
            db.categoryEntityDao.deleteInTx(db.categoryEntityDao.queryBuilder().where(CategoryEntityDao.Properties.CategoryId.`in`("3101", "3102")).list())
            // Puts back the dishes set aside at the start, after removing the ones this test
            // added.
            db.goodsEntityDao.insertOrReplaceInTx(earlierGoods)
            GlobalDataManger.getFoodManger().clearAllLoadFlag()
        }
    }

    /** Handheld accounts: the offline one's more, delete, confirmed: it leaves the screen and the shop's handheld accounts. */
    @Test
    fun offlineHandheldAccountIsDeleted() {
        val activity = home.activity()
        CloudTestHost.signIn() // the owner's cloud session, which these signed calls send
        openTile(SettingMenu.HANDHELD)
        val screen = CloudTestHost.shown(activity, HandheldDeviceSettingFragment::class.java, 10)
        val accounts = screen.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        CloudTestHost.waitFor("the handheld accounts show", activity, 20) { accounts.adapter?.itemCount == 2 }
        // rowWith lays the list out and returns the account's row; its more icon opens a popup.
        rowWith(accounts, "Kim Kitchen").findViewById<View>(R.id.iv_more).performClick()
        // The popup's content view itself is tapped, and the delete dialog is expected next.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.performClick()
        CloudTestHost.shown(activity, DeleteDialog::class.java, 10).requireView().findViewById<View>(R.id.btn_delete).performClick()
        CloudTestHost.waitFor("the account is deleted", activity, 20) { accounts.adapter?.itemCount == 1 }
        assertEquals(activity.getString(R.string.account_delete_success), ShadowToast.getTextOfLatestToast())
        // The stubbed cloud's account list for the owner, read after the delete.
        val left = legacyCall("api/account/user/status").getAsJsonObject("data").getAsJsonArray("list")
        assertEquals(listOf("Casey Cashier"), left.map { it.asJsonObject.get("user_name").asString })
    }

    /** Roles: a server's use of the app switched off is kept by the cloud. */
    @Test
    fun staffAppUseSwitchedOffIsKept() {
        val activity = home.activity()
        CloudTestHost.signIn() // the owner's cloud session, which these signed calls send
        openTile(SettingMenu.AUTH)
        val screen = CloudTestHost.shown(activity, AuthSettingFragment::class.java, 10).requireView()
        val staff = screen.findViewById<RecyclerView>(R.id.recycler_role)
        // Four staff rows before one is chosen.
        CloudTestHost.waitFor("the shop's staff show", activity, 20) { staff.adapter?.itemCount == 4 }
        CloudTestHost.tapInList(staff, "Sam Server")
        // Sam's use of the app starts on, so one tap on its row turns it off.
        assertTrue(screen.findViewById<Switch>(R.id.switch_bar).isChecked)
        screen.findViewById<View>(R.id.layout_bar).performClick()
        CloudTestHost.waitFor("the right is saved", activity, 20) {
            activity.getString(R.string.permission_set_success_text) == ShadowToast.getTextOfLatestToast()
        }
        // The role list from the stubbed cloud, searched for Sam by username.
        val sam = legacyCall("api/cashierorder/app/manage/1.1/?service=roleList").getAsJsonArray("data")
            .map { it.asJsonObject }.first { it.get("username").asString == "Sam Server" }
        // The cloud keeps "0" for useApp once the right is switched off.
        assertEquals("0", sam.getAsJsonObject("permission").get("useApp").asString)
    }

    /** The sync tile, confirmed: the sync dialog shows and the engine starts its sync service for the settings (a long press syncs all). */
    @Test
    fun syncTileStartsTheSync() {
        val activity = home.activity()
        EngineHost.startedServices() // what the start asked for
        openTile(SettingMenu.SYNCDATA)
        // The tile first asks for confirmation; the wait looks for the prompt's confirm button.
        CloudTestHost.waitFor("the prompt shows", activity, 10) { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_confirm) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        CloudTestHost.waitFor("the sync dialog shows", activity, 10) { ShadowDialog.getLatestDialog() is DialogSyncDataProcess }
        var started: Intent? = null
        CloudTestHost.waitFor("the engine starts its sync", activity, 20) {
            started = EngineHost.startedServices().firstOrNull { it.component?.className == SyncServer::class.java.name }
            started != null
        }
        // The default is true, so a missing extra also fails: a short tap must send isSyncAll
        // false.
        assertFalse(started!!.getBooleanExtra("isSyncAll", true))
    }

    /** Pickup calls: with the pickup screen on, a paid order's call button calls it; the engine holds it waiting for pickup. */
    @Test
    fun paidOrderIsCalledForPickup() {
        val activity = home.activity()
        // Makes a paid order in the engine and returns its id.
        val orderId = StatementJobsTest.paidOrder(activity, "1001", "pg1", "ps1")
        pickupScreen(true)
        try {
            openTile(SettingMenu.PICKUP_MANAGER)
            val orders = CloudTestHost.shown(activity, PickupManagerFragment::class.java, 10).requireView().findViewById<RecyclerView>(R.id.fg_rv)
            // Reads the adapter's current list on each call, since rows arrive later.
            val listed = { (orders.adapter as PickupManagerAdapter).currentList.firstOrNull { it.orderBean.orderId == orderId } }
            CloudTestHost.waitFor("the paid order is listed", activity, 20) { listed() != null }
            // The row is found by its order number shown after "#", then its call button is
            // tapped.
            rowWith(orders, "#" + listed()!!.orderBean.orderInfoBean.orderNo).findViewById<View>(R.id.item_pm_state_btn).performClick()
            val db = EngineHelper.getInstance().daoSession
            CloudTestHost.waitFor("the order waits for pickup", activity, 20) {
                // Clears the DAO session's cache so each poll reads the stored pickup rows.
                db.clear()
                db.orderExtPickupDao.loadAll().any { it.orderId == orderId && it.pickupStatus == OrderExtPickupStatus.WAIT_PICKUP.code }
            }
        } finally {
            pickupScreen(false)
        }
    }

    /** The pickup screen switched on or off in the shop's engine, as its settings screen saves it. */
    private fun pickupScreen(on: Boolean) {
        val shops = GlobalDataManger.getShopInfoManger()
        var saved = false
        // Changes the current settings object in place and saves it; the callback marks the save
        // done.
        shops.saveSettingsPickupScreen(shops.settingsPickupScreen.apply { enabled = on }) { saved = true }
        // Waits for both the engine's answer and the setting's new value.
        CloudTestHost.waitFor("the pickup screen is " + (if (on) "on" else "off"), home.activity(), 20) { saved && shops.settingsPickupScreen.enabled == on }
    }

    /** A signed cloud call (ReqBean) as the owner. */
    private fun legacyCall(path: String) = CloudTestHost.cloudCall("POST", path, """{"token": "${CacheModel.getAccountInfo().token}"}""")

    /** The row of a list (laid out large, as tapInList does) that shows the text. */
    private fun rowWith(list: RecyclerView, text: String): View {
        // An exact 3000 by 3000 layout binds enough rows for the search.
        list.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 3000, 3000)
        // first throws NoSuchElementException when no row shows the text.
        return (0 until list.childCount).map { list.getChildAt(it) }.first { CloudTestHost.withText(it, text) != null }
    }

    /**
     * Searches depth first and returns the view itself when it is a Switch, else the first Switch
     * among its children in order; a view that is neither gives null.
     */
    private fun switchIn(view: View): Switch? =
        view as? Switch ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { switchIn(group.getChildAt(it)) } }

    /** The activity's loading dialog (showNormalLoading) is up. */
    private fun loading() = ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.loading_view) != null }

    /** The shop's config as its engine keeps it. */
    private fun shopConfig() = EngineHelper.getInstance().daoSession.shopConfigEntityDao.queryBuilder()
        .where(ShopConfigEntityDao.Properties.ShopId.eq("1001")).unique()

    /** Saves the shop's config with a change, as the mode screen does, and waits for the engine's answer. */
    private fun saveShopConfig(change: ShopConfigEntity.() -> Unit) {
        val shops = GlobalDataManger.getShopInfoManger()
        var saved = false
        // shopId is set before the change, and the current config object is changed in place and
        // sent to the engine.
        shops.saveShopConfig(shops.shopConfig.apply { shopId = "1001" }.apply(change)) { saved = true }
        // saved turns true only in the engine's callback.
        CloudTestHost.waitFor("the shop's config is saved", home.activity(), 20) { saved }
    }

    /**
     * Starts a new SettingFragment each time, so a tile can be opened from whatever screen is up.
     */
    private fun openTile(menu: SettingMenu) {
        val activity = home.activity()
        activity.start(SettingFragment())
        val settings = CloudTestHost.shown(activity, SettingFragment::class.java, 10)
        // Taps the row whose text is the tile's title string.
        CloudTestHost.tapInList(settings.requireView().findViewById(R.id.recycler_view), settings.getString(menu.title))
    }
}
