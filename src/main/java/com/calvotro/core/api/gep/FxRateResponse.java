/*
 * FxRateResponse holds a currency conversion quote: source and target currency codes, an exchange
 * rate and a minor unit. Each field has a getter, a plain setter and a fluent setter that returns
 * this, so a caller can fill it in one chained expression. toString renders every field on its own
 * indented line.
 */
package com.calvotro.core.api.gep;

public class FxRateResponse {
  private static final long serialVersionUID = 1L;

  private String sourceCurrencyCode;
  private String targetCurrencyCode;
  /**
   * The rate is held as text and is never parsed or checked here.
   */
  private String exchangeRate;
  /**
   * The Integer wrapper lets the minor unit stay null when no value was given.
   */
  private Integer minorUnit;

  /**
   * Returning this allows chains such as new
   * FxRateResponse().sourceCurrencyCode(a).targetCurrencyCode(b).exchangeRate(r).
   */
  public FxRateResponse sourceCurrencyCode(String sourceCurrencyCode) {
    this.sourceCurrencyCode = sourceCurrencyCode;
    return this;
  }

  /**
   * Get sourceCurrencyCode
   * @return sourceCurrencyCode
   */
  public String getSourceCurrencyCode() {
    return sourceCurrencyCode;
  }

  public void setSourceCurrencyCode(String sourceCurrencyCode) {
    this.sourceCurrencyCode = sourceCurrencyCode;
  }

  public FxRateResponse targetCurrencyCode(String targetCurrencyCode) {
    this.targetCurrencyCode = targetCurrencyCode;
    return this;
  }

  /**
   * Get targetCurrencyCode
   * @return targetCurrencyCode
   */
  public String getTargetCurrencyCode() {
    return targetCurrencyCode;
  }

  public void setTargetCurrencyCode(String targetCurrencyCode) {
    this.targetCurrencyCode = targetCurrencyCode;
  }

  public FxRateResponse exchangeRate(String exchangeRate) {
    this.exchangeRate = exchangeRate;
    return this;
  }

  /**
   * Get exchangeRate
   * @return exchangeRate
   */
  public String getExchangeRate() {
    return exchangeRate;
  }

  public void setExchangeRate(String exchangeRate) {
    this.exchangeRate = exchangeRate;
  }

  public FxRateResponse minorUnit(Integer minorUnit) {
    this.minorUnit = minorUnit;
    return this;
  }

  /**
   * Get minorUnit
   * @return minorUnit
   */
  public Integer getMinorUnit() {
    return minorUnit;
  }

  public void setMinorUnit(Integer minorUnit) {
    this.minorUnit = minorUnit;
  }


  /**
   * For example, codes a and b, rate "1.2" and no minor unit give one field per line, ending with
   * "minorUnit: null" and a closing brace.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FxRateResponse {\n");
    sb.append("    sourceCurrencyCode: ").append(toIndentedString(sourceCurrencyCode)).append("\n");
    sb.append("    targetCurrencyCode: ").append(toIndentedString(targetCurrencyCode)).append("\n");
    sb.append("    exchangeRate: ").append(toIndentedString(exchangeRate)).append("\n");
    sb.append("    minorUnit: ").append(toIndentedString(minorUnit)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the word null instead of throwing.
    if (o == null) {
      return "null";
    }
    // Continuation lines of a multi-line value are shifted four spaces so they line up under their
    // field name.
    return o.toString().replace("\n", "\n    ");
  }

}
