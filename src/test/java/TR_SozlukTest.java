/*
 * Drives a TR_Sozluk MIDlet under MicroEmulator's headless runner and simulates soft-key presses
 * by calling its commandAction directly, with Command objects read from its private fields by
 * reflection. The display switches screens asynchronously, so each step that changes the screen is
 * followed by a bounded poll on the current Displayable, through await and waitFor. The helpers
 * build on each other: search types a word and waits for the result list, and definition picks a
 * row and reads the result form. about and history open their screens and collect their text. The
 * tests then assert on list rows, main-form messages and the about form's search counter.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Each test runs a new TR_Sozluk in MicroEmulator's headless mode, with new in-memory record
 * stores, and presses its soft keys as the host does.
 */
public class TR_SozlukTest {

  private TR_Sozluk midlet;
  /**
   * Latches true once a screen with the splash title, other than the main form, has been current;
   * JUnit builds a new test instance per method, so it starts false in each test.
   */
  private boolean splashSeen;

  @Before
  public void start() throws Exception {
    Headless.main(new String[] {"--usesystemclassloader", "TR_Sozluk"});
    midlet = (TR_Sozluk) MIDletBridge.getCurrentMIDlet();
    // The splash is set after the main form, and the display applies both later: wait until the
    // splash has been shown and is gone again.
    await("splash, then main form", () -> {
      Displayable d = current();
      // The main form has the same title as the splash, so the identity check keeps it from
      // counting as the splash, and |= keeps the flag once set.
      splashSeen |= d != null && d != midlet.AnaForm && "TR S\u00f6zl\u00fck".equals(d.getTitle());
      return splashSeen && d == midlet.AnaForm;
    });
  }

