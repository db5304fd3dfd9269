/*
 * Stand-in for the host platform's multi-language text.
 */
package kd.bos.dataentity.entity;

public interface ILocaleString {

    /**
     * The text in the current user's language.
     */
    String getLocaleValue();
}
