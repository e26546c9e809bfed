/*
 * An integer fraction, multiplier over divisor, applied to a stat and stored in JSON as
 * [multiplier, divisor].
 */
package se.ixlator.rhack;

import org.json.JSONArray;

public class Modifier {
  int multiplier;
  int divisor;

  public Modifier() {
    this.multiplier = 1;
    this.divisor = 1;
  }

  public Modifier(int multiplier, int divisor) {
    this.multiplier = multiplier;
    this.divisor = divisor;
  }

  public int apply(int value) {
    // Multiplying before dividing truncates only once, so 3/4 of 10 is 30 / 4 = 7; a divisor of 0
    // throws ArithmeticException.
    return (multiplier * value) / divisor;
  }

  public JSONArray toJson() {
    JSONArray array = new JSONArray();
    
    array.put(multiplier);
    array.put(divisor);
    
    return array;
  }

  public Modifier fromJson(JSONArray array) {
    this.multiplier = array.getInt(0);
    this.divisor = array.getInt(1);
    
    return this;
  }
}
