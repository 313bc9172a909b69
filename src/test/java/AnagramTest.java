/*
 * Tests the game as a user drives it, through its real Swing controls, one fresh game per test. A
 * test clicks buttons on the event thread and then checks the slots in Anagram.txt_label, the
 * answers, the colours and the frame title. A modal dialog blocks the click that opens it, so act
 * runs the click while a helper thread finds the dialog by title, works it and lets it close.
 * Fields on Anagram that outlive an instance are reset after each test. Web links go to a browser
 * registered under XDG_DATA_HOME, which records each URL in the file urls.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JRootPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * What the game offers, as a user works it: the real menu items, toolbar buttons, slots, Page Down
 * binding and dialogs. Needs a display (xvfb-run). The main frame is only hidden afterwards,
 * because closing it ends the JVM.
 */
@Timeout(60)
class AnagramTest
{
  /**
   * Nine entries, one more than the eight slots a page shows, so the default deal spans two pages.
   * The editor test shows that the list loaded at start holds these nine entries in this order.
   */
  String[] planets = {"Mercury","Venus","Earth","Mars","Jupiter","Neptune","Uranus","Saturn","Pluto"};
  Anagram game;
  @TempDir File dir;

  /**
   * The callback may throw, so that assertions and Robot errors raised on the helper thread reach
   * act and fail the test.
   */
  interface Work { void run(Dialog dialog) throws Exception; }

  // A stand-in browser, the default for web links in XDG_DATA_HOME (set in pom.xml), writes each
  // URL it is handed to a file. It is registered before java.awt.Desktop first looks.
  static File xdg = new File(System.getenv("XDG_DATA_HOME"));
  /**
   * One URL a line, in the order the browser runs. It is deleted before any test so that only this
   * run's links are read.
   */
  static File urls = new File(xdg,"urls");

  @BeforeAll
  static void register_browser() throws Exception
  {
    File apps = new File(xdg,"applications");
    apps.mkdirs();
    urls.delete();
    // Exec appends the link it is given (%u) to the urls file, and MimeType lets this entry handle
    // both http and https.
    Files.writeString(new File(apps,"test-browser.desktop").toPath(),"[Desktop Entry]\nType=Application\nName=Test browser\nExec=sh -c \"echo %u >> "+urls+"\"\nMimeType=x-scheme-handler/http;x-scheme-handler/https;\n");
    // Makes the entry the default handler for both schemes, so that a web link the game opens
    // lands in the file.
    Files.writeString(new File(apps,"mimeapps.list").toPath(),"[Default Applications]\nx-scheme-handler/http=test-browser.desktop\nx-scheme-handler/https=test-browser.desktop\n");
  }

  @BeforeEach
  void start() throws Exception
  {
    // Its constructor builds the frame and deals the default list, which the first test checks.
    game = new Anagram();
  }

  @AfterEach
  void stop() throws Exception
  {
    on_edt(() -> game.frame.setVisible(false));
    // These fields are static, so they outlive the game. Clearing them means the next test starts
    // with no unsaved changes and no file, so that a first Save opens the Save As chooser.
    Anagram.saved = true;
    Anagram.loaded_file = null;
    Anagram.full_filename = null;
  }

  static void on_edt(Runnable work) throws Exception
  {
    // invokeAndWait blocks until the work ends and rethrows its exception wrapped, so an assertion
    // inside it still fails the test.
    SwingUtilities.invokeAndWait(work);
  }

  void click(AbstractButton button) throws Exception
  {
    // doClick runs the listeners at once on the event thread. Use this only where no modal dialog
    // opens.
    on_edt(button::doClick);
  }

  // Clicks the button while a helper thread waits for the modal dialog it opens, works it and
  // closes it. Should the work fail, the helper closes the dialog so that the click returns.
  void click(AbstractButton button, String title, Work work) throws Exception
  {
    act(button::doClick,title,work);
  }

  /**
   * The general form, for actions such as a window-closing event that are not button clicks.
   */
  void act(Runnable action, String title, Work work) throws Exception
  {
    // Carries the helper's throwable back to the test thread.
    AtomicReference<Throwable> failed = new AtomicReference<Throwable>();
    Thread helper = new Thread(() ->
    {
      Dialog dialog = null;
      try
      {
        // The helper must be running before the action, because on_edt does not return until the
        // modal dialog has closed.
        dialog = showing(title);
        work.run(dialog);
      }
      catch(Throwable e)
      {
        failed.set(e);
        if(dialog!=null) dialog.dispose();
      }
    });
    helper.start();
    on_edt(action);
    // Waits for the work to finish, since the click can return while the helper is still running.
    helper.join();
    if(failed.get()!=null) throw new AssertionError(failed.get());
  }

