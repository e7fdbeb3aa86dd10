/**
 * Holds the game's on-screen text as public static final String constants, grouped roughly as menu
 * labels, finance and table headings, news and status messages, and two long help texts. Nothing
 * here is computed except the four position aliases, which reuse entries of POSITION_NAMES.
 * Embedded \n breaks pre-wrap the longer messages into short lines. Lone lowercase letters such as
 * a, b, c and d stand apart from the uppercase wording as slots for names, numbers or amounts.
 */
public class Positions{
	
	public static final String LOADING = "Loading...";
	public static final String COACH = "Coach";
	public static final String BACK = "Back";
	public static final String EXIT = "Exit";
	public static final String NEW_LEAGUE = "New League";
	public static final String LOAD_LEAGUE = "Load League";
	public static final String INSTRUCTIONS = "Instructions";
	public static final String CREDITS = "Credits";
	public static final String TABLE = "Table";
	public static final String MATCHES = "Matches";
	public static final String FINANCE = "Finance";
	public static final String TRAINING = "Training";
	public static final String FORMATION = "Formation";
	public static final String TACTICS = "Tactics";
	public static final String PLAY_MATCH = "Play Match";
	
	/**
	 * The order GK, DEF, MID, FW fixes the indexes read by the aliases declared next, so
	 * reordering this array changes what each alias names.
	 */
	public static final String [] POSITION_NAMES = {
		"GK", "DEF", "MID", "FW"
	};
	
	/**
	 * Each alias is the same String object as its array entry. Static fields initialize in textual
	 * order, so the array must stay declared above these lines or the lookups would hit a null
	 * array.
	 */
	public static final String
		POSITION_GK = POSITION_NAMES[0],
		POSITION_DEF = POSITION_NAMES[1],
		POSITION_MID = POSITION_NAMES[2],
		POSITION_FW = POSITION_NAMES[3];
		
	public static final String SITUATION = "Situation";
	public static final String PRICES = "Prices";
	public static final String BUY_PLAYERS = "Buy Players";
	public static final String SELL_PLAYERS = "Sell Players";
	public static final String PREMIUMS = "Premiums";
	public static final String LOANS = "Loans";
	public static final String TICKETS = "Tickets";
	public static final String ADVERTISING = "Advertising";
	public static final String FOR_A_WIN = "For a win";
	public static final String FOR_A_DRAW = "For a draw";
	public static final String AMOUNT = "Amount";
	public static final String OK = "Ok";
	public static final String SAVE_LEAGUE = "Save League";
	public static final String AVAILABLE_PLAYERS = "Available Players";
	public static final String NEWS = "News";
	public static final String ROUND = "Round";
	public static final String START = "Start";
	public static final String CONTINUE = "Continue";
	public static final String CONTINUE_LEAGUE = "Continue league";
	public static final String FINISH = "Finish";
	public static final String OPTIONS = "Options";
	public static final String VIEW_RESULTS = "View Results";
	public static final String RESULTS = "Results";
	public static final String SUBSTITUTIONS = "Substitutions";
	public static final String SPEED_X = "Speed X";
	
	/**
	 * Three entries, so the valid indexes are 0, 1 and 2.
	 */
	public static final String [] PHASE_NAMES = {
		"Kickoff", "Halftime", "Game over"
	};
	
	/**
	 * Headings for the weekly finance report. WEEKLY_BALANCE and WEEKLY_BALANCE_HEADER hold
	 * identical text, and ADVERTISING_CAPS is the uppercase form of ADVERTISING.
	 */
	public static final String 
		WEEKLY_BALANCE = "WEEKLY BALANCE",
		SEPARATOR = "----------",
		INCOME = "INCOME",
		ADVERTISING_CAPS = "ADVERTISING",
		TRANSFERS = "TRANSFERS",
		MISC = "MISC",
		TOTAL = "TOTAL",
		EXPENSES = "EXPENSES",
		SALARIES = "SALARIES",
		REMAINING_LOAN = "REMAINING LOAN",
		AVAILABLE = "AVAILABLE",
		WEEKLY_BALANCE_HEADER = "WEEKLY BALANCE",
		CURRENTLY_AVAILABLE = "CURRENTLY AV.";
		
		
	/**
	 * Single letters keep the table columns narrow: P played, W won, N drawn, L lost, F and A
	 * goals for and against.
	 */
	public static final String
		POS = "Pos",
		PTS = "Pts",		
		PLAYED = "P",
		WON = "W",
		LOST = "L",
		GOALS_FOR = "F",
		GOALS_AGAINST = "A",
		DRAWN = "N";
		
