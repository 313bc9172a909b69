import java.awt.Color;
import java.awt.Dialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Colour settings for Game > Settings. The three colours start as the game's own; each colour
 * button opens a colour chooser and then shows the colour chosen. Apply sets refresh, Cancel or
 * closing leaves it false. It is application-modal, so setVisible(true) in the constructor returns
 * only after the dialog closes.
 */
public class Settings extends JDialog implements ActionListener
{
    boolean refresh = false;
    Color background_col;
    Color normal_col;
    Color jumbled_col;

    public Settings(Anagram parent)
    {
        super(parent.frame, "Settings");
        setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setResizable(false);
        background_col = parent.background_col;
        normal_col = parent.normal_col;
        jumbled_col = parent.jumbled_col;

        // The first three buttons show the colour they set.
        String[] itm = {"Background colour","Revealed colour","Hidden colour","Apply","Cancel"};
        Color[] col = {background_col,normal_col,jumbled_col};
        JPanel panel = new JPanel(new GridLayout(0,1,5,5));
        panel.setBorder(new EmptyBorder(10,10,10,10));
        for(int i=0;i<itm.length;i++)
        {
            JButton button = new JButton(itm[i]);
            button.addActionListener(this);
            button.setActionCommand(itm[i]);
            if(i<col.length) button.setBackground(col[i]);
            panel.add(button);
        }
        add(panel);
        pack();

        setLocationRelativeTo(parent.frame);
        setVisible(true);
    }

    // Opens the colour chooser for a colour button. Cancelling the chooser keeps the old colour.
    Color choose(JButton button, Color col)
    {
        Color chosen = JColorChooser.showDialog(this,button.getText(),col);
        if(chosen==null) return col;
        button.setBackground(chosen);
        return chosen;
    }

    public void actionPerformed(ActionEvent e)
    {
        String cmd = e.getActionCommand();
        JButton button = (JButton)e.getSource();
        switch(cmd)
        {
            case "Background colour":
                background_col = choose(button,background_col);
                break;
            case "Revealed colour":
                normal_col = choose(button,normal_col);
                break;
            case "Hidden colour":
                jumbled_col = choose(button,jumbled_col);
                break;
            case "Apply":
                refresh = true;
                dispose();
                break;
            case "Cancel":
                dispose();
                break;
        }
    }
}
