import java.util.Random;

import base.DisplayList;
import base.EventDispatcher;
import base.OffscreenSprite;
import base.Renderable;
import base.ResourceManager;
import core.Command;
import core.EntityList;
import game.screen.Layout;
import game.screen.Listener;
import game.screen.OptionMenu;
import game.screen.ScreenStack;
import game.screen.Selector;
import game.screen.SoundPlayer;
import graphics.FrameSprite;
import graphics.GlyphSheet;
import graphics.ImageSprite;
import graphics.WrappedText;

/**
 * The game canvas: sets up resources, layers and screens, then runs the loop. It also holds the
 * tables that ComponentFactory builds its components from.
 */
public class LeagueGame extends EventDispatcher implements Listener {
    static final String RESOURCE_PATH = "/resources/";
    static final String[] imageNames = {
        "exit.png", "header.png", "font.png", "small.png", "bar.png", "chooser.png", "frame.png",
        "arrows.png", "table.png", "button29.png", "button30.png", "button31.png", "button32.png",
        "title.png", "slider.png", "pitch.png", "marker.png", "badges.png", "background.png",
        "button33.png", "logo2.png", "logo1.png"
    };
    static final String[] dataNames = {"font.bin", "small.bin", "tactics.bin"};
    static final int[] dataSizes = {90, 91, 198};
    static final String[] soundNames = {"intro.mid", "menu.mid", "kickoff.mid", "whistle.mid"};

    // Labels of the selectors; the index of each entry is the option the screen switches on.
    static final String[] mainMenuItems = {Positions.NEW_LEAGUE, Positions.LOAD_LEAGUE, Positions.INSTRUCTIONS, Positions.CREDITS, Positions.EXIT};
    static final String[] gameMenuItems = {Positions.TABLE, Positions.MATCHES, Positions.PLAY_MATCH, Positions.BUY_PLAYERS, Positions.TEAM, Positions.FINANCE, Positions.SELL_PLAYERS, Positions.SAVE_LEAGUE};
    static final String[] teamMenuItems = {Positions.FORMATION, Positions.TRAINING, Positions.TACTICS, Positions.BACK};
    static final String[] businessMenuItems = {Positions.SITUATION, Positions.PRICES, Positions.PREMIUMS, Positions.LOANS, Positions.BACK};
    static final String[] financeMenuItems = {Positions.POSITION_GK + " ", Positions.POSITION_DEF + " ", Positions.POSITION_MID + " ", Positions.POSITION_FW + " ", Positions.OK};
    static final boolean[] menuEnabled = {true, true, true, true, false};
    static final String[] percentLabels = {"%", "%", "%", "%"};
    static final String[] startMenuItems = {Positions.START, Positions.BACK};
    static final String[] continueMenuItems = {Positions.CONTINUE, Positions.OPTIONS};
    static final String[] resultMenuItems = {Positions.VIEW_RESULTS, Positions.CONTINUE_LEAGUE};
    static final String[] tacticsMenuItems = {Positions.TACTICS, Positions.SUBSTITUTIONS, Positions.BACK};
    static final String[] formationNames = {"4-4-2", "5-3-2", "4-3-3", "4-5-1", "5-4-1", "4-4-1-1", "3-4-3", "5-2-3", "4-2-3-1", Positions.BACK};
    static final String[] finishMenuItems = {Positions.SPEED_X, Positions.FINISH};

    // Editors: the flags mark the number controls; the other arrays have one entry per control.
    static final boolean[] ticketEnabled = {true, true, false};
    static final String[] ticketMenuItems = {Positions.TICKETS + " ", Positions.ADVERTISING + " ", Positions.OK};
    static final String[] moneyLabels = {"$", "$"};
    static final int[] startingAmounts = {100, 20000};
    static final int[] scoreAmounts = {1, 100};
    static final boolean[] resultEnabled = {true, true, false};
    static final String[] resultLabels = {Positions.FOR_A_WIN + " ", Positions.FOR_A_DRAW + " ", Positions.OK};
    static final String[] amountLabels = {"$", "$"};
    static final int[] loanLimits = {100000, 100000};
    static final int[] loanSteps = {1000, 1000};
    static final boolean[] amountEnabled = {true, false};
    static final String[] amountMenuItems = {Positions.AMOUNT + " ", Positions.OK};
    static final String[] priceLabel = {"$"};
    static final int[] maxPrices = {1200000};
    static final int[] minPrice = {6000};
    static final boolean[] confirmEnabled = {true, false};
    static final String[] confirmItems = {Positions.PRICE + " ", Positions.OK};
    static final String[] cashLabel = {"$"};
    static final int[] cashLimit = {50000000};
    static final int[] cashStep = {50000};

    // Component codes of the panels' buttons, arrows and indicators, and their placement.
    static final byte[] emptyBytes = {};
    static final byte[] frameA = {29};
    static final byte[] frameB = {30};
    static final byte[] frameC = {33, 34};
    static final byte[] frameD = {30, 32, 31};
    static final byte[] frameG = {35, 36, 37, 38};
    static final byte[] frameE = {-21, -7, -14, -14};
    static final byte[] frameF = {0, 0, -4, 4};
    static final byte[] frameH = {35, 36};
    static final byte[][] frameTable = {{0, 4}, {1, 4}, {2, 4}, {3, 4}};
    static final byte[][] frameTableB = {{0}};
    static final int[] attackValues = {8, 6, 6, 8};
    static final int[] moraleDeltas = {4, 14, -12, 2};

    static SoundPlayer soundPlayer;
    static NewsScreen loader;
    static ScreenStack menuStack;
    /**
     * Set when the user is fired or the season is over.
     */
    static boolean paused;
    static GlyphSheet fontTitle, fontNormal;
    static int defaultPrice, logoX, logoY;
    static Random random = new Random();