  static Dialog showing(String title) throws InterruptedException
  {
    // Polls up to 200 times, every 50 ms, so about ten seconds.
    for(int t=0;t<200;t++)
    {
      for(Window w:Window.getWindows())
        if(w instanceof Dialog && w.isShowing() && ((Dialog)w).getTitle().startsWith(title)) return (Dialog)w;
      Thread.sleep(50);
    }
    throw new AssertionError("no dialog "+title);
  }

  static <T> List<T> all(Container c, Class<T> type)
  {
    List<T> found = new ArrayList<T>();
    // Depth first: a component comes before its children, so get(0) is the first match in layout
    // order.
    for(Component k:c.getComponents())
    {
      if(type.isInstance(k)) found.add(type.cast(k));
      if(k instanceof Container) found.addAll(all((Container)k,type));
    }
    return found;
  }

  /**
   * Matches by action command. A button with no command set reports its label, so option-pane
   * buttons such as "Yes" or "OK" are found by their text.
   */
  static AbstractButton button(Container c, String cmd)
  {
    for(AbstractButton b:all(c,AbstractButton.class))
      if(cmd.equals(b.getActionCommand())) return b;
    throw new AssertionError("no button "+cmd);
  }

  AbstractButton item(String cmd)
  {
    // Null entries in game.item are skipped.
    for(AbstractButton b:game.item)
      if(b!=null && cmd.equals(b.getActionCommand())) return b;
    throw new AssertionError("no menu item "+cmd);
  }

  AbstractButton tool(String cmd)
  {
    // Toolbar buttons sit in the frame's content pane and are found by command, such as "next" or
    // "prev".
    return button(game.frame.getContentPane(),cmd);
  }

  void page_down() throws Exception
  {
    JRootPane root = game.frame.getRootPane();
    // The key press goes straight to the root pane with no modifiers and no character, so a
    // binding there handles it whatever holds the focus.
    on_edt(() -> root.dispatchEvent(new KeyEvent(root,KeyEvent.KEY_PRESSED,System.currentTimeMillis(),0,KeyEvent.VK_PAGE_DOWN,KeyEvent.CHAR_UNDEFINED)));
  }

  // Types a path of lower-case letters, digits, '/', '.' and '-' into the file dialog as a user
  // does, after Ctrl+A where the name field holds "*.txt", and presses Enter. GTK's dialog can
  // come up after Java has tried to focus it, and with no window manager nothing else focuses it.
  // There GTK puts it at the screen's top left: a click on its border gives GTK a fresh event
  // time, so that toFront can focus it. While it stays open, it is typed into again.
  static void type(Dialog chooser, String path, boolean select_all) throws Exception
  {
    Robot robot = new Robot();
    robot.setAutoDelay(20);
    // At most ten rounds, each starting one second after the last, and it stops as soon as the
    // chooser has closed.
    for(int t=0;t<10 && chooser.isShowing();t++)
    {
      robot.delay(1000);
      robot.mouseMove(2,2);
      robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
      robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
      chooser.toFront();
      robot.delay(300);
      if(select_all)
      {
        robot.keyPress(KeyEvent.VK_CONTROL);
        robot.keyPress(KeyEvent.VK_A);
        robot.keyRelease(KeyEvent.VK_A);
        robot.keyRelease(KeyEvent.VK_CONTROL);
      }
      for(char c:path.toCharArray())
      {
        // The key code for each character is typed with no Shift, which is why the path is limited
        // to those characters.
        robot.keyPress(KeyEvent.getExtendedKeyCodeForChar(c));
        robot.keyRelease(KeyEvent.getExtendedKeyCodeForChar(c));
      }
      robot.keyPress(KeyEvent.VK_ENTER);
      robot.keyRelease(KeyEvent.VK_ENTER);
    }
  }

  void deal(String... list) throws Exception
  {
    // Uses the toolbar's "new" button. The editor trims the lines and drops blank ones, so
    // deal("") leaves an empty list.
    click(tool("new"),"Create / Edit",editor -> on_edt(() ->
    {
      all(editor,JTextArea.class).get(0).setText(String.join("\n",list));
      button(editor,"Apply").doClick();
    }));
  }

  List<String> texts()
  {
    List<String> shown = new ArrayList<String>();
    for(AbstractButton slot:Anagram.txt_label) shown.add(slot.getText());
    return shown;
  }

