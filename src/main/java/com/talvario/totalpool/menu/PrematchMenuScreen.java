/*
 * Builds and runs the options screen shown before a match of one chosen type: seven scroll lists
 * (opponent, first break, subsequent breaks, winning score, table size, baize colour, ball set)
 * and two player-name buttons. The constructor fills in labels and isPurchase flags, picking one
 * of two table and ball variants by match type. load() then marks entries locked from the saved
 * unlock flags, and open() copies the current player names into the buttons and the first-break
 * list. Input goes to the lists, and releasing a name button opens the keyboard overlay.
 * setBackground feeds the baize and ball-set lists into Menu's preview colours and renders, and
 * start() saves and copies every selected index into Game's static fields.
 */
package com.talvario.totalpool.menu;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talvario.totalpool.Assets;
import com.talvario.totalpool.AudioController;
import com.talvario.totalpool.HUD.KeyboardPage;
import com.talvario.totalpool.JsonData;
import com.talvario.totalpool.LanguagesManager;
import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.UI.MenuButton;
import com.talvario.totalpool.UI.ScrollList;
import com.talvario.totalpool.UI.ScrollOptions;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.gameplay.match.Match;

/**
 * Uses the parent's lifecycle, buttons and title, but keeps its option lists in its own
 * ScrollOptions instead of the inherited scrollLists array.
 */
public class PrematchMenuScreen extends MenuScreen {

    /**
     * Chooses the title, the winning-score scale, the table and ball variant (UK for WORLDRULES
     * and BLACKBALL, US for the rest) and the row of unlockDifficulty read in load().
     */
    public Match.MatchType matchType;
    /**
     * Fixed slot layout that load(), open(), start() and setBackground all index by number: 0
     * opponent, 1 first break, 2 subsequent breaks, 3 winning score, 4 table size, 5 baize colour,
     * 6 ball set.
     */
    public ScrollOptions matchOptions;

