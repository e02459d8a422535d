/*
 * Declares what a merchant object exposes: login and logout, an active flag, two change-listener
 * registries, identity and account access, sync and test-mode control, and many configuration
 * getters and setters for location, address, payments, tipping, closeout, stock, printing and
 * receipts. Every method is abstract, so this interface holds no state or logic and sets no call
 * order; storage and persistence belong to the implementing class. Typed local-property accessors
 * sit beside the fixed settings as a keyed store for Bundle, String, int, long and boolean values.
 * Receipt settings are passed as one ReceiptProperties object instead of separate flags.
 */
package com.calvotro.sdk;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;

import com.calvotro.core.api.order_types.OrderType;
import com.calvotro.core.api.tenders.MerchantTender;
import com.calvotro.core.api.tip_suggestions.TipSuggestion;
import com.calvotro.core.countries.CountryCode;
import com.calvotro.sdk.gosdk.core.domain.model.AdditionalCharge;

import java.util.Currency;
import java.util.List;
import java.util.Locale;

/**
 * The abstract modifiers on this interface and on its methods are already implicit in Java and
 * change nothing; each member is a public abstract method or a nested type.
 */
public abstract interface Merchant
{
  public abstract void logout();

  public abstract void login();

  /**
   * isActive reads the state, but setActive further down takes no argument and returns a boolean,
   * so the two do not form a getter and setter pair.
   */
  public abstract boolean isActive();

  /**
   * There are two separate listener registries, one for MerchantChangedListener and one, through
   * the methods ending in 2, for SecondMerchantChangedListener; each remove method takes the same
   * type as its matching add.
   */
  public abstract void addOnMerchantChangedListener(MerchantChangedListener paramMerchantChangedListener);

  public abstract void removeOnMerchantChangedListener(MerchantChangedListener paramMerchantChangedListener);

  public abstract void addOnMerchantChangedListener2(SecondMerchantChangedListener paramSecondMerchantChangedListener);

  public abstract void removeOnMerchantChangedListener2(SecondMerchantChangedListener paramSecondMerchantChangedListener);

  public abstract String getName();

  public abstract String getId();

  public abstract String getToken();

  public abstract Account getAccount();

  /**
   * Both request and reply are Android Bundles, so their keys and value types are set by the
   * implementation, not by this interface.
   */
  public abstract Bundle request(Bundle paramBundle);

  public abstract void sendBroadcast(Intent paramIntent);

  /**
   * sync returns nothing and no completion callback is declared here, so a caller that must know
   * when syncing has ended can only poll isSyncing.
   */
  public abstract void sync();

  public abstract boolean isSyncing();

  public abstract boolean isTesting();

  public abstract void setTestMode(boolean paramBoolean);

  public abstract String getSupportEmail();

  public abstract String getSupportPhone();

  public abstract String getAccountType();

  public abstract boolean getPaidAppsFree();

  public abstract void setPaidAppsFree(boolean paramBoolean);

  public abstract String getLocationId();

  public abstract void setLocationId(String locationId);

  public abstract String getLocationName();

  public abstract void setLocationName(String paramString);

  public abstract boolean getResetOnReportingTime();

  public abstract void setResetOnReportingTime(boolean paramBoolean);

  public abstract int getPinLength(int paramInt);

  public abstract ConnectionStatus getConnectionStatus();

  public abstract int getOrderTitleMax();

  public abstract OrderTitle getOrderTitleType();

  public abstract void setOrderTitle(OrderTitle paramOrderTitle);

  public abstract void setOrderTitleMax(int paramInt);

  public abstract boolean getTrackStock();

  public abstract void setTrackStock(boolean paramBoolean);

  public abstract boolean getUpdateStock();

  public abstract void setUpdateStock(boolean paramBoolean);

  public abstract boolean isNoSignatureProgramEligible();

  public abstract void setNoSignatureProgramEligible(boolean paramBoolean);

  public abstract String getDeviceId();

  public abstract boolean getHasDefaultEmployee(boolean paramBoolean);

  public abstract boolean isCardNotPresentEnabled();

  public abstract void setCardNotPresentEnabled(boolean paramBoolean);