	/**
	 * Transfer-list headings. AVAILABLE_CREDIT ends with a space, so an amount can be appended
	 * directly.
	 */
	public static final String
		TEAM_CAPS = "TEAM",
		PLAYER = "PLAYER",
		PRICE = "PRICE",
		DEMAND = "DEM",
		SPEED = "SPD",
		QUANTITY = "QTY",
		TRANSFERABLE_PLAYERS = "TRANSFERABLE PLAYERS",
		TEAM = "Team",
		AVAILABLE_CREDIT = "AVAILABLE CREDIT ";
		
	public static final String ROUND_ABBR = "R.";
	public static final String
		HOME = "HOME",
		VISITOR = "VISITOR";
	public static final String
		
		GOAL_CRY = "GOAAAAAAAL",
		INSERT_NAME = "Insert your name",
		CHOOSE_TEAM = "Choose your team";
	
	public static final String
		PREMIER_DIVISION = "Premier division";
		
	/**
	 * CURRENT_LOAN ends with "= " for the same reason, so a number can follow it.
	 */
	public static final String
		CURRENT_LOAN = "Current loan = ",
		SEASON = "Season";
	
	/**
	 * GOAL_POSITION_SUFFIX begins with a line break, so wherever it is appended it starts on a new
	 * line. Its slot a is the table position, and INTRO_TEXT has two slots, a and b.
	 */
	public static final String
		GOAL_WIN = "TO WIN THE LEAGUE",
		GOAL_POSITION_6 = "TO REACH AT LEAST THE\nPOSITION 6 OF THE TABLE",
		GOAL_PERMANENCE = "TO KEEP PERMANENCE",
		GOAL_POSITION_SUFFIX = "\nAND REACH AT LEAST THE\nPOSITION a OF THE TABLE",
		
		LEAGUE_STARTS = "LEAGUE STARTS !!!",
		INTRO_TEXT = "YEAR 2010. FIFA HAS ORGANI-\nZED THE WORLD SOCCER LEAGUE,\nA LEAGUE BETWEEN THE TOP 16\nTEAMS WORLDWIDE. YOU HAVE\nBEEN CHOSEN AS THE a\nTEAM MANAGER. YOUR GOAL IS\nb.\n\nGOOD LUCK!!!";
	
	public static final String
		GAME_LOADED = "GAME LOADED !",
		SEASON_CONTINUES = "SEASON KEEPS GOING\nAT ROUND a AS\nTEAM MANAGER\nb.\n\nGOOD LUCK!!!";
	
	public static final String
		BANKRUPTCY_RISK = "BANKRUPTCY RISK!!!",
		FIRED = "YOU HAS BEEN FIRED!!!";
		
	/**
	 * In BAD_ECONOMY and BANKRUPTCY_FIRED, slot a sits where a count of rounds is read.
	 */
	public static final String
		FRAGILE_ECONOMY = "THE CLUB HAS REACHED A FRAGILE\nECONOMIC SITUATION.\nTHE BOARD OF DIRECTORS\nIS STARTING TO GET WORRIED.",
		BAD_ECONOMY = "THE CLUB IS GOING THROUGH\nA BAD ECONOMIC SITUATION FOR\na ROUNDS.\nTHE BOARD OF DIRECTORS\nIS WORRIED.",
		BANKRUPTCY_FIRED = "AFTER a ROUNDS IN A BAD\nECONOMIC SITUATION THE CLUB\nIS IN BANKRUPTCY\nAND THE BOARD OF DIRECTORS\nHAS DECIDED TO FIRE YOU.";
	
	/**
	 * Transfer news: PLAYER_LEAVES has four slots, a to d, and PLAYER_BOUGHT has three.
	 */
	public static final String
		SWITCH_TEAMS = "a SWITCH TEAMS.",
		PLAYER_LEAVES = "a LEAVES\n b TEAM A JOINS\n c FOR\n d EUROS.",
		PLAYER_LEAVES_TEAM = "a LEAVES THE TEAM!",
		PLAYER_BOUGHT = "YOUR PLAYER\na HAS BEEN BOUGHT\nBY b FOR\n c EUROS.";
		
