package head.ache.game;

import head.ache.midlet.Game;

import java.util.Stack;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Board;
import unnamed.Blinker;
import unnamed.Character;
import unnamed.ControlsScreen;
import unnamed.GameCanvas;
import unnamed.HighScores;
import unnamed.ImageLoader;
import unnamed.PauseScreen;
import unnamed.PieceGroup;
import unnamed.Rng;
import unnamed.Settings;
import unnamed.SoundManager;

/**
 * Main gameplay screen containing the grid, cursor, animations, and logic.
 *
 * <p><b>States:</b></p>
 * <ul>
 *     <li>0: Idle / falling</li>
 *     <li>1: Cursor control</li>
 *     <li>2: Swap animation (forward)</li>
 *     <li>3: Swap animation (reverse)</li>
 *     <li>4: Match resolution</li>
 *     <li>5: Cleanup / shake</li>
 *     <li>6: Level up</li>
 *     <li>7: Time up / game over</li>
 * </ul>
 */
public final class PlayScene extends PauseScreen {

    /**
     * Current game state.
     */
    public static int state = 0;
    /**
     * Image for the background frame of the game board.
     */
    private Image boardImage;
    /**
     * Image for the top bar.
     */
    private Image barImage;
    /**
     * Image for the level progress bar.
     */
    private Image progressImage;
    /**
     * Image for the time bar.
     */
    private Image timeImage;
    /**
     * X and Y coordinates of the top-left corner of the board.
     */
    public static int boardX;
    public static int boardY;
    /**
     * Array of current gem images used in the gameplay.
     */
    public static Image[] gemImages;
    /**
     * The game board instance that manages Character positions and matches.
     */
    public static Board grid;
    /**
     * Pixels moved in the current rotation animation.
     */
    private int slideOffset;
    /**
     * Current user cursor, tracks blockX and blockY position and selection.
     */
    private static Settings cursor;
    /**
     * Tracks swapped or matched gems.
     */
    public static Stack selected = new Stack();
    /**
     * Groups of matched gems.
     */
    public static Vector groups = new Vector();
    /**
     * Stack of gems that need to be moved down during gravity phases.
     */
    public static Stack movingBlocks = new Stack();
    /**
     * Tracks current chain level during resolution phase (combo counter).
     */
    private int chainCount;
    /**
     * Current game level.
     */
    private int level;
    /**
     * Level progress meter, filled by matched gems.
     */
    private int meter;
    /**
     * Elapsed time shown on the time bar.
     */
    private int timer;
    /**
     * Animation frames of block pieces.
     */
    public static Image[] blockFrames;
    /**
     * Animation frames of bomb pieces.
     */
    public static Image[] bombFrames;
    /**
     * Animation frames of fire pieces.
     */
    public static Image[] fireFrames;
    /**
     * Animation frames of spread pieces.
     */
    public static Image[] spreadFrames;
    /**
     * Rotations without a match since the last penalty.
     */
    private int unmatchedRotations;
    /**
     * Set when a rotation was made and has not been checked yet.
     */
    private boolean rotationUnchecked;
    /**
     * Counts gems that fell off the screen.
     */
    private int fallenCount;
    /**
     * Horizontal or vertical offset used for shaking effects during bonuses.
     */
    private int shakeOffset;
    /**
     * Number of gem kinds in play.
     */
    public static int gemKinds;

