/*
 * Holds a merchant's receipt and order-printing settings as one mutable bean, and passes it across
 * Android parcels as a single JSON string. writeToParcel writes the output of toJSONString and
 * CREATOR reads that string back through Create, so only what the Json helper writes survives
 * parceling. Several settings are stored as strings or boxed values and resolved by helper
 * methods: orderReceiptFontSize falls back to the deprecated large-font flag, getShowModifiers
 * parses an enum name, and checkProperty matches printOrderTime against the string constants.
 * Serialization errors are logged and produce null instead of exceptions.
 */
package com.calvotro.sdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.calvotro.print.font.FontSize;
import com.calvotro.common.log.LogFacade;
import com.fasterxml.jackson.annotation.JsonCreator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The field initializers are the defaults of a new instance; for example, printOrderTime starts as
 * ON_CUSTOMER_RECEIPT and defaultPrinterForAllItems as ORDER_PRINTER.
 */
public class ReceiptProperties implements Parcelable
{
  /**
   * MANUALLY, ON_CUSTOMER_RECEIPT, FIRE_ON_PAY, FIRE_ON_SAVE and ON_PAY are the values the
   * deprecated should methods pass to checkProperty. The match is exact and case-sensitive. These
   * fields are not final, so reassigning one changes what every later check compares against.
   */
  public static String MANUALLY = "manually";
  public static String ON_CUSTOMER_RECEIPT = "onCustomerReceipt";
  public static String FIRE_ON_PAY = "fireOnPay";
  public static String FIRE_ON_SAVE = "fireOnSave";
  public static String ON_PAY = "onPay";
  public static String ALL_ITEMS_PAYMENT_IS_COMPLETED = "allItemsOnPaymentIsCompleted";
  public static String ALL_ITEMS_SAVE = "allItemsOnSave";
  public static String ALL_ITEMS_PAY = "allItemsOnPay";
  public static String ALL_ITEMS_PAY_SAVE = "allItemsOnPayOrSave";
  public static String ALL_ITEMS_CUSTOMER_RECEIPTS = "allItemsOnCustomerReceipt";
  public static String LABELLED_ITEMS_PAYMENT_IS_COMPLETED = "labelledItemsPaymentIsCompleted";
  public static String LABELLED_ITEMS_SAVE = "labelledItemsSave";
  public static String LABELLED_ITEMS_PAY = "labelledItemsPay";
  public static String LABELLED_ITEMS_PAY_SAVE = "labelledItemsPayOrSave";
  public static String LABELLED_ITEMS_CUSTOMER_RECEIPTS = "labelledItemsOnCustomerReceipt";
  /**
   * getDefaultPrinterForAllItems also returns ORDER_PRINTER in place of a null stored printer.
   */
  public static String ORDER_PRINTER = "orderPrinter";
  public static String LABEL_PRINTER = "labelPrinter";

