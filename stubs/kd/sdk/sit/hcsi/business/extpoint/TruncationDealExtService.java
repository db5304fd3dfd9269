/*
 * Stand-in for the SDK's default amount truncation: the value as it came is the result.
 */
package kd.sdk.sit.hcsi.business.extpoint;

import kd.sdk.sit.hcsi.common.events.cal.ItemDataEvent;

public class TruncationDealExtService implements ITruncationDealExtService {

    @Override
    public void dataTruncationDeal(ItemDataEvent event) {
        event.setResultValue(event.getValue());
    }
}
