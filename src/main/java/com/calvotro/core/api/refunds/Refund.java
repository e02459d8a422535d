/*
 * Refund is a mutable record of one refund: money amounts, the employee, the linked payment,
 * tender override, tax and charge breakdowns, card data and status. Its many constructors each
 * fill a different subset of the public fields and leave the rest null. No constructor sets
 * tipAmount, cashbackAmount, voided, refundAttributes, refundExtraData,
 * terminalManagementComponents or inReportingPeriod, so callers assign these directly or through
 * the setter. Lists and maps are stored as given, so later changes by the caller show through. The
 * reporting period flag is the only private field, and reads of it turn null into false.
 */
package com.calvotro.core.api.refunds;

import com.calvotro.core.TxType;
import com.calvotro.core.api.Tender;
import com.calvotro.core.api.nexo.TerminalManagementComponent;
import com.calvotro.core.api.payments.AdditionalChargeAmount;
import com.calvotro.core.api.payments.OceanGatewayInfo;
import com.calvotro.core.api.payments.TransactionInfo;
import com.calvotro.core.api.servicecharge.ServiceChargeAmount;
import com.calvotro.core.api.taxrates.TaxableAmountRate;
import com.calvotro.core.api.tenders.MerchantTender;

import java.util.List;
import java.util.Map;

public class Refund {

  /**
   * Status is a field of its own. No code here ties it to voided, so both must be kept in step by
   * callers.
   */
  public enum Status {
    FAIL, SUCCESS, PENDING, VOIDED
  }

  public String id;
  public String employeeId;
  public String employeeName;
  public Long amount;
  public Long taxAmount;
  public Long time;
  public String reason;
  public String paymentId;
  public String transactionNo;
  public List<String> lineItemIds;
  public Long cashbackAmount;
  public MerchantTender overrideMerchantTender;
  public Boolean voided; // can be null

  public List<TaxableAmountRate> taxableAmounts;
  public ServiceChargeAmount serviceChargeAmount;

  /**
   * Private and boxed, so it starts null and can only be read through isInReportingPeriod.
   */
  private Boolean inReportingPeriod;
  public String authcode;
  public String externalReferenceId;

  public Map<String, String> refundAttributes;
  public Map<String, String> refundExtraData;
  public List<AdditionalChargeAmount> additionalCharges;
  public Long tipAmount;
  /**
   * This is the nested Refund.Card, which only carries an extra map, not CreditRecord.Card.
   */
  public Card card;
  public TxType txType;
  public Status status;
  public OceanGatewayInfo oceanGatewayInfo;
  public TransactionInfo transactionInfo;
  public List<TerminalManagementComponent> terminalManagementComponents;

  /**
   * Leaves every field null, for callers that fill the public fields one by one.
   */
  public Refund() {
  }

  /**
   * The idNexo argument becomes id. This constructor and the one taking a reason are the only ones
   * that set transactionNo and lineItemIds; authcode, reason and externalReferenceId stay null.
   */
  public Refund(String employeeId, String employeeName, Long amount, Long taxAmount, Long time, String paymentId,
      MerchantTender overrideTender, String idNexo, String transactionNo, List<String> lineItemIds, List<TaxableAmountRate> taxableAmounts,
      ServiceChargeAmount serviceChargeAmount) {
    this.employeeId = employeeId;
    this.employeeName = employeeName;
    this.amount = amount;
    this.taxAmount = taxAmount;
    this.time = time;
    this.paymentId = paymentId;
    this.overrideMerchantTender = overrideTender;
    this.id = idNexo;
    this.transactionNo = transactionNo;
    this.lineItemIds = lineItemIds;
    this.taxableAmounts = taxableAmounts;
    this.serviceChargeAmount = serviceChargeAmount;
  }

  /**
   * Sets transactionInfo and reason together, but leaves additionalCharges, status, card and
   * txType null.
   */
  public Refund(String id, String employeeId, String employeeName, Long amount, Long taxAmount, Long time, String paymentId,
      String externalReferenceId, MerchantTender overrideTender, List<TaxableAmountRate> taxableAmounts,
      ServiceChargeAmount serviceChargeAmount, String authcode, TransactionInfo transactionInfo, String reason) {
    this.id = id;
    this.employeeId = employeeId;
    this.employeeName = employeeName;
    this.amount = amount;
    this.taxAmount = taxAmount;
    this.time = time;
    this.paymentId = paymentId;
    this.externalReferenceId = externalReferenceId;
    this.overrideMerchantTender = overrideTender;
    this.taxableAmounts = taxableAmounts;
    this.serviceChargeAmount = serviceChargeAmount;
    this.authcode = authcode;
    this.transactionInfo = transactionInfo;
    this.reason = reason;
  }

