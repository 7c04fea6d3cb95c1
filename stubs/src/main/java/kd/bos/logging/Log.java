/*
 * Stands in for the host platform: a log over java.util.logging; "{}" takes the next argument.
 */
package kd.bos.logging;

import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;

public class Log {
    private final Logger logger;

    Log(String name) {
        logger = Logger.getLogger(name);
    }

    public void debug(String message, Object... args) {
        log(Level.FINE, message, args);
    }

    public void info(String message, Object... args) {
        log(Level.INFO, message, args);
    }

    private void log(Level level, String message, Object... args) {
        if (logger.isLoggable(level)) {
            String text = message;
            for (Object arg : args) {
                text = text.replaceFirst("\\{}", Matcher.quoteReplacement(String.valueOf(arg)));
            }
            logger.log(level, text);
        }
    }
}
