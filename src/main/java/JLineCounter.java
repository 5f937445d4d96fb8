/*
 * Shows a small Swing window where the user lists file names, typed into a text field or loaded
 * from a chosen file, and reports how many lines each named file has. A single listener serves
 * both buttons and tells them apart by event source. The shared fileNames list and outmap map hold
 * one count request at a time and are emptied after each report.
 */
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class JLineCounter extends JFrame implements ActionListener {

	private static final long serialVersionUID = 1L;
	JFrame jfr;
	JLabel fileLabel;
	JButton openFiles, countLines;
	JTextField filesText;
	
	ArrayList<String> fileNames = new ArrayList<String>();
	HashMap<String, Integer> outmap = new HashMap<String, Integer>();
	int lines = 0;
	
	JLineCounter(){
		jfr = new JFrame("JLineCounter v 1.0 Beta");
		jfr.setLayout(new FlowLayout());
		
		fileLabel = new JLabel("Input Filenames (Multiple files comma separated or line by line)",JLabel.CENTER);
		jfr.add(fileLabel);
		
		filesText =  new JTextField(20);
		jfr.add(filesText);
		
		openFiles =  new JButton("Upload text file containing filenames to be counted");
		jfr.add(openFiles);
		
		countLines = new JButton("Count Lines");
		jfr.add(countLines);
		
		jfr.setSize(400, 300);
		jfr.setLocation(300,200);
		jfr.setVisible(true);
		
		// Both buttons share this one listener; actionPerformed checks the event source to pick
		// the branch.
		countLines.addActionListener(this);
		openFiles.addActionListener(this);
		
		jfr.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}
	
	@Override
	public void actionPerformed(ActionEvent ae) {
		if(ae.getSource() == countLines) {
			String filesToCount = filesText.getText();
			if(filesToCount.length()==0) {
				JOptionPane.showMessageDialog(null, "Please Input File name(s)", "JLineCounter Message", JOptionPane.INFORMATION_MESSAGE);
			}
			else {
				// Splits on commas and newlines only, so spaces around a name stay part of the
				// name.
				StringTokenizer st = new StringTokenizer(filesToCount,",\n");
				while(st.hasMoreTokens()) fileNames.add(st.nextToken());
				for(String s : fileNames) {
					// Any file that fails to open or read is skipped silently and left out of the
					// report.
					try {
					@SuppressWarnings("resource")
					FileReader fr = new FileReader(s);
					LineNumberReader ln = new LineNumberReader(fr);
					lines = 0;
					while(ln.readLine()!=null) lines = ln.getLineNumber();
					ln.close();
					// Keyed by name, so a name listed twice shows up once.
					outmap.put(s,lines);
					}
					catch(Exception e) {
					}
				}
				StringBuffer out = new StringBuffer();
				// HashMap order, so lines need not follow the input order.
				Iterator<String> it = outmap.keySet().iterator();
				while(it.hasNext()){
					String key = it.next();
					out.append(key);
					out.append(" ");
					out.append(outmap.get(key));
					out.append("\n");
				}
				// Clearing both collections keeps one click's names and counts out of the next.
				outmap.clear();
				fileNames.clear();
				JOptionPane.showMessageDialog(null, out, "JLineCounter Output", JOptionPane.INFORMATION_MESSAGE);
			}
		}
		if(ae.getSource() == openFiles) {
			JFileChooser jfc = new JFileChooser();
			if(jfc.showOpenDialog(jfr)==JFileChooser.APPROVE_OPTION) {
				File file = jfc.getSelectedFile();
				try {
				FileReader fr = new FileReader(file);
				// Replaces the text field's contents with the chosen file's text.
				filesText.read(fr, null);
				fr.close();
				}
				catch(Exception e) { JOptionPane.showMessageDialog(null, "Cannot read " + file, "JLineCounter Message", JOptionPane.ERROR_MESSAGE); }
			}
		}
	}
	
	public static void main(String[] args) {
		new JLineCounter();
	}
	
}