  /**
   * Same mapping as the idNexo constructor above, with reason also set.
   */
  public Refund(String employeeId, String employeeName, Long amount, Long taxAmount, Long time, String paymentId,
      MerchantTender overrideTender, String idNexo, String transactionNo, List<String> lineItemIds, List<TaxableAmountRate> taxableAmounts,
      ServiceChargeAmount serviceChargeAmount, String reason) {
    this.employeeId = employeeId;
    this.employeeName = employeeName;
    this.amount = amount;
    this.taxAmount = taxAmount;
    this.time = time;
    this.paymentId = paymentId;
    this.overrideMerchantTender = overrideTender;
    this.id = idNexo;
    this.transactionNo = transactionNo;
    this.lineItemIds = lineItemIds;
    this.taxableAmounts = taxableAmounts;
    this.serviceChargeAmount = serviceChargeAmount;
    this.reason = reason;
  }

  /**
   * Takes no id, so id stays null until assigned; authcode, reason and externalReferenceId are
   * also left null.
   */
  public Refund(String employeeId, String employeeName, Long amount, Long taxAmount, Long time, String paymentId, MerchantTender overrideTender,
      List<TaxableAmountRate> taxableAmounts, ServiceChargeAmount serviceChargeAmount) {
    this.employeeId = employeeId;
    this.employeeName = employeeName;
    this.amount = amount;
    this.taxAmount = taxAmount;
    this.time = time;
    this.paymentId = paymentId;
    this.overrideMerchantTender = overrideTender;
    this.taxableAmounts = taxableAmounts;
    this.serviceChargeAmount = serviceChargeAmount;
  }

  /**
   * Sets id, externalReferenceId and authcode, but no transactionInfo or reason.
   */
  public Refund(
      String id,
      String employeeId,
      String employeeName,
      Long amount,
      Long taxAmount,
      Long time,
      String paymentId,
      String externalReferenceId,
      MerchantTender overrideTender,
      List<TaxableAmountRate> taxableAmounts,
      ServiceChargeAmount serviceChargeAmount,
      String authcode) {
    this.id = id;
    this.employeeId = employeeId;
    this.employeeName = employeeName;
    this.amount = amount;
    this.taxAmount = taxAmount;
    this.time = time;
    this.paymentId = paymentId;
    this.externalReferenceId = externalReferenceId;
    this.overrideMerchantTender = overrideTender;
    this.taxableAmounts = taxableAmounts;
    this.serviceChargeAmount = serviceChargeAmount;
    this.authcode = authcode;
  }

  /**
   * Like the constructor above but without externalReferenceId, which stays null.
   */
  public Refund(
      String id,
      String employeeId,
      String employeeName,
      Long amount,
      Long taxAmount,
      Long time,
      String paymentId,
      MerchantTender overrideTender,
      List<TaxableAmountRate> taxableAmounts,
      ServiceChargeAmount serviceChargeAmount,
      String authcode) {
    this.id = id;
    this.employeeId = employeeId;
    this.employeeName = employeeName;
    this.amount = amount;
    this.taxAmount = taxAmount;
    this.time = time;
    this.paymentId = paymentId;
    this.overrideMerchantTender = overrideTender;
    this.taxableAmounts = taxableAmounts;
    this.serviceChargeAmount = serviceChargeAmount;
    this.authcode = authcode;
  }

  /**
   * Adds transactionInfo to the id, external reference and authcode set.
   */
  public Refund(
      String id,
      String employeeId,
      String employeeName,
      Long amount,
      Long taxAmount,
      Long time,
      String paymentId,
      String externalReferenceId,
      MerchantTender overrideTender,
      List<TaxableAmountRate> taxableAmounts,
      ServiceChargeAmount serviceChargeAmount,
      String authcode,
      TransactionInfo transactionInfo) {
    this.id = id;
    this.employeeId = employeeId;
    this.employeeName = employeeName;
    this.amount = amount;
    this.taxAmount = taxAmount;
    this.time = time;
    this.paymentId = paymentId;
    this.externalReferenceId = externalReferenceId;
    this.overrideMerchantTender = overrideTender;
    this.taxableAmounts = taxableAmounts;
    this.serviceChargeAmount = serviceChargeAmount;
    this.authcode = authcode;
    this.transactionInfo = transactionInfo;
  }


