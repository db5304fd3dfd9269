/*
 * Resolves formula codes with the "FI" prefix for insurance base fetch items. It builds numeric
 * calculation item descriptors, turns codes into display names from a cached id-to-name map, and
 * fetches a value for each file. fecthData reads the fetch configurations, groups them by source
 * and query time, and derives a date window for each query time. It passes each group to
 * getACCResult or getStandResult, which fill one shared map keyed employee → source → query time →
 * item id, holding either an amount or a message. It then walks each file's configurations back
 * through that map, sending amounts to the parameter map and messages to the error map.
 */
package kd.sit.sitbp.common.cal.impl.unicode.insurance;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.ILocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.service.formula.cal.vo.CalItemVO;
import kd.hr.hbp.business.service.formula.enums.DataTypeEnum;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sdk.sit.hcsi.common.entity.basecal.BaseCalParam;
import kd.sdk.sit.sitbp.entity.Pair;
import kd.sdk.sit.sitbp.service.spi.SInsurCalItemUniCodeResolver;
import kd.sit.sitbp.common.util.GlobalParam;
import kd.sit.sitbp.common.util.SITDateTimeUtils;
import kd.sit.sitbp.common.util.SITStringUtils;
import kd.sit.sitbp.common.util.SitDateUtil;

/**
 * Handles base fetch item codes for the insurance calculation through the
 * SInsurCalItemUniCodeResolver contract; it holds no instance state, so every lookup is either
 * cached globally or queried again.
 */
public class SInsurBaseFetchItemUniCodeResolver implements SInsurCalItemUniCodeResolver {
    @Override
    public String prefix() {
        // Identifies which codes this resolver handles; the inherited uniCode and bizCode helpers
        // are used around this prefix elsewhere in the class.
        return "FI";
    }

    /**
     * Returns the id-to-localized-name map for every base fetch item, loading it once into
     * GlobalParam under "fetchItemNameMap". The lookup is repeated inside the synchronized block
     * so that threads arriving together load and publish the map only once. Keys are String forms
     * of the ids, so callers must look up with a String id.
     */
    public static Map<String, ILocaleString> getItemNameMap() {
        Map<String, ILocaleString> fetchItemNameMap = (Map<String, ILocaleString>) GlobalParam.get("fetchItemNameMap");
        if (fetchItemNameMap == null) {
            synchronized (SInsurFieldUniCodeResolver.class) {
                fetchItemNameMap = (Map<String, ILocaleString>) GlobalParam.get("fetchItemNameMap");
                if (fetchItemNameMap == null) {
                    fetchItemNameMap = new HashMap<>(16);
                    HRBaseServiceHelper helper = HRBaseServiceHelper.create("sitbs_basefetchitem");
                    // The filter "1" = 1 matches every row, so all base fetch items are read, not
                    // only those used by the current formula.
                    DynamicObject[] fetchItems = helper.query("id,name", new QFilter("1", "=", 1).toArray());
                    for (DynamicObject fetchItem : fetchItems) {
                        fetchItemNameMap.put(String.valueOf(fetchItem.get("id")), fetchItem.getLocaleString("name"));
                    }
                    GlobalParam.set("fetchItemNameMap", fetchItemNameMap);
                }
            }
        }
        return fetchItemNameMap;
    }

    /**
     * Turns a code into a name shown to the user: it extracts the item id, reads its localized
     * name from the cached map, and returns the code itself unchanged when the id has no entry.
     */
    public String getUnicodeName(String unicode) {
        String itemId = getItemId(unicode);
        ILocaleString itemLocalString = getItemNameMap().get(itemId);
        if (itemLocalString != null) {
            return itemLocalString.getLocaleValue();
        }
        return unicode;
    }

    private String getItemId(String unicode) {
        // Only the value half of the pair is used as the item id, matching the String keys of the
        // name map.
        Pair<String, String> pair = SInsurCalItemUniCodeResolver.bizCode(unicode);
        return pair.getValue();
    }