    /**
     * Initializes background and grid elements.
     */
    public final void init() {
        /* Set controls labels */
        ControlsScreen.setLabel("5", "Rotate");

        /* Create background */
        barImage = ImageLoader.loadImage("/bar.png");
        boardImage = ImageLoader.loadImage("/board.png");
        progressImage = ImageLoader.loadImage("/progress.png");
        timeImage = ImageLoader.loadImage("/time.png");

        /* Create sounds */
        SoundManager.getInstance().load("Rotate FX", "/rotate.wav", false);
        SoundManager.getInstance().load("Match 1", "/1.wav", false);
        SoundManager.getInstance().load("Match 2", "/2.wav", false);
        SoundManager.getInstance().load("Match 3", "/3.wav", false);
        SoundManager.getInstance().load("Match 4", "/4.wav", false);
        SoundManager.getInstance().load("Match 5", "/5.wav", false);
        SoundManager.getInstance().load("Match 6", "/6.wav", false);

        /* Split sprite sheets into animation frames */
        blockFrames = ImageLoader.splitImage(ImageLoader.loadImage("/block.png"), 1, 3);
        bombFrames = ImageLoader.splitImage(ImageLoader.loadImage("/bomb.png"), 1, 2);
        fireFrames = ImageLoader.splitImage(ImageLoader.loadImage("/fire.png"), 1, 3);
        spreadFrames = ImageLoader.splitImage(ImageLoader.loadImage("/spread.png"), 1, 4);

        gemImages = ImageLoader.splitImage(ImageLoader.loadImage("/gems.png"), 2, 6);
        // Play starts with four fewer kinds than loaded images, and level ups add them back.
        gemKinds = gemImages.length - 4;

        /**
         * Center the Board horizontally.
         */
        boardX = Game.renderer.width / 2 - 88 + 1;
        // Places the 176 px board against the bottom of the screen.
        boardY = Game.renderer.height - 176;

        /**
         * Initialize Character grid list.
         */
        grid = new Board();

        /**
         * Initialize cursor.
         */
        cursor = new Settings();

        // One piece group per index
        for (int i = 0; i < gemImages.length + 3; i++) {
            groups.addElement(new PieceGroup(i));
        }
    }

    /**
     * Resets game state and restarts gameplay.
     */
    public final void update() {
        System.gc();

        gemKinds = gemImages.length - 4;

        shakeOffset = 0;
        slideOffset = 0;
        chainCount = 0;
        level = 0;
        meter = 0;
        timer = 0;
        unmatchedRotations = 0;
        rotationUnchecked = false;
        fallenCount = 0;

        // Puts the cursor group near the board center; 6 is the furthest allowed cell.
        cursor.blockX = 3;
        cursor.blockY = 3;
        // The outline starts at length 0 in the growing phase.
        cursor.outlineLength = 0;
        cursor.shrinking = false;

        // If Character list is empty, create new ones
        if (grid.isEmpty()) {
            grid.refill(true);
        } else {
            grid.refill(false);
        }

        // Play starts in the fall state, and input begins once nothing is moving.
        state = 0;
    }