  /**
   * A tri-state legacy flag where null means never set; both orderReceiptFontSize and
   * largeFontKitchenPrinter treat null the same as true.
   */
  @Deprecated
  private Boolean largeFontKitchenPrinter;
  /**
   * Boxed so that null can mean unset; leadingWhiteSpaceKitchenPrinter turns null into 8.
   */
  private Integer leadingWhiteSpaceKitchenPrinter;
  private String storeHeadline = "";
  private String customFooter = "";
  private boolean includeServerName = true;
  private boolean includeOrderNumber = true;
  private boolean includeReceiptURL = true;
  private boolean includeExtraWhiteSpaceBottomMini = true;
  private String defaultPrinterForAllItems = ORDER_PRINTER;
  @Deprecated
  private boolean includeBarCodeInFooter = false;
  private boolean includeBarcodeOnCustomerReceipt = true;
  private boolean includeCustomerInfoOnOrder = false;
  private boolean includeCustomerInfoOnCustomerReceipt = false;
  private boolean includeOrderNoteOnOrderReceipt = true;
  private boolean includePrintedTimeOnOrderReceipt = true;
  private boolean includeOrderNoteOnCustomerReceipt = false;
  private boolean orderReceiptGroupItems = false;
  private boolean showModifierGroup = false;
  private boolean showModifierGroupOnCustomerReceipt = false;
  private boolean putModifiersOnOneLineOnOrderReceipt = false;
  private boolean groupModifiersOnOrderReceipt = false;
  /**
   * Holds a ModifierDisplayMode name instead of the enum, so whatever string ends up here is
   * checked only when getShowModifiers parses it.
   */
  private String showModifiers = ModifierDisplayMode.ALL.toString();
  private boolean showLogoOnReceipt = false;
  private boolean useBusinessLogo = false;
  private boolean showBinNames = true;
  private boolean skipReceiptScreen = false;
  /**
   * checkProperty compares against this string, and a null here makes every such check return
   * false.
   */
  private String printOrderTime = ON_CUSTOMER_RECEIPT;
  @Deprecated
  private boolean printOrderReceiptAutomatically = true;
  /**
   * This field is public and also has accessors, as are reprintRequiresManager and
   * printManuallyIfItemNotPrinted, so direct writes change the same state the setters do.
   */
  public boolean includeLineItemsOnPaymentReceipts = true;
  private boolean markItemsPrintedWhenPrintingBill = false;
  public boolean reprintRequiresManager = false;
  public boolean printManuallyIfItemNotPrinted = false;
  private boolean showDottedLines = true;
  private boolean showStickyLabelDateTime = true;
  private boolean showStickyLabelOrderType = true;
  /**
   * Holds a FontSize constant name, or null or empty to defer to largeFontKitchenPrinter; read it
   * through orderReceiptFontSize() rather than the raw getter to get that fallback.
   */
  private String orderReceiptFontSize;
  /**
   * The read side has to mirror writeToParcel, which writes one string and nothing else.
   */
  public static final Parcelable.Creator<ReceiptProperties> CREATOR = new Parcelable.Creator()
  {
    public ReceiptProperties[] newArray(int size)
    {
      return new ReceiptProperties[size];
    }

    // Returns null when Create cannot parse the string, so unparcelled values must be
    // null-checked.
    public ReceiptProperties createFromParcel(Parcel source)
    {
      return ReceiptProperties.Create(source.readString());
    }
  };

  public boolean isShowStickyLabelDateTime()
  {
    return this.showStickyLabelDateTime;
  }

  public void setShowStickyLabelDateTime(boolean showStickyLabelDateTime) {
    this.showStickyLabelDateTime = showStickyLabelDateTime;
  }

  public boolean isShowStickyLabelOrderType() {
    return this.showStickyLabelOrderType;
  }

  public void setShowStickyLabelOrderType(boolean showStickyLabelOrderType) {
    this.showStickyLabelOrderType = showStickyLabelOrderType;
  }

  public boolean isShowDottedLines() {
    return this.showDottedLines;
  }

  public void setShowDottedLines(boolean showDottedLines) {
    this.showDottedLines = showDottedLines;
  }
  
  /**
   * Resolves the order-receipt font. It uses the stored name if one is set; otherwise it picks
   * LARGE when the legacy flag is null or true and SMALL when it is false. For example, a null
   * orderReceiptFontSize with largeFontKitchenPrinter false gives the name SMALL and returns
   * FontSize.SMALL. A stored name that FontSize does not define makes valueOf throw, which is
   * logged and yields LARGE.
   */
  public FontSize orderReceiptFontSize(){
	  String size = this.orderReceiptFontSize;
	  try {
		// TextUtils.isEmpty is true for both null and the empty string, so either one falls
		// through to the legacy flag.
		if (TextUtils.isEmpty(size))
			  size = (this.largeFontKitchenPrinter == null || this.largeFontKitchenPrinter.booleanValue()) ? FontSize.LARGE.name() : FontSize.SMALL.name();
		  return FontSize.valueOf(size);
	} catch (IllegalArgumentException ex) {
		LogFacade.logError(this, "Un processable receipt font size %s", ex);
	}
	return FontSize.LARGE;
  }

  public String getOrderReceiptFontSize(){
	  return orderReceiptFontSize;
  }
  
  /**
   * Passing null clears the stored name, which sends orderReceiptFontSize back to the legacy-flag
   * fallback.
   */
  public void setOrderReceiptFontSize(FontSize fontSize){
	  this.orderReceiptFontSize = fontSize == null ? null : fontSize.name();
  }
  
