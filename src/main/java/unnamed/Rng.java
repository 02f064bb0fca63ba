package unnamed;

import java.util.Random;

public final class Rng extends Random {
  private static final Rng instance = new Rng();

  public static Rng getInstance() {
    return instance;
  }

  // Implement the algorithm exactly as coded in the J2SE Reference.

  public final int nextBounded(int n) {
    if (n <= 0) {
      throw new IllegalArgumentException("n must be positive");
    }

    // Is n a power of 2?

    if ((n & -n) == n) {
      // For a power of two the top bits of next(31) are scaled, e.g. n=8 keeps the highest 3 bits.
      return (int)((n * (long)next(31)) >> 31);
    }

    // Reject over-represented candidates.

    int bits, val;

    // Candidates from the incomplete last block of size n overflow to negative and are drawn
    // again, keeping the results uniform.
    do {
      bits = next(31);
      val = bits % n;

    } while (bits - val + (n - 1) < 0);

    return val;
  }
}
