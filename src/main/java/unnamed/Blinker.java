/*
 * Keeps one call counter shared by every caller and returns true on each nth call.
 */
package unnamed;

public final class Blinker {
  private static int ticks = 0;

  public static boolean everyNthTick(int nth) {
    ++ticks;

    if (ticks % nth == 0) {
      ticks = 0;

      return true;
    }

    return false;
  }
}
