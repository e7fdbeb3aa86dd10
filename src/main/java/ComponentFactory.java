import base.Node;
import base.ResourceManager;
import base.Widget;
import game.screen.GridSelector;
import game.screen.InputHandler;
import game.screen.Item;
import game.screen.OptionMenu;
import game.screen.ProgressBar;
import game.screen.Selector;
import game.screen.Tabs;
import game.screen.TextTable;
import graphics.ArrayUtil;
import graphics.StateSprite;
import graphics.AnimatedSprite;
import graphics.FrameSprite;
import graphics.GlyphSheet;
import graphics.GridCursor;
import graphics.ImageSprite;
import graphics.ButtonMenu;
import graphics.NumberSelector;
import graphics.PagedGrid;
import graphics.PairedItemPanel;
import graphics.GridMenu;
import graphics.SliderBar;
import graphics.TiledImage;
import graphics.WrappedText;

/**
 * Builds screen components from the byte type codes below. The screens pass raw literals such as
 * 0, 11, 42, 43, 47 and 48 straight to createComponent, and the frame tables in LeagueGame go
 * through createComponents, so the codes must keep their values.
 */
public class ComponentFactory {
   final static byte ICON_BACK = 0;
   final static byte ICON_HELP = 1;
   final static byte ICON_INFO = 2;
   final static byte PANEL_HEADER = 3;
   final static byte ICON_MENU = 4;
    final static byte PANEL_FOOTER = 5;
    final static byte LIST_ITEM_BUTTON = 6;
    final static byte SMALL_FONT = 7;
    final static byte SHOW_PLAYERS_MENU = 8;
    final static byte HIDE_PLAYERS_MENU = 9;
    final static byte TEAM_LIST = 10;
    final static byte SALARY_LIST = 11;
    final static byte STATS_LIST = 12;
    final static byte STATS_SUMMARY = 13;
    final static byte TRAINING_LIST = 14;
    final static byte RESULTS_LIST = 15;
    final static byte TRANSFER_LIST = 16;
    final static byte BUDGET_LIST = 17;
    final static byte CONTRACT_LIST = 18;
    final static byte SCOUT_LIST = 19;
    final static byte YOUTH_LIST = 20;
    final static byte INJURY_LIST = 21;
    final static byte FIXTURE_LIST = 22;
    final static byte LEAGUE_TABLE = 23;
    final static byte SUBSTITUTE_DIALOG = 24;
    final static byte MESSAGE_DIALOG = 25;
    final static byte DIALOG_WINDOW = 26;
    final static byte PLAYER_DIALOG = 27;
    final static byte STAFF_DIALOG = 28;
    final static byte MONTH_BUTTON = 29;
    final static byte WEEK_BUTTON = 30;
    final static byte YEAR_BUTTON = 31;
    final static byte NEXT_BUTTON = 32;
    final static byte SAVE_BUTTON = 33;
    final static byte EXIT_BUTTON = 34;
    final static byte TACTIC_BUTTON_A = 35;
    final static byte TACTIC_BUTTON_B = 36;
    final static byte TACTIC_BUTTON_C = 37;
    final static byte TACTIC_BUTTON_D = 38;
    final static byte TEAM_MENU = 39;
    final static byte TRANSFER_MENU = 40;
    final static byte SQUAD_MENU = 41;
    final static byte FORMATION_PITCH = 42;
    final static byte SELL_PLAYERS_PITCH = 43;
    final static byte SCOUTING_PITCH = 44;
    final static byte PRESS_PANEL = 45;
    final static byte ALPHABET_KEYBOARD = 46;
    final static byte STATUS_ICON_NORMAL = 47;
    final static byte STATUS_ICON_ALT = 48;