    /**
     * Main game logic update method.
     */
    public final void updateIdle() {
        switch (state) {
            case 0:
                // Character falling
                for (int i = 0; i < grid.size(); i++) {
                    Character tile = (Character) grid.elementAt(i);
                    // PLAIN gems carry no overlay, so they are not ticked.
                    if (tile.animState != Character.PLAIN) {
                        tile.tick();
                    }
                    // Checks the cell directly below. Gems fall 11 px per tick, so two ticks per
                    // cell.
                    Character down = grid.pieceAt(tile.posX, tile.posY + 22);

                    if (down == null) {
                        tile.posY += 11;
                        // boardY + 154 is the top of the bottom row (7 * 22), the lowest a gem may
                        // rest.
                        if (tile.posY > boardY + 154) {
                            tile.posY = (boardY + 154);
                            movingBlocks.removeElement(tile);
                        }
                    } else if (tile.posY >= boardY) {
                        movingBlocks.removeElement(tile);
                        // Snapping to exactly one cell above the piece below removes any gap left
                        // by the 11 px steps.
                        tile.posY = (down.posY - 22);
                    }
                }

                if (movingBlocks.isEmpty()) {
                    // This is reset on every settled fall, so only rotations made in a row without
                    // a match lead to a penalty block.
                    unmatchedRotations = 0;
                    // If we have no selected blocks
                    if (selected.isEmpty()) {
                        chainCount = 0;
                        state = 1;
                    } else {
                        grid.linkNeighbours();
                        // Cascade checks are not rotations, so a cascade without a match must not
                        // add to the penalty count or drain the meter.
                        rotationUnchecked = false;
                        state = 4;
                    }
                }
                break;
            case 1:
                // Idle state
                for (int i = 0; i < grid.size(); i++) {
                    Character t = (Character) grid.elementAt(i);
                    if (t.animState != Character.PLAIN) {
                        t.tick();
                    }
                }

                // We have a level up in progress
                if (meter >= 100) {
                    state = 6;
                } else {
                    // Animate the cursor outline
                    if (!cursor.shrinking) {
                        // Expand
                        cursor.outlineLength += 4;
                        // The length runs 0 to 40 in steps of 4, and reaching 44 restarts it and
                        // flips between growing and shrinking.
                        if (cursor.outlineLength > 43) {
                            cursor.outlineLength = 0;
                            cursor.shrinking = true;
                        }
                    } else {
                        // Contract
                        cursor.outlineLength += 4;
                        if (cursor.outlineLength > 43) {
                            cursor.outlineLength = 0;
                            cursor.shrinking = false;
                        }
                    }

                    // Move the cursor with keys 2, 8, 4, 6 or rotate the gems with key 5
                    if (Game.renderer.isKeyPressed(Canvas.KEY_NUM2)) {
                        // The cursor names the top-left cell of a 2x2 group. Both axes stop at 6
                        // so the group's right and bottom cells stay on the 8x8 board.
                        if (--cursor.blockY < 0) {
                            cursor.blockY = 0;
                        }
                    } else if (Game.renderer.isKeyPressed(Canvas.KEY_NUM8)) {
                        if (++cursor.blockY > 6) {
                            cursor.blockY = 6;
                        }
                    } else if (Game.renderer.isKeyPressed(Canvas.KEY_NUM4)) {
                        if (--cursor.blockX < 0) {
                            cursor.blockX = 0;
                        }
                    } else if (Game.renderer.isKeyPressed(Canvas.KEY_NUM6)) {
                        if (++cursor.blockX > 6) {
                            cursor.blockX = 6;
                        }
                    } else if (Game.renderer.isKeyPressed(Canvas.KEY_NUM5)) {
                        SoundManager.getInstance().play("Rotate FX");

                        // Rotate clockwise: BL -> TL -> TR -> BR -> BL
                        /**
                         * Clear last selection.
                         */
                        selected.removeAllElements();

                        // A cell's top-left pixel is the board origin plus 22 px per cell. The
                        // order TL, TR, BL, BR is the order that states 2 and 3 index into.
                        Character topLeft = grid.pieceAt(boardX + (cursor.blockX * 22), boardY + (cursor.blockY * 22));
                        Character topRight = grid.pieceAt(boardX + ((cursor.blockX + 1) * 22), boardY + (cursor.blockY * 22));
                        Character bottomLeft = grid.pieceAt(boardX + (cursor.blockX * 22), boardY + ((cursor.blockY + 1) * 22));
                        Character bottomRight = grid.pieceAt(boardX + ((cursor.blockX + 1) * 22), boardY + ((cursor.blockY + 1) * 22));

                        selected.addElement(topLeft);
                        selected.addElement(topRight);
                        selected.addElement(bottomLeft);
                        selected.addElement(bottomRight);

                        state = 2;
                    }
                }

                // Advance the time bar
                if (Blinker.everyNthTick(100 - level)) {
                    if (++timer > 97) {
                        timer = 0;
                        // This is cleared so state 7 counts falling pieces from zero; the game
                        // over text waits until it reaches 64.
                        fallenCount = 0;
                        state = 7;
                    }
                }
                break;
            case 2:
                // Swap animation forwards
                for (int i = 0; i < grid.size(); i++) {
                    Character t = (Character) grid.elementAt(i);
                    if (t.animState != Character.PLAIN) {
                        t.tick();
                    }
                }

                slideOffset += 2;

                // We move the gems in a rotating motion: BL -> TL -> TR -> BR -> BL
                ((Character) selected.elementAt(0)).posX += 2;// move top left right
                ((Character) selected.elementAt(1)).posY += 2;// move top right down
                ((Character) selected.elementAt(2)).posY -= 2;// move bottom left up
                ((Character) selected.elementAt(3)).posX -= 2;// move bottom right left

                // Eleven steps of 2 px move each gem exactly one 22 px cell.
                if (slideOffset >= 22) {
                    slideOffset = 0;

                    // If none of the four gems is a block piece, check for matches
                    if (!((Character) selected.elementAt(0)).isState(Character.BLOCK) && !((Character) selected.elementAt(1)).isState(Character.BLOCK) && !((Character) selected.elementAt(2)).isState(Character.BLOCK) && !((Character) selected.elementAt(3)).isState(Character.BLOCK)) {
                        rotationUnchecked = true;
                        grid.linkNeighbours();
                        state = 4;
                    } else {
                        state = 3;
                    }
                }
                break;
            case 3:
                // Undo the rotation
                for (int i = 0; i < grid.size(); i++) {
                    Character t = (Character) grid.elementAt(i);
                    if (t.animState != Character.PLAIN) {
                        t.tick();
                    }
                }

                slideOffset += 2;

                // Move the gems back the opposite way
                ((Character) selected.elementAt(0)).posX -= 2;// move top left left
                ((Character) selected.elementAt(1)).posY -= 2;// move top right up
                ((Character) selected.elementAt(2)).posY += 2;// move bottom left down
                ((Character) selected.elementAt(3)).posX += 2;// move bottom right right

                if (slideOffset >= 22) {
                    slideOffset = 0;
                    state = 1;
                }
                break;
            case 4:
                // Processing a match
                if (grid.resolveMatches()) {
                    int multiplier = 1;

                    chainCount++;
                    if (chainCount > 0) {
                        switch (chainCount) {
                            case 1:
                                multiplier = 1;
                                SoundManager.getInstance().play("Match 1");
                                break;
                            case 2:
                                multiplier = 2;
                                SoundManager.getInstance().play("Match 2");
                                break;
                            case 3:
                                multiplier = 3;
                                SoundManager.getInstance().play("Match 3");
                                break;
                            case 4:
                                multiplier = 4;
                                SoundManager.getInstance().play("Match 4");
                                break;
                            case 5:
                                multiplier = 5;
                                SoundManager.getInstance().play("Match 5");
                                break;
                            default:
                                multiplier = 5;
                                SoundManager.getInstance().play("Match 6");
                                break;
                        }
                    }
                    int fireCount = 0;
                    int bombCount = 0;
                    int spreadCount = 0;

                    for (int i = 0; i < groups.size(); i++) {
                        PieceGroup group = (PieceGroup) groups.elementAt(i);

                        if (!group.isEmpty()) {
                            // A group of 3 scores one step of 50, and each extra gem adds one more
                            // step.
                            int baseScore = group.size() - 2;

                            // Group size earns bonus pieces: more than 3 gives a bomb, 5 or 6 also
                            // gives a fire, and 7 or more also gives a spread. A group of 5
                            // therefore gives both a bomb and a fire.
                            if (group.size() > 3) {
                                bombCount++;
                            }
                            if (group.size() > 4 && group.size() < 7) {
                                fireCount++;
                            }
                            if (group.size() > 6) {
                                spreadCount++;
                            }

                            for (int j = 0; j < group.size(); j++) {
                                Character tile = (Character) group.elementAt(j);

                                // Find the first free slot above the board
                                int targetRow = 0;
                                // This scans eight slots upward from the board's top row (r = 0)
                                // for the first empty cell in this column. If all eight are taken,
                                // slot 0 is used.
                                for (int r = 0; r < 8; r++) {
                                    Character check = grid.pieceAt(tile.posX, (boardY - (r * 22)));
                                    if (check == null) {
                                        targetRow = r;
                                        break;
                                    }
                                }

                                if (!selected.contains(tile)) {
                                    selected.addElement(tile);
                                }
                                // Each matched gem adds one meter point, capped at 100, which is
                                // also the progress bar's width in pixels.
                                if (++meter > 100) {
                                    meter = 100;
                                }

                                // Remember where the points are shown, then move the gem above the board
                                int targetPixelY = boardY - (targetRow * 22);
                                // prevY keeps the matched spot so the points are drawn there while
                                // the gem sits above the board.
                                tile.prevY = tile.posY;
                                tile.posY = targetPixelY;

                                // From the fourth gem of a group on, each gem raises the
                                // multiplier by one. It is not reset between groups, so later
                                // groups in the same pass keep the raised value.
                                if (j > 2) {
                                    multiplier++;
                                }

                                int base;
                                // The type bonus is 300 for a block, 50 for a bomb or fire, 100
                                // for a spread and 0 for a plain gem. Any other state adds its own
                                // value.
                                switch (tile.animState) {
                                    case Character.BLOCK:
                                        base = 300;
                                        break;
                                    case Character.BOMB:
                                    case Character.FIRE:
                                        base = 50;
                                        break;
                                    case Character.SPREAD:
                                        base = 100;
                                        break;
                                    case Character.PLAIN:
                                        base = 0;
                                        break;
                                    default:
                                        base = tile.animState;
                                }

                                // Score per gem is (group size - 2) * 50 plus the type bonus,
                                // times the multiplier, plus level * 10 percent with integer
                                // division. For example, the fourth plain gem of a group of 4 on
                                // the first chain at level 2 scores (2 * 50 + 0) * 2 = 200, plus
                                // 200 * 20 / 100 = 40, giving 240.
                                tile.points = (baseScore * 50) + base;
                                tile.points *= multiplier;
                                tile.points += tile.points * (level * 10) / 100;

                                HighScores.pendingScore += tile.points;

                                /* Pick the next gem image */
                                tile.color = Rng.getInstance().nextBounded(gemKinds);

                                // The moved gem re-enters as a plain gem, so it loses any overlay.
                                if (!tile.isState(Character.PLAIN)) {
                                    // Clear the special piece type
                                    tile.animState = Character.PLAIN;
                                    tile.frameIndex = 0;
                                }
                            }
                        }
                    }

                    // Bonus pieces are placed after all groups are scored, so the new types do not
                    // change this pass's scores.
                    if (fireCount > 0) {
                        spawnGems(fireCount, Character.FIRE);
                    }
                    if (bombCount > 0) {
                        spawnGems(bombCount, Character.BOMB);
                    }
                    if (spreadCount > 0) {
                        spawnGems(spreadCount, Character.SPREAD);
                    }

                    // Every gem is marked as moving, so state 0 runs until the whole board has
                    // settled.
                    for (int i = 0; i < grid.size(); i++) {
                        Character tile = (Character) grid.elementAt(i);
                        movingBlocks.addElement(tile);
                    }

                    // The selection grows while it is walked, so gems added here are scanned too.
                    for (int i = 0; i < selected.size(); i++) {
                        Character t = (Character) selected.elementAt(i);
                        // Row of this gem relative to the board top
                        int blockY = ((t.posY - boardY) / 22);
                        int threshold = blockY + 8;
                        // Add the gems below it
                        for (int n = 0; n < threshold; n++) {
                            Character neighbour = grid.pieceAt(t.posX, (t.posY + ((n + 1) * 22)));
                            // The downward scan stops at the first gap.
                            if (neighbour == null) {
                                break;
                            }
                            if (!selected.contains(neighbour)) {
                                selected.addElement(neighbour);
                            }
                        }
                    }

                    // State 5 shows the points and shakes the board before falling starts.
                    state = 5;
                } else {
                    if (rotationUnchecked) {
                        unmatchedRotations++;

                        // Every fifth rotation without a match turns a gem into a block
                        if (unmatchedRotations >= 5) {
                            spawnGems(1, Character.BLOCK);
                            unmatchedRotations = 0;
                        }

                        // Each rotation without a match costs one meter point, never going below
                        // 0.
                        meter -= 1;
                        if (meter <= 0) {
                            meter = 0;
                        }

                        rotationUnchecked = false;
                    }

                    chainCount = 0;
                    // Clearing the selection sends the next settled fall straight to the cursor.
                    selected.removeAllElements();
                    state = 1;
                }
                break;
            case 5:
                // For all the blocks
                for (int i = 0; i < grid.size(); i++) {
                    Character t = (Character) grid.elementAt(i);
                    if (t.animState != Character.PLAIN) {
                        t.tick();
                    }
                }

                // Shake the board on chains
                if (chainCount > 1) {
                    // The board shakes only on chains of two or more, flipping between +1 and -1
                    // each tick.
                    if (shakeOffset <= 0) {
                        shakeOffset = 1;
                    } else if (shakeOffset > 0) {
                        shakeOffset = -1;
                    }
                }

                // The shake ends and the fall starts when the 15-tick blinker fires.
                if (Blinker.everyNthTick(15)) {
                    shakeOffset = 0;
                    state = 0;
                }
                break;
            case 6:
                // Level up
                for (int i = 0; i < grid.size(); i++) {
                    Character t = (Character) grid.elementAt(i);
                    if (t.animState != Character.PLAIN) {
                        t.tick();
                    }
                }

                // Level up drains the meter by 2 and fills the timer by 2 each tick, adds 10
                // points per tick, and drops every gem off the screen.
                meter -= 2;
                if (meter < 0) {
                    meter = 0;
                }
                timer += 2;
                HighScores.pendingScore += 10;
                if (timer >= 97) {
                    timer = 97;
                }

                // Gravity pull
                for (int i = 0; i < grid.size(); i++) {
                    Character tile = (Character) grid.elementAt(i);

                    tile.posY += 11;
                    if (tile.posY > Game.renderer.height) {
                        fallenCount++;
                        // The count is capped at 64, the number of cells, so the equality checks
                        // below can match.
                        if (fallenCount >= 64) {
                            fallenCount = 64;
                        }
                    }
                }

                // Reset
                if (meter == 0 && fallenCount == 64 && timer == 97) {
                    // Every fifth level adds one gem kind, up to all the loaded images.
                    if (++level % 5 == 0) {
                        gemKinds++;
                        if (gemKinds >= gemImages.length) {
                            gemKinds = gemImages.length;
                        }
                    }
                    grid.refill(false);

                    fallenCount = 0;

                    // The time bar restarts full for the new level.
                    timer = 0;
                    System.gc();
                    state = 0;
                }
                break;
            case 7:
                // Time is up falling state
                for (int i = 0; i < grid.size(); i++) {
                    Character tile = (Character) grid.elementAt(i);
                    // Every gem drops 11 px per tick with no collision check until it leaves the
                    // screen.
                    tile.posY += 11;
                    if (tile.posY > Game.renderer.height) {
                        fallenCount++;
                        if (fallenCount >= 64) {
                            fallenCount = 64;
                        }
                    }
                }

                // After the count reaches 64, the high scores appear when the 30-tick blinker
                // fires.
                if (fallenCount == 64) {
                    // Wait a moment, then show the high scores
                    if (Blinker.everyNthTick(30)) {
                        Game.renderer.showScreen("High Scores");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Renders the scene.
     * Includes background, progress bar, time bar, board frame, all gems, and state overlays.
     * The points of matched gems are drawn in states 0, 1 and 5.
     */
    public final void drawScene(Graphics g) {
        drawBackground(g);

        /**
         * Top bar with the score.
         */
        g.setClip(boardX - 3, (boardY - 3) - 35, barImage.getWidth(), barImage.getHeight());
        g.drawImage(barImage, boardX - 3, (boardY - 3) - 35, Graphics.TOP | Graphics.LEFT);

        g.setColor(GameCanvas.textColor);

        drawNumber(g, HighScores.pendingScore, (boardX - 3) + 130, (boardY - 28), true);

        /**
         * Level progress bar, clipped to the meter.
         */
        g.setClip(boardX + 36, (boardY - 3) - 12, meter, progressImage.getHeight());
        g.drawImage(progressImage, boardX + 36, (boardY - 3) - 12, Graphics.TOP | Graphics.LEFT);

        /**
         * Time bar, clipped by the elapsed time.
         */
        g.setClip(boardX + 40 + timer, (boardY - 3) - 5, boardX + 40 + (timeImage.getWidth()), timeImage.getHeight());
        // The clip's left edge moves right with timer, hiding the elapsed part of the bar from the
        // left.
        g.drawImage(timeImage, boardX + 40, (boardY - 3) - 5, Graphics.TOP | Graphics.LEFT);

        /**
         * Background frame of the board.
         */
        g.setClip(boardX - 3, boardY - 3, boardImage.getWidth(), boardImage.getHeight());
        // Only the frame image moves with the shake; its clip stays fixed.
        g.drawImage(boardImage, boardX - 3 + shakeOffset, boardY - 3 + shakeOffset, Graphics.TOP | Graphics.LEFT);

        // Draw all gems from Board
        if (!grid.isEmpty()) {
            for (int i = 0; i < grid.size(); i++) {
                Character tile = (Character) grid.elementAt(i);
                // Gems and overlays are offset by shakeOffset so they move with the frame.
                g.drawImage(gemImages[tile.color], shakeOffset + tile.posX, shakeOffset + tile.posY, Graphics.TOP | Graphics.LEFT);
                // Overlay of special pieces
                if (tile.animState != Character.PLAIN) {
                    switch (tile.animState) {
                        case Character.BLOCK:
                            // An overlay is drawn only while frameIndex is within its frame strip.
                            if (tile.frameIndex <= blockFrames.length - 1) {
                                g.drawImage(blockFrames[tile.frameIndex], shakeOffset + tile.posX - 1, shakeOffset + tile.posY - 1, Graphics.TOP | Graphics.LEFT);
                            }
                            break;
                        case Character.BOMB:
                            if (tile.frameIndex <= bombFrames.length - 1) {
                                g.drawImage(bombFrames[tile.frameIndex], shakeOffset + tile.posX - 1, shakeOffset + tile.posY - 1, Graphics.TOP | Graphics.LEFT);
                            }
                            break;
                        case Character.FIRE:
                            if (tile.frameIndex <= fireFrames.length - 1) {
                                g.drawImage(fireFrames[tile.frameIndex], shakeOffset + tile.posX - 1, shakeOffset + tile.posY - 1, Graphics.TOP | Graphics.LEFT);
                            }
                            break;
                        case Character.SPREAD:
                            if (tile.frameIndex <= spreadFrames.length - 1) {
                                g.drawImage(spreadFrames[tile.frameIndex], shakeOffset + tile.posX - 1, shakeOffset + tile.posY - 1, Graphics.TOP | Graphics.LEFT);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        // State-specific overlays
        switch (state) {
            // falling / cleanup -> only the points below
            case 0:
            // States 0, 1 and 5 go on to the point drawing below, while the other states return
            // early.
            case 5:
                break;
            // Render the cursor
            case 1:
                // Animated cursor outline
                g.setColor(0xffffff);
                // The outline starts 1 px outside the top-left cell and is 44 px wide, framing the
                // 2x2 group.
                int x = (boardX + (cursor.blockX * 22)) - 1;
                int y = (boardY + (cursor.blockY * 22)) - 1;
                if (!cursor.shrinking) {
                    // While shrinking is false, each edge grows from its own corner in clockwise
                    // order.
                    g.drawLine(x, y, x + cursor.outlineLength, y);
                    g.drawLine(x + 43, y + 43, x + 43 - cursor.outlineLength, y + 43);
                    g.drawLine(x, y + 43, x, y + 43 - cursor.outlineLength);
                    g.drawLine(x + 43, y, x + 43, y + cursor.outlineLength);
                } else {
                    // While shrinking is set, each edge shrinks toward the same far corner.
                    g.drawLine(x + cursor.outlineLength, y, x + 43, y);
                    g.drawLine(x + 43 - cursor.outlineLength, y + 43, x, y + 43);
                    g.drawLine(x, y + 43 - cursor.outlineLength, x, y);
                    g.drawLine(x + 43, y + cursor.outlineLength, x + 43, y + 43);
                }
                break;
            case 3:
                // Red cross over a group that can't be rotated
                g.setColor(0xff0000);
                // The cross spans the 2x2 group, 44 px each way.
                g.drawLine(boardX + (cursor.blockX * 22), boardY + (cursor.blockY * 22), boardX + (cursor.blockX * 22) + 44, boardY + (cursor.blockY * 22) + 44);
                g.drawLine(boardX + (cursor.blockX * 22) + 44, boardY + (cursor.blockY * 22), boardX + (cursor.blockX * 22), boardY + (cursor.blockY * 22) + 44);
                return;
            case 6:
                g.setColor(0xffffff);
                g.drawString("LEVEL UP", Game.renderer.width / 2 - g.getFont().stringWidth("LEVEL UP") / 2, Game.renderer.height / 2, Graphics.TOP | Graphics.LEFT);
                return;
            case 7:
                g.setColor(0xffffff);
                // GAME OVER replaces TIME IS UP once the fall count reaches 64.
                if (fallenCount == 64) {
                    g.drawString("GAME OVER", Game.renderer.width / 2 - g.getFont().stringWidth("GAME OVER") / 2, Game.renderer.height / 2, Graphics.TOP | Graphics.LEFT);
                    return;
                }
                g.drawString("TIME IS UP", Game.renderer.width / 2 - g.getFont().stringWidth("TIME IS UP") / 2, Game.renderer.height / 2, Graphics.TOP | Graphics.LEFT);
                return;
            default:
                return;
        }

        g.setColor(GameCanvas.textColor);
        // Draw the points scored by each matched gem
        for (int i = 0; i < groups.size(); i++) {
            PieceGroup group = (PieceGroup) groups.elementAt(i);
            if (!group.isEmpty()) {
                for (int j = 0; j < group.size(); j++) {
                    Character tile = (Character) group.elementAt(j);
                    // Center the number by its digit count
                    int xOffset = 0;

                    // xOffset approximates the width of 2, 3, or 4 or more digits. A value of 240
                    // gives 15, so the number is drawn at posX + 15.
                    if (tile.points < 100) {
                        xOffset = 10;
                    } else if (tile.points >= 100 && tile.points < 1000) {
                        xOffset = 15;
                    } else if (tile.points >= 1000) {
                        xOffset = 20;
                    }

                    // prevY places the number where the gem was matched.
                    drawNumber(g, tile.points, (tile.posX + 22) - xOffset / 2, tile.prevY + 6, false);
                }
            }
        }
    }

    /**
     * Gives a number of random gems a specified animation state.
     * Used for penalty blocks and bonus pieces.
     *
     * @param count number of gems to change
     * @param type  animation state constant
     */
    private static void spawnGems(int count, int type) {
        for (int i = count; i > 0; i--) {
            // Select random gem from existing Character
            int idx = Rng.getInstance().nextBounded(64);

            Character gem = (Character) grid.elementAt(idx);
            gem.animState = type;
        }
    }

}
