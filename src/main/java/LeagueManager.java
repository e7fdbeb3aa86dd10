import java.util.Vector;
import game.screen.Sigmoid;
import game.screen.TextFormat;

/**
 * Static round logic: rates each fixture, applies per-round finances, and runs computer teams'
 * transfer-list and buying decisions. The helpers read the shared currentTeam, and fixtureRatings
 * needs at least matchesPerRound entries.
 */
public class LeagueManager
{
	static final int BASE_SCALE = 2000;
	static final int ATTACK_SCALE =  2000;
	static final int DEFENSE_SCALE = 2000;
	static final int MIDFIELD_SCALE = 2000;
	static final int FORWARD_SCALE = 2000;
	static final int PLAYER_COUNT = 70;
	static final int ATTENDANCE_BASE = 30;
	static final int SQUAD_MIN = 10;
	static final int SUB_COUNT = 10;
	static final int STAT_DIVISOR = 200;
	static final int STAT_GAIN_DIVISOR = 200;
	static final int PLAYER_BASE_LEVEL = 30;
	static final int BUDGET_LIMIT = 3000;
	static final int WAGE_FACTOR = 250;
	static final int MULTIPLIER = 2500;
	static final int MAX_SQUAD = 50;
	static final int TRANSFER_LIMIT = 100;
	static final int CASH_LIMIT = 20000;
	static final int HOME_ADVANTAGE = 50;
	static final int AWAY_ADVANTAGE = 0;
	static final int TRAINING_COST = 1000;
	static final int BONUS_BASE = 1000;
	static final int TIER_STEP = 150;
	static final int SCOUT_RANGE = 300;
	static final int SQUAD_TRIM = 8;
	static final int RANDOM_RANGE = 20000;
	static final int LARGE_RANGE = 300000;
	static final int ROUNDS = 10;
	
	static int valueScale = 500;
	
	static int[] fixtureRatings;
	static Team currentTeam;
		
