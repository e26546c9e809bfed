/*
 * A static, lazily built catalogue of ten named Modifications, from which getRandomModification
 * picks one. The list is built on the first request. The chosen object is returned itself, not a
 * copy, so every caller that draws the same entry shares one instance.
 */
package se.ixlator.rhack;

import java.util.LinkedList;
import java.util.List;

public class ModificationFactory {
  public static List<Modification> modifications = null;

  public static Modification getRandomModification() {
    setupModifications();

    // The index range runs from 0 to size - 1, so each of the ten entries can be chosen.
    return modifications.get(Util.getIntInRange(0, modifications.size() - 1));
  }

  private static void setupModifications() {
    if (modifications == null) {
      modifications = new LinkedList<Modification>();

      Modification modification;

      // Fields are set directly; any stat not assigned keeps the constructor's 1/1 modifier.
      modification = new Modification();
      modification.prefix = "a blind";
      // Accuracy 2/5 turns 50 into 20, and look distance 1/4 turns 8 into 2.
      modification.accuracy = new Modifier(2, 5);
      modification.lookDistance = new Modifier(1, 4);
      modifications.add(modification);

      modification = new Modification();
      modification.prefix = "a crippled";
      modification.maxhp = new Modifier(3, 4);
      modification.power = new Modifier(3, 5);
      modification.accuracy = new Modifier(3, 5);
      modification.speed = new Modifier(1, 2);
      modifications.add(modification);

      modification = new Modification();
      modification.prefix = "a lesser";
      modification.maxhp = new Modifier(3, 4);
      modification.power = new Modifier(3, 4);
      modifications.add(modification);

      modification = new Modification();
      modification.prefix = "a drunk";
      modification.accuracy = new Modifier(1, 2);
      modification.lookDistance = new Modifier(3, 4);
      modification.speed = new Modifier(3, 4);
      modifications.add(modification);

      modification = new Modification();
      modification.prefix = "a swift";
      // A 2/1 modifier doubles speed, so 10 becomes 20.
      modification.speed = new Modifier(2, 1);
      modifications.add(modification);

      modification = new Modification();
      modification.prefix = "a dire";
      // Integer division truncates: power 7 becomes 35 / 4 = 8.
      modification.power = new Modifier(5, 4);
      modification.accuracy = new Modifier(5, 4);
      modifications.add(modification);

      modification = new Modification();
      modification.prefix = "a bigeyed";
      modification.lookDistance = new Modifier(3, 2);
      modifications.add(modification);

      modification = new Modification();
      modification.prefix = "a raging";
      modification.power = new Modifier(5, 4);
      modification.accuracy = new Modifier(3, 4);
      modification.speed = new Modifier(2, 1);
      modification.lookDistance = new Modifier(3, 2);
      modifications.add(modification);

      modification = new Modification();
      modification.prefix = "a fat";
      modification.maxhp = new Modifier(3, 2);
      modification.speed = new Modifier(3, 4);
      modifications.add(modification);

      modification = new Modification();
      modification.prefix = "a greater";
      // On small values 6/5 may change nothing: 4 gives 24 / 5 = 4.
      modification.maxhp = new Modifier(6, 5);
      modification.power = new Modifier(6, 5);
      modification.speed = new Modifier(6, 5);
      modifications.add(modification);
    }
  }
}
