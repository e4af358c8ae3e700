/*
 * Drives a horizontally scrolling strip of selectable menu cells, each with an optional icon,
 * texture, label or challenge badges. resize turns the ratio fields into pixel sizes from Display.
 * touch, drag and untouch turn pointer input into a scroll speed or a tap target. update moves
 * currentPosition by that speed each frame, clamps it, and eases it onto the nearest whole index,
 * which becomes selected. render draws the visible cells, clipped by stencil or depth test. load,
 * open and save keep selected in preferences under the list's name. resize must run before touch
 * or render, because the pixel fields start at zero.
 */
package com.talvario.totalpool.UI;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.talvario.totalpool.Assets;
import com.talvario.totalpool.AudioController;
import com.talvario.totalpool.Display;
import com.talvario.totalpool.LanguagesManager;
import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.Settings;
import com.talvario.totalpool.controls.Controls;
import com.talvario.totalpool.rendering.Renderer;

/**
 * Positions are in element units: currentPosition 0 puts element 0 centred on positionXReal, and
 * each unit is elementWidthReal pixels along x.
 */
public class ScrollList
{
    public String name;

    /**
     * x, left and right ratios are fractions of screen width, positionYRatio is a fraction of game
     * height, and the two offset ratios are fractions of half the element height; resize converts
     * all of them.
     */
    public float positionXRatio, positionYRatio, leftRatio, rightRatio, textOffsetYRatio, textureOffsetYRatio;
    public float positionXReal, leftReal, rightReal;
    public int positionYReal, leftNameReal, textureOffsetYReal, textureWidthReal, textureHeightReal, elementWidthReal, elementHeightReal;
    public float textOffsetYReal;

    /**
     * isDragging is set only by a touch inside the strip; isTapped makes update steer toward
     * tapPosition instead of easing.
     */
    public boolean isTapped, isDragging, isLarge, isSquare, isChallenge;
    public Icon[] icons;
    public TextureRegion[] textureRegions;
    public String[] names;
    /**
     * Parallel per-element arrays; every constructor sizes them to numberOfElements.
     */
    public boolean[] isLocked, isPurchase, isComingSoon;
    /**
     * Allocated only by the challenge constructor, and read by render only when isChallenge is
     * set.
     */
    public int[] numberOfStars;
    public boolean[] isCompleted;
    public boolean[] isAward;
    /**
     * currentSpeed is in elements per second; cappedCurrentPosition is currentPosition limited to
     * the range 0 to numberOfElements-1.
     */
    public float currentPosition, currentSpeed, tapPosition, dragTime, cappedCurrentPosition;
    public int selected, numberOfElements, defaultSelected;

    /**
     * When non-null, render draws a labelled panel from leftNameReal to leftReal beside the strip.
     */
    public String renderName;
    public float leftNameRatio, rightNameRatio;

    public float marginReal;

    /**
     * textureOffsetYRatio stays 0, so textures sit on the cell's vertical centre, and renderName
     * stays null, so no side panel is drawn.
     */
    public ScrollList(String listName, int numberOfElements, float positionXRatio, float positionYRatio,
                      float leftRatio, float rightRatio, float textOffsetYRatio, boolean isLarge, boolean isSquare, int defaultSelected)
    {
        this.name = listName;

        this.numberOfElements = numberOfElements;

        this.icons = new Icon[numberOfElements];
        this.textureRegions = new TextureRegion[numberOfElements];
        this.names = new String[numberOfElements];
        this.isLocked = new boolean[numberOfElements];
        this.isPurchase = new boolean[numberOfElements];
        this.isComingSoon = new boolean[numberOfElements];

        this.positionXRatio = positionXRatio;
        this.positionYRatio = positionYRatio;
        this.leftRatio = leftRatio;
        this.rightRatio = rightRatio;
        this.textOffsetYRatio = textOffsetYRatio;
        this.isLarge = isLarge;
        this.isSquare = isSquare;

        this.currentPosition = 0;
        this.currentSpeed = 0;
        this.selected = 0;

        this.defaultSelected = defaultSelected;
    }

