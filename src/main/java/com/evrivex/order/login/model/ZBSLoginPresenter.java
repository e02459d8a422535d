/*
 * Acts as the hub of the login and registration flow: it builds one login view model, one shop
 * manager and one personal-info manager, and forwards user actions to three optional delegates
 * that screens register through the setters. Forgot-password, create-account, terms and privacy
 * actions all go to one delegate. Switching to account-and-password login goes to a second, and
 * fragment switches go to a third with an integer id from the constants below. Each forwarding
 * method checks its delegate for null first, so an action fired before registration, or after a
 * setter is given null, does nothing.
 */
package com.evrivex.order.login.model;

public class ZBSLoginPresenter {

    //我忘记密码了
    PresenterForgotPwdAndCreateAccountDelegate presenterForgotPwdAndCreateAccountDelegate;

    public PresenterForgotPwdAndCreateAccountDelegate getPresenterForgotPwdAndCreateAccountDelegate() {
        return presenterForgotPwdAndCreateAccountDelegate;
    }

    public void setPresenterForgotPwdAndCreateAccountDelegate(PresenterForgotPwdAndCreateAccountDelegate presenterForgotPwdAndCreateAccountDelegate) {
        this.presenterForgotPwdAndCreateAccountDelegate = presenterForgotPwdAndCreateAccountDelegate;
    }

    //切换登录方式
    PresenterChangeLoginTypeDelegate presenterChangeLoginTypeDelegate;

    public PresenterChangeLoginTypeDelegate getPresenterChangeLoginTypeDelegate() {
        return presenterChangeLoginTypeDelegate;
    }

    public void setPresenterChangeLoginTypeDelegate(PresenterChangeLoginTypeDelegate presenterChangeLoginTypeDelegate) {
        this.presenterChangeLoginTypeDelegate = presenterChangeLoginTypeDelegate;
    }

    // 切换注册分流的fragment
    PresenterFragmentSwitchDelegate presenterFragmentSwitchDelegate;

    public PresenterFragmentSwitchDelegate getPresenterFragmentSwitchDelegate() {
        return presenterFragmentSwitchDelegate;
    }

    public void setPresenterFragmentSwitchDelegate(PresenterFragmentSwitchDelegate presenterFragmentSwitchDelegate) {
        this.presenterFragmentSwitchDelegate = presenterFragmentSwitchDelegate;
    }

    public ZBSLoginViewModel loginViewModel;

    public ZBSShopManger shopManger;

    public ZBSPersonalInfoManger personalInfoManger;

    public void forgetPwd()
    {
        if(presenterForgotPwdAndCreateAccountDelegate != null){
            presenterForgotPwdAndCreateAccountDelegate.forgotPwd();
        }
    }

    public void createAccount()
    {
        if(presenterForgotPwdAndCreateAccountDelegate != null){
            presenterForgotPwdAndCreateAccountDelegate.createAccount();
        }
    }

    public void gotoAccountPwdLogin(){
        if(presenterChangeLoginTypeDelegate != null){
            presenterChangeLoginTypeDelegate.loginWithAccountPwd();
        }
    }

    public int switchFragmentId;

    /**
     * Forwards any id unchanged, not only FRAGMENT_ACCOUNT; the receiving delegate decides which
     * fragment the number maps to.
     */
    public void backToAccount(int fragmentID)
    {
        if(presenterFragmentSwitchDelegate != null){
            presenterFragmentSwitchDelegate.switchFragment(fragmentID);
        }
    }

    /**
     * Routed through the forgot-password delegate rather than a separate one, so it does nothing
     * whenever that delegate is unset.
     */
    public void termOfService()
    {
        if(presenterForgotPwdAndCreateAccountDelegate != null){
            presenterForgotPwdAndCreateAccountDelegate.termOfService();
        }
    }

    public void privacyAgreement()
    {
        if(presenterForgotPwdAndCreateAccountDelegate != null){
            presenterForgotPwdAndCreateAccountDelegate.privacyAgreement();
        }
    }

    /**
     * The three helpers are created once per presenter, so every screen handed the same presenter
     * shares the same view model and managers.
     */
    public ZBSLoginPresenter(){
        this.loginViewModel = new ZBSLoginViewModel();
        this.shopManger = new ZBSShopManger();
        this.personalInfoManger = new ZBSPersonalInfoManger();
    }

    /**
     * Lets a component obtain the presenter from whatever holds it instead of creating its own.
     */
    public interface PresenterProvider{
        public ZBSLoginPresenter providePresenter();
    }

    //注册客户
    public interface PresenterForgotPwdAndCreateAccountDelegate{
        public void forgotPwd();

        public void createAccount();

        public void termOfService();

        public void privacyAgreement();
    }
    //切换登录方式
    public interface PresenterChangeLoginTypeDelegate{
        public void loginWithAccountPwd();
    }
    //注册选店逻辑分流
    public interface PresenterFragmentSwitchDelegate{

        /**
         * Fields of an interface are implicitly public static final, so these ids are constants;
         * each value from 1 to 13 is distinct and is what switchFragment receives.
         */
        public static int FRAGMENT_ACCOUNT = 1;
        public static int FRAGMENT_CONNECT_SET_PIN = 2;
        public static int FRAGMENT_CONNECT_NOT_SET_PIN = 3;

        public static int FRAGMENT_SELECT_SHOP = 4;

        public static int FRAGMENT_CREATE_SHOP = 5;
        public static int FRAGMENT_CREATE_SHOP_SELECT_SHOP_ADDRESS = 6;
        public static int FRAGMENT_CREATE_SHOP_SUCCESS = 7;

        public static int FRAGMENT_PERSONAL_INFO_SETTING = 8;

        public static int FRAGMENT_LOG_OUT = 9;

        public static int FRAGMENT_SHOP_INIT = 10;

        public static int FRAGMENT_CHANGE_PIN = 11;
        public static int FRAGMENT_PIN_LOGIN = 12;
        public static int FRAGMENT_LOGIN = 13;

        public void switchFragment(int fragmentID);
    }
}