  /**
   * hasMerchantGateway lets a caller test for a gateway before calling getMerchantGateway, which
   * is paired with setMerchantGateway.
   */
  public abstract MerchantGateway getMerchantGateway();

  public abstract boolean hasMerchantGateway();

  public abstract void setMerchantGateway(MerchantGateway paramMerchantGateway);

  public abstract boolean isGatewaySupportsTipping();

  public abstract boolean isGatewaySupportsTipAdjust();

  public abstract Employee getActiveEmployee();

  public abstract void setActiveEmployee(Employee paramEmployee);

  /**
   * getEmployee and findEmployee have the same signature, a String in and an Employee out; the
   * implementation decides how the two lookups differ and what each returns when nothing matches.
   */
  public abstract Employee getEmployee(String paramString);

  public abstract Employee findEmployee(String paramString);

  /**
   * enableSelfService returns void while disableSelfService returns a boolean, so only disabling
   * reports an outcome to the caller.
   */
  public abstract void enableSelfService(String paramString);

  public abstract boolean isSelfServiceEnabled();

  public abstract boolean disableSelfService(String paramString);

  public abstract String getWebsite();

  public abstract void setWebsite(String website);

  public abstract String getActivePhoneNumber();

  public abstract void setPhoneNumber(String phoneNumber);

  /**
   * Address data comes in two forms: whole strings from getActiveAddress and getDefaultAddress,
   * and separate parts from getAddress1 to getAddress3, getCity, getState, getZip and getCountry,
   * each part with its own setter.
   */
  public abstract String getActiveAddress();

  public abstract String getDefaultAddress();

  public abstract void setAddress1(String address1);

  public abstract void setAddress2(String address2);

  public abstract void setAddress3(String address3);

  public abstract void setCity(String city);

  public abstract void setState(String state);

  public abstract void setZip(String zip);

  public abstract String getPhoneNumber();

  public abstract String getAddress1();

  public abstract String getAddress2();

  public abstract String getAddress3();

  public abstract String getCity();

  public abstract String getState();

  public abstract String getZip();

  public abstract String getCountry();

  public abstract void setCountry(String country);

  /**
   * Each local-property type has its own get and set pair keyed by a String. Except for Bundle,
   * each getter takes a second argument of the same type as the value, and the int, long and
   * boolean getters return primitives, so they can never return null.
   */
  public abstract Bundle getBundleLocalProperty(String key);

  public abstract void setBundleLocalProperty(String key, Bundle value);

  public abstract String getStringLocalProperty(String key, String defaultValue);

  public abstract void setStringLocalProperty(String key, String value);

  public abstract int getIntegerLocalProperty(String key, int defaultValue);

  public abstract void setIntegerLocalProperty(String key, int value);

  public abstract long getLongLocalProperty(String key, long defaultValue);

  public abstract void setLongLocalProperty(String key, long value);

  public abstract boolean getBooleanLocalProperty(String key, boolean defaultValue);

  public abstract void setBooleanLocalProperty(String key, boolean value);

  public abstract boolean isCountry(CountryCode country);

  /**
   * The currency is exposed twice, as the SDK CurrencyCode and as java.util.Currency; CurrencyCode
   * is also the key for the signature thresholds below.
   */
  public abstract CurrencyCode getCurrency();

  public abstract Currency getJavaCurrency();

  public abstract Locale getLocale();

  public abstract String getTimeZone();

  public abstract ReceiptProperties getReceiptProperties();

  public abstract void setReceiptProperties(ReceiptProperties receiptProperties);

  public abstract List<TipSuggestion> getTipSuggestions();

  public abstract String getLogoUrl();

  public abstract String getReceiptLogoUrl();

  public abstract String getMarketingPrefText();

  public abstract void setMarketingPrefText(String marketingPrefText);

  /**
   * Latitude and longitude are boxed Doubles, so unboxing either one throws NullPointerException
   * when the value is null.
   */
  public abstract Double getLatitude();

  public abstract Double getLongitude();

  public abstract OrderType getDefaultOrderType();

  public abstract OrderType getOrderType(String orderTypeId);

  public abstract List<OrderType> getOrderTypes();

  public abstract Orders getOrders();

  public abstract List<MerchantTender> getMerchantTenders();