  /** Waits, with a bound, until the condition holds. */
  private void await(String what, BooleanSupplier condition) throws InterruptedException {
    // The condition is checked before each 10 ms sleep, against a deadline 5000 ms after entry;
    // fail throws, which ends the loop, so a condition that turns true at about 120 ms returns
    // after roughly a dozen polls.
    for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); Thread.sleep(10)) {
      if (System.currentTimeMillis() > end) fail("not reached: " + what);
    }
  }

  private Displayable current() {
    return Display.getDisplay(midlet).getCurrent();
  }

  /** Waits, with a bound, until a screen with this title is shown. */
  private Displayable waitFor(String title) throws InterruptedException {
    // The null check avoids calling getTitle before any screen has been set.
    await(title, () -> current() != null && title.equals(current().getTitle()));
    return current();
  }

  private Object field(String name) throws Exception {
    // getDeclaredField finds only fields declared on TR_Sozluk itself, and a wrong name throws
    // NoSuchFieldException, failing the test; setAccessible lets private fields be read.
    Field f = TR_Sozluk.class.getDeclaredField(name);
    f.setAccessible(true);
    return f.get(midlet);
  }

  private void press(String commandField) throws Exception {
    // The current screen is passed as the source, so the command is handled as if issued from
    // whatever is shown.
    midlet.commandAction((Command) field(commandField), current());
  }

  private void type(String word) throws Exception {
    ((TextField) field("searchField")).setString(word);
    press("searchCommand");
  }

  private List search(String word) throws Exception {
    type(word);
    return (List) waitFor("Sonu\u00e7lar");
  }

  private void pick(List list, int row) {
    // Selecting the row and then sending SELECT_COMMAND mimics choosing an entry of an implicit
    // list.
    list.setSelectedIndex(row, true);
    midlet.commandAction(List.SELECT_COMMAND, list);
  }

  /** Picks a row of the result list and returns the definition that the "Sonu\u00e7" form shows. */
  private String definition(List list, int row) throws Exception {
    pick(list, row);
    Form result = (Form) waitFor("Sonu\u00e7");
    // The definition is read from the last item, so it must be appended after any other items on
    // the form.
    return ((StringItem) result.get(result.size() - 1)).getText();
  }

  private List continuePage(List page) throws Exception {
    press("continueCommand");
    // The next page has the same title as the old one, so waitFor alone would return the old page
    // at once; waiting for a different Displayable comes first.
    await("next page", () -> current() != page);
    return (List) waitFor("Sonu\u00e7lar");
  }

  private void backToMain() throws Exception {
    press("backCommand");
    // assertSame requires the very AnaForm instance back, not just a form with the same title.
    assertSame(midlet.AnaForm, waitFor("TR S\u00f6zl\u00fck"));
  }

  /** The messages on the main form, after the word field. */
  private String messages() {
    StringBuffer sb = new StringBuffer();
    // Starts at index 1 to skip the TextField at index 0, and joins texts with no separator, so
    // assertEquals compares all messages together.
    for (int i = 1; i < midlet.AnaForm.size(); i++) sb.append(((StringItem) midlet.AnaForm.get(i)).getText());
    return sb.toString();
  }

  /** The about form's items, a "label=text" line each; then Back to the main form. */
  private String about() throws Exception {
    press("aboutCommand");
    Form about = (Form) waitFor("Hakk\u0131nda");
    StringBuffer all = new StringBuffer();
    // A label whose text begins with a line break shows up as "label=\n...", which is what the
    // developer assertion relies on.
    for (int i = 0; i < about.size(); i++) all.append(about.get(i).getLabel()).append('=').append(((StringItem) about.get(i)).getText()).append('\n');
    backToMain();
    return all.toString();
  }

  private String[] history() throws Exception {
    press("historyCommand");
    List list = (List) waitFor("Arama Ge\u00e7mi\u015fi");
    // The rows are copied while the history list stays current, so callers can pick from it next.
    String[] rows = new String[list.size()];
    for (int i = 0; i < rows.length; i++) rows[i] = list.getString(i);
    return rows;
  }

  @Test
  public void startShowsSplashThenMainFormWithFieldAndTicker() {
    // start() has already waited for the splash and then the main form.
    assertTrue(midlet.AnaForm.get(0) instanceof TextField);
    assertNotNull(midlet.AnaForm.getTicker());
  }

  @Test
  public void helpOpensAndBackReturns() throws Exception {
    press("helpCommand");
    // indexOf > 0 requires the word to occur, but not at the very start of the text.
    assertTrue(((StringItem) ((Form) waitFor("Kullan\u0131m!")).get(0)).getText().indexOf("Ara") > 0);
    backToMain();
  }

  @Test
  public void aboutShowsDeveloperVersionSystemAndCount() throws Exception {
    String all = about();
    assertTrue(all, all.indexOf("Geli\u015ftirici=\nDeniz Kaya") >= 0);
    assertTrue(all.indexOf("TR S\u00f6zl\u00fck v1.0") >= 0);
    assertTrue(all.indexOf("Sistem Bilgisi=Sanal Makine Belle\u011fi") >= 0);
    // The trailing newline anchors the count, so "=0" cannot also match a count such as 10.
    assertTrue(all.indexOf("Arama Say\u0131s\u0131 :=0\n") >= 0);
  }

  @Test
  public void exitSaysGoodbyeThenEndsTheMidlet() throws Exception {
    press("exitCommand");
    assertTrue(messages().endsWith("G\u00fcle G\u00fcle!!!"));
    // The context is still present right after the press, and the wait then requires the bridge to
    // drop it once the MIDlet has ended.
    assertNotNull(MIDletBridge.getMIDletContext(midlet));
    await("MIDlet ended", () -> MIDletBridge.getMIDletContext(midlet) == null);
  }

  @Test
  public void hitListsFollowingWordsAndShowsDefinition() throws Exception {
    // A spelling confirmation just before must not cost the last row its definition.
    type("yanl\u0131\u015f");
    List list = search("ebe");
    // Fifteen rows are expected; row 14, the last one, is the word whose definition is checked
    // below.
    String[] words = {"ebe", "ekim", "ekmek", "el", "elbise", "elma", "emek", "en", "erik", "erkek", "eski", "et", "etmek", "ev", "evet"};
    assertEquals(words.length, list.size());
    for (int i = 0; i < words.length; i++) assertEquals(words[i], list.getString(i));
    assertEquals("Onaylamak i\u00e7in kullan\u0131lan s\u00f6z.", definition(list, 14));
    press("backCommand");
    // Back from the result form must return the same list instance, not a rebuilt one.
    assertSame(list, waitFor("Sonu\u00e7lar"));
    backToMain();
  }

  @Test
  public void messagesOnMainForm() throws Exception {
    // Two spaces are treated like an empty entry.
    type("  ");
    assertEquals("L\u00fctfen bir s\u00f6zc\u00fck yaz\u0131n\u0131z!", messages());
    type("\u011fal");
    assertTrue(messages().startsWith("Hata! T\u00fcrk\u00e7e'de \u011f (yumu\u015fak g)"));
    type("xyzzy");
    assertEquals("xyzzy ile ilgili kay\u0131t bulunamad\u0131.", messages());
    type("yanl\u0131\u015f");
    assertEquals("yanl\u0131\u015f do\u011fru bir yaz\u0131md\u0131r.", messages());
    assertSame(midlet.AnaForm, current());
  }

  @Test
  public void fallbacksFindStemFirstWordAndSpacedWord() throws Exception {
    // Neither the word nor its stem is there: the fallbacks end in one message.
    type("kap\u0131lar");
    assertEquals("kap\u0131lar ile ilgili kay\u0131t bulunamad\u0131.", messages());
    assertEquals("kitap", search("kitaplar").getString(0));
    backToMain();
    assertEquals("ev", search("evler").getString(0));
    backToMain();
    assertEquals("kitap", search("kitap okumak").getString(0));
    backToMain();
    assertEquals("D\u00fczenli bi\u00e7imde saklanan veriler b\u00fct\u00fcn\u00fc.", definition(search("veritaban\u0131"), 0));
  }

  @Test
  public void prefixAndIndexRoutingFindWords() throws Exception {
    List list = search("\u00e7ay");
    assertEquals("\u00e7ay", list.getString(0));
    backToMain();
    list = search("\u0131l\u0131k");
    assertEquals("\u0131rmak", list.getString(1));
    backToMain();
    assertEquals("yok", search("yok").getString(0));
    backToMain();
    assertEquals("\u0130stanbul", search("\u0130stanbul").getString(0));
  }

  @Test
  public void continueShowsNextPage() throws Exception {
    List next = continuePage(search("ebe"));
    // The second page starts with "evet", the last row of the first page, so consecutive pages
    // overlap by one row, and row 4 holds the fixed string checked here.
    assertEquals("evet", next.getString(0));
    assertEquals("ezber", next.getString(3));
    assertEquals("Bo\u015f", next.getString(4));
  }

  @Test
  public void historyListsNewestFirstAndPickDoesNotRecord() throws Exception {
    // Stored as "veri taban\u0131", so a pick finds it only through the spacing fallback.
    search("veritaban\u0131");
    backToMain();
    search("\u00e7ay");
    backToMain();
    String[] rows = history();
    // Only two searches were made, so the remaining rows of the fifteen were already in the fresh
    // store, below the newest two.
    assertEquals(15, rows.length);
    assertEquals("\u00e7ay veritaban\u0131 yok yok", rows[0] + " " + rows[1] + " " + rows[2] + " " + rows[14]);
    // Picking row 1 runs that search again, and the unchanged order checked afterwards shows that
    // the pick adds no history row.
    pick((List) current(), 1);
    assertEquals("veritaban\u0131", ((List) waitFor("Sonu\u00e7lar")).getString(0));
    backToMain();
    rows = history();
    assertEquals("\u00e7ay veritaban\u0131 yok", rows[0] + " " + rows[1] + " " + rows[2]);
  }

  @Test
  public void searchCountRisesOnlyForTypedHits() throws Exception {
    // Of the continue, the miss and the history pick, only the typed "ebe" hit raises the counter,
    // giving 1.
    continuePage(search("ebe"));
    backToMain();
    type("xyzzy");
    history();
    pick((List) current(), 0);
    waitFor("Sonu\u00e7lar");
    backToMain();
    assertTrue(about().indexOf("Arama Say\u0131s\u0131 :=1\n") >= 0);
  }

  @Test
  public void searchesAfterPauseStillRecord() throws Exception {
    // Pausing and restarting through MIDletAccess simulates the host suspending and resuming the
    // MIDlet before recording is checked.
    MIDletBridge.getMIDletAccess(midlet).pauseApp();
    MIDletBridge.getMIDletAccess(midlet).startApp();
    search("kitap");
    backToMain();
    assertEquals("kitap", history()[0]);
    backToMain();
    assertTrue(about().indexOf("Arama Say\u0131s\u0131 :=1\n") >= 0);
  }
}
