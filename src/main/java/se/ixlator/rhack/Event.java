/*
 * Collects Effects in order and plays them when the event starts. startEvent performs them all and
 * marks the event finished at once; continueEvent and fastForward are empty here.
 * hasPerformedEffects makes performEffects play the list once, so later calls do not repeat sounds
 * or messages. The print overloads queue a PrintEffect, by default with TIMED persistence and INFO
 * verbosity.
 */
package se.ixlator.rhack;

import java.util.LinkedList;
import java.util.List;

import se.ixlator.rhack.ConsoleItem.Persistence;
import se.ixlator.rhack.ConsoleItem.Verbosity;

public class Event {
	protected boolean concurrent = true;
	protected boolean eventRunning = true;

	private boolean hasPerformedEffects = false;
	
	private List<Effect> effects = new LinkedList<Effect>();

	public Event addEffect(Effect effect) {
		effects.add(effect);
		return this;
	}

	/**
	 * Returns the live list, not a copy, so changes by the caller affect what is performed.
	 */
	public List<Effect> getEffects() {
		return effects;
	}

	public void startEvent(FieldRenderer field, Console console, StatusBar statusBar, SpecialEffectsRenderer specialEffects, GameScreen game) {
		performEffects(field, console, statusBar, specialEffects, game);
		eventRunning = false;
	}

	public void continueEvent(FieldRenderer field, Console console, StatusBar statusBar, SpecialEffectsRenderer specialEffects, GameScreen game) {
	}

	public boolean isEventRunning() {
		return eventRunning;
	}

	public Event setConcurrent(boolean concurrent) {
		this.concurrent = concurrent;
		return this;
	}

	public boolean isConcurrent() {
		return concurrent;
	}
	
	public void performEffects(FieldRenderer field, Console console, StatusBar statusBar, SpecialEffectsRenderer specialEffects, GameScreen game) {
		// Effects added after the first call are never performed.
		if (!hasPerformedEffects) {
			for (Effect effect : effects) {
				effect.perform(field, console, statusBar, specialEffects, game);
			}
			hasPerformedEffects = true;
		}
	}
	
	public void print(String message) {
		print(message, Persistence.TIMED);
	}

	public void print(String message, Persistence persistence) {
		print(message, persistence, Verbosity.INFO);
	}

	public void print(String message, Persistence persistence, Verbosity verbosity) {
		addEffect(new PrintEffect(message, persistence, verbosity));
	}

	public void fastForward() {
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Effect effect : effects) {
			sb.append(effect.toString() + "\n");
		}
		// Header gives the name from getEventName and the effect count, followed by one line per
		// effect.
		return "----------- " + getEventName() + " (" + effects.size() + ")\n" + sb.toString();
	}

	protected String getEventName() {
		return "Vanilla";
	}
}