  static String letters(String text)
  {
    // Sorting the characters makes any anagram compare equal. For example, "Earth" becomes
    // "Eahrt", because upper-case 'E' sorts before the lower-case letters.
    char[] c = text.toCharArray();
    Arrays.sort(c);
    return new String(c);
  }

  @Test
  void start_deals_the_planets_as_anagrams()
  {
    assertEquals("Anagram v0.3c (06/10/2024) by penwright (https://penwright.example)",game.frame.getTitle());
    // Page one holds eight different planets.
    assertEquals(8,Arrays.stream(game.answer).distinct().count());
    for(int i=0;i<8;i++)
    {
      assertTrue(Arrays.asList(planets).contains(game.answer[i]));
      assertEquals(letters(game.answer[i]),letters(texts().get(i)));
      assertEquals(game.jumbled_col,Anagram.txt_label[i].getForeground());
    }
    // On page one there is nothing before, and with nine entries there is a second page.
    assertFalse(tool("prev").isEnabled());
    assertTrue(tool("next").isEnabled());
  }

  @Test
  void a_clicked_slot_shows_its_answer_and_stays_revealed() throws Exception
  {
    // Read before the click, since the slot's text changes once it is revealed.
    String answer = game.answer[3];
    click(Anagram.txt_label[3]);
    assertEquals(answer,texts().get(3));
    click(tool("next"));
    click(tool("prev"));
    assertEquals(answer,texts().get(3));
    assertEquals(game.normal_col,Anagram.txt_label[3].getForeground());
    assertEquals(game.jumbled_col,Anagram.txt_label[4].getForeground());
  }

  @Test
  void page_down_reveals_in_order_then_pages_and_wraps() throws Exception
  {
    // Eight presses reveal slots 0 to 7 in order.
    for(int i=0;i<8;i++) page_down();
    assertEquals(Arrays.asList(game.answer),texts());
    // The ninth press turns to page two, which starts at entry 8 and is hidden. The tenth press
    // reveals that entry. The eleventh wraps back to page one, where the earlier reveals still
    // show.
    page_down();
    assertEquals(8,game.start);
    assertEquals(game.jumbled_col,Anagram.txt_label[0].getForeground());
    page_down();
    assertEquals(game.answer[0],texts().get(0));
    page_down();
    assertEquals(0,game.start);
    assertEquals(Arrays.asList(game.answer),texts());
  }

  @Test
  void prev_and_next_page_through_and_wrap() throws Exception
  {
    click(tool("next"));
    assertTrue(tool("prev").isEnabled());
    // Page two holds only the ninth entry: slot 0 is live, and the rest are blank and disabled.
    assertTrue(Anagram.txt_label[0].isEnabled());
    assertFalse(Anagram.txt_label[1].isEnabled());
    assertEquals("",texts().get(1));
    click(tool("prev"));
    assertEquals(0,game.start);
    assertFalse(tool("prev").isEnabled());
    // From page one, Next goes to page two and the second Next wraps back to start 0.
    click(tool("next"));
    click(tool("next"));
    assertEquals(0,game.start);
    deal(Arrays.copyOf(planets,8));
    // Exactly eight entries make a single page, so Next is off.
    assertFalse(tool("next").isEnabled());
  }

  @Test
  void a_list_of_a_multiple_of_eight_never_shows_an_empty_page() throws Exception
  {
    String[] sixteen = Arrays.copyOf(planets,16);
    // The copy pads entries 9 to 15 with null, and these are filled as "word9" to "word15". Entry
    // 8 stays "Pluto".
    for(int i=9;i<16;i++) sixteen[i] = "word"+i;
    deal(sixteen);
    click(tool("next"));
    click(tool("next"));
    // Two full pages: a second Next wraps to page one with no blank page between.
    assertEquals(0,game.start);
    assertFalse(texts().contains(""));
    deal(Arrays.copyOf(planets,8));
    // Eight presses reveal the page, and the ninth wraps back to it with the reveals kept.
    for(int i=0;i<9;i++) page_down();
    assertEquals(Arrays.asList(game.answer),texts());
    assertFalse(texts().contains(""));
  }

  @Test
  void each_game_hides_the_entries_its_own_way() throws Exception
  {
    deal("Earth");
    // For "Earth": start/end shows the first and last letters around "...", and no-vowels replaces
    // 'E' and 'a' with '_'.
    String[] shown = {"E...h","__rth"};
    String[] games = {"Start/End Letter","No Vowels"};
    for(int g=0;g<games.length;g++)
    {
      click(item(games[g]));
      assertEquals(shown[g],texts().get(0));
    }
    click(item("Anagram"));
    assertEquals(letters("Earth"),letters(texts().get(0)));
    // With no bracket in the first entry, Anagram stays available and Missing Word is off.
    assertTrue(item("Anagram").isEnabled());
    assertFalse(item("Missing Word").isEnabled());
  }

