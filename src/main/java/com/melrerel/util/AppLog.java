/*
 * Wraps a single log4j Logger whose output goes to Logcat. configureLogging sets up a LogCat
 * appender with no file output and the root level at ALL, so messages of every level pass through.
 * The static methods forward to that shared logger.
 */
package com.melrerel.util;

import de.mindpipe.android.logging.log4j.LogConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import com.melrerel.MelrerelManager;

public class AppLog {
        private static final Logger LOG = Logger.getLogger(AppLog.class);

        final LogConfigurator logConfig = new LogConfigurator();

        public static void configureLogging() {
                final LogConfigurator logConfig = new LogConfigurator();

                logConfig.setUseFileAppender(false);
                logConfig.setUseLogCatAppender(true);
                logConfig.setRootLevel(Level.ALL);
                logConfig.configure();
        }

        /**
         * Exceptions are dropped until MelrerelManager is initialized; info and warn always log.
         */
        public static void logException(final Exception e) {
                if (MelrerelManager.isInitialized()) {
                        // Exceptions are logged at debug level as the message object. Log4j
                        // therefore prints their toString text and not a stack trace.
                        LOG.debug(e);
                }
        }
        
        public static void info(final String info) {
                LOG.info(info);
        }

        public static void debug(final String debugLog) {
                // Debug text is dropped until MelrerelManager reports that it is initialized.
                if (MelrerelManager.isInitialized()) {
                        LOG.debug(debugLog);
                }
        }
        
        public static void warn (final String warnLog) {
                LOG.warn(warnLog);
        }
}
