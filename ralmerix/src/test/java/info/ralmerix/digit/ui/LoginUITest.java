/*
 * Drives the login window through its private fields against a fresh StandIn server. It checks
 * that a refused login leaves the server's reason in the message label, and that two quick clicks
 * log in only once.
 */
package info.ralmerix.digit.ui;

import static org.junit.Assert.assertEquals;

import info.ralmerix.digit.DigitContext;
import info.ralmerix.digit.StandIn;

import java.awt.Frame;
import java.lang.reflect.Field;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class LoginUITest {

	@SuppressWarnings("unchecked")
	private static <T> T field(LoginUI ui, String name) throws Exception {
		Field field = LoginUI.class.getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(ui);
	}

	@Test
	public void refusedLoginKeepsTheServersReason() throws Exception {
		StandIn.start();
		LoginUI ui = new LoginUI();
		JLabel message = field(ui, "loginErrorLabel");
		JTextField user = field(ui, "loginUserText"), password = field(ui, "loginPassText");
		JButton login = field(ui, "okButton");
		SwingUtilities.invokeAndWait(() -> {
			user.setText("nobody");
			password.setText("wrong1");
			login.doClick();
		});
		// The reason appears some time after the click, so the label is polled for up to 20
		// seconds.
		long end = System.currentTimeMillis() + 20000;
		while (!"用户名或密码错误".equals(message.getText()) && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		// Progress messages come on the event thread up to a frame later; none may replace the reason.
		Thread.sleep(500);
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals("用户名或密码错误", message.getText());
	}

	@Test
	public void aSecondQuickClickStartsNoSecondLogin() throws Exception {
		StandIn.start();
		StandIn.login("twice", "twice1");
		LoginUI ui = new LoginUI();
		JTextField user = field(ui, "loginUserText"), password = field(ui, "loginPassText");
		JButton login = field(ui, "okButton");
		SwingUtilities.invokeAndWait(() -> {
			ui.setVisible(true);
			user.setText("twice");
			password.setText("twice1");
			// Both clicks run in one event task, so the second one comes before the first login
			// can finish.
			login.doClick(0);
			login.doClick(0);
		});
		long end = System.currentTimeMillis() + 20000;
		while (ui.isVisible() && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		Thread.sleep(500);
		DigitContext digit = DigitContext.getInstance();
		// A successful login opens the main window, so earning is stopped and the MainUI frames
		// are disposed to keep them from running on into other tests.
		digit.stopEarn();
		for (Frame frame : Frame.getFrames()) {
			if (frame instanceof MainUI) {
				frame.dispose();
			}
		}
		// StandIn.login already counted one login, so a count of 2 shows the window logged in
		// once, not twice.
		assertEquals(2, digit.getProfile().getLoginCount());
	}
}
