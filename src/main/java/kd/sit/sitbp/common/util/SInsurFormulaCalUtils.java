/*
 * Resolves a formula field path against entity metadata to learn the leaf field's data type; the
 * path is either a plain field key or base-data keys joined by dots. getCalItemVO walks the path
 * with a caller-supplied entity-type cache and returns only a CalItemVO. getCalDataType walks it
 * without a cache and also fills an SInsurCalItemEntity with item type, entity number, property
 * field and filters. It then overlays the custom filters and display fields that the condition DTO
 * keys by the same path string. Base-data text leaves get filters built from standard property
 * names plus the DTO's country and organisation ids.
 */
package kd.sit.sitbp.common.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.BigIntProp;
import kd.bos.entity.property.BooleanProp;
import kd.bos.entity.property.ComboProp;
import kd.bos.entity.property.DateTimeProp;
import kd.bos.entity.property.DecimalProp;
import kd.bos.entity.property.IntegerProp;
import kd.bos.entity.property.TextProp;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.service.IBaseDataService;
import kd.bos.service.ServiceFactory;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.business.service.formula.cal.vo.CalItemVO;
import kd.hr.hbp.business.service.formula.enums.CalItemTypeEnum;
import kd.hr.hbp.business.service.formula.enums.DataTypeEnum;
import kd.sdk.sit.sitbp.entity.SInsurFormulaConditionDTO;
import kd.sit.sitbp.common.entity.SInsurCalItemEntity;

public class SInsurFormulaCalUtils {

    /**
     * Shared by all calls and used only to record metadata lookup failures in the entity-building
     * walk.
     */
    private static Log logger = LogFactory.getLog(SInsurFormulaCalUtils.class);

    /**
     * 字段标识按 标识.属性标识 的规则，可逐层指向基础资料下的字段
     *
     * @param metaTag                    主实体标识
     * @param fields                     字段标识
     * @param showFields                 展示字段名称
     * @param sInsurFormulaConditionDTO  公式条件扩展字段
     * @return kd.sit.sitbp.common.entity.SInsurCalItemEntity
     * @Description: 构建社保计算数据类型
     */
    public static SInsurCalItemEntity getCalDataType(String metaTag, String fields, String showFields,
                                                     SInsurFormulaConditionDTO sInsurFormulaConditionDTO) {
        SInsurCalItemEntity sinsurCalItemEntity = new SInsurCalItemEntity();
        SInsurFormulaCalUtils.assembleCalVO(metaTag, fields, sinsurCalItemEntity, false,
                sInsurFormulaConditionDTO);
        // 若有自定义过滤器，追加
        List<QFilter> extQfilters = sInsurFormulaConditionDTO.getNodeNumAndRefQFiltersMap().get(fields);
        // Custom filters apply only when the DTO maps this exact path string to a non-empty list;
        // otherwise the filters set during the walk stay as they are.
        if (extQfilters != null && extQfilters.size() > 0) {
            // A missing or null flag counts as false, so by default the walk's own filters come
            // first and the custom ones are appended after them.
            boolean onlyUseCustomQFilter = Boolean.TRUE.equals(sInsurFormulaConditionDTO.getNodeNumAndOnlyUseCustomQFilterMap().get(fields));
            QFilter[] filters = sinsurCalItemEntity.getqFilters();
            List<QFilter> qfilters = new ArrayList<>(10);
            if (!onlyUseCustomQFilter) {
                qfilters.addAll(Arrays.asList(filters));
            }
            qfilters.addAll(extQfilters);
            sinsurCalItemEntity.setqFilters(qfilters.toArray(new QFilter[0]));
        }

        // Display field precedence runs as follows: a non-blank DTO value for this path wins,
        // otherwise the showFields argument is used. Only if the result is non-blank does it
        // replace the property field set by the walk, such as "name" for a base-data leaf.
        String currShowFields = sInsurFormulaConditionDTO.getNodeNumAndShowFieldsMap().getOrDefault(fields, "");

        if (currShowFields.trim().length() == 0) {
            currShowFields = showFields;
        }
        if (currShowFields != null && currShowFields.trim().length() > 0) {
            sinsurCalItemEntity.setPropertyField(currShowFields.trim());
        }
        return sinsurCalItemEntity;
    }

