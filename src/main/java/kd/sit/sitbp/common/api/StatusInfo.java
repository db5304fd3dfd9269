package kd.sit.sitbp.common.api;

/**
 * 操作结果状态信息：结果枚举按状态码、计数属性和消息描述一次处理的结果
 */
public interface StatusInfo {

    /**
     * 加载多语言消息，按顺序填充消息中的 {0}{1}{2}… 占位符
     *
     * @param params 占位符参数
     * @return 填充后的消息
     */
    String loadKDString(Object... params);

    /**
     * 状态码，以 {@link kd.sit.sitbp.common.enums.ResultStatusEnum} 的编码为基础加偏移
     */
    int getStatus();

    /**
     * 消息名称
     */
    String getMessage();

    /**
     * 结果计数属性
     */
    String getNumProp();
}