    public ScrollList(String listName, int numberOfElements, float positionXRatio, float positionYRatio,
                      float leftRatio, float rightRatio, float textOffsetYRatio, boolean isLarge, boolean isSquare, String renderName, float leftNameRatio, float rightNameRatio, int defaultSelected)
    {
        this.name = listName;

        this.numberOfElements = numberOfElements;

        this.icons = new Icon[numberOfElements];
        this.textureRegions = new TextureRegion[numberOfElements];
        this.names = new String[numberOfElements];
        this.isLocked = new boolean[numberOfElements];
        this.isPurchase = new boolean[numberOfElements];
        this.isComingSoon = new boolean[numberOfElements];

        this.positionXRatio = positionXRatio;
        this.positionYRatio = positionYRatio;
        // The strip's left edge comes from rightNameRatio, so the name panel, which spans
        // leftNameReal to leftReal, ends where the scrolling cells begin.
        this.leftRatio = rightNameRatio;
        this.rightRatio = rightRatio;
        this.textOffsetYRatio = textOffsetYRatio;
        this.isLarge = isLarge;
        this.isSquare = isSquare;

        this.currentPosition = 0;
        this.currentSpeed = 0;
        this.selected = 0;

        this.renderName = renderName;
        this.leftNameRatio = leftNameRatio;
        this.rightNameRatio = rightNameRatio;

        this.defaultSelected = defaultSelected;
    }

    /**
     * isSquare stays false here, so resize makes cells twice as wide as they are tall.
     */
    public ScrollList(String listName, int numberOfElements, float positionXRatio, float positionYRatio,
                      float leftRatio, float rightRatio, float textOffsetYRatio, boolean isLarge, float textureOffsetYRatio, int defaultSelected)
    {
        this.name = listName;

        this.numberOfElements = numberOfElements;

        this.icons = new Icon[numberOfElements];
        this.textureRegions = new TextureRegion[numberOfElements];
        this.names = new String[numberOfElements];
        this.isLocked = new boolean[numberOfElements];
        this.isPurchase = new boolean[numberOfElements];
        this.isComingSoon = new boolean[numberOfElements];

        this.positionXRatio = positionXRatio;
        this.positionYRatio = positionYRatio;
        this.leftRatio = leftRatio;
        this.rightRatio = rightRatio;
        this.textOffsetYRatio = textOffsetYRatio;
        this.isLarge = isLarge;

        this.currentPosition = 0;
        this.currentSpeed = 0;
        this.selected = 0;

        this.textureOffsetYRatio = textureOffsetYRatio;

        this.defaultSelected = defaultSelected;
    }

    // Challenge
    public ScrollList(String listName, int numberOfElements, float positionXRatio, float positionYRatio,
                      float leftRatio, float rightRatio, int defaultSelected)
    {
        this.name = listName;

        this.numberOfElements = numberOfElements;

        this.icons = new Icon[numberOfElements];
        this.textureRegions = new TextureRegion[numberOfElements];
        this.names = new String[numberOfElements];
        this.isLocked = new boolean[numberOfElements];
        this.isPurchase = new boolean[numberOfElements];
        this.isComingSoon = new boolean[numberOfElements];

        this.positionXRatio = positionXRatio;
        this.positionYRatio = positionYRatio;
        this.leftRatio = leftRatio;
        this.rightRatio = rightRatio;
        // Challenge lists always use the large, square cell size; their text and texture offsets
        // stay 0.
        this.isLarge = true;
        this.isSquare = true;
        this.isChallenge = true;

        this.currentPosition = 0;
        this.currentSpeed = 0;
        this.selected = 0;

        // Only this constructor allocates the star, completion and award arrays.
        this.numberOfStars = new int[numberOfElements];
        this.isCompleted = new boolean[numberOfElements];
        this.isAward = new boolean[numberOfElements];

        this.defaultSelected = defaultSelected;
    }

