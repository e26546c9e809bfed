/*
 * Carries one console line with its persistence and verbosity, and adds it to the console when the
 * effect is performed. The shorter constructors default to TIMED persistence and INFO verbosity.
 * Of the objects passed to perform, only the console is used.
 */
package se.ixlator.rhack;

public class PrintEffect extends Effect {
	private String message;
	private ConsoleItem.Persistence persistence;
	private ConsoleItem.Verbosity verbosity;

	public PrintEffect(String message) {
		this.message = message;
		this.persistence = ConsoleItem.Persistence.TIMED;
		this.verbosity = ConsoleItem.Verbosity.INFO;
	}

	public PrintEffect(String message, ConsoleItem.Persistence persistence) {
		this.message = message;
		this.persistence = persistence;
		this.verbosity = ConsoleItem.Verbosity.INFO;
	}

	public PrintEffect(String message, ConsoleItem.Persistence persistence, ConsoleItem.Verbosity verbosity) {
		this.message = message;
		this.persistence = persistence;
		this.verbosity = verbosity;
	}

	@Override
	public void perform(FieldRenderer fieldRenderer, Console console, StatusBar statusBar, SpecialEffectsRenderer specialEffectsRenderer, GameScreen gameScreen) {
		console.add(message, persistence, verbosity);
	}

	@Override
	public String toString() {
		return "PrintEffect, message: " + message + "[" + persistence + ", " + verbosity + "]";
	}
}