    /**
     * Adds one numeric descriptor per item key, using the resolved unique code as both id and
     * unique code. Values are held to 24 digits with 6 decimals and rounded HALF_UP. The name
     * comes from the parameter's fetch item name map and is null for keys missing there. A key
     * whose code is already in uniqueCodeCalItemMap replaces the earlier entry.
     */
    public void genCalItemVO(DynamicObject formulaDynamicObj, Set<String> itemKeys, Map<String, CalItemVO> uniqueCodeCalItemMap, BaseCalParam param) {
        for (String itemKey : itemKeys) {
            String uniCode = uniCode(itemKey);
            CalItemVO calItemVO = new CalItemVO();
            calItemVO.setId(uniCode);
            calItemVO.setName(param.getFetchItemNameMap().get(itemKey));
            calItemVO.setDataType(DataTypeEnum.NUM);
            calItemVO.setUniqueCode(uniCode);
            calItemVO.setRoundingMode(RoundingMode.HALF_UP);
            calItemVO.setDataLength(24);
            calItemVO.setScale(6);
            uniqueCodeCalItemMap.put(calItemVO.getUniqueCode(), calItemVO);
        }
    }

    /**
     * Fills per-file values for the requested base fetch items over the window derived from bsed.
     * paramIdToParamMap is keyed by file id as a String and receives amounts. fileUnicodeErrMap is
     * keyed by file id and receives messages for items whose source could not be resolved to a
     * single file.
     */
    public void fecthData(Map<String, Map<String, Object>> paramIdToParamMap, Map<Long, Map<String, String>> fileUnicodeErrMap,
                          DynamicObjectCollection files, Set<String> fields, Date bsed) {
        Set<Long> fetchItemIds = new HashSet<>(fields.size());
        for (String field : fields) {
            // Each field must be a numeric id string; Long.valueOf throws NumberFormatException
            // for anything else.
            fetchItemIds.add(Long.valueOf(field));
        }
        HRBaseServiceHelper helper = new HRBaseServiceHelper("hsbs_sinsbsfetchcfg");
        QFilter filter = new QFilter("basefetchitem", "in", fetchItemIds);
        // Only configurations with status "C", enabled, and on the current version take part;
        // items without such a configuration get neither a value nor a message.
        filter.and("status", "=", "C");
        filter.and("enable", "=", "1");
        filter.and("iscurrentversion", "=", Boolean.TRUE);
        DynamicObject[] cfgs = helper.query("basefetchitem,fetchsrc,accumulator,standarditem,querytime", filter.toArray());

		// Grouping by source and then query time lets each source/window pair be fetched with one
		// batch query instead of one per configuration.
		Map<String, Map<String, List<DynamicObject>>> cfgMap = Arrays.stream(cfgs)
				.collect(Collectors.groupingBy(row -> row.getString("fetchsrc"),
						Collectors.groupingBy(row -> row.getString("querytime"))));
		Set<Long> employeIds = new HashSet<>(fields.size());
		Set<Long> personIndexIds = new HashSet<>(fields.size());
		// One person index can cover several employees, so person-level accumulator results can
		// later be copied to each of them; an employee shared by two files is listed twice.
		Map<Long, List<Long>> personEmpMap = new HashMap<>(fields.size());
		for (DynamicObject file : files) {
			long personindexid = file.getLong("personindexid");
			long employeeId = file.getLong("employee.id");
			employeIds.add(employeeId);
			personIndexIds.add(personindexid);
			List<Long> employees = personEmpMap.computeIfAbsent(personindexid, key -> new ArrayList<>(10));
			employees.add(employeeId);
		}

		// Shared result map filled by both source handlers: employee id → source → query time →
		// item id → BigDecimal amount or String message.
		Map<Long, Map<String, Map<String, Map<Long, Object>>>> fetchResult = new HashMap<>(16);
		for (Entry<String, Map<String, List<DynamicObject>>> srcEntry : cfgMap.entrySet()) {
			String src = srcEntry.getKey();
			Map<String, List<DynamicObject>> timeCfgMap = srcEntry.getValue();
			for (Entry<String, List<DynamicObject>> timeEntry : timeCfgMap.entrySet()) {
				String queryTime = timeEntry.getKey();
				Date startdate, enddate;
				// An unrecognized query time code leaves the window as the single day bsed.
				startdate = enddate = bsed;
				switch (queryTime) {
					// "cm" spans the month containing bsed; for a base date mid-month the window
					// runs from that month's first day to its last.
					case "cm":
						startdate = SitDateUtil.firstDayOfMonth(bsed);
						enddate =  SitDateUtil.lastDateOfMonth(bsed);
						break;
					case "lm":
						// "lm" shifts bsed back one month first, so the window is the whole
						// previous month.
						Date lastMonth = SITDateTimeUtils.addMonth(bsed, -1);
						startdate = SitDateUtil.firstDayOfMonth(lastMonth);
						enddate =  SitDateUtil.lastDateOfMonth(lastMonth);
						break;
					// "cy" spans the calendar year of bsed and "ly" the year before it.
					case "cy":
						startdate = SitDateUtil.firstDayOfYear(bsed);
						enddate =  SitDateUtil.lastDayOfYear(bsed);
						break;
					case "ly":
						Date lastYear = SITDateTimeUtils.addYear(bsed, -1);
						startdate = SitDateUtil.firstDayOfYear(lastYear);
						enddate =  SitDateUtil.lastDayOfYear(lastYear);
						break;
					default:
						break;
				}
				List<DynamicObject> batchCfgs = timeEntry.getValue();
				// Configurations with any other source are never queried, so their items stay
				// empty in the output.
				switch (src) {
					case "accumulator":
						getACCResult(employeIds, fetchResult, src, queryTime, startdate, enddate, batchCfgs, personIndexIds, personEmpMap);
						break;
					case "standarditem":
						getStandResult(employeIds, fetchResult, src, queryTime, startdate, enddate, batchCfgs);
						break;
					default:
						break;
				}
			}
		}

		// Second pass: each file reads the results of its employee, so two files of the same
		// employee receive the same values.
		for (DynamicObject file : files) {
			long employeeId = file.getLong("employee.id");
			long fileId = file.getLong("id");
			Map<String, Object> valueMap = paramIdToParamMap.computeIfAbsent(String.valueOf(fileId), key -> new HashMap<>(16));
			// An error map is created for every file, even one that ends up with no messages.
			Map<String, String> errMap = fileUnicodeErrMap.computeIfAbsent(fileId, key -> new HashMap<>(16));
			for (DynamicObject cfg : cfgs) {
				long basefetchitemId = cfg.getLong("basefetchitem");
				String fetchsrc = cfg.getString("fetchsrc");
				String querytime = cfg.getString("querytime");
				// The item id stays 0 for an unknown source, so the lookup below finds nothing and
				// the configuration is skipped.
				long itemId = 0;
				switch (fetchsrc) {
					case "accumulator":
						itemId = cfg.getLong("accumulator.id");
						break;
					case "standarditem":
						itemId = cfg.getLong("standarditem.id");
						break;
					default:
						break;
				}
				// Each missing level (employee, source, query time, item) skips the configuration
				// silently, leaving that code absent rather than zero.
				Map<String, Map<String, Map<Long, Object>>> srcMap = fetchResult.get(employeeId);
				if (srcMap == null) {
					continue;
				}
				Map<String, Map<Long, Object>> timeMap = srcMap.get(fetchsrc);
				if (timeMap == null) {
					continue;
				}
				Map<Long, Object> itemMap = timeMap.get(querytime);
				if (itemMap == null) {
					continue;
				}
				Object value = itemMap.get(itemId);
				if (value == null) {
					continue;
				}
				// Amounts are stored under the code of the base fetch item rather than the source
				// item; String values are the localized messages the handlers store for ambiguous
				// files.
				if (value instanceof BigDecimal) {
					valueMap.put(uniCode(String.valueOf(basefetchitemId)), value);
				} else if (value instanceof String) {
					errMap.put(uniCode(String.valueOf(basefetchitemId)), (String) value);
				}
			}
		}
	}