    /**
     * @param metaTag 标识
     * @param fields  标识.属性标识
     * @param typeMap 实体标识与实体类型的缓存
     * @return kd.hr.hbp.business.service.formula.cal.vo.CalItemVO
     * @Description: 返回字段类型
     */
    public static CalItemVO getCalItemVO(String metaTag, String fields, Map<String, MainEntityType> typeMap) {
        // Always starts with isBasedataType false; the flag turns true only once the walk steps
        // into a base-data entity.
        return assembleCalVO(metaTag, fields, typeMap, false);
    }

    private static CalItemVO assembleCalVO(String metaTag, String fields,
                                           Map<String, MainEntityType> typeMap, boolean isBasedataType) {
        // typeMap is filled in place, so callers that reuse one map across calls load each
        // entity's metadata once.
        MainEntityType mainEntityType = typeMap.computeIfAbsent(metaTag,
                key -> MetadataServiceHelper.getDataEntityType(metaTag));

        // field是否含有.，不含就不是子实体
        int index = fields.indexOf('.');
        // The path is cut at the first dot only; for "a.b.c" the head is "a" and "b.c" is passed
        // on to the next level.
        if (index < 0) {
            // 是否是基础资料
            Object property = mainEntityType.getAllFields().get(fields);
            CalItemVO calItemVO = new CalItemVO();
            // A key that resolves to no property fails every instanceof test and ends in the final
            // TEXT branch.
            if (property instanceof BasedataProp) {
                calItemVO.setDataType(DataTypeEnum.BASE);
            } else if (property instanceof TextProp) {
                calItemVO.setName(((TextProp) property).getName());
                calItemVO.setDataType(DataTypeEnum.TEXT);
                calItemVO.setDataLength(((TextProp) property).getMaxLenth());
                // Text fields reached through a base-data property are reported as BASE instead of
                // TEXT, while their name and length stay those of the text field.
                if (isBasedataType) {
                    calItemVO.setDataType(DataTypeEnum.BASE);
                }
            } else if (property instanceof IntegerProp) {
                calItemVO.setName(((IntegerProp) property).getName());
                calItemVO.setDataType(DataTypeEnum.INT);
                calItemVO.setScale(((IntegerProp) property).getScale());
            } else if (property instanceof BigIntProp) {
                calItemVO.setName(((BigIntProp) property).getName());
                calItemVO.setDataType(DataTypeEnum.INT);
                calItemVO.setScale(((BigIntProp) property).getScale());
            } else if (property instanceof DecimalProp) {
                calItemVO.setName(((DecimalProp) property).getName());
                calItemVO.setDataType(DataTypeEnum.NUM);
                calItemVO.setScale(((DecimalProp) property).getScale());
            } else if (property instanceof DateTimeProp) {
                calItemVO.setName(((DateTimeProp) property).getName());
                calItemVO.setDataType(DataTypeEnum.DATE);
            } else if (property instanceof BooleanProp) {
                calItemVO.setName(((BooleanProp) property).getName());
                calItemVO.setDataType(DataTypeEnum.BOOLEAN);
            } else if (property instanceof ComboProp) {
                calItemVO.setDataType(DataTypeEnum.TEXT);
            } else {
                // 其他类型按文本处理
                calItemVO.setDataType(DataTypeEnum.TEXT);
            }
            return calItemVO;
        } else {
            // A head that is not a base-data property, including an unknown key, ends the walk
            // with an empty CalItemVO rather than null.
            Object property = mainEntityType.getAllFields().get(fields.substring(0, index));
            if (property instanceof BasedataProp) {
                // Recursion switches to the referenced base entity and sets isBasedataType. For
                // example, "countrybase.name", where countrybase is a base-data property, resolves
                // "name" on that base entity.
                return assembleCalVO(((BasedataProp) property).getBaseEntityId(),
                        fields.substring(index + 1), typeMap, true);
            } else {
                return new CalItemVO();
            }
        }
    }

