/*
 * Stand-in for the host platform's log factory: errors go to java.util.logging.
 */
package kd.bos.logging;

import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;

public class LogFactory {

    public static Log getLog(Class<?> type) {
        Logger logger = Logger.getLogger(type.getName());
        return new Log() {
            @Override
            public void error(String message, Throwable throwable) {
                logger.log(Level.SEVERE, message, throwable);
            }

            @Override
            public void error(String message, Object... args) {
                String text = message;
                for (Object arg : args) {
                    text = text.replaceFirst("\\{}", Matcher.quoteReplacement(String.valueOf(arg)));
                }
                logger.severe(text);
            }
        };
    }
}