	/**
	 * Picks one standard amount per employee and standard item for this source and query time. A
	 * primary salary adjustment file takes precedence; otherwise exactly one non-primary file is
	 * used. An employee with several non-primary files gets a message.
	 */
	private void getStandResult(Set<Long> employeIds, Map<Long, Map<String, Map<String, Map<Long, Object>>>> fetchResult,
			String src, String queryTime, Date startdate, Date enddate, List<DynamicObject> batchCfgs) {
		DynamicObjectCollection standarditemResults = queryStandResult(employeIds, startdate, enddate, batchCfgs);
		// Groups the adjustment records by employee, then standard item, then salary adjustment
		// file, so the file-level choice below can be made for each item.
		Map<Long, Map<Long, Map<Long, List<DynamicObject>>>> employeeStandardMap = standarditemResults.stream()
				.collect(Collectors.groupingBy(row -> row.getLong("salaryadjfile.employee.id"),
						Collectors.groupingBy(row -> row.getLong("standarditem.id"),
								Collectors.groupingBy(row -> row.getLong("salaryadjfile.id")))));
		HRBaseServiceHelper fileHelper = new HRBaseServiceHelper("hcdm_adjfileinfo");
        QFilter filter = new QFilter("employee", "in", employeIds);
        // Adjustment file versions whose validity overlaps the window, taken from non-current
        // versions with data status 1, 2 or 0.
        filter.and("bsed", "<=", enddate);
        filter.and("bsled", ">=", startdate);
        filter.and("iscurrentversion", "=", Boolean.FALSE);
        filter.and("datastatus", "in", Arrays.asList("1", "2", "0"));
		DynamicObjectCollection files = fileHelper.queryOriginalCollection("boid,employee.id,isprimary", filter.toArray());
		// A file counts as primary when any of its fetched versions is flagged primary, so it is
		// identified by boid rather than by version row.
		Set<Long> allPrimaryIds = files.stream().filter(row -> row.getBoolean("isprimary")).map(row -> row.getLong("boid")).collect(Collectors.toSet());
		// Files with no primary version, grouped by employee; the number of these decides between
		// falling back and reporting a message.
		Map<Long, Set<Long>> employeeNoPrimaryMap = files.stream().filter(row -> !allPrimaryIds.contains(row.getLong("boid"))).collect(Collectors.groupingBy(row -> row.getLong("employee.id"), 
				Collectors.mapping(row -> row.getLong("boid"), Collectors.toSet())));
		for (Long employeId : employeIds) {
			Map<Long, Map<Long, List<DynamicObject>>> itemFileStandardMap = employeeStandardMap.get(employeId);
			if (itemFileStandardMap == null) {
				continue;
			}
			for (Entry<Long, Map<Long, List<DynamicObject>>> itemFileEntry : itemFileStandardMap.entrySet()) {
				Map<Long, List<DynamicObject>> fileStandardMap = itemFileEntry.getValue();
				Long standarditemId = itemFileEntry.getKey();
				if (fileStandardMap == null) {
					continue;
				}
				// take the latest record of a primary file; otherwise fall back to the only non-primary file
				Date latestBsed = null;
				BigDecimal value = null;
				// Across all primary files the record with the latest bsed wins; records without
				// bsed are ignored and an equal later date does not replace an earlier pick.
				for (Entry<Long, List<DynamicObject>> entry: fileStandardMap.entrySet()) {
					Long fileId = entry.getKey();
					if (!allPrimaryIds.contains(fileId)) {
						continue;
					}
					List<DynamicObject> standards = entry.getValue();
					if (standards == null) {
						continue;
					}
					for (DynamicObject standard : standards) {
						Date bsed = standard.getDate("bsed");
						if (bsed != null && (latestBsed == null || bsed.after(latestBsed))) {
							value = standard.getBigDecimal("amount");
							latestBsed = bsed;
						}
					}
				}
				// Reset so the fallback search compares dates on its own and does not need to beat
				// the primary records.
				latestBsed = null;
				if (value == null) {
					Set<Long> noPrimaryIds = employeeNoPrimaryMap.get(employeId);
					if (noPrimaryIds != null) {
						// With exactly one non-primary file the choice is clear, so its latest
						// record is used the same way as for a primary file.
						if (noPrimaryIds.size() == 1) {
							for (Long noPrimaryId : noPrimaryIds) {
								List<DynamicObject> standards = fileStandardMap.get(noPrimaryId);
								if (standards != null) {
									for (DynamicObject standard : standards) {
										Date bsed = standard.getDate("bsed");
										if (standard.getLong("salaryadjfile.id") != noPrimaryId) {
											continue;
										}
										if (bsed != null && (latestBsed == null || bsed.after(latestBsed))) {
											value = standard.getBigDecimal("amount");
											latestBsed = bsed;
										}
									}
								}
							}
						} else if (noPrimaryIds.size() > 1) {
							Map<String, Map<String, Map<Long, Object>>> srcMap = fetchResult.computeIfAbsent(employeId, key -> new HashMap<>(16));
							Map<String, Map<Long, Object>> queryTimeMap = srcMap.computeIfAbsent(src, key -> new HashMap<>(16));
							Map<Long, Object> itemValueMap = queryTimeMap.computeIfAbsent(queryTime, key -> new HashMap<>(16));
							itemValueMap.putIfAbsent(standarditemId, ResManager.loadKDString("该人员存在多份定调薪档案，无法匹配唯一定调薪项目，请手动维护该险种基数。", "SInsurBaseFetchItemUniCodeResolver_0", "sit-sitbp-common"));
						}
					}
				}
				if (value != null) {
					Map<String, Map<String, Map<Long, Object>>> srcMap = fetchResult.computeIfAbsent(employeId, key -> new HashMap<>(16));
					Map<String, Map<Long, Object>> queryTimeMap = srcMap.computeIfAbsent(src, key -> new HashMap<>(16));
					Map<Long, Object> itemValueMap = queryTimeMap.computeIfAbsent(queryTime, key -> new HashMap<>(16));
					itemValueMap.putIfAbsent(standarditemId, value);
				}
			}
		}
	}