    /**
     * Fills the given entity in place and returns nothing. On empty input, unknown metadata or a
     * path whose head is not base data, the entity is left untouched.
     */
    private static void assembleCalVO(String metaTag, String fields, SInsurCalItemEntity sInsurCalItemEntity, boolean isBasedata,
                                      SInsurFormulaConditionDTO sInsurFormulaConditionDTO) {
        if (SITStringUtils.isEmpty(metaTag) || SITStringUtils.isEmpty(fields)) {
            return;
        }
        /*
         需要描述key的关系，
         如果
         countrybase.name   -- 0层
         countryassistantdata.countrybase.name  --  1层
         这样的形式，0层直接取当前实体的字段，多层则进入基础资料实体递归处理剩余部分
         */
        fields = fields.trim();
        metaTag = metaTag.trim();
        // The dot is written as a character class because split takes a regex.
        // "countryassistantdata.countrybase.name" yields three segments, of which only the first
        // is resolved at this level.
        final String[] split = fields.split("[.]");
        MainEntityType mainEntityType = null;
        // A failing metadata lookup is logged and then handled like a missing entity, so the
        // exception does not propagate out of this method.
        try {
            mainEntityType = MetadataServiceHelper.getDataEntityType(metaTag);
        } catch (Exception e) {
            logger.error("SInsurFormulaCalUtils.assembleCalVO： getDataEntityType error, ", e);
        }
        if (mainEntityType == null) {
            logger.error("SInsurFormulaCalUtils.assembleCalVO： metaTag of {} is null", metaTag);
            return;
        }
        Object property = mainEntityType.getAllFields().get(split[0]);
        if (split.length == 1) {
            CalItemVO calItemVO = new CalItemVO();
            // A base-data leaf points the item at the referenced entity and its "name" property;
            // getCalDataType may replace that property with a display field afterwards.
            if (property instanceof BasedataProp) {
                calItemVO.setDataType(DataTypeEnum.BASE);
                sInsurCalItemEntity.setItemType(CalItemTypeEnum.BASE_DATA);
                sInsurCalItemEntity.setEntityNumber(((BasedataProp) property).getBaseEntityId());
                sInsurCalItemEntity.setPropertyField("name");
            } else if (property instanceof TextProp) {
                calItemVO.setName(((TextProp) property).getName());
                calItemVO.setDataType(DataTypeEnum.TEXT);
                calItemVO.setDataLength(((TextProp) property).getMaxLenth());
                // 当前字段是基础数据里的文本字段，设置为基础数据
                if (isBasedata) {
                    calItemVO.setDataType(DataTypeEnum.BASE);
                    sInsurCalItemEntity.setItemType(CalItemTypeEnum.BASE_DATA);
                    sInsurCalItemEntity.setEntityNumber(mainEntityType.getName());
                    sInsurCalItemEntity.setPropertyField(fields);

                    QFilter baseDataFilter = getBaseDataFilter(mainEntityType, sInsurFormulaConditionDTO);
                    sInsurCalItemEntity.setqFilters(baseDataFilter.toArray());
                }
            } else if (property instanceof IntegerProp) {
                calItemVO.setName(((IntegerProp) property).getName());
                calItemVO.setDataType(DataTypeEnum.INT);
                calItemVO.setScale(((IntegerProp) property).getScale());
            } else if (property instanceof BigIntProp) {
                calItemVO.setName(((BigIntProp) property).getName());
                calItemVO.setDataType(DataTypeEnum.INT);
                calItemVO.setScale(((BigIntProp) property).getScale());
            } else if (property instanceof DecimalProp) {
                calItemVO.setName(((DecimalProp) property).getName());
                calItemVO.setDataType(DataTypeEnum.NUM);
                calItemVO.setScale(((DecimalProp) property).getScale());
            } else if (property instanceof DateTimeProp) {
                calItemVO.setName(((DateTimeProp) property).getName());
                calItemVO.setDataType(DataTypeEnum.DATE);
            } else if (property instanceof BooleanProp) {
                calItemVO.setName(((BooleanProp) property).getName());
                calItemVO.setDataType(DataTypeEnum.BOOLEAN);
            } else if (property instanceof ComboProp) {
                // Combo leaves become ENUM items on the current entity, keyed by the leaf, while
                // their value type stays TEXT.
                calItemVO.setDataType(DataTypeEnum.TEXT);
                sInsurCalItemEntity.setItemType(CalItemTypeEnum.ENUM);
                sInsurCalItemEntity.setEntityNumber(mainEntityType.getName());
                sInsurCalItemEntity.setPropertyField(fields);
            } else {
                // 其他类型按文本处理
                calItemVO.setDataType(DataTypeEnum.TEXT);
            }
            // Reached only for single-segment paths, so the CalItemVO is set once per walk, at the
            // leaf.
            sInsurCalItemEntity.setCalItemVO(calItemVO);
        } else if (property instanceof BasedataProp) {
            // The earlier trim keeps this offset exact. For
            // "countryassistantdata.countrybase.name" the head is 20 characters, so substring from
            // 21 passes "countrybase.name" down.
            SInsurFormulaCalUtils.assembleCalVO(((BasedataProp) property).getBaseEntityId(),
                    fields.substring(split[0].length() + 1, fields.length()), sInsurCalItemEntity,
                    true, sInsurFormulaConditionDTO);
        }
    }

