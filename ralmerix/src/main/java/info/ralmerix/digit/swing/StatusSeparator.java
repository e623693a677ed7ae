package info.ralmerix.digit.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JLabel;

/**
 * A vertical line between the fields of the status bar.
 */
public class StatusSeparator extends JLabel {

	private static final long serialVersionUID = 1L;

	public StatusSeparator() {
		setPreferredSize(new Dimension(2, 15));
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(Color.gray);
		g.drawLine(0, 0, 0, getHeight());
		g.setColor(Color.white);
		g.drawLine(1, 0, 1, getHeight());
	}
}