  /**
   * Returns null after logging if the Json helper throws IOException; writeToParcel then writes
   * that null.
   */
  public String toJSONString() {
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      Json.writeTo(out, this);
      // ByteArrayOutputStream.toString() decodes the bytes with the platform default charset.
      return out.toString();
    } catch (IOException e) {
      LogFacade.logError(this, e, "Error while converting receipt properties to JSON", new Object[0]);
    }return null;
  }

  /**
   * Parses the JSON through Json.MAPPER. On IOException it logs and returns null instead of
   * throwing, so every caller, CREATOR included, must handle a null result.
   */
  @JsonCreator
  public static ReceiptProperties Create(String json)
  {
    ReceiptProperties rp = null;
    try {
      rp = Json.MAPPER.readValue(json, ReceiptProperties.class);
    } catch (IOException e) {
      LogFacade.logError(ReceiptProperties.class, e, "Unable to create ReceiptProperties", new Object[0]);
    }
    return rp;
  }

  public String getCustomFooter() {
    return this.customFooter;
  }

  public void setCustomFooter(String customFooter) {
    this.customFooter = customFooter;
  }

  public boolean isIncludeServerName() {
    return this.includeServerName;
  }

  public void setIncludeServerName(boolean includeServerName) {
    this.includeServerName = includeServerName;
  }

  public boolean isIncludeOrderNumber() {
    return this.includeOrderNumber;
  }

  public void setIncludeOrderNumber(boolean includeOrderNumber) {
    this.includeOrderNumber = includeOrderNumber;
  }

  public boolean isIncludeReceiptURL() {
    return this.includeReceiptURL;
  }

  public void setIncludeReceiptURL(boolean includeReceiptURL) {
    this.includeReceiptURL = includeReceiptURL;
  }

  public boolean isIncludeExtraWhiteSpaceBottomMini() {
    return this.includeExtraWhiteSpaceBottomMini;
  }

  public void setIncludeExtraWhiteSpaceBottomMini(boolean includeExtraWhiteSpaceBottomMini) {
    this.includeExtraWhiteSpaceBottomMini = includeExtraWhiteSpaceBottomMini;
  }

  @Deprecated
  public boolean isIncludeBarCodeInFooter() {
    return this.includeBarCodeInFooter;
  }

  @Deprecated
  public void setIncludeBarCodeInFooter(boolean includeBarCodeInFooter) {
    this.includeBarCodeInFooter = includeBarCodeInFooter;
  }

  public boolean isIncludeBarcodeOnCustomerReceipt() {
    return this.includeBarcodeOnCustomerReceipt;
  }

  public void setIncludeBarcodeOnCustomerReceipt(boolean includeBarcodeOnCustomerReceipt) {
    this.includeBarcodeOnCustomerReceipt = includeBarcodeOnCustomerReceipt;
  }

  public boolean isIncludeLineItemsOnPaymentReceipts() {
    return this.includeLineItemsOnPaymentReceipts;
  }

  public void setIncludeLineItemsOnPaymentReceipts(boolean includeLineItemsOnPaymentReceipts) {
    this.includeLineItemsOnPaymentReceipts = includeLineItemsOnPaymentReceipts;
  }

  public boolean isMarkItemsPrintedWhenPrintingBill() {
    return this.markItemsPrintedWhenPrintingBill;
  }

  public void setMarkItemsPrintedWhenPrintingBill(boolean markItemsPrintedWhenPrintingBill) {
    this.markItemsPrintedWhenPrintingBill = markItemsPrintedWhenPrintingBill;
  }

  public boolean isIncludeCustomerInfoOnOrder() {
    return this.includeCustomerInfoOnOrder;
  }

  public void setIncludeCustomerInfoOnOrder(boolean includeCustomerInfoOnOrder) {
    this.includeCustomerInfoOnOrder = includeCustomerInfoOnOrder;
  }

  public boolean isIncludeCustomerInfoOnCustomerReceipt() {
    return this.includeCustomerInfoOnCustomerReceipt;
  }

  public void setIncludeCustomerInfoOnCustomerReceipt(boolean includeCustomerInfoOnCustomerReceipt) {
    this.includeCustomerInfoOnCustomerReceipt = includeCustomerInfoOnCustomerReceipt;
  }

  public boolean isIncludeOrderNoteOnOrderReceipt() {
    return this.includeOrderNoteOnOrderReceipt;
  }

  public void setIncludeOrderNoteOnOrderReceipt(boolean includeOrderNoteOnOrderReceipt) {
    this.includeOrderNoteOnOrderReceipt = includeOrderNoteOnOrderReceipt;
  }

  public boolean isIncludePrintedTimeOnOrderReceipt() {
    return this.includePrintedTimeOnOrderReceipt;
  }

  public void setIncludePrintedTimeOnOrderReceipt(boolean includePrintedTimeOnOrderReceipt) {
    this.includePrintedTimeOnOrderReceipt = includePrintedTimeOnOrderReceipt;
  }

  public boolean isIncludeOrderNoteOnCustomerReceipt() {
    return this.includeOrderNoteOnCustomerReceipt;
  }

  public void setIncludeOrderNoteOnCustomerReceipt(boolean includeOrderNoteOnCustomerReceipt) {
    this.includeOrderNoteOnCustomerReceipt = includeOrderNoteOnCustomerReceipt;
  }

  /**
   * Each deprecated should method is checkProperty with one fixed constant; on a new instance,
   * with the default printOrderTime, only this one returns true.
   */
  @Deprecated
  public boolean shouldPrintOrderReceiptOnCustomerReceipt()
  {
    return checkProperty(ON_CUSTOMER_RECEIPT);
  }

  public boolean isSkipReceiptScreen() {
    return this.skipReceiptScreen;
  }
  public void setSkipReceiptScreen(boolean skipReceiptScreen) {
    this.skipReceiptScreen = skipReceiptScreen;
  }

  @Deprecated
  public boolean shouldPrintOrderReceiptOnPay()
  {
    return checkProperty(ON_PAY);
  }

  @Deprecated
  public boolean shouldFireOrderReceiptOnPay()
  {
    return checkProperty(FIRE_ON_PAY);
  }

  @Deprecated
  public boolean shouldFireOrderReceiptOnSave()
  {
    return checkProperty(FIRE_ON_SAVE);
  }

  /**
   * Uses exact equals against printOrderTime. A null stored value returns false, and a null
   * argument also returns false because String.equals(null) is false.
   */
  public boolean checkProperty(String p)
  {
    if (this.printOrderTime == null) {
      return false;
    }
    return this.printOrderTime.equals(p);
  }

  @Deprecated
  public boolean shouldPrintOrderReceiptManually()
  {
    return checkProperty(MANUALLY);
  }

  public void setPrintOrderTime(String printOrderTime) {
    this.printOrderTime = printOrderTime;
  }

  public String getPrintOrderTime() {
    return this.printOrderTime;
  }

  @Deprecated
  public Boolean getLargeFontKitchenPrinter() {
    return this.largeFontKitchenPrinter;
  }

  @Deprecated
  public void setLargeFontKitchenPrinter(Boolean largeFontKitchenPrinter) {
    this.largeFontKitchenPrinter = largeFontKitchenPrinter;
  }

  public Integer getLeadingWhiteSpaceKitchenPrinter() {
    return this.leadingWhiteSpaceKitchenPrinter;
  }

  public void setLeadingWhiteSpaceKitchenPrinter(Integer leadingWhiteSpaceKitchenPrinter) {
    this.leadingWhiteSpaceKitchenPrinter = leadingWhiteSpaceKitchenPrinter;
  }

  public boolean isOrderReceiptGroupItems() {
    return this.orderReceiptGroupItems;
  }

  public void setOrderReceiptGroupItems(boolean groupItems) {
    this.orderReceiptGroupItems = groupItems;
  }

  public boolean isOrderReceiptShowModifierGroup() {
    return this.showModifierGroup;
  }

  public void setOrderReceiptShowModifierGroup(boolean showModifierGroup) {
    this.showModifierGroup = showModifierGroup;
  }

  public boolean isShowModifierGroupOnCustomerReceipt() {
    return this.showModifierGroupOnCustomerReceipt;
  }

  public void setShowModifierGroupOnCustomerReceipt(boolean showModifierGroupOnCustomerReceipt) {
    this.showModifierGroupOnCustomerReceipt = showModifierGroupOnCustomerReceipt;
  }

  public boolean isPutModifiersOnOneLineOnOrderReceipt() {
    return this.putModifiersOnOneLineOnOrderReceipt;
  }

  public void setPutModifiersOnOneLineOnOrderReceipt(boolean putModifiersOnOneLineOnOrderReceipt) {
    this.putModifiersOnOneLineOnOrderReceipt = putModifiersOnOneLineOnOrderReceipt;
  }

  public boolean isGroupModifiersOnOrderReceipt() {
    return this.groupModifiersOnOrderReceipt;
  }

  public void setGroupModifiersOnOrderReceipt(boolean groupModifiersOnOrderReceipt) {
    this.groupModifiersOnOrderReceipt = groupModifiersOnOrderReceipt;
  }

  /**
   * Parses the stored name. A name that ModifierDisplayMode does not define raises
   * IllegalArgumentException, which is logged and mapped to ALL; for example, a stored lowercase
   * all reads back as ALL because valueOf is case-sensitive.
   */
  public ModifierDisplayMode getShowModifiers() {
    try {
      return ModifierDisplayMode.valueOf(this.showModifiers); } catch (IllegalArgumentException e) {
      LogFacade.logError(this, e, "Unexpected Modifier parameters: ", new Object[] { e });
    }
    return ModifierDisplayMode.ALL;
  }

  /**
   * mode must not be null, since toString is called on it; the value stored is the constant's
   * name.
   */
  public void setShowModifiers(ModifierDisplayMode mode)
  {
    this.showModifiers = mode.toString();
  }

  /**
   * Boolean view of the legacy font flag, true when the flag was never set.
   */
  @Deprecated
  public boolean largeFontKitchenPrinter() {
    return this.largeFontKitchenPrinter != null ? this.largeFontKitchenPrinter.booleanValue() : true;
  }

  /**
   * Returns the configured count, or 8 when it was never set.
   */
  public int leadingWhiteSpaceKitchenPrinter() {
    return this.leadingWhiteSpaceKitchenPrinter != null ? this.leadingWhiteSpaceKitchenPrinter.intValue() : 8;
  }

  public String getStoreHeadline() {
    return this.storeHeadline;
  }

  public boolean isShowBinNames() {
    return this.showBinNames;
  }

  public void setShowBinNames(boolean showBinNames) {
    this.showBinNames = showBinNames;
  }

  public void setStoreHeadline(String storeHeadline) {
    this.storeHeadline = storeHeadline;
  }

  public boolean isReprintRequiresManager() {
    return this.reprintRequiresManager;
  }

  public void setReprintRequiresManager(boolean reprintRequiresManager) {
    this.reprintRequiresManager = reprintRequiresManager;
  }

  public boolean isShowLogoOnReceipt() {
    return this.showLogoOnReceipt;
  }

  public void setShowLogoOnReceipt(boolean showLogoOnReceipt) {
    this.showLogoOnReceipt = showLogoOnReceipt;
  }

  public boolean isUseBusinessLogo() {
    return this.useBusinessLogo;
  }

  public void setUseBusinessLogo(boolean useBusinessLogo) {
    this.useBusinessLogo = useBusinessLogo;
  }

  public boolean isPrintManuallyIfItemNotPrinted() {
    return this.printManuallyIfItemNotPrinted;
  }

  public void setPrintManuallyIfItemNotPrinted(boolean printManuallyIfItemNotPrinted) {
    this.printManuallyIfItemNotPrinted = printManuallyIfItemNotPrinted;
  }

  /**
   * Zero tells Android the parcel holds no file descriptors; only a string is written.
   */
  public int describeContents() {
    return 0;
  }

  /**
   * The whole object crosses the parcel as one JSON string, so any property the Json helper does
   * not write is lost on the way.
   */
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(toJSONString());
  }

  /**
   * Null falls back to ORDER_PRINTER, so callers never get null here, even after
   * setDefaultPrinterForAllItems(null).
   */
  public String getDefaultPrinterForAllItems() {
    return this.defaultPrinterForAllItems == null ? ORDER_PRINTER : this.defaultPrinterForAllItems;
  }

  public void setDefaultPrinterForAllItems(String defaultPrinterForAllItems) {
    this.defaultPrinterForAllItems = defaultPrinterForAllItems;
  }

  /**
   * Stored by name in showModifiers, so renaming a constant makes saved values that used the old
   * name fail to parse and read back as ALL.
   */
  public static enum ModifierDisplayMode
  {
    ALL, 

    NONE, 

    PRICED;
  }
}
