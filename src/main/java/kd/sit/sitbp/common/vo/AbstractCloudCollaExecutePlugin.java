package kd.sit.sitbp.common.vo;

/**
 * 云端协作执行插件基类，由触发器持有
 */
public abstract class AbstractCloudCollaExecutePlugin {
}
