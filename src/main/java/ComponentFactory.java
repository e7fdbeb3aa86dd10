/*
 * Turns byte type codes into ready-built widgets: sprites from numbered images, fonts, menus,
 * numeric editors, button panels, arrows, paged tables and grid pickers. createComponent is one
 * switch over the codes, and createComponents maps a code array through it, so composite widgets
 * can build their own buttons and arrows from code tables in LeagueGame. Private helpers share
 * setup: a selection bar, plain select lists, numeric editor lists, button panels and
 * height-capped paged tables. Some codes read League state at call time, so the widget reflects
 * that moment. Codes outside the switch yield null.
 */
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
 * Builds screen components from the byte type codes below. The frame tables in LeagueGame go
 * through createComponents.
 */
public class ComponentFactory {
   /**
    * Codes run consecutively from 0 to 48. LEFT_ARROW through DOWN_ARROW must stay consecutive and
    * in this order, because the arrow case subtracts LEFT_ARROW to pick a frame.
    */
   final static byte BACKGROUND = 0;
   final static byte TITLE_PICTURE = 1;
   final static byte HEADER = 2;
   final static byte TEAM_BADGE = 3;
   final static byte PITCH = 4;
    final static byte PLAYER_MARKER = 5;
    final static byte BIG_FONT = 6;
    final static byte SMALL_FONT = 7;
    final static byte MAIN_MENU = 8;
    final static byte ROUND_MENU = 9;
    final static byte TRAINING_EDITOR = 10;
    final static byte SELL_PRICE_EDITOR = 11;
    final static byte PRICES_EDITOR = 12;
    final static byte PREMIUMS_EDITOR = 13;
    final static byte FINANCE_MENU = 14;
    final static byte LOAN_EDITOR = 15;
    final static byte TRANSFER_LIST = 16;
    final static byte TACTICS_MENU = 17;
    final static byte KICKOFF_MENU = 18;
    final static byte FINISH_MENU = 19;
    final static byte HALF_TIME_MENU = 20;
    final static byte FULL_TIME_MENU = 21;
    final static byte MATCH_OPTIONS_MENU = 22;
    final static byte TEAM_MENU = 23;
    final static byte PLAIN_PANEL = 24;
    final static byte MESSAGE_DIALOG = 25;
    final static byte CLOSE_PANEL = 26;
    final static byte CONFIRM_DIALOG = 27;
    final static byte BROWSE_PANEL = 28;
    final static byte OK_BUTTON = 29;
    final static byte CLOSE_BUTTON = 30;
    final static byte PREVIOUS_BUTTON = 31;
    final static byte NEXT_BUTTON = 32;
    final static byte YES_BUTTON = 33;
    final static byte NO_BUTTON = 34;
    final static byte LEFT_ARROW = 35;
    final static byte RIGHT_ARROW = 36;
    final static byte UP_ARROW = 37;
    final static byte DOWN_ARROW = 38;
    final static byte STANDINGS_TABLE = 39;
    final static byte ROUND_RESULTS_TABLE = 40;
    final static byte FREE_PLAYERS_TABLE = 41;
    final static byte SQUAD_TABLE = 42;
    final static byte TRANSFER_TABLE = 43;
    final static byte NEWS_TABLE = 44;
    final static byte TEAM_CHOOSER = 45;
    final static byte ALPHABET_KEYBOARD = 46;
    final static byte SECOND_LOGO = 47;
    final static byte FIRST_LOGO = 48;

