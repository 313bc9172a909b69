/*
 * Shows a modal About dialog with usage help, a homepage button and an optional picture button.
 * Both buttons open web pages in the system browser through actionPerformed.
 */
import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class Intro extends JDialog implements ActionListener
{
    Font infofont = new Font("Verdana",Font.PLAIN,12);  
    Font myfont = new Font("Verdana",Font.PLAIN,16);   
    // ADS
    // list the pics or adverts    
    String[] pics = {"topcashback.png"};
    /**
     * Parallel to pics: the image at an index and the page opened when it is clicked share that
     * index, and adnum picks which pair is shown.
     */
    String[] url = {"https://www.topcashback.co.uk/ref/penwright"};  
    
    final int adnum = 0; 

    public Intro() 
    {        
        // The owner is Swing's shared hidden frame rather than the game window. It is disposed
        // once its dialogs have closed.
        super((Frame)null, "Welcome to "+Anagram.prog_name+" "+Anagram.prog_version);
        // Because the dialog is application-modal, the setVisible(true) call at the end blocks, so
        // new Intro() returns only after the dialog is closed.
        setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);  
        setResizable(false);
            
        JPanel bigBox = new JPanel();
        bigBox.setLayout(new BoxLayout(bigBox, BoxLayout.PAGE_AXIS));
                
        JPanel tab_about = new JPanel();        
        tab_about.setBorder(new EmptyBorder(10,10,10,10));
        tab_about.setLayout(new BoxLayout(tab_about, BoxLayout.PAGE_AXIS));
        String temp="";
    
        temp ="<html><b>How to use:</b><br>* Go to File  > Create / Edit<br>* Make a list of words or sentences.<br>* Click Apply to use this list.<br>* Click on the word/sentence to reveal them.";
        temp+="<br><br><b>Tip:</b><br>The Page Down key will also reveal the scrambled or missing<br>word which means presentation pointers can be used!<br><br></html>";        
        
        JLabel how = new JLabel(temp);  
        how.setFont(myfont);
        tab_about.add(how);        
        
        temp  =  "<html><b>Homepage:</b><br>Click the button below to find updates and more applications!</html>";
        JLabel website = new JLabel(temp);
        website.setFont(myfont);
        tab_about.add(website);           

        JButton homepage = new JButton("Visit http://penwright.example");
        homepage.addActionListener(this);
        homepage.setActionCommand("penwright");    
        tab_about.add(homepage);         
    
        // ADS CODE
        temp = "<html><br><b>Support This Application</b>";
        temp += "<br>Save money shopping online with the UK's";
        temp += "<br>leading cashback website!";        
        temp += "<br>Click the button below to find out more!";        
        JLabel javaforkids = new JLabel(temp);
        javaforkids.setFont(myfont);
        tab_about.add(javaforkids);          
        
        try
        { 
          // The picture is read from ads/ on the classpath. A missing resource makes ImageIO.read
          // throw, which is printed, and the dialog opens without the button.
          BufferedImage myPicture = ImageIO.read(getClass().getResource("ads/"+pics[adnum]));        
          if(myPicture!=null)          
          {
            JButton jfkh = new JButton();        
            jfkh.setIcon(new ImageIcon(myPicture));      
            jfkh.setBorderPainted(false);      
            jfkh.addActionListener(this);
            // This command sends the click to the page at url[adnum].
            jfkh.setActionCommand("playasia");
            
            tab_about.add(jfkh);        
          }
        }catch(Exception e) 
        { System.out.println(e);
        }                         
        
        // The BoxLayout set earlier is replaced here, so tab_about fills the centre of a
        // BorderLayout and pack sizes the dialog to it.
        bigBox.setLayout(new BorderLayout());
    
        bigBox.add(tab_about,BorderLayout.CENTER);    
        add(bigBox);
        pack();
      
        setLocationRelativeTo(null);
        setVisible(true);      
    }
    // open webpage
      public static void openWebpage(String urlString) 
      {
        try 
        {
            Desktop.getDesktop().browse(new URL(urlString).toURI());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }       
    public void actionPerformed(ActionEvent e) {
      String cmd = e.getActionCommand();
      switch(cmd)
      {
        case "penwright":
          openWebpage("http://penwright.example");
          break;
        case "playasia":
          openWebpage(url[adnum]);
          break;
        case "close":
          dispose();
          break;
      }
    }    
}