	public static void runRound ()
	{
		// transferIncome collects only the transfer fees paid to the user's club during this round.
		League.transferIncome = 0;
		// Snapshot of the user's balance before this round changes it.
		League.previousBalance = League.teams[League.userTeamIndex].balance;
		
		for (int matchIndex = 0; matchIndex < League.matchesPerRound; ++matchIndex)
		{
			currentTeam = League.getCurrentHome(matchIndex);
            
			// computeTeamIncome later reads the same matchIndex entry, so the fixture must be
			// rated here first.
			fixtureRatings[matchIndex] = computeWinProbability(currentTeam, League.getCurrentAway(matchIndex), League.getMatchVenue(matchIndex));
			
			if (currentTeam.index != League.teams[League.userTeamIndex].index)
			{
				// ticketPrice is at least 10, so the ticketPrice / 10 divisor below is at least 1.
				// nextInt() % n can be negative, so for ticketPrice 50 the team's price lands in
				// 46..54.
				int ticketPrice = computeTicketPrice(matchIndex);
				
				// the attendance computation depends on the freshly set ticket price
				currentTeam.ticketPrice = ticketPrice + LeagueGame.random.nextInt() % (ticketPrice / 10);
				
				int attendance = computeAttendance(matchIndex, ticketPrice);
				int advertPrice = computeAdvertPrice(attendance);
				
				// The advert price is at least 3000 when capacity is non-negative, so the divisor is
				// at least 300. For 3000, the team's advert price falls in 2701..3299.
				currentTeam.advertPrice = advertPrice + LeagueGame.random.nextInt() % (advertPrice / 10);
			}
		}
		
		for (int teamIndex = 0; teamIndex < League.teamCount; ++teamIndex)
		{
			Team team = League.teams[teamIndex];
			
			// Integer percent gap of the balance over the budget. A balance of 80000 against a
			// budget of 100000 gives -20000 / 1000 = -20.
			int balanceGap = relativeDelta(team.balance, team.budget);
			
			if (team.index == League.teams[League.userTeamIndex].index)
			{
				// Below -100 means the balance has dropped roughly under zero. bankruptRounds
				// counts how many such rounds have come in a row.
				if (balanceGap < -100)
				{
					team.bankruptRounds++;
					
					String title = "BANKRUPTCY RISK!!!";
					
					String brief;
					
					// bankruptRounds was just incremented. Rounds 1 to 3 warn, and round 4 onward
					// fires the user and sets gameOver, which blocks most of the round menu.
					switch (team.bankruptRounds)
					{
						case 1:
						case 2:
						case 3:
							brief = TextFormat.format("THE CLUB IS GOING THROUGH\nA BAD ECONOMIC SITUATION FOR\na ROUNDS.\nTHE BOARD OF DIRECTORS\nIS WORRIED.", new Object[] { new Integer (team.bankruptRounds) });
							break;
						case 0:
							brief = "THE CLUB HAS REACHED A FRAGILE\nECONOMIC SITUATION.\nTHE BOARD OF DIRECTORS\nIS STARTING TO GET WORRIED.";
							break;
						default:
							title = "YOU HAS BEEN FIRED!!!";
							brief = TextFormat.format ("AFTER a ROUNDS IN A BAD\nECONOMIC SITUATION THE CLUB\nIS IN BANKRUPTCY\nAND THE BOARD OF DIRECTORS\nHAS DECIDED TO FIRE YOU.", new Object[] { new Integer (team.bankruptRounds) });
							LeagueGame.gameOver = true;
							break;
					}
					
					NewsItem item = new NewsItem((byte)0, League.currentRound, title, brief);
					
					LeagueGame.news.addNews(item, true);
				}
				else
				{
					team.bankruptRounds = 0;
				}
			}
			else
			{
				int i;
				
				// deficit grows by 1 for every 20 points below the budget, and level is clamped to
				// 1..5. A balanceGap of -70 gives deficit 3 and level 3; any surplus gives level 1.
				int deficit = -balanceGap / 20;
				
				int level = Math.min(deficit, 5);
				level = Math.max(level, 1);
				
				// The transfer list moves at most one step per round toward a size of level or
				// level + 1.
				if (team.listedIds.size() < level)
				{
					addListedPlayer(team);
				}
				else if (team.listedIds.size() > level + 1)
				{
					team.listedIds.removeElementAt(team.listedIds.size() - 1);
				}
				
				// There is no value cut until deficit exceeds 5; after that it is 10% per step,
				// capped at 60%. Deficit 8 cuts 30%.
				int valueCutRate = (deficit - 5) * 10;
                valueCutRate = Math.min(valueCutRate, 60);
                valueCutRate = Math.max(valueCutRate, 0);
				
				for (i = 0; i < team.listedIds.size(); ++i)
				{
                    Integer playerId = (Integer)team.listedIds.elementAt(i);
					Player player = League.players[playerId.intValue()];
					
					// After LISTED_ROUNDS_LIMIT rounds a listed player is taken off the list and
					// replaced. i--
					// revisits the element that shifts into this index, and the replacement is
					// appended, so it is counted this same round.
					if (++player.listedRounds >= Player.LISTED_ROUNDS_LIMIT)
					{
						team.listedIds.removeElementAt(i--);
						addListedPlayer(team);
					}
					else
					{
						player.value = (short)(player.value * (100 - valueCutRate) / 100);
					}
				}

				// occasionally buy an affordable player who beats a starter in the same position
				if (LeagueGame.chance (10, 100))
				{
					Vector freePlayers = League.collectFreePlayers(team.index);
					
					Integer bestId = null;
					int bestMetric = 0;
					int bestIndex = 0;
						
					for (i = 0; i < freePlayers.size(); ++i)
					{
                        Integer playerId = ((Integer)freePlayers.elementAt(i));
						Player freeAgent = League.players[playerId.intValue()];

						// The fee is value * 50000. Staying above -60 means the balance after the
						// fee stays above about 40% of the budget.
						if (relativeDelta(team.balance - freeAgent.value * 50000, team.budget) > -60)
						{
							// Only the first 11 entries are compared. The strict test keeps the
							// first starter an agent beats and prefers the highest value per
							// overall point.
							for (int j = 0; j < 11; ++j)
							{
								Player player = League.getPlayer(team, j);
								
								if (player.position == freeAgent.position)
								{
									if (freeAgent.overall > player.overall)
									{
										int metric = freeAgent.value / freeAgent.overall;
										
										if (metric > bestMetric)
										{
											bestMetric = metric;
											bestId = playerId;
											bestIndex = j;
										}
									}
								}
							}
						}
					}
					
					if (bestId != null)
					{
						Vector startingSquad = team.squadIds;
                        
						// A full squad first drops its last listed player so the signing fits.
						if (startingSquad.size() == League.maxPlayersPerTeam)
						{
							Integer playerId = (Integer)startingSquad.elementAt(startingSquad.size() - 1);
							
							startingSquad.removeElement(playerId);
							team.listedIds.removeElement(playerId);
						}
						
						// The signing takes the starter's index, and the displaced starter moves
						// to the end of the list.
						Integer replaceId = (Integer)startingSquad.elementAt(bestIndex);
						
						startingSquad.removeElementAt(bestIndex);
						startingSquad.insertElementAt(bestId, bestIndex);
						startingSquad.addElement(replaceId);
						
                        Player acquiredPlayer = League.players[bestId.intValue()];
                        
						// Both this lookup and removeFromSquad need teamIndex to still name the
						// seller, so teamIndex changes only after them.
						Team previousTeam = League.teams[acquiredPlayer.teamIndex];
						
						previousTeam.balance += acquiredPlayer.value * 50000;
						team.balance -= acquiredPlayer.value * 50000;
						
						removeFromSquad(bestId);
						
						acquiredPlayer.teamIndex = (byte) team.index;
						
						reseatPlayer(acquiredPlayer);
						
						if (previousTeam.index == League.userTeamIndex)
						{
							String title = TextFormat.format ("a LEAVES THE TEAM!", new Object[] { acquiredPlayer.name });
							
							String body = TextFormat.format ("YOUR PLAYER\na HAS BEEN BOUGHT\nBY b FOR\n c EUROS.", new Object[] { acquiredPlayer.name, team.name, TextFormat.formatThousands (acquiredPlayer.value * 50000) });

							NewsItem newsItem = new NewsItem((byte) 0, League.currentRound, title, body);
							
							LeagueGame.news.addNews(newsItem, true);
							
							League.transferIncome += acquiredPlayer.value * 50000;
						}
						else
						{
							String title = TextFormat.format ("a SWITCH TEAMS.", new Object[] { acquiredPlayer.name });
							
							String body = TextFormat.format ("a LEAVES\n b TEAM A JOINS\n c FOR\n d EUROS.", new Object[] { acquiredPlayer.name, previousTeam.name, team.name, TextFormat.formatThousands (acquiredPlayer.value * 50000) });

							NewsItem newsItem = new NewsItem((byte) 1, League.currentRound, title, body);
							
							LeagueGame.news.addNews(newsItem, true);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Keeps slots unique in a starting list. A player who shares the newcomer's slot moves up by
	 * 11, then by 1 until the slot is free. The newcomer keeps its slot.
	 */
	public static void reseatPlayer(Player player)
	{
		Player targetPlayer = findSwapCandidate(player);
		
		if (targetPlayer != player)
		{
			targetPlayer.slot += 11;
			
			while (findSwapCandidate(targetPlayer) != targetPlayer)
			{
				targetPlayer.slot++;
			}
		}
	}
	
	/**
	 * Returns the first other starting-list player with the same slot, or the player itself if
	 * there is no clash.
	 */
	private static Player findSwapCandidate(Player player)
	{
		Team team = League.teams[player.teamIndex];
		
		for (int i = 0; i < team.squadIds.size(); ++i)
		{
			Player candidate = League.getPlayer(team, i);
			
			if (candidate != player && candidate.slot == player.slot)
			{
				return candidate;
			}
		}
		
		return player;
	}
	
	/**
	 * A player in the first 11 is replaced at its index by the first same-position player from
	 * index 11 on, or else by the player at index 11. The substitute sits later in the list, so
	 * removing it leaves the player's index unchanged.
	 */
	public static void removeFromSquad(Integer playerId)
	{
		Player player = League.players[playerId.intValue()];
		Team team = League.teams[player.teamIndex];
		Vector startingSquad = team.squadIds;
		
		if (startingSquad.indexOf(playerId) < 11)
		{
			int index = 11;
			
			for (int i = 11; i < startingSquad.size(); ++i)
			{
				Player substitute = League.getPlayer(team, i);
				
				if (substitute.position == player.position)
				{
					index = i;
					
					break;
				}
			}
			
			Integer substituteId = (Integer)startingSquad.elementAt(index);
			
			startingSquad.removeElement(substituteId);
			startingSquad.insertElementAt(substituteId, startingSquad.indexOf(playerId));
		}
		
		startingSquad.removeElement(playerId);
		team.listedIds.removeElement(playerId);
	}
	
	public static void processFinances (int userResult)
	{
		League.ticketIncome = 0;
		League.advertisingIncome = 0;
		League.transferSpending = 0;
		League.premiumsPaid = 0;
		League.miscExpenses = 0;
		
		for (int matchIndex = 0; matchIndex < League.matchesPerRound; ++matchIndex)
		{
			Team homeTeam = League.getCurrentHome(matchIndex);
			Team awayTeam = League.getCurrentAway(matchIndex);
			
            int[] income = computeTeamIncome(matchIndex);
			
			int homeWage = totalSquadValue(homeTeam);
			int awayWage = totalSquadValue(awayTeam);
			
			// Only the home side earns match income; both sides pay squad cost and loan repayments.
			homeTeam.balance += income[0] + income[1] - homeWage - homeTeam.loanRepayment - homeTeam.extraRepayment;
			awayTeam.balance += -awayWage - awayTeam.loanRepayment - awayTeam.extraRepayment;
			
			if (homeTeam.index == League.userTeamIndex)
			{
				League.ticketIncome = income[0];
				League.advertisingIncome = income[1];
				League.salaries = homeWage;
			}
			else if (awayTeam.index == League.userTeamIndex)
			{
				League.salaries = awayWage;
			}
		}
		
		Team team = League.teams[League.userTeamIndex];
		
		// A win (2) charges winPremium and a draw (1) charges drawPremium; either amount is recorded
		// in premiumsPaid.
		if (userResult == 2)
		{
			League.premiumsPaid += team.winPremium;
			team.balance -= team.winPremium;
		}
		
		if (userResult == 1)
		{
			League.premiumsPaid += team.drawPremium;
			team.balance -= team.drawPremium;
		}
		
		team.winPremium = 0;
		team.drawPremium = 0;
		League.loanIncome = 0;
		League.loanRepaid = team.loanRepayment + team.extraRepayment;
		team.loan -= League.loanRepaid;
		
		// Once the loan runs out, both repayments are zeroed, so their per-round charge stops.
		if (team.loan <= 0)
		{
			team.loan = 0;
			team.loanRepayment = 0;
			team.extraRepayment = 0;
		}
	}
	
	/**
	 * The reference must be at least 100 or the divisor is zero. 150 against 100 gives 50 / 1 =
	 * 50.
	 */
	public static int relativeDelta (int value, int reference)
	{
		return (value - reference) / (reference / 100);
	}
	
	public static int totalSquadValue (Team team)
	{
		Vector players = team.squadIds;
		
		int total = 0;
		
		for (int i = 0; i < players.size(); ++i)
		{
			// With valueScale 500, each player costs value * 100. value * 50000 fits in an int for
			// any short.
			total += League.getPlayer(team, i).value * 50000 / valueScale;
		}

		return total;
	}
	
	/**
	 * Acts only while more than 11 squad entries are not listed. It picks the highest overall among
	 * players never listed before who are not listed now. Index 0 and players with overall 0 or
	 * less are never picked.
	 */
	private static void addListedPlayer (Team team)
	{
		if (team.squadIds.size() - team.listedIds.size() > 11)
		{
			Integer bestId = null;
			byte bestOverall = 0;
			
			for (int i = team.squadIds.size() - 1; i > 0; --i)
			{
                Integer playerId = (Integer)team.squadIds.elementAt(i);
				Player player = League.players[playerId.intValue()];
				
				if (player.listedRounds == 0 && team.listedIds.indexOf(playerId) == -1)
				{
					if (player.overall > bestOverall)
					{
						bestOverall = player.overall;
						bestId = playerId;
					}
				}
			}
			
			if (bestId != null)
			{
				team.listedIds.addElement(bestId);
			}
		}
	}
	
	/**
	 * Sets currentTeam to the home side because the helpers read it.
	 */
	private static int[] computeTeamIncome(int matchIndex)
	{
		currentTeam = League.getCurrentHome(matchIndex);
		
		int ticketPrice = computeTicketPrice(matchIndex);
		int attendance = computeAttendance(matchIndex, ticketPrice);
		
		int spectators = Math.min(attendance + LeagueGame.randomInt(Math.max(attendance / 10, TRAINING_COST)), currentTeam.capacity);
		
		int unit = currentTeam.capacity / TRAINING_COST;
		int advertPrice = computeAdvertPrice(attendance);
		
		int advertsSold = unit * (fixtureRatings [matchIndex] + (advertPrice - currentTeam.advertPrice) * MULTIPLIER / BASE_SCALE) / (BASE_SCALE * 10);
		// Clamped to 1..unit. When capacity is below 1000, unit is 0 and the result is still 1.
		advertsSold = Math.max(Math.min(advertsSold, unit), 1);
		
		return new int[] { spectators * currentTeam.ticketPrice, advertsSold * currentTeam.advertPrice };
	}
	
	private static int computeTicketPrice(int matchIndex)
	{
		// A rating of 12000 gives 60 - 30 = 30; any rating of 8000 or less gives the floor of 10.
		return Math.max(fixtureRatings[matchIndex] / STAT_DIVISOR - PLAYER_BASE_LEVEL, SQUAD_MIN);
	}
	
	private static int computeAttendance(int matchIndex, int ticketPrice)
	{
		return Math.max(currentTeam.capacity * (fixtureRatings[matchIndex] / STAT_DIVISOR + (ticketPrice - currentTeam.ticketPrice)) / 100, 1);
	}
	
	private static int computeAdvertPrice(int attendance)
	{
		// 3000 plus one eighth of min(attendance, capacity). 8000 with capacity 10000 gives 4000.
		return BUDGET_LIMIT + Math.min(attendance, currentTeam.capacity) * WAGE_FACTOR / BASE_SCALE;
	}
	
	private static int computeWinProbability(Team home, Team away, int mode)
	{
		// The tier terms cancel, so each rating is (mode + 40 - 2 * finalPosition) * 2000. Mode 1
		// and position 5 give 62000.
		int homeRating = mode * BASE_SCALE + (20 - home.finalPosition) * BASE_SCALE + (20 - home.tier) * BASE_SCALE + (home.tier - home.finalPosition) * BASE_SCALE;
		int awayRating = mode * BASE_SCALE + (20 - away.finalPosition) * BASE_SCALE + (20 - away.tier) * BASE_SCALE + (away.tier - away.finalPosition) * BASE_SCALE;
		
		// Integer division truncates the weights: a home value of 100 gives factor 3, and an away
		// value under 67 adds nothing.
		return Sigmoid.apply(homeRating * ((70 * home.value) / BASE_SCALE) + awayRating * (30 * away.value / BASE_SCALE));
	}
	
	/**
	 * Adds each side's scorers of the given minutes to goals[0] (home) and goals[1] (away).
	 */
	public static void simulateGoals(Team home, Team away, Vector[] goals, int minutes)
	{
		// The loop runs chances + 1 times; 25 minutes give four draws.
		int chances = minutes / 10 + 1;
		
		int homeStrength = computeTeamRating(home) + HOME_ADVANTAGE;
		int homeShare = computeStrengthShare(home);
		int homeComplement = 100 - homeShare;
		int homeAttackPower = homeShare * homeStrength;
		int homeDefensePower = homeComplement * homeStrength;
		int awayStrength = computeTeamRating(away) + AWAY_ADVANTAGE;
		int awayShare = computeStrengthShare(away);
		int awayComplement = 100 - awayShare;
		int awayAttackPower = awayShare * awayStrength;
		int awayDefensePower = awayComplement * awayStrength;
		
		for (int i = 0; i <= chances; ++i)
		{
			int randomLimit = homeDefensePower + awayAttackPower + LeagueGame.randomInt(RANDOM_RANGE) + LARGE_RANGE;
			int randomLimitAway = awayDefensePower + homeAttackPower + LeagueGame.randomInt(RANDOM_RANGE) + LARGE_RANGE;
			
			if (LeagueGame.chance(homeDefensePower, randomLimit))
			{
				goals[0].addElement(League.getPlayer(home, 5 + LeagueGame.randomInt(6)));
			}
			if (LeagueGame.chance(awayDefensePower, randomLimitAway))
			{
				goals[1].addElement(League.getPlayer(away, 5 + LeagueGame.randomInt(6)));
			}
		}
	}
	
	private static int computeStrengthShare(Team team)
	{
		// training[2] counts half toward each side. The result is total's percentage of the two
		// sums, which must not both be zero.
		int total = Team.ratioTable[team.style][0] * TRAINING_COST + (team.training[0] + team.training[1] + (team.training[2] >> 1)) * TRAINING_COST + team.drawPremium * TIER_STEP;
		int complement = Team.ratioTable[team.style][1] * TRAINING_COST + ((team.training[2] >> 1) + team.training[3]) * TRAINING_COST + team.winPremium * SCOUT_RANGE;
		
		return total * 100 / (total + complement);
	}
	
	private static int computeTeamRating (Team team)
	{
		// Starting at -1000, the sum is floored at 0 before the tier adjustment, so the result is
		// negative when finalPosition exceeds tier.
		int rating = -TRAINING_COST;
		
		for (int i = 0; i < 11; ++i)
		{
			Player player = League.getPlayer(team, i);
			
			rating += player.overall + player.speed;
		}
		
		rating += team.drawPremium / TIER_STEP + team.winPremium / SCOUT_RANGE;
		rating = rating < 0 ? 0 : rating;
		rating += (team.tier - team.finalPosition) * SQUAD_TRIM;
		
		return rating;
	}
}