  /**
   * Adds additionalCharges. Status, gateway info and card stay null.
   */
  public Refund(
      String id,
      String employeeId,
      String employeeName,
      Long amount,
      Long taxAmount,
      Long time,
      String paymentId,
      String externalReferenceId,
      MerchantTender overrideTender,
      List<TaxableAmountRate> taxableAmounts,
      ServiceChargeAmount serviceChargeAmount,
      String authcode,
      TransactionInfo transactionInfo,
      List<AdditionalChargeAmount> additionalCharges) {
    this.id = id;
    this.employeeId = employeeId;
    this.employeeName = employeeName;
    this.amount = amount;
    this.taxAmount = taxAmount;
    this.time = time;
    this.paymentId = paymentId;
    this.externalReferenceId = externalReferenceId;
    this.overrideMerchantTender = overrideTender;
    this.taxableAmounts = taxableAmounts;
    this.serviceChargeAmount = serviceChargeAmount;
    this.authcode = authcode;
    this.transactionInfo = transactionInfo;
    this.additionalCharges = additionalCharges;
  }


  /**
   * Sets status, oceanGatewayInfo and card, while txType stays null. Use the next constructor when
   * the transaction type is known.
   */
  public Refund(
      String id,
      String employeeId,
      String employeeName,
      Long amount,
      Long taxAmount,
      Long time,
      String paymentId,
      String externalReferenceId,
      MerchantTender overrideTender,
      List<TaxableAmountRate> taxableAmounts,
      ServiceChargeAmount serviceChargeAmount,
      String authcode,
      TransactionInfo transactionInfo,
      List<AdditionalChargeAmount> additionalCharges,
      Status status,
      OceanGatewayInfo oceanGatewayInfo,
      Card card) {
    this.id = id;
    this.employeeId = employeeId;
    this.employeeName = employeeName;
    this.amount = amount;
    this.taxAmount = taxAmount;
    this.time = time;
    this.paymentId = paymentId;
    this.externalReferenceId = externalReferenceId;
    this.overrideMerchantTender = overrideTender;
    this.taxableAmounts = taxableAmounts;
    this.serviceChargeAmount = serviceChargeAmount;
    this.authcode = authcode;
    this.transactionInfo = transactionInfo;
    this.additionalCharges = additionalCharges;
    this.status = status;
    this.oceanGatewayInfo = oceanGatewayInfo;
    this.card = card;
  }


  /**
   * txType comes just before status in the argument list, so calls moved from the previous
   * constructor must insert it at that spot.
   */
  public Refund(
      String id,
      String employeeId,
      String employeeName,
      Long amount,
      Long taxAmount,
      Long time,
      String paymentId,
      String externalReferenceId,
      MerchantTender overrideTender,
      List<TaxableAmountRate> taxableAmounts,
      ServiceChargeAmount serviceChargeAmount,
      String authcode,
      TransactionInfo transactionInfo,
      List<AdditionalChargeAmount> additionalCharges,
      TxType txType,
      Status status,
      OceanGatewayInfo oceanGatewayInfo,
      Card card) {
    this.id = id;
    this.employeeId = employeeId;
    this.employeeName = employeeName;
    this.amount = amount;
    this.taxAmount = taxAmount;
    this.time = time;
    this.paymentId = paymentId;
    this.externalReferenceId = externalReferenceId;
    this.overrideMerchantTender = overrideTender;
    this.taxableAmounts = taxableAmounts;
    this.serviceChargeAmount = serviceChargeAmount;
    this.authcode = authcode;
    this.transactionInfo = transactionInfo;
    this.additionalCharges = additionalCharges;
    this.status = status;
    this.oceanGatewayInfo = oceanGatewayInfo;
    this.card = card;
    this.txType = txType;
  }

  /**
   * Hands overrideMerchantTender to Tender.getLegacyTender on every call. Nothing is cached, so
   * later changes to the field show up.
   */
  public Tender getOverrideTender() {
    return Tender.getLegacyTender(overrideMerchantTender);
  }

  /**
   * Carries only a free-form string map, which is null unless passed in.
   */
  public static class Card {
    public Map<String, String> extra = null;

    public Card() {
    }

    public Card(Map<String, String> extra) {
      this.extra = extra;
    }
  }

  /**
   * Boolean.TRUE.equals treats both null and false as false. Unboxing the field directly would
   * throw when it was never set.
   */
  public final boolean isInReportingPeriod() {
    return Boolean.TRUE.equals(this.inReportingPeriod);
  }

  /**
   * The primitive argument means that, once called, the field can no longer go back to null.
   */
  public final void setInReportingPeriod(boolean inReportingPeriod) {
    this.inReportingPeriod = inReportingPeriod;
  }
}