  @Test
  void a_bracket_in_the_first_entry_forces_the_missing_word_game() throws Exception
  {
    deal("hip [hip] hooray");
    // The bracketed word is replaced by "..." and comes back when the slot is clicked.
    assertEquals("hip ... hooray",texts().get(0));
    click(Anagram.txt_label[0]);
    assertEquals("hip hip hooray",texts().get(0));
    assertFalse(item("Anagram").isEnabled());
    assertFalse(item("No Vowels").isEnabled());
    assertTrue(item("Missing Word").isEnabled());
  }

  @Test
  void shuffle_and_reset_deal_page_one_hidden() throws Exception
  {
    for(String cmd:new String[] {"Shuffle","Reset"})
    {
      // Reveal a slot and leave page one, so that each command is seen to return to page one with
      // every slot hidden again.
      click(Anagram.txt_label[0]);
      click(tool("next"));
      click(item(cmd));
      assertEquals(0,game.start);
      for(int i=0;i<8;i++) assertFalse(game.correct[i]);
      assertFalse(texts().contains(""));
    }
  }

  @Test
  void the_editor_deals_the_typed_list() throws Exception
  {
    click(item("Create / Edit"),"Create / Edit",editor ->
    {
      assertEquals(String.join("\n",planets),all(editor,JTextArea.class).get(0).getText());
      on_edt(() ->
      {
        // The surrounding spaces and the blank line go, leaving ["Venus","Mars"].
        all(editor,JTextArea.class).get(0).setText("  Venus \n\nMars\n");
        button(editor,"Apply").doClick();
      });
    });
    assertEquals(Arrays.asList("Venus","Mars"),game.loaded_txt);
    assertEquals(Arrays.asList("Mars","Venus"),Arrays.asList(game.answer).subList(0,2).stream().sorted().toList());
    assertEquals(game.jumbled_col,Anagram.txt_label[0].getForeground());
    // A leading "*" marks unsaved changes.
    assertTrue(game.frame.getTitle().startsWith("*"));
    deal("");
    assertEquals(Arrays.asList("","","","","","","",""),texts());
    // With an empty list, items 6 to 9 of the menu are disabled.
    for(int i=6;i<10;i++) assertFalse(game.item[i].isEnabled());
    // Marks the list as saved, so Cancel can be seen to leave both the list and the title as they
    // were.
    Anagram.saved = true;
    game.update_title();
    click(tool("new"),"Create / Edit",editor -> on_edt(() ->
    {
      all(editor,JTextArea.class).get(0).setText("Pluto");
      button(editor,"Cancel").doClick();
    }));
    assertEquals(0,game.loaded_txt.size());
    assertFalse(game.frame.getTitle().startsWith("*"));
  }

  @Test
  void open_reads_the_trimmed_lines_of_a_file() throws Exception
  {
    File list = new File(dir,"list.txt");
    // Spaces, an empty line and a line of spaces all test the trimming.
    Files.writeString(list.toPath()," Venus \n\n  \nMars\n");
    deal("hip [hip] hooray");
    // The previous deal left unsaved changes, so Open asks first. Yes lets the Open File chooser
    // come up, and its name field is typed without Ctrl+A.
    click(item("Open..."),"Exit Confirmation",confirm ->
    {
      on_edt(() -> button(confirm,"Yes").doClick());
      type(showing("Open File"),list.getPath(),false);
    });
    assertEquals(Arrays.asList("Venus","Mars"),game.loaded_txt);
    assertEquals("list.txt - Anagram",game.frame.getTitle());
    // Loading a list without brackets resets the game to type 0 and enables Anagram again.
    assertEquals(0,game.gametype);
    assertTrue(item("Anagram").isEnabled());
  }

