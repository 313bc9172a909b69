import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * List editor for File > Create / Edit: the loaded list one entry a line. Apply hands the lines to
 * the game and sets refresh; Cancel or closing leaves the list as it was. It is application-modal,
 * so setVisible(true) in the constructor returns only after the dialog closes.
 */
public class Editor extends JDialog implements ActionListener
{
    Font myfont = new Font("Verdana",Font.PLAIN,16);
    boolean refresh = false;
    boolean saved = Anagram.saved;
    Anagram parent;
    JTextArea text;

    public Editor(Anagram parent)
    {
        super(parent.frame, "Create / Edit");
        this.parent = parent;
        setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        text = new JTextArea(String.join("\n",parent.loaded_txt),15,30);
        text.setFont(myfont);
        add(new JScrollPane(text),BorderLayout.CENTER);

        JPanel buttons = new JPanel();
        for(String str_tmp:new String[] {"Apply","Cancel"})
        {
            JButton button = new JButton(str_tmp);
            button.addActionListener(this);
            button.setActionCommand(str_tmp);
            buttons.add(button);
        }
        add(buttons,BorderLayout.PAGE_END);
        pack();

        setLocationRelativeTo(parent.frame);
        setVisible(true);
    }

    public void actionPerformed(ActionEvent e)
    {
        String cmd = e.getActionCommand();
        switch(cmd)
        {
            case "Apply":
                // Lines are trimmed and blank ones dropped, as Open does with a file.
                ArrayList<String> lines = new ArrayList<String>();
                for(String line_text:text.getText().split("\n"))
                {
                    line_text = line_text.trim();
                    if(line_text.length()>0) lines.add(line_text);
                }
                if(!lines.equals(parent.loaded_txt)) saved = false;
                parent.loaded_txt = lines;
                refresh = true;
                dispose();
                break;
            case "Cancel":
                dispose();
                break;
        }
    }
}
