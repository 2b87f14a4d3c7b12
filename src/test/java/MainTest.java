/*
 * Boots Main in a headless MicroEmulator, waits for its canvas, then calls the canvas's pointer
 * handlers directly. It checks each result by painting into an offscreen image and scanning the
 * pixels. All tests share the one static canvas, so its state carries over from test to test. Name
 * order keeps job4, which ends the MIDlet, last, and the earlier jobs each close their panel
 * before finishing.
 */
import static org.junit.Assert.*;

import java.util.Arrays;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Starts Main in MicroEmulator as the host does and taps the canvas it shows; the exit job runs last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainTest
{

static MyCanvas canvas;
static int W, H, TOP; // TOP: the top row of the slider bars
//////////////////////////////////////////////////////////////////////////////////////

@BeforeClass
public static void start() throws Exception
{
  System.setProperty("java.awt.headless", "true");
  Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "Main"});
  // Headless returns before startApp has run.
  for(int i = 0; i < 200 && (Main.link == null || Display.getDisplay(Main.link).getCurrent() == null); i++)
    Thread.sleep(50);
  // Polling stops after 200 waits of 50 ms, so this fails if no MyCanvas appeared in about ten
  // seconds.
  assertTrue(Display.getDisplay(Main.link).getCurrent() instanceof MyCanvas);
  canvas = (MyCanvas) Display.getDisplay(Main.link).getCurrent();
  W = canvas.getWidth();
  H = canvas.getHeight();
  // Per the taps below, a colour bar reads 255 at TOP and drops 2 per row, so TOP+100 gives 55.
  // The count slider reads 510 at TOP and drops 4 per row, so H-41, which is TOP+126, gives 6.
  TOP = H-40-127;
}

//////////////////////////////////////////////////////////////////////////////////////

static int[] frame()
{
  Image image = Image.createImage(W, H);
  canvas.paint(image.getGraphics());
  int[] rgb = new int[W*H];
  image.getRGB(rgb, 0, W, 0, 0, W, H);
  return rgb;
}

static boolean near(int pixel, int r, int g, int b)
{
  // Each of the red, green and blue bytes must lie within 4 of its target.
  return Math.abs((pixel>>16 & 255)-r) <= 4 && Math.abs((pixel>>8 & 255)-g) <= 4 && Math.abs((pixel & 255)-b) <= 4;
}

static boolean has(int[] frame, int r, int g, int b)
{
  for(int pixel : frame) if(near(pixel, r, g, b)) return true;
  return false;
}

// lit pixels left of the count slider and above the buttons
static int lit(int[] frame)
{
  int n = 0;
  // Bounding i by W*(H-33) skips the bottom 33 rows, and i%W < W-33 skips the right 33 columns;
  // any non-black pixel counts.
  for(int i = 0; i < W*(H-33); i++) if(i%W < W-33 && (frame[i] & 0xffffff) != 0) n++;
  return n;
}

//////////////////////////////////////////////////////////////////////////////////////

@Test
public void job1StartShowsTheSpiralFrameAfterFrame()
{
  int[] first = frame();
  assertTrue(near(first[H/2*W + W/2], 0, 0, 0));
  assertTrue(has(first, 255, 255, 100));
  // Two frames painted back to back differ, so the picture changes between paints.
  assertFalse(Arrays.equals(first, frame()));
}

@Test
public void job2ColourSlidersSetTheEndColour()
{
  canvas.pointerPressed(16, H-16);
  assertTrue(canvas.COLOR_BTN);
  canvas.pointerPressed(16, TOP);
  assertEquals(255, canvas.EC_R);
  canvas.pointerPressed(16, TOP+100);
  assertEquals(55, canvas.EC_R);
  // The second bar column sets green: TOP+50 gives 255-2*50 = 155.
  canvas.pointerDragged(49, TOP+50);
  assertEquals(155, canvas.EC_G);

  canvas.pointerPressed(W/2, 16); // elsewhere: the bars' columns reach the centre
  assertFalse(canvas.COLOR_BTN);
  int[] after = frame();
  assertTrue(has(after, 55, 155, 100));
  assertFalse(has(after, 255, 255, 100));

  // closed, the bars take no taps
  canvas.pointerPressed(16, TOP);
  assertEquals(55, canvas.EC_R);
  assertFalse(canvas.COLOR_BTN);
}

@Test
public void job3CountSliderSetsTheDotCount()
{
  canvas.pointerPressed(W-16, H-16);
  assertTrue(canvas.COUNT_BTN);
  canvas.pointerPressed(W-16, TOP);
  assertEquals(510, (int) canvas.count);
  int[] many = frame();
  canvas.pointerDragged(W-16, H-41);
  assertEquals(6, (int) canvas.count);
  // With 6 dots, the lit area must be under a quarter of what 510 dots lit.
  assertTrue(lit(frame())*4 < lit(many));

  canvas.pointerPressed(W/2, 16);
  assertFalse(canvas.COUNT_BTN);
}

@Test
public void job4ExitTakesTwoTaps()
{
  canvas.pointerPressed(W-16, 16);
  assertTrue(canvas.EXIT_BTN);
  assertNotNull(MIDletBridge.getMIDletContext(Main.link));
  canvas.pointerPressed(W/2, 16);
  assertFalse(canvas.EXIT_BTN);

  canvas.pointerPressed(W-16, 16);
  canvas.pointerPressed(W-16, 16);
  // The first tap arms exit and the second ends the MIDlet, so the bridge no longer holds its
  // context.
  assertNull(MIDletBridge.getMIDletContext(Main.link));
}

//////////////////////////////////////////////////////////////////////////////////////

}
