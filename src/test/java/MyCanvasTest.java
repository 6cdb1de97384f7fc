/*
 * Each test starts MyMidlet in MicroEmulator with no window and destroys it afterwards, then
 * checks the canvas's fields and the pixels it paints. The tests share midlet, access and canvas,
 * which start sets up again for every test. Key presses go in through the emulator's display
 * access. Each check waits in onEventThread until the event thread has reached a queued runnable,
 * so it runs after the press or paint before it has been handled. paint fakes how long a part has
 * run by moving modestart back, so a part can be drawn as it looks at any moment.
 */
import static org.junit.Assert.*;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the demo's MIDlet in MicroEmulator with no display, and drives its canvas on the
 * emulator's event thread as the phone does.
 */
public class MyCanvasTest
{
    /**
     * Queued only to wait until the event thread reaches it, after the events queued before it.
     */
    static final Runnable NOTHING = new Runnable() { public void run() { } };

    MyMidlet midlet;
    MIDletAccess access;
    MyCanvas canvas;

    @Before
    public void start() throws Exception
    {
        // Set before the emulator starts, so AWT opens no real display.
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "MyMidlet"});
        midlet = (MyMidlet) MIDletBridge.getCurrentMIDlet();
        access = MIDletBridge.getMIDletAccess(midlet);
        // Taken from the field that startApp fills on its first run.
        canvas = midlet.canvas;
    }

    @After
    public void close() throws Exception
    {
        // destroyApp clears runner and closes the player, so no canvas thread or track is left
        // running into the next test.
        access.destroyApp(true);
    }

    void onEventThread(final Runnable r) throws Exception
    {
        final CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(new Runnable() {
            // The finally counts down even when r throws, but the exception stays on the event
            // thread and is not passed to the test.
            public void run() { try { r.run(); } finally { done.countDown(); } }
        });
        // Fails the test if the event thread has not run r within 10 seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    void press(int keyCode) throws Exception
    {
        access.getDisplayAccess().keyPressed(keyCode);
        // keyPressed only queues the key, so this waits until the canvas has handled it.
        onEventThread(NOTHING);
    }

    /** Paints the canvas into a 128x128 image as if the current part had run for tick ms. */
    int[] paint(final long tick) throws Exception
    {
        final int[] rgb = new int[128 * 128];
        onEventThread(new Runnable() {
            public void run() {
                Image img = Image.createImage(128, 128);
                // For tick 12000, modestart becomes 12 seconds ago, so the canvas draws its part
                // as 12 seconds in.
                canvas.modestart = System.currentTimeMillis() - tick;
                canvas.paint(img.getGraphics());
                // getRGB puts alpha in the top byte, which has masks off.
                img.getRGB(rgb, 0, 128, 0, 0, 128, 128);
            }
        });
        return rgb;
    }

    /** Whether the color stands inside the canvas's 127x127 clip. */
    static boolean has(int[] rgb, int color)
    {
        for (int y = 0; y < 127; y++)
            for (int x = 0; x < 127; x++) if ((rgb[y * 128 + x] & 0xffffff) == color) return true;
        return false;
    }

    @Test
    public void startShowsTitlePartAndKeepsPainting() throws Exception
    {
        onEventThread(NOTHING);
        assertSame(canvas, Display.getDisplay(midlet).getCurrent());
        assertEquals(0, canvas.mode);
        assertNotNull(canvas.image);
        assertNotNull(canvas.player);
        assertEquals(12000, canvas.musiclen);
        Thread.sleep(300);
        long before = canvas.tick;
        Thread.sleep(300);
        // tick only grows if the canvas thread keeps painting after startup.
        assertTrue(canvas.tick > before);
    }

    @Test
    public void anyKeyCyclesThroughFourParts() throws Exception
    {
        // From the title, keys 1 to 4 step through parts 1, 2, 3 and back to 0, each with its own
        // track length.
        int[] modes = {1, 2, 3, 0};
        long[] lengths = {97000, 97000, 97000, 12000};
        // The phone's media manager holds each player until it is closed.
        Field open = Manager.class.getDeclaredField("vMedia");
        open.setAccessible(true);
        for (int i = 0; i < modes.length; i++) {
            Image image = canvas.image;
            Player player = canvas.player;
            InputStream is = canvas.is;
            press(Canvas.KEY_NUM1 + i);
            assertEquals(modes[i], canvas.mode);
            assertEquals(lengths[i], canvas.musiclen);
            assertNotNull(canvas.image);
            assertNotSame(image, canvas.image);
            assertNotNull(canvas.player);
            assertNotSame(player, canvas.player);
            // The old player must have left the manager's list, which means it was closed.
            assertFalse(((Vector) open.get(null)).contains(player));
            // Reading the old stream must throw, which shows it was closed.
            try { is.read(); fail("the old track's stream is still open"); } catch (IOException e) { }
        }
    }

    @Test
    public void sixOnTitleOpensHiddenPart() throws Exception
    {
        press(Canvas.KEY_NUM6);
        assertEquals(4, canvas.mode);
        assertEquals(95000, canvas.musiclen);
        press(Canvas.KEY_NUM1);
        assertEquals(1, canvas.mode);
        // From part 1, key 6 only advances to part 2, so 6 opens part 4 only from the title.
        press(Canvas.KEY_NUM6);
        assertEquals(2, canvas.mode);
    }

    @Test
    public void eachPartDrawsItsOwnPicture() throws Exception
    {
        // Part 0: red rays over the black title image.
        assertTrue(has(paint(1000), 0xff0000));

        // Parts 2, 3 and 4 scroll white text over pictures that have no white of their own,
        // once the leading blank lines have passed; part 2's white flakes are moved out of view.
        press(Canvas.KEY_NUM1);
        press(Canvas.KEY_NUM1);
        // Moving every flake to -100 keeps part 2's flakes out of the white check.
        for (int i = 0; i < canvas.m2cnt; i++) canvas.m2pos[i] = -100;
        assertFalse(has(paint(0), 0xffffff));
        assertTrue(has(paint(12000), 0xffffff));
        press(Canvas.KEY_NUM1);
        assertFalse(has(paint(0), 0xffffff));
        assertTrue(has(paint(12000), 0xffffff));

        press(Canvas.KEY_NUM1);
        // Key 1 on part 3 returns to the title, from which 6 opens part 4.
        press(Canvas.KEY_NUM6);
        assertFalse(has(paint(0), 0xffffff));
        int[] rgb = paint(12000);
        assertTrue(has(rgb, 0xffffff));
        // Part 4: dark red lines reach from the top row to the bottom one, and no pure red.
        assertFalse(has(rgb, 0xff0000));
        boolean top = false, bottom = false;
        for (int x = 0; x < 127; x++) {
            // A dark red pixel has green and blue zero and some red; rows 1 and 126 are checked.
            top |= (rgb[128 + x] & 0x00ffff) == 0 && (rgb[128 + x] & 0xff0000) != 0;
            bottom |= (rgb[126 * 128 + x] & 0x00ffff) == 0 && (rgb[126 * 128 + x] & 0xff0000) != 0;
        }
        assertTrue(top && bottom);
    }

    @Test
    public void trackStartsAgainOnceItsLengthHasPassed() throws Exception
    {
        // Five seconds of the track remain, so painting must leave musicstart as it is.
        long early = System.currentTimeMillis() - canvas.musiclen + 5000;
        canvas.musicstart = early;
        paint(0);
        assertEquals(early, canvas.musicstart);

        // One millisecond past the track's length, painting must restart it and reset musicstart
        // to about now.
        canvas.musicstart = System.currentTimeMillis() - canvas.musiclen - 1;
        paint(0);
        assertTrue(System.currentTimeMillis() - canvas.musicstart < 1000);
    }

    @Test
    public void destroyingTheMidletEndsTheCanvasThread() throws Exception
    {
        Thread runner = canvas.runner;
        assertTrue(runner.isAlive());
        // destroyApp clears runner, which must end the canvas thread within 5 seconds.
        access.destroyApp(true);
        runner.join(5000);
        assertFalse(runner.isAlive());
    }
}
