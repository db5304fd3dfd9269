/*
 * Stand-in for the SDK's amount event: the value and its truncation code in, the result value out.
 */
package kd.sdk.sit.hcsi.common.events.cal;

import java.math.BigDecimal;

public class ItemDataEvent {

    private final BigDecimal value;

    private final String truncationCode;

    private BigDecimal resultValue;

    public ItemDataEvent(BigDecimal value, String truncationCode) {
        this.value = value;
        this.truncationCode = truncationCode;
    }

    public BigDecimal getValue() {
        return value;
    }

    public BigDecimal getResultValue() {
        return resultValue;
    }

    public void setResultValue(BigDecimal resultValue) {
        this.resultValue = resultValue;
    }
}
