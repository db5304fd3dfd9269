/*
 * Holds one message's description, resource ID and project, all set once in the constructor, and
 * loads the localized text through ResManager.loadKDString with placeholder arguments.
 */
package kd.sit.sitbp.common.model;

import java.io.Serializable;

import kd.bos.dataentity.resource.ResManager;

/**
 * 多语言参数：描述、资源ID与所属工程，消息通过 ResManager 加载
 */
public class SITI18NParam implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = -2431586357019754417L;

    private final String description;

    private final String resourceID;

    private final String project;

    public SITI18NParam(String description, String resourceID, String project) {
        this.description = description;
        this.resourceID = resourceID;
        this.project = project;
    }

    /**
     * 加载多语言消息，按顺序填充 {0}{1}… 占位符
     *
     * @param params 占位符参数
     * @return 填充后的消息
     */
    public String loadKDString(Object... params) {
        return ResManager.loadKDString(description, resourceID, project, params);
    }

    public String getDescription() {
        return description;
    }

    public String getResourceID() {
        return resourceID;
    }
}
