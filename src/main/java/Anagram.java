/*
 * Runs a Swing word-puzzle window. A list of entries (loaded_txt) is shuffled and turned into
 * puzzle and answer pairs by new_import. import_words then copies an eight-entry page of those
 * pairs into the word, answer and correct arrays, which reset_grid paints onto eight buttons.
 * Clicking a button or pressing Page Down reveals an answer and records it in correct_list, so the
 * revealed state survives paging. Menu and toolbar events all arrive in actionPerformed, and
 * branches that change the list or the game type rerun new_import before import_words. Files are
 * plain text with one entry per line, and the static saved flag drives the title star and the
 * unsaved-change prompts.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

public class Anagram implements ActionListener, WindowListener 
{
  public static final String prog_name = "Anagram";  
  static final String prog_desc = "Word based games";
  static final String prog_author = "penwright";
  static final String prog_version = "v0.3c (06/10/2024)";
  static final String prog_url = "https://penwright.example";
  static Font myfont = new Font("Verdana",Font.PLAIN,30);
  static Font infofont = new Font("Verdana",Font.PLAIN,12);  
  /**
   * The eight slot buttons. Their count matches word.length, and that shared length of 8 is the
   * page size used by import_words, the next/prev paging and Page Down.
   */
  static JButton[] txt_label = new JButton[8];
  static String loaded_file = null;
  static String full_filename = null;
  /**
   * False while the word list holds changes not written to disk. It is taken from the editor
   * result, set back to true after a load or save, and checked before open and exit.
   */
  static boolean saved = true;
  /**
   * Nine entries, so the first run has one full page of eight and a second page holding a single
   * word.
   */
  String[] default_txt = {"Mercury","Venus","Earth","Mars","Jupiter","Neptune","Uranus","Saturn","Pluto"};
  Color darkgreen = new Color(0,128,0);
  Color jumbled_col = Color.RED;
  Color normal_col = darkgreen;    
  Color background_col = Color.YELLOW;  
  /**
   * Entries in file order, as read from disk and as written by save; the shuffled puzzle lists are
   * rebuilt from it.
   */
  ArrayList<String> loaded_txt = new ArrayList<String>();    
  /**
   * word_list, answer_list and correct_list are parallel: same length as loaded_txt and the same
   * shuffled order, so index i in each describes one entry.
   */
  ArrayList<String> word_list = new ArrayList<String>();    
  ArrayList<String> answer_list = new ArrayList<String>();    
  ArrayList<Boolean> correct_list = new ArrayList<Boolean>();      
  /**
   * The current page: slot i holds entry start+i, or "" and false when the page runs past the end
   * of the list.
   */
  String[] word = new String[8];
  String[] answer = new String[8];  
  boolean[] correct = new boolean[8];
  /**
   * Filled in menu order with separators skipped: 0 to 5 are File items, 6 to 9 the four game
   * types, 10 Shuffle, 11 Settings, 12 About. import_words enables and disables by these indices.
   */
  JMenuItem[] item = new JMenuItem[25];  
  JButton[] bar_button = new JButton[20];  
  /**
   * Indexes game_name: 0 anagram, 1 first and last letter only, 2 vowels blanked, 3 bracketed
   * words hidden.
   */
  int gametype = 0;
  /**
   * Index into the shuffled lists of the entry shown in slot 0; paging moves it by 8 and
   * import_words wraps it to 0.
   */
  int start = 0;
  JFrame frame;
  String[] game_name = {"Anagram","Start/End Letter","No Vowels","Missing Word"};  

  public Anagram()
  {     
    create_gui();  
    
    // load the default word list
    for(String str:default_txt)
      loaded_txt.add(str);
    
    // new_import must come first, because import_words reads the parallel lists by index and they
    // are empty until new_import fills them.
    new_import();
    import_words();
  }

  /**
   * Shuffles loaded_txt in place with 50 swaps of two random positions; a pair may pick the same
   * index twice, which leaves that swap with no effect.
   */
  public void jumble_loaded()
  {
    for(int t=0;t<50;t++)
    {
      int i = (int)Math.floor(Math.random()*loaded_txt.size());
      int i2 = (int)Math.floor(Math.random()*loaded_txt.size());
      String temp = loaded_txt.get(i);
      loaded_txt.set(i,loaded_txt.get(i2));   
      loaded_txt.set(i2,temp);
    }
  }

  public void create_gui()
  {
    // first make gui
      frame = new JFrame(prog_name);
      frame.setSize(640,480);
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.setResizable(true);

      JMenuBar menu = new JMenuBar();
      JMenu file = new JMenu("File");
      
      // An empty string becomes a separator and takes no item slot, so the File entries occupy
      // item[0] to item[5].
      String[] itm = new String[] {"Create / Edit","","Open...","Save","Save As...","Reset","","Exit"};
      int i = 0;
      for(String str_tmp:itm)
      {
        
        if(str_tmp.equals(""))
        {
          file.addSeparator();
        }
        else            
        {
          item[i] = new JMenuItem(str_tmp);          
          item[i].addActionListener(this);
          item[i].setActionCommand(str_tmp);         
          
          if(str_tmp.equals("Open..."))
          {
            item[i].setMnemonic(KeyEvent.VK_O); 
            item[i].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK));
          } 
          if(str_tmp.equals("Save"))
          {
            item[i].setMnemonic(KeyEvent.VK_S); 
            item[i].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
          }         
          if(str_tmp.equals("Save As..."))
          {
            item[i].setMnemonic(KeyEvent.VK_A);                  
          }
          
          if(str_tmp.equals("Exit"))
          {
            item[i].setMnemonic(KeyEvent.VK_X); 
            item[i].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, ActionEvent.ALT_MASK));
          }
             
          file.add(item[i]);
          i++;
        }
      }      
      
      // make Game menu
      JMenu game = new JMenu("Game");
      // Indices continue from the File menu, so these become item[6] to item[11].
      itm = new String[] {"Anagram","Start/End Letter","No Vowels","Missing Word","","Shuffle","Settings"};
      for(String str_tmp:itm)
      {
        
        if(str_tmp.equals(""))
        {
          game.addSeparator();
        }
        else            
        {
          item[i] = new JMenuItem(str_tmp);          
          item[i].addActionListener(this);
          item[i].setActionCommand(str_tmp);          
          game.add(item[i]);
          i++;
        }
      }      
      
      // make Help menu
      JMenu help = new JMenu("Help");
      itm = new String[] {"About"};
      for(String str_tmp:itm)
      {        
        item[i] = new JMenuItem(str_tmp);          
        item[i].addActionListener(this);
        item[i].setActionCommand(str_tmp);
        if(str_tmp.equals("About"))
        {
          item[i].setMnemonic(KeyEvent.VK_X); 
          // F1 with no modifier opens the About dialog.
          item[i].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1,0));  
        }                  
        help.add(item[i]);
        i++;
      }      
      
      menu.add(file);
      menu.add(game);
      menu.add(help);      
      frame.setJMenuBar(menu);           
    
      JToolBar toolbar = new JToolBar("Main Toolbar");
      toolbar.setFloatable(false);    
      
      
      // "|" adds a separator and "#" adds glue, which pushes the buttons after it to the far right
      // of the toolbar.
      String[] bar = {"new","open","|","prev","next","#","coin"};
      int z = 0;
      for(String tool:bar)
      {
        if(tool.equals("#"))
          toolbar.add(Box.createGlue());
        else if(tool.equals("coin"))
        {
          bar_button[z] = new JButton();
          // The action command is "pound", not the tool name, so a click lands in the "pound" case
          // of actionPerformed.
          String cmd = "pound";
          // tooltips
          bar_button[z].setToolTipText("Save money shopping online with TopCashback!");            

          bar_button[z].addActionListener(this);
          bar_button[z].setActionCommand(cmd);    
          bar_button[z].setFocusable(false);

          toolbar.add(bar_button[z]);
              // bar icons

          try 
          {        
              // Icons come from gifs/<name>.gif on the classpath; if the image can't be loaded,
              // the catch shows the tool name as text instead.
              BufferedImage myPicture = ImageIO.read(getClass().getResource("gifs/"+cmd+".gif"));        
              bar_button[z].setIcon(new ImageIcon(myPicture));        
          } 
          catch (Exception ex) 
          {          
              bar_button[z].setText(tool);                  
          }      
        }
        else if(!tool.equals("|"))        
        {
          bar_button[z] = new JButton();
          
          try 
          {        
              BufferedImage myPicture = ImageIO.read(getClass().getResource("gifs/"+tool+".gif"));        
              bar_button[z].setIcon(new ImageIcon(myPicture));        
          } 
          catch (Exception ex) 
          {          
              bar_button[z].setText(tool);                  
          }

          String infotext=null; 
          // tooltips
          switch(tool)
          {
            case "new":
              infotext = "New";
              break;
            case "open":
              infotext = "Open";
              break;              
            case "next":
              infotext = "Play";
              break;
            case "prev":
              infotext = "Stop";
              break;  
            case "coin":
              infotext = "Earn Free Bitcoin at Cointiply!";
            break;  
          }
          bar_button[z].setToolTipText(infotext);            

          bar_button[z].addActionListener(this);
          bar_button[z].setActionCommand(tool);    
          bar_button[z].setFocusable(false);

          // z only advances here, so the buttons sit at new 0, open 1, prev 2, next 3, and
          // import_words relies on those indices.
          toolbar.add(bar_button[z++]);
        }
        else
        {
          toolbar.addSeparator(); 
        }        
      }      
    frame.add(toolbar, BorderLayout.PAGE_START);


    // With the row count fixed at 8 and eight buttons added, GridLayout ignores the column count
    // and stacks the slots in a single column.
    GridLayout gridLayout = new GridLayout(8,4);
    JPanel grid_pic = new JPanel();
    grid_pic.setLayout(gridLayout);
    frame.setBackground(background_col);     
    for(int i2=0;i2<txt_label.length;i2++)
    {
      txt_label[i2] = new JButton();
      txt_label[i2].setFocusable(false);
      
      txt_label[i2].setOpaque(true);
      txt_label[i2].setBackground(background_col);
      txt_label[i2].setFont(myfont);    
      txt_label[i2].setText("?");
      txt_label[i2].setBorderPainted(false);
      txt_label[i2].addActionListener(this);
      // "show_" plus the slot index is split on "_" in actionPerformed, for example "show_3"
      // reveals slot 3.
      txt_label[i2].setActionCommand("show_"+i2);   
      
      grid_pic.add(txt_label[i2]);
    }    
    JPanel game_panel = new JPanel();
    game_panel.setLayout(new BorderLayout());    
    game_panel.add(grid_pic, BorderLayout.CENTER);              
    frame.add(game_panel);
    
    // trap keyboard events    
    KeyStroke keyStroke = KeyStroke.getKeyStroke("PAGE_DOWN");
    JRootPane rootPane = frame.getRootPane();
    InputMap inputMap = rootPane.getInputMap();
    ActionMap actionMap = rootPane.getActionMap();
    // Page Down reveals the next hidden word through pressed_page_down, so a presentation pointer
    // that sends Page Down can drive the game.
    inputMap.put(keyStroke, "pressed_page_down");
    AbstractAction action = new AbstractAction() 
    { 
       public void actionPerformed(ActionEvent e) { pressed_page_down(); }	 
    };    
    actionMap.put("pressed_page_down", action);    
    
    update_title();
    frame.setLocationRelativeTo(null);
    frame.addWindowListener(this);
    frame.setVisible(true);    
  } 
  // title
  public void update_title()
  {
    // For example, unsaved changes to words.txt give the title "*words.txt - Anagram"; with no
    // file loaded, the title shows the version and author instead.
    String add_star="";
    if(!saved) add_star = "*";
    
    if(loaded_file!=null)
    {        
      frame.setTitle(add_star+loaded_file+" - "+prog_name);
    }
    else
      frame.setTitle(add_star+prog_name+" "+prog_version+" by "+prog_author+" ("+prog_url+")");
  }
  // code to handle the menus
  public void actionPerformed(ActionEvent event) 
  {
    String cmd = event.getActionCommand();    
    int arr = -1;
    
    String event_split = "";
    
    // Only slot buttons use an underscore. Every other command passes through whole and arr stays
    // -1.
    if(cmd.contains("_"))
    {
      String[] splithash = cmd.split("_");
      event_split = splithash[0];   
      arr = Integer.parseInt(splithash[1]);
    }
    else
    {
      event_split = cmd;
    }
    switch(event_split)
    { 
      case "Create / Edit":
      case "new":
        Editor fed = new Editor(this);               
        // The game restarts on the first page in anagram mode only when the editor reports
        // refresh, and it takes over the editor's saved state.
        if(fed.refresh)
        {
          gametype = 0;
          start=0;
          saved = fed.saved;
          update_title();
          new_import();
          import_words();  
        }
        break;
      case "Settings":
        Settings st = new Settings(this); 
        if(st.refresh)
        {
          // The label colours are reapplied at once. Each slot's text colour depends on whether it
          // is revealed, so correct[] chooses between the two colours.
          background_col = st.background_col;
          normal_col = st.normal_col;
          jumbled_col = st.jumbled_col;
          
          //update labels
          for(int i=0;i<txt_label.length;i++)
          {
            txt_label[i].setBackground(background_col);
            if(!correct[i]) txt_label[i].setForeground(jumbled_col);
            else txt_label[i].setForeground(normal_col);
          }           
        }   
        break; 
      case "About":
        new Intro();
        break; 
      // show a word      
      case "show":
        // A slot already revealed is left alone. Empty slots are disabled by reset_grid, so arr
        // always maps to a real entry at start+arr.
        if(correct[arr]) return;
        txt_label[arr].setText(answer[arr]);
        txt_label[arr].setForeground(normal_col);
        correct[arr] = true;
        // Recording the reveal in correct_list keeps it when the user pages away and back, because
        // import_words reloads correct[] from that list.
        correct_list.set(start+arr,true);
        break;
      case "Shuffle":
        // new_import rebuilds correct_list, so every reveal is cleared and the list is reshuffled
        // before the first page is shown.
        start=0;
        new_import();
        import_words();
        break;
      case "Reset":
        start=0;
        new_import();
        import_words();
        break;      
      case "next":
        // There is no upper check here, because import_words wraps start back to 0 once it reaches
        // the list size.
        start += word.length;
        import_words();
        break;
      case "prev":
        // Going back from the first page does nothing. For example, start 8 returns to 0, while
        // start 0 stays where it is.
        if(start-word.length >=0)
        {
          start -= word.length;
          import_words();
        }
        break;
      case "Open...":  
      case "open":
        int open=1;
        if(!saved)
        {
          int choice = JOptionPane.showConfirmDialog(frame, "Changes will be lost! Do you really want to continue?",  "Exit Confirmation : ",JOptionPane.YES_NO_OPTION);  
          if (choice == JOptionPane.NO_OPTION)  open = 0;
        }
        if (open==1)
        {          
          FileDialog loadDialog = new FileDialog(frame, "Open File", FileDialog.LOAD);
          loadDialog.setFile("*.txt");
          loadDialog.setVisible(true);
          String filename = loadDialog.getFile();
          if(filename != null)
          {
            loaded_file = loadDialog.getFile();
            full_filename = loadDialog.getDirectory()+loadDialog.getFile();
            try
            {
              // If the file can't be opened, the constructor throws before loaded_txt is cleared,
              // so the old list stays in place. loaded_file is already set by then, though.
              BufferedReader br = new BufferedReader(new FileReader(full_filename));              
              String line_text;
              loaded_txt.clear();
              while((line_text = br.readLine()) != null)
              {
                // Surrounding whitespace is trimmed and blank lines are dropped, so each remaining
                // line is one entry.
                line_text = line_text.trim();
                if(line_text.length()>0)
                {
                  loaded_txt.add(line_text);
                }
              }
              br.close();
                            
              // Returning to page 0 before rebuilding keeps start inside the new list, however
              // short it is.
              saved = true;
              update_title();
              start=0;
              new_import();
              import_words();
            }catch(IOException e) 
            {
              System.out.println("Problem loading file!");
            };                           
          }
        }
        break;   
      case "Save":
        // A list never saved or loaded has no path yet, so Save falls through to the Save As
        // dialog.
        if(full_filename!=null) { save(full_filename); }
        else { save_as(); }
        break;          
      case "Save As...":        
        save_as();
        break;          
      case "Anagram":
        // start is not reset, so the same page position is shown in the newly shuffled order.
        // new_import may override gametype if the first entry has a bracket.
        gametype = 0;
        new_import();
        import_words();     
        break;   
      case "Start/End Letter":
        gametype = 1;
        new_import();
        import_words();     
        break;            
      case "No Vowels":
        gametype = 2;
        new_import();
        import_words();    
        break;     
      case "Missing Word":
        gametype = 3;
        new_import();
        import_words();    
        break;                   
      case "Exit":      
        if(!saved)
        {
          int choice = JOptionPane.showConfirmDialog(frame, "Changes will be lost! Do you really want to exit?",  "Exit Confirmation : ",JOptionPane.YES_NO_OPTION);  
          // Disposing the frame fires windowClosed, which ends the program.
          if (choice == JOptionPane.YES_OPTION) frame.dispose();
        }
        else frame.dispose();      
        break;    
      case "coin":
        openWebpage("http://cointiply.com/r/REFERRAL_ID");
        break;
      case "pound":
        openWebpage("https://www.topcashback.co.uk/ref/penwright");
        break;          
    } 
  }  
  // open webpage
    public static void openWebpage(String urlString) {
      // Browser failures of any kind, including a platform without desktop browsing, are only
      // printed.
      try {
          Desktop.getDesktop().browse(new URL(urlString).toURI());
      } catch (Exception e) {
          e.printStackTrace();
      }
  }    
  void save_as()
  {
    FileDialog saveDialog = new FileDialog(frame, "Save As", FileDialog.SAVE);
    saveDialog.setFile("*.txt");
    saveDialog.setVisible(true);
    // getFile is null when the dialog is cancelled, and then nothing is saved.
    String filename = saveDialog.getFile();
    if(filename != null)
    {    
      loaded_file = saveDialog.getFile();
      full_filename = saveDialog.getDirectory()+saveDialog.getFile();        
      save(full_filename);
    }
  }  
  boolean save(String filename)  
  { 
    // returns true if successful
    try
    {
      // The file is overwritten with one line per non-blank entry in loaded_txt order, not the
      // shuffled order. The returned flag reports whether writing succeeded.
      FileWriter output = new FileWriter(filename);
      for(String sdata:loaded_txt)
      {
        if(sdata.trim().length()>0)
        {
          output.write(sdata+"\n");
        }
      }
      output.close();    
      saved = true;
      update_title();      
      return true;
    }catch(IOException e) 
    {
      System.out.println("An error occurred doing a SAVE");
      return false;
    }
  }  
  // Jumbles Words
  String jumble_word(String text)
  {
    // 5 times length random pair swaps on a copy of the characters, so a five-letter word gets 25
    // swaps. The result can still equal the input, and "" stays "".
    char[] c = text.toCharArray();
    
    for(int t=0;t<c.length*5;t++)
    {
      int i = (int)Math.floor(Math.random()*c.length);
      int i2 = (int)Math.floor(Math.random()*c.length);
      char temp = c[i];
      c[i] = c[i2];
      c[i2] = temp;
    }
    
    return new String(c);
  }  
  // word with middle hidden
  String startend_word(String text)
  {
    // Keeps the first and last characters and turns the rest into dots, so "Venus" becomes
    // "V...s". Words of two letters or fewer come back unchanged.
    char[] c = text.toCharArray();
    
    for(int i=1;i<c.length-1;i++)    
      c[i] = '.';
      
    return new String(c);
  }  
  // no vowels
  String novowels_word(String text)
  {
    // Vowels are tested on a lower-case copy, so capitals are caught too, while c2 keeps the
    // original case. "Earth" becomes "__rth"; y is not treated as a vowel.
    char[] c = text.toLowerCase().toCharArray();
    char[] c2 = text.toCharArray();    
    
    for(int i=0;i<c.length;i++)
    {
      switch(c[i])
      {
        case 'a':
        case 'e':
        case 'i':
        case 'o':
        case 'u':
          c2[i] = '_';
      }      
    }
    return new String(c2);
  }
  // missing words are marked with [] e.g. "hip [hip] hooray" hides the second hip
    String missing_word(String text)
    {
      // Characters between '[' and ']' become dots and the brackets themselves are dropped, so
      // "hip [hip] hooray" gives "hip ... hooray". An unclosed '[' hides everything to the end.
      char[] c = text.toCharArray();
      String output = "";
      int hidden=0;
      
      for(int i=0;i<c.length;i++)
      {
        if(c[i] == '[') hidden=1;
        if(c[i] == ']') hidden=0;
        
        if(c[i]=='[' || c[i]==']') {} //ignore
        else
        {          
          if(hidden==0) output += c[i];
          else output += ".";
        }        
      }
      return output;      
    }              
  // Tests if the text contains a missing word marker
    boolean is_missing_word(String text)
    {
      // True as soon as either bracket character appears anywhere in the text.
      char[] c = text.toCharArray();
      
      for(int i=0;i<c.length;i++)
      {
        if(c[i] == '[') return true;
        if(c[i] == ']') return true;
      }                    
      return false;                
    }          
  // imports a word and makes a list
  void new_import() 
  {
    // Rebuilds all three parallel lists from scratch. An empty loaded_txt leaves them empty, and
    // import_words then disables the game items.
    word_list.clear();
    answer_list.clear(); 
    correct_list.clear();        
    if(loaded_txt.size()>0)
    {
      // check if the data needs a missing word game
      if(loaded_txt.get(0).contains("[")) { System.out.println("New Import : Force Game = 3"); gametype = 3; }
      // A list without the marker leaves the forced missing word game for anagrams.
      else if(gametype == 3) gametype = 0;
      
      // copy the original
      ArrayList<String> lt_copy = new ArrayList<String>();            
      for(String w:loaded_txt) { lt_copy.add(w); }
      // jumble the copy with 50 random swaps
      for(int t=0;t<50;t++)
      {
        // The bounds come from loaded_txt, which has the same size as the copy. With a single
        // entry, every swap is a no-op.
        int i = (int)Math.floor(Math.random()*loaded_txt.size());
        int i2 = (int)Math.floor(Math.random()*loaded_txt.size());
        String temp = lt_copy.get(i);
        lt_copy.set(i,lt_copy.get(i2));   
        lt_copy.set(i2,temp);
      }
      
      // One puzzle, answer and false flag is added per entry, keeping the three lists the same
      // length and order.
      for(String w:lt_copy)
      {
        correct_list.add(false);
        // push data into arrays, jumble if needed
        switch(gametype)
        {
          case 0:
              word_list.add(jumble_word(w));
              answer_list.add(w);
            break;
          case 1:
              word_list.add(startend_word(w));
              answer_list.add(w);
            break;
          case 2:
              word_list.add(novowels_word(w));
              answer_list.add(w);
            break;
          case 3:
              word_list.add(missing_word(w));
              // The answer drops only the brackets, so "hip [hip] hooray" is answered with "hip
              // hip hooray".
              String clean_ans = w.replace("[","");
              clean_ans = clean_ans.replace("]","");
              answer_list.add(clean_ans);
            break;                            
        } 
      }              
    }    
  } 
  // imports 8 word pairs
  void import_words()
  {        
    // Page bounds, for example with 9 entries: start 8 gives max 1, which is one word and seven
    // empty slots. start 16 is past the last entry and is reset to 0, as is start 16 with 16.
    int max = word.length;     
    if(start >= loaded_txt.size())
      start=0; 
    if(start+max > loaded_txt.size())
      max = loaded_txt.size()-start; 
    
    // prev (index 2) is off on the first page, and next (index 3) is on only when the list needs
    // more than one page.
    if(start==0) bar_button[2].setEnabled(false); else bar_button[2].setEnabled(true);
    if(loaded_txt.size()>word.length) bar_button[3].setEnabled(true); else bar_button[3].setEnabled(false);                 
    
    // Clearing first makes the slots past the last entry show "" as not revealed, and reset_grid
    // then disables them.
    Arrays.fill(word, "");
    Arrays.fill(answer, "");
    Arrays.fill(correct, false);  
  
    int counter=0;
    if(loaded_txt.size()>0)
    {
      // check if the data needs a missing word game
      if(loaded_txt.get(0).contains("[")) gametype = 3;
      
      // Missing-word lists can only be played as missing-word, so the three other game types
      // (items 6 to 8) are turned off and Missing Word (item 9) is the only one left on. For other
      // lists it is the reverse.
      if(gametype == 3)
      {
      // make sure some options are disabled
        item[6].setEnabled(false);
        item[7].setEnabled(false);
        item[8].setEnabled(false);        
        item[9].setEnabled(true);
      }
      else
      {
      // make sure its enabled
        item[6].setEnabled(true);
        item[7].setEnabled(true);
        item[8].setEnabled(true);        
        item[9].setEnabled(false);      
      }
      
      // Reads indices start to start+max-1 of the parallel lists, so they must already match the
      // current loaded_txt.
      for(int i=start;i<start+max;i++)
      {
        word[counter] = word_list.get(i);
        answer[counter] = answer_list.get(i);   
        correct[counter] = correct_list.get(i);
        counter++; 
      }                      
    }
    else
    {
      // nothing to import so disable some options
      item[6].setEnabled(false);
      item[7].setEnabled(false);
      item[8].setEnabled(false);
      item[9].setEnabled(false);      
    }
    reset_grid();
  }
  // Redraws the grid from the current words
  void reset_grid()
  {
    // An unrevealed slot shows its puzzle form in jumbled_col, a revealed one shows its answer in
    // normal_col, and an empty one is disabled so it can't be clicked.
    for(int i=0;i<txt_label.length;i++)
    {
      txt_label[i].setBackground(background_col);
      txt_label[i].setText(word[i]); // jumbled word
      if(word[i].length()==0)
      {
        txt_label[i].setEnabled(false);
      }
      else
      {
        txt_label[i].setEnabled(true);
      }
      
      if(!correct[i])
      {
        txt_label[i].setForeground(jumbled_col);
      }
      else
      {
        txt_label[i].setText(answer[i]); // shows answer
        txt_label[i].setForeground(normal_col);
      }
    }    
  }  
  // Test if all words completed
  boolean completed()
  {    
    // True only when every one of the eight slot flags is set.
    for(boolean b:correct)
    {
      if(!b) return false;
    }
    return true;
  }
  
  public static void main(String[] args) 
	{   
		new Anagram();
	}   
  /**
   * Fires after the frame is disposed, whether from the Exit item or the close box, and ends the
   * program.
   */
  public void windowClosed(WindowEvent e) {
    System.out.println("closed Main window");
    System.exit(0);
  }
  /**
   * JFrame runs its listeners before applying its default close operation, so the setting chosen
   * here decides what this same close does: dispose on yes, stay open on no.
   */
  public void windowClosing(WindowEvent e) {
    System.out.println("closing Main window");

    if(!saved)      
    {
      int choice = JOptionPane.showConfirmDialog(frame, "Changes will be lost! Do you really want to exit?",  "Exit Confirmation : ",JOptionPane.YES_NO_OPTION);        
      if (choice == JOptionPane.YES_OPTION)
      {
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      }
      else if(choice == JOptionPane.NO_OPTION)
      {
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
      }
    } else frame.dispose();
  }
  public void windowDeactivated(WindowEvent e) {}
  public void windowActivated(WindowEvent e) {}
  public void windowDeiconified(WindowEvent e) {}
  public void windowIconified(WindowEvent e) {}  
  public void windowOpened(WindowEvent e) {}
  // Key Presses
  public void pressed_page_down() 
	{  
    // trap keystroke press and reveal the lowest unknown word
    System.out.println("Typed z");
    
    // Slots at or past the end of the list are skipped. For example, with 9 entries and start 8,
    // only slot 0 is checked.
    for(int i=0;i<word.length;i++)
    {
      // CHECK IF NOT END OF ARRAY
      if(start+i < correct_list.size())        
      {              
        if(!correct[i])
        { txt_label[i].setText(answer[i]);
          txt_label[i].setForeground(normal_col);
          correct[i] = true;
          correct_list.set(start+i,true);
          return;
        }
      }
    }   
    // all done in group, move to the next one
    start += word.length;
    // Moves to the next page once every real slot is revealed. Past the last page, import_words
    // wraps start back to 0, and slots revealed earlier stay revealed.
    import_words();
  } 
}