    public PrematchMenuScreen(MenuScreen parentScreen, Match.MatchType type) {
        matchType = type;

        // The first argument gives seven slots, which the three switches below fill as slots 0 to
        // 6.
        matchOptions = new ScrollOptions(7, 0, 1f, 0.6f, 0.025f, 0.02f, false);
        // Each list identifier has the match type appended, so every match type's lists carry
        // distinct identifiers. Entries 0 and 2 to 4 get isPurchase here; entry 1 (Easy) does not.
        matchOptions.options1[0] = new ScrollList("ai" + type, 5, 0.7f, 0, 0, 1, 0, false, false, "Opponent", 0, 0.4f, 1);
        matchOptions.options1[0].names[0] = LanguagesManager.getString("Human");
        matchOptions.options1[0].isPurchase[0] = true;
        matchOptions.options1[0].names[1] = LanguagesManager.getString("Easy");
        matchOptions.options1[0].names[2] = LanguagesManager.getString("Medium");
        matchOptions.options1[0].isPurchase[2] = true;
        matchOptions.options1[0].names[3] = LanguagesManager.getString("Hard");
        matchOptions.options1[0].isPurchase[3] = true;
        matchOptions.options1[0].names[4] = LanguagesManager.getString("Expert");
        matchOptions.options1[0].isPurchase[4] = true;
        matchOptions.options1[1] = new ScrollList("firstBreak" + type, 4, 0.7f, 0, 0, 1, 0, false, false, "First break", 0, 0.4f, 0);
        matchOptions.options1[1].names[0] = LanguagesManager.getString("Random");
        // Entries 1 and 2 are left null here and filled with the two player names in open(), so
        // they stay current after a name is edited.
        matchOptions.options1[1].names[1] = null;
        matchOptions.options1[1].isPurchase[1] = true;
        matchOptions.options1[1].names[2] = null;
        matchOptions.options1[1].isPurchase[2] = true;
        matchOptions.options1[1].names[3] = LanguagesManager.getString("Lag");
        matchOptions.options1[1].isPurchase[3] = true;
        matchOptions.options1[2] = new ScrollList("nextBreak" + type, 4, 0.7f, 0, 0, 1, 0, false, false, "Subsequent breaks", 0, 0.4f, 0);
        matchOptions.options1[2].names[0] = LanguagesManager.getString("Alternate");
        matchOptions.options1[2].names[1] = LanguagesManager.getString("Winner");
        matchOptions.options1[2].isPurchase[1] = true;
        matchOptions.options1[2].names[2] = LanguagesManager.getString("Loser");
        matchOptions.options1[2].isPurchase[2] = true;
        matchOptions.options1[2].names[3] = LanguagesManager.getString("Random");
        matchOptions.options1[2].isPurchase[3] = true;
        // Empty so the base class has no lists of its own; every list on this screen is reached
        // through matchOptions.
        scrollLists = new ScrollList[0];

        // Names stay null until open() copies them from KeyboardPage.name.
        buttons = new MenuButton[2];
        buttons[0] = new MenuButton(null, 0.2f, 0.8f, 0.4f, 0.25f, true);
        buttons[1] = new MenuButton(null, 0.8f, 0.8f, 0.4f, 0.25f, true);

        // A type not listed here leaves title as inherited.
        switch (matchType) {
            case STRAIGHTPOOL:
                title = LanguagesManager.getString("Straight Pool");
                break;
            case ONEPOCKET:
                title = LanguagesManager.getString("One Pocket");
                break;
            case EIGHTBALL:
                title = LanguagesManager.getString("Eight Ball");
                break;
            case WORLDRULES:
                title = LanguagesManager.getString("World Rules");
                break;
            case NINEBALL:
                title = LanguagesManager.getString("Nine Ball");
                break;
            case TENBALL:
                title = LanguagesManager.getString("Ten Ball");
                break;
            case BLACKBALL:
                title = LanguagesManager.getString("Black Ball");
                break;
            default:
                break;
        }

        switch (matchType) {
            default:
                break;
            case ONEPOCKET:
            case EIGHTBALL:
            case NINEBALL:
            case TENBALL:
                // Labels are odd counts: index i shows 2i+1, so 1, 3, 5 up to 19. Every entry
                // after index 0 gets isPurchase.
                matchOptions.options1[3] = new ScrollList("winningScore" + type, 10, 0.7f, 0, 0, 1, 0, false, false, LanguagesManager.getString("Number of racks"), 0, 0.4f, 1);
                for (int i = 0; i < 10; i++) {
                    matchOptions.options1[3].names[i] = String.valueOf(i * 2 + 1);
                }
                for (int i = 1; i < 10; i++) {
                    matchOptions.options1[3].isPurchase[i] = true;
                }
                break;
            case STRAIGHTPOOL:
                // Labels step by 25: index i shows (i+1)*25, so 25, 50 up to 250. Only the index
                // is stored in Game.score, not the shown value.
                matchOptions.options1[3] = new ScrollList("winningScore" + type, 10, 0.7f, 0, 0, 1, 0, false, false, LanguagesManager.getString("Winning score"), 0, 0.4f, 1);
                for (int i = 0; i < 10; i++) {
                    matchOptions.options1[3].names[i] = String.valueOf((i + 1) * 25);
                }
                for (int i = 1; i < 10; i++) {
                    matchOptions.options1[3].isPurchase[i] = true;
                }
                break;
            case WORLDRULES:
            case BLACKBALL:
                // Same 1-to-19 odd-count scale as the racks list, labelled as frames for the
                // UK-style types.
                matchOptions.options1[3] = new ScrollList("winningScore" + type, 10, 0.7f, 0, 0, 1, 0, false, false, LanguagesManager.getString("Number of frames"), 0, 0.4f, 1);
                for (int i = 0; i < 10; i++) {
                    matchOptions.options1[3].names[i] = String.valueOf(i * 2 + 1);
                }
                for (int i = 1; i < 10; i++) {
                    matchOptions.options1[3].isPurchase[i] = true;
                }
                break;
        }

        switch (matchType) {
            default:
                break;
            case WORLDRULES:
            case BLACKBALL:
                // Labels run from 4 to 9 feet (index plus 4), which start() turns back into feet.
                // Here every size except index 1 (5 feet) gets isPurchase.
                matchOptions.options1[4] = new ScrollList("tableSize" + type, 6, 0.7f, 0, 0, 1, 0, false, false, LanguagesManager.getString("Table size"), 0, 0.4f, 1);
                for (int i = 0; i < 6; i++) {
                    matchOptions.options1[4].names[i] = (i + 4) + LanguagesManager.getString(" feet");
                }
                matchOptions.options1[4].isPurchase[0] = true;
                matchOptions.options1[4].isPurchase[2] = true;
                matchOptions.options1[4].isPurchase[3] = true;
                matchOptions.options1[4].isPurchase[4] = true;
                matchOptions.options1[4].isPurchase[5] = true;

                // Every colour except index 1 (Green) gets isPurchase. The index also selects
                // Table.colours in setBackground, so the label order must match that array.
                matchOptions.options1[5] = new ScrollList("tableColour" + type, 7, 0.7f, 0, 0, 1, 0, false, false, LanguagesManager.getString("Baize colour"), 0, 0.4f, 1);
                matchOptions.options1[5].names[0] = LanguagesManager.getString("Blue");
                matchOptions.options1[5].names[1] = LanguagesManager.getString("Green");
                matchOptions.options1[5].names[2] = LanguagesManager.getString("Yellow");
                matchOptions.options1[5].names[3] = LanguagesManager.getString("Orange");
                matchOptions.options1[5].names[4] = LanguagesManager.getString("Red");
                matchOptions.options1[5].names[5] = LanguagesManager.getString("Purple");
                matchOptions.options1[5].names[6] = LanguagesManager.getString("Black");
                matchOptions.options1[5].isPurchase[0] = true;
                matchOptions.options1[5].isPurchase[2] = true;
                matchOptions.options1[5].isPurchase[3] = true;
                matchOptions.options1[5].isPurchase[4] = true;
                matchOptions.options1[5].isPurchase[5] = true;
                matchOptions.options1[5].isPurchase[6] = true;

                // Indices select Balls.ballRendersUK in setBackground, so the label order must
                // match that array; entry 0 (Classic) is the only one without isPurchase.
                matchOptions.options1[6] = new ScrollList("ballType" + type, 5, 0.7f, 0, 0, 1, 0, false, false, "Ball set", 0, 0.4f, 0);
                matchOptions.options1[6].names[0] = LanguagesManager.getString("Classic");
                matchOptions.options1[6].names[1] = LanguagesManager.getString("Blue");
                matchOptions.options1[6].names[2] = LanguagesManager.getString("TV");
                matchOptions.options1[6].names[3] = LanguagesManager.getString("Patriot");
                matchOptions.options1[6].names[4] = LanguagesManager.getString("Greyscale");
                matchOptions.options1[6].isPurchase[1] = true;
                matchOptions.options1[6].isPurchase[2] = true;
                matchOptions.options1[6].isPurchase[3] = true;
                matchOptions.options1[6].isPurchase[4] = true;
                break;
            case STRAIGHTPOOL:
            case ONEPOCKET:
            case EIGHTBALL:
            case NINEBALL:
            case TENBALL:
                // US variant: same 4-to-9-feet labels, but here index 2 (6 feet) is the one size
                // without isPurchase.
                matchOptions.options1[4] = new ScrollList("tableSize" + type, 6, 0.7f, 0, 0, 1, 0, false, false, LanguagesManager.getString("Table size"), 0, 0.4f, 2);
                for (int i = 0; i < 6; i++) {
                    matchOptions.options1[4].names[i] = (i + 4) + LanguagesManager.getString(" feet");
                }
                matchOptions.options1[4].isPurchase[0] = true;
                matchOptions.options1[4].isPurchase[1] = true;
                matchOptions.options1[4].isPurchase[3] = true;
                matchOptions.options1[4].isPurchase[4] = true;
                matchOptions.options1[4].isPurchase[5] = true;

                // Unlike the UK variant, index 0 (Blue) is the colour without isPurchase here.
                matchOptions.options1[5] = new ScrollList("tableColour" + type, 7, 0.7f, 0, 0, 1, 0, false, false, LanguagesManager.getString("Baize colour"), 0, 0.4f, 0);
                matchOptions.options1[5].names[0] = LanguagesManager.getString("Blue");
                matchOptions.options1[5].names[1] = LanguagesManager.getString("Green");
                matchOptions.options1[5].names[2] = LanguagesManager.getString("Yellow");
                matchOptions.options1[5].names[3] = LanguagesManager.getString("Orange");
                matchOptions.options1[5].names[4] = LanguagesManager.getString("Red");
                matchOptions.options1[5].names[5] = LanguagesManager.getString("Purple");
                matchOptions.options1[5].names[6] = LanguagesManager.getString("Black");
                matchOptions.options1[5].isPurchase[1] = true;
                matchOptions.options1[5].isPurchase[2] = true;
                matchOptions.options1[5].isPurchase[3] = true;
                matchOptions.options1[5].isPurchase[4] = true;
                matchOptions.options1[5].isPurchase[5] = true;
                matchOptions.options1[5].isPurchase[6] = true;

                // Indices select Balls.ballRendersUS in setBackground; entry 0 (Standard) alone
                // lacks isPurchase.
                matchOptions.options1[6] = new ScrollList("ballType" + type, 5, 0.7f, 0, 0, 1, 0, false, false, LanguagesManager.getString("Ball set"), 0, 0.4f, 0);
                matchOptions.options1[6].names[0] = LanguagesManager.getString("Standard");
                matchOptions.options1[6].names[1] = LanguagesManager.getString("TV");
                matchOptions.options1[6].names[2] = LanguagesManager.getString("Neon");
                matchOptions.options1[6].names[3] = LanguagesManager.getString("Pastel");
                matchOptions.options1[6].names[4] = LanguagesManager.getString("Black");
                matchOptions.options1[6].isPurchase[1] = true;
                matchOptions.options1[6].isPurchase[2] = true;
                matchOptions.options1[6].isPurchase[3] = true;
                matchOptions.options1[6].isPurchase[4] = true;
                break;
        }

        // Marks this screen as a child of the screen that created it; both fields belong to the
        // base class.
        parent = parentScreen;
        hasParent = true;
    }