    /**
     * Each call builds a new object and loads its images or data through ResourceManager. Callers
     * cast the Object result to the class they expect, and any code not handled returns null.
     */
    public static Object createComponent(byte type) {
        switch (type) {
            case TEAM_BADGE:
                // Image 17 holds the badges and is also the tile source for TEAM_CHOOSER.
                return new FrameSprite(ResourceManager.loadImage(17), 24, 24, League.teamCount, League.teamOrder);

            case PITCH:
                return new ImageSprite(ResourceManager.loadImage(15));

            case PLAYER_MARKER:
                return new FrameSprite(ResourceManager.loadImage(16), 4, 4, 4, LeagueGame.markerFrames);

            case BIG_FONT:
                return new GlyphSheet(ResourceManager.loadImage(2), (char) 34, ResourceManager.loadData(0), 9);

            case SMALL_FONT:
                GlyphSheet font = new GlyphSheet(ResourceManager.loadImage(3), (char) 33, ResourceManager.loadData(1), 7);
                // Only the small font gets lineGap -1. The big font keeps its default.
                font.lineGap = -1;
                return font;

            case MAIN_MENU:
                return createSelectList(LeagueGame.mainMenuItems, true, 12, 15, 9);

            case ROUND_MENU:
                return createSelectList(LeagueGame.roundMenuItems, false, 0, 10, 12);

            case TRAINING_EDITOR:
                // Each training editor builds its own big font instance through the factory.
                GlyphSheet font2 = (GlyphSheet) createComponent(BIG_FONT);
                Widget[] widgets5 = new Widget[LeagueGame.trainingItems.length];
                // Enabled entries get a percentage control, the others plain text
                int j = 0;
                // j counts only enabled entries. trainingSuffixes therefore needs one entry per
                // true flag in trainingSliders, and trainingSliders needs at least as many flags as
                // trainingItems has labels.
                for (int i = 0; i < widgets5.length; i++) {
                    if (LeagueGame.trainingSliders[i]) {
                        widgets5[i] = new SliderBar(font2, LeagueGame.trainingItems[i], LeagueGame.trainingSuffixes[j], 0, 100, 0, 1, new TiledImage(ResourceManager.loadImage(14), 8, 6), 138, -8);
                        j++;
                    } else {
                        widgets5[i] = new WrappedText(font2, LeagueGame.trainingItems[i]);
                    }
                }
                // The frame pieces come from the type codes in LeagueGame.sideArrows, built through
                // this same factory.
                return new ProgressBar(new PairedItemPanel(-1, 0, (byte) 0, createSelectionBar(16), widgets5, null, 0, 15, 5, (byte) 3, createComponents(LeagueGame.sideArrows), 3, 0));

            case FULL_TIME_MENU:
                return createSelectList(LeagueGame.fullTimeMenuItems, false, 0, 10, 14);

            case MATCH_OPTIONS_MENU:
                return createSelectList(LeagueGame.matchOptionsItems, false, 0, 10, 9);

            case KICKOFF_MENU:
                return createSelectList(LeagueGame.kickoffMenuItems, false, 0, 10, 10);

            case HALF_TIME_MENU:
                return createSelectList(LeagueGame.halfTimeMenuItems, false, 0, 10, 11);

            case TEAM_MENU:
                return createSelectList(LeagueGame.teamMenuItems, false, 0, 10, 11);

            case FINISH_MENU:
                return createSelectList(LeagueGame.finishMenuItems, false, 0, 10, 10);

            case FINANCE_MENU:
                return createSelectList(LeagueGame.financeMenuItems, false, 0, 12, 12);

            case LOAN_EDITOR:
                // The single editable loan control has both its minimum and its start value at
                // 6000, so loanEditable needs exactly one true flag to match these one-entry
                // arrays.
                return createEditableList(LeagueGame.loanEditable, LeagueGame.loanItems, LeagueGame.loanSuffixes, new int[]{6000}, LeagueGame.loanMax, new int[]{6000}, LeagueGame.loanSteps, 20, 14);

            case PRICES_EDITOR:
                // Start values come from the user team's current ticket and advert prices, read
                // when the editor is built.
                return createEditableList(LeagueGame.pricesEditable, LeagueGame.pricesItems, LeagueGame.pricesSuffixes, new int[]{0, 0}, LeagueGame.pricesMax,
                        new int[]{League.teams[League.userTeamIndex].ticketPrice, League.teams[League.userTeamIndex].advertPrice}, LeagueGame.pricesSteps, 15, 16);

            case PREMIUMS_EDITOR:
                return createEditableList(LeagueGame.premiumsEditable, LeagueGame.premiumsItems, LeagueGame.premiumsSuffixes, new int[]{0, 0}, LeagueGame.premiumsMax,
                        new int[]{League.teams[League.userTeamIndex].winPremium, League.teams[League.userTeamIndex].drawPremium}, LeagueGame.premiumsSteps, 15, 16);

            case SELL_PRICE_EDITOR:
                // The sell price starts at 0. SellPlayersScreen then sets its starting index from
                // the player's value after creation.
                return createEditableList(LeagueGame.sellPriceEditable, LeagueGame.sellPriceItems, LeagueGame.sellPriceSuffixes, new int[]{0}, LeagueGame.sellPriceMax, new int[]{0}, LeagueGame.sellPriceSteps, 10, 9);

            case TACTICS_MENU:
                return createSelectList(LeagueGame.formationNames, false, 0, 10, 6);

            case PLAIN_PANEL:
                // The five panel codes differ only in which button code table from LeagueGame is
                // turned into buttons.
                return createMultiPanel(LeagueGame.noButtons);

            case MESSAGE_DIALOG:
                return createMultiPanel(LeagueGame.okButtons);

            case CLOSE_PANEL:
                return createMultiPanel(LeagueGame.closeButtons);

            case CONFIRM_DIALOG:
                return createMultiPanel(LeagueGame.yesNoButtons);

            case BROWSE_PANEL:
                return createMultiPanel(LeagueGame.browseButtons);

            case HEADER:
                return new ImageSprite(ResourceManager.loadImage(1));

            case TITLE_PICTURE:
                return new ImageSprite(ResourceManager.loadImage(13));

            case BACKGROUND:
                return new ImageSprite(ResourceManager.loadImage(18));

            case OK_BUTTON:
                // Every button is a two-state StateSprite with the same steps and height 9. Only
                // the image and width differ per button.
                return new StateSprite(ResourceManager.loadImage(9), 18, 9, 2, InputHandler.STEPS_A);

            case CLOSE_BUTTON:
                return new StateSprite(ResourceManager.loadImage(10), 40, 9, 2, InputHandler.STEPS_A);

            case PREVIOUS_BUTTON:
                return new StateSprite(ResourceManager.loadImage(11), 43, 9, 2, InputHandler.STEPS_A);

            case NEXT_BUTTON:
                return new StateSprite(ResourceManager.loadImage(12), 33, 9, 2, InputHandler.STEPS_A);

            case YES_BUTTON:
                return new StateSprite(ResourceManager.loadImage(19), 21, 9, 2, InputHandler.STEPS_A);

            case NO_BUTTON:
                return new StateSprite(ResourceManager.loadImage(0), 21, 9, 2, InputHandler.STEPS_A);

            case LEFT_ARROW:
            case RIGHT_ARROW:
            case UP_ARROW:
            case DOWN_ARROW:
                FrameSprite arrow = new FrameSprite(ResourceManager.loadImage(7), 7, 7, 5, LeagueGame.arrowFrames);
                // Maps the four codes onto frames 0 to 3. For example, UP_ARROW is 37, and
                // 37 - 35 gives frame 2.
                arrow.setFrame((byte) (type - LEFT_ARROW), (byte) 0);
                return arrow;

            case STANDINGS_TABLE:
                // Here maxItems is a fixed 14 rather than a data count, and createScrollList
                // lowers it further to what fits the screen height.
                PagedGrid grid7 = createScrollList(League.buildStandingsTable(), 14);
                Item item7 = new Item(grid7);
                grid7.layout();
                return item7;

            case ROUND_RESULTS_TABLE:
                PagedGrid grid8 = createScrollList(League.buildRoundTable(League.currentRound), 8);
                Item item8 = new Item(grid8);
                grid8.layout();
                return item8;

            case FREE_PLAYERS_TABLE:
                // The row cap follows the current number of free players, so an empty list gives a
                // table of height 0.
                PagedGrid grid9 = createScrollList(League.buildFreePlayersTable(), League.freePlayers.size());
                Tabs tabs9 = new Tabs(grid9);
                grid9.layout();
                return tabs9;

            case SQUAD_TABLE:
                PagedGrid grid10 = createScrollList(League.buildSquadTable(), League.teams[League.userTeamIndex].squadIds.size());
                Tabs tabs10 = new Tabs(grid10);
                grid10.toneIndices = new byte[]{6, 12};
                // Both span arrays must be in place before layout() runs for them to take effect.
                grid10.rowMap = new byte[]{11, 0, -1, 1};
                grid10.layout();
                return tabs10;

            case TRANSFER_TABLE:
                // Sized by the user squad like SQUAD_TABLE, and given the same tone and row span
                // arrays before layout.
                PagedGrid grid11 = createScrollList(League.buildTransferTable(), League.teams[League.userTeamIndex].squadIds.size());
                Tabs tabs11 = new Tabs(grid11);
                grid11.toneIndices = new byte[]{6, 12};
                grid11.rowMap = new byte[]{11, 0, -1, 1};
                grid11.layout();
                return tabs11;

            case NEWS_TABLE:
                PagedGrid grid12 = createScrollList(League.buildNewsTable(), LeagueGame.news.size());
                Tabs tabs12 = new Tabs(grid12);
                grid12.toneIndices = new byte[]{12};
                // Starts the focus on the first row, not the last visible one.
                grid12.pageIndex = 0;
                grid12.layout();
                return tabs12;

            case TEAM_CHOOSER:
                GridCursor cursor12 = new GridCursor(1, 1, (byte) 0,
                        new FrameSprite(ResourceManager.loadImage(5), 22, 23, 2, InputHandler.STEPS_A), new TiledImage(ResourceManager.loadImage(17), 24, 24, League.teamOrder[0], 4, 4), 4, 4);
                cursor12.step = 6;
                return new GridSelector(cursor12);

            case ALPHABET_KEYBOARD:
                int width = 7;
               int rows = 4;
                GlyphSheet font13 = (GlyphSheet) createComponent(BIG_FONT);
                Node node13 = new Node();
                // Letters A-Z followed by two extra keys, laid out in a 7-column grid
                for (int i = 0; i < 28; i++) {
                    String label = "" + (char) ('A' + i);
                    // Indices 26 and 27 would give characters past 'Z', so they get the two fixed
                    // symbols instead.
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
                    // For example, i = 9 is column 2, row 1, so x = 3 + 30 + 7 = 40 and y = 15 + 7
                    // = 22.
                    widget.setPosition(3 + (i % width * 15) + 7, i / width * 15 + 7);
                    node13.addChild(widget);
                }
                // The size is 6 + 7 * 15 = 111 wide and 4 * 15 = 60 tall.
                node13.setSize(6 + (width * 15), rows * 15);
                GridCursor cursor13 = new GridCursor(2, 2, (byte) 0, createSelectionBar(2), node13, width, rows);
                cursor13.step = 5;
                return new GridSelector(cursor13);

            case SECOND_LOGO:
                return new ImageSprite(ResourceManager.loadImage(20));

            case FIRST_LOGO:
                return new ImageSprite(ResourceManager.loadImage(21));

            default:
                return null;
        }
    }

