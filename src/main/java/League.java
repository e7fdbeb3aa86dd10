/*
 * Holds the whole league as static state shared by the screens: teams, players, the fixture grid,
 * the current round, the user's team and fixture, and season money totals. load and save move that
 * state as one binary record in a fixed field order. load then rebuilds derived data: each
 * player's teamIndex from squad membership, an initial free-player list and sorted standings.
 * Screens read it through the fixture getters and the table builders, which turn standings,
 * freePlayers, the user's squad, a round's fixtures or the news list into TextTable rows.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;
import game.screen.TextFormat;
import game.screen.TextTable;

public class League {
  /**
   * matchCount is the number of rounds and matchesPerRound the fixtures in each; load derives both
   * from teamCount instead of reading them.
   */
  public static int teamCount, matchCount, matchesPerRound;
  public static Team[] teams;
  public static byte[][] teamOrder;
  public static Player[] players;
  public static int[][][] fixtures; // for each round, for each fixture: team1, team2, venue
  /**
   * Global player indices as Integer objects; collectFreePlayers empties and refills this same
   * Vector in place.
   */
  public static Vector freePlayers;
  /**
   * Team indices in table order, highest key first after sortStandings.
   */
  public static byte[] standings;

  public static int maxPlayersPerTeam, maxListedPlayers, maxSubstitutions;
  public static byte currentRound, userTeamIndex;
  public static String managerName = "";
  public static byte userFixtureIndex;
  public static int ticketIncome, advertisingIncome, transferIncome, salaries, premiumsPaid;
  public static int transferSpending, previousBalance, loanIncome, loanRepaid, miscExpenses;

  public static final int maxFreePlayers = 25;

  /**
   * Scans the round's fixtures for the one where the user's team plays home or away and stores its
   * position; if none matches, userFixtureIndex keeps its old value. Comparing Team.index relies
   * on load having set each index to the team's array position.
   */
  public static void setCurrentRound(int round) {
    currentRound = (byte)round;
    Team userTeam = teams[userTeamIndex];
    byte i = 0;
    while(i<matchesPerRound) {
      if(teams[fixtures[round][i][0]].index==userTeam.index
      ||teams[fixtures[round][i][1]].index==userTeam.index) {
        userFixtureIndex = i;
        break;
      }
      i++;
    }
  }


  /**
   * The field order must match save exactly. An IOException reaches the caller before the
   * rebuilding below, so a half-read league is never put together.
   */
  public static void load(DataInputStream stream) throws IOException {
    int i = 0, i1, i2, i3;

    teamCount = stream.readByte();

    // A single row holding the identity order 0 to teamCount-1.
    teamOrder = new byte[1][teamCount];
    for(i1 = 0; i1<teamCount; i1++)
      teamOrder[0][i1] = (byte)i1;

    // Example: 16 teams give matchCount 30 and matchesPerRound 8, so 240 fixtures, which is two
    // meetings for each of the 120 pairs of teams.
    matchCount = (teamCount-1)<<1;
    matchesPerRound = teamCount>>1;

    LeagueManager.fixtureRatings = new int[matchesPerRound];
    teams = new Team[teamCount];
    for(i1 = 0; i1<teamCount; i1++)
      teams[i1] = new Team(stream);

    i1 = stream.readShort();
    players = new Player[i1];
    for(i2 = 0; i2<i1; i2++)
      players[i2] = new Player(stream);

    // The stored round count, not matchCount, sizes the fixture array; save writes matchCount
    // there, so the two agree for records this class writes.
    i1 = stream.readByte();
    fixtures = new int[i1][matchesPerRound][3];
    for(i2 = 0; i2<i1; i2++)
      for(i3 = 0; i3<matchesPerRound; i3++) {
        fixtures[i2][i3][0] = stream.readByte();
        fixtures[i2][i3][1] = stream.readByte();
        fixtures[i2][i3][2] = stream.readByte();
      }

    maxPlayersPerTeam = stream.readByte();
    maxListedPlayers = stream.readByte();
    maxSubstitutions = stream.readByte();
    Player.LISTED_ROUNDS_LIMIT = stream.readByte();
    Team.maxFatigue = stream.readInt();
    Team.minRating = stream.readInt();
    Team.startingCash = stream.readInt();
    Team.maxRating = stream.readInt();
    Team.squadSize = stream.readInt();
    currentRound = stream.readByte();
    userTeamIndex = stream.readByte();
    // The length is one signed byte, and the name is read as that many raw bytes decoded with the
    // platform default charset.
    i2 = stream.readByte(); // manager name length
    byte[] nameBytes = new byte[i2];
    stream.read(nameBytes,0,i2);
    managerName = new String(nameBytes);
    userFixtureIndex = stream.readByte();
    ticketIncome = stream.readInt();
    advertisingIncome = stream.readInt();
    transferIncome = stream.readInt();
    salaries = stream.readInt();
    premiumsPaid = stream.readInt();
    transferSpending = stream.readInt();
    previousBalance = stream.readInt();
    loanIncome = stream.readInt();
    loanRepaid = stream.readInt();
    miscExpenses = stream.readInt();
    // A loaded league starts with an empty news list, since news is not part of this record.
    LeagueGame.news.clearNews();

    standings = new byte[teamCount];
    freePlayers = new Vector();

    // Rebuilds what the record does not store: each team's index, an identity standings order and
    // each squad member's teamIndex.
    for(i1 = 0; i1<teamCount; i1++) {
      teams[i1].index = (byte)i1;
      teams[i1].finalPosition = standings[i1] = (byte)i1;
      Vector ids = teams[i1].squadIds;
      for(i2 = 0; i2<ids.size(); i2++) {
        i3 = ((Integer)ids.elementAt(i2)).intValue();
        players[i3].teamIndex = (byte)i1;
      }
      // At load, freePlayers holds every team's listed players, including the user's, with no cap;
      // refreshFreePlayers replaces this with the capped list.
      ids = teams[i1].listedIds;
      for(i2 = 0; i2<ids.size(); i2++)
        freePlayers.addElement(ids.elementAt(i2));
    }

    // Standings start in team order and are sorted here, which also sets every team's
    // finalPosition.
    sortStandings();
  }


  /**
   * Writes fields in exactly the order load reads them. Team index, player teamIndex, standings
   * and freePlayers are not written, because load rebuilds them.
   */
  public static void save(DataOutputStream stream) throws IOException {
    int i = 0;

    stream.writeByte(teamCount);
    for(i = 0; i<teamCount; i++)
      teams[i].save(stream);
    stream.writeShort(players.length);
    for(i = 0; i<players.length; i++)
      players[i].writeTo(stream);
    stream.writeByte(matchCount);
    for(i = 0; i<matchCount; i++)
      for(int j = 0; j<matchesPerRound; j++) {
        stream.writeByte(fixtures[i][j][0]);
        stream.writeByte(fixtures[i][j][1]);
        stream.writeByte(fixtures[i][j][2]);
      }
    stream.writeByte(maxPlayersPerTeam);
    stream.writeByte(maxListedPlayers);
    stream.writeByte(maxSubstitutions);
    stream.writeByte(Player.LISTED_ROUNDS_LIMIT);
    stream.writeInt(Team.maxFatigue);
    stream.writeInt(Team.minRating);
    stream.writeInt(Team.startingCash);
    stream.writeInt(Team.maxRating);
    stream.writeInt(Team.squadSize);
    stream.writeByte(currentRound);
    stream.writeByte(userTeamIndex);
    stream.writeByte(managerName.length());
    stream.write(managerName.getBytes(),0,managerName.length());
    stream.writeByte(userFixtureIndex);
    stream.writeInt(ticketIncome);
    stream.writeInt(advertisingIncome);
    stream.writeInt(transferIncome);
    stream.writeInt(salaries);
    stream.writeInt(premiumsPaid);
    stream.writeInt(transferSpending);
    stream.writeInt(previousBalance);
    stream.writeInt(loanIncome);
    stream.writeInt(loanRepaid);
    stream.writeInt(miscExpenses);
  }


  /**
   * Selection sort from the end: for each position i, the team with the lowest key among 0..i is
   * swapped into i, so the table ends highest key first. Among equal lowest keys, the one at the
   * higher position moves. Example keys [5,9,7]: i=2 gives [7,9,5], then i=1 gives [9,7,5].
   */
  public static void sortStandings() {
    for(byte i = (byte)(teamCount-1); i>0; i--) {
      byte i1 = i;
      int i2 = standingKey(standings[i1]);
      for(byte j = (byte)(i-1); j>=0; j--)
        if(standingKey(standings[j])<i2) {
          i1 = j;
          i2 = standingKey(standings[i1]);
        }
      byte swap = standings[i];
      standings[i] = standings[i1];
      standings[i1] = swap;
      teams[standings[i]].finalPosition = i;
    }
    // The loop stops at 1, so the leader's position is set here.
    teams[standings[0]].finalPosition = 0;
  }


  // points first, then wins minus losses, then goal difference
  private static int standingKey(int teamIndex) {
    // Example: 10 points, 3 wins, 1 loss, 7 scored and 4 conceded give 655360 + 512 + 3 = 655875.
    return (teams[teamIndex].points<<16)+((teams[teamIndex].wins-teams[teamIndex].losses)<<8)+teams[teamIndex].goalsFor-teams[teamIndex].goalsAgainst;
  }


  public static Team getUserMatchHome() {
    return getHomeTeam(currentRound,userFixtureIndex);
  }


  public static Team getCurrentHome(int fixtureIndex) {
    return getHomeTeam(currentRound,fixtureIndex);
  }


  public static int getMatchVenue(int fixtureIndex) {
    return fixtures[currentRound][fixtureIndex][2];
  }


  /**
   * Entry 0 of a fixture is the home team's index and entry 1 the away team's, the one getAwayTeam
   * reads.
   */
  public static Team getHomeTeam(int round, int fixtureIndex) {
    return teams[fixtures[round][fixtureIndex][0]];
  }


  public static Team getUserMatchAway() {
    return getAwayTeam(currentRound,userFixtureIndex);
  }


  public static Team getCurrentAway(int fixtureIndex) {
    return getAwayTeam(currentRound,fixtureIndex);
  }


  public static Team getAwayTeam(int round, int fixtureIndex) {
    return teams[fixtures[round][fixtureIndex][1]];
  }


  /**
   * The index is a position in the team's squadIds, not a global player index.
   */
  public static Player getPlayer(Team team, int index) {
    return players[((Integer)team.squadIds.elementAt(index)).intValue()];
  }


  public static TextTable buildStandingsTable() {
    TextTable table = new TextTable();
    table.source = String.valueOf(new StringBuffer("Round".toUpperCase()).append(" ").append(currentRound+1));
    table.rows = new String[]{"Pos","TEAM","Pts","P","W","L","F","A"};
    table.flags = new byte[]{2,8,2,2,2,2,2,2};
    table.heights = new byte[]{24,20,24,24,24,24,24,24};
    table.cells = new Object[teamCount][table.rows.length];
    for(int i = 0; i<teamCount; i++) {
      Team team = teams[standings[i]];
      Object[] row = table.cells[i];
      // Rows follow standings, so this table must be built after sortStandings; positions are
      // shown from 1.
      row[0] = new Byte((byte)(i+1));
      row[1] = team.name;
      row[2] = new Byte(team.points);
      // Games played is derived as wins plus losses plus draws.
      row[3] = new Byte((byte)(team.wins+team.losses+team.draws));
      row[4] = new Byte(team.wins);
      row[5] = new Byte(team.losses);
      row[6] = new Byte(team.goalsFor);
      row[7] = new Byte(team.goalsAgainst);
    }
    table.font = LeagueGame.smallFont;
    return table;
  }


  public static TextTable buildFreePlayersTable() {
    TextTable table = new TextTable();
    // The header shows the user's balance, the figure the buy screen checks prices against.
    table.source = "AVAILABLE CREDIT ".concat(String.valueOf(teams[userTeamIndex].balance)+"$");
    table.rows = new String[]{"PLAYER","PRICE","TEAM","DEM","SPD","QTY"};
    table.flags = new byte[]{7,5,7,2,2,2};
    table.heights = new byte[]{20,24,20,20,24,24};
    // One row per freePlayers entry, in the same order, so a row position can index freePlayers.
    table.cells = new Object[freePlayers.size()][table.rows.length];
    for(int i = 0; i<freePlayers.size(); i++) {
      int playerIndex = ((Integer)freePlayers.elementAt(i)).intValue();
      Player player = players[playerIndex];
      Object[] row = table.cells[i];
      row[0] = player.name;
      // Uses the same price as the buy screen: value 12 becomes 600000 before formatCost.
      row[1] = TextFormat.formatCost(player.value*50000).toUpperCase();
      // teamIndex names the selling team; load rebuilds it from squad membership.
      row[2] = teams[player.teamIndex].name;
      row[3] = Positions.POSITION_NAMES[player.position];
      row[4] = new Byte(player.speed);
      row[5] = new Byte(player.overall);
    }
    table.font = LeagueGame.smallFont;
    return table;
  }


  /**
   * Excluding the user's team keeps the user's own listed players out of the buy list.
   */
  public static int refreshFreePlayers() {
    freePlayers = collectFreePlayers(userTeamIndex);
    return freePlayers.size();
  }


  // collects the listed players of all other teams, at most maxFreePlayers
  public static Vector collectFreePlayers(int excludeIndex) {
    // Clears and refills the current freePlayers Vector instead of making a new one, so the caller
    // gets the same object back; freePlayers must already exist, as load ensures.
    freePlayers.removeAllElements();
    for(int i = 0; i<teamCount; i++)
      if(i!=excludeIndex) {
        Vector listedPlayers = teams[i].listedIds;
        for(int i1 = 0; i1<listedPlayers.size(); i1++) {
          freePlayers.addElement(listedPlayers.elementAt(i1));
          // Stops as soon as the cap is reached, so later teams can be left out. Example: if teams
          // 0 and 1 list 20 and 10 players and the user is elsewhere, the list holds all 20 of
          // team 0 and the first 5 of team 1.
          if(freePlayers.size()==maxFreePlayers)
            return freePlayers;
        }
      }
    return freePlayers;
  }


  public static TextTable buildSquadTable() {
    TextTable table = new TextTable();
    table.source = "Team".toUpperCase();
    table.rows = new String[]{"N","PLAYER","DEM","SPD","QTY"};
    table.flags = new byte[]{2,8,2,2,2};
    table.heights = new byte[]{24,20,20,24,24};
    // Rows follow squadIds order; column N is the player's slot, not the row position.
    Vector squadIds = teams[userTeamIndex].squadIds;
    table.cells = new Object[squadIds.size()][5];
    for(int i = 0; i<squadIds.size(); i++) {
      int index = ((Integer)squadIds.elementAt(i)).intValue();
      Player player = players[index];
      Object[] row = table.cells[i];
      row[0] = new Byte(player.slot);
      row[1] = player.name;
      row[2] = Positions.POSITION_NAMES[player.position];
      row[3] = new Byte(player.speed);
      row[4] = new Byte(player.overall);
    }
    table.font = LeagueGame.smallFont;
    return table;
  }


  public static TextTable buildTransferTable() {
    TextTable table = new TextTable();
    table.source = "TRANSFERABLE PLAYERS";
    table.rows = new String[]{"PLAYER","PRICE","DEM","SPD","QTY"};
    table.flags = new byte[]{8,6,2,2,2};
    table.heights = new byte[]{20,24,20,24,24};
    Vector squadIds = teams[userTeamIndex].squadIds;
    // Lists every squad member with a price, whether or not the player is listed yet.
    table.cells = new Object[squadIds.size()][5];
    for(int i = 0; i<squadIds.size(); i++) {
      int index = ((Integer)squadIds.elementAt(i)).intValue();
      Player player = players[index];
      Object[] row = table.cells[i];
      row[0] = player.name;
      row[1] = TextFormat.formatCost(player.value*50000).toUpperCase();
      row[2] = Positions.POSITION_NAMES[player.position];
      row[3] = new Byte(player.speed);
      row[4] = new Byte(player.overall);
    }
    table.font = LeagueGame.smallFont;
    return table;
  }


  public static TextTable buildRoundTable(int roundIndex) {
    TextTable table = new TextTable();
    table.source = String.valueOf(new StringBuffer("Round".toUpperCase()).append(" ").append(roundIndex+1));
    table.rows = new String[]{"HOME","","","VISITOR"};
    table.flags = new byte[]{8,2,2,8};
    table.heights = new byte[]{24,24,20,20};
    // One row per fixture of the chosen round; the two middle columns show each team's
    // roundResults entry for that round.
    table.cells = new Object[matchesPerRound][table.rows.length];
    for(int i = 0; i<matchesPerRound; i++) {
      Team uTeam = teams[fixtures[roundIndex][i][0]];
      Team vTeam = teams[fixtures[roundIndex][i][1]];

      Object[] row = table.cells[i];
      row[0] = uTeam.name;
      row[1] = new Byte(uTeam.roundResults[roundIndex]);
      row[2] = new Byte(vTeam.roundResults[roundIndex]);
      row[3] = vTeam.name;
    }
    table.font = LeagueGame.smallFont;
    return table;
  }


  public static TextTable buildNewsTable() {
    TextTable table = new TextTable();
    table.source = "Premier division".toUpperCase();
    table.rows = new String[]{"R.","News".toUpperCase()};
    table.flags = new byte[]{2,17};
    table.heights = new byte[]{24,20};
    int newsCount = LeagueGame.news.size();
    table.cells = new Object[newsCount][2];
    for(int i = 0; i<newsCount; i++) {
      NewsItem item = (NewsItem)LeagueGame.news.elementAt(i);
      Object[] row = table.cells[i];
      // News rounds are stored from 0 and shown from 1.
      row[0] = new Byte((byte) (item.round+1));
      row[1] = item.title;
    }
    table.font = LeagueGame.smallFont;
    return table;
  }
}
