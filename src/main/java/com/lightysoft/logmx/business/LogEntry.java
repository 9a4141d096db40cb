package com.lightysoft.logmx.business;

/**
 * One log entry: its number is its line number in its file, its id its position in its source.
 */
public final class LogEntry {

	private final int id;
	private final int number;
	private final String level;
	private final String emitter;
	private final String message;

	public LogEntry(int id, int number, String level, String emitter, String message) {

		this.id = id;
		this.number = number;
		this.level = level;
		this.emitter = emitter;
		this.message = message;
	}

	public int getId() {

		return id;
	}

	public int getNumber() {

		return number;
	}

	public String getLevel() {

		return level;
	}

	public String getEmitter() {

		return emitter;
	}

	public String getMessage() {

		return message;
	}
}
