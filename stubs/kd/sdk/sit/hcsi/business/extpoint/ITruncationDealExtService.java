/*
 * Stand-in for the SDK's amount truncation extension point.
 */
package kd.sdk.sit.hcsi.business.extpoint;

import kd.sdk.sit.hcsi.common.events.cal.ItemDataEvent;

public interface ITruncationDealExtService {

    /**
     * Sets the event's result value for its value and truncation code.
     */
    void dataTruncationDeal(ItemDataEvent event);
}
