/*
 * Stand-in for the host platform's user format settings: a user's date and time patterns, each
 * with the zone that values are shown in (the system zone until one is set).
 */
package kd.bos.entity.format;

public class FormatObject {

    private final PatternSetting dateFormat;

    private final PatternSetting timeFormat;

    public FormatObject(String datePattern, String timePattern) {
        this.dateFormat = new PatternSetting(datePattern);
        this.timeFormat = new PatternSetting(timePattern);
    }

    public boolean isTimeNotEmpty() {
        return timeFormat.getPattern() != null && !timeFormat.getPattern().isEmpty();
    }

    public PatternSetting getDateFormat() {
        return dateFormat;
    }

    public PatternSetting getTimeFormat() {
        return timeFormat;
    }

    /**
     * One pattern and the zone it is shown in.
     */
    public static class PatternSetting {

        private final String pattern;

        private String timeArea;

        PatternSetting(String pattern) {
            this.pattern = pattern;
        }

        public String getPattern() {
            return pattern;
        }

        public String getTimeArea() {
            return timeArea;
        }

        public void setTimeArea(String timeArea) {
            this.timeArea = timeArea;
        }
    }
}