  /** The charges this merchant adds to payments (e.g. a credit surcharge). */
  public abstract List<AdditionalCharge> getAdditionalCharges();

  public abstract boolean setActive();

  public abstract boolean isHardwareProfileOnlyHaveMagtekBullets();

  public abstract void setCardSwiper(String cardSwiper);

  public abstract String getCardSwiper();

  public abstract boolean isHardwareProfileOnlyHaveStarPrinters();

  public abstract boolean isOnPaperTipSignatures();

  public abstract void setOnPaperTipSignatures(boolean onPaperTipSignatures);

  public abstract boolean isAskForTipsOnDevice();

  /**
   * Unlike isAskForTipsOnDevice, this check takes a long argument, so its answer can differ from
   * one call to the next.
   */
  public abstract boolean isAskForSignaturesOnDevice(long paramLong);

  public abstract boolean isManualCloseoutEnabled();

  public abstract void setManualCloseoutEnabled(boolean manualCloseoutEnabled);

  public abstract boolean isManualCloseoutPerDeviceEnabled();

  public abstract void setCashManagementEnabled(boolean cashManagementEnabled);

  public abstract boolean isCashManagementEnabled();

  public abstract boolean isSendCloseoutEmail();

  public abstract void setSendCloseoutEmail(boolean sendCloseoutEmail);

  public abstract boolean isVat();

  public abstract String getVatTaxName();

  public abstract String getAbaAccountNumber();

  public abstract String getDdaAccountNumber();

  /**
   * The threshold is kept per CurrencyCode. The getter returns a boxed Long that must be
   * null-checked before unboxing, while the setter takes a primitive long and so can never store
   * null.
   */
  public abstract Long getSignatureThreshold(CurrencyCode currencyCode);

  public abstract void setSignatureThreshold(CurrencyCode currencyCode, long threshold);

  public abstract boolean isRemoveTaxEnabled();

  public abstract void setRemoveTaxEnabled(boolean removeTaxEnabled);

  public abstract boolean isStayInCategory();

  public abstract void setStayInCategory(boolean stayInCategory);

  public abstract boolean isGroupLineItems();

  public abstract void setGroupLineItems(boolean groupLineItems);

  public abstract boolean isMarketingEnabled();

  public abstract void setMarketingEnabled(boolean marketingEnabled);

  public abstract boolean isNotesOnOrder();

  public abstract void setNotesOnOrder(boolean notesOnOrder);

  public abstract boolean isAutoPrint();

  public abstract void setAutoPrint(boolean autoPrint);

  public abstract boolean isTipsEnabled();

  public abstract void setTipsEnabled(boolean tipsEnabled);

  public abstract boolean isDeleteOrders();

  public abstract void setDeleteOrders(boolean deleteOrders);

  public abstract boolean isAutoLogout();

  public abstract void setAutoLogout(boolean autoLogout);

  public abstract boolean isPromptForClockInAfterLogIn();

  public abstract void setPromptForClockInAfterLogIn(boolean promptForClockInAfterLogIn);

  public abstract boolean isAllowClockOutWithOpenOrders();

  public abstract void setAllowClockOutWithOpenOrders(boolean allowClockOutWithOpenOrders);

  public abstract boolean supportsNakedCredit();

  public abstract String getAppBillingSystem();

  public abstract boolean isAllowsLocations();

  public abstract boolean isAllowsAlternateInventoryNames();

  public abstract void setAllowsAlternateInventoryNames(boolean allowsAlternateInventoryNames);

  /**
   * The element type is Object, so the list carries no static type and callers must cast its
   * elements.
   */
  public abstract List<Object> getModules();

  /**
   * There are four states, so a test for CONNECTED alone also treats UNKNOWN and LIMITED as not
   * connected.
   */
  public static enum ConnectionStatus {CONNECTED, DISCONNECTED, UNKNOWN, LIMITED}

  /**
   * Declares no methods, so it acts only as the marker type accepted by the add and remove methods
   * ending in 2.
   */
  public static abstract interface SecondMerchantChangedListener {
  }

  /**
   * Declares no methods; it serves only as the type accepted by addOnMerchantChangedListener and
   * removeOnMerchantChangedListener.
   */
  public static abstract interface MerchantChangedListener {
  }
}