    /**
     * Order matters: the lists load first, then their isLocked flags are written from save data,
     * then the base class loads. Because the flags come after matchOptions.load(), they replace
     * any that call may have set.
     */
    public void load() {
        matchOptions.load();

        // store locked status
        switch (matchType) {
            default:
                break;
            case WORLDRULES:
            case BLACKBALL:
                // Each entry is locked exactly when its saved unlock flag is false; the loop runs
                // over the list's own element count, so the saved arrays must have at least that
                // many flags.
                for (int i = 0; i < matchOptions.options1[4].numberOfElements; i++) {
                    matchOptions.options1[4].isLocked[i] = !JsonData.saveData.unlockTableSizeUK[i];
                }
                for (int i = 0; i < matchOptions.options1[5].numberOfElements; i++) {
                    matchOptions.options1[5].isLocked[i] = !JsonData.saveData.unlockTableColourUK[i];
                }
                for (int i = 0; i < matchOptions.options1[6].numberOfElements; i++) {
                    matchOptions.options1[6].isLocked[i] = !JsonData.saveData.unlockBallsUK[i];
                }
                break;
            case STRAIGHTPOOL:
            case ONEPOCKET:
            case EIGHTBALL:
            case NINEBALL:
            case TENBALL:
                // US-style types read the US unlock arrays; otherwise identical to the UK loop
                // above.
                for (int i = 0; i < matchOptions.options1[4].numberOfElements; i++) {
                    matchOptions.options1[4].isLocked[i] = !JsonData.saveData.unlockTableSizeUS[i];
                }
                for (int i = 0; i < matchOptions.options1[5].numberOfElements; i++) {
                    matchOptions.options1[5].isLocked[i] = !JsonData.saveData.unlockTableColourUS[i];
                }
                for (int i = 0; i < matchOptions.options1[6].numberOfElements; i++) {
                    matchOptions.options1[6].isLocked[i] = !JsonData.saveData.unlockBallsUS[i];
                }
                break;
        }

        // store locked AI difficulty levels
        switch (matchType) {
            case WORLDRULES:
                // Only entries from index 2 (Medium) upward are mapped, shifted by two: Medium
                // reads flag 0, Hard flag 1, Expert flag 2. Human and Easy are never locked here.
                // Each match type reads its own row, from 0 for WORLDRULES to 6 for ONEPOCKET.
                for (int i = 2; i < matchOptions.options1[0].numberOfElements; i++) {
                    matchOptions.options1[0].isLocked[i] = !JsonData.saveData.unlockDifficulty[0][i - 2];
                }
                break;
            case BLACKBALL:
                for (int i = 2; i < matchOptions.options1[0].numberOfElements; i++) {
                    matchOptions.options1[0].isLocked[i] = !JsonData.saveData.unlockDifficulty[1][i - 2];
                }
                break;
            case EIGHTBALL:
                for (int i = 2; i < matchOptions.options1[0].numberOfElements; i++) {
                    matchOptions.options1[0].isLocked[i] = !JsonData.saveData.unlockDifficulty[2][i - 2];
                }
                break;
            case NINEBALL:
                for (int i = 2; i < matchOptions.options1[0].numberOfElements; i++) {
                    matchOptions.options1[0].isLocked[i] = !JsonData.saveData.unlockDifficulty[3][i - 2];
                }
                break;
            case TENBALL:
                for (int i = 2; i < matchOptions.options1[0].numberOfElements; i++) {
                    matchOptions.options1[0].isLocked[i] = !JsonData.saveData.unlockDifficulty[4][i - 2];
                }
                break;
            case STRAIGHTPOOL:
                for (int i = 2; i < matchOptions.options1[0].numberOfElements; i++) {
                    matchOptions.options1[0].isLocked[i] = !JsonData.saveData.unlockDifficulty[5][i - 2];
                }
                break;
            case ONEPOCKET:
                for (int i = 2; i < matchOptions.options1[0].numberOfElements; i++) {
                    matchOptions.options1[0].isLocked[i] = !JsonData.saveData.unlockDifficulty[6][i - 2];
                }
                break;
        }

        super.load();
    }