    /**
     * Each call builds new objects. An unknown code returns null, and the result is typed Object,
     * so a caller casting to the wrong class fails at its own cast.
     */
    public static Object createComponent(byte type) {
        switch (type) {
            case PANEL_HEADER:
                // Reads League.teamCount and League.teamOrder when called, so the league must be
                // set up before this code is requested.
                return new FrameSprite(ResourceManager.loadImage(17), 24, 24, League.teamCount, League.teamOrder);

            case ICON_MENU:
                return new ImageSprite(ResourceManager.loadImage(15));

            case PANEL_FOOTER:
                return new FrameSprite(ResourceManager.loadImage(16), 4, 4, 4, LeagueGame.frameTableB);

            case LIST_ITEM_BUTTON:
                return new GlyphSheet(ResourceManager.loadImage(2), (char) 34, ResourceManager.loadData(0), 9);

            case SMALL_FONT:
                GlyphSheet font = new GlyphSheet(ResourceManager.loadImage(3), (char) 33, ResourceManager.loadData(1), 7);
                font.lineGap = -1;
                return font;

            case SHOW_PLAYERS_MENU:
                return createSelectList(LeagueGame.mainMenuItems, true, 12, 15, 9);

            case HIDE_PLAYERS_MENU:
                return createSelectList(LeagueGame.gameMenuItems, false, 0, 10, 12);

            case TEAM_LIST:
                GlyphSheet font2 = (GlyphSheet) createComponent(LIST_ITEM_BUTTON);
                Widget[] widgets5 = new Widget[LeagueGame.financeMenuItems.length];
                // Enabled entries get a percentage control, the others plain text
                int j = 0;
                // j counts only enabled entries. percentLabels therefore needs one entry per true
                // flag in menuEnabled, and menuEnabled needs at least as many flags as
                // financeMenuItems has labels.
                for (int i = 0; i < widgets5.length; i++) {
                    if (LeagueGame.menuEnabled[i]) {
                        widgets5[i] = new SliderBar(font2, LeagueGame.financeMenuItems[i], LeagueGame.percentLabels[j], 0, 100, 0, 1, new TiledImage(ResourceManager.loadImage(14), 8, 6), 138, -8);
                        j++;
                    } else {
                        widgets5[i] = new WrappedText(font2, LeagueGame.financeMenuItems[i]);
                    }
                }
                // The frame pieces come from the type codes in LeagueGame.frameH, built through
                // this same factory.
                return new ProgressBar(new PairedItemPanel(-1, 0, (byte) 0, createSliderBar(16), widgets5, null, 0, 15, 5, (byte) 3, createComponents(LeagueGame.frameH), 3, 0));

            case INJURY_LIST:
                return createSelectList(LeagueGame.resultMenuItems, false, 0, 10, 14);

            case FIXTURE_LIST:
                return createSelectList(LeagueGame.tacticsMenuItems, false, 0, 10, 9);

            case CONTRACT_LIST:
                return createSelectList(LeagueGame.startMenuItems, false, 0, 10, 10);

            case YOUTH_LIST:
                return createSelectList(LeagueGame.continueMenuItems, false, 0, 10, 11);

            case LEAGUE_TABLE:
                return createSelectList(LeagueGame.teamMenuItems, false, 0, 10, 11);

            case SCOUT_LIST:
                return createSelectList(LeagueGame.finishMenuItems, false, 0, 10, 10);

            case TRAINING_LIST:
                return createSelectList(LeagueGame.businessMenuItems, false, 0, 12, 12);

            case RESULTS_LIST:
                return createEditableList(LeagueGame.amountEnabled, LeagueGame.amountMenuItems, LeagueGame.priceLabel, new int[]{6000}, LeagueGame.maxPrices, new int[]{6000}, LeagueGame.minPrice, 20, 14);

            case STATS_LIST:
                // The team's current values are copied into the int array once, when the list is
                // built. Later changes to the team are not reflected in the controls.
                return createEditableList(LeagueGame.ticketEnabled, LeagueGame.ticketMenuItems, LeagueGame.moneyLabels, new int[]{0, 0}, LeagueGame.startingAmounts,
                        new int[]{League.teams[League.userTeamIndex].defense, League.teams[League.userTeamIndex].cash}, LeagueGame.scoreAmounts, 15, 16);

            case STATS_SUMMARY:
                return createEditableList(LeagueGame.resultEnabled, LeagueGame.resultLabels, LeagueGame.amountLabels, new int[]{0, 0}, LeagueGame.loanLimits,
                        new int[]{League.teams[League.userTeamIndex].revenue, League.teams[League.userTeamIndex].expenses}, LeagueGame.loanSteps, 15, 16);

            case SALARY_LIST:
                return createEditableList(LeagueGame.confirmEnabled, LeagueGame.confirmItems, LeagueGame.cashLabel, new int[]{0}, LeagueGame.cashLimit, new int[]{0}, LeagueGame.cashStep, 10, 9);

            case BUDGET_LIST:
                return createSelectList(LeagueGame.formationNames, false, 0, 10, 6);

            case SUBSTITUTE_DIALOG:
                return createMultiPanel(LeagueGame.emptyBytes);

            case MESSAGE_DIALOG:
                return createMultiPanel(LeagueGame.frameA);

            case DIALOG_WINDOW:
                return createMultiPanel(LeagueGame.frameB);

            case PLAYER_DIALOG:
                return createMultiPanel(LeagueGame.frameC);

            case STAFF_DIALOG:
                return createMultiPanel(LeagueGame.frameD);

            case ICON_INFO:
                return new ImageSprite(ResourceManager.loadImage(1));

            case ICON_HELP:
                return new ImageSprite(ResourceManager.loadImage(13));

            case ICON_BACK:
                return new ImageSprite(ResourceManager.loadImage(18));

            case MONTH_BUTTON:
                return new StateSprite(ResourceManager.loadImage(9), 18, 9, 2, InputHandler.STEPS_A);

            case WEEK_BUTTON:
                return new StateSprite(ResourceManager.loadImage(10), 40, 9, 2, InputHandler.STEPS_A);

            case YEAR_BUTTON:
                return new StateSprite(ResourceManager.loadImage(11), 43, 9, 2, InputHandler.STEPS_A);

            case NEXT_BUTTON:
                return new StateSprite(ResourceManager.loadImage(12), 33, 9, 2, InputHandler.STEPS_A);

            case SAVE_BUTTON:
                return new StateSprite(ResourceManager.loadImage(19), 21, 9, 2, InputHandler.STEPS_A);

            case EXIT_BUTTON:
                return new StateSprite(ResourceManager.loadImage(0), 21, 9, 2, InputHandler.STEPS_A);

            case TACTIC_BUTTON_A:
            case TACTIC_BUTTON_B:
            case TACTIC_BUTTON_C:
            case TACTIC_BUTTON_D:
                FrameSprite tacticBtn = new FrameSprite(ResourceManager.loadImage(7), 7, 7, 5, LeagueGame.frameTable);
                // Maps the four codes onto frames 0 to 3. For example, TACTIC_BUTTON_C is 37, and
                // 37 - 35 gives frame 2.
                tacticBtn.setFrame((byte) (type - TACTIC_BUTTON_A), (byte) 0);
                return tacticBtn;

            case TEAM_MENU:
                PagedGrid grid7 = createScrollList(League.buildStandingsTable(), 14);
                Item item7 = new Item(grid7);
                grid7.layout();
                return item7;

            case TRANSFER_MENU:
                PagedGrid grid8 = createScrollList(League.buildRoundTable(League.currentRound), 8);
                Item item8 = new Item(grid8);
                grid8.layout();
                return item8;

            case SQUAD_MENU:
                // The row count is the number of free players. createScrollList caps it at the
                // screen height.
                PagedGrid grid9 = createScrollList(League.buildFreePlayersTable(), League.freePlayers.size());
                Tabs tabs9 = new Tabs(grid9);
                grid9.layout();
                return tabs9;

            case FORMATION_PITCH:
                PagedGrid grid10 = createScrollList(League.buildSquadTable(), League.teams[League.userTeamIndex].startingIds.size());
                Tabs tabs10 = new Tabs(grid10);
                grid10.toneIndices = new byte[]{6, 12};
                // Both span arrays must be in place before layout() runs for them to take effect.
                grid10.rowMap = new byte[]{11, 0, -1, 1};
                grid10.layout();
                return tabs10;

            case SELL_PLAYERS_PITCH:
                PagedGrid grid11 = createScrollList(League.buildTransferTable(), League.teams[League.userTeamIndex].startingIds.size());
                Tabs tabs11 = new Tabs(grid11);
                grid11.toneIndices = new byte[]{6, 12};
                grid11.rowMap = new byte[]{11, 0, -1, 1};
                grid11.layout();
                return tabs11;

            case SCOUTING_PITCH:
                PagedGrid grid12 = createScrollList(League.buildNewsTable(), LeagueGame.loader.size());
                Tabs tabs12 = new Tabs(grid12);
                grid12.toneIndices = new byte[]{12};
                // Starts the focus on the first row, not the last visible one.
                grid12.pageIndex = 0;
                grid12.layout();
                return tabs12;

            case PRESS_PANEL:
                // League.teamOrder[0] is read here, so teamOrder must have at least one entry.
                GridCursor cursor12 = new GridCursor(1, 1, (byte) 0,
                        new FrameSprite(ResourceManager.loadImage(5), 22, 23, 2, InputHandler.STEPS_A), new TiledImage(ResourceManager.loadImage(17), 24, 24, League.teamOrder[0], 4, 4), 4, 4);
                cursor12.step = 6;
                return new GridSelector(cursor12);

            case ALPHABET_KEYBOARD:
                int width = 7;
               int rows = 4;
                GlyphSheet font13 = (GlyphSheet) createComponent(LIST_ITEM_BUTTON);
                Node node13 = new Node();
                // Letters A-Z followed by two extra keys, laid out in a 7-column grid
                for (int i = 0; i < 28; i++) {
                    // 'A' + i runs past 'Z' at i = 26 and 27, so those two keys get their own
                    // labels below.
                    String label = "" + (char) ('A' + i);
                    switch (i) {
                        case 26:
                            label = "\"";
                            break;
                        case 27:
                            label = "#";
                            break;
                    }
                    Widget widget = new WrappedText(font13, label);
                    widget.alignType = 3;
                    // The column is i % width and the row is i / width. For example, i = 9 lands
                    // in column 2, row 1, at x = 3 + 30 + 7 = 40 and y = 15 + 7 = 22.
                    widget.setPosition(3 + (i % width * 15) + 7, i / width * 15 + 7);
                    node13.addChild(widget);
                }
                // 28 keys fill exactly 4 rows of 7. Changing the key count means changing rows,
                // and this size works out to 111 by 60.
                node13.setSize(6 + (width * 15), rows * 15);
                GridCursor cursor13 = new GridCursor(2, 2, (byte) 0, createSliderBar(2), node13, width, rows);
                cursor13.step = 5;
                return new GridSelector(cursor13);

            case STATUS_ICON_NORMAL:
                return new ImageSprite(ResourceManager.loadImage(20));

            case STATUS_ICON_ALT:
                return new ImageSprite(ResourceManager.loadImage(21));

            default:
                return null;
        }
    }

