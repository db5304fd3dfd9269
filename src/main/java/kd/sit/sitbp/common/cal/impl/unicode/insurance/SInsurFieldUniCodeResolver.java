/*
 * Shared base for resolvers that read formula values from entity fields. Subclasses supply
 * prefix() and a fecthData that calls getProps to turn keys of the form metaTag.property into the
 * property to query. genCalItemVO builds the item descriptors from the same keys. getUnicodeName
 * looks up display names in a static cache that all subclasses share and that is filled once from
 * a formula configuration.
 */
package kd.sit.sitbp.common.cal.impl.unicode.insurance;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.ILocaleString;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.service.formula.cal.vo.CalItemVO;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sdk.sit.hcsi.common.entity.basecal.BaseCalParam;
import kd.sdk.sit.sitbp.entity.Pair;
import kd.sdk.sit.sitbp.service.spi.SInsurCalItemUniCodeResolver;
import kd.sit.sitbp.common.util.SITStringUtils;
import kd.sit.sitbp.common.util.SInsurFormulaCalUtils;

/**
 * @Description 抽象类扩展 统一编码解析接口获取字段名称
 */
public abstract class  SInsurFieldUniCodeResolver implements SInsurCalItemUniCodeResolver{

    //<前缀,<字段值,字段名称>>
    private static volatile Map<String, Map<String, ILocaleString>> propNameMap = new HashMap<>();

    /**
     * Lazily loads field display names from the formula configuration numbered "1010_S" into a
     * static cache, keyed by prefix and then field value. Only entries with nodetype "1" are kept.
     * The map is filled aside and then published whole, so no caller sees it half filled.
     * Once filled, the cache is not reloaded by this class. If no such entry exists, the cache
     * stays empty and the load repeats on every call.
     */
    public static Map<String, Map<String, ILocaleString>> getPropNameMap(){
        if(propNameMap.size() == 0){
            synchronized (SInsurFieldUniCodeResolver.class){
                if(propNameMap.size() == 0){
                    HRBaseServiceHelper helper = HRBaseServiceHelper.create("sitbs_siformulacfg");
                    QFilter filter =new QFilter("number","=","1010_S");
                    DynamicObject cfgDy = helper.loadDynamicObject(filter);

                    DynamicObjectCollection entryentity = cfgDy.getDynamicObjectCollection("entryentity");
                    Map<String, Map<String, ILocaleString>> nameMap = new HashMap<>(16);

                    for (DynamicObject entry : entryentity) {

                        String parentnodevalue = entry.getString("parentnodevalue");
                        String fieldvalue = entry.getString("fieldvalue");

                        ILocaleString nodename = entry.getLocaleString("nodename");
                        String nodetype = entry.getString("nodetype");

                        // Only nodetype "1" entries are stored; their parent node value becomes
                        // the outer key, which getUnicodeName matches against prefix().
                        if(SITStringUtils.equals(nodetype,"1")){

                            Map<String,ILocaleString> fieldNameMap = nameMap.computeIfAbsent(parentnodevalue, key -> new HashMap<>(16));
                            fieldNameMap.put(fieldvalue,nodename);

                        }
                    }
                    propNameMap = nameMap;
                }
            }
        }
        return propNameMap;
    }

    /**
     * 统一编码获取计算项的名称
     *
     * @param unicode 统一编码
     * @return 获取计算项的名称如果为空则返回unicode
     */
    public String getUnicodeName(String unicode){

        Pair<String, String> pair = SInsurCalItemUniCodeResolver.bizCode(unicode);

        String field = pair.getValue();

        //截取字段值
        int index = field.indexOf('.');

        // Everything after the first dot is the field name. For example, a value of metaTag.gender
        // yields gender; with no dot, indexOf gives -1 and substring(0) keeps the whole value.
        String fieldName = field.substring(index+1);

        Map<String, ILocaleString> fieldNameMap = getPropNameMap().get(prefix());

        if(fieldNameMap != null){

            ILocaleString localeString = fieldNameMap.get(fieldName);
            if(localeString != null){
                return localeString.getLocaleValue();
            }
        }
     return unicode;
    }

    /**
     * encode and decode swap dots and dollar signs, so a.b becomes a$b and back; a value that
     * already holds a $ comes back with a dot in its place.
     */
    public String encode(String bizCode) {
        return bizCode.replace('.', '$');
    }

    public String decode(String bizCode) {
        return bizCode.replace('$', '.');
    }

    public void genCalItemVO(DynamicObject formulaDynamicObj, Set<String> itemKeys, Map<String, CalItemVO> uniqueCodeCalItemMap,BaseCalParam param) {

        //用于记录实体类型的字典  metaTag -> 实体类型
        Map<String, MainEntityType> typeMap =new HashMap<>(16);

        for(String itemKey : itemKeys){

            int index = itemKey.indexOf('.');

            if(index<0){
                return;
            }

            // The part before the first dot names the entity and the rest is the property path
            // handed to the helper.
            String metaTag= itemKey.substring(0,index);

            String fields= itemKey.substring(index+1);

            CalItemVO calItemVO = SInsurFormulaCalUtils.getCalItemVO(metaTag, fields,typeMap);

            String uniCode = uniCode(itemKey);

            // The unique code is set after the helper builds the item and is also the map key, so
            // a later key with the same code replaces the earlier item.
            calItemVO.setUniqueCode(uniCode);

                uniqueCodeCalItemMap.put(uniCode, calItemVO);
        }
    }

    /**
     * 将字段集合转化为Map映射（字段，实体属性）
     *
     * @param fields 字段集合
     * @return 返回字段和实体属性的Map映射
     */
    public Map<String, String> getProps(Set<String> fields){

        Map<String, String> fieldPropMap = new HashMap<>(fields.size());

        for(String field : fields){

            int index = field.indexOf('.');

            String prop= field.substring(index+1);

            // Example: metaTag.gender.name gives gender.name, which has a dot and no .id ending,
            // so it is cut at the last dot to gender and the whole base data object is fetched.
            // metaTag.gender.id stays gender.id.
            if (calItemUnicodeNeedBaseDataConvert(prop)) {
                prop = prop.substring(0, prop.lastIndexOf('.'));

            }

            // Several fields can map to one property, for example x.gender.name and
            // x.gender.number both to gender, and the subclasses then select it once through a
            // set.
            fieldPropMap.put(field, prop);
        }

    return fieldPropMap;
    }

    /**
     * 判断计算项统一编码是否需要基础资料转化
     *
     * @param prop 实体属性
     * @return 属性中含有"."且不以".id"结尾时返回true
     */
    public boolean calItemUnicodeNeedBaseDataConvert(String prop){
            // indexOf > 0 needs the dot after the first character, so a property that starts with
            // a dot returns false.
            return prop != null && prop.indexOf('.') > 0 && !prop.endsWith(".id");
    }
}
