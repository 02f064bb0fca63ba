/*
 * Keeps eight scores and names in static arrays and stores them in the "HIGHSCORE" record store,
 * one record per row with IDs 1 to 8. load reads them back, or writes eight blank rows when the
 * store is missing or empty. addScore reloads the table and inserts pendingScore in descending
 * order. save rewrites the eight records. The entry fields are shared with HighScoreScreen.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class HighScores {

  public static int [] scores = new int[8];
  public static String [] names = new String[8];
  public static boolean entryActive = false;
  public static int entryRow = 9;
  public static int pendingScore = 0;

  public static void load() {
    RecordStore rList = null;
    int recordEntries = 0;

    try {
      // Passing false makes this throw when the store doesn't exist, leaving rList null.
      rList = RecordStore.openRecordStore("HIGHSCORE", false);

      recordEntries = rList.getNumRecords();
    }
    catch (Exception ex) { }

    if ((rList != null) && (recordEntries != 0)) {
      try {
        // Row i is record i + 1, because record IDs start at 1. A failed read stops the loop and
        // leaves the later rows with their previous values.
        for (int i = 0; i < 8; ++i) {
          byte [] rec = rList.getRecord(i + 1);
          DataInputStream dis = new DataInputStream(new ByteArrayInputStream(
                                                   rec, 0, rec.length));

          scores[i] = dis.readInt();
          names[i] = dis.readUTF();
        }
      }
      catch (Exception ex) { }

      try {
        rList.closeRecordStore();
      }
      catch (Exception ex) { }
    }
    else {
      // Need to initialize!

      try {
        // The store does not exist yet, so create it.
        if (rList == null) {
          rList = RecordStore.openRecordStore("HIGHSCORE", true);
        }

        // Each record is the score as a 4-byte int followed by the name in writeUTF form. The 11
        // is only the buffer's starting capacity.
        for (int i = 0; i < 8; ++i) {
          names[i] = "__________";
          scores[i] = 0;

          ByteArrayOutputStream baos = new ByteArrayOutputStream(11);

          DataOutputStream dos = new DataOutputStream(baos);

          dos.writeInt(scores[i]);
          dos.writeUTF(names[i]);
          dos.flush();
          dos.close();
          byte [] bytes = baos.toByteArray();

          rList.addRecord(bytes, 0, bytes.length);
        }
      }
      catch (Exception ex) { }

      try {
        rList.closeRecordStore();
      }
      catch (Exception ex) { }
    }
  }

  public static void addScore() {
    int index = 0;

    load();

    // Find correct index position.

    try {
      // Because the comparison is <=, a tie ranks below existing equal scores. With [500, 300,
      // 300, 100, ...] and 300 pending, index stops at 3. A score no higher than all eight gives
      // index 8, and nothing changes.
      while (index < 8 && pendingScore <= scores[index]) {
        ++index;
      }

      if (index < 8) {
        // Insert at this position and push the lower
        // values down...
        for (int i = 7; i > index; --i) {
          scores[i] = scores[i - 1];
          names[i] = names[i - 1];
        }

        scores[index] = pendingScore;

        names[index] = new String(HighScoreScreen.nameChars);
      }
    }
    catch (ArrayIndexOutOfBoundsException ex) { }
  }

  public static void save() {
    RecordStore rList = null;

    try {
      rList = RecordStore.openRecordStore("HIGHSCORE", true);
    }
    catch (Exception ex) { }

    // Overwrite the stored entries.
    try {
      for (int i = 0; i < 8; ++i) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(11);

        DataOutputStream dos = new DataOutputStream(baos);

        dos.writeInt(scores[i]);
        dos.writeUTF(names[i]);
        dos.flush();
        dos.close();
        byte [] bytes = baos.toByteArray();

        // setRecord needs records 1 to 8 to exist, which load creates on first use.
        rList.setRecord(i + 1, bytes, 0, bytes.length);
      }
    }
    catch (Exception ex) { }

    try {
      rList.closeRecordStore();
    }
    catch (Exception ex) { }
  }
}