    /**
     * Names are refreshed on every open, after the keyboard overlay may have changed them, so
     * button labels and first-break entries show the current names.
     */
    public void open() {
        super.open();
        matchOptions.open();

        // update keyboard name buttons
        buttons[0].name = KeyboardPage.name[0];
        buttons[1].name = KeyboardPage.name[1];
        // First-break entries 1 and 2 track player 1 and player 2 in the same order as buttons 0
        // and 1.
        matchOptions.options1[1].names[1] = KeyboardPage.name[0];
        matchOptions.options1[1].names[2] = KeyboardPage.name[1];
    }

    public void save() {
        super.save();
        matchOptions.save();
    }

    /**
     * Saves before the switch so the chosen options persist. fadeToGame is called before the Game
     * fields are set, so any code it runs at once still sees the old values.
     */
    public void start() {
        super.start();
        save();
        ScreenController.fadeToGame();

        // store preferences
        Game.gameType = Game.GameType.MATCH;
        Game.matchType = matchType;
        // Every value copied is a list index, not the label; for example choosing "5" racks stores
        // Game.score = 2.
        Game.aiType = matchOptions.options1[0].selected;
        Game.firstBreak = matchOptions.options1[1].selected;
        Game.nextBreak = matchOptions.options1[2].selected;
        Game.score = matchOptions.options1[3].selected;
        // Turns the index back into feet: index 3, shown as "7 feet", stores 7.
        Game.tableSize = matchOptions.options1[4].selected + 4;
        Game.tableColour = matchOptions.options1[5].selected;
        Game.ballType = matchOptions.options1[6].selected;
    }

