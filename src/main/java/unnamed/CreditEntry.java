package unnamed;

/**
 * A row of two strings: a key and its label on the controls screen, a role and its name on the
 * credits screen.
 */
public final class CreditEntry {
  public String key;
  public String label;

  public CreditEntry(String key, String label) {
    this.key = key;
    this.label = label;
  }
}
