/*
 * Maps amount rounding codes "0" to "10" to a decimal scale and a BigDecimal rounding mode, and
 * getBigDecimalValue applies them to amounts. Some modes first cut extra digits before rounding,
 * and the ten-yuan mode rounds on a divided value. A code that matches no constant is not rounded
 * here: it is handed to the truncation extension point, whose plugin writes the result into an
 * event.
 */
package kd.sit.sitbp.common.enums;

import java.math.BigDecimal;

import kd.hr.hbp.business.service.diff.HRPlugInProxyFactory;
import kd.hr.hbp.business.service.diff.HRPluginProxy;
import kd.sdk.sit.hcsi.business.extpoint.ITruncationDealExtService;
import kd.sdk.sit.hcsi.business.extpoint.TruncationDealExtService;
import kd.sdk.sit.hcsi.common.events.cal.ItemDataEvent;

public enum TruncationEnum {

    ROUND_UP_TO_MINUTES("0", 2, BigDecimal.ROUND_HALF_UP),
    ROUND_UP_TO_CORNERS("1", 1, BigDecimal.ROUND_HALF_UP),
    ROUND_UP_TO_YUAN("2", 0, BigDecimal.ROUND_HALF_UP),
    SEE_POINTS_INTO_CORNER("3", 1, BigDecimal.ROUND_UP),
    SEE_CORNER_INTO_YUAN("4", 0, BigDecimal.ROUND_UP),
    SEE_CORNER_INTO_YUAN_POINTS_TRUNCATION("5", 0, BigDecimal.ROUND_UP),
    TRUNCATION_TO_POINTS("6", 2, BigDecimal.ROUND_DOWN),
    TRUNCATION_TO_CORNER("7", 1, BigDecimal.ROUND_DOWN),
    TRUNCATION_TO_YUAN("8", 0, BigDecimal.ROUND_DOWN),
    ROUND_UP_TO_TEN("9", 0, BigDecimal.ROUND_HALF_UP),
    ROUND_CEILING_TO_FEN("10", 2, BigDecimal.ROUND_CEILING);

    private String code;
    private int scale;
    private int roundMethod;

    TruncationEnum(String code, int scale, int roundMethod) {
        this.code = code;
        this.scale = scale;
        this.roundMethod = roundMethod;
    }

    public String getCode() {
        return code;
    }

    public int getScale() {
        return scale;
    }

    public int getRoundMethod() {
        return roundMethod;
    }

    /**
     * Any unmatched code, null included, falls back to ROUND_UP_TO_MINUTES, i.e. half up to two
     * decimals.
     */
    public static TruncationEnum getByCode(String code) {
        for (TruncationEnum type : values()) {
            if (type.getCode().equals(code)) {
                return type;
            }
        }
        return ROUND_UP_TO_MINUTES;
    }

    public static BigDecimal getBigDecimalValue(BigDecimal value, String truncationCode) {
        if (value == null) {
            return null;
        }
        // The loop does not stop at a match, but codes are unique, so at most one constant is
        // found; a null code finds none.
        TruncationEnum truncation = null;
        for (TruncationEnum type : values()) {
            if (type.getCode().equals(truncationCode)) {
                truncation = type;
            }
        }
        if (truncation == null) {
            return invokeDataTruncationDeal(value, truncationCode);
        }
        // Cuts to an integer, rounds a tenth of it to an integer and scales back: 1234.56 gives
        // 1234, then 123.4, then 123, then 1230.
        if (TruncationEnum.ROUND_UP_TO_TEN == truncation) {
            value = value.setScale(truncation.getScale(), BigDecimal.ROUND_DOWN);
            return value.divide(BigDecimal.TEN).setScale(truncation.getScale(), truncation.getRoundMethod()).multiply(BigDecimal.TEN);
        }
        // Cutting first keeps lower digits from forcing a round up: SEE_POINTS_INTO_CORNER turns
        // 12.001 into 12.00 and then 12.0, not 12.1. SEE_CORNER_INTO_YUAN_POINTS_TRUNCATION turns
        // 12.05 into 12.0 and then 12, where SEE_CORNER_INTO_YUAN gives 13.
        switch (truncation) {
            case SEE_CORNER_INTO_YUAN_POINTS_TRUNCATION:
                value = value.setScale(1, BigDecimal.ROUND_DOWN);
                break;
            case SEE_POINTS_INTO_CORNER:
            case SEE_CORNER_INTO_YUAN:
                value = value.setScale(2, BigDecimal.ROUND_DOWN);
                break;
            default:
                break;
        }
        return value.setScale(truncation.getScale(), truncation.getRoundMethod());
    }

    /**
     * 金额小数处理扩展点触发处理
     *
     * @param value           待处理数值
     * @param truncationCode  小数处理方式
     * @return 扩展点处理后的数值
     */
    private static BigDecimal invokeDataTruncationDeal (BigDecimal value, String truncationCode) {
        //创建事件
        ItemDataEvent event = new ItemDataEvent(value, truncationCode);
        //创建代理器
        HRPluginProxy<ITruncationDealExtService> hrPluginProxy = HRPlugInProxyFactory.create(new TruncationDealExtService(), ITruncationDealExtService.class,
                "kd.sdk.sit.hcsi.business.extpoint.ITruncationDealExtService#dataTruncationDeal", null);

        // The plugin's return value is dropped; its result travels through the event and is read
        // back below.
        hrPluginProxy.callReplaceIfPresent(plugin -> {
            //触发事件
            plugin.dataTruncationDeal(event);
            return null;
        });
        return event.getResultValue();
    }
}