    /**
     * Presses go to the option lists first, then to both name buttons.
     */
    public void touch() {
        matchOptions.touch();
        for (int i = 0; i < 2; i++) {
            buttons[i].touch();
        }
    }

    public void drag() {
        super.drag();
        matchOptions.drag();
    }

    /**
     * Lists and base class handle the release before the name buttons are checked. Each release on
     * a button switches to the keyboard overlay and records which of the two name slots to edit.
     */
    public void untouch() {
        matchOptions.untouch();
        super.untouch();
        if (buttons[0].untouch()) {
            ScreenController.switchToOverlay(ScreenController.OverlayState.KEYBOARD);
            // Slot 0 is player 1's name, which open() copies to button 0 and first-break entry 1
            // when this screen opens again.
            KeyboardPage.nameEditing = 0;
            KeyboardPage.open();
            AudioController.menuNavForward();
        }
        if (buttons[1].untouch()) {
            ScreenController.switchToOverlay(ScreenController.OverlayState.KEYBOARD);
            // Slot 1 is player 2's name, shown on button 1 and first-break entry 2.
            KeyboardPage.nameEditing = 1;
            KeyboardPage.open();
            AudioController.menuNavForward();
        }
    }

    public void update() {
        super.update();
        matchOptions.update();
    }

    public void resize() {
        super.resize();
        matchOptions.resize();
    }

