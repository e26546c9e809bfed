/*
 * One console line: its text, its time in milliseconds, how long it persists and its verbosity.
 * Console changes persistence and timestamp in place.
 */
package se.ixlator.rhack;

public class ConsoleItem {
	/**
	 * TIMED expires after a delay, UNTIL_MOVE waits for the first move, and PERMANENT stays and is
	 * saved.
	 */
	public enum Persistence {
		TIMED, UNTIL_MOVE, PERMANENT
	}

	public enum Verbosity {
		INFO, IMPORTANT
	}

	public String text;
	public long timestamp;
	public Persistence persistence;
	public Verbosity verbosity;

	public ConsoleItem(String text, long timestamp, Persistence persistence,
			Verbosity verbosity) {
		this.text = text;
		this.timestamp = timestamp;
		this.persistence = persistence;
		this.verbosity = verbosity;
	}

	@Override
	public String toString() {
		return "\"" + text + "\" " + timestamp + " " + persistence + " "
				+ verbosity;
	}
}