    public void update()
    {
        // Only a moving list marks the screen as not still.
        if (currentSpeed != 0)
        {
            // Set not still
            ScreenController.isNotStill = true;

            currentPosition += currentSpeed * ScreenController.frameTime;
        }

        // Keeps the position strictly inside (-0.5, n-0.5), so Math.round never yields an index
        // outside 0..n-1; with 5 elements the limits 4.499 and -0.499 round to 4 and 0.
        if (currentPosition >= numberOfElements-0.5f)
        {
            currentPosition = numberOfElements-0.5f - 0.001f;
            currentSpeed = 0;
        }
        if (currentPosition <= -0.5f)
        {
            currentPosition = -0.499f;
            currentSpeed = 0;
        }

        selected = Math.round(currentPosition);
        cappedCurrentPosition = Math.max(0,Math.min(numberOfElements-1,currentPosition));

        // if tapped
        if (isTapped)
        {
            // Steering speed is proportional to the remaining distance: at position 1 with
            // tapPosition 3 the speed is 20 elements per second. Within 0.05 steering stops and
            // easing takes over on the next frame.
            if (Math.abs(currentPosition - tapPosition) < 0.05f)
                isTapped = false;
            else
                currentSpeed = -10f * (currentPosition - tapPosition);
        }
        else if (Math.abs(currentSpeed) < 2)
        {
            // Ease
            currentSpeed -= 180f * (currentPosition - selected) * ScreenController.frameTime;
            // Damping is 0.7 per 1/60 s frame, kept frame-rate independent: at 30 fps the exponent
            // is 2, so speed is multiplied by 0.49.
            currentSpeed *= Math.pow(0.7f, ScreenController.frameTime / .01666);

            if (Math.abs(currentPosition - selected) < .005f)
            {
                currentSpeed = 0;
                currentPosition = selected;
            }
        }
        else
            // Friction
            currentSpeed -= 3f * currentSpeed * ScreenController.frameTime;
    }

    /**
     * Starts a drag only when the first raw touch point lies between leftReal and rightReal and
     * within half a cell height of positionYReal. It also cancels any tap glide and restarts the
     * drag timer.
     */
    public void touch()
    {
        if (Controls.touchPointsRaw[0].x < rightReal
                && Controls.touchPointsRaw[0].x > leftReal
                && Controls.touchPointsRaw[0].y < positionYReal + elementHeightReal/2
                && Controls.touchPointsRaw[0].y > positionYReal - elementHeightReal/2)
        {
            isTapped = false;
            isDragging = true;
            dragTime = 0;
        }
    }

    public void drag()
    {
        if (isDragging)
        {
            // Pixels moved between the two smoothed touch points, over frame time and cell width,
            // give elements per second. The sign makes dragging right scroll toward lower indices:
            // 20 px in 1/60 s with 200 px cells gives -6.
            currentSpeed = (float) -(Controls.touchPointsSmoothed[0].x - Controls.touchPointsSmoothed[1].x) / (ScreenController.frameTime * elementWidthReal);
            dragTime += Gdx.graphics.getRawDeltaTime();
        }
    }

