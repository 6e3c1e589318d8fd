package com.melrerel.util;

import c.a.a.i;
import c.a.a.k;

import com.melrerel.MelrerelManager;

public class AppLog {
        private static final k LOG = k.a(AppLog.class);

        final b.a.a.a.a.b_2 logConfig = new b.a.a.a.a.b_2();

        public static void configureLogging() {
                final b.a.a.a.a.b_2 logConfig = new b.a.a.a.a.b_2();

                logConfig.a(false);
                logConfig.b(true);
                logConfig.a(i.h);
                logConfig.a();
        }

        /**
         * Exceptions are dropped until MelrerelManager is initialized; info and warn always log.
         */
        public static void logException(final Exception e) {
                if (MelrerelManager.isInitialized()) {
                        LOG.a(e);
                }
        }
        
        public static void info(final String info) {
                LOG.c(info);
        }

        /**
         * Same initialization gate as logException.
         */
        public static void debug(final String debugLog) {
                if (MelrerelManager.isInitialized()) {
                        LOG.a(debugLog);
                }
        }
        
        public static void warn (final String warnLog) {
                LOG.b(warnLog);
        }
}
