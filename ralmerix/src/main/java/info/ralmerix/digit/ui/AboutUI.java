package info.ralmerix.digit.ui;

import info.ralmerix.api.domain.App;
import info.ralmerix.digit.DigitContext;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

/**
 * Modal dialog showing the application title, home page and summary.
 */
public class AboutUI extends JDialog implements ActionListener {
	protected Logger log = Logger.getLogger(AboutUI.class.getName());

	public AboutUI(JFrame owner) {
		super(owner, true);
		initComponents();
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == closeButton) {
			setVisible(false);
		}
	}

	private void initComponents() {
		DigitContext digitContext = DigitContext.getInstance();
		String home = null;
		String summary = null;
		try {
			App app = digitContext.getAppInfo();
			if (app != null) {
				home = app.getHome();
				summary = app.getSummary();
			}
		} catch (Exception e) {
			log.error(e);
		}

		JPanel aboutPane = new JPanel();
		JPanel headPanel = new JPanel();
		JLabel titleLabel = new JLabel(digitContext.getAppTitle());
		JLabel homeLabel = new JLabel("主页：" + (home == null ? "" : home));
		JTextArea summaryArea = new JTextArea(summary == null ? "" : summary);
		JPanel buttonBar = new JPanel();
		closeButton = new JButton("关闭");

		// ======== this ========
		setTitle("关于");
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		aboutPane.setBorder(new EmptyBorder(12, 12, 12, 12));
		aboutPane.setLayout(new BorderLayout(0, 10));

		headPanel.setLayout(new BorderLayout(0, 5));
		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD, 16f));
		headPanel.add(titleLabel, BorderLayout.NORTH);
		headPanel.add(homeLabel, BorderLayout.SOUTH);
		aboutPane.add(headPanel, BorderLayout.NORTH);

		summaryArea.setEditable(false);
		summaryArea.setLineWrap(true);
		summaryArea.setWrapStyleWord(true);
		summaryArea.setCaretPosition(0);
		aboutPane.add(new JScrollPane(summaryArea), BorderLayout.CENTER);

		buttonBar.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		closeButton.addActionListener(this);
		buttonBar.add(closeButton);
		aboutPane.add(buttonBar, BorderLayout.SOUTH);

		contentPane.add(aboutPane, BorderLayout.CENTER);
		setSize(400, 300);
		setLocationRelativeTo(getOwner());
	}

	private JButton closeButton;

}