    /**
     * Returns true only when a short, slow release lands on the cell already selected. A tap on
     * another cell sets isTapped so update glides there. A longer or faster release leaves its
     * speed to friction and easing.
     */
    public boolean untouch()
    {
        if (isDragging)
        {
            isDragging = false;

            // A tap must last under 0.2 s and move slower than 100 px per second in element units;
            // with 200 px cells that limit is 0.5 elements per second.
            if (dragTime < 0.2 && Math.abs(currentSpeed) < 100f/elementWidthReal)
            {
                // Tap
                isTapped = true;
                currentSpeed = 0;

                // Get Tap position
                tapPosition = Math.max(-.49f, Math.min(numberOfElements-.51f, (int)Math.round((Controls.touchPointsRaw[1].x - positionXReal)/ elementWidthReal + currentPosition)));

                // Play slide sound
                if (tapPosition != selected)
                {
                    AudioController.menuSlide();
                }
                else
                {
                    // If touched last selected select screen
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Clipping is set up only when the strip does not span the whole screen width. Pixels then
     * pass only where the stencil bits or the depth value match, confining the cells and the name
     * panel to that region.
     */
    public void render(SpriteBatch spriteBatch, BitmapFont font, BitmapFont largeFont, float globalFade, boolean draw)
    {
        if (leftRatio > 0 || rightRatio < 1)
        {
            // Enable stencil or depth test
            if (Renderer.isStencil)
                Gdx.gl.glEnable(GL20.GL_STENCIL_TEST);
            else
                Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);

            // Set depth function
            if (Renderer.isStencil)
            {
                // Draw where true
                Gdx.gl.glStencilFunc(GL20.GL_EQUAL, 1, 1);

                // Keep everything
                Gdx.gl.glStencilOp(GL20.GL_KEEP, GL20.GL_KEEP, GL20.GL_KEEP);
            }
            else
            {
                // In depth mode each pass uses a raised transform and GL_EQUAL, so only fragments
                // at that exact depth are drawn.
                spriteBatch.setTransformMatrix(Renderer.doubleRaisedMatrix);
                Gdx.gl.glDepthFunc(GL20.GL_EQUAL);
            }

            // A half-transparent black panel holds the label, centred and wrapped to the panel
            // width minus one space on each side. Half its wrapped height is added to centre it
            // vertically.
            if (renderName != null)
            {
                // Render name
                spriteBatch.setColor(0, 0, 0, 0.5f * globalFade);
                spriteBatch.draw(Assets.textureWhite, leftNameReal, positionYReal - elementHeightReal / 2, this.leftReal - this.leftNameReal, elementHeightReal);

                font.setColor(1, 1, 1, globalFade);
                // The panel is flushed here so it is drawn under the current test settings before
                // they change.
                font.drawWrapped(spriteBatch, renderName, (leftNameReal + font.getSpaceWidth()), positionYReal + textOffsetYReal + font.getWrappedBounds(renderName, (this.leftReal - this.leftNameReal - font.getSpaceWidth() * 2)).height / 2,
                        (this.leftReal - this.leftNameReal - font.getSpaceWidth() * 2), BitmapFont.HAlignment.CENTER);

                // Flush spriteBatch
                spriteBatch.flush();
            }

            // Set depth function
            if (Renderer.isStencil)
            {
                // Set function
                Gdx.gl.glStencilFunc(GL20.GL_EQUAL, 1, 1);

                // Increment where equal
                Gdx.gl.glStencilOp(GL20.GL_KEEP, GL20.GL_INCR, GL20.GL_INCR);
            }
            else
            {
                spriteBatch.setTransformMatrix(Renderer.raisedMatrix);
                Gdx.gl.glDepthFunc(GL20.GL_EQUAL);
            }

            if (Renderer.isStencil)
            {
                // Cells are then drawn only where stencil bit 2 is set.
                Gdx.gl.glStencilFunc(GL20.GL_EQUAL, 2, 2);
                Gdx.gl.glStencilOp(GL20.GL_KEEP, GL20.GL_KEEP, GL20.GL_KEEP);
            }
        }


        // Render elements
        for (int i = 0; i < numberOfElements; i++)
        {
            // Cell i's left edge is positionXReal - w/2 + (i - currentPosition)*w, and the cell is
            // drawn only if it overlaps the strip with 1 px slack. Example: w=200, centre 640,
            // position 2, i=5 puts the left edge at 1140.
            if (positionXReal - elementWidthReal / 2 + (i - currentPosition) * elementWidthReal < rightReal + 1 && positionXReal + elementWidthReal / 2 + (i - currentPosition) * elementWidthReal > leftReal - 1)
            {
                // The centred cell is at full strength, dimming linearly to 40% one element away
                // and staying there; half an element away gives 0.7 of globalFade.
                float fade = globalFade * (1 - 0.6f * (Math.min(1, Math.abs(currentPosition - i))));
                spriteBatch.setColor(0, 0, 0, fade);
                spriteBatch.draw(Assets.textureWhite, positionXReal - elementWidthReal / 2 + (i - currentPosition) * elementWidthReal, positionYReal - elementHeightReal / 2, elementWidthReal, elementHeightReal);

                // Purchase items in demo mode draw their content at half alpha, though their
                // background used the full fade.
                if (isPurchase[i] && ScreenController.isDemo)
                {
                    fade *= 0.5f;
                }

                // Locked cells show either the "Coming Soon" text or the lock texture in place of
                // their content.
                if (isLocked[i])
                {
                    if (isComingSoon[i])
                    {
                        largeFont.setColor(1, 1, 1, fade);
                        largeFont.drawMultiLine(spriteBatch, LanguagesManager.getString("Coming\nSoon"), (int)(positionXReal + (i - currentPosition) * elementWidthReal),
                                (int)(positionYReal + textOffsetYReal + largeFont.getCapHeight() / 2 + largeFont.getLineHeight()/2), 0, BitmapFont.HAlignment.CENTER);
                    }
                    else
                    {
                        spriteBatch.setColor(1, 1, 1, fade);
                        spriteBatch.draw(Assets.textureMenuLocked, (int)(positionXReal - textureWidthReal / 2 + (i - currentPosition) * elementWidthReal), positionYReal - textureHeightReal / 2);
                    }
                }
                else if (isChallenge)
                {
                    // Completion and award each shift the content by a third of the texture height
                    // in opposite directions, so having both cancels out.
                    float selectedOffsetY = 0;

                    // Shift down for completed
                    if (isCompleted[i])
                    {
                       selectedOffsetY += textureHeightReal / 3;
                    }

                    // Shift up for award
                    if (isAward[i])
                    {
                        selectedOffsetY -= textureHeightReal / 3;
                    }

                    // Stars take precedence; the tick is drawn only for a completed entry with no
                    // stars.
                    if (numberOfStars[i] > 0)
                    {
                        spriteBatch.setColor(1, 218f / 255f, 0, fade);

                        // Draw stars
                        for (int j = 0; j < numberOfStars[i]; j++)
                        {
                            // The factor (2j+1-n) spreads the stars symmetrically: for 3 stars it
                            // is -2, 0, 2, giving offsets of -2/3, 0 and +2/3 texture widths.
                            spriteBatch.draw(Assets.textureMenuStar, (int)(positionXReal - textureWidthReal / 4 + (2 * j + 1 - numberOfStars[i]) * textureWidthReal / 3 + (i - currentPosition) * elementWidthReal),
                                    (int)(positionYReal + selectedOffsetY + textureOffsetYReal - textureHeightReal * 5 / 4));
                        }

                    }
                    else if (isCompleted[i])
                    {
                        // Draw tick
                        spriteBatch.setColor(100f / 255f, 192f / 255f, 25f / 255f, fade);
                        spriteBatch.draw(Assets.textureMenuTick, (int)(positionXReal - textureWidthReal / 4 + (i - currentPosition) * elementWidthReal),
                                (int)(positionYReal + selectedOffsetY + textureOffsetYReal - textureHeightReal * 5/4));
                    }

                    // Draw crown
                    if (isAward[i])
                    {
                        spriteBatch.setColor(192f / 255f, 192f / 255f, 192f / 255f, fade);
                        spriteBatch.draw(Assets.textureMenuCrown, (int)(positionXReal - textureWidthReal / 4 + (i - currentPosition) * elementWidthReal),
                                (int)(positionYReal + selectedOffsetY + textureHeightReal * 3/4));
                    }

                    if (names[i] != null)
                    {
                        largeFont.setColor(1, 1, 1, fade);
                        largeFont.drawMultiLine(spriteBatch, names[i], (int)(positionXReal + (i - currentPosition) * elementWidthReal),
                                (int)(positionYReal + selectedOffsetY + textOffsetYReal + largeFont.getCapHeight() / 2), 0, BitmapFont.HAlignment.CENTER);
                    }
                }
                else
                {
                    // Icon, texture and name are each drawn when present; isLarge picks which font
                    // the name uses.
                    if (icons[i] != null)
                        icons[i].render(spriteBatch, (int)(positionXReal + (i - currentPosition) * elementWidthReal), positionYReal + textureOffsetYReal, true, fade);

                    if (textureRegions[i] != null)
                    {
                        spriteBatch.setColor(1, 1, 1, fade);
                        spriteBatch.draw(textureRegions[i], (int)(positionXReal - textureWidthReal / 2 + (i - currentPosition) * elementWidthReal), positionYReal + textureOffsetYReal - textureHeightReal / 2);
                    }

                    if (isLarge)
                    {
                        if (names[i] != null)
                        {
                            largeFont.setColor(1, 1, 1, fade);
                            largeFont.drawMultiLine(spriteBatch, names[i], (int)(positionXReal + (i - currentPosition) * elementWidthReal), (int)(positionYReal + textOffsetYReal + largeFont.getCapHeight() / 2), 0, BitmapFont.HAlignment.CENTER);
                        }
                    }
                    else
                    {
                        // Draw name
                        if (names[i] != null)
                        {
                            font.setColor(1, 1, 1, fade);
                            font.drawMultiLine(spriteBatch, names[i], (int)(positionXReal + (i - currentPosition) * elementWidthReal),
                                    (int)(positionYReal + textOffsetYReal + font.getCapHeight() / 2), 0, BitmapFont.HAlignment.CENTER);
                        }
                    }
                }
            }
        }

        // Past the last cell and before the first, any exposed part of the strip is shaded at 40%
        // of globalFade.
        spriteBatch.setColor(0, 0, 0, 0.4f * globalFade);
        // Fade right
        if (positionXReal - elementWidthReal / 2 + (numberOfElements - currentPosition) * elementWidthReal < rightReal)
        {
            // Gap from the right edge of the last cell to rightReal: with 5 cells, w=200, centre
            // 640 and position 4.4, the last cell ends at 660, so a strip up to 1000 shades 340
            // px.
            float width = rightReal - (positionXReal - elementWidthReal / 2 + (numberOfElements - currentPosition) * elementWidthReal);

            spriteBatch.draw(Assets.textureWhite, positionXReal - elementWidthReal / 2 + (numberOfElements - currentPosition) * elementWidthReal,
                    positionYReal - elementHeightReal / 2, width, elementHeightReal);
        }

        // Fade left
        if (positionXReal - elementWidthReal / 2 + (0 - currentPosition) * elementWidthReal > leftReal)
        {
            // Mirrors the right side: the gap runs from leftReal to the left edge of cell 0 and is
            // drawn leftward from that edge.
            float width = (positionXReal - elementWidthReal / 2 + (0 - currentPosition) * elementWidthReal) - leftReal;

            spriteBatch.draw(Assets.textureWhite, positionXReal - elementWidthReal / 2 + (0 - currentPosition) * elementWidthReal - width,
                    positionYReal - elementHeightReal / 2, width, elementHeightReal);
        }

        // Flush spriteBatch
        spriteBatch.flush();

        // Only the stencil test is turned off here.
        if (Renderer.isStencil)
            Gdx.gl.glDisable(GL20.GL_STENCIL_TEST);
    }

    /**
     * Restores the stored index, or defaultSelected when none is stored, and caps it at the last
     * element. A locked index, or a purchase item in demo mode, falls back to the first available
     * element; if none is available the capped index stays.
     */
    public void load()
    {
        selected = Settings.preferences.getInteger(name, defaultSelected);
        selected = Math.min(selected, isLocked.length-1);

        // If selected option is not available select first available
        if (isLocked[selected] || (ScreenController.isDemo && isPurchase[selected]))
        {
            for (int i = 0; i < numberOfElements; i++)
            {
                if (!isLocked[i] & !(ScreenController.isDemo && isPurchase[i]))
                {
                    selected = i;
                    break;
                }
            }
        }
    }

    /**
     * Snaps the strip onto selected with no animation.
     */
    public void open()
    {
        currentPosition = selected;
        cappedCurrentPosition = selected;
        currentSpeed = 0;
    }

    /**
     * Stores selected and flushes it at once, then stops any drag or motion and snaps the strip to
     * that index.
     */
    public void save()
    {
        Settings.preferences.putInteger(name, selected);
        Settings.preferences.flush();

        isDragging = false;

        currentSpeed = 0;
        currentPosition = selected;
    }

    /**
     * Cells are 32% (large) or 15% of game height tall, and 5/4 or 2 times that wide. Example:
     * game height 720, large and square gives 230 px tall and 287 px wide after integer division.
     */
    public void resize()
    {
        positionXReal = (int)(positionXRatio * Display.screenWidthPixels);
        positionYReal = (int)(Display.optionBarHeightPixels + positionYRatio * Display.gameHeightPixels);

        if (isLarge)
            elementHeightReal = (int)(0.32f * Display.gameHeightPixels);
        else
            elementHeightReal = (int)(0.15f * Display.gameHeightPixels);

        if (isSquare)
            elementWidthReal = elementHeightReal * 5/4;
        else
            elementWidthReal = elementHeightReal * 2;

        leftReal = (int)(leftRatio * Display.screenWidthPixels);
        rightReal = (int)(rightRatio * Display.screenWidthPixels);
        leftNameReal = (int)(leftNameRatio * Display.screenWidthPixels);

        // Text offset stays fractional, while the texture offset is truncated to whole pixels.
        textOffsetYReal = textOffsetYRatio * elementHeightReal / 2;
        textureOffsetYReal = (int)(textureOffsetYRatio * elementHeightReal / 2);

        // Find texture size
        textureWidthReal = Assets.textureMenuBallSolid.getRegionWidth();
        textureHeightReal = Assets.textureMenuBallSolid.getRegionHeight();
    }
}