    /**
     * Builds the filter for the entity that owns a base-data text leaf, based on the properties
     * that entity declares.
     */
    private static QFilter getBaseDataFilter(MainEntityType mainEntityType, SInsurFormulaConditionDTO sInsurFormulaConditionDTO) {
        DataEntityPropertyCollection dataEntityPropertyCollection = mainEntityType.getProperties();
        // Neutral starting condition, returned as is when the entity has no properties.
        QFilter qFilter = new QFilter("1", "=", 1);
        if (dataEntityPropertyCollection == null || dataEntityPropertyCollection.isEmpty()) {
            return qFilter;
        }
        String metaTag = mainEntityType.getName();
        if (dataEntityPropertyCollection.containsKey("status")) {
            // A status property replaces the neutral condition rather than joining it, so later
            // conditions attach to status = "C". Without status they attach to 1 = 1, for example
            // giving 1 = 1 and enable = "1" and iscurrentversion = true.
            qFilter = new QFilter("status", "=", "C");
        }
        if (dataEntityPropertyCollection.containsKey("enable")) {
            qFilter.and("enable", "=", "1");
        }
        if (dataEntityPropertyCollection.containsKey("iscurrentversion")) {
            qFilter.and("iscurrentversion", "=", Boolean.TRUE);
        }
        boolean existCtrlStrategy = dataEntityPropertyCollection.containsKey("ctrlstrategy");
        if (existCtrlStrategy) {
            // Entities with a control strategy also get the base-data service's filter for the
            // DTO's creating organisation.
            qFilter.and(getBaseDataFilter(metaTag, sInsurFormulaConditionDTO.getCreateOrgId()));
        }
        if (metaTag == null) {
            return qFilter;
        }
        // Three entity names get extra conditions from the DTO's country and organisation ids; any
        // other name keeps only the property-based conditions.
        switch (metaTag) {
            case "bd_country":
                qFilter.and("id", "=", sInsurFormulaConditionDTO.getCountryId());
                break;
            case "sitbs_welfarepayer":
                qFilter.and("org", "=", sInsurFormulaConditionDTO.getCreateOrgId());
                qFilter.and("country", "=", sInsurFormulaConditionDTO.getCountryId());
                break;
            case "sitbs_placeofwelfare":
                qFilter.and("country", "=", sInsurFormulaConditionDTO.getCountryId());
                break;
            default:
                break;
        }
        return qFilter;
    }

    /**
     * Looks up the base-data service from ServiceFactory on every call and passes the entity name
     * and organisation id straight through.
     */
    private static QFilter getBaseDataFilter(String entityID, Long orgID) {
        IBaseDataService baseDataService = (IBaseDataService) ServiceFactory.getService(IBaseDataService.class);
        return baseDataService.getBaseDataFilter(entityID, orgID);
    }
}
