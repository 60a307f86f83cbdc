/*
 * Routes error reports, events and tracked actions to one java.util.logging logger, each overload
 * folding its arguments into a single space-joined info line, and keeps the install UUID in a
 * static field that stays null until setInstallId is called.
 */
package com.telleto;

import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Static logging over java.util.logging. The analytics events go to the log as well.
 */
public class AppLog {

	private static final Logger LOG = Logger.getLogger(AppLog.class.getName());
	private static UUID installId;

	public static void logError(String tag, Exception ex) {
		LOG.log(Level.SEVERE, tag, ex);
	}

	public static void logEvent(String category, String action, String label) {
		// For example ("Video", "Play", "clip") logs "Video Play clip"; a null label is written as
		// "null" by string concatenation.
		LOG.info(category + " " + action + " " + label);
	}

	public static void logEvent(String category, String action, String label, int value) {
		// The value is appended to the label, so ("A", "B", "c", 3) logs "A B c 3".
		logEvent(category, action, label + " " + value);
	}

	public static void trackEvent(String category, String action, String label) {
		logEvent(category, action, label);
	}

	public static void trackEvent(Object source, String action, String label) {
		// The category is the simple class name of source, so a null source throws
		// NullPointerException.
		trackEvent(source.getClass().getSimpleName(), action, label);
	}

	/**
	 * The UUID of this install, set by the application at its start.
	 */
	public static UUID getInstallId() {
		return installId;
	}

	public static void setInstallId(UUID id) {
		installId = id;
	}
}