	/**
	 * Reads salary adjustment records for the given employees and the standard items of this batch
	 * whose validity overlaps the window. The test bsed <= end and bsled >= start admits any
	 * record touching the window, not only those inside it, so one employee can yield several
	 * records per item.
	 */
	private DynamicObjectCollection queryStandResult(Set<Long> employeIds, Date startdate, Date enddate, List<DynamicObject> batchCfgs) {
		List<Long> standarditemIds = batchCfgs.stream().map(row -> row.getLong("standarditem.id")).collect(Collectors.toList());
		QFilter filter = new QFilter("salaryadjfile.employee.id", "in", employeIds);
		filter.and("bsed", "<=", enddate);
		filter.and("bsled", ">=", startdate);
		filter.and("iscurrentversion", "=", Boolean.FALSE);
		filter.and("enable", "=", "1");
		filter.and("status", "=", "C");
		// Same data status set as the adjustment file query, so the records and the files used to
		// judge primary status come from matching versions.
		filter.and("datastatus", "in", Arrays.asList("1", "2", "0"));
		filter.and("standarditem", "in", standarditemIds);
		HRBaseServiceHelper helper = new HRBaseServiceHelper("hcdm_salaryadjrecord");
		return helper.queryOriginalCollection("amount,standarditem.id,bsed,bsled,salaryadjfile.id,salaryadjfile.employee.id", filter.toArray());
	}