    /**
     * Lists are drawn first so the base class's buttons and title sit on top; the edit icons come
     * last, above the buttons.
     */
    public void render(SpriteBatch spriteBatch, BitmapFont fontXL, BitmapFont fontM, float alpha) {
        matchOptions.render(spriteBatch, fontXL, fontM, alpha);
        super.render(spriteBatch, fontXL, fontM, alpha);
        // draw edit icons on name buttons if they are still the defaults
        if (KeyboardPage.name[0].equals(LanguagesManager.getString("Player 1"))) {
            spriteBatch.setColor(0.75f, 0.75f, 0.75f, alpha);
            spriteBatch.draw(Assets.textureMenuEdit, buttons[0].xReal - Assets.textureMenuEdit.getRegionWidth() * 3 / 2 + buttons[0].widthReal / 2f, buttons[0].yReal - Assets.textureMenuEdit.getRegionHeight() / 2);
        }
        // Same test and placement for the second button against the localized "Player 2" default.
        if (KeyboardPage.name[1].equals(LanguagesManager.getString("Player 2"))) {
            spriteBatch.setColor(0.75f, 0.75f, 0.75f, alpha);
            spriteBatch.draw(Assets.textureMenuEdit, buttons[1].xReal - Assets.textureMenuEdit.getRegionWidth() * 3 / 2 + buttons[1].widthReal / 2f, buttons[1].yReal - Assets.textureMenuEdit.getRegionHeight() / 2);
        }
    }

