/*
 * Builds the whole game in run, after the constructor has wired the shared statics. It sizes the
 * screen, loads images, data and sounds, and stacks the main, scene and overlay layers under one
 * screen node. It then registers the screens and starts the loop with the intro. The static tables
 * are read by ComponentFactory, which builds fonts, selectors, editors and panels from them.
 * Screens put their widgets on the overlay layer through createSelector and createPanel, and
 * BaseScreen.release clears that layer again. The constructor must run before any screen, since it
 * sets BaseScreen.game and BaseScreen.menuStack.
 */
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
    /**
     * Paired by index with dataNames; the two go together to ResourceManager.init, so both arrays
     * must keep the same length and order.
     */
    static final int[] dataSizes = {90, 91, 198};
    static final String[] soundNames = {"intro.mid", "menu.mid", "kickoff.mid", "whistle.mid"};

    // Labels of the selectors; the index of each entry is the option the screen switches on.
    static final String[] mainMenuItems = {Positions.NEW_LEAGUE, Positions.LOAD_LEAGUE, Positions.INSTRUCTIONS, Positions.CREDITS, Positions.EXIT};
    static final String[] roundMenuItems = {Positions.TABLE, Positions.MATCHES, Positions.PLAY_MATCH, Positions.BUY_PLAYERS, Positions.TEAM, Positions.FINANCE, Positions.SELL_PLAYERS, Positions.SAVE_LEAGUE};
    static final String[] teamMenuItems = {Positions.FORMATION, Positions.TRAINING, Positions.TACTICS, Positions.BACK};
    static final String[] financeMenuItems = {Positions.SITUATION, Positions.PRICES, Positions.PREMIUMS, Positions.LOANS, Positions.BACK};
    /**
     * Each label but OK ends in a space; trainingSliders marks those four entries as sliders, each
     * with a percent suffix, and leaves OK as a plain entry.
     */
    static final String[] trainingItems = {Positions.POSITION_GK + " ", Positions.POSITION_DEF + " ", Positions.POSITION_MID + " ", Positions.POSITION_FW + " ", Positions.OK};
    static final boolean[] trainingSliders = {true, true, true, true, false};
    static final String[] trainingSuffixes = {"%", "%", "%", "%"};
    static final String[] kickoffMenuItems = {Positions.START, Positions.BACK};
    static final String[] halfTimeMenuItems = {Positions.CONTINUE, Positions.OPTIONS};
    static final String[] fullTimeMenuItems = {Positions.VIEW_RESULTS, Positions.CONTINUE_LEAGUE};
    static final String[] matchOptionsItems = {Positions.TACTICS, Positions.SUBSTITUTIONS, Positions.BACK};
    /**
     * Nine formations, then Back at index 9.
     */
    static final String[] formationNames = {"4-4-2", "5-3-2", "4-3-3", "4-5-1", "5-4-1", "4-4-1-1", "3-4-3", "5-2-3", "4-2-3-1", Positions.BACK};
    static final String[] finishMenuItems = {Positions.SPEED_X, Positions.FINISH};

    // Editors: the flags mark the number controls; the other arrays have one entry per control.
    static final boolean[] pricesEditable = {true, true, false};
    static final String[] pricesItems = {Positions.TICKETS + " ", Positions.ADVERTISING + " ", Positions.OK};
    static final String[] pricesSuffixes = {"$", "$"};
    /**
     * Ticket prices go up to 100 in steps of 1 and advertising up to 20000 in steps of 100.
     * FinanceTest sees two right presses raise the ticket price by 2 and one left press lower
     * advertising by 100.
     */
    static final int[] pricesMax = {100, 20000};
    static final int[] pricesSteps = {1, 100};
    static final boolean[] premiumsEditable = {true, true, false};
    static final String[] premiumsItems = {Positions.FOR_A_WIN + " ", Positions.FOR_A_DRAW + " ", Positions.OK};
    static final String[] premiumsSuffixes = {"$", "$"};
    /**
     * Both premiums go up to 100000 in steps of 1000; three right presses from zero give 3000 in
     * FinanceTest.
     */
    static final int[] premiumsMax = {100000, 100000};
    static final int[] premiumsSteps = {1000, 1000};
    static final boolean[] loanEditable = {true, false};
    static final String[] loanItems = {Positions.AMOUNT + " ", Positions.OK};
    static final String[] loanSuffixes = {"$"};
    /**
     * One loan control, up to 1200000 in steps of 6000.
     */
    static final int[] loanMax = {1200000};
    static final int[] loanSteps = {6000};
    static final boolean[] sellPriceEditable = {true, false};
    static final String[] sellPriceItems = {Positions.PRICE + " ", Positions.OK};
    static final String[] sellPriceSuffixes = {"$"};
    /**
     * One price control for a sale, up to 50000000 in steps of 50000.
     */
    static final int[] sellPriceMax = {50000000};
    static final int[] sellPriceSteps = {50000};

    // Component codes of the panels' buttons, arrows and indicators, and their placement.
    static final byte[] noButtons = {};
    static final byte[] okButtons = {ComponentFactory.OK_BUTTON};
    static final byte[] closeButtons = {ComponentFactory.CLOSE_BUTTON};
    static final byte[] yesNoButtons = {ComponentFactory.YES_BUTTON, ComponentFactory.NO_BUTTON};
    static final byte[] browseButtons = {ComponentFactory.CLOSE_BUTTON, ComponentFactory.NEXT_BUTTON, ComponentFactory.PREVIOUS_BUTTON};
    static final byte[] scrollArrows = {ComponentFactory.LEFT_ARROW, ComponentFactory.RIGHT_ARROW, ComponentFactory.UP_ARROW, ComponentFactory.DOWN_ARROW};
    /**
     * Offsets paired by index with scrollArrows: left and right share y 0, while up and down share
     * x -14 and sit 4 above and below.
     */
    static final byte[] scrollArrowsX = {-21, -7, -14, -14};
    static final byte[] scrollArrowsY = {0, 0, -4, 4};
    static final byte[] sideArrows = {ComponentFactory.LEFT_ARROW, ComponentFactory.RIGHT_ARROW};
    static final byte[][] arrowFrames = {{0, 4}, {1, 4}, {2, 4}, {3, 4}};
    static final byte[][] markerFrames = {{0}};
    static final int[] panelInsetsX = {8, 6, 6, 8};
    static final int[] panelInsetsY = {4, 14, -12, 2};

    static SoundPlayer soundPlayer;
    static NewsScreen news;
    static ScreenStack menuStack;
    /**
     * Set when the user is fired or the season is over.
     */
    static boolean gameOver;
    static GlyphSheet smallFont, bigFont;
    /**
     * Set in run from the screen size before any panel or table is built.
     */
    static int panelTop, tableMaxWidth, tableMaxHeight;
    /**
     * Not final: randomInt reads it on each call, so FinanceTest swaps in a Random with a fixed
     * nextInt to make a round repeatable.
     */
    static Random random = new Random();

    public midlet midlet;
    Layout mainLayer, sceneLayer, overlayLayer;
    WrappedText loadingText, titleLabel;
    FrameSprite teamBadge;
    ImageSprite headerSprite;
    OptionMenu instructionsPanel;
    int centerX, centerY, screenWidth, screenHeight;

    public LeagueGame(midlet m) {
        super(false, true, true);
        midlet = m;
        news = new NewsScreen(this);
        menuStack = new ScreenStack();
        soundPlayer = new SoundPlayer(m);
        BaseScreen.game = this;
        BaseScreen.menuStack = menuStack;
    }

    /**
     * Clearing the sign bit keeps the remainder in 0 to n - 1; n must be positive or the remainder
     * throws ArithmeticException. With nextInt fixed at 99, randomInt(10) gives 9 and
     * randomInt(200) gives 99.
     */
    static int randomInt(int n) {
        return (random.nextInt() & 0x7fffffff) % n;
    }

    /**
     * True when a draw below b falls under a, so about a out of b times; chance(1, 4) holds only
     * when randomInt(4) is 0.
     */
    static boolean chance(int a, int b) {
        return randomInt(b) < a;
    }

    /**
     * Thousandths of the width, multiplied before dividing to keep precision; on a 240-pixel width
     * scaleX(800) is 192.
     */
    int scaleX(int v) {
        return v * screenWidth / 1000;
    }

    int scaleY(int v) {
        return v * screenHeight / 1000;
    }

    public void run() {
        // Size fields come first, since the layout values below and every later widget position
        // derive from them.
        screenWidth = getWidth();
        screenHeight = getHeight();
        centerX = screenWidth >> 1;
        centerY = screenHeight >> 1;
        // On a 320-pixel height, panelTop is 41 and tableMaxHeight is 320 - 41 - 56 = 223.
        panelTop = scaleY(130);
        tableMaxWidth = screenWidth - 20;
        tableMaxHeight = screenHeight - panelTop - 56;

        // Resources must be registered before ComponentFactory builds the fonts, and the fonts
        // must exist before any widget that draws text.
        ResourceManager.init(midlet, RESOURCE_PATH, imageNames, dataNames, dataSizes);
        bigFont = (GlyphSheet) ComponentFactory.createComponent(ComponentFactory.BIG_FONT);
        smallFont = (GlyphSheet) ComponentFactory.createComponent(ComponentFactory.SMALL_FONT);
        // The buffer is at least 175 pixels wide, 25 * 7, even on narrower screens.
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
        // The menu stack is updated by the loop as an updatable, after the widget task queue.
        updatables.addElement(menuStack);

        soundPlayer.loadSounds(RESOURCE_PATH, soundNames);

        // Eighteen slots for the eighteen screens below; the tests wait for them by codes that
        // follow this order: main menu 0, round hub 2, finance 11, loans 15 and intro 17.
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

        // The intro runs first; gameLoop is entered only after every screen is registered.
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
    void showLoading(boolean on) {
        loadingText.setEnabled(on);
    }

    /**
     * Header, title and team badge of the league screens; needs the league loaded.
     */
    void buildScene() {
        // Clearing first means a second call replaces the header, title and badge rather than
        // adding copies.
        sceneLayer.clearChildren();
        headerSprite = (ImageSprite) ComponentFactory.createComponent(ComponentFactory.HEADER);
        sceneLayer.addChild(headerSprite);
        titleLabel = new WrappedText(bigFont, "");
        titleLabel.alignType = 17;
        titleLabel.setPosition(centerX, 8);
        sceneLayer.addChild(titleLabel);
        teamBadge = (FrameSprite) ComponentFactory.createComponent(ComponentFactory.TEAM_BADGE);
        teamBadge.alignType = 24;
        teamBadge.setPosition(screenWidth - 2, 2);
        sceneLayer.addChild(teamBadge);
    }

    void showInstructions() {
        // createPanel does not register the panel, unlike createSelector, so it is added to the
        // menu stack here before the push.
        instructionsPanel = createPanel(ComponentFactory.CLOSE_PANEL, 0, false);
        instructionsPanel.listener = this;
        instructionsPanel.setTitle(Positions.INSTRUCTIONS);
        // 80 percent of the width by 60 percent of the height, through scaleX and scaleY.
        instructionsPanel.setViewport(scaleX(800), scaleY(600));
        instructionsPanel.addComponent(new WrappedText(smallFont, Positions.HELP_TEXT));
        menuStack.addEntity(instructionsPanel);
        menuStack.push(instructionsPanel);
    }

    /**
     * Closing the instructions panel returns to the menu below it.
     */
    public void onEvent(Object source, int action) {
        // Source and action are not checked, so any event from the panel closes it. The panel
        // leaves the stack before its widget leaves the overlay, and the field is cleared so the
        // next call builds a fresh panel.
        menuStack.pop(instructionsPanel);
        overlayLayer.removeChild(instructionsPanel.widget);
        instructionsPanel = null;
    }
}