    /**
     * The output keeps the input's length and order. Any unhandled code leaves a null at its
     * position.
     */
    public static Object[] createComponents(byte[] types) {
        Object[] result = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            result[i] = createComponent(types[i]);
        }
        return result;
    }

    /**
     * Builds a two-row state table of length entries each, with row 0 filled with 3 and row 1
     * filled with 0. The bar starts playing row 1, while createSelectList switches its per-row
     * bars to row 0.
     */
    private static AnimatedSprite createSelectionBar(int length) {
        byte[][] cursorStates = new byte[2][length];
        ArrayUtil.fill(cursorStates[0], 0, cursorStates[0].length, (byte) 3);
        ArrayUtil.fill(cursorStates[1], 0, cursorStates[1].length, (byte) 0);
        AnimatedSprite cursor = new AnimatedSprite(ResourceManager.loadImage(4), 8, 12, cursorStates, length, 1, InputHandler.STEPS_A);
        cursor.play((byte) 1);
        return cursor;
    }

    /**
     * Every label gets its own font object. Only when rowBars is true does each row also get its
     * own visible bar in mode 0; MAIN_MENU is the only caller passing true. spacingX and spacingY
     * step each item from the one before, and barLength is the selection bar's width in tiles.
     */
    private static Selector createSelectList(String[] labels, boolean rowBars, int spacingX, int spacingY, int barLength) {
        Widget[] widgets = new Widget[labels.length];
        for (int i = 0; i < labels.length; i++) {
            widgets[i] = new WrappedText((GlyphSheet) createComponent(BIG_FONT), labels[i]);
        }
        AnimatedSprite mainCursor = createSelectionBar(barLength);
        AnimatedSprite[] subCursors = null;
        if (rowBars) {
            subCursors = new AnimatedSprite[labels.length];
            for (int i = 0; i < labels.length; i++) {
                subCursors[i] = createSelectionBar(barLength);
                subCursors[i].play((byte) 0);
                subCursors[i].setVisible(true);
            }
        }
        // One shared selection bar moves between the items. subCursors stays null unless rowBars
        // is true.
        return new Selector(new GridMenu(0, -2, (byte) 0, mainCursor, widgets, subCursors, spacingX, spacingY, 5, (byte) 17));
    }

    /**
     * suffixes, minValues, maxValues, startValues and steps are indexed by controlCount, not by i.
     * Each of these arrays needs at least one entry per true flag in editable, in the order those
     * flags occur.
     */
    private static ProgressBar createEditableList(boolean[] editable, String[] labels, String[] suffixes, int[] minValues, int[] maxValues, int[] startValues, int[] steps, int spacingY, int barLength) {
        // Unlike createSelectList, one font instance is shared by every row of the editor.
        GlyphSheet font = (GlyphSheet) createComponent(BIG_FONT);
        Widget[] labels2 = new Widget[labels.length];
        int controlCount = 0;
        for (int i = 0; i < labels.length; i++) {
            // editable must have at least as many entries as labels, since it is read at every i.
            if (editable[i]) {
                labels2[i] = new NumberSelector(font, labels[i], suffixes[controlCount], minValues[controlCount], maxValues[controlCount], startValues[controlCount], steps[controlCount]);
                controlCount++;
            } else {
                labels2[i] = new WrappedText(font, labels[i]);
            }
        }
        // It uses the same side arrow codes as the training editor, built fresh for each editor.
        return new ProgressBar(new PairedItemPanel(0, -1, (byte) 0, createSelectionBar(barLength), labels2, null, 0, spacingY, 5, (byte) 17, createComponents(LeagueGame.sideArrows), 3, 3));
    }

    private static OptionMenu createMultiPanel(byte[] buttonTypes) {
        GlyphSheet font = (GlyphSheet) createComponent(BIG_FONT);
        ButtonMenu panel = new ButtonMenu(LeagueGame.panelInsetsX, LeagueGame.panelInsetsY,
                ResourceManager.loadImage(6), 8, 12, font, createComponents(buttonTypes), createComponents(LeagueGame.scrollArrows), LeagueGame.scrollArrowsX, LeagueGame.scrollArrowsY, (byte) 0);
        panel.setPadding(3, 3);
        return new OptionMenu(panel);
    }

    private static PagedGrid createScrollList(TextTable table, int maxItems) {
        // The width is rounded down to a whole number of 7-pixel cells. For example, tableMaxWidth
        // 100 gives 98. The height is at most tableMaxHeight / 7 rows: with tableMaxHeight 100 and
        // maxItems 20, that is 14 rows of 7 pixels, or 98. maxItems 0 gives height 0.
        int maxWidth = LeagueGame.tableMaxWidth / 7 * 7;
        // maxHeight is a row count, not pixels. The product with 7 below turns it back into a
        // pixel height.
        int maxHeight = LeagueGame.tableMaxHeight / 7;
        // Show no more rows than fit on the screen
        return new PagedGrid(table, ResourceManager.loadImage(8), 7, 7, 2, -1, (byte) 0, maxWidth, (maxItems > maxHeight? maxHeight: maxItems) * 7);
    }
}
