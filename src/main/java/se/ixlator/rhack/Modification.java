/*
 * A set of five stat modifiers plus a name prefix. Each apply method passes the value to the
 * matching Modifier's integer fraction. A new instance gives every stat a 1/1 modifier, so any
 * stat left unset passes values through unchanged. toJson and fromJson store the prefix and each
 * modifier as a two-element array.
 */
package se.ixlator.rhack;

import org.json.JSONObject;

public class Modification {
  public Modifier lookDistance;
  public Modifier speed;
  public Modifier maxhp;
  public Modifier power;
  public Modifier accuracy;
  public String prefix = "PREFIX";

  public Modification() {
    setupNullModifiers();
  }

  public void setPrefix(String prefix) {
    this.prefix = prefix;
  }

  public void setLookDistance(Modifier mod) {
    this.lookDistance = mod;
  }

  public void setSpeed(Modifier mod) {
    this.speed = mod;
  }

  public void setMaxhp(Modifier mod) {
    this.maxhp = mod;
  }

  public void setPower(Modifier mod) {
    this.power = mod;
  }

  public void setAccuracy(Modifier mod) {
    this.accuracy = mod;
  }

  public String getPrefix() {
    return prefix;
  }

  public int applyLookDistanceModifier(int lookDistance) {
    return this.lookDistance.apply(lookDistance);
  }

  public int applySpeedModifier(int speed) {
    return this.speed.apply(speed);
  }

  public int applyMaxhpModifier(int maxhp) {
    return this.maxhp.apply(maxhp);
  }

  public int applyPowerModifier(int power) {
    return this.power.apply(power);
  }

  public int applyAccuracyModifier(int accuracy) {
    return this.accuracy.apply(accuracy);
  }

  private void setupNullModifiers() {
    // One 1/1 instance is shared by all five fields; the setters replace the reference instead of
    // changing it.
    Modifier nullModifier = new Modifier(1, 1);
    this.lookDistance = nullModifier;
    this.speed = nullModifier;
    this.maxhp = nullModifier;
    this.power = nullModifier;
    this.accuracy = nullModifier;
  }

  public JSONObject toJson() {
    JSONObject object = new JSONObject();
    
    object.put("prefix", prefix);
    object.put("lookDistance", lookDistance.toJson());
    object.put("speed", speed.toJson());
    object.put("maxhp", maxhp.toJson());
    object.put("power", power.toJson());
    object.put("accuracy", accuracy.toJson());
    
    return object;
  }

  public Modification fromJson(JSONObject object) {
    // A missing prefix becomes "LOAD ERR", but each modifier key must hold a two-element array,
    // since Modifier.fromJson reads indices 0 and 1 of what optJSONArray returns.
    prefix = object.optString("prefix", "LOAD ERR");
    lookDistance = new Modifier().fromJson(object.optJSONArray("lookDistance"));
    speed = new Modifier().fromJson(object.optJSONArray("speed"));
    maxhp = new Modifier().fromJson(object.optJSONArray("maxhp"));
    power = new Modifier().fromJson(object.optJSONArray("power"));
    accuracy = new Modifier().fromJson(object.optJSONArray("accuracy"));

    // Returns this, so a new instance can be built and loaded in one expression.
    return this;
  }
}