	/**
	 * CONGRATULATIONS and TRY_AGAIN start with the same two-space indent as the lines of
	 * SEASON_OVER, whose slot c stands alone between blank lines.
	 */
	public static final String
		LEAGUE_OVER = "LEAGUE IS OVER !!!",
		SEASON_OVER = "  SEASON IS OVER.\n\n  YOUR GOAL WAS TO GET THE\na POSTION, AND YOU PLACE THE\nPOSITION NUMBER b.\n\nc\n\n  WE LOOK FORWARD TO SEE \nYOU AGAIN IN NEXT SEASON!",
		CONGRATULATIONS = "  CONTRATULATIONS !!!",
		TRY_AGAIN = "  TRY AGAIN.";
		
	public static final String 
		NO_PLAYERS_FOR_SALE = "THERE ARE NO AVAILABLE\nPLAYERS FOR SALE\nAT THIS MOMENT.",
		NO_NEWS = "THERE ARE NO AVAILABLE NEWS",
		NOT_ENOUGH_MONEY = "YOU DO NOT HAVE\nENOUGH MONEY TO\n COMPLETE THIS OPERATION.",
		MAX_PLAYERS_REACHED = "YOU HAVE ALREADY REACHED\nTHE MAXIMUM NUMBER\nOF PLAYERS PER TEAM.";
	
	/**
	 * Confirmation prompts. As in CONFIRM_LOAN below, the amount slot sits directly before the $
	 * sign.
	 */
	public static final String
		CONFIRM_BUY = "BUY a FOR\nb$.\nARE YOU SURE?",
		SIGNS_UP = "a SIGNS UP FOR\nYOUR TEAM WITH\nNUMBER b.";
	
	public static final String
		CONFIRM_LOAN = "ASK FOR A LOAN OF\na$. ARE YOU SURE?";
	
	public static final String
		MAX_SUBSTITUTIONS_REACHED = "YOU HAVE ALREADY MADE\nTHE MAXIMUM NUMBER OF\nSUBSTITUTIONS ALLOWED.";
		
	public static final String
		CONFIRM_SAVE = "PREVIOUS SAVED\nGAME WILL BE ERASED.\nSAVE GAME?";
	
	/**
	 * Nearly the same text as MAX_SUBSTITUTIONS_REACHED but wrapped at a different word, so the
	 * two give different line layouts.
	 */
	public static final String
		MAX_SUBSTITUTIONS_ALT = "YOU HAVE ALREADY MADE\nTHE MAXIMUM NUMBER\nOF SUBTITUTIONS ALLOWED.";
	
	/**
	 * Both texts are laid out line by line with \n. An edit that lengthens one line beyond its
	 * neighbours changes how the whole block wraps.
	 */
	public static final String
		CREDITS_TEXT = "DESIGN AND PRODUCED BY:\n\nSAMPLE STUDIO\n\n\nPROJECT DIRECTOR:\n\nPAUL SMITH\nMARK JONES\n\n\nPROGRAMING:\n\nDAVID BROWN\nMARK JONES\n\n\nGFXS:\n\nLUKE WHITE\n\n\nSOUNDS AND MUSICS:\n\nSIMON GREEN\n\n\nTESTERS:\n\nHENRY BLACK\nOSCAR GRAY\nADAM REED\n\n\n(C) COPYRIGHT 2005\n\n\nWWW.SAMPLE-STUDIO.EXAMPLE",
		HELP_TEXT = "CONTROLS: SCROLL THROUGH\nMENU BY USING THE CURSOR\nAND SELECT TO CHOOSE\n\nOPTIONS. USE CURSOR LEFT\nAND RIGHT TO MODIFY MENU\nVALUES. IN THE WINDOWS USE\nCURSOR TO SCROLL WINDOW\nCONTENT IN THE RIGHT BOTTOM\nCORNER ARROWS DIRECTIONS.\nAND USE CURSOR TO SCROLL\nAND ACCESS THE NAVIGATION\nBUTTONS AND SELECT TO\nCHOOSE OPTIONS.";

}