    /**
     * Sets Menu's preview baize colours and ball renders from lists 5 and 6. Mode 0 follows the
     * lists' scroll positions and can blend two neighbours; modes 1 and 2 set only the first or
     * second slot from the selected entry. Any other value is handled as mode 2.
     */
    public void setBackground(int player) { // 0 for all, 1 for 1st only, 2 for 2nd only
        if (player == 0) {
            // baize colour
            if (matchOptions.options1[5].cappedCurrentPosition == matchOptions.options1[5].selected) {
                Menu.colourInterpolation = 0;
                if (matchOptions.options1[5].isLocked[matchOptions.options1[5].selected]) {
                    Menu.colour1 = Table.white;
                }
                else {
                    Menu.colour1 = Table.colours[matchOptions.options1[5].selected];
                }
            }
            else {
                // While scrolling, the fractional part of the position is the blend weight between
                // the entries on either side: position 2.3 gives interpolation 0.3, colour1 from
                // entry 2 and colour2 from entry 3.
                Menu.colourInterpolation = (matchOptions.options1[5].cappedCurrentPosition - (int)matchOptions.options1[5].cappedCurrentPosition);
                if (matchOptions.options1[5].isLocked[(int)matchOptions.options1[5].cappedCurrentPosition]) {
                    Menu.colour1 = Table.white;
                }
                else {
                    Menu.colour1 = Table.colours[(int)matchOptions.options1[5].cappedCurrentPosition];
                }
                if (matchOptions.options1[5].isLocked[(int)matchOptions.options1[5].cappedCurrentPosition + 1]) {
                    Menu.colour2 = Table.white;
                }
                else {
                    Menu.colour2 = Table.colours[(int)matchOptions.options1[5].cappedCurrentPosition + 1];
                }
            }
            // ball set
            if (matchOptions.options1[6].cappedCurrentPosition == matchOptions.options1[6].selected) {
                Menu.rendersInterpolation = 0;
                if (matchOptions.options1[6].isLocked[matchOptions.options1[6].selected]) {
                    Menu.renders1 = Balls.ballRendersWhite;
                }
                else {
                    // WORLDRULES and BLACKBALL read the UK render array, every other match type
                    // the US one, mirroring the two ball-set label lists in the constructor.
                    switch (matchType) {
                        default:
                            Menu.renders1 = Balls.ballRendersUS[matchOptions.options1[6].selected];
                            break;
                        case WORLDRULES:
                        case BLACKBALL:
                            Menu.renders1 = Balls.ballRendersUK[matchOptions.options1[6].selected];
                            break;
                    }
                }
            }
            else {
                // Fractional position again weights the two neighbouring sets: position 1.5 blends
                // set 1 into set 2 by half.
                Menu.rendersInterpolation = (matchOptions.options1[6].cappedCurrentPosition - (int)matchOptions.options1[6].cappedCurrentPosition);
                if (matchOptions.options1[6].isLocked[(int)matchOptions.options1[6].cappedCurrentPosition]) {
                    Menu.renders1 = Balls.ballRendersWhite;
                }
                else {
                    switch (matchType) {
                        default:
                            Menu.renders1 = Balls.ballRendersUS[(int)matchOptions.options1[6].cappedCurrentPosition];
                            break;
                        case WORLDRULES:
                        case BLACKBALL:
                            Menu.renders1 = Balls.ballRendersUK[(int)matchOptions.options1[6].cappedCurrentPosition];
                            break;
                    }
                }
                if (matchOptions.options1[6].isLocked[(int)matchOptions.options1[6].cappedCurrentPosition + 1]) {
                    Menu.renders2 = Balls.ballRendersWhite;
                }
                else {
                    switch (matchType) {
                        default:
                            Menu.renders2 = Balls.ballRendersUS[(int)matchOptions.options1[6].cappedCurrentPosition + 1];
                            break;
                        case WORLDRULES:
                        case BLACKBALL:
                            Menu.renders2 = Balls.ballRendersUK[(int)matchOptions.options1[6].cappedCurrentPosition + 1];
                            break;
                    }
                }
            }
        }
        else if (player == 1) {
            // Uses the selected entry only and leaves Menu's interpolation values as they were.
            if (matchOptions.options1[5].isLocked[matchOptions.options1[5].selected]) {
                Menu.colour1 = Table.white;
            }
            else {
                Menu.colour1 = Table.colours[matchOptions.options1[5].selected];
            }
            if (matchOptions.options1[6].isLocked[matchOptions.options1[6].selected]) {
                Menu.renders1 = Balls.ballRendersWhite;
            }
            else {
                switch (matchType) {
                    default:
                        Menu.renders1 = Balls.ballRendersUS[matchOptions.options1[6].selected];
                        break;
                    case WORLDRULES:
                    case BLACKBALL:
                        Menu.renders1 = Balls.ballRendersUK[matchOptions.options1[6].selected];
                        break;
                }
            }
        }
        else {
            // Same as mode 1 but writes the second colour and render slot.
            if (matchOptions.options1[5].isLocked[matchOptions.options1[5].selected]) {
                Menu.colour2 = Table.white;
            }
            else {
                Menu.colour2 = Table.colours[matchOptions.options1[5].selected];
            }
            if (matchOptions.options1[6].isLocked[matchOptions.options1[6].selected]) {
                Menu.renders2 = Balls.ballRendersWhite;
            }
            else {
                switch (matchType) {
                    default:
                        Menu.renders2 = Balls.ballRendersUS[matchOptions.options1[6].selected];
                        break;
                    case WORLDRULES:
                    case BLACKBALL:
                        Menu.renders2 = Balls.ballRendersUK[matchOptions.options1[6].selected];
                        break;
                }
            }
        }
    }
}
