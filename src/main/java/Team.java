/*
 * Holds one league team's finances, squad, training split and table statistics, and reads and
 * writes them on a data stream in one fixed field order. The constructor and save() must stay in
 * step. If a field is added, removed or resized in one but not the other, every later field in the
 * stream is misread. The static fields hold shared values, and ratioTable holds nine pairs that
 * each sum to 100.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class Team {
   public String name;

   public byte tier;

   public byte targetPosition;

   public int value;

   public int budget;

   public int capacity;

   public int ticketPrice;

   /**
    * Four training values. The training screen edits them and trims the others when a change takes
    * the total above 100.
    */
   public byte[] training = new byte[4];

   public byte style;

   public Vector squadIds;

   public Vector listedIds;

   public int advertPrice;

   public int winPremium;

   public int drawPremium;

   public int loan;

   public int loanRepayment;

   public int extraRepayment;

   public byte bankruptRounds;

   public int balance;

   /**
    * Points, wins, draws, losses and goal totals are updated by the match recording: 3 points for
    * a win and 1 for a draw.
    */
   public byte points;

   public byte wins;

   public byte draws;

   public byte losses;

   public byte goalsFor;

   public byte goalsAgainst;

   /**
    * A zero-based place. The season-end message adds 1 for display and compares it with
    * targetPosition.
    */
   public byte finalPosition;

   /**
    * Goals this team scored in each round, indexed by League.currentRound.
    */
   public byte[] roundResults;

   /**
    * The team's position in League.teams. It is compared with League.userTeamIndex to find the
    * user's team and used as the badge frame.
    */
   public byte index;

   public static int squadSize = 10;

   public static int maxFatigue = 300;

   public static int minRating = 2;

   public static int startingCash = 20000;

   public static int maxRating = 100;

   public static final byte[][] ratioTable =
      {
         {
            55, 45
         }, {
            65, 35
         }, {
            50, 50
         }, {
            55, 45
         }, {
            70, 30
         }, {
            60, 40
         }, {
            50, 50
         }, {
            65, 35
         }, {
            60, 40
         }

      };

   public Team(DataInputStream dis) throws IOException {
      // The name is stored as a one-byte length followed by that many bytes, matching the first
      // two writes in save().
      byte buff_length = dis.readByte();
      byte[] buff = new byte[buff_length];
      dis.read(buff, 0, buff_length);
      name = new String(buff);
      tier = dis.readByte();
      targetPosition = dis.readByte();
      value = dis.readInt();
      budget = dis.readInt();
      capacity = dis.readInt();
      ticketPrice = dis.readInt();

      for (int i = 0; i < 4; i++) {
         training[i] = dis.readByte();
      }

      style = dis.readByte();

      // Each id list is a one-byte count followed by that many shorts, kept in memory as Integer
      // objects.
      byte count = dis.readByte();

      squadIds = new Vector(count);

      for (int i = 0; i < count; i++) {
         squadIds.addElement(new Integer(dis.readShort()));
      }

      count = dis.readByte();
      listedIds = new Vector(count);

      for (int i = 0; i < count; i++) {
         listedIds.addElement(new Integer(dis.readShort()));
      }

      advertPrice = dis.readInt();
      winPremium = dis.readInt();
      drawPremium = dis.readInt();
      loan = dis.readInt();
      loanRepayment = dis.readInt();
      extraRepayment = dis.readInt();
      bankruptRounds = dis.readByte();
      balance = dis.readInt();
      points = dis.readByte();
      wins = dis.readByte();
      draws = dis.readByte();
      losses = dis.readByte();
      goalsFor = dis.readByte();
      goalsAgainst = dis.readByte();
      finalPosition = dis.readByte();

      byte resultCount = dis.readByte();

      // The array always has League.matchCount entries, so League.matchCount must already be set
      // when a team is read. Only the first resultCount bytes are filled from the stream, and the
      // rest stay 0.
      roundResults = new byte[League.matchCount];
      dis.read(roundResults, 0, resultCount);
   }

   public void save(DataOutputStream dos) throws IOException {
      // save() writes the same layout the constructor reads, field by field.
      dos.writeByte(name.length());
      dos.write(name.getBytes(), 0, name.length());
      dos.writeByte(tier);
      dos.writeByte(targetPosition);
      dos.writeInt(value);
      dos.writeInt(budget);
      dos.writeInt(capacity);
      dos.writeInt(ticketPrice);

      for (int i = 0; i < 4; i++) {
         dos.writeByte(training[i]);
      }

      dos.writeByte(style);
      dos.writeByte(squadIds.size());

      for (int i = 0; i < squadIds.size(); i++) {
         dos.writeShort(((Integer) squadIds.elementAt(i)).intValue());
      }

      dos.writeByte(listedIds.size());

      for (int i = 0; i < listedIds.size(); i++) {
         dos.writeShort(((Integer) listedIds.elementAt(i)).intValue());
      }

      dos.writeInt(advertPrice);
      dos.writeInt(winPremium);
      dos.writeInt(drawPremium);
      dos.writeInt(loan);
      dos.writeInt(loanRepayment);
      dos.writeInt(extraRepayment);
      dos.writeByte(bankruptRounds);
      dos.writeInt(balance);
      dos.writeByte(points);
      dos.writeByte(wins);
      dos.writeByte(draws);
      dos.writeByte(losses);
      dos.writeByte(goalsFor);
      dos.writeByte(goalsAgainst);
      dos.writeByte(finalPosition);
      // The whole array is written, so a reload gets back all matchCount slots.
      dos.writeByte(roundResults.length);
      dos.write(roundResults, 0, roundResults.length);
   }
}