    public midlet midlet;
    Layout mainLayer, sceneLayer, overlayLayer;
    WrappedText focusOverlay, titleLabel;
    FrameSprite ticker;
    ImageSprite headerSprite;
    OptionMenu instructionsPanel;
    int centerX, centerY, screenWidth, screenHeight;

    public LeagueGame(midlet m) {
        super(false, true, true);
        midlet = m;
        loader = new NewsScreen(this);
        menuStack = new ScreenStack();
        soundPlayer = new SoundPlayer(m);
        BaseScreen.game = this;
        BaseScreen.menuStack = menuStack;
    }

    static int randomInt(int n) {
        return (random.nextInt() & 0x7fffffff) % n;
    }

    static boolean chance(int a, int b) {
        return randomInt(b) < a;
    }

    int scaleX(int v) {
        return v * screenWidth / 1000;
    }

    int scaleY(int v) {
        return v * screenHeight / 1000;
    }

    public void run() {
        screenWidth = getWidth();
        screenHeight = getHeight();
        centerX = screenWidth >> 1;
        centerY = screenHeight >> 1;
        defaultPrice = scaleY(130);
        logoX = screenWidth - 20;
        logoY = screenHeight - defaultPrice - 56;

        ResourceManager.init(midlet, RESOURCE_PATH, imageNames, dataNames, dataSizes);
        fontNormal = (GlyphSheet) ComponentFactory.createComponent((byte) 6);
        fontTitle = (GlyphSheet) ComponentFactory.createComponent((byte) 7);
        OffscreenSprite.createBuffer(Math.max(screenWidth, 25 * 7), 256);

        displayList = new DisplayList(this);
        Renderable screen = new Renderable(0, 0, screenWidth, screenHeight, false);
        mainLayer = new Layout();
        sceneLayer = new Layout();
        overlayLayer = new Layout();
        screen.addChild(mainLayer);
        screen.addChild(sceneLayer);
        screen.addChild(overlayLayer);
        displayList.addItem(screen);

        // The widget task queue must be updatables' first entry.
        updatables.addElement(new EntityList());
        updatables.addElement(menuStack);

        soundPlayer.loadSounds(RESOURCE_PATH, soundNames);

        commands = new Command[18];
        registerCommand(new MainMenuScreen());
        registerCommand(new NewLeagueScreen());
        registerCommand(new RoundScreen());
        registerCommand(new TableScreen());
        registerCommand(new MatchesScreen());
        registerCommand(new MatchdayScreen());
        registerCommand(new FormationScreen());
        registerCommand(new BuyPlayersScreen());
        registerCommand(new TeamScreen());
        registerCommand(new TrainingScreen());
        registerCommand(new TacticsScreen());
        registerCommand(new FinanceScreen());
        registerCommand(new BalanceScreen());
        registerCommand(new PricesScreen());
        registerCommand(new PremiumsScreen());
        registerCommand(new LoansScreen());
        registerCommand(new SellPlayersScreen());
        IntroScreen intro = new IntroScreen();
        registerCommand(intro);

        current = intro;
        gameLoop();
    }

    /**
     * Builds a selector, registers it with the menu stack and shows it; the caller pushes it.
     */
    Selector createSelector(byte type) {
        Selector selector = (Selector) ComponentFactory.createComponent(type);
        menuStack.addEntity(selector);
        overlayLayer.addChild(selector.widget);
        return selector;
    }

    /**
     * Builds a panel and shows it, at y and centred across when top is set, else in the middle of
     * the screen. The caller registers and pushes it, and removes its widget.
     */
    OptionMenu createPanel(byte type, int y, boolean top) {
        OptionMenu panel = (OptionMenu) ComponentFactory.createComponent(type);
        overlayLayer.addChild(panel.widget);
        if (top) {
            panel.widget.alignType = 17;
            panel.widget.setPosition(centerX, y);
        } else {
            panel.widget.alignType = 3;
            panel.widget.setPosition(centerX, centerY);
        }
        return panel;
    }

    /**
     * Shows or hides the loading text.
     */
    void setHighlight(boolean on) {
        focusOverlay.setEnabled(on);
    }

    /**
     * Header, title and team badge of the league screens; needs the league loaded.
     */
    void buildScene() {
        sceneLayer.clearChildren();
        headerSprite = (ImageSprite) ComponentFactory.createComponent((byte) 2);
        sceneLayer.addChild(headerSprite);
        titleLabel = new WrappedText(fontNormal, "");
        titleLabel.alignType = 17;
        titleLabel.setPosition(centerX, 8);
        sceneLayer.addChild(titleLabel);
        ticker = (FrameSprite) ComponentFactory.createComponent((byte) 3);
        ticker.alignType = 24;
        ticker.setPosition(screenWidth - 2, 2);
        sceneLayer.addChild(ticker);
    }

    void showInstructions() {
        instructionsPanel = createPanel((byte) 26, 0, false);
        instructionsPanel.listener = this;
        instructionsPanel.setTitle(Positions.INSTRUCTIONS);
        instructionsPanel.setViewport(scaleX(800), scaleY(600));
        instructionsPanel.addComponent(new WrappedText(fontTitle, Positions.HELP_TEXT));
        menuStack.addEntity(instructionsPanel);
        menuStack.push(instructionsPanel);
    }

    /**
     * Closing the instructions panel returns to the menu below it.
     */
    public void onEvent(Object source, int action) {
        menuStack.pop(instructionsPanel);
        overlayLayer.removeChild(instructionsPanel.widget);
        instructionsPanel = null;
    }
}
