/*
 * Checks result-status constants through the StatusInfo interface and sweeps nine result enums,
 * requiring each status to sit in exactly one band of ResultStatusEnum codes. A second test fills
 * SInsuranceInfoEnum texts with positional arguments and reads an error code.
 */
package kd.sit.sitbp.common.enums;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.MissingFormatArgumentException;

import org.junit.jupiter.api.Test;

import kd.sit.sitbp.common.api.StatusInfo;

/**
 * Result-status enums through StatusInfo, their status bands, and SInsuranceInfoEnum's error texts.
 */
class ResultEnumsTest {

    @Test
    void resultEnumFillsItsMessageAndEveryStatusFallsInOneBand() {
        StatusInfo info = RefResultEnum.TAX_DATA_STATUS_ERROR;
        assertEquals("档案编号F1：张三001个税记录状态为已锁定，本次无法导入", info.loadKDString("F1", "张三", "001", "已锁定"));
        // A status here is a band code plus a small offset, in this case 4 above the ERROR code.
        assertEquals(ResultStatusEnum.ERROR.getCode() + 4, info.getStatus());
        assertEquals("personnotdeclare", info.getNumProp());
        assertEquals("TAX_DATA_STATUS_ERROR", info.getMessage());

        StatusInfo[][] all = {RefResultEnum.values(), DeclareResultEnum.values(), EndResultEnum.values(),
                FeedbackResultEnum.values(), ImportSpecialAdditionalDeductEnum.values(), LockResultEnum.values(),
                RollbackExportEnum.values(), RollbackImportResultEnum.values(), RollbackLockResultEnum.values()};
        for (StatusInfo[] values : all) {
            for (StatusInfo s : values) {
                // A status counts toward a band when it lies 0 to 8 above that band's code. Lying
                // within 8 above two codes would give a count of 2 and fail, so ERROR plus 4 must
                // not also fall inside another band's range.
                long bands = Arrays.stream(ResultStatusEnum.values())
                        .filter(b -> s.getStatus() - b.getCode() >= 0 && s.getStatus() - b.getCode() <= 8).count();
                assertEquals(1, bands, s + " " + s.getStatus());
            }
        }
    }

    @Test
    void insuranceInfoFillsFormatAndIndexedTemplates() {
        assertEquals("不能修改。您没有【a】【b】的数据规则权限，请联系管理员。",
                SInsuranceInfoEnum.COMMON_DATA_NOT_HAS_DATA_RIGHT.getInfo("修改", "a", "b"));
        // Giving fewer arguments than the template's format specifiers makes java.util.Formatter
        // throw instead of leaving gaps.
        assertThrows(MissingFormatArgumentException.class,
                () -> SInsuranceInfoEnum.COMMON_DATA_NOT_HAS_DATA_RIGHT.getInfo("修改"));
        assertEquals("“x”", SInsuranceInfoEnum.COMMON_QUOTES.getErrInfo("x"));
        assertEquals("是", SInsuranceInfoEnum.COMMON_YES.getErrInfo());
        assertEquals("1000002", SInsuranceInfoEnum.COMMON_QUOTES.getErrCode());
    }
}
