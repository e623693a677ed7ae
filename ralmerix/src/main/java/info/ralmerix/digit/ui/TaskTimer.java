package info.ralmerix.digit.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javax.swing.JLabel;
import javax.swing.Timer;

/**
 * Writes the current time into a label every second. The first tick has no delay, so the label
 * is filled as soon as the timer starts; ticks run on the event thread.
 */
public class TaskTimer {

	private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private final Timer timer;

	public TaskTimer(final JLabel label) {
		timer = new Timer(1000, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				label.setText(LocalDateTime.now().format(FORMAT));
			}
		});
		timer.setInitialDelay(0);
		timer.start();
	}

}