  @Test
  void save_writes_one_entry_a_line() throws Exception
  {
    deal("Venus","Mars");
    File list = new File(dir,"saved.txt");
    // With no file yet, Save opens Save As. Ctrl+A replaces the "*.txt" in the name field.
    click(item("Save"),"Save As",chooser -> type(chooser,list.getPath(),true));
    assertEquals("Venus\nMars\n",Files.readString(list.toPath()));
    assertEquals("saved.txt - Anagram",game.frame.getTitle());
    deal("Earth");
    // The file is now known, so Save writes it with no dialog.
    click(item("Save"));
    assertEquals("Earth\n",Files.readString(list.toPath()));
    assertEquals("saved.txt - Anagram",game.frame.getTitle());
    deal("Pluto");
    // A path in a missing directory makes save return false, and the title keeps its "*".
    assertFalse(game.save(new File(dir,"missing/x.txt").getPath()));
    assertEquals("*saved.txt - Anagram",game.frame.getTitle());
  }

  @Test
  void settings_recolour_the_grid() throws Exception
  {
    // Slot 0 revealed and slot 5 hidden let both text colours be checked.
    click(Anagram.txt_label[0]);
    String[] colours = {"Background colour","Revealed colour","Hidden colour"};
    Color[] chosen = {Color.CYAN,Color.BLUE,Color.MAGENTA};
    click(item("Settings"),"Settings",settings ->
    {
      for(int i=0;i<colours.length;i++)
      {
        AbstractButton colour = button(settings,colours[i]);
        // invokeLater is used because the colour chooser is modal and would block this thread. The
        // chooser's title is the button's text.
        SwingUtilities.invokeLater(colour::doClick);
        Dialog chooser = showing(colours[i]);
        Color col = chosen[i];
        on_edt(() ->
        {
          all(chooser,JColorChooser.class).get(0).setColor(col);
          button(chooser,"OK").doClick();
        });
      }
      on_edt(() -> button(settings,"Apply").doClick());
    });
    assertEquals(Color.CYAN,Anagram.txt_label[5].getBackground());
    assertEquals(Color.BLUE,Anagram.txt_label[0].getForeground());
    assertEquals(Color.MAGENTA,Anagram.txt_label[5].getForeground());
    // Cancel leaves the colours that were applied before.
    click(item("Settings"),"Settings",settings -> on_edt(() -> button(settings,"Cancel").doClick()));
    assertEquals(Color.CYAN,game.background_col);
  }

  @Test
  void about_shows_the_homepage_and_sponsor_buttons() throws Exception
  {
    click(item("About"),"Welcome to Anagram",about ->
    {
      // button throws when a command is absent, so these lines check that both buttons exist.
      button(about,"penwright");
      button(about,"playasia");
      on_edt(about::dispose);
    });
  }

  @Test
  void links_open_in_the_default_browser() throws Exception
  {
    // The toolbar's "pound" button opens a link too, which makes three in all.
    click(tool("pound"));
    click(item("About"),"Welcome to Anagram",about -> on_edt(() ->
    {
      button(about,"penwright").doClick();
      button(about,"playasia").doClick();
      about.dispose();
    }));
    List<String> opened = new ArrayList<String>();
    // Polls up to 100 times, every 100 ms, until three lines arrive. They are sorted because the
    // browser runs need not finish in order.
    for(int t=0;t<100 && opened.size()<3;t++)
    {
      Thread.sleep(100);
      if(urls.exists()) opened = Files.readAllLines(urls.toPath());
    }
    assertEquals(Arrays.asList("http://penwright.example","https://www.topcashback.co.uk/ref/penwright","https://www.topcashback.co.uk/ref/penwright"),opened.stream().sorted().toList());
  }

  @Test
  void exit_with_unsaved_changes_answered_no_keeps_the_window() throws Exception
  {
    deal("Pluto");
    // Unsaved changes make Exit ask, and No keeps the frame.
    click(item("Exit"),"Exit Confirmation",confirm -> on_edt(() -> button(confirm,"No").doClick()));
    assertTrue(game.frame.isDisplayable());
    // Closing the window asks the same question.
    act(() -> game.frame.dispatchEvent(new WindowEvent(game.frame,WindowEvent.WINDOW_CLOSING)),"Exit Confirmation",confirm -> on_edt(() -> button(confirm,"No").doClick()));
    assertTrue(game.frame.isDisplayable());
  }

  @Test
  void the_hiding_rules()
  {
    // Edge cases: an empty entry, a two-letter word kept whole, upper-case vowels, an unclosed
    // bracket, and a lone closing bracket still counting as missing-word.
    assertEquals("",game.jumble_word(""));
    assertEquals("Io",game.startend_word("Io"));
    assertEquals("_R_N_S",game.novowels_word("URANUS"));
    assertEquals("a ...",game.missing_word("a [bcd"));
    assertTrue(game.is_missing_word("end]"));
    assertFalse(game.is_missing_word("Earth"));
  }
}