	/**
	 * Reads accumulator results overlapping the window and stores one per employee and
	 * accumulator. Person-level results are copied to every employee of the person index.
	 * Employee-level results are stored under their employee. File-level results follow the same
	 * primary/non-primary file choice as standard items.
	 */
	private void getACCResult(Set<Long> employeIds, Map<Long, Map<String, Map<String, Map<Long, Object>>>> fetchResult,
			String src, String queryTime, Date startdate, Date enddate, List<DynamicObject> batchCfgs,
			Set<Long> personIndexIds, Map<Long, List<Long>> personEmpMap) {
		List<Long> accumulatorIds = batchCfgs.stream().map(row -> row.getLong("accumulator.id")).collect(Collectors.toList());
		QFilter qfilter = new QFilter("personindexid", "in", personIndexIds);
		qfilter.and("startdate", "<=", enddate);
		qfilter.and("enddate", ">=", startdate);
		qfilter.and("acc", "in", accumulatorIds);
		HRBaseServiceHelper accHelper = new HRBaseServiceHelper("hsas_accresult");
		DynamicObjectCollection accResults = accHelper.queryOriginalCollection(
				"acc.id,acc.accdimension,resultvalue,startdate,employee.id,personindexid,salaryfile.id,salaryfile.status",
				qfilter.toArray(), "personindexid,startdate desc");
		// Results are split by the accumulator's dimension code; the lists are read by the codes
		// "0", "1" and "2" below, and results with any other code are ignored.
		Map<String, List<DynamicObject>> dimensionResultsMap = accResults.stream().collect(Collectors.groupingBy(row -> row.getString("acc.accdimension")));

		List<DynamicObject> personDimensionResults = dimensionResultsMap.get("0");
		List<DynamicObject> employeeDimensionResults = dimensionResultsMap.get("1");
		List<DynamicObject> fileDimensionResults = dimensionResultsMap.get("2");

		if (personDimensionResults != null) {
			for (DynamicObject accResult : personDimensionResults) {
				long personindexid = accResult.getLong("personindexid");
				// Results for person indexes that no input file refers to are skipped.
				List<Long> employeeIds = personEmpMap.get(personindexid);
				if (employeeIds == null) {
					continue;
				}
				for (Long employeeId : employeeIds) {
					long accItemId = accResult.getLong("acc.id");
					Map<String, Map<String, Map<Long, Object>>> srcMap = fetchResult.computeIfAbsent(employeeId, key -> new HashMap<>(16));
					Map<String, Map<Long, Object>> queryTimeMap = srcMap.computeIfAbsent(src, key -> new HashMap<>(16));
					Map<Long, Object> itemValueMap = queryTimeMap.computeIfAbsent(queryTime, key -> new HashMap<>(16));
					itemValueMap.putIfAbsent(accItemId, accResult.getBigDecimal("resultvalue"));
				}
			}
		}

		if (employeeDimensionResults != null) {
			for (DynamicObject accResult : employeeDimensionResults) {
				// Employee-level results are stored under the employee on the result row, which
				// can include employees not in the input set; fecthData only reads those of its
				// files.
				long employeeId = accResult.getLong("employee.id");
				long accItemId = accResult.getLong("acc.id");
				Map<String, Map<String, Map<Long, Object>>> srcMap = fetchResult.computeIfAbsent(employeeId, key -> new HashMap<>(16));
				Map<String, Map<Long, Object>> queryTimeMap = srcMap.computeIfAbsent(src, key -> new HashMap<>(16));
				Map<Long, Object> itemValueMap = queryTimeMap.computeIfAbsent(queryTime, key -> new HashMap<>(16));
				itemValueMap.putIfAbsent(accItemId, accResult.getBigDecimal("resultvalue"));
			}
		}
		if (fileDimensionResults != null) {
			// Only file-level results whose salary file has status "C" take part in the file
			// choice.
			fileDimensionResults = fileDimensionResults.stream().filter(row -> SITStringUtils.equals(row.getString("salaryfile.status"), "C"))
					.collect(Collectors.toList());
			// Groups by employee, then accumulator, then salary file, like the standard item
			// grouping.
			Map<Long, Map<Long, Map<Long, List<DynamicObject>>>> employeeAccMap = fileDimensionResults.stream()
					.collect(Collectors.groupingBy(row -> row.getLong("employee.id"),
							Collectors.groupingBy(row -> row.getLong("acc.id"),
									Collectors.groupingBy(row -> row.getLong("salaryfile.id"))
											)));
			HRBaseServiceHelper fileHelper = new HRBaseServiceHelper("hsas_salaryfile");
            QFilter fileFilter = new QFilter("employee", "in", employeIds);
            fileFilter.and("bsed", "<=", enddate);
            fileFilter.and("bsled", ">=", startdate);
            fileFilter.and("iscurrentversion", "=", Boolean.FALSE);
            fileFilter.and("salaryfile.status", "=", "C");
            fileFilter.and("datastatus", "in", Arrays.asList("1", "2", "0"));
			// Salary file versions overlapping the window, used only to judge which files are
			// primary for each employee.
			DynamicObjectCollection files = fileHelper.queryOriginalCollection("boid,employee.id,depemp.isprimary", fileFilter.toArray());
			// Here primary status comes from depemp.isprimary on any fetched version of the salary
			// file.
			Set<Long> allPrimaryIds = files.stream().filter(row -> row.getBoolean("depemp.isprimary")).map(row -> row.getLong("boid")).collect(Collectors.toSet());
			Map<Long, Set<Long>> employeeNoPrimaryMap = files.stream().filter(row -> !allPrimaryIds.contains(row.getLong("boid"))).collect(Collectors.groupingBy(row -> row.getLong("employee.id"), Collectors.mapping(row -> row.getLong("boid"), Collectors.toSet()))); 
			for (Long employeId : employeIds) {
				Map<Long, Map<Long, List<DynamicObject>>> itemFileAccMap = employeeAccMap.get(employeId);
				if (itemFileAccMap == null) {
					continue;
				}
				for (Entry<Long, Map<Long, List<DynamicObject>>> accFileEntry : itemFileAccMap.entrySet()) {
					Map<Long, List<DynamicObject>> fileAccMap = accFileEntry.getValue();
					Long accId = accFileEntry.getKey();
					if (fileAccMap == null) {
						continue;
					}
					// take the latest result of a primary salary file; otherwise fall back to the only non-primary file
					Date latestBsed = null;
					BigDecimal value = null;
					// Among primary salary files the result with the latest startdate wins;
					// results without startdate are ignored.
					for (Entry<Long, List<DynamicObject>> entry: fileAccMap.entrySet()) {
						Long fileId = entry.getKey();
						if (!allPrimaryIds.contains(fileId)) {
							continue;
						}
						List<DynamicObject> fileAccResults = entry.getValue();
						if (fileAccResults == null) {
							continue;
						}
						for (DynamicObject fileAccResult : fileAccResults) {
							Date bsed = fileAccResult.getDate("startdate");
							if (bsed != null && (latestBsed == null || bsed.after(latestBsed))) {
								value = fileAccResult.getBigDecimal("resultvalue");
								latestBsed = bsed;
							}
						}
					}
					// Reset so the non-primary fallback starts its own date comparison.
					latestBsed = null;
					if (value == null) {
						Set<Long> noPrimaryIds = employeeNoPrimaryMap.get(employeId);
						if (noPrimaryIds != null) {
							// A single non-primary salary file is used when no primary file gave a
							// value.
							if (noPrimaryIds.size() == 1) {
								for (Long noPrimaryId : noPrimaryIds) {
									List<DynamicObject> fileAccResults = fileAccMap.get(noPrimaryId);
									if (fileAccResults != null) {
										for (DynamicObject fileAccResult : fileAccResults) {
											Date bsed = fileAccResult.getDate("startdate");
											if (fileAccResult.getLong("salaryfile.id") != noPrimaryId) {
												continue;
											}
											if (bsed != null && (latestBsed == null || bsed.after(latestBsed))) {
												value = fileAccResult.getBigDecimal("resultvalue");
												latestBsed = bsed;
											}
										}
									}
								}
							} else if (noPrimaryIds.size() > 1) {
								Map<String, Map<String, Map<Long, Object>>> srcMap = fetchResult.computeIfAbsent(employeId, key -> new HashMap<>(16));
								Map<String, Map<Long, Object>> queryTimeMap = srcMap.computeIfAbsent(src, key -> new HashMap<>(16));
								Map<Long, Object> itemValueMap = queryTimeMap.computeIfAbsent(queryTime, key -> new HashMap<>(16));
								itemValueMap.put(accId, ResManager.loadKDString("该人员存在多份人员薪资档案，无法匹配唯一累加结果，请手动维护该险种基数。", "SInsurBaseFetchItemUniCodeResolver_1", "sit-sitbp-common"));
							}
						}
					}
					// The chosen amount is also stored with put, replacing any earlier person- or
					// employee-level value for the same accumulator id.
					if (value != null) {
						Map<String, Map<String, Map<Long, Object>>> srcMap = fetchResult.computeIfAbsent(employeId, key -> new HashMap<>(16));
						Map<String, Map<Long, Object>> queryTimeMap = srcMap.computeIfAbsent(src, key -> new HashMap<>(16));
						Map<Long, Object> itemValueMap = queryTimeMap.computeIfAbsent(queryTime, key -> new HashMap<>(16));
						itemValueMap.put(accId, value);
					}
				}
			}
		}

	}
}