    /**
     * Keeps the order of the codes. Unknown codes leave null in their slot, and an empty code
     * array gives an empty result.
     */
    public static Object[] createComponents(byte[] types) {
        Object[] result = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            result[i] = createComponent(types[i]);
        }
        return result;
    }

    /**
     * Row 0 of the state table is filled with 3 and row 1 with 0, each holding length entries.
     */
    private static AnimatedSprite createSliderBar(int length) {
        byte[][] cursorStates = new byte[2][length];
        ArrayUtil.fill(cursorStates[0], 0, cursorStates[0].length, (byte) 3);
        ArrayUtil.fill(cursorStates[1], 0, cursorStates[1].length, (byte) 0);
        AnimatedSprite cursor = new AnimatedSprite(ResourceManager.loadImage(4), 8, 12, cursorStates, length, 1, InputHandler.STEPS_A);
        cursor.play((byte) 1);
        return cursor;
    }

    /**
     * Every label gets its own font object. Only when mode is true does each row also get its own
     * visible sub-cursor in mode 0; SHOW_PLAYERS_MENU is the only caller passing true.
     */
    private static Selector createSelectList(String[] labels, boolean mode, int startOption, int numOption, int scrolledOption) {
        Widget[] widgets = new Widget[labels.length];
        for (int i = 0; i < labels.length; i++) {
            widgets[i] = new WrappedText((GlyphSheet) createComponent(LIST_ITEM_BUTTON), labels[i]);
        }
        AnimatedSprite mainCursor = createSliderBar(scrolledOption);
        AnimatedSprite[] subCursors = null;
        if (mode) {
            subCursors = new AnimatedSprite[labels.length];
            for (int i = 0; i < labels.length; i++) {
                subCursors[i] = createSliderBar(scrolledOption);
                subCursors[i].play((byte) 0);
                subCursors[i].setVisible(true);
            }
        }
        return new Selector(new GridMenu(0, -2, (byte) 0, mainCursor, widgets, subCursors, startOption, numOption, 5, (byte) 17));
    }

    /**
     * formatString, values, maxValues, minValues and step are indexed by controlCount, not by i.
     * Each of these arrays needs at least one entry per true flag in enabledItems, in the order
     * those flags occur.
     */
    private static ProgressBar createEditableList(boolean[] enabledItems, String[] labels, String[] formatString, int[] values, int[] maxValues, int[] minValues, int[] step, int width, int numRows) {
        GlyphSheet font = (GlyphSheet) createComponent(LIST_ITEM_BUTTON);
        Widget[] labels2 = new Widget[labels.length];
        int controlCount = 0;
        for (int i = 0; i < labels.length; i++) {
            if (enabledItems[i]) {
                labels2[i] = new NumberSelector(font, labels[i], formatString[controlCount], values[controlCount], maxValues[controlCount], minValues[controlCount], step[controlCount]);
                controlCount++;
            } else {
                labels2[i] = new WrappedText(font, labels[i]);
            }
        }
        return new ProgressBar(new PairedItemPanel(0, -1, (byte) 0, createSliderBar(numRows), labels2, null, 0, width, 5, (byte) 17, createComponents(LeagueGame.frameH), 3, 3));
    }

    private static OptionMenu createMultiPanel(byte[] panelTypes) {
        GlyphSheet font = (GlyphSheet) createComponent(LIST_ITEM_BUTTON);
        ButtonMenu panel = new ButtonMenu(LeagueGame.attackValues, LeagueGame.moraleDeltas,
                ResourceManager.loadImage(6), 8, 12, font, createComponents(panelTypes), createComponents(LeagueGame.frameG), LeagueGame.frameE, LeagueGame.frameF, (byte) 0);
        panel.setPadding(3, 3);
        return new OptionMenu(panel);
    }

    private static PagedGrid createScrollList(TextTable table, int maxItems) {
        // The width is rounded down to a whole number of 7-pixel cells. For example, logoX 100
        // gives 98. The height is at most logoY / 7 rows: with logoY 100 and maxItems 20, that is
        // 14 rows of 7 pixels, or 98. maxItems 0 gives height 0.
        int maxWidth = LeagueGame.logoX / 7 * 7;
        int maxHeight = LeagueGame.logoY / 7;
        // Show no more rows than fit on the screen
        return new PagedGrid(table, ResourceManager.loadImage(8), 7, 7, 2, -1, (byte) 0, maxWidth, (maxItems > maxHeight? maxHeight: maxItems) * 7);
    }
}
