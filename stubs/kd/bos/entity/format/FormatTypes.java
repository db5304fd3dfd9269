/*
 * Stand-in for the host platform's format kinds: a date, or a date with its time.
 */
package kd.bos.entity.format;

public enum FormatTypes {

    Date(1),

    Time(2);

    private final int value;

    FormatTypes(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
