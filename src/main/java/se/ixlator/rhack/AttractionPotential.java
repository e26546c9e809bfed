/*
 * Plain holder pairing a name with an attraction flag; it has no behaviour of its own.
 */
package se.ixlator.rhack;

public class AttractionPotential {
	public String name;
	public boolean attraction;
}
