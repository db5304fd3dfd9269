/*
 * Stand-in for the host platform's formatter factory of one format kind.
 */
package kd.bos.entity.format;

import java.text.Format;

public interface IFormat {

    /**
     * A formatter for the given user settings.
     */
    Format getFormat(FormatObject formatObject);
}
