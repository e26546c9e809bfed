/*
 * The colours a Number can take; setSpriteRow maps them to sprite rows 0, 1 and 2.
 */
package se.ixlator.rhack;

public enum NumberColor {
  RED, GREEN, YELLOW
}
